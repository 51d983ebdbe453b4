/**
 * Fires the aActions chain and immediately hands over to the next waypoint activity. Excluded from
 * editor scenarios.
 */
public class bhv_InvokeActions extends ChromeBehavior
{
	public Action[] aActions = null;
//---------------------------------------------------------------------------------------------------------
	public bhv_InvokeActions()
	{	
		m_ValidScenarios.SetAllBits();
		m_ValidScenarios.CalcIntersectionWithComplement(Scenario._EDITOR_SCENARIOS);	//usuñ tryb edytora		
	}
//---------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
		InvokeActionChain(aActions);
		// Runs right after starting the chain, so the behavior does not wait for delayed actions.
		ai.ServeNextWaypointActivity();
	}
//---------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
	}
}
