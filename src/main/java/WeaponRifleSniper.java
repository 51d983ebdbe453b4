/**
 * Configures a rifle-type sniper weapon whose ballistic values come from class-wide static
 * defaults. The static setters change those defaults, and SetParams, called from the constructor,
 * copies them into the instance. A setter therefore affects instances built afterwards, but not
 * existing ones unless SetParams runs again. InitializeZoomer attaches a ZoomerSniperStep fed with
 * this instance's zoom factors. Inventory removal restores the owner's aiming view when the sniper
 * HUD is active, before the base removal runs.
 */
public class WeaponRifleSniper extends WeaponBulletSniper
{
  public int m_nCoKtoryTrafia = 2;

  private static float sm_fDefaultDamage = 60;
  /**
   * Computed once when the class initialises, 60 times 10 gives 600. A later SetDamage call does
   * not change it.
   */
  private static float sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage * 10;
  private static float sm_fDefaultRange = 75000;
  private static float sm_fDefaultBulletSpeed = 90000;
  private static float sm_fDefaultRateOfFire = 90;
  private static int sm_nDefaultCapacity = 20;
  /**
   * Also fixed at class initialisation, to 75000. A later SetRange call leaves it unchanged, so
   * the two must be set separately.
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

  /**
   * This array object itself is handed to the zoomer, so changing its entries later also changes
   * what that zoomer uses.
   */
  public float[] aSniperZoomFactors =
  {
    5f,
    8f,
    13f,
    16f
  };

  WeaponRifleSniper()
  {
    m_nFireMode = 1;
    m_bCanSwitchFireMode = false;

    MeshName = "Data/Meshes/_Weapons/HK PSG-1.3DA";
    nType = EWeaponType._RIFLE;
    nWeaponSlot = 4;
    nCategoryIndex = 0;

    m_bAimCrossEnabled = false;
    nInvIndex = 9;
    sName = "&W_N_SNIPER&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 60.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 9;

    SetBaseAcc(7.0f);
    SetAimAcc(0.0f);
    SetRecoilAccChange(3.5f);
    SetAccuracyChangeSpeed(8.0f);

    // Copies the static defaults current at construction into this instance, after the accuracy
    // calls and before the sound and AI fields.
    SetParams();

    sFPPHandsClass = "FPPHandsSniper";
    sSoundShoot = "Data/Sounds/_weapons/R05_Fire";
    sSoundShootPlayer = "Data/Sounds/_weapons/R05p_Fire";
    sSoundReload = "Data/Sounds/_weapons/R05_Reload";
    sSoundEmpty = "Data/Sounds/_weapons/R05_Click";
    fMinShootSound = 500.0f;
    fMaxShootSound = 40000.0f;

    sFXCombName = "FXGrzebienPistol";
    sFXCombNamePlayer = sFXCombName;

    nAIFireModes = 1;
    nAIMinSingleFireBullets = 1;
    nAIMaxSingleFireBullets = 1;
    nAIReadinessToAim = 99;
    nAIReadinessToStopAiming = 0;
    fAIEffectiveRange = 25000;
    fAIMinDesiredHitRatio = 5f;
    fAIMaxDesiredHitRatio = 85f;
    fAISingleBulletDelay = 1f;
    fAIRandomSingleBulletDelay = 0.7f;

    fShootLightScale =  500.0f;
  }

  void InitializeZoomer()
  {
    // The cast throws ClassCastException if CreateObject returns anything other than a
    // ZoomerSniperStep.
    ZoomerSniperStep cZoomerSniper = (ZoomerSniperStep) CreateObject("ZoomerSniperStep");
    cZoomerSniper.cOwner = this;

    cZoomerSniper.aZoomFactors = aSniperZoomFactors;

    cZoomer = cZoomerSniper;
    cZoomer.Reset();
  }

  public void OnRemoveFromInventory()
  {
    // The cast to Player below requires an owner that passes these PlayerHUD checks to also be a
    // Player.
    if ((Owner != null) && Owner instanceof PlayerHUD && ((PlayerHUD) Owner).HUD != null)
    {
      HUDSniper cHud = ((PlayerHUD) Owner).HUD.GetHUDSniper();
      if (cHud != null)
      {
        if (cHud.bActiveFlag)
        {
          ((Player) Owner).RestoreViewAfterAiming();
        }
      }
    }

    super.OnRemoveFromInventory();
  }

  void SetSendClientAmmoMode()
  {
    bSendClientAmmoReliable = true;
  }

  void MessageNewServerFire()
  {
    MessageNew(100);
  }

  void SetParams()
  {
    fRecoilShiftChange = 0.06f;
    fDamage = sm_fDefaultDamage;
    fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
    fRange = sm_fDefaultRange;
    fBulletSpeed = sm_fDefaultBulletSpeed;
    fRateOfFire = sm_fDefaultRateOfFire;
    eBulletType = 3;
    nCapacity = sm_nDefaultCapacity;
    bMountable = true;
    m_fEffectiveRange = sm_fDefaultEffectiveRange;
    m_fDamageDropRatio = sm_fDefaultDamageDropRatio;
    fNoiseShot = 9000f;
    fNoiseHit = 1500f;
  }
}
