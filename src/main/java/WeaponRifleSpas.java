/**
 * Configures a rifle-type weapon on WeaponShotgun that sets bSingleBulletReload. Its ballistic and
 * AI burst values come from static defaults. The static setters change those defaults for every
 * instance built afterwards. SetParams and SetAIParams, both called from the constructor, copy the
 * defaults into the instance, so existing weapons keep their values unless these methods run
 * again.
 */
public class WeaponRifleSpas extends WeaponShotgun
{

  private static float sm_fDefaultDamage = 110;
  /**
   * Set once at class initialisation to 110. A later SetDamage call leaves it as is.
   */
  private static float sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage;
  private static float sm_fDefaultRange = 4000;
  private static float sm_fDefaultBulletSpeed = 100000;
  private static float sm_fDefaultRateOfFire = 75;
  private static int sm_nDefaultCapacity = 8;
  /**
   * Fixed at 4000 when the class initialises, so SetRange does not move it.
   */
  private static float sm_fDefaultEffectiveRange = sm_fDefaultRange;
  private static float sm_fDefaultDamageDropRatio = 1f;

  public static void SetDamage(float fVal)
  {
    sm_fDefaultDamage = fVal;
  }

  public static void SetPhysicsSimDamage(float fVal)
  {
    sm_fDefaultPhysicsSimDamage = fVal;
  }

  public static void SetRange(float fVal)
  {
    sm_fDefaultRange = fVal;
  }

  public static void SetBulletSpeed(float fVal)
  {
    sm_fDefaultBulletSpeed = fVal;
  }

  public static void SetFireRate(float fVal)
  {
    sm_fDefaultRateOfFire = fVal;
  }

  public static void SetMagCapacity(int nVal)
  {
    sm_nDefaultCapacity = nVal;
  }

  public static void SetEffectiveRange(float fVal)
  {
    sm_fDefaultEffectiveRange = fVal;
  }

  public static void SetDamageDropRatio(float fVal)
  {
    sm_fDefaultDamageDropRatio = fVal;
  }

  private static float sm_fAIBurstFireDelayDefault = 2f;
  private static float sm_fAIRandomBurstFireDelayDefault = 0.5f;
  private static float sm_fAIBurstTimeDefault = 1f;
  private static float sm_fAIRandomBurstTimeDefault = 0.2f;

  /**
   * These setters change the AI burst defaults that SetAIParams reads. They take effect only for
   * later SetAIParams calls, such as those in new constructors.
   */
  public static void setaiburstfiredelay(float fVal)
  {
    sm_fAIBurstFireDelayDefault = fVal;
  }

  public static void setairandomburstfiredelay(float fVal)
  {
    sm_fAIRandomBurstFireDelayDefault = fVal;
  }

  public static void setaibursttime(float fVal)
  {
    sm_fAIBurstTimeDefault = fVal;
  }

  public static void setairandombursttime(float fVal)
  {
    sm_fAIRandomBurstTimeDefault = fVal;
  }

  WeaponRifleSpas()
  {
    bSingleBulletReload = true;

    MeshName = "Data/Meshes/_Weapons/SPAS 12.3DA";
    m_bCanSwitchFireMode = false;
    m_nFireMode = 1;

    nType = EWeaponType._RIFLE;
    nWeaponSlot = 2;
    nCategoryIndex = 0;

    nInvIndex = 5;
    sName = "&W_N_SPAS&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 60.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 7;

    SetBaseAcc(1.8f);
    SetAimAcc(0.8f);
    SetRecoilAccChange(0.6f);
    SetAccuracyChangeSpeed(3.6f);

    SetBaseAccSP(1.2f);
    SetAimAccSP(0.4f);
    SetRecoilAccChangeSP(1.0f);
    SetAccuracyChangeSpeedSP(6.0f);

    // Copies the static defaults current at construction into this instance.
    SetParams();

    sFPPHandsClass = "FPPHandsRifleSpas";
    nSoundShoot = 1;
    sSoundShoot = "Data/Sounds/_weapons/Spas_Fire";
    sSoundShootPlayer = "Data/Sounds/_weapons/Spasp_Fire";
    sSoundReload = "Data/Sounds/_weapons/Spas_Reload";
    sSoundEmpty = "Data/Sounds/_weapons/Spas_Click";
    fMinShootSound = 500.0f;
    fMaxShootSound = 25000.0f;

    sFXCombName = "FXGrzebienRifleB";
    sFXCombNamePlayer = "FXGrzebienRifleShotgunB";

    // Reads the four AI burst defaults as they stand at this point, after the sound and effect
    // fields are set.
    SetAIParams();

    fShootLightScale =  450f;
  }

  void SetParams()
  {
    fRecoilShiftChange = 0.0125f;
    // A new Vector is created on each call, so no two instances share one recoil-shift object.
    vRecoilShift = new Vector(1, 0.7f, 0);
    fDamage = sm_fDefaultDamage;
    fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
    fRange = sm_fDefaultRange;
    fBulletSpeed = sm_fDefaultBulletSpeed;
    fRateOfFire = sm_fDefaultRateOfFire;
    eBulletType = 6;
    nCapacity = sm_nDefaultCapacity;
    bMountable = true;
    m_fEffectiveRange = sm_fDefaultEffectiveRange;
    m_fDamageDropRatio = sm_fDefaultDamageDropRatio;
    fNoiseShot = 7000f;
    fNoiseHit = 1000f;
  }

  void SetAIParams()
  {
    // The fire mode count is fixed here rather than taken from a static default.
    nAIFireModes = 3;
    fAIBurstFireDelay = sm_fAIBurstFireDelayDefault;
    fAIRandomBurstFireDelay = sm_fAIRandomBurstFireDelayDefault;
    fAIBurstTime = sm_fAIBurstTimeDefault;
    fAIRandomBurstTime = sm_fAIRandomBurstTimeDefault;
  }

}
