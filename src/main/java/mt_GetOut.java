/**
 * Motion type that takes an AIController out of its vehicle. The seat flag clears at start; at
 * stop, only when the mesh's GetOut returns true, the exit completes and the get-in and drive
 * targets reset to null.
 */
public class mt_GetOut extends ChromeMotionType
{
	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_GetOut()
	{
		m_ValidScenarios.SetBit(EditorGetInOut._ID);
	}


	public void OnCreate( )
	{
    	bCritical = true;
    }


	public void StartActivity(AIController cController)
	{
		if (cController.IsDead())
			return;

		cController.m_bSitsInVehicleOnSeat = false;
	}

	public void StopActivity(AIController cController)
	{
		if (cController.IsDead())
			return;

		if (cController.GetMesh().GetOut())
		{
			cController.GotOut();
			cController.SetObjectToGetIn(null, null);
			cController.SetObjectToDrive(null);
		}
	}
}
