/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_Expression extends Condition 
{
	public Script	sExpression; 
	
	//konstruktor domyslny
	public cnd_Expression()
	{
		sEditorComment ="Condition evaluated by given expression";
		
	}

	//redefinicja metody z klasy Condition
	boolean EvaluateInternal()
	{
		// Any nonzero result is true, including negative values and NaN. Only exactly zero gives
		// false.
		if(EvaluateExpression(sExpression) != 0.0f)
			return true;
		
		return false;
	}
}
