/*
 * Base for curves of one variable that are sampled into a table and then evaluated by linear
 * interpolation. A subclass supplies Sample, Build fills data across [minx, maxx], and Eval clamps
 * arguments outside that range. The base reports CLASS_NONE, reads and writes nothing, and logs an
 * error if it is sampled.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

class Curve
{
	public static final byte CLASS_NONE	= 0x00;
	public static final byte CLASS_SPLINE	= 0x01;
	public static final byte CLASS_CAR_SETTING_SPLINE = 0x02;
	public static final byte CLASS_DEBUG_SPLINE = 0x03;

	float[]		data;
	float		minx, maxx;
	float		miny=-1, maxy;
	int			samples;
	String		name;
	float[] m_afLastArg;

	Curve()
	{
		minx=-1;
		maxy=1;
		maxx=1;
		samples=10;
		name = "curve";
		data = null;
		m_afLastArg = new float[1];
	}

	void Build(int localsamples)
	{
		data = new float[localsamples];
		// For example, minx -1, maxx 1 and 11 samples give a step of 0.2. The last sample is at
		// 1, which is maxx.
		float step = (maxx-minx)/(localsamples-1);
		for(int i=0;i<localsamples;i++)
			data[i] = Sample(i*step+minx);
	}

	/**
	 * Eval reads data with the samples field as its length, so data must come from Build with that
	 * count before the first call.
	 */
	float Eval(float x)
	{
		if (x<=minx)
			return data[0];
		if (x>=maxx)
			return data[samples-1];

		float r = x-minx;
		// With minx -1, maxx 1, 11 samples and x 0.3: r is 1.3 and 10*1.3/2 is 6.5, so i is 6, f
		// is 0.5, and the result is the mean of data[6] and data[7].
		int i = (int) ((samples-1)*r / (maxx-minx));
		// fractional position between sample i and i+1
		float f = (samples-1)*r / (maxx-minx) - i;
		return data[i]*(1-f) + data[i+1]*f;
	}

	float GetMaxX()
	{
		return maxx;
	}

	float GetMinX()
	{
		return minx;
	}

	float Eval(float x,int id)
	{
		float result = Eval(x);
		// Keeps the last argument for each caller id. Growing the array replaces it, so arguments
		// stored earlier reset to zero.
		if(m_afLastArg.length-1 < id)
			m_afLastArg = new float[id+1];

		m_afLastArg[id] = x;

		return result;
	}

	float Sample(float x)
	{
		GameObject.CrashLog("Attempt to sample abstract curve\n");
		return 0.0f;
	}

	void Read(DataInputStream s)
	{

	}

	void Write(DataOutputStream s)
	{

	}

	byte GetType()
	{
		return CLASS_NONE;
	}

	public String toString()
	{
		return "ABSTRACT CURVE";
	}

};
