/**
 * Bare-hands weapon built on the knife weapon. It is marked inborn, with fire, aim and reload all
 * disabled, and it only renders when m_bEnableRendering is set.
 */
public class WeaponHands extends WeaponKnife
{	
	WeaponHands()
	{
		nType=EWeaponType._HAND;
		nWeaponSlot=64;
		nInvIndex=19;
		sName="Hands";
		sInfo="Hands";
		sFPPHandsClass="FPPHandsNoWeapon";
		MeshName="Data/Meshes/Equipment/TPPknife.3DA";
		m_nFireMode=2;
		eBulletType=9;
		fDamage=20;
		fPhysicsSimDamage=50;
		sSoundShoot="Data/Sounds/_weapons/knife_slash1.wav";	
		SetInborn();
		m_bFireEnabled=false;
		m_bAimEnabled=false;
		m_bReloadEnabled=false;
		nCapacity=1;
	}
	void SetInborn()
	{
		super.SetInborn();
	}
	
	boolean m_bEnableRendering=false;
	
	public void EnableRendering(boolean bEnable)
	{
		// Both the caller's request and m_bEnableRendering must be true. With the default false,
		// the hands never render.
		super.EnableRendering(bEnable&&m_bEnableRendering);
	}
	
	void CheatGiveAmmo()
	{}

}
