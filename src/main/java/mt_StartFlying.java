/**
 * Motion type holding vertical acceleration (500) and speed (2000) that hands itself to the
 * FlyingTransporter's EditorStartFly when the activity starts.
 */
public class mt_StartFlying extends ChromeMotionType
{
	public float fAccelUpDown;
	public float fSpeedUpDown;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_StartFlying()
	{
		fAccelUpDown = 500.0f;
		fSpeedUpDown = 2000.0f;
	}

	//--------------------------------------------
	//StartActivity
	//--------------------------------------------
	public void StartActivity(FlyingTransporter cController)
	{
		cController.EditorStartFly(this);
	}
}
