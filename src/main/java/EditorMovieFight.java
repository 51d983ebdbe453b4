/*
 * Runs a scripted fight. On first entry it starts an animation on named mesh elements. Each
 * preparation then tracks and fires at the target or the active enemy, reloads an empty weapon,
 * and waits half a second until the end condition holds. At the end it stops the element
 * animations, stops tracking and fire, and ends the activity.
 */
import java.util.StringTokenizer;

public class EditorMovieFight extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
        bhv_MovieFight fightData = (bhv_MovieFight)ai.GetCurrActivity();

        if (ai.m_nLastPreparedScenario != GetID())
            StartMovieFight(ai, fightData);

        ChromeActor objectToTrack = fightData.bTrackTarget ? fightData.cTarget : null;
        // A dead or untracked target falls back to the active enemy. If there is neither, no
        // tracking or fire is queued.
        if (objectToTrack == null || objectToTrack.IsDead())
            objectToTrack = ai.GetActiveEnemy();

        if (objectToTrack != null) {
            ai.AddCleaningTask(new TaskTrackingStart(objectToTrack, false, false));
            ai.AddCleaningTask(new TaskStartFire(true));
        }

        if (ai.GetActiveWeapon() != null
         && ai.GetActiveWeaponAmmo() == 0 && ai.GetAmmoLeftForActiveWeapon() > 0)
        {
            ai.AddTask(new TaskReload());
        }

        if (fightData.cEndCondition == null || fightData.cEndCondition.Evaluate()) {
            StopMovieFight(ai, fightData);
        } else {
            ai.AddTask(new TaskWait(0.5f));
        }

        super.PrepareScenario(ai);
    }

    protected void StartMovieFight(AIController ai, bhv_MovieFight fightData) {
        PlayElementsAnim(ai, fightData.sAnimName, fightData.sAnimatedElements);
    }

    protected void StopMovieFight(AIController ai, bhv_MovieFight fightData) {
        PlayElementsAnim(ai, null, fightData.sAnimatedElements);
        ai.AddCleaningTask(new TaskTrackingStop());
        ai.AddCleaningTask(new TaskStopFire());
        ai.AddCleaningTask(new TaskEditorActivityEnd());
    }

    /**
     * Splits elementsList on semicolons, so "a;b" plays the animation on a and b, or stops both
     * when animName is null. With no list, the animation plays on the whole mesh, and a null name
     * does nothing.
     */
    protected void PlayElementsAnim(AIController ai, String animName, String elementsList) {
        if (elementsList != null) {
            StringTokenizer st = new StringTokenizer(elementsList, ";");
            while (st.hasMoreTokens()) {
                String elemName = st.nextToken();
                if (animName != null) {
                    ai.GetMesh().PlayAnim(elemName, animName, -1);
                } else {
                    ai.GetMesh().StopAnim(elemName);
                }
            }
        } else {
            if (animName != null) {
                ai.GetMesh().PlayAnim(animName, -1);
            }
        }
    }

    public String toString() {
        return "EMF";
    }

    int GetID() {
        return _ID;
    }
}
