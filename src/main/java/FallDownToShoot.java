//==========================================================================================
//	SCENARIUSZ : FallDownToShoot (padnij i strzelaj)
//------------------------------------------------------------------------------------------
public class FallDownToShoot extends Scenario
{
	/**
	 * The ID is the counter value at class load; it is not fixed across runs if load order
	 * changes.
	 */
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario(AIController ai)
	{
		ChromeActor cEnemy = ai.GetActiveEnemy();
		// The motion-state change is queued even with no enemy, so the unit still drops without
		// firing.
		ai.AddTask(new TaskMotionStateChange((byte) 2)); // zmiana stanu ruchu
		if(cEnemy != null)
		{
			ai.AddTask(new TaskTurnAtPos(cEnemy.GetPosition())); // obroc sie w strone wroga
			ai.AddTask(new TaskTrackingStart(cEnemy)); // zacznij sledzic wroga
			ai.AddTask(new TaskStartFire()); // ognia !
			ai.AddTask(new TaskWait(5)); // poczekaj chwile
			// Stop-fire and stop-tracking are queued only when firing was started, so cleanup
			// mirrors the tasks above.
			ai.AddCleaningTask(new TaskStopFire()); // po zakonczniu przestan strzelac
			ai.AddCleaningTask(new TaskTrackingStop()); // i przestan sledzic
		}
		super.PrepareScenario(ai);
	}

	public String toString(){ return "FDtS"; }

	int GetID() { return _ID; }
}
