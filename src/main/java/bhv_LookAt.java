/**
 * Holds a target actor, target waypoint, turn flag and end condition that this class does not read
 * itself. Starting does nothing; stopping ends the mesh's object tracking.
 */
public class bhv_LookAt extends ChromeBehavior
{
	public ChromeActor	cTarget = null;
	public Waypoint 	cTargetWaypoint = null;
	public boolean		bLookCanTurn = true;
	public Condition 	cEndCondition = null;
//------------------------------------------------------------------------------------------------------------------------------------------------
	public bhv_LookAt()
	{
		// Valid only in the EditorLookAt scenario.
		m_ValidScenarios.SetBit(EditorLookAt._ID);
	}
//------------------------------------------------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
	}
//------------------------------------------------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
		// Tracking is stopped whatever started it.
		ai.GetMesh().StopTrackingObject();
	}
//------------------------------------------------------------------------------------------------------------------------------------------------
}
