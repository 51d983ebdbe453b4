/**
 * Plans one step of a lift ride from the current activity. It reads the button, then the lift and
 * target floor, and queues tasks based on where the lift is and which type bits are set. If the
 * lift is on another floor and the start bit is set, the actor turns to the waypoint, plays an
 * animation, turns back and sends the lift. Without the start bit it only waits and is prepared
 * again. A lift already at the target floor ends the activity.
 */
public class EditorGoByLift extends Scenario {
    /**
     * _ID is taken from the shared counter when the class loads. Its value therefore depends on
     * the order in which scenario classes load.
     */
    static int _ID = _NUM_OF_SCENARIOS++;
    public static final float _UPDATE_INTERVAL = 0.5f;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
        bhv_GoByLift bhvData = (bhv_GoByLift)ai.GetCurrActivity();
        int nType = bhvData.cType.GetValue();
        LiftPlatform cLift = null;
        LiftPlatformFloor cDestFloor = null;
        LiftPlatformButton cButton = bhvData.cFloorButton;
        if (cButton != null) {
            cLift = cButton.GetLift();
            cDestFloor = cButton.GetFloor();
            if (cLift != null && cDestFloor != null) {
                LiftPlatformFloor cCurrFloor = cLift.GetCurrentFloor();
                if (cCurrFloor != null) {
                    if (cCurrFloor != cDestFloor) {    // lift not on this floor
                        if ((nType & EnumGoByLiftType._START_LIFT) != 0) {    // create task
                            // The facing before the first turn is saved so the third task can
                            // restore it after the animation.
                            Vector vLastDir = ai.GetMesh().GetForwardVector();
                            ai.AddTask(new TaskTurnAtDir(ai.GetCurrWaypoint().GetForwardVector()));
                            ai.AddTask(new TaskPlayAnim(61));
                            ai.AddTask(new TaskTurnAtDir(vLastDir));
                            ai.AddTask(new TaskSendLiftToFloor(cLift, cDestFloor));
                            // Without the wait-for-floor bit, the activity ends right after the
                            // lift is sent.
                            if ((nType & EnumGoByLiftType._WAIT_FOR_FLOOR) == 0) {
                                ai.AddCleaningTask(new TaskEditorActivityEnd());
                            }
                        } else {
                            ai.AddTask(new TaskWait(_UPDATE_INTERVAL));        // just loop
                        }
                    } else {
                        ai.AddCleaningTask(new TaskEditorActivityEnd());
                    }
                } else {
                    // A lift with no current floor only causes a wait and a recheck at the next
                    // preparation.
                    ai.AddTask(new TaskWait(_UPDATE_INTERVAL));        // just loop
                }
            } else {
                GameObject.CrashLog(new StringBuffer("ERROR: Lift or Floor is null in LiftPlatformButton ").append(cButton.GetName()).append("\n").toString());
            }
        } else {
            GameObject.CrashLog(new StringBuffer("ERROR: cButton == null in bhvGoByLift (Waypoint: ").append(ai.GetCurrWaypoint()).append(")\n").toString());
        }
        // Base preparation runs on every path, including both error paths that queue no task.
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "EBL";
    }

    int GetID() {
        return _ID;
    }
}
