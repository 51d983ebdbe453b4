/**
 * A rifle built the same way as WeaponRifle, with its own static defaults and setters, so changing
 * one class's defaults leaves the other untouched. It differs in mesh, sounds, hands class,
 * category index 1, two AI fire modes and slower AI bursts (delay 2.0, time 1.0, random 0.2).
 * SetParams and SetAIParams are private here, so after construction nothing outside the class can
 * re-copy the defaults into an instance.
 */
public class WeaponRifleAK extends WeaponBullet
{
	private static float	sm_fDefaultDamage = 55.0f;
	/**
	 * Copied from the damage default once at class initialisation, so SetDamage alone leaves it
	 * unchanged; sm_fDefaultEffectiveRange likewise follows only the initial range.
	 */
	private static float	sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage;
	private static float	sm_fDefaultRange = 20000.0f;
	private static float	sm_fDefaultBulletSpeed = 100000.0f;
	private static float	sm_fDefaultRateOfFire = 500.0f;
	private static int		sm_nDefaultCapacity = 30;
	private static float	sm_fDefaultEffectiveRange = sm_fDefaultRange;
	private static float	sm_fDefaultDamageDropRatio = 1.0f;
	
	static public void SetDamage( float fVal ) { sm_fDefaultDamage = fVal; }
	static public void SetPhysicsSimDamage( float fVal ) { sm_fDefaultPhysicsSimDamage = fVal; }
	static public void SetRange( float fVal ) { sm_fDefaultRange = fVal; }
	static public void SetBulletSpeed( float fVal ) { sm_fDefaultBulletSpeed = fVal; }
	static public void SetFireRate( float fVal ) { sm_fDefaultRateOfFire = fVal; }
	static public void SetMagCapacity( int nVal ) { sm_nDefaultCapacity = nVal; }
	static public void SetEffectiveRange( float fVal ) { sm_fDefaultEffectiveRange = fVal; }
	static public void SetDamageDropRatio( float fVal ) { sm_fDefaultDamageDropRatio = fVal; }

	private static float	sm_fAIBurstFireDelayDefault = 2.0f;
	private static float	sm_fAIRandomBurstFireDelayDefault = 0.5f;
	private static float	sm_fAIBurstTimeDefault = 1.0f;
	private static float	sm_fAIRandomBurstTimeDefault = 0.2f;
	
	public static void setaiburstfiredelay( float fVal ) { sm_fAIBurstFireDelayDefault = fVal; }
	public static void setairandomburstfiredelay( float fVal ) { sm_fAIRandomBurstFireDelayDefault = fVal; }
	public static void setaibursttime( float fVal ) { sm_fAIBurstTimeDefault = fVal; }
	public static void setairandombursttime( float fVal ) { sm_fAIRandomBurstTimeDefault = fVal; }

	WeaponRifleAK()
	{
		MeshName="Data/Meshes/_Weapons/AK47.3DA";

		m_nFireMode = 2;
		nType = EWeaponType._RIFLE;
        nWeaponSlot = 3;
        nCategoryIndex = 1;
		m_bAimCrossEnabled = false;

		nInvIndex = 8;
		sName = "&W_N_AK47&";
		sTexFileName = null;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 60.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		nCellsHeight = 3;
		nCellsWidth = 7;

		SetBaseAcc( 1.8f );
		SetAimAcc( 0.8f );
		SetRecoilAccChange( 0.6f );
		SetAccuracyChangeSpeed( 3.6f );

		SetBaseAccSP( 1.2f );
		SetAimAccSP( 0.4f );
		SetRecoilAccChangeSP( 1.0f );
		SetAccuracyChangeSpeedSP( 6.0f );

		SetParams();

		sFPPHandsClass = "FPPHandsRifleAK";

		nSoundShoot=4;
		sSoundShoot = "Data/Sounds/_weapons/AK_Fire";
		sSoundShootPlayer = "Data/Sounds/_weapons/AKp_Fire";
		sSoundReload = "Data/Sounds/_weapons/AK_Reload";
		sSoundEmpty = "Data/Sounds/_weapons/AK_Click";
		fMinShootSound = 400.0f;
		fMaxShootSound = 20000.0f;
		sFXCombName = "FXGrzebienRifle";
		sFXCombNamePlayer = "FXGrzebienRiflePlayer";
		
		m_bCanMeleeAttack = true;

		SetAIParams();

		fShootLightScale = 450.0f;
	}

	private void SetParams()
	{
		fRecoilShiftChange = 0.0125f;
		// Each call allocates a new Vector rather than sharing one between instances.
		vRecoilShift = new Vector( 1.0f, 0.7f, 0.0f );
		
		fDamage = sm_fDefaultDamage;
		fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
		fRange = sm_fDefaultRange;
		fBulletSpeed = sm_fDefaultBulletSpeed;
		fRateOfFire = sm_fDefaultRateOfFire;
		eBulletType = 2;
		nCapacity = sm_nDefaultCapacity;
		// Mountable, so a WeaponRackPawn can hang it.
		bMountable = true;
		m_fEffectiveRange = sm_fDefaultEffectiveRange;
		m_fDamageDropRatio = sm_fDefaultDamageDropRatio;
		fNoiseShot = 7000.0f;
		fNoiseHit = 1000.0f;
	}

	private void SetAIParams()
	{
		nAIFireModes = 2;
		fAIBurstFireDelay = sm_fAIBurstFireDelayDefault;
		fAIRandomBurstFireDelay = sm_fAIRandomBurstFireDelayDefault;
		fAIBurstTime = sm_fAIBurstTimeDefault;
		fAIRandomBurstTime = sm_fAIRandomBurstTimeDefault;
	}
}
