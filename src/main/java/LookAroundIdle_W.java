/**
 * Adds no tasks of its own, only runs the base scenario preparation, and reports itself as LAIW.
 */
public class LookAroundIdle_W extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int _MAX_LOOKS = 5;
	static float _MIN_DELAY = 0.5f;
	static float _MAX_DELAY = 2.0f;

	void PrepareScenario(AIController ai)
	{
		super.PrepareScenario(ai);
	}

	public String toString()
	{
		return "LAIW";
	}

	int GetID()
	{
		return _ID;
	}
}
