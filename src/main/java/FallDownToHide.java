//==========================================================================================
//	SCENARIUSZ : FallDownToHide (padnij i schowaj sie)
//------------------------------------------------------------------------------------------
public class FallDownToHide extends Scenario
{
	/**
	 * Each scenario class takes the next free slot from the shared counter when it loads, so the
	 * ID depends on class load order.
	 */
	static int _ID = _NUM_OF_SCENARIOS++;

	void PrepareScenario(AIController ai)
	{
		ai.AddTask(new TaskStopFire()); // przestan strzelac
		ai.AddTask(new TaskTrackingStop()); // przestan sledzic przeciwnikow
		ai.AddTask(new TaskPlayAnim(50)); // wykonaj animacje upadku
		// Cleaning tasks run after the main tasks, so the motion-state change and the random 2 to
		// 5 second wait follow the fall animation.
		ai.AddCleaningTask(new TaskMotionStateChange((byte) 2, false)); // na koniec zmien stan ruchu
		ai.AddCleaningTask(new TaskWait(GameObject.RandomFloat(2, 5))); // odczekaj losowa chwile
		super.PrepareScenario(ai);
	}

	public String toString(){ return "FDtH"; }

	int GetID() { return _ID; }
}
