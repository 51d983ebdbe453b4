/**
 * EMP grenade: a WeaponGrenade that makes a "GrenadeEMP" object as its bullet and aims with zero
 * accuracy change. It keeps the base class's throwing flow and overrides SetGrenadeParams with
 * fixed numbers, giving a blast of 1000 over a radius of 750.
 */
public class WeaponGrenadeEMP extends WeaponGrenade
{
	//========================================
	//	WeaponGrenadeEMP 						:: CONSTRUCTOR
	//========================================
	WeaponGrenadeEMP()
	{

		////////////////////////////////////////
		// Weapon data
		//
		m_nFireMode = 2;
		MeshName = "Data/Meshes/Equipment/TPPGrenadeEMP.3DA";

		nType = EWeaponType._GRENADE;
		sBulletClassName = "GrenadeEMP";

		nInvIndex = 18;
		sName = "&W_N_GRENADE_EMP&";
		sInfo = "&W_N_GRENADE_EMP&";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 160;
		nOnTexPosY = 40;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 2;
		nCellsWidth = 2;


		// Passes 0 here, where the base constructor passes GetBaseAcc().
		SetAimAcc(0.0f);


		// bullet
		eBulletType = 8; // Bullet type
		fDamage = 37.0f;
		fPhysicsSimDamage = fDamage;
		fRange = 65000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 500.0f;
		nCapacity = 1;
		fNoiseShot = 300.0f;
		fNoiseHit = 500.0f;
		sFPPHandsClass = "FPPHandsGrenadeEMP";		

		// sounds
		sSoundShoot = "Data/Sounds/Weapon/GrenadeShoot";
		sSoundPreShoot = "Data/Sounds/Weapon/GrenadePreShoot";

		// fx name prefix
		sFXCombName = "FXGrzebienH01";

	}

	void SetGrenadeParams(Grenade grenade)
	{
		grenade.fDamage = 10f;
		grenade.fDirectHitDamage = 0f;
		// Takes the weapon's fDamage of 37, so physics damage differs from the 10 set for
		// grenade.fDamage.
		grenade.fPhysicsSimDamage = fDamage;

		grenade.fBlastDamage = 1000f;
		// The physics blast copies the full 1000; the base default uses half.
		grenade.fPhysicsSimBlastDamage = grenade.fBlastDamage;

		grenade.fBlastRadius = 750f;

		
	}


}
