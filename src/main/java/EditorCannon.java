/**
 * An editor scenario that queues a cannon-control task, then runs the base Scenario preparation.
 */
public class EditorCannon extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario(AIController ai)
	{
		ai.AddTask(new TaskCannonControl());
		
		super.PrepareScenario(ai);
	}
	
	public String toString()
	{
		return "EC";
	}

	int GetID()
	{
		return _ID;
	}
}
