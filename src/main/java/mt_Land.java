/**
 * Motion type holding landing values (vertical acceleration 500, speed 2000 by default), an
 * optional direction object and an engine-position flag, and passing itself to the
 * FlyingTransporter's EditorLand when started.
 */
public class mt_Land extends ChromeMotionType
{
	public float fAccelUpDown;
	public float fSpeedUpDown;
	public ControlObject DestinationDirObj;
	public boolean bSetEnginesInLandingPos;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Land()
	{
		fAccelUpDown = 500.0f;
		fSpeedUpDown = 2000.0f;
		DestinationDirObj = null;
		bSetEnginesInLandingPos = true;
	}

	//--------------------------------------------
	//StartActivity
	//--------------------------------------------
	public void StartActivity(FlyingTransporter cController)
	{
		cController.EditorLand(this);
	}
}
