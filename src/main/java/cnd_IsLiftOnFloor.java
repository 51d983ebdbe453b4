/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_IsLiftOnFloor extends Condition
{
	/**
	 * The lift to test. If it is unset, the condition is always false.
	 */
	public LiftPlatform	    cLift;
    public LiftPlatformFloor    cFloor;

	//konstruktor domyslny
	public cnd_IsLiftOnFloor()
	{
        sEditorComment = "Condition checks if lift is on specified floor";
		cLift = null;
        cFloor = null;
	}

	//redefinicja metody z klasy Condition
	boolean EvaluateInternal()
	{
		// Both lift and floor must be assigned; if either is missing, the result is false.
		if(cLift != null && cFloor != null)
		{
            // Compares references: cFloor must be the very object that GetCurrentFloor returns.
            if(cLift.GetCurrentFloor() == cFloor)
                return true;
            else
                return false;
		}
		return false;
	}
}
