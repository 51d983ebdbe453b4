/**
 * Heavy pistol built like the standard one. Static defaults with public static setters are copied
 * into instance fields by SetParams, which the constructor calls before it sets hands, sounds and
 * effects. Unlike the standard pistol, the constructor does not reassign noise afterwards, so the
 * 6000 shot and 500 hit noise from SetParams remain. Setter changes reach only instances whose
 * SetParams runs after them.
 */
public class WeaponPistolHeavy extends WeaponBullet {
    // Design-specific
    private static float sm_fDefaultDamage = 150.0f;
    /**
     * Evaluated once at class load as 150 / 3 = 50; a later SetDamage does not recompute it.
     */
    private static float sm_fDefaultPhysicsSimDamage = sm_fDefaultDamage / 3f;
    private static float sm_fDefaultRange = 25000.0f;
    private static float sm_fDefaultBulletSpeed = 100000.0f;
    private static float sm_fDefaultRateOfFire = 180.0f;
    private static int sm_nDefaultCapacity = 8;

    /**
     * Starts equal to the 25000 range; SetRange leaves it alone, and only SetEffectiveRange moves
     * it.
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
    WeaponPistolHeavy() {
        m_nFireMode = 1;
        bCutBodyParts = false;
        MeshName = "Data/Meshes/_Weapons/Desert Eagle.3DA";
        nType = EWeaponType._PISTOL;
        nWeaponSlot = 1;
        nCategoryIndex = 1;

        m_bAimCrossEnabled = false;

        nInvIndex = 4;
        sName = "&W_N_PISTOL_HEAVY&";
        sTexFileName = null;
        nOnTexPosX = 140;
        nOnTexPosY = 0;
        nTexSizeX = 256.0f;
        nTexSizeY = 256.0f;
        nCellsHeight = 2;
        nCellsWidth = 4;

        SetBaseAcc(2.6f);
        SetAimAcc(1.0f);
        SetRecoilAccChange(4.0f);

        SetAccuracyChangeSpeed(8.0f);

        SetBaseAccSP(2.0f);
        SetAimAccSP(0.5f);
        SetRecoilAccChangeSP(5.0f);

        SetAccuracyChangeSpeedSP(12.0f);

        // Copies the current static defaults; values set below are not touched by it.
        SetParams();

        sFPPHandsClass = "FPPHandsPistol2";

        nSoundShoot = 1;
        sSoundShoot = "Data/Sounds/_weapons/P03_Fire";
        sSoundShootPlayer = "Data/Sounds/_weapons/P03p_Fire";
        sSoundReload = "Data/Sounds/_weapons/P03_Reload";
        sSoundEmpty = "Data/Sounds/_weapons/P03_Click";
        fMinShootSound = 200.0f;
        fMaxShootSound = 15000.0f;

        sFXCombName = "FXGrzebienPistolHeavy";
        sFXCombNamePlayer = "FXGrzebienPistolHeavy";

        nAIFireModes = 1;
        fShootLightScale = 300.0f;
    }
    // -------------------------------------------------------------------------------------------------

    void SetParams() {
        fRecoilShiftChange = 0.15f;

        // Read from the statics each call, so a SetDamage made earlier takes effect here, while
        // the physics damage keeps its own separate value.
        fDamage = sm_fDefaultDamage;
        fPhysicsSimDamage = sm_fDefaultPhysicsSimDamage;
        fRange = sm_fDefaultRange;
        fBulletSpeed = sm_fDefaultBulletSpeed;
        fRateOfFire = sm_fDefaultRateOfFire;
        eBulletType = 1;
        nCapacity = sm_nDefaultCapacity;
        bMountable = true;
        nRoundShots = 1;

        m_fEffectiveRange = sm_fDefaultEffectiveRange;
        m_fDamageDropRatio = sm_fDefaultDamageDropRatio;

        // These are the noise values a heavy pistol keeps, because the constructor does not
        // overwrite them.
        fNoiseShot = 6000.0f;
        fNoiseHit = 500.0f;
    }
}
