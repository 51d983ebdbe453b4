/**
 * Motion type that shows or hides the controlled mesh at its current waypoint, depending on
 * bAppear. An AIController ends the activity at once, while a FlyingTransporter only receives the
 * flag.
 */
public class mt_Appear extends ChromeMotionType
{
	public boolean bAppear;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Appear()
	{
		bAppear = true;
		m_ValidScenarios.SetBit(EditorAppear._ID);
	}

	//--------------------------------------------
	//StartActivity
	//--------------------------------------------
	public void StartActivity(AIController cController)
	{
		if(!bAppear) cController.GetMesh().Disappear(cController.GetCurrWaypoint());
		else         cController.GetMesh().Appear(cController.GetCurrWaypoint());
		cController.EditorActivityEnded();
	}

	public void StartActivity(FlyingTransporter cController)
	{
		cController.EditorAppear(bAppear);
	}
}
