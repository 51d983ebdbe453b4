/**
 * Scenario that queues a TaskWait of 0.1 before the base preparation, taking a unique ID from the
 * shared counter.
 */
public class WaitForEnemyAction extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario( AIController ai )
	{
		ai.AddTask( new TaskWait( 0.1f ) );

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
