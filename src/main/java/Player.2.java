public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor,
        ipar_FallDamage {
    LightObject cLightWeapon = null;
    public static int nScore = 0;
    ImplantSystem cImplantSystem = null;
    float m_fStepDurationCrawl = 1.0f;
    float m_fStepDurationDuck = 1.0f;
    float m_fStepDurationWalk = 1.0f;
    float m_fStepDurationRun = 1.0f;
    byte nFiring = 0;
    public float m_fMaxStamina = 5000.0f;
    float m_fLastIdleInteruptTime = 0.0f;
    protected int m_nInSafespots = 0;
    GameInitInfo cGameInitInfo = null;
    BaseAnimations HandsAnims = null;
    BaseAnimations Anims = null;
    public float fSpeedMult = 1.0f;
    CameraPlayer Camera = null;
    byte nCameraGameMode = 1;
    byte nRenderMode = 0;
    Vector vOldForward = new Vector();
    boolean m_bMeleeAttack = false;
    protected boolean m_bIsThrowingGrenade;
    boolean bInMovie;

    void RemoveSpeaker() {
        if(m_cPlayerSpeaker != null) {
            m_cPlayerSpeaker.DetachFromParent();
            m_cPlayerSpeaker.delete();
            m_cPlayerSpeaker = null;
        }
    }

    void OnDestroy() {
        super.OnDestroy();
        if(cLightWeapon != null) {
            // Cancels any pending DeactivateLight so it cannot run against the deleted light.
            DisableCallMethod(METHOD_DeactivateLight);
            cLightWeapon.delete();
            cLightWeapon = null;
        }
        if(aWeaponHands != null) {
            for(int i = 0;i < aWeaponHands.length;i++) {
                BaseAnimations anim = aWeaponHands[i];
                if(anim != null) {
                    // Only the hand meshes are freed; the array entries themselves stay in place.
                    if(anim.cMesh != null) {
                        anim.cMesh.delete();
                        anim.cMesh = null;
                    }
                }
            }
        }
    }

    public void OnCreate(GameObject clocalCreator) {
        cLightWeapon = (LightObject) CreateObject("LightObject");
        cLightWeapon.EnableDynLight(false);
        cImplantSystem = (ImplantSystem) CreateObject(m_cImplantSystemClass.getName());
        m_nInSafespots = 0;
        if(clocalCreator instanceof ChromeModule) {
            cGameInitInfo = ((ChromeModule)clocalCreator).cGameInitInfo;
            // With no init info on the module, a single-player one is created and stored on the
            // module, so later readers share it. A creator of neither type leaves cGameInitInfo
            // null.
            if(cGameInitInfo == null) {
                ((ChromeModule)clocalCreator).cGameInitInfo = new GameInitInfoSingle("Data/LevelsSingle_T.scr");
                cGameInitInfo = ((ChromeModule)clocalCreator).cGameInitInfo;
            }
        } else  if(clocalCreator instanceof ChromeInventoryMenu) {
            cGameInitInfo = ((ChromeInventoryMenu)clocalCreator).MenuModule.cGameInitInfo;
        }
    }

    void SetupElementIDs() {
        nLeftHandID = GetElementID("Left_hand");
        nRightHandID = GetElementID("Right_hand");
        // Falls back to a second element name when "Left_hand" is absent. If both are absent the
        // id stays -1.
        if(nLeftHandID == -1) {
            nLeftHandID = GetElementID("light_hand");
        }
        iRootBoneElem = GetElementID("Bip01");
    }

    public void OnCreate() {
        CLASS_Ladder = GetClassID("Ladder");
        METHOD_MotionModeChanged = RegisterCallMethod("MotionModeChanged");
        METHOD_StartAiming = RegisterCallMethod("StartAiming");
        METHOD_WeaponReloaded = RegisterCallMethod("WeaponReloaded");
        METHOD_WeaponLeft = RegisterCallMethod("WeaponLeft");
        METHOD_WeaponGot = RegisterCallMethod("WeaponGot");
        METHOD_UpdateOverloadLevel = RegisterCallMethod("UpdateOverloadLevel");
        METHOD_StopSlowDown = RegisterCallMethod("StopSlowDown");
        METHOD_StopFire = RegisterCallMethod("StopFire");
        METHOD_UpdateSpeakerPos = RegisterCallMethod("UpdateSpeakerPos");
        METHOD_WalkToCrawlChange = RegisterCallMethod("WalkToCrawlChange");
        METHOD_AdjustSlomo = RegisterCallMethod("AdjustSlomo");
        METHOD_DegenerateStaminaStep = RegisterCallMethod("DegenerateStaminaStep");
        METHOD_MeleeReady = RegisterCallMethod("MeleeReady");
        METHOD_CheckForIdle = RegisterCallMethod("CheckForIdle");
        METHOD_DegenerateStamina = RegisterCallMethod("DegenerateStamina");
        METHOD_RegenerateStamina = RegisterCallMethod("RegenerateStamina");
        METHOD_DeactivateLight = RegisterCallMethod("DeactivateLight");
        METHOD_CheckStopThrowingGrenade = RegisterCallMethod("CheckStopThrowingGrenade");
        LogD("\n");
        // Every METHOD_ id must be registered before anything below schedules one.
        // CameraModeChanged, the idle check and OnDestroy all use these ids.
        super.OnCreate();

        CreateSpeaker();
        // nScore is static, so creating any Player resets the score shared by all instances.
        nScore = 0;

        // The hands must exist before CameraModeChanged(-1) below, which dereferences
        // HandsAnims.cMesh before its null check.
        InitilizeFPP();
        SetAnimationType();
        SetupElementIDs();
        // Seven entries, but only 0 to 5 are assigned. Entry 6 keeps Java's default 0, so its
        // first frame is looked up for sequence id 0. Entries 1/2 and 0/4 share a sequence.
        aAnimFrame = new int[7];
        aAnimFrameSeqenceID = new int[7];
        aAnimFrameSeqenceID[0] = GetAnimID(CharacterAnims.ROOT_BONE, "Rwns");
        aAnimFrameSeqenceID[1] = GetAnimID(CharacterAnims.ROOT_BONE, "Rcns");
        aAnimFrameSeqenceID[2] = GetAnimID(CharacterAnims.ROOT_BONE, "Rcns");
        aAnimFrameSeqenceID[3] = GetAnimID(CharacterAnims.ROOT_BONE, "Rdns");
        aAnimFrameSeqenceID[4] = GetAnimID(CharacterAnims.ROOT_BONE, "Rwns");
        aAnimFrameSeqenceID[5] = GetAnimID(CharacterAnims.ROOT_BONE, "Rrns");
        for(int i = 0;i<7;i++)
            aAnimFrame[i] = GetFirstFrame(aAnimFrameSeqenceID[i]);
        UpdateEllipsoidAndMaxClimbAngle();

        CameraModeChanged((byte)-1);
        SetFlag(2048);
        ClearFlag(256);
        SetCollFlags(1048576);
        SetCollFlags(16777216);
        for(int i = 0;i<WEAPONS_COUNT;i++)
            aEnemyDeceased[i] = 0;
        MoveElementBoxSide(GetMeshElemFromBoneID((byte)1), 0, -10.0f);
        MoveElementBoxSide(GetMeshElemFromBoneID((byte)2), 0, -10.0f);
        InitDeathCameraEyeDummy();
        InitZoomAim();
        SetLODCoeff(0.09f);
        // These override whatever super.OnCreate set. Entry 0 is left unchanged.
        aMotionVelocity[1] = 225.0f;
        aMotionVelocity[2] = 110.0f;
        aMotionVelocity[3] = 225.0f;
        aMotionVelocity[4] = 500.0f;
        aMotionVelocity[5] = 0.0f;
        aMotionVelocity[6] = 170.0f;
        // Starts the idle clock now; the first idle check runs 10 seconds later.
        m_fLastIdleInteruptTime = GetModule().GetTime();
        CallMethodIn(METHOD_CheckForIdle, 10.0f);

        // A missing file, or a missing keyword, leaves that step duration at 1.0. A keyword that
        // appears twice keeps its last value. The parse tree is freed once read.
        ParseKeyword Root = GameObject.ParseFile("Data\\Sounds\\_player\\_steps\\Sounds.scr");
        if(Root != null) {
            for(ParseKeyword Key = Root; Key != null; Key = Key.GetNext()) {
                if(Key.Equals("Crawl")) {
                    m_fStepDurationCrawl = Key.GetFParam(0);
                } else
                    if(Key.Equals("Duck")) {
                        m_fStepDurationDuck = Key.GetFParam(0);
                    } else
                        if(Key.Equals("Walk")) {
                            m_fStepDurationWalk = Key.GetFParam(0);
                        } else
                            if(Key.Equals("Run")) {
                                m_fStepDurationRun = Key.GetFParam(0);
                            }
            }
            Root.delete();
        } else {
            GameObject.CrashLog("No file Data\\Sounds\\_player\\_steps\\Sounds.scr!\n");
        }
        Log("[Player.OnCreate] DONE \n");
    }

    protected ControlObject m_cPlayerSpeaker;

    void CreateSpeaker() {
        m_cPlayerSpeaker = (ControlObject) CreateObject("MeshObject");
        m_cPlayerSpeaker.SetName("SPEAKER");
        ((MeshObject)m_cPlayerSpeaker).LoadMesh("Data/interface/KameraTarget.3DA");
        m_cPlayerSpeaker.ActivateOnModule();
        m_cPlayerSpeaker.AttachAsChildTo(this);
        m_cPlayerSpeaker.SetPosition(new Vector(0.0f, 150.0f, 0.0f));
        m_cPlayerSpeaker.ClearFlag(1);
        m_cPlayerSpeaker.ClearFlag(8);
        m_cPlayerSpeaker.ClearFlag(32);
        ((MeshObject)m_cPlayerSpeaker).EnableRendering(false);
    }

    void SetAnimationType() {
        SetAnimType((byte)1, (byte)3, false);
        SetAnimType((byte)2, (byte)3, false);
        SetAnimType((byte)4, (byte)3, false);
        SetAnimType((byte)5, (byte)3, false);
        SetAnimType((byte)0, (byte)3, false);
    }

    float GetSpeedMult() {
        return fSpeedMult;
    }

    int FindWeaponByName(Class cWeaponClass) {
        // Matches by class name, not Class identity, and skips empty slots. A class that is not
        // found is added, so the result is a new slot or -1.
        for(int i = 0;i < nMaxFPPWeapons;i++) {
            BaseAnimations cAnim = aWeaponHands[i];
            if(cAnim != null && cAnim.cOwnerClass.getName().equals(cWeaponClass.getName())) {
                return i;
            }
        }
        return AddWeapon(cWeaponClass.getName());
    }

    /**
     * The new hands are written to slot nLastFPPWeapon, and then that index is returned and
     * advanced. At 31 the counter stops advancing, so every later weapon overwrites slot 31.
     * Returns -1, with nothing created, when no object of the class exists.
     */
    private int AddWeapon(String sWeaponClass) {
        Weapon cWeaponTemplate = (Weapon) GetObjectOfClass(sWeaponClass);
        if(cWeaponTemplate == null) {
            return -1;
        }
        FPPHands Hands = (FPPHands) CreateObject(cWeaponTemplate.sFPPHandsClass);
        Hands.SetPlayer(this);
        Hands.ActivateOnModule();
        Hands.ClearFlag(1);
        aWeaponHands[nLastFPPWeapon] = new BaseAnimationsDual(Hands, "Root", "", "", cWeaponTemplate.getClass(),
                CharacterAnims);
        // the last slot is reused once the table is full
        if(nLastFPPWeapon == 31) {
            CrashLog("WARNING! nLastFPPWeapon=" + nLastFPPWeapon + "\n");
            return nLastFPPWeapon;
        }
        return nLastFPPWeapon++;
    }

    void InitilizeFPP() {
        for(int i = 0;i < nMaxFPPWeapons;i++) {
            aWeaponHands[i] = null;
        }
        // Every slot is cleared but nLastFPPWeapon is not, so on a fresh Player the WeaponHands
        // entry goes to slot 0. If AddWeapon returns -1, this index throws
        // ArrayIndexOutOfBoundsException.
        HandsAnims = aWeaponHands[AddWeapon("WeaponHands")];
    }

    void CameraModeChanged(byte eMode) {
        LogD("camera mode changed: " + eMode + "\n");
        // Modes 4 and anything unlisted change nothing here except the speaker update below. Only
        // modes 0 and 1 set nCameraGameMode.
        switch(eMode) {
            case -1: // vehicle / zero / walker
                CharacterAnims.cMesh.ClearFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                CharacterAnims.cMesh.EnableRendering(false);
                if(HandsAnims != null) {
                    HandsAnims.cMesh.EnableRendering(false);
                } else {
                    LogD(" CMODE_VEHICLE/ZERO/WALKER: HandsAnims == null!\n");
                }
                if(ActiveWeapon != null) {
                    ActiveWeapon.EnableRendering(false);
                }
                nRenderMode = -1;
                break;
            case 0: // third person
                CharacterAnims.cMesh.SetFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                if(HandsAnims != null) {
                    HandsAnims.cMesh.EnableRendering(false);
                    HandsAnims.cMesh.ClearFlag(4);
                } else {
                    LogD(" CMODE_TPP ERROR: HandsAnims == null!\n");
                }
                Anims = CharacterAnims;
                if(!bPlayerHidden) {
                    Anims.cMesh.EnableRendering(true);
                    if(ActiveWeapon != null && cSeatInfo == null) {
                        ActiveWeapon.EnableRendering(true);
                    }
                }
                vOldForward = GetForwardVector();
                // A morph time of 0 makes the motion update snap to the new pose. The hands/body
                // morph time is restored right after.
                SetAnimMorphTime(0.0f);
                if(CanUpdateMotionOnCameraModeChanged()) {
                    UpdateMotion();
                }
                SetAnimMorphTime(Anims.fAnimMorphTime);
                nRenderMode = 0;
                nCameraGameMode = 0;
                break;
            case 1: // first person
                CharacterAnims.cMesh.ClearFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                CharacterAnims.cMesh.EnableRendering(false);
                CharacterAnims.cMesh.ClearFlag(4);
                if(HandsAnims != null) {
                    Anims = HandsAnims;
                    if(!bPlayerHidden && Anims.cMesh != null) {
                        Anims.cMesh.EnableRendering(true);
                    }
                } else {
                    LogD(" CMODE_FPP ERROR: HandsAnims == null!\n");
                }
                if(ActiveWeapon != null) {
                    ActiveWeapon.EnableRendering(false);
                }
                BodyDeformAimAtVReset();
                BodyDeformAimAtHReset();
                UpdateMotion();
                nRenderMode = 1;
                nCameraGameMode = 1;
                break;
            case 2:
            case 6:
            case 7:
                CharacterAnims.cMesh.SetFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                CharacterAnims.cMesh.EnableRendering(true);
                if(HandsAnims != null) {
                    HandsAnims.cMesh.EnableRendering(false);
                }
                if(ActiveWeapon != null) {
                    ActiveWeapon.EnableRendering(false);
                }
                nRenderMode = -1;
                break;
            case 3: // sniper
                CharacterAnims.cMesh.ClearFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                CharacterAnims.cMesh.EnableRendering(false);
                CharacterAnims.cMesh.ClearFlag(4);
                if(HandsAnims != null) {
                    Anims = HandsAnims;
                    Anims.cMesh.EnableRendering(false);
                    Anims.cMesh.ClearFlag(4);
                } else {
                    LogD(" CMODE_SNIPER ERROR: HandsAnims == null!\n");
                }
                if(ActiveWeapon != null) {
                    ActiveWeapon.EnableRendering(false);
                }
                BodyDeformAimAtVReset();
                BodyDeformAimAtHReset();
                nRenderMode = 2;
                break;
            // This matches third person except that the weapon stays hidden, there is no motion
            // update, and neither render nor game mode is recorded.
            case 5:
                CharacterAnims.cMesh.SetFlag(256);
                HandsAnims.cMesh.ClearFlag(256);
                if(HandsAnims != null) {
                    HandsAnims.cMesh.EnableRendering(false);
                    HandsAnims.cMesh.ClearFlag(4);
                } else {
                    LogD(" CMODE_TPP ERROR: HandsAnims == null!\n");
                }
                Anims = CharacterAnims;
                if(!bPlayerHidden) {
                    Anims.cMesh.EnableRendering(true);
                    if(ActiveWeapon != null) {
                        ActiveWeapon.EnableRendering(false);
                    }
                }
                vOldForward = GetForwardVector();
                break;
            default:
                break;
        }
        // A zero delay still goes through the call queue rather than running inline. Only the
        // owning player with a camera does this.
        if(bNetIsOwner && Camera != null) {
            CallMethodIn(METHOD_UpdateSpeakerPos, 0.0f);
        }
    }

    boolean CanUpdateMotionOnCameraModeChanged() {
        return true;
    }

    void UpdateSpeakerPos() {
        if(Camera != null) {
            l_vCamLocalPos = PointWorldToLocal(Camera.GetPositionVolatile());
            SetSpeakerPos(l_vCamLocalPos, Camera.GetForwardVector());
        }
    }

    void UpdateSpeakerPos(Vector vPos) {
        if(Camera != null) {
            l_vCamLocalPos = PointWorldToLocal(vPos);
            SetSpeakerPos(l_vCamLocalPos, Camera.GetForwardVector());
        }
    }

    static Vector l_vTemp = new Vector();
    boolean bPlayerHidden;
    boolean bPlayerHiddenSG;
    float fAccuracyPrevTime;

    /**
     * The hands are cloaked separately because they are not covered by the body's cloaking.
     * Uncloaking casts this to PlayerHUD, so the object must really be one.
     */
    void SetCloaking(boolean bOn) {
        if(bOn) {
            if(HandsAnims != null) {
                ((FPPHands)HandsAnims.cMesh).SetCloaking(true);
            }
            super.SetCloaking(true);
        } else {
            if(HandsAnims != null) {
                ((FPPHands)HandsAnims.cMesh).SetCloaking(false);
            }
            ((PlayerHUD)this).RefreshAmmoLeft();
            super.SetCloaking(false);
        }
    }

    public void GetLocalRenderingPosition(Vector vPos) {
        if(vPos != null) {
            GetLocalPosition(vPos);
        }
    }

    void SetUnderWater(boolean bUnder) {
        // Only the dry-to-wet edge acts, so repeated true calls do not restart the 15 second
        // drowning timer.
        if(bUnder) {
            if(bUnderWater == false) {
                DisableCallMethod("StartDrowning");
                CallMethodIn("StartDrowning", _UNDERWATER_TIME_TO_DROWN);
                m_fLastDivingTime = GetTime();
                nFiring = 0;
                if(ActiveWeapon instanceof WeaponGrenade) {
                    ((WeaponGrenade)ActiveWeapon).InGameMovieStart();
                }
            }
        } else {
            if(bUnderWater == true) {
                DisableCallMethod("StartDrowning");
                // Example: surfacing 6 seconds after diving exceeds the 5 second limit and plays
                // the breath sound.
                if((GetTime() - m_fLastDivingTime) > _UNDERWATER_TIME_TO_BIGBREATH) {
                    BigBreath();
                }
                if(bNetIsOwner && ((PlayerHUD)this).HUD != null && ((PlayerHUD)this).HUD.m_HitIndicators != null) {
                    ((PlayerHUD)this).HUD.m_HitIndicators.HideDrowning();
                }
                DisableCallMethod("Drown");
            }
        }
        // Updated last because both branches test the old value to detect a transition.
        bUnderWater = bUnder;
    }

    void StartDrowning() {
        LogR("I'm DROWNING !!!\n");
        if(bNetIsOwner && ((PlayerHUD)this).HUD != null && ((PlayerHUD)this).HUD.m_HitIndicators != null) {
            ((PlayerHUD)this).HUD.m_HitIndicators.ShowDrowning();
        }
        // Repeats every second until SetUnderWater(false) cancels "Drown".
        CallMethodEvery("Drown", 1.0f);
    }

    void Drown() {
        if(bInMovie != true) {
            // 50 damage per tick. Ticks keep firing during a movie but deal no damage.
            TakeDamage(50.0f, 0.0f, null, null, null, -1, EnumDamageType._DROWNING);
        }
    }

    void BigBreath() {
        AttachOneShotSound("Data/Sounds/_player/surfaceing_breath.wav");
    }

    boolean CanFire() {
        if(bInMovie) return false;
        if(GetHud().m_bIsWeapSelMenuVisible) return false;
        // The knife check comes before the hit-state, melee, grenade and underwater checks, so a
        // knife can attack in all of those. Movies and the weapon menu still block it.
        if(ActiveWeapon instanceof WeaponKnife)return true;
        if(CurrentState instanceof HitState) return false;
        if(m_bMeleeAttack) return false;
        if(m_bIsThrowingGrenade) return false;
        if(bUnderWater) return false;
        return true;
    }

    public static final int EXTMOVE_SLOMOJUMP_LEFT = 6;
    public static final int EXTMOVE_SLOMOJUMP_RIGHT = 7;

    public static float m_afRollDistMults[] = {
        3.0f,
        0.3f,
        1.0f,
        2.5f,
        3.0f,
        3.2f,
        3.0f,
    };

    protected float m_fRollStartTime = 0.0f;
    protected float m_fRollLastTime = 0.0f;
    private float m_fRollSpeedMult = 0.0f;
    private boolean m_bAimAfterRoll = false;

    protected float m_fSlomoJumpStartTime = 0.0f;
    protected float m_fSlomoJumpLastTime = 0.0f;
    protected float m_fSlomoJumpTotalTime = 0.75f;
    public boolean m_bRollNoSlomo = true;
    private Vector m_vSlomoJumpRollDir = null;

    private float m_fSlomoMouseAxisDeltaMax = 0.62831855f;
    private float m_fSlomoMouseAxisYDelta = 0.0f;
    private float m_fSlomoMouseAxisXDelta = 0.0f;
    private boolean m_bSlomoUsesStamina = true;

    /**
     * Field initializers run in declaration order, so m_fMaxStamina must stay declared above this
     * array. The values are fixed once, at creation, from 5000, giving 0, 0, 0, 0, 0, 500 and
     * 2750, 2750. Changing m_fMaxStamina afterwards does not rescale them.
     */
    protected float m_afStaminaRequired[] = {
        0.0f * m_fMaxStamina,
        0.0f * m_fMaxStamina,
        0.0f * m_fMaxStamina,
        0.0f * m_fMaxStamina,
        0.0f * m_fMaxStamina,
        0.1f * m_fMaxStamina,
        0.55f * m_fMaxStamina,
        0.55f * m_fMaxStamina,
    };

    int m_nCurrExtMove = 0;
    boolean bRecoiling = false;

    public static boolean sm_bSwimmingCannotChangeWeapon = true;
    int nEnvironment = 1;
    byte nFiringState = 0;


    boolean bUnableToAct = false;
    boolean bLimitMoves = false;
    boolean bBurbotMode = false;
    boolean bCheckForLadder = false;
    boolean bCheckForLadderExit = false;
    int nLeftHandID = -1;
    int nRightHandID = -1;
    int iRootBoneElem;
    int aAnimFrame[];
    int aAnimFrameSeqenceID[];
    final static int WEAPONS_COUNT = 17;
    int aEnemyDeceased[] = new int[WEAPONS_COUNT];
    String sBestWeapon = "Hands";
    int nBestWeapon = 0;
    int nBestWeaponDeceased = 0;
    Binoculars cBinoculars = null;
    protected Weapon WeaponToUse;
    Zoomer cZoomer = null;
    protected Vector vRecoilTranslation = new Vector();
    float fMaxRecoil = 0.25f;
    static float RAD2DEG = 57.295776f;
    static float DEG2RAD = 0.017453292f;
    static float PIhalf = 1.5707964f;
    /**
     * This depends on PIhalf being initialized first: 1.5707964 / 2 = 0.7853982.
     */
    static float PIquarter = PIhalf / 2.0f;
    /****************
    CALL METHODS
    ****************/
    int METHOD_MotionModeChanged = 0;
    int METHOD_StartAiming = 0;
    int METHOD_WeaponReloaded = 0;
    int METHOD_WeaponLeft = 0;
    int METHOD_WeaponGot = 0;
    int METHOD_UpdateOverloadLevel = 0;
    int METHOD_StopSlowDown = 0;
    int METHOD_StopFire = 0;
    int METHOD_UpdateSpeakerPos = 0;
    int METHOD_WalkToCrawlChange = 0;
    int METHOD_AdjustSlomo = 0;
    int METHOD_DegenerateStaminaStep = 0;
    int METHOD_MeleeReady = 0;
    int METHOD_CheckForIdle = 0;
    int METHOD_DegenerateStamina = 0;
    int METHOD_RegenerateStamina = 0;
    int METHOD_DeactivateLight = 0;
    int METHOD_CheckStopThrowingGrenade = 0;
    static int CLASS_Ladder = 0;

    /****************
    HANDS ANIM OBJS
    ****************/
    private final int nMaxFPPWeapons = 32;
    int nLastFPPWeapon = 0;
    BaseAnimations aWeaponHands[] = new BaseAnimations[nMaxFPPWeapons];

    float fInjuries = 0.0f;
    boolean m_bNetResimulate = false;
    float m_fLastDivingTime = 0.0f;
    float _UNDERWATER_TIME_TO_BIGBREATH = 5.0f;
    float _UNDERWATER_TIME_TO_DROWN = 15.0f;

    Class m_cImplantSystemClass;
    Vector l_vCamLocalPos;
    boolean bNoHandUpd1;
    boolean bNoHandUpd2;
}
