/**
 * Silenced submachine gun with three fire modes: single, three-round burst and automatic. Burst
 * and automatic are both fire mode 2 and differ by nRoundShots (3 or 0), as the HUD reads them.
 */
public class WeaponSilencedMP5 extends WeaponBullet
{

  WeaponSilencedMP5()
  {
    MeshName = "Data/Meshes/_Weapons/MP5SD.3DA";

    // The gun starts in fire mode 2 with nRoundShots 3, the three-round burst.
    m_nFireMode = 2;
    nRoundShots = 3;

    nType = EWeaponType._PISTOL;
    nWeaponSlot = 2;
    nCategoryIndex = 1;
    nInvIndex = 7;     // the silenced short-rifle family
    sName = "&W_N_MP5&";
    sTexFileName = null;
    nOnTexPosX = 100.0f;
    nOnTexPosY = 40.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 6;

    SetBaseAcc(2.5f);
    SetAimAcc(1.5f);
    SetRecoilAccChange(1.2f);
    SetAccuracyChangeSpeed(11.0f);

    fRecoilShiftChange = 0.015f;
    fDamage = 30;
    fPhysicsSimDamage = fDamage;
    fRange = 15000;
    fBulletSpeed = 100000;
    fRateOfFire = 800;
    eBulletType = 13;   // 9mm Parabellum
    nCapacity = 30;
    bMountable = true;

    // silenced: the shot is hardly louder than the hit
    fNoiseShot = 400f;
    fNoiseHit = 400f;

    sFPPHandsClass = "FPPHandsMP5SD";
    sSoundShoot = "Data/Sounds/Weapon/R03_Fire";
    sSoundReload = "Data/Sounds/Weapon/R03_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R03_Click";
    fMinShootSound = 200.0f;
    fMaxShootSound = 8000.0f;

    sFXCombName = "FXGrzebienRifleShortSilenced";

    // The AI may use all three modes.
    nAIFireModes = 3;
    nAIReadinessToAim = 90;
    nAIReadinessToStopAiming = 90;

    // The shot still lights its surroundings, unlike the crossbow's zero.
    fShootLightScale =  100.0f;
  }

  /**
   * Cycles single -> burst of three -> automatic -> single.
   */
  void SwitchMode()
  {
    if (m_nFireMode == Weapon._FIREMODE_SINGLE)
    {
      m_nFireMode = Weapon._FIREMODE_BURST;
      nRoundShots = 3;
      // The message is only shown when someone holds the weapon.
      if (Owner != null) Owner.TextMessage(Text.Get("&FIREMODE_BURST&"));
    }
    else if (nRoundShots == 3)
    {
      // Automatic stays fire mode 2 and differs from burst only by nRoundShots 0.
      nRoundShots = 0;
      if (Owner != null) Owner.TextMessage(Text.Get("&FIREMODE_AUTO&"));
    }
    else
    {
      m_nFireMode = Weapon._FIREMODE_SINGLE;
      // Any mode that is neither single nor burst goes back to single with nRoundShots 0.
      nRoundShots = 0;
      if (Owner != null) Owner.TextMessage(Text.Get("&FIREMODE_SINGLE&"));
    }
  }
}
