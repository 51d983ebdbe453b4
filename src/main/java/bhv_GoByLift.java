/**
 * Holds the lift setting (default _START_AND_WAIT) and a floor button reference; it has no start
 * or stop logic of its own.
 */
public class bhv_GoByLift extends ChromeBehavior
{
	public EnumGoByLiftType cType = new EnumGoByLiftType(EnumGoByLiftType._START_AND_WAIT);
	public LiftPlatformButton cFloorButton = null;		//po co to tutaj??
//--------------------------------------------------------------------------------------------------------------------------
	public bhv_GoByLift()
	{
		// Valid only in the EditorGoByLift scenario.
		m_ValidScenarios.SetBit(EditorGoByLift._ID);
	}
//--------------------------------------------------------------------------------------------------------------------------
}
