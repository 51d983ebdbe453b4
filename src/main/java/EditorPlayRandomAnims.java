/**
 * Stops tracking and fire, then hands the behavior's animation list to a random-animation task.
 * With no current behavior it logs and returns before the base preparation.
 */
public class EditorPlayRandomAnims extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
        if (ai.GetCurrBehavior() == null) {
            GameObject.CrashLog("EditorPlayAnim: ai.GetCurrBehavior() == null !!!\n");
            return;
        }

        ai.AddTask(new TaskTrackingStop());
        ai.AddTask(new TaskStopFire());
        ai.AddTask(new TaskPlayRandomAnims(((bhv_PlayRandomAnim)ai.GetCurrBehavior()).aAnims));

        super.PrepareScenario(ai);
    }

    public String toString() {
        return "EPRA";
    }

    int GetID() {
        return _ID;
    }
}
