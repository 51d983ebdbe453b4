/**
 * Registers a scenario ID whose preparation does nothing, not even the base preparation.
 */
public class EditorPatrol extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
    }

    public String toString() {
        return "EPTR";
    }

    int GetID() {
        return _ID;
    }
}
