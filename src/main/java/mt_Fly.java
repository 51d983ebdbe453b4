/**
 * Motion type holding a flight speed and radius (defaults 2000 and 1000) that hands itself to the
 * FlyingTransporter's EditorMoveTo when started.
 */
public class mt_Fly extends ChromeMotionType
{
	public float fSpeed;
	public float fRadius;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Fly()
	{
		fSpeed = 2000.0f;
		fRadius = 1000.0f;
	}

	//--------------------------------------------
	//StartActivity
	//--------------------------------------------
	public void StartActivity(FlyingTransporter cController)
	{
		cController.EditorMoveTo(this);
	}
}
