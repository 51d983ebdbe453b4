/**
 * Single-shot launcher on top of the rocket weapon. Rocket damage, blast and radius come from
 * static defaults shared by all instances and changed through the public static setters.
 * SetHEXBulletParams copies them onto each rocket as it is created.
 */
public class WeaponHeavyRocketLauncher extends WeaponHEX
{
	private static float sm_fDefaultBulletDamage = 100;
	private static float sm_fDefaultBulletPhysicsSimDamage = sm_fDefaultBulletDamage;
	private static float sm_fDefaultBulletBlastDamage = 1250;
	private static float sm_fDefaultBulletDirectHitDamage = sm_fDefaultBulletBlastDamage;
	/**
	 * The derived defaults are computed once when the class initialises. Calling
	 * SetBulletBlastDamage later does not change this half value (1250 / 2 = 625) or the
	 * direct-hit default.
	 */
	private static float sm_fDefaultBulletPhysicsSimBlastDamage = sm_fDefaultBulletBlastDamage/2.0f;
	private static float sm_fDefaultBulletBlastRadius = 800;

	public static void SetBulletDamage(float fVal) {sm_fDefaultBulletDamage = fVal;}
	public static void SetBulletDirectHitDamage(float fVal) {sm_fDefaultBulletDirectHitDamage = fVal;}
	public static void SetBulletPhysicsSimDamage(float fVal) {sm_fDefaultBulletPhysicsSimDamage = fVal;}

	public static void SetBulletBlastDamage(float fVal) {sm_fDefaultBulletBlastDamage = fVal;}
	public static void SetBulletPhysicsSimBlastDamage(float fVal) {sm_fDefaultBulletPhysicsSimBlastDamage = fVal;}
	public static void SetBulletBlastRadius(float fVal) {sm_fDefaultBulletBlastRadius = fVal;}

	WeaponHeavyRocketLauncher()
	{		
		MeshName="Data/Meshes/_Weapons/M136.3DA";
		
		m_nFireMode=1;
		m_bCanSwitchFireMode=false;
		nType=EWeaponType._RIFLE;
		nWeaponSlot=5;
		nCategoryIndex=0;
		m_bAimCrossEnabled=false;
				
		nInvIndex=14;
		sName="&W_N_GRENADE_LAUNCHER&";
		sTexFileName=null;	
		nOnTexPosX=0;
		nOnTexPosY=180;
		nTexSizeX=256;
		nTexSizeY=256;
		nCellsHeight=3;
		nCellsWidth=10;
		
		SetBaseAcc(2);
		SetRecoilAccChange(4);
		SetAccuracyChangeSpeed(7);
		
		fRecoilShiftChange=0.08F;
		vRecoilShift=new Vector(0,0.2F,0);
		
		//rakieta!
		fDamage=90;
		fPhysicsSimDamage=fDamage;
		fRange=30000;
		fBulletSpeed=5000;
		fRateOfFire=45;
		eBulletType=7;
		nCapacity=1; 
		fNoiseShot=10000;
		fNoiseHit=500;		
		
		sSoundShoot="Data/Sounds/_weapons/H02_Fire";
		// Used by the firing code when the owner is the main player, in place of sSoundShoot.
		sSoundShootPlayer="Data/Sounds/_weapons/H02p_Fire";
		sSoundReload="Data/Sounds/_weapons/H02_Reload";
		sSoundEmpty="Data/Sounds/_weapons/H02_Click";
		
		fMinShootSound=1000;
		fMaxShootSound=9000;
		// With no FX name, the firing code skips the barrel effect.
		sFXCombName=null;
		sFPPHandsClass="FPPHandsRocket";
		m_bCanSecondaryFire=false;
		nAIFireModes=1;
		fAISingleFireDelay=0.5F;
		fAIRandomSingleFireDelay=2;
		nAIMaxSingleFireBullets=1;
		nAIReadinessToAim=0;
		nAIReadinessToStopAiming=100;

		fShootLightScale=800;
	}
	
	//override
	public void SetHEXBulletParams(Rocket cProjectile)
	{
		// The values are copied when each rocket is created. Because a new rocket is made after
		// every shot, setter changes apply from the next rocket on, not to the one already held.
		cProjectile.fDamage = sm_fDefaultBulletDamage;
		cProjectile.fDirectHitDamage = sm_fDefaultBulletDirectHitDamage;
		cProjectile.fPhysicsSimDamage = sm_fDefaultBulletPhysicsSimDamage;
		cProjectile.fBlastDamage = sm_fDefaultBulletBlastDamage;
		cProjectile.fPhysicsSimBlastDamage = sm_fDefaultBulletPhysicsSimBlastDamage;
		cProjectile.fBlastRadius = sm_fDefaultBulletBlastRadius;
	}

	/**
	 * Replaces the shot delay with a value from RandomFloat(3,5).
	 */
	public float GetRandomShotDelay()
	{
		return RandomFloat(3,5);
	}
}
