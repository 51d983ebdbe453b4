/**
 * Flash grenade: only changes presentation and noise on top of WeaponGrenade. It sets no bullet
 * class and does not override SetGrenadeParams, so it throws a plain "Grenade" that gets the base
 * class's static default damage values.
 */
public class WeaponGrenadeFlash extends WeaponGrenade
{
	//========================================
	//	WeaponGrenadeFlash 						:: CONSTRUCTOR
	//========================================
	WeaponGrenadeFlash()
	{


		////////////////////////////////////////
		// Weapon data
		//
		MeshName = "Data/Meshes/Equipment/granat_blyskowy.3DA";

		// Inventory index 1111, far from the 16 to 18 used by the other grenades.
		nInvIndex = 1111;
		sName = "&W_N_GRENADE_FLASH&";
		sInfo = "&W_D_GRENADE_FLASH&";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 180;
		nOnTexPosY = 160;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 2;
		nCellsWidth = 2;


		SetAimAcc(0.0f);


		// bullet
		eBulletType = 8; // Bullet type
		fDamage = 37.0f;
		fPhysicsSimDamage = fDamage;
		fRange = 65000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 500.0f;
		nCapacity = 1;
		// Shot noise of 10000, where the base grenade uses 300; GrenadeStarted passes this to
		// Owner.MakeNoise on each throw.
		fNoiseShot = 10000.0f;
		fNoiseHit = 500.0f;
		sFPPHandsClass = "FPPHandsGrenadeNormal";		

		// sounds
		sSoundShoot = "Data/Sounds/Weapon/H01_Fire";

		// fx name prefix
		sFXCombName = "FXGrzebienH01";

	}


}
