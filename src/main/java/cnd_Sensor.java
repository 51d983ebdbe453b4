/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_Sensor extends Condition
{
	public IEnterLeave		cTarget	= null;
	/**
	 * Type 1 asks whether cTarget has already been entered, and type 2 whether it has already been
	 * left. Type 1 is the default.
	 */
	public EnumSensorCondition cType = new EnumSensorCondition(1);

	boolean EvaluateInternal()
	{
		if(cTarget != null)
		{
			// 1 - wejscie, 2 - wyjscie
			switch(cType.GetValue())
			{
			case 1:
				return cTarget.IsAlreadyEntered();

			case 2:
				return cTarget.IsAlreadyLeft();
			}
		}
		// An unset target, or any type value other than 1 or 2, gives false.
		return false;
	}
}
