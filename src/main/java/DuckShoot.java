/**
 * Scenario that always queues a switch to motion state 3 and a 1.0 wait as cleaning tasks. When
 * there is an active enemy it also starts tracking it, starts firing and waits 4.0, queuing
 * stop-fire and stop-tracking as cleaning tasks.
 */
public class DuckShoot extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;

    void PrepareScenario(AIController ai) {
        ChromeActor cEnemy = ai.GetActiveEnemy();

        //Duck
        ai.AddCleaningTask(new TaskMotionStateChange((byte) 3));
        ai.AddCleaningTask(new TaskWait(1.0f));

        // Without an enemy only the two ducking cleaning tasks are queued.
        if (cEnemy != null) {
            //Shoot
            ai.AddTask(new TaskTrackingStart(cEnemy));
            ai.AddTask(new TaskStartFire());
            ai.AddTask(new TaskWait(4.0f));
            ai.AddCleaningTask(new TaskStopFire());
            ai.AddCleaningTask(new TaskTrackingStop());
        }

        super.PrepareScenario(ai);
    }

    //-------------------------------------------------------
    //! Override toString method
    //-------------------------------------------------------

    public String toString() {
        return "DS";
    }

    //******************************************
    //! Get ID
    //******************************************

    int GetID() {
        return _ID;
    }

}
