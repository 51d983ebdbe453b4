/**
 * Runs effect sFXName at this object's position every fFXUpdateTime while its own rendering is
 * off; StartFXUpdate and StopFXUpdate toggle the timed call.
 */
public class FXGenerator extends MeshObject
{
	public float fFXUpdateTime = 0.5f;
	public String sFXName = "Smoke1";
	public boolean bAutoStart = true;


	int METHOD_UpdateFX = 0;

	void OnCreate()
	{
		super.OnCreate();
		ClearFlag(4393);
		SetFlag(4);
		EnableRendering(false);
		// StartFXUpdate needs this id, so it belongs after this line.
		METHOD_UpdateFX = RegisterCallMethod("UpdateFX");
		if(bAutoStart)
			StartFXUpdate();
	}


	void StartFXUpdate()
	{
		CallMethodEvery(METHOD_UpdateFX, fFXUpdateTime);
	}


	void StopFXUpdate()
	{
		DisableCallMethod(METHOD_UpdateFX);
	}


	void UpdateFX()
	{
		ExecuteFX(sFXName, GetPosition());
	}
}
