/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_IsDead extends Condition
{
	public IFreezable		cTarget;
	public IFreezable[]		aTargets;

	public cnd_IsDead()
	{
		sEditorComment = "Condition checks if object is dead. For group all objects must be dead.";
		cTarget = null;
		aTargets = null;
	}

	boolean EvaluateInternal()
	{
		// Starts true, so with no targets set, or all of them null, the condition holds.
		boolean bDead = true;
		if(cTarget != null)
		{
			bDead &= cTarget.IsDead();
		}

		/*
		 * sprawdzanie grupy wybranych obiektow - sprawdzane sa wszystkie, jezeli tylko jeden
		 * obiekt z grupy zyje to warunek
		 * zostnaie uznany za niespelniony
		 */
		if(aTargets != null)
		{
			for(int i = 0; i < aTargets.length; i++)
			{
				if(aTargets[i] != null)
				{
					// &= does not short-circuit, so IsDead is still called on every entry after
					// one is found alive.
					bDead &= aTargets[i].IsDead();
				}
			}
		}

		return bDead;
	}
}
