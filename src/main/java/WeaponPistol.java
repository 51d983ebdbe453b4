/**
 * Standard pistol whose tunable numbers live in class-wide static defaults. The public static
 * setters change only those defaults. SetParams copies them into instance fields, and the
 * constructor calls it partway through. A new value therefore reaches pistols built after the
 * change, or any pistol on which SetParams runs again. Fields that the constructor assigns after
 * SetParams override what SetParams wrote.
 */
public class WeaponPistol extends WeaponBullet {
    // Design-specific
    private static float sm_fDefaultDamage = 40.0f;
    /**
     * Copied from the damage once at class initialisation, so it starts at 40; a later SetDamage
     * leaves it unchanged.
     */
    private static float sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage;
    private static float sm_fDefaultRange = 15000.0f;
    private static float sm_fDefaultBulletSpeed = 100000.0f;
    private static float sm_fDefaultRateOfFire = 400.0f;
    private static int sm_nDefaultCapacity = 12;

    /**
     * Fixed at the initial 15000 range; SetRange does not move it, and only SetEffectiveRange
     * does.
     */
    private static float sm_fDefaultEffectiveRange = sm_fDefaultRange;
    private static float sm_fDefaultDamageDropRatio = 1.0f;

    public static void SetDamage(float fVal) {
        sm_fDefaultDamage = fVal;
    }
    public static void SetPhysicsSimDamage(float fVal) {
        sm_fDefaultPhysicsSimDamage = fVal;
    }
    public static void SetRange(float fVal) {
        sm_fDefaultRange = fVal;
    }
    public static void SetBulletSpeed(float fVal) {
        sm_fDefaultBulletSpeed = fVal;
    }
    public static void SetFireRate(float fVal) {
        sm_fDefaultRateOfFire = fVal;
    }
    public static void SetMagCapacity(int nVal) {
        sm_nDefaultCapacity = nVal;
    }

    public static void SetEffectiveRange(float fVal) {
        sm_fDefaultEffectiveRange = fVal;
    }
    public static void SetDamageDropRatio(float fVal) {
        sm_fDefaultDamageDropRatio = fVal;
    }


    // ----- INITIALIZERS ------------------------------------------------------------------------------
    WeaponPistol() {
        m_nFireMode = 1;
        bCutBodyParts = false;
        MeshName = "Data/Meshes/_Weapons/Colt 945.3DA";
        nType = EWeaponType._PISTOL;
        nWeaponSlot = 1;
        nCategoryIndex = 0;

        m_bAimCrossEnabled = false;

        nInvIndex = 2;
        sName = "&W_N_PISTOL&";
        sTexFileName = null;
        nOnTexPosX = 0;
        nOnTexPosY = 0;
        nTexSizeX = 256.0f;
        nTexSizeY = 256.0f;
        nCellsHeight = 2;
        nCellsWidth = 3;

        SetBaseAcc(2.8f);
        SetAimAcc(1.4f);
        SetRecoilAccChange(1.6f);

        SetAccuracyChangeSpeed(7.0f);

        SetBaseAccSP(2.0f);
        SetAimAccSP(0.7f);
        SetRecoilAccChangeSP(2.0f);

        SetAccuracyChangeSpeedSP(8.0f);

        // The noise values set below replace the ones written here, so a new pistol ends with 300
        // shot and 200 hit noise, not 9000 and 1500.
        SetParams();

        nSoundShoot = 1;
        sSoundShoot = "Data/Sounds/_weapons/P01_Fire";
        sSoundShootPlayer = "Data/Sounds/_weapons/P01p_Fire";
        sSoundReload = "Data/Sounds/_weapons/P01_Reload";
        sSoundEmpty = "Data/Sounds/_weapons/P01_Click";
        fMinShootSound = 200.0f;
        fMaxShootSound = 7500.0f;
        fNoiseShot = 300.0f;
        fNoiseHit = 200.0f;
        sFPPHandsClass = "FPPHandsPistol_b";

        sFXCombName = "FXGrzebienPistol";
        sFXCombNamePlayer = "FXGrzebienPistol";

        nAIFireModes = 1;
        fShootLightScale = 200.0f;
    }
    // -------------------------------------------------------------------------------------------------

    void SetParams() {
        fRecoilShiftChange = 0.06f;

        // Reads the statics at call time, so setter calls made after construction do not reach
        // this instance until SetParams runs again.
        fDamage = sm_fDefaultDamage;
        fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
        fRange = sm_fDefaultRange;
        fBulletSpeed = sm_fDefaultBulletSpeed;
        fRateOfFire = sm_fDefaultRateOfFire;
        eBulletType = 0;
        nCapacity = sm_nDefaultCapacity;
        bMountable = true;
        nRoundShots = 1;

        m_fEffectiveRange = sm_fDefaultEffectiveRange;
        m_fDamageDropRatio = sm_fDefaultDamageDropRatio;

        // Overwritten by the constructor right after this call; these values hold only when
        // SetParams is called again later.
        fNoiseShot = 9000.0f;
        fNoiseHit = 1500.0f;
    }
}
