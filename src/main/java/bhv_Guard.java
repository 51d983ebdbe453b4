/**
 * Makes the actor guard its current waypoint within fRadius, then moves on after fTime seconds.
 * Available in every scenario except the editor ones.
 */
public class bhv_Guard extends ChromeBehavior
{
	public float fRadius = 500.0f;//m
	public float fTime = 10.0f;//s
	public boolean bRunAwayAllowed = false;
//------------------------------------------------------------------------------------------------------
	public bhv_Guard()
	{
		//Ta behave nie jest dostepna w trybie edytora
		m_ValidScenarios.SetAllBits();
		m_ValidScenarios.CalcIntersectionWithComplement(Scenario._EDITOR_SCENARIOS);	//usu¿ tryb edytora
	}
//------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
		// The third argument is the inverse of bRunAwayAllowed.
		ai.GetMesh().GuardObject(ai.GetCurrWaypoint(), fRadius, !bRunAwayAllowed);
		ai.AddTask(new TaskWait(1.0f));
		// A negative fTime schedules no move-on, so guarding lasts until StopActivity.
		if (fTime >= 0.0f) ai.CallMethodIn("ServeNextWaypointActivity", fTime);
	}
//------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
		// Clears the guard target and cancels the pending move-on call.
		ai.GetMesh().GuardObject(null,0.0f,false);
		ai.DisableCallMethod( "ServeNextWaypointActivity" );
	}
}
