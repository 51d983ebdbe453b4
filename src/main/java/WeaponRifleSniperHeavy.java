/**
 * Configures a rifle-type sniper weapon with fixed per-instance values set in the constructor.
 * InitializeZoomer builds a ZoomerSniperSmooth from this instance's zoom range, multiplier and
 * time and speed arrays. On removal from inventory it restores the player's aiming view if the
 * sniper HUD is active, then defers to the base class.
 */
public class WeaponRifleSniperHeavy extends WeaponBullet
{
  public float fZoomMin = 6f;
  public float fZoomMax = 32f;
  public float fZoomMul = 2f;

  /**
   * Both arrays hold three entries and reach the zoomer by reference, so editing them later
   * changes a zoomer already built.
   */
  public float[] aZoomTimeThreshold = new float [] { 0.5f, 1f, 2f };
  public float[] aZoomSpeedValue = new float [] { 1f, 2f, 10f };

  WeaponRifleSniperHeavy()
  {
    m_nFireMode = 1;
    m_bCanSwitchFireMode = false;

    MeshName = "Data/Meshes/Equipment/TPPsniper2.3DA";
    nType = EWeaponType._RIFLE;
    nWeaponSlot = 4;
    nCategoryIndex = 0;

    m_bAimCrossEnabled = false;
    nInvIndex = 10;
    sName = "&W_N_SNIPER_HEAVY&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 40.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 10;

    SetBaseAcc(7.0f);
    SetAimAcc(0.0f);
    SetRecoilAccChange(4.0f);
    SetAccuracyChangeSpeed(8.0f);

    fRecoilShiftChange = 0.08f;
    fDamage = 220;
    // Half of fDamage, so 220 gives 110.
    fPhysicsSimDamage = fDamage / 2;
    fRange = 90000f;
    fBulletSpeed = 100000;
    fRateOfFire = 45;
    eBulletType = 3;
    nCapacity = 8;
    bMountable = true;
    fNoiseShot = 9000f;
    fNoiseHit = 1700f;

    sFPPHandsClass = "FPPHandsSniper2";
    sSoundShoot = "Data/Sounds/Weapon/R06_Fire";
    sSoundReload = "Data/Sounds/Weapon/R06_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R06_Click";
    fMinShootSound = 500.0f;
    fMaxShootSound = 40000.0f;

    sFXCombName = "FXGrzebienRifleSniperHeavy";
    sFXCombNamePlayer = sFXCombName;

    nAIFireModes = 1;
    nAIMaxSingleFireBullets = 1;
    nAIReadinessToAim = 99;
    nAIReadinessToStopAiming = 0;
    fAIEffectiveRange = 25000;

    fShootLightScale =  600.0f;
  }

  void InitializeZoomer()
  {
    ZoomerSniperSmooth cZoomerSniper = (ZoomerSniperSmooth) CreateObject("ZoomerSniperSmooth");
    cZoomerSniper.cOwner = this;

    cZoomerSniper.aZoomSpeedTime = aZoomTimeThreshold;
    cZoomerSniper.aZoomSpeedValue = aZoomSpeedValue;
    cZoomerSniper.fZoomMax = fZoomMax;
    // The zoomer's initial zoom comes from fZoomMin, which is 6.
    cZoomerSniper.fInitialZoom = fZoomMin;
    cZoomerSniper.cOwner = this;
    cZoomerSniper.fZoomMul = fZoomMul;

    cZoomer = cZoomerSniper;
    // Reset runs only after all zoomer fields are assigned.
    cZoomer.Reset();
  }

  public void OnRemoveFromInventory()
  {
    // Casting Owner to Player inside this block requires a PlayerHUD owner to be a Player as well.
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

 }
