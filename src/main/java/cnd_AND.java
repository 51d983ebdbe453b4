/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_AND extends Condition {

	/**
	 * Either operand may be left null. A null operand counts as satisfied, so with both null the
	 * condition is true.
	 */
	public Condition  condition1, condition2; 
	
	//konstruktor domyslny
	public cnd_AND()
	{
		sEditorComment ="Condition exaluates logical AND of two given conditions";
		condition1 = condition2 = null;
	}

	//redefinicja metody z klasy Condition
	boolean EvaluateInternal()
	{
		// Short-circuits: when condition1 is non-null and false, condition2 is never evaluated.
		if ((condition1!= null && (!condition1.Evaluate())) || (condition2!= null && (!condition2.Evaluate())))
			return false;
		return true;
	}
	
}
