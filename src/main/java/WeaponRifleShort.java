/**
 * Sets up a rifle-type bullet weapon in a single constructor. It fills inherited fields for mesh,
 * inventory icon, accuracy, ballistics, sounds, effects and AI firing. The class adds no behaviour
 * of its own; the base class acts on these values.
 */
public class WeaponRifleShort extends WeaponBullet
{

  WeaponRifleShort()
  {
    MeshName = "Data/Meshes/Equipment/TPPpistol3_b.3DA";

    m_nFireMode = 2;

    nType = EWeaponType._RIFLE;
    nInvIndex = 6;
    sName = "&W_N_RIFLE_SHORT&";
    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 40.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 5;

    SetBaseAcc(2.0f);
    SetAimAcc(1.4f);
    SetRecoilAccChange(0.8f);
    SetAccuracyChangeSpeed(10.0f);

    SetBaseAccSP(1.5f);
    SetAimAccSP(1.0f);
    SetRecoilAccChangeSP(1.0f);
    SetAccuracyChangeSpeedSP(10.0f);

    fRecoilShiftChange = 0.015f;
    fDamage = 40;
    // Takes fDamage's current value of 40, after which the two fields are independent.
    fPhysicsSimDamage = fDamage;
    fRange = 15000;
    fBulletSpeed = 100000;
    fRateOfFire = 900;
    eBulletType = 0;
    nCapacity = 50;
    bMountable = true;

    fNoiseShot = 5000f;
    fNoiseHit = 600f;

    sFPPHandsClass = "FPPHandsPistol3_b";
    sSoundShoot = "Data/Sounds/Weapon/R02_Fire";
    sSoundReload = "Data/Sounds/Weapon/R02_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R02_Click";
    fMinShootSound = 500.0f;
    fMaxShootSound = 20000.0f;

    sFXCombName = "FXGrzebienRifleShort";

    nAIFireModes = 3;
    // Burst delay and burst time are each set next to a separate random amount, 0.5 and 0.1 here,
    // for the AI to read.
    fAIBurstFireDelay = 1.5f;
    fAIRandomBurstFireDelay = 0.5f;
    fAIBurstTime = 0.3f;
    fAIRandomBurstTime = 0.1f;
    nAIReadinessToAim = 90;
    nAIReadinessToStopAiming = 90;

    fShootLightScale =  400.0f;
  }
}
