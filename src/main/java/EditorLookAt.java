/**
 * Keeps the actor looking at a target until the end condition holds, checking again every half
 * second. While the condition is unmet, it stops fire and tracks the target object, or the target
 * waypoint if no object is set. A null or met condition stops tracking and ends the activity.
 */
public class EditorLookAt extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    static final float _CHECK_COND_INTERVAL = 0.5f;

    void PrepareScenario(AIController ai) {
        bhv_LookAt lookAtData = (bhv_LookAt)ai.GetCurrBehavior();

        if (lookAtData.cEndCondition == null || lookAtData.cEndCondition.Evaluate()) {
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskEditorActivityEnd());
        } else {
            ai.AddTask(new TaskStopFire());
            if (lookAtData.cTarget != null) {
                ai.AddTask(new TaskTrackingStart(lookAtData.cTarget, true, lookAtData.bLookCanTurn));
            } else {
                ai.AddTask(new TaskTrackingStart(lookAtData.cTargetWaypoint, true, lookAtData.bLookCanTurn));
            }
            ai.AddTask(new TaskWait(_CHECK_COND_INTERVAL));
        }
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "ELA";
    }

    int GetID() {
        return _ID;
    }
}
