public class LiftPlatformButtonOld extends AnimatedScreen
{
	public Object cControlledLift	= null;	/* Lift wehich will be controlled by this button */
	float		fFloorHeight		= 500.0f;	/* Height differences which must be exceeded if lift is to be sumoned */
	LiftPlatformOld		cLift			= null;		
	
	LiftPlatformButtonOld()
	{
		nStartupScreenIdx = 0;
	}
	
	public void OnCreate() {
		super.OnCreate();
		// The cast runs before the null check, so a controlled object that is not a
		// LiftPlatformOld throws here rather than reaching CrashLog.
		cLift = (LiftPlatformOld) cControlledLift;
		if (cControlledLift == null)
		{
			CrashLog("[LiftPlatformButtonOld.OnCreate] No controlled lift selected\n");
		}
		fHealth = 1000000000.0f;
	}

	String GetTip()
	{
		return "&CALL_LIFT&";
	}

	public boolean IsActive(ControlObject Activator) {
		return true;
	}
		
	void Execute(Actor executor) {
		if (cLift == null)
			return;
		// Only call the lift when it is more than a floor above this button
		float fDistanceFromLift = cLift.GetPosition().fY - GetPosition().fY;
		// Only a lift more than fFloorHeight above the button is summoned; a lift level with or
		// below the button, or less than a floor above it, is left as it is.
		if (fDistanceFromLift > fFloorHeight)
		{
			cLift.SetStateMoving(GetTime());	
		}
	}
}
