/**
	Retreat away from the enemy while firing.
*/

public class RetreatShoot extends Scenario
{
	/**
	 * Together with the maximum, bounds the random retreat distance picked in PrepareScenario.
	 */
	static final float _MIN_RETREAT_DIST = 400.0f; 
	static final float _MAX_RETREAT_DIST = 800.0f; 
	static int _ID = _NUM_OF_SCENARIOS++;

	

	public RetreatShoot()
	{
		m_fProbability = 4.0f;
	} // * Constructor



	void PrepareScenario(AIController ai)
	{
		// The enemy is used below without a null check, so this scenario needs an active enemy.
		ChromeActor cEnemy = null;
		cEnemy = ai.m_cActiveEnemy;
		Vector vDestPos = ai.GetMesh().GetPosition();
		float fDist = GameObject.RandomFloat(_MIN_RETREAT_DIST, _MAX_RETREAT_DIST);
		Vector vDir = ai.GetOppositeDir(cEnemy);
		vDir.Mul(fDist);
		// The destination is the current position plus the away-from-enemy direction scaled by a
		// random distance from 400 to 800.
		vDestPos.Add(vDir);

		ai.AddTask(new TaskMotionStateChange((byte)5));
		ai.AddTask(new TaskTurnAtPos(cEnemy.GetPosition()));
		ai.AddTask(new TaskTrackingStart(cEnemy));
		ai.AddTask(new TaskStartFire());
		ai.AddTask(new TaskGotoPos(vDestPos, 4.0f));
		
		// Adds a 1 s wait only when this scenario was also the previous one and the last go-to
		// succeeded. The wait ends early on damage or on reload.
		if( (ai.m_nLastPreparedScenario == _ID) && ai.GetMesh().m_bLastGoToSuccessfull )
		{
			// add wait that stops on taking damage or reload
			ai.AddTask(new TaskWait(1.0f, TaskWait._STOP_CND_TAKE_DAMAGE | TaskWait._STOP_CND_RELOAD));
		}

		// Tracking and firing are stopped through cleaning tasks rather than the regular task
		// list.
		ai.AddCleaningTask(new TaskTrackingStop());
		ai.AddCleaningTask(new TaskStopFire());
		super.PrepareScenario(ai);
	} // * PrepareScenario() 



	public String toString()
	{
		return "RS";
	} // * toString




	int GetID()
	{
		return _ID;
	} // * GetID()




} // * class RetreatShoot
