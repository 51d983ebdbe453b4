public class EditorThrowGrenade extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai)
    {
        // The cast result is checked before use, so a null behaviour or target adds no turn
        // or tracking task.
        bhv_ThrowGrenade throwGrenadeData = (bhv_ThrowGrenade) ai.GetCurrBehavior();

        if(throwGrenadeData != null && throwGrenadeData.cTarget != null)
            ai.AddTask(new TaskTurnAtObject(throwGrenadeData.cTarget));

        if(throwGrenadeData != null && throwGrenadeData.cTarget instanceof ChromeActor)
        {
            // track the target
            ai.AddTask(new TaskTrackingStart((ChromeActor)throwGrenadeData.cTarget));
        }

        // Hit reactions are off only around the throw, so the throw is not interrupted; they are
        // turned back on afterwards.
        ai.AddCleaningTask(new TaskEnableHitReaction(false));

        if(throwGrenadeData != null && throwGrenadeData.cTarget != null)
        {
            // The throw is skipped when there is no target, but hit reactions are still toggled
            // and the activity still ends.
            ai.AddCleaningTask(new TaskThrowGrenade(throwGrenadeData.cTarget.GetPositionVectorVolatile(), throwGrenadeData.fHeight));
        }

        ai.AddCleaningTask(new TaskEnableHitReaction(true));

        ai.AddCleaningTask(new TaskEditorActivityEnd());

        super.PrepareScenario(ai);
    }// PrepareScenario()


    public String toString()
    {
        return "ETG";
    }

    int GetID() { return _ID; }
}// class EditorThrowGrenade
