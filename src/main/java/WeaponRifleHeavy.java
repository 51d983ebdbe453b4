/**
 * A single-shot heavy rifle configured entirely with constructor literals, with no static defaults
 * or setters. It has 7 rounds, 220 damage, a rate of fire of 100 and bullet type 3.
 * fPhysicsSimDamage copies fDamage after that is set, so it is also 220. AI fires single shots of
 * at most one bullet, about 10 seconds apart plus a random 5.
 */
public class WeaponRifleHeavy extends WeaponBullet
{
	WeaponRifleHeavy()
	{
		MeshName="Data/Meshes/Equipment/TPPstrzelba.3DA";

		m_nFireMode = 1;
		nType = EWeaponType._RIFLE;

		nInvIndex = 11;
		sName = "&W_N_RIFLE_HEAVY&";
		sTexFileName = null;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 120.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		nCellsHeight = 3;
		nCellsWidth = 10;
		
		SetBaseAcc( 2.0f );
		SetAimAcc( 0.8f );
		SetRecoilAccChange( 3.4f );
		SetAccuracyChangeSpeed( 4.0f );

		SetBaseAccSP( 1.4f );
		SetAimAccSP( 0.5f );
		SetRecoilAccChangeSP( 4.0f );
		SetAccuracyChangeSpeedSP( 6.0f );

		fRecoilShiftChange = 0.12f;
		
		fDamage = 220.0f;
		fPhysicsSimDamage = fDamage;
		fRange = 30000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 100.0f;
		eBulletType = 3;
		nCapacity = 7;
		fNoiseShot = 8000.0f;
		fNoiseHit = 1200.0f;
		
		sSoundShoot = "Data/Sounds/Weapon/R07_Fire";
		sSoundReload = "Data/Sounds/Weapon/R07_Reload";
		sSoundEmpty = "Data/Sounds/Weapon/R07_Click";
		fMinShootSound = 500.0f;
		fMaxShootSound = 30000.0f;
		sFXCombName = "FXGrzebienRifleHeavy";

		sFPPHandsClass = "FPPHandsStrzelba";
		
		nAIFireModes = 1;
		fAISingleFireDelay = 10.0f;
		fAIRandomSingleFireDelay = 5.0f;
		fAIBurstFireDelay = 5.0f;
		fAIRandomBurstFireDelay = 1.0f;
		nAIMaxSingleFireBullets = 1;
		fAIBurstTime = 0.2f;
		fAIRandomBurstTime = 0.1f;

		fShootLightScale = 700.0f;
	};
};
