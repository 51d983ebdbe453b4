/**
 * Scenario adding only its own id and the short name US.
 */
public class UseSwitch extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;

    public String toString() { return "US"; }
    int GetID() { return _ID; }
}
