/**
 * An editor scenario whose bit is set in _EDITOR_SCENARIOS and whose preparation queues no tasks.
 */
public class EditorAppear extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
		
	void PrepareScenario(AIController ai)
	{
	}
	
	public String toString()
	{
		return "EA";
	}

	int GetID()
	{
		return _ID;
	}
}
