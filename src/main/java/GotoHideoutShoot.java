/**
 * Hideout run that keeps shooting, with probability 5. With an active enemy it starts tracking and
 * fire first. It then turns along the flattened hideout direction, switches to motion state 5 and
 * goes to the hideout. If this scenario was also the last one prepared and the last go-to failed,
 * it adds a wait of 1 that damage or reload ends. Cleaning tasks stop tracking and fire only when
 * an enemy existed, then the parent's PrepareScenario runs.
 */
public class GotoHideoutShoot extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;

    GotoHideoutShoot() {
        m_fProbability = 5;
    }

    void PrepareScenario(AIController ai) {
        Vector vDestDir = new Vector(ai.GetDestHideoutPos());
        vDestDir.Sub(ai.GetMesh().GetPosition());
        vDestDir.fY = 0;
        vDestDir.Normalize();

        ChromeActor enemy = ai.GetActiveEnemy();

        if (enemy != null) {
            ai.AddTask(new TaskTrackingStart(enemy));
            ai.AddTask(new TaskStartFire());
        }
        ai.AddTask(new TaskTurnAtDir(vDestDir));
        ai.AddTask(new TaskMotionStateChange((byte) 5));
        ai.AddTask(new TaskGotoPos(ai.GetDestHideoutPos(), 10));
        if (ai.m_nLastPreparedScenario == _ID) {
            if (!ai.GetMesh().m_bLastGoToSuccessfull) {
                ai.AddTask(new TaskWait(1, TaskWait._STOP_CND_TAKE_DAMAGE | TaskWait._STOP_CND_RELOAD));
            }
        }
        if (enemy != null) {
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskStopFire());
        }
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "GHS";
    }

    int GetID() {
        return _ID;
    }
}
