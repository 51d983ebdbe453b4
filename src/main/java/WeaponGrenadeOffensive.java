/**
 * Offensive grenade: a WeaponGrenade that sets its weapon stats through SetParams and fills each
 * grenade from its own private static defaults. These statics hide the base class's fields of the
 * same names, so WeaponGrenade's setters change the values used by WeaponGrenade and Flash
 * grenades but not this class; only the setters declared here do. No bullet class name is set, so
 * the base "Grenade" is thrown.
 */
public class WeaponGrenadeOffensive extends WeaponGrenade
{
	//========================================
	//	WeaponGrenadeOffensive 						:: CONSTRUCTOR
	//========================================
	WeaponGrenadeOffensive()
	{
		// FILL DATABASE ENTRY

		////////////////////////////////////////
		// Weapon data
		//

		MeshName = "Data/Meshes/Equipment/granat_zaczepny.3DA";

		nType = EWeaponType._GRENADE;

		nWeaponSlot = 6;
		nInvIndex = 16;
		sName = "&W_N_GRENADE_OFFENSIVE&";
		sInfo = "&W_N_GRENADE_OFFENSIVE&";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 180;
		nOnTexPosY = 120;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 2;
		nCellsWidth = 2;

		// Aim and according params
		SetAimAcc(0.0f);

		// Sets damage, range, speed, rate, bullet type, capacity and noise in one place after the
		// icon data.
		SetParams();

		sFPPHandsClass = "FPPHandsGrenadeNormal";

	}

	void SetParams()
	{
		// 37 here, where the base constructor sets 1850; this is the weapon's value, while the
		// thrown grenade gets sm_fDefaultBulletDamage.
		fDamage = 37.0f;
		fPhysicsSimDamage = fDamage;
		fRange = 65000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 500.0f;
		eBulletType = 8; // Bullet type

		nCapacity = 1;
		fNoiseShot = 10000;
		fNoiseHit = 500.0f;
	}

	/**
	 * Same body as the base method, but the names here resolve to this class's private statics.
	 */
	void SetGrenadeParams(Grenade grenade)
	{
		grenade.fDamage = sm_fDefaultBulletDamage;
		grenade.fDirectHitDamage = sm_fDefaultBulletDirectHitDamage;
		grenade.fPhysicsSimDamage = sm_fDefaultBulletPhysicsSimDamage;
		grenade.fBlastDamage = sm_fDefaultBulletBlastDamage;
		grenade.fPhysicsSimBlastDamage = sm_fDefaultBulletPhysicsSimBlastDamage;
		grenade.fBlastRadius = sm_fDefaultBulletBlastRadius;
	}


//-------------------------------
//
//	Offensive Grenade special absolute Params
//

	static private float sm_fDefaultBulletDamage = 10.0f;
	static private float sm_fDefaultBulletDirectHitDamage = 0.0f;
	/**
	 * Fixed at 10 when the class loads, since it copies the damage default before any setter runs.
	 */
	static private float sm_fDefaultBulletPhysicsSimDamage = sm_fDefaultBulletDamage;
	static private float sm_fDefaultBulletBlastDamage = 1000.0f;
	/**
	 * 1000 / 2 = 500 by default.
	 */
	static private float sm_fDefaultBulletPhysicsSimBlastDamage = sm_fDefaultBulletBlastDamage/2.0f;
	static private float sm_fDefaultBulletBlastRadius = 1000.0f;



	/**
	 * Takes effect only for grenades created after the call, as SetGrenadeParams runs once per
	 * CreateBullet.
	 */
	static public void SetBulletDamage(float fVal)
	{
		sm_fDefaultBulletDamage = fVal;
	}
	static public void SetBulletDirectHitDamage(float fVal)
	{
		sm_fDefaultBulletDirectHitDamage = fVal;
	}
	static public void SetBulletPhysicsSimDamage(float fVal)
	{
		sm_fDefaultBulletPhysicsSimDamage = fVal;
	}
	static public void SetBulletBlastDamage(float fVal)
	{
		sm_fDefaultBulletBlastDamage = fVal;
	}
	static public void SetBulletPhysicsSimBlastDamage(float fVal)
	{
		sm_fDefaultBulletPhysicsSimBlastDamage = fVal;
	}
	static public void SetBulletBlastRadius(float fVal)
	{
		sm_fDefaultBulletBlastRadius = fVal;
	}

}
