/**
 * Configures a rifle-type bullet weapon through its constructor alone. Compared with the short
 * rifle beside it, it has much lower shot noise, a smaller shot sound range and a weaker shot
 * light. It keeps the same fire rate of 900 and magazine of 50.
 */
public class WeaponRifleShortSilenced extends WeaponBullet
{


  WeaponRifleShortSilenced()
  {
    MeshName = "Data/Meshes/Equipment/TPPpistol3.3DA";

    m_nFireMode = 2;

    nType = EWeaponType._RIFLE;
    nInvIndex = 7;
    sName = "&W_N_RIFLE_SHORT_SILENCED&";
    sTexFileName = null;
    nOnTexPosX = 100.0f;
    nOnTexPosY = 40.0f;
    nTexSizeX = 256.0f;
    nTexSizeY = 256.0f;
    nCellsHeight = 3;
    nCellsWidth = 7;

    // Both operands are float constants, so the product is folded at compile time into a base
    // accuracy of 3.75.
    SetBaseAcc(2.5f * 1.5f);
    SetAimAcc(1.75f);
    SetRecoilAccChange(1.3f);
    SetAccuracyChangeSpeed(11.0f);

    SetBaseAccSP(2.0f);
    SetAimAccSP(1.5f);
    SetRecoilAccChangeSP(1.5f);
    SetAccuracyChangeSpeedSP(12.0f);

    fRecoilShiftChange = 0.020f;
    fDamage = 35;
    // Copied once from fDamage, so both start at 35 and are independent after this.
    fPhysicsSimDamage = fDamage;
    fRange = 20000;
    fBulletSpeed = 100000;
    fRateOfFire = 900;
    eBulletType = 0;
    nCapacity = 50;
    bMountable = true;

    fNoiseShot = 500f;
    fNoiseHit = 400f;

    sFPPHandsClass = "FPPHandsPistol3";
    sSoundShoot = "Data/Sounds/Weapon/R03_Fire";
    sSoundReload = "Data/Sounds/Weapon/R03_Reload";
    sSoundEmpty = "Data/Sounds/Weapon/R03_Click";

    fMinShootSound = 200.0f;
    fMaxShootSound = 10000.0f;

    sFXCombName = "FXGrzebienRifleShortSilenced";

    nAIFireModes = 3;
    nAIReadinessToAim = 90;
    nAIReadinessToStopAiming = 90;

    fShootLightScale =  100.0f;
  }

}
