/**
 * Grenade launcher: a WeaponHEX heavy weapon with a 12-round magazine, not a thrown grenade. Its
 * constructor sets mesh, icon, recoil, sound and AI firing values. CreateRocket makes the
 * projectile named by sRocketClassName and fills it from a set of static defaults that the public
 * static setters can change. Those statics are private to this class, so the setters of the same
 * name on WeaponGrenade do not reach it.
 */
public class WeaponGrenadeLauncher extends WeaponHEX
{
	//========================================
	//	WeaponGrenadeLauncher 						:: CONSTRUCTOR
	//========================================
	WeaponGrenadeLauncher()
	{
		// FILL DATABASE ENTRY

		////////////////////////////////////////
		// Weapon data
		//
		MeshName = "Data/Meshes/_Weapons/MGL140.3DA";
		m_nFireMode = 1;
		m_bCanSwitchFireMode = false;

		// ChromeGUI Menu data
		nType = EWeaponType._HEAVY;
		nWeaponSlot = 5;
		nCategoryIndex = 1;
		// CreateRocket casts what it makes to GrenadeProjectile, so this must name that class or
		// one derived from it.
		sRocketClassName = "GrenadeProjectile";		//	CLASS FOR ROCKET
		m_bAimCrossEnabled = false;

		nInvIndex = 14;
		sName = "&W_N_GrenadeLauncher&";
		// A fixed text, not a localisation key like the sName above.
		sInfo = "Ammo : Rocket \nDamage : 45 \nRoF : 90";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 0;
		nOnTexPosY = 0;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 3;
		// The icon takes 9 cells by 3, much larger than the 2 by 2 grenade icons.
		nCellsWidth = 9;

		// Aim and according params
		SetBaseAcc(2.0f);
		SetRecoilAccChange(4.0f);
		SetAccuracyChangeSpeed(7.0f);
		fRecoilShiftChange = 0.08f;
		vRecoilShift = new Vector(0.0f,0.5f,0.0f);

		// rocket
		eBulletType = 14; // Bullet type
		fDamage = 100.0f;
		fPhysicsSimDamage = fDamage;
		fRange = 30000.0f;
		fBulletSpeed = 10000.0f;
		fRateOfFire = 90.0f;
		nCapacity = 12;

		
		fNoiseShot = 10000.0f;
		fNoiseHit = 500.0f;



		// sounds
		sSoundShoot = "Data/Sounds/_weapons/MRG_Fire";
		sSoundShootPlayer = "Data/Sounds/_weapons/MRGp_Fire";
		sSoundReload = "Data/Sounds/_weapons/MRG_Reload";
		sSoundEmpty = "Data/Sounds/_weapons/MRG_Click";
		fMinShootSound = 1000;	// closer
		fMaxShootSound = 9000;	// further
		sFXCombName = null;
		sFPPHandsClass = "FPPHandsGrenadeLauncher";
		

		// AI
		nAIFireModes = 1;
		// The AI fires single shots with a base delay of 0.5 plus a random part up to 2.0, at most
		// one bullet per burst.
		fAISingleFireDelay = 0.5f;
		fAIRandomSingleFireDelay = 2.0f;
		nAIMaxSingleFireBullets = 1;

		nAIReadinessToAim = 0;
		nAIReadinessToStopAiming = 100;

		// Light on shoot
		fShootLightScale = 800.0f;
	}

	/**
	 * Makes a new projectile and fills its damage values; an existing cBullet is replaced, not
	 * deleted.
	 */
	void CreateRocket()
	{
		// Runs only when Role equals 4; otherwise cBullet is left as it was.
		if(Role == 4)
		{
			cBullet = (Bullet)CreateObject(sRocketClassName);

			if(cBullet != null)
			{
				cBullet.Init(this);
				// The params are copied once, here, so later calls to the static setters affect
				// only projectiles created afterwards.
				SetHEXBulletParams((GrenadeProjectile)cBullet);
			}
			else
			{
				LogD("ERROR:Rocket not created\n");
			}
		}
	}


	//-------------------------------
	//
	//	Rocket Net Params
	//
	static private float sm_fDefaultBulletDamage = 10.0f;
	static private float sm_fDefaultBulletDirectHitDamage = 0.0f;
	/**
	 * Set once from the damage default at class load (10); a later SetBulletDamage does not change
	 * it.
	 */
	static private float sm_fDefaultBulletPhysicsSimDamage = sm_fDefaultBulletDamage;
	static private float sm_fDefaultBulletBlastDamage = 1000.0f;
	/**
	 * Half of the blast default, so 500 unless SetBulletPhysicsSimBlastDamage is called.
	 */
	static private float sm_fDefaultBulletPhysicsSimBlastDamage = sm_fDefaultBulletBlastDamage/2.0f;
	static private float sm_fDefaultBulletBlastRadius = 1500.0f;



	/**
	 * Changes the value used for every later CreateRocket in all instances.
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

	
	/**
	 * Copies all six static defaults onto the projectile; nothing here depends on the weapon
	 * instance.
	 */
	public void SetHEXBulletParams(GrenadeProjectile cProjectile)
	{
		cProjectile.fDamage = sm_fDefaultBulletDamage;
		cProjectile.fDirectHitDamage = sm_fDefaultBulletDirectHitDamage;
		cProjectile.fPhysicsSimDamage = sm_fDefaultBulletPhysicsSimDamage;
		cProjectile.fBlastDamage = sm_fDefaultBulletBlastDamage;
		cProjectile.fPhysicsSimBlastDamage = sm_fDefaultBulletPhysicsSimBlastDamage;
		cProjectile.fBlastRadius = sm_fDefaultBulletBlastRadius;
	}
}
