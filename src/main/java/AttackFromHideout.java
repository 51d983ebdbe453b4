/**
 * Queues tasks for an AI attacking its active enemy, then calls the base PrepareScenario. With an
 * enemy, it sets motion state 5, tracks and fires for 1–4 with a 75% chance of also stopping on
 * damage, else 2–4, each ending early on reload; then state 3 and 0.5–2 more fire. With 70%
 * chance, more than two grenades and a possible throw, it screams and throws a grenade with hit
 * reaction off. A 90% chance adds a 1–2 TaskWaitFire; cleaning tasks stop fire and tracking.
 * Without an enemy it waits 1.
 */
public class AttackFromHideout extends Scenario
{
	// ID
	static int _ID = _NUM_OF_SCENARIOS++;
	
	//----------------------------------------------------------------------
	AttackFromHideout()
	{
		m_fPriority = 20;
		m_fProbability = 4;
	}

	

	//----------------------------------------------------------------------
	void PrepareScenario(AIController ai)
	{
		ChromeActor cEnemy = ai.GetActiveEnemy();
		
		if(cEnemy != null)
		{
			ai.AddTask(new TaskMotionStateChange((byte) 5));
			ai.AddTask(new TaskTrackingStart(cEnemy));
			ai.AddTask(new TaskStartFire());
			int nAttackStopCnd = TaskWait._STOP_CND_RELOAD;
			float fAttackTime;
			if(MathUtils.CanHappen(75))
			{
				nAttackStopCnd |= TaskWait._STOP_CND_TAKE_DAMAGE;
				fAttackTime = GameObject.RandomFloat(1.0f, 4.0f);
			}
			else
			{
				fAttackTime = GameObject.RandomFloat(2.0f, 4.0f);
			}
			
			
			ai.AddTask(new TaskWait(fAttackTime, nAttackStopCnd));
			ai.AddTask(new TaskStopFire());
			
			ai.AddTask(new TaskMotionStateChange((byte) 3));
			ai.AddTask(new TaskStartFire());
			ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2f), TaskWait._STOP_CND_RELOAD));
			
			if(MathUtils.CanHappen(70) && ai.Grenades() > 2 && ai.CanThrowGrenade())
			{
				ai.AddTask(new TaskEnableHitReaction(false));
				ai.AddTask(new TaskStopFire());
				ai.AddTask(new TaskScream(0, 1));
				ai.AddTask(new TaskThrowGrenade(cEnemy.GetPosition(), ((AIControllerHuman)ai).GetLastCheckedGrenadeTrajectoryHeight()));
				ai.AddCleaningTask(new TaskEnableHitReaction(true));
				ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2f), TaskWait._STOP_CND_RELOAD));
			}
			
			if(MathUtils.CanHappen(90))
			{
				ai.AddTask(new TaskWaitFire(GameObject.RandomFloat(1.0f, 2.0f)));
			}
			
			ai.AddCleaningTask(new TaskStopFire());
			ai.AddCleaningTask(new TaskTrackingStop());
		}
		else
		{
			ai.AddTask(new TaskWait(1.0f));
		}
		
		super.PrepareScenario(ai);
	}
	
	//----------------------------------------------------------------------
	public String toString()
	{
		return "AfH";
	}
	
	//----------------------------------------------------------------------
	int GetID()
	{
		return _ID;
	}
}
