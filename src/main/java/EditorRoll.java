/**
 * Runs an editor-assigned roll behaviour: when the current behaviour is missing or reports it
 * cannot perform, only an activity-end task is queued and the base preparation is skipped;
 * otherwise the behaviour is bound to this controller and queues its own tasks.
 */
public class EditorRoll extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai)
    {
        bhv_Roll behRoll = (bhv_Roll) ai.GetCurrBehavior();

        if(behRoll == null || !behRoll.CanPerform(ai))
        {
            ai.AddTask(new TaskEditorActivityEnd());
            return;
        }

        behRoll.SetAI(ai);
        behRoll.AddTasks();

        super.PrepareScenario(ai);
    }// PrepareScenario()


    public String toString()
    {
        return "ERL";
    }

    int GetID() { return _ID; }
}// class EditorRoll
