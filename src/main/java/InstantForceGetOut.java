/**
 * Makes every non-null occupant of cTarget get out; a null vehicle or occupant array does nothing.
 */
public class InstantForceGetOut extends InstantAction
{
	public Vehicle	cTarget	= null;
	
	public void Invoke()
	{
		if (cTarget == null)
			return;
		
		Pawn[]	aPawns	= cTarget.GetAllOccupants();
		if (aPawns == null)
			return;
		
		for (int i = 0; i < aPawns.length; i++)
		{
			if (aPawns[i] != null)
				aPawns[i].GetOut();
		}
	}
}
