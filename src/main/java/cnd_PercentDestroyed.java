/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_PercentDestroyed extends Condition
{
	public float		fPercent;
	public IObjCount[]	aTargets;

	public cnd_PercentDestroyed()
	{
		sEditorComment = "Condition checks if a percent of objects is dead.";
		fPercent = 100f;
		aTargets = null;
	}

	boolean EvaluateInternal()
	{
		int iAllObjects = 0;
		int iDeadObjects = 0;

		/*$1- grupa wybranych obiektow ---------------------------------------------------------*/
		if(aTargets != null)
		{
			// Null entries are skipped and add nothing to either count.
			for(int i = 0; i < aTargets.length; i++)
			{
				if(aTargets[i] != null)
				{
					iAllObjects += aTargets[i].GetObjsCount();
					iDeadObjects += aTargets[i].GetDeadObjsCount();
				}
			}

			// fPercent is clamped to 0..100, and the clamped value is written back to the field.
			if(fPercent < 0f)
			{
				fPercent = 0f;
			}

			if(fPercent > 100f)
			{
				fPercent = 100f;
			}

			// For example, 10 objects at 75% need 7.5, so 8 dead are required. With no objects
			// counted, 0 <= 0 and the condition holds.
			if(((iAllObjects * fPercent) / 100f) <= iDeadObjects)
			{
				return true;	//zniszczono procent obiektow, warunek spelniony
			}
			else	//nie zniszczono odpowiedniej liczby obiektow
			{
				return false;
			}
		}

		/*$2- Jezeli warunek wybranego obiektu jest spelniony lub jest bledne wywolanie, Evaluate zwraca prawde --------*/
		return true;

	}
}
