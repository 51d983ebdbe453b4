/**
 * Wraps an engine light with native colour, range and type accessors, and adds timed fades of
 * colour and scale. SetColor(Vector, time) and SetScale(float, time) compute a per-tick increment
 * and schedule SetColorExe or SetScaleExe every fUpdateTime seconds. Each tick advances a 0-to-1
 * progress value and cancels its own schedule when progress reaches 1. The increments, the current
 * scale and the progress values are saved and loaded in chunk 150.
 */
public class LightObject extends EditorRenderableObject
{
	public native void	SetColor(float fRed, float fGreen, float fBlue);
	public native void	SetMinDistance(float fDistance);
	public native void	SetMaxDistance(float fDistance);
	public native void	SetAttenuationAtMax(float fAttenuation);
	public native void	SetType(int iType);
	public native Vector GetColor();
	public native float	GetRange();
	public native float	GetMinDistance();
	public native float	GetMaxDistance();
	public native float	GetAttenuationAtMax();
	public native int	GetType();
	public native boolean IsDynLightEnabled();
	public native void	EnableDynLight(boolean bEnable);

	LightObject()
	{
		iRenderType = 0;
		EditorMeshName = "Data/interface/zarowkaD.3da";
	}

	Vector vColorInc				= null;
	float fDestColorTime			= 1.0f;
	float fDestColorT				= 1.0f;

	Vector vScaleInc				= null;
	Vector vScaleCurr				= null;
	float fDestScaleTime			= 1.0f;
	float fDestScaleT				= 1.0f;

	protected float fUpdateTime		    = 0.05f;

	void SetColor(Vector vDestColor, float flocalDestColorTime)
	{
		// A fade still running, with progress below 1, is cancelled before its increment is
		// replaced.
		if (fDestColorT < 1.0f)
			DisableCallMethod("SetColorExe");

		fDestColorT					= 0.0f;
		fDestColorTime				= flocalDestColorTime;
		
		Vector vCurrColor           = null;
		vCurrColor = GetColor();
		vColorInc					= new Vector(vDestColor);
		if (vCurrColor != null)
			vColorInc.Sub(vCurrColor);
		else
			CrashLog("[LightObject.SetColor] Error! LighObject was not created in engine !");
		// Per-tick step is the colour difference times fUpdateTime over the duration. Example: a
		// channel going from 0 to 1 over 1 s with 0.05 s ticks gains 0.05 per tick, about 20
		// ticks.
		vColorInc.Mul(fUpdateTime/flocalDestColorTime);

		CallMethodEvery("SetColorExe", fUpdateTime);
	}

	protected void SetColorExe()
	{
		// Progress gains the same fraction each tick and is clamped to exactly 1, so the equality
		// test at the end can stop the schedule.
		fDestColorT					+= fUpdateTime/fDestColorTime;
		if (fDestColorT > 1.0f)
			fDestColorT				= 1.0f;

		Vector vCurColor			= GetColor();

		// The step is added to the colour read back from the light each tick. Each channel is then
		// clamped to 0..1 before being applied.
		vCurColor.Add(vColorInc);

		if (vCurColor.fX < 0.0f)
			vCurColor.fX = 0.0f;
		else if (vCurColor.fX > 1.0f)
			vCurColor.fX = 1.0f;

		if (vCurColor.fY < 0.0f)
			vCurColor.fY = 0.0f;
		else if (vCurColor.fY > 1.0f)
			vCurColor.fY = 1.0f;

		if (vCurColor.fZ < 0.0f)
			vCurColor.fZ = 0.0f;
		else if (vCurColor.fZ > 1.0f)
			vCurColor.fZ = 1.0f;

		SetColor(vCurColor.fX, vCurColor.fY, vCurColor.fZ);

		if (fDestColorT == 1.0f)
			DisableCallMethod("SetColorExe");
	}

	void SetScale(float fDestScale, float flocalDestScaleTime)
	{
		if (fDestScaleT < 1.0f)
			DisableCallMethod("SetScaleExe");

		fDestScaleT					= 0.0f;
		fDestScaleTime				= flocalDestScaleTime;

		// The starting scale is captured once, and SetScaleExe steps this vector instead of
		// reading the scale back.
		vScaleCurr                    = GetScale();

		vScaleInc					= new Vector(fDestScale, fDestScale, fDestScale);

		vScaleInc.Sub(vScaleCurr);


		vScaleInc.Mul(fUpdateTime/flocalDestScaleTime);

		CallMethodEvery("SetScaleExe", fUpdateTime);
	}

	protected void SetScaleExe()
	{
		fDestScaleT					+= fUpdateTime/fDestScaleTime;
		if (fDestScaleT > 1.0f)
			fDestScaleT				= 1.0f;

		// Passes the reciprocal of the scale applied last tick, then the stepped scale. vScaleCurr
		// holds the value being stepped.
		SetScale(1.0f/vScaleCurr.fX, 1.0f/vScaleCurr.fY, 1.0f/vScaleCurr.fZ);

		vScaleCurr.Add(vScaleInc);
		SetScale(vScaleCurr);

		if (fDestScaleT == 1.0f)
			DisableCallMethod("SetScaleExe");
	}

	public boolean UpdateDataByMatrix()
	{
		return false;
	}

	public boolean UpdateMatrixByData()
	{
		return false;
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[LightSignal.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Fields are read in the order SGSaveChunk writes them under ID 150. Any other ID leaves
		// them unchanged.
		if (cFC.GetID() == 150)
		{
			super.SGLoadChunk(cFC);
			vColorInc			= cFC.LoadVector();
			fDestColorTime		= cFC.LoadFloat	();
			fDestColorT			= cFC.LoadFloat	();
			vScaleInc			= cFC.LoadVector();
			vScaleCurr			= cFC.LoadVector();
			fDestScaleTime		= cFC.LoadFloat	();
			fDestScaleT			= cFC.LoadFloat	();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[LightSignal.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(150, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveVector(vColorInc);
		cFC.SaveFloat(fDestColorTime);
		cFC.SaveFloat(fDestColorT);
		cFC.SaveVector(vScaleInc);
		cFC.SaveVector(vScaleCurr);
		cFC.SaveFloat(fDestScaleTime);
		cFC.SaveFloat(fDestScaleT);
		cFC.delete();
	}

}
