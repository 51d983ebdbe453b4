/**
 * Keeps a stack of camera parameter values, newest at index 0 and oldest at nTop, and moves from
 * the oldest toward the next one over time. NewParameter pushes a value with a change speed and a
 * curve. Calculate advances the transition at index nTop-1 by speed times fDt, passes both values
 * and the curve weight to Mix, and drops the oldest value once the coefficient reaches 1.
 * NewParameter must run before Calculate, which reads element nTop.
 */
class InterpolatedCameraParameter extends GameObject
{
	static final float	INFINITY		= 1000000.f;
	static final int	nStackSize		= 64;
	static final int	INTERP_SMOOTHSTEP	= 1;
	static final int	INTERP_LINEAR		= 2;
	
	java.util.Vector		aParam		= new java.util.Vector(nStackSize);
	/**
	 * Entry i holds the coefficient, speed and curve for moving from value i+1 to value i, so
	 * there is one fewer entry than values.
	 */
	float				fCoeff[]	= new float[nStackSize-1];
	float				fSpeed[]	= new float[nStackSize-1];
	int					nInterpolation[]	= new int[nStackSize-1];
	int					nTop		= -1;
	
	InterpolatedCameraParameter()
	{
		aParam.trimToSize();
	}
	
	public void ClearParameters()
	{
		nTop	= 0;
	}
	
	public void NewParameter(Object newParam, float fChangeSpeed)
	{
		NewParameter(newParam, fChangeSpeed, INTERP_SMOOTHSTEP);
	}
	
	public void NewParameter(Object newParam, float fChangeSpeed, int Interp)
	{
		// The cap keeps nTop at most 63, so the transitions shifted below stay within index 62.
		if (nTop > nStackSize - 2)
			nTop	= nStackSize - 2;
		nTop++;
		aParam.insertElementAt(newParam, 0);
		for (int i = nTop - 1; i > 0; i-- )
		{
			fCoeff[i]		= fCoeff[i - 1];
			fSpeed[i]		= fSpeed[i - 1];
			nInterpolation[i]	= nInterpolation[i - 1];
		}
		if (nTop > 0)
		{
			fCoeff[0]		= 0;
			fSpeed[0]		= fChangeSpeed;
			nInterpolation[0]	= Interp;
		}
	}
	
	void DeleteParameter(int iIndex)
	{
		for (int i = 0; i < nTop; i++ );
		if (iIndex > nTop)
			return;
		aParam.removeElementAt(iIndex);
		if (iIndex > 0)
		{
			for (int i = iIndex - 1; i < nTop - 1; i++ )
			{
				fCoeff[i]		= fCoeff[i + 1];
				fSpeed[i]		= fSpeed[i + 1];
				nInterpolation[i]	= nInterpolation[i + 1];
			}
		}
		nTop--;
	}

	public Object Calculate(float fDt)
	{
		Object	cResult	= aParam.elementAt(nTop);
		if (nTop < 1)
			return cResult;
		int	limit	= nTop - 1;
		for (int i = limit; i > limit - 1; i-- )
		{
			// Example: a speed of 2 and an fDt of 0.1 add 0.2 per call, so the switch finishes
			// after five calls; a speed of INFINITY or more jumps straight to 1.
			if (fSpeed[i] < INFINITY)
				fCoeff[i]	+= fSpeed[i] * fDt;
			else
				fCoeff[i]	= 1;
			switch (nInterpolation[i])
			{
			case INTERP_SMOOTHSTEP:
				cResult	= Mix(aParam.elementAt(i), cResult, Smoothstep(0, 1, fCoeff[i]));
				break;
			case INTERP_LINEAR:
				cResult	= Mix(aParam.elementAt(i), cResult, Linear(0, 1, fCoeff[i]));
				break;
			}
			if (fCoeff[i] >= 1 && nTop > 1)
				DeleteParameter(i + 1);
		}
		return cResult;
	}
	
	Object	Mix(Object A, Object B, float f)
	{
		return A;
	}
	
    static float Smoothstep(float a, float b, float x)
    {
		if (x < a)
		{
			return 0;
		}
		if (x >= b)
		{
			return 1;
		}
		x	= (x - a) / (b - a);
		return x * x * (3 - 2 * x);
    }

    static float Linear(float a, float b, float x)
    {
		if (x < a)
		{
			return 0;
		}
		if (x >= b)
		{
			return 1;
		}
		return (x - a) / (b - a);
    }

	public String	toString()
	{
		return new StringBuffer("nTop:").append(nTop).toString();
	}
}
