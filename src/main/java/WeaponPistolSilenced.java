/**
 * Silenced pistol configured entirely with fixed values in its constructor, with no static
 * defaults, setters or SetParams. Every number is set in place, in a single pass.
 */
public class WeaponPistolSilenced extends WeaponBullet {
    // ----- INITIALIZERS ------------------------------------------------------------------------------
    WeaponPistolSilenced() {
        m_nFireMode = 1;
        bCutBodyParts = false;
        MeshName = "Data/Meshes/Equipment/TPPpistol.3DA";
        nType = EWeaponType._PISTOL;
        nWeaponSlot = 1;
        nCategoryIndex = 0;

        m_bAimCrossEnabled = false;

        nInvIndex = 3;
        sName = "&W_N_PISTOL_SILENCED&";
        sTexFileName = null;
        nOnTexPosX = 60;
        nOnTexPosY = 0;
        nTexSizeX = 256.0f;
        nTexSizeY = 256.0f;
        nCellsHeight = 2;
        nCellsWidth = 4;

        SetBaseAcc(4.5f);
        SetAimAcc(1.5f);
        SetRecoilAccChange(1.5f);

        SetAccuracyChangeSpeed(7.0f);

        SetBaseAccSP(3.5f);
        SetAimAccSP(0.9f);
        SetRecoilAccChangeSP(2.0f);

        SetAccuracyChangeSpeedSP(8.0f);

        fRecoilShiftChange = 0.015f;

        fDamage = 35.0f;
        // Assigned after fDamage, so it copies 35; swapping the two lines would copy whatever
        // fDamage held before.
        fPhysicsSimDamage = fDamage;
        // Effective range and damage drop ratio are never set here, so they keep the values
        // inherited from WeaponBullet.
        fRange = 12500.0f;
        fBulletSpeed = 100000.0f;
        fRateOfFire = 400.0f;
        eBulletType = 0;
        nCapacity = 18;
        nRoundShots = 1;
        bMountable = true;
        fNoiseShot = 500.0f;
        fNoiseHit = 200.0f;
        sFPPHandsClass = "FPPHandsPistol";
        sSoundShoot = "Data/Sounds/Weapon/P02_Fire";
        sSoundReload = "Data/Sounds/Weapon/P02_Reload";
        sSoundEmpty = "Data/Sounds/Weapon/P02_Click";

        sFXCombName = "FXGrzebienPistolSilenced";
        sFXCombNamePlayer = "FXGrzebienPistolSilenced";

        fMinShootSound = 200.0f;
        fMaxShootSound = 7500.0f;

        nAIFireModes = 1;
        fShootLightScale = 30.0f;
    }
    // -------------------------------------------------------------------------------------------------
}
