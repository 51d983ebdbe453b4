/**
 * Scenario that, if the AI's current motion speed is not 3, queues a switch to motion state 3 and
 * a 1.0 wait as cleaning tasks, then queues a random wait between 2.0 and 3.0 before handing off
 * to the base preparation.
 */
public class DuckHide extends Scenario {
    /**
     * Takes the shared counter's current value and increments it when the class initializes,
     * giving this scenario its own ID.
     */
    static int _ID = _NUM_OF_SCENARIOS++;

    void PrepareScenario(AIController ai) {
        //Duck

        if (ai.GetMesh().m_ActualMotion.GetSpeed() != 3) {
            ai.AddCleaningTask(new TaskMotionStateChange((byte) 3));
            ai.AddCleaningTask(new TaskWait(1.0f));
        }

        ai.AddTask(new TaskWait(GameObject.RandomFloat(2.0f, 3.0f)));

        super.PrepareScenario(ai);
    }

    //-------------------------------------------------------
    //! Override toString method
    //-------------------------------------------------------

    public String toString() {
        return "DH";
    }

    //******************************************
    //! Get ID
    //******************************************

    int GetID() {
        return _ID;
    }

}
