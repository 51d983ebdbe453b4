/**
 * Queues animation 55 with a count of RandomInt(_MAX_LOOKS) plus one, then runs the base scenario
 * preparation.
 */
public class LookAroundIdle extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int _MAX_LOOKS = 2;

	void PrepareScenario(AIController ai)
	{
		ai.AddTask(
			new TaskPlayAnim(55, GameObject.RandomInt(_MAX_LOOKS) + 1));
		super.PrepareScenario(ai);
	}

	public String toString()
	{
		return "LAI";
	}

	int GetID()
	{
		return _ID;
	}
}
