/**
 * Motion type that seats an AIController in a vehicle. StartActivity assigns the vehicle and the
 * seat type; StopActivity completes boarding and sets the drive target.
 */
public class mt_GetIn extends ChromeMotionType
{
	public ISeatVehicle cObjectToGetIn;
	public Action[] aActions;
	public boolean bImmediate;

	/**
	 * Always false: getting in never asks for pathfinding, unlike mt_Move.
	 */
	public boolean GetUsePathFinding()
	{
		return false;
	}

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_GetIn()
	{
		cObjectToGetIn = null;
		aActions = null;
		bImmediate = false;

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

		// Skips only a Vehicle or StationaryCannon already marked dead. The cast runs only after
		// instanceof succeeds, and other ISeatVehicle kinds are never checked for death.
		if(!(((cObjectToGetIn instanceof Vehicle) || (cObjectToGetIn instanceof StationaryCannon)) && ((ChromeActor)cObjectToGetIn).bDead))
		{
			EnumGetInType cSeat = cController.GetMesh().GetGetInType();
			cController.SetObjectToGetIn(cObjectToGetIn, cSeat);
		}
	}

	public void StopActivity(AIController cController)
	{
		if (cController.IsDead())
			return;

		if(!(((cObjectToGetIn instanceof Vehicle) || (cObjectToGetIn instanceof StationaryCannon)) && ((ChromeActor)cObjectToGetIn).bDead))
		{
			// The seat type is read again from the mesh here rather than taken from StartActivity.
			if ((cController.GetMesh().GetGetInType().GetValue() == EnumGetInType._DRIVER) && (cObjectToGetIn instanceof IDrivenVehicle))
				cController.SetObjectToDrive((IDrivenVehicle) cObjectToGetIn);

			cController.GotIn();

			if(cObjectToGetIn instanceof IDrivenVehicle)
				cController.m_bSitsInVehicleOnSeat = true;
		}
	}
}
