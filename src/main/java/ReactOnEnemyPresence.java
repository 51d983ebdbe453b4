/**
 * A scenario that tracks the active enemy when there is one and screams with chance
 * _SCREAM_CHANCE, zero here. It then stops tracking, and the base class finishes the preparation.
 */
public class ReactOnEnemyPresence extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;


	public static int _SCREAM_CHANCE = 0;
	




	void PrepareScenario(AIController ai)
	{
		ChromeActor cEnemy = ai.GetActiveEnemy();
		if( cEnemy != null )
			ai.AddTask(new TaskTrackingStart(cEnemy));

		if( MathUtils.CanHappen(_SCREAM_CHANCE) == true )
			ai.AddTask(new TaskScream(3));

		ai.AddTask(new TaskTrackingStop());
		super.PrepareScenario(ai);
	} // * PrepareScenario()



	public String toString()
	{
		return "RoEP";
	} // * toString()



	int GetID()
	{
		return _ID;
	} // * GetID()




} // * class ReactOnEnemyPresence
