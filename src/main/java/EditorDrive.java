/**
 * An editor scenario whose bit is set in _EDITOR_SCENARIOS; it queues a drive task, then runs the
 * base Scenario preparation.
 */
public class EditorDrive extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
	
	void PrepareScenario(AIController ai)
	{
		ai.AddTask(new TaskDrive());

		super.PrepareScenario(ai);
	}
	
	public String toString()
	{
		return "ED";
	}

	int GetID()
	{
		return _ID;
	}
}
