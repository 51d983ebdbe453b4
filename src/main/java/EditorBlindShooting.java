/**
 * An editor scenario that ends the blind-shooting activity when its end condition is missing or
 * true, and otherwise advances the behavior by one update.
 */
public class EditorBlindShooting extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
	
	void PrepareScenario(AIController ai)
	{
		bhv_BlindShooting behBlindShooting = (bhv_BlindShooting)ai.GetCurrBehavior();

		// With no current behavior, no tasks are queued.
		if(behBlindShooting == null)
			return;

		if(	behBlindShooting.cEndCondition == null ||
			behBlindShooting.cEndCondition.Evaluate())
		{
			ai.AddCleaningTask(new TaskEditorActivityEnd());
			return;
		}

		behBlindShooting.BlindShoootingUpdate();
	}
	
	public String toString()
	{
		return "BS";
	}

	int GetID()
	{
		return _ID;
	}
}
