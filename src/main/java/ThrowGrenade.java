/**
 * Combat scenario: throws a grenade at the active enemy, along the trajectory the controller has
 * checked last (CanThrowGrenade keeps it blocked while no throw is possible).
 */
public class ThrowGrenade extends Scenario
{
	// ID
	static int _ID = _NUM_OF_SCENARIOS++;

	//----------------------------------------------------------------------
	ThrowGrenade()
	{
		m_fPriority = 20;
		m_fProbability = 4;
	}

	//----------------------------------------------------------------------
	void PrepareScenario(AIController ai)
	{
		// Without an active enemy the throw is not queued at all.
		ChromeActor cEnemy = ai.GetActiveEnemy();

		if(cEnemy != null)
		{
			// Hit reaction is off during the throw; a cleaning task turns it back on.
			ai.AddTask(new TaskEnableHitReaction(false));
			ai.AddTask(new TaskStopFire());
			ai.AddTask(new TaskTrackingStart(cEnemy));
			ai.AddTask(new TaskScream(0, 1));
			// ai must be an AIControllerHuman, else the cast throws; the target is the enemy's
			// position now, not followed later.
			ai.AddTask(new TaskThrowGrenade(cEnemy.GetPosition(), ((AIControllerHuman)ai).GetLastCheckedGrenadeTrajectoryHeight()));
			// A random wait of 0.5 to 1.5 s after the throw.
			ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 1.5f)));

			// The cleaning tasks undo the hit-reaction and tracking changes queued above.
			ai.AddCleaningTask(new TaskEnableHitReaction(true));
			ai.AddCleaningTask(new TaskTrackingStop());
		}
		else
		{
			// With no active enemy the scenario only waits one second.
			ai.AddTask(new TaskWait(1.0f));
		}

		super.PrepareScenario(ai);
	}

	//----------------------------------------------------------------------
	public String toString()
	{
		return "ThG";
	}

	//----------------------------------------------------------------------
	int GetID()
	{
		return _ID;
	}
}
