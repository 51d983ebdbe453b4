/**
 * Configures one rifle-type bullet weapon entirely in its constructor by assigning inherited
 * fields and calling the accuracy setters from WeaponBullet. It declares no methods of its own, so
 * firing, reloading and aiming behaviour come from the base classes reading these values.
 */
public class WeaponRifleMachineGun extends WeaponBullet
{

  WeaponRifleMachineGun()
  {
    m_nFireMode = 2;

    MeshName = "Data/Meshes/Equipment/TPP_NLC13_AssaultRiffle.3DA";
    nType = EWeaponType._RIFLE;
    nInvIndex = 12;
    sName = "&W_N_MASHINE_GUN&";

    sTexFileName = null;
    nOnTexPosX = 0.0f;
    nOnTexPosY = 160.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 8;

    SetBaseAcc(2.4f);
    SetAimAcc(1.6f);
    SetRecoilAccChange(0.8f);
    SetAccuracyChangeSpeed(5.8f);

    SetBaseAccSP(1.5f);
    SetAimAccSP(0.8f);
    SetRecoilAccChangeSP(1.1f);
    SetAccuracyChangeSpeedSP(6.0f);

    fRecoilShiftChange = 0.018f;
    fDamage = 90;
    // Copies fDamage's value as it stands here, so a later change to fDamage does not carry over
    // to the physics damage.
    fPhysicsSimDamage = fDamage;
    fRange = 40000;
    fBulletSpeed = 10000;
    fRateOfFire = 400;
    eBulletType = 3;
    nCapacity = 70;

    fNoiseShot = 8000f;
    fNoiseHit = 1000f;

    sFPPHandsClass = "FPPHandsGauss";
    sSoundShoot = "Data/Sounds/Weapon/R08_Fire";
    sSoundReload = "Data/Sounds/Weapon/R08_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R08_Click";
    fMinShootSound = 500.0f;
    fMaxShootSound = 25000.0f;

    sFXCombName = "FXGrzebienRifleMachineGun";

    nAIFireModes = 2;
    nAIReadinessToAim  = 0;
    nAIReadinessToStopAiming  = 100;

    fShootLightScale =  500.0f;
  }
}
