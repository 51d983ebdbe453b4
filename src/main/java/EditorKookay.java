/**
 * Loops an animation until the behavior's end condition holds. Each preparation either stops
 * tracking and ends the activity, or stops fire, plays an animation and waits half a second.
 */
public class EditorKookay extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    static final float _CHECK_COND_INTERVAL = 0.5f;

    void PrepareScenario(AIController ai) {
        bhv_Kookay KookayData = (bhv_Kookay)ai.GetCurrBehavior();

        // A null end condition counts as met, so the activity ends at once.
        if (KookayData.cEndCondition == null || KookayData.cEndCondition.Evaluate()) {
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskEditorActivityEnd());
        } else {
            ai.AddTask(new TaskStopFire());
            GameObject.CrashLog("PlayAnim KookaStart");
            ai.AddTask(new TaskPlayAnim(93));
            ai.AddTask(new TaskWait(_CHECK_COND_INTERVAL));
        }

GameObject.CrashLog("Ale syf");

        super.PrepareScenario(ai);
    }

    public String toString() {
        return "EKO";
    }

    int GetID() {
        return _ID;
    }
}
