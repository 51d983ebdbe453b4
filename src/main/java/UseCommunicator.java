/**
 * Scenario that queues one play of animation 48 before the base preparation.
 */
public class UseCommunicator extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;

    void PrepareScenario(AIController ai)
    {
        ai.AddTask(new TaskPlayAnim(48));

        super.PrepareScenario(ai);
    }

    public String toString() { return "UC"; }
    int GetID() { return _ID; }
}
