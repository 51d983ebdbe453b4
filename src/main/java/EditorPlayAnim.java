/**
 * Stops tracking and fire, then plays one animation, taken from an animation set if present or
 * else by name. The activity ends afterwards.
 */
public class EditorPlayAnim extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
        if (ai.GetCurrBehavior() == null) GameObject.CrashLog("EditorPlayAnim: ai.GetCurrBehavior() == null !!!\n");
        bhv_PlayAnimation playAnimationData = (bhv_PlayAnimation)ai.GetCurrBehavior();
        ai.AddTask(new TaskTrackingStop());
        ai.AddTask(new TaskStopFire());

        int iPlayCount = playAnimationData.nCount;
        // A negative count means repeat without limit and is passed on as Integer.MAX_VALUE.
        if (iPlayCount < 0) iPlayCount = Integer.MAX_VALUE;
        if (playAnimationData.cAnimFromSet != null) {
            ai.AddTask(new TaskPlayAnim(playAnimationData.cAnimFromSet.GetSelectedAnimID(), iPlayCount));
        } else {
            ai.AddTask(new TaskPlayAnim(playAnimationData.sAnimName, iPlayCount));
        }

        ai.AddCleaningTask(new TaskEditorActivityEnd());
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "EPA";
    }

    int GetID() {
        return _ID;
    }
}
