/**
 * Advances an editor rope-ride behaviour on each preparation: when its end condition is missing or
 * met, an activity-end cleaning task is queued; otherwise the behaviour's state is reset to 0 and
 * it is updated again.
 */
public class EditorRopeRider extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    EditorRopeRider()
    {
        // Fixed priority of 30 for this scenario.
        m_fPriority = 30.0f;
    }

    void PrepareScenario(AIController ai)
    {
        bhv_RopeRider behRopeRider = (bhv_RopeRider) ai.GetCurrBehavior();

        // With no current rope-ride behaviour nothing is queued, and the base preparation is also
        // skipped.
        if(behRopeRider == null)
        {
            return;
        }

        if(behRopeRider.cEndCondition == null || behRopeRider.cEndCondition.Evaluate())
        {
            //end scheduled activities
            ai.AddCleaningTask(new TaskEditorActivityEnd());
        }
        else
        {
            //continue...
            behRopeRider.m_nState = 0;
            behRopeRider.RopeRiderUpdate();
        }
    }// PrepareScenario()


    public String toString()
    {
        return "RR";
    }

    int GetID() { return _ID; }
}// class EditorRopeRider
