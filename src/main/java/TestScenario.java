/**
 * Queues a fire start, a lean at the main player's position, a 3-unit wait, a second lean and
 * another wait, then runs the base preparation. The ID comes from the shared scenario counter when
 * the class loads.
 */
public class TestScenario extends Scenario {
	static int _ID = _NUM_OF_SCENARIOS++;

	@Override
	void PrepareScenario(AIController ai) {
		Vector vPos = ((ChromeModuleSingle)ai.GetModule()).MainPlayer.GetPosition();
		ai.AddTask(new TaskStartFire());
		ai.AddCleaningTask(new TaskLean(0,vPos,30.f,true,true));
		ai.AddTask(new TaskWait(3.f));
		
		vPos = ((Player)((ChromeModuleSingle)ai.GetModule()).MainPlayer).GetPosition();
		ai.AddCleaningTask(new TaskLean(1,vPos,30.f,true,true));
		ai.AddTask(new TaskWait(3.f));

		super.PrepareScenario(ai);
	}

	@Override
	public String toString() {
		return "TS";
	}

	@Override
	int GetID() {
		return _ID;
	}
}
