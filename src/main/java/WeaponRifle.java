/**
 * An automatic rifle whose combat values and AI burst timing come from class-wide static defaults
 * that the static setters overwrite. The constructor fixes mesh, inventory cell layout, two
 * accuracy sets (plain and SP), sounds and effects. It then calls SetParams to copy the combat
 * defaults into the instance and SetAIParams to copy the AI timing. A setter therefore affects an
 * instance only when one of these copies next runs, which the shown code does only in the
 * constructor.
 */
public class WeaponRifle extends WeaponBullet
{
	private static float	sm_fDefaultDamage = 55.0f;
	/**
	 * Copied from sm_fDefaultDamage once, at class initialisation; a later SetDamage does not
	 * change it. sm_fDefaultEffectiveRange behaves the same way with the range.
	 */
	private static float	sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage;
	private static float	sm_fDefaultRange = 20000.0f;
	private static float	sm_fDefaultBulletSpeed = 100000.0f;
	private static float	sm_fDefaultRateOfFire = 500.0f;
	private static int		sm_nDefaultCapacity = 30;
	private static float	sm_fDefaultEffectiveRange = sm_fDefaultRange;
	private static float	sm_fDefaultDamageDropRatio = 1.0f;
	
	public static void SetDamage( float fVal ) { sm_fDefaultDamage = fVal; }
	public static void SetPhysicsSimDamage( float fVal ) { sm_fDefaultPhysicsSimDamage = fVal; }
	public static void SetRange( float fVal ) { sm_fDefaultRange = fVal; }
	public static void SetBulletSpeed( float fVal ) { sm_fDefaultBulletSpeed = fVal; }
	public static void SetFireRate( float fVal ) { sm_fDefaultRateOfFire = fVal; }
	public static void SetMagCapacity( int nVal ) { sm_nDefaultCapacity = nVal; }
	public static void SetEffectiveRange( float fVal ) { sm_fDefaultEffectiveRange = fVal; }
	public static void SetDamageDropRatio( float fVal ) { sm_fDefaultDamageDropRatio = fVal; }

	private static float	sm_fAIBurstFireDelayDefault = 1.1f;
	private static float	sm_fAIRandomBurstFireDelayDefault = 0.5f;
	private static float	sm_fAIBurstTimeDefault = 1.2f;
	private static float	sm_fAIRandomBurstTimeDefault = 0.3f;
	
	public static void setaiburstfiredelay( float fVal ) { sm_fAIBurstFireDelayDefault = fVal; }
	public static void setairandomburstfiredelay( float fVal ) { sm_fAIRandomBurstFireDelayDefault = fVal; }
	public static void setaibursttime( float fVal ) { sm_fAIBurstTimeDefault = fVal; }
	public static void setairandombursttime( float fVal ) { sm_fAIRandomBurstTimeDefault = fVal; }

	WeaponRifle()
	{
		MeshName="Data/Meshes/_Weapons/M-16.3DA";
		
		// Fire mode 2, whereas WeaponRifleHeavy uses 1.
		m_nFireMode = 2;
		nType = EWeaponType._RIFLE;
        nWeaponSlot = 3;
        nCategoryIndex = 0;
		m_bAimCrossEnabled = false;

		nInvIndex = 8;
		sName = "&W_N_M16&";
		sTexFileName = null;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 60.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		// The inventory icon takes a 7-wide by 3-high block of cells.
		nCellsHeight = 3;
		nCellsWidth = 7;
		
		SetBaseAcc( 1.8f );
		SetAimAcc( 0.8f );
		SetRecoilAccChange( 0.6f );
		SetAccuracyChangeSpeed( 3.6f );

		// The SP accuracy set is configured separately from the plain set above and is tighter in
		// base and aim.
		SetBaseAccSP( 1.2f );
		SetAimAccSP( 0.4f );
		SetRecoilAccChangeSP( 1.0f );
		SetAccuracyChangeSpeedSP( 6.0f );

		SetParams();
		
		sFPPHandsClass = "FPPHandsRifle";

		nSoundShoot=4;
		sSoundShoot = "Data/Sounds/_weapons/R04_Fire";
		sSoundShootPlayer = "Data/Sounds/_weapons/R04p_Fire";
		sSoundReload = "Data/Sounds/_weapons/R04_Reload";
		sSoundEmpty = "Data/Sounds/_weapons/R04_Click";
		fMinShootSound = 400.0f;
		fMaxShootSound = 20000.0f;
		sFXCombName = "FXGrzebienRifle";
		sFXCombNamePlayer = "FXGrzebienRiflePlayer";
		
		m_bCanMeleeAttack = true;

		SetAIParams();

		fShootLightScale = 450.0f;
	}

	void SetParams()
	{
		fRecoilShiftChange = 0.0125f;
		vRecoilShift = new Vector( 1.0f, 0.7f, 0.0f );
		
		fDamage = sm_fDefaultDamage;
		fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
		fRange = sm_fDefaultRange;
		fBulletSpeed = sm_fDefaultBulletSpeed;
		fRateOfFire = sm_fDefaultRateOfFire;
		eBulletType = 2;
		nCapacity = sm_nDefaultCapacity;
		// Mountable, so WeaponRackPawn.Execute will accept this rifle.
		bMountable = true;
		m_fEffectiveRange = sm_fDefaultEffectiveRange;
		m_fDamageDropRatio = sm_fDefaultDamageDropRatio;
		fNoiseShot = 7000.0f;
		fNoiseHit = 1000.0f;
	}

	void SetAIParams()
	{
		// Three AI fire modes, where WeaponRifleAK uses two.
		nAIFireModes = 3;
		fAIBurstFireDelay = sm_fAIBurstFireDelayDefault;
		fAIRandomBurstFireDelay = sm_fAIRandomBurstFireDelayDefault;
		fAIBurstTime = sm_fAIBurstTimeDefault;
		fAIRandomBurstTime = sm_fAIRandomBurstTimeDefault;
	}
}
