/**
 * Like WaitForEnemyAction, but the wait length comes from the AI's GetEnemyNoticedShortTime, and
 * it takes its own ID.
 */
public class WaitForEnemyAction_W extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario( AIController ai )
	{
		ai.AddTask( new TaskWait( ai.GetEnemyNoticedShortTime() ) );

		super.PrepareScenario( ai );
	}

	public String toString()
	{
		return "WfEA";
	}

	int GetID()
	{
		return _ID;
	}
}
