/**
 * Configures a rifle-type weapon on top of WeaponShotgun and sets bPumpAction. The constructor
 * alone fills the inherited fields for shot count, spray, ballistics, sounds, effects and AI, and
 * the base class acts on them.
 */
public class WeaponRifleShotgun extends WeaponShotgun
{

  WeaponRifleShotgun()
  {
    MeshName = "Data/Meshes/Equipment/TPP_NoNMk12_Shotgun.3DA";

    m_nFireMode = 1;

    nInvIndex = 5;
    sName = "&W_N_SHOTGUN&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 120.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 2;
    nCellsWidth = 7;

    nType = EWeaponType._RIFLE;
    bPumpAction = true;

    SetBaseAcc(2.6f);
    SetAimAcc(1.8f);
    SetRecoilAccChange(4.0f);
    SetAccuracyChangeSpeed(8.0f);

    fRecoilShiftChange = 0.05f;
    fDamage = 50;
    // Copied from fDamage at this point, giving 50.
    fPhysicsSimDamage = fDamage;
    fRange = 15000;
    fBulletSpeed = 90000;
    fRateOfFire = 50;
    eBulletType = 6;
    nCapacity = 9;

    fNoiseShot = 7000f;
    fNoiseHit = 800f;

    fShotSpray = 0.04f;
    nShots = 7;

    sFPPHandsClass = "FPPHandsShotgun";
    sSoundShoot = "Data/Sounds/Weapon/R01_Fire";
    sSoundReload = "Data/Sounds/Weapon/R01_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R01_Click";
    fMinShootSound = 200.0f;
    fMaxShootSound = 10000.0f;

    sFXCombName = "FXGrzebienRifleShotgun";

    nAIFireModes = 3;
    nAIReadinessToAim = 50;
    nAIReadinessToStopAiming = 50;

    fShootLightScale =  500.0f;
  }

  /**
   * Has an empty body, so calling it on this weapon applies nothing.
   */
  void ApplyNetParams()
  { }
}
