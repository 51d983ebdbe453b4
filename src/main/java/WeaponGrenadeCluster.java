/**
 * Cluster grenade: a WeaponGrenade that makes a "GrenadeCluster" object as its thrown bullet, with
 * its own mesh, inventory slot, icon cell and hands class. It keeps all the press, delay and
 * release throwing logic of the base class and overrides only SetGrenadeParams, which fills each
 * new grenade with fixed blast values instead of the base class's shared static defaults.
 */
public class WeaponGrenadeCluster extends WeaponGrenade
{

	//========================================
	//	WeaponGrenadeCluster 						:: CONSTRUCTOR
	//========================================
	WeaponGrenadeCluster()
	{

		////////////////////////////////////////
		// Weapon data
		//
		m_nFireMode = 2;
		MeshName = "Data/Meshes/Equipment/TPPGrenadeCluster.3DA";

		nType = EWeaponType._GRENADE;
		// CreateBullet in the base class reads this name, so each grenade this weapon makes is of
		// the GrenadeCluster class.
		sBulletClassName = "GrenadeCluster";

		nInvIndex = 17;
		sName = "&W_N_GRENADE_CLUSTER&";
		sInfo = "&W_D_GRENADE_CLUSTER&";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 120;
		nOnTexPosY = 40;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 2;
		nCellsWidth = 2;


		
		// Aim and according params
		SetAimAcc(GetBaseAcc());

		// bullet
		eBulletType = 8; // Bullet type
		fDamage = 37.0f;
		// Copies the 37 set just above, so the weapon's physics damage equals its damage.
		fPhysicsSimDamage = fDamage;
		fRange = 65000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 500.0f;
		nCapacity = 1;
		fNoiseShot = 300.0f;
		fNoiseHit = 500.0f;
		sFPPHandsClass = "FPPHandsGrenadeCluster";		

		// sounds
		sSoundShoot = "Data/Sounds/Weapon/GrenadeShoot";
		sSoundPreShoot = "Data/Sounds/Weapon/GrenadePreShoot";

		// fx name prefix
		sFXCombName = "FXGrzebienH01";

	}


//-------------------------------
//
//	Grenade Net Params
//
	void SetGrenadeParams(Grenade grenade)
	{
		// Fixed values, so the base class's static setters such as SetBulletDamage never change
		// this grenade.
		grenade.fDamage = 10f;
		grenade.fDirectHitDamage = 0f;
		// Takes the weapon's fDamage (37 from the constructor), not the 10 used for
		// grenade.fDamage above.
		grenade.fPhysicsSimDamage = fDamage;

		grenade.fBlastDamage = 200f;
		// Equals the blast damage (200); the base class's default is half its blast damage.
		grenade.fPhysicsSimBlastDamage = grenade.fBlastDamage;

		grenade.fBlastRadius = 300f;

		
	}



}
