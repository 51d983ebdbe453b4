/**
 * Scenario that queues tasks to move toward the controller's follow object, shooting at the active
 * enemy on the way if there is one. PrepareScenario logs an error and queues nothing when there is
 * no follow object. Otherwise it queues a turn toward the object, then tracking and fire if an
 * enemy exists, then a go-to lasting a random 3–10 with minimum distance 500. When this scenario
 * was also the last one prepared and the last go-to failed, it adds a wait of 1 that damage or
 * reload ends. With an enemy, cleaning tasks stop tracking and fire before the parent's
 * PrepareScenario runs.
 */
public class GoAfterObjectShoot extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static float _MIN_FOLLOW_TIME = 3;
    static float _MAX_FOLLOW_TIME = 10;
    static float _MIN_DISTANCE = 500;

    void PrepareScenario(AIController ai) {
        if (ai.GetObjectToFollow() == null) {
            GameObject.CrashLog("Scenario GoAfterObjectShoot ERROR: no object to follow");
            return;
        }
        ChromeActor enemy = ai.GetActiveEnemy();
        Vector vDestPos = ai.GetObjectToFollow().GetPosition();
        ai.AddTask(new TaskTurnAtPos(vDestPos));
        if (enemy != null) {
            ai.AddTask(new TaskTrackingStart(enemy));
            ai.AddTask(new TaskStartFire());
        }
        ai.AddTask(new TaskGoToObject(
                ai.GetObjectToFollow(),
                GameObject.RandomFloat(_MIN_FOLLOW_TIME, _MAX_FOLLOW_TIME),
                _MIN_DISTANCE));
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
        return "GaOS";
    }

    int GetID() {
        return _ID;
    }
}
