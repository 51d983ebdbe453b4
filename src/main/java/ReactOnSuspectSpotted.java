/**
 * When a suspect is known, turns to it, starts tracking, waits 0.5 to 1 s, then with chance 30
 * changes motion state and goes to it, otherwise waits 5 s. It then always waits 0.1 to 1 s and
 * queues the tracking stop as a cleaning task.
 */
public class ReactOnSuspectSpotted extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;






	void PrepareScenario(AIController ai)
	{
		ChromeActor cSuspect = ai.m_cSuspectInfo.m_Reference;
		if( cSuspect != null )
		{
			ai.AddTask(new TaskTurnAtObject(cSuspect));
			ai.AddTask(new TaskTrackingStart(cSuspect, false));
			ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 1.0f)));

			if( MathUtils.CanHappen(30) )
			{
				ai.AddTask(new TaskMotionStateChange((byte)4));
				ai.AddTask(new TaskGoToObject(cSuspect, 5.0f, 500.0f, true));
			}
			else
				ai.AddTask(new TaskWait(5.0f));
		} // * if
		
		ai.AddTask(new TaskWait( GameObject.RandomFloat(0.1f, 1.0f) ));
		ai.AddCleaningTask(new TaskTrackingStop());

		super.PrepareScenario(ai);
	}; // * PrepareScenario() 



	public String toString()
	{
		return "RoSS";
	} // * toString



	int GetID()
	{
		return _ID;
	} // * GetID()




} // * class ReactOnSuspectSpotted
