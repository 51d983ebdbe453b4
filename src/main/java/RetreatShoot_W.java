/**
	Retreat away from the enemy while firing.
*/

public class RetreatShoot_W extends Scenario
{
	static final float _MIN_RETREAT_DIST = 400.0f; 
	static final float _MAX_RETREAT_DIST = 800.0f; 
	static int _ID = _NUM_OF_SCENARIOS++;

	

	/**
	 * Differs from RetreatShoot in motion state 4, in having no repeat wait and in leaving the
	 * probability unset.
	 */
	void PrepareScenario(AIController ai)
	{
		ChromeActor cEnemy = null;
		// Used below without a null check, so an active enemy is required.
		cEnemy = ai.m_cActiveEnemy;
		Vector vDestPos = ai.GetMesh().GetPosition();
		float fDist = GameObject.RandomFloat(_MIN_RETREAT_DIST, _MAX_RETREAT_DIST);
		Vector vDir = ai.GetOppositeDir(cEnemy);
		vDir.Mul(fDist);
		// The destination is the current position moved 400 to 800 along the away-from-enemy
		// direction.
		vDestPos.Add(vDir);

		ai.AddTask(new TaskMotionStateChange((byte)4));
		ai.AddTask(new TaskTurnAtPos(cEnemy.GetPosition()));
		ai.AddTask(new TaskTrackingStart(cEnemy));
		ai.AddTask(new TaskStartFire());
		ai.AddTask(new TaskGotoPos(vDestPos, 4.0f));

		// Stopping tracking and fire is queued as cleaning tasks.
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




} // * class RetreatShoot_W
