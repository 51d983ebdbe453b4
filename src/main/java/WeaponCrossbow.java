/**
 * Crossbow: a silent, scoped weapon shooting one bolt at a time from an eight-bolt magazine. The
 * bolt flies, so its hit arrives after the flight time (WeaponBulletSniper).
 */
public class WeaponCrossbow extends WeaponBulletSniper
{
  /**
   * Zoom steps of the scope, lowest first.
   */
  public float[] aCrossbowZoomFactors =
  {
    3f,
    6f
  };

  WeaponCrossbow()
  {
    // Fire mode is single and fixed: one bolt per pull.
    m_nFireMode = 1;
    m_bCanSwitchFireMode = false;

    MeshName = "Data/Meshes/_Weapons/Crossbow.3DA";
    nType = EWeaponType._RIFLE;
    nWeaponSlot = 4;
    nCategoryIndex = 1;

    m_bAimCrossEnabled = false;
    nInvIndex = 9;     // the sniper family
    sName = "&W_N_CROSSBOW&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 180.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 2;
    nCellsWidth = 7;

    SetBaseAcc(4.0f);
    SetAimAcc(0.2f);
    SetRecoilAccChange(1.0f);
    SetAccuracyChangeSpeed(8.0f);

    fRecoilShiftChange = 0.01f;
    fDamage = 150;
    // Physics objects take the same 150 as a hit.
    fPhysicsSimDamage = fDamage;
    fRange = 20000;
    // The bolt keeps full effect to the end of its range.
    m_fEffectiveRange = fRange;
    // slow bolt: the hit comes late over a distance
    fBulletSpeed = 8000;
    // At fBulletSpeed 8000, a target 8000 away is one second of flight.
    fHitDelayClamp = 1.0f;
    fRateOfFire = 40;
    eBulletType = 12;   // bolts (AmmoBolt)
    nCapacity = 8;

    // hardly any sound on the shot
    fNoiseShot = 200f;
    fNoiseHit = 600f;

    sFPPHandsClass = "FPPHandsCrossbow";
    sSoundShoot = "Data/Sounds/_weapons/Crossbow_Fire";
    sSoundShootPlayer = "";
    sSoundReload = "Data/Sounds/_weapons/Crossbow_Reload";
    sSoundEmpty = "Data/Sounds/_weapons/Crossbow_Click";
    fMinShootSound = 100.0f;
    fMaxShootSound = 2000.0f;

    sFXCombName = null;

    // The AI fires one bolt per burst and aims almost always (readiness 99).
    nAIFireModes = 1;
    nAIMinSingleFireBullets = 1;
    nAIMaxSingleFireBullets = 1;
    nAIReadinessToAim = 99;
    nAIReadinessToStopAiming = 0;

    // A scale of 0 means the shot gives no muzzle light.
    fShootLightScale = 0.0f;
  }

  /**
   * Stepped scope zoom sharing the weapon's zoom array.
   */
  void InitializeZoomer()
  {
    ZoomerSniperStep cZoomerScope = (ZoomerSniperStep) CreateObject("ZoomerSniperStep");
    cZoomerScope.cOwner = this;
    // The array is shared by reference, so changing aCrossbowZoomFactors changes the scope's
    // steps.
    cZoomerScope.aZoomFactors = aCrossbowZoomFactors;
    cZoomer = cZoomerScope;
    // Reset runs after the factors are set, so the scope starts from this array.
    cZoomer.Reset();
  }

  void ApplyNetParams()
  { }
}
