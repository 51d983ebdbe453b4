/**
 * Scenario with probability 5 that sends the AI to its hideout without shooting. It flattens the
 * direction to the hideout onto the horizontal plane. It screams only when a different scenario
 * was prepared last. It then switches to motion state 5, turns along that direction, stops
 * tracking and fire, and queues TaskGotoPos to the hideout with argument 10.
 */
public class GotoHideout extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;

    GotoHideout() {
        m_fProbability = 5;
    }

    void PrepareScenario(AIController ai) {
        Vector vDestDir = new Vector(ai.GetDestHideoutPos());
        vDestDir.Sub(ai.GetMesh().GetPosition());
        vDestDir.fY = 0;
        vDestDir.Normalize();

        if (ai.m_nLastPreparedScenario != GetID()) {
            ai.AddTask(new TaskScream(2, 1));
        }

        ai.AddTask(new TaskMotionStateChange((byte) 5));
        ai.AddTask(new TaskTurnAtDir(vDestDir));
        ai.AddTask(new TaskTrackingStop());
        ai.AddTask(new TaskStopFire());
        ai.AddTask(new TaskGotoPos(ai.GetDestHideoutPos(), 10));
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "GH";
    }

    int GetID() {
        return _ID;
    }
}
