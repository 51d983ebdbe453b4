public class InstantHideActiveWeapon extends InstantAction
{
	public Pawn		cTarget		= null;
	public boolean	bRenderWeapon	= false;
	
	public void Invoke()
	{
		if (cTarget == null)
			return;
		
		// A pawn with no active weapon is left untouched.
		if (((Pawn)cTarget).ActiveWeapon == null)
			return;
		
		((Pawn)cTarget).ActiveWeapon.EnableRendering(bRenderWeapon);
	}
}
