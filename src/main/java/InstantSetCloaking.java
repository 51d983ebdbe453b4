/**
 * Sets cTarget's cloaking to bCloakingOn, on by default; null skips.
 */
public class InstantSetCloaking extends InstantAction
{
	public Pawn		cTarget			= null;
	public boolean	bCloakingOn		= true;
	
	public void Invoke()
	{
		if (cTarget != null)
		{
			(cTarget).SetCloaking(bCloakingOn);
		}
	}
}
