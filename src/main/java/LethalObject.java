/**
 * Collision object that, on touching an Actor, deals fDamage (100000 by default) of collision-type
 * damage plus fPhSimDamage and then clears flag 1; bHide, if set when OnCreate runs, keeps it
 * invisible.
 */
public class LethalObject extends MeshObject
{
	public boolean bHide = false;
	public float fDamage = 100000.0f;
	public float fPhSimDamage = 10.0f;
	EnumDamageType cDamageType = new EnumDamageType(EnumDamageType._COLLISION);

	public void OnCreate()
	{
		if( bHide )
		{
			EnableRendering( false );
		}
		
		SetCollType(2);
		SetCollHandler(512);
	}
		
	public void OnCollisionObject( ControlObject cObj )
	{
		if(	cObj instanceof Actor )
		{
			cObj.TakeDamage(fDamage, fPhSimDamage, this, Vector.Zero, Vector.Zero, 0, cDamageType.GetValue());
			ClearFlag( 1 );
		}
	}
}
