/**
 * Sets cTarget's active weapon rendering to bRenderWeapon (off by default), skipping a missing
 * pawn or weapon.
 */
public class InstantHideActiveWeapon extends InstantAction
{
	public Pawn		cTarget		= null;
	public boolean	bRenderWeapon	= false;
	
	public void Invoke()
	{
		if (cTarget == null)
			return;
		
		if (cTarget.ActiveWeapon == null)
			return;
		
		cTarget.ActiveWeapon.EnableRendering(bRenderWeapon);
	}
}
