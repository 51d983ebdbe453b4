/**
 * Builds the same task sequence as ReactOnEnemyPresence with a scream chance of 50. It takes its
 * own scenario ID, yet reports the same short name.
 */
public class ReactOnEnemyPresence_W extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;


	public static int _SCREAM_CHANCE = 50;
	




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




} // * class ReactOnEnemyPresence_W
