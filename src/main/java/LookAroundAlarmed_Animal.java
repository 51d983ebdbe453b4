/**
 * Queues a turn toward the first noise found: recent enemy steps, a passage noise within the very
 * long importance time, or a valid last shot position, each copied first. It then always plays
 * animation 2 before the base preparation.
 */
public class LookAroundAlarmed_Animal extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario(AIController ai)
	{
		// turn to either nearby step position or last enemy
		// noise position
		Vector vNoisePos = null;
		if (ai.JustHeardEnemySteps()
			&& ai.m_vLastHeardEnemyStepsPos != null)
		{
			vNoisePos = new Vector(ai.m_vLastHeardEnemyStepsPos);
		}
		else if (ai.m_vLastPassageEnemyNoisePos != null
			&& !AIController.TimePassed(
				ai.m_fLastPassageEnemyNoiseTime,
				AIController._VERY_LONG_SOUND_IMPORTANCE_TIME,
				ai.GetTime()))
		{
			vNoisePos = new Vector(ai.m_vLastPassageEnemyNoisePos);
		}
		else if (ai.IsValidLastHeardEnemyShotPos())
		{
			vNoisePos = new Vector(ai.GetLastHeardEnemyShotPos());
		}

		if (vNoisePos != null)
		{
			ai.AddTask(new TaskTurnAtPos(vNoisePos));
		}
		ai.AddTask(new TaskPlayAnim(2));

		super.PrepareScenario(ai);
	}

	public String toString()
	{
		return "LAA";
	}

	int GetID()
	{
		return _ID;
	}
}
