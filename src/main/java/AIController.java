import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public abstract class AIController extends GameObject implements IFreezable {
    /* Weights for graph evaluation */
    static float _LOW_HEALTH_WEIGHT = 0.5f;
    static float _DISTANCE_WEIGHT = 5.0f;
    static float _TARGET_IMPORTANCE_WEIGHT = 5.0f;
    static float _ENEMY_ATTACK_WEIGHT = 2.0f;
    static float _VISIBILITY_WEIGHT = 4.0f;
    static float _ACTIVE_ENEMY_WEIGHT = 0.5f;
    static float _SHARP_ANGLE_TO_TARGET = 10;
    static float _SHARP_ANGLE_TO_TARGET_COS = 0;
    static float _SHARP_ANGLE_TO_TARGET_WEIGHT = 1;
    static float _LOW_HEALTH_COEFF = 0.1f; // 10% of health
    static float _EDITOR_ENEMY_WEIGHT = 10.0f;
    
    static final float _INIT_TIME = -100.0f;
    
    static final int _KOOKAY_INIT = 0;
    static final int _KOOKAY_NEXT = 1;
    static final int _KOOKAY_END = 2;
    
    static float _ENEMY_NOTICED_SHORT_TIME_MIN = 0.5f;
    static float _ENEMY_NOTICED_SHORT_TIME_MAX =  5.0f;
    static float _ENEMY_NOTICED_SHORT_TIME_DEFAULT = (_ENEMY_NOTICED_SHORT_TIME_MAX - _ENEMY_NOTICED_SHORT_TIME_MIN) / 2;
    static float _ENEMY_NOTICED_LONG_TIME = 60.0f;
    
    static float _TIME_TO_CALM_DOWN_AFTER_ENEMY_LOST = 10;
    static float _TIME_TO_INVALIDATE_NOISE = 20;
    
    // Valid alarm levels.
    public static final int _ALARM_LEVEL_LOW = 0;
    public static final int _ALARM_LEVEL_MEDIUM = 1;
    public static final int _ALARM_LEVEL_HIGH = 2;
    
    public static final int _FAR_AWAY_FROM_ENEMY_DIST = 4000;
    public static final int _CLOSE_TO_ENEMY_DIST = 1500;
    public static final int _VERY_CLOSE_TO_ENEMY_DIST = 800;
    
    NewAI m_MeshAI = null;
    ControlObject[] m_aTraceExcludeObjects = new ControlObject[3];
    
    TasksList m_TaskList = new TasksList();
    Task m_CurrentTask = null;
    boolean m_bPerformNextTaskOnUnfreeze = false;
    
    /* Sensors */
    IAIHearingSense    m_HearingSense = null;
    IAIPainSense       m_PainSense    = null;
    ObjectsSense       m_ObjectsSense = null;
    
    static Scenario m_aScenarios[] = null;
    int     m_nCurrScenario = -1;
    int     m_nLastPreparedScenario = -1;
    int     m_nHelperScenariosInt = 0;
    int     m_nLastEvent = -1;
    
    Generator        m_aGenerators[] = null;
    
    /* Helper info */
    HashMap     m_aAllies = new HashMap(7);
    ArrayList   m_aAlliesList = new ArrayList();
    HashMap     m_aEnemies = new HashMap(3);
    ArrayList   m_aPriorityEnemies = new ArrayList();
    ArrayList   m_RecognitionListNonPlayer = new ArrayList();
    ArrayList   m_RecognitionListPlayer = new ArrayList();
    
    /* Params set in global states machine. They grant possibility of executing scenario */
    boolean        m_bCanFire           = false;
    boolean        m_bCanAim            = false;
    float          m_fCurrAccuracy      = 1;
    
    /* Basic informations to consider. */
    ChromeActor    m_cActiveEnemy       = null;
    
    // Flag that is set, in order to get know we have new target. Some tasks need to know this afterwards.
    protected boolean m_bNewTarget = true;
    // Set when the active enemy can't be traced from the gun.
    protected boolean m_bRenewTarget = false;

    EnemyInfo      m_cSuspectInfo       = null;
    static final float          _SUSPECT_HOLDING_TIME = 5.0f;
    
    float          fMaxEnemyRecognitionTime = 0;
    float          fMaxEnemyRecognitionTimeAlarmed = 0;
    
    // Used in NoiseMsg() method when delaying EnemyShot, Steps, Scream etc
    static final float _TIME_TO_INVALIDATE_HEARD_SHOT  = 30;
    static final float _HEARD_SHOOT_ACCEPT_TIME = 3;
    static final float _HEARD_BULLET_ACCEPT_TIME = 3;
    static final float _HEARD_EXPLOSION_ACCEPT_TIME = 3;
    static final float _HEARD_STEPS_ACCEPT_TIME = 3;
    static final float _HEARD_SCREAM_ACCEPT_TIME = 3;
    static final float _HEARD_DANGEROUS_ACCEPT_TIME = 3;
    float          m_fLastHeardEnemyShotAcceptTime = _INIT_TIME;
    float          m_fLastHeardFriendShotAcceptTime = _INIT_TIME;
    float          m_fLastHeardBulletAcceptTime = _INIT_TIME;
    float          m_fLastHeardExplosionAcceptTime = _INIT_TIME;
    float          m_fLastHeardEnemyStepsAcceptTime = _INIT_TIME;
    float          m_fLastHeardScreamAcceptTime = _INIT_TIME;
    float          m_fLastHeardDangerousAcceptTime = _INIT_TIME;
    float          m_fLastDyingCheckTime = _INIT_TIME;
    
    ChromeActor  m_LastBodySpotted      = null;
    static final float _TIME_BTW_DYING_CHECK = 1.0f;
    static final float _MAX_DIST_TO_SEE_DEAD_BODY = 3000;
    static final float _MAX_DIST_TO_SEE_DEAD_BODY2 = _MAX_DIST_TO_SEE_DEAD_BODY * _MAX_DIST_TO_SEE_DEAD_BODY;

    float          m_fLastHeardEnemyShotTime   = _INIT_TIME;
    float          m_fLastHeardFriendShotTime  = _INIT_TIME;
    float          m_fLastHeardRicochetTime    = _INIT_TIME;
    float          m_fLastHeardExplosionTime    = _INIT_TIME;
    float          m_fLastHeardDObjectTime        = _INIT_TIME;
    float          m_fLastHeardEnemyStepsTime  = _INIT_TIME;
    Vector         m_vLastHeardEnemyStepsPos = null;
    float          m_fLastHeardScreamTime        = _INIT_TIME;
    float          m_fLastGotShotTime              = _INIT_TIME;
    
    // These values are used in JustHeard..() methods to "delay" from and to controlling state.
    static float _LONG_SOUND_IMPORTANCE_TIME      = 5.0f;
    static float _VERY_LONG_SOUND_IMPORTANCE_TIME = 10.0f;
    static float _SHORT_SOUND_IMPORTANCE_TIME     = 2.0f;

    Vector         m_vLastHeardEnemyShotPos    = null;
    float          m_fLastEnemyShotDist        = 0;
    Vector         m_vLastHeardFriendShotPos     = null;
    Vector         m_vLastFriendsTargetPos        = null;
    
    static NoiseManager m_NoiseManager = null;
    
    static final float _MAX_DIST_TO_CHECK_BODY = 2000.0f;
    ChromeActor  m_LastDyingAISpotted        = null;
    ChromeActor  m_LastDangerousObject = null;
    static float       m_fVehicleNoiseConeBack = 800;
    static float       m_fVehicleNoiseConeAngle = 5.0f;
    static float       m_fVehicleNoiseConeDot = 0;
    
    float          m_fMorale = 1;
    
    int                 m_iCurrAlarmLevel   = _ALARM_LEVEL_LOW;
    float               m_fLastAlarmedTime  = _INIT_TIME;
    static float _TIME_TO_PLAY_CALM_IDLE_ANIM = 60.0f;
    
    float _REACTION_TIME[] = new float[] {0.75f, 1.0f, 1.5f};
    
    ChromeActor  m_ObjectToFollow    = null;
    
    static float _ENEMY_ATTACK_IMPORTANCE_TIME = 5.0f;
    static float _TIME_BTW_MANY_ENEMIES_CHECK = 3.0f;
    float          m_fAttackByManyEnemiesCheckTime = 0;
    int                 m_iAttackingEnemies = 0;
    
    boolean                 m_bIsFrozen = false;

    static float       _TIME_BTW_ANGLE_CHECK = 0.1f;
    static float       _MIN_TIME_BTW_TRACE_CHECK = 0.05f;
    static float       _MAX_TIME_BTW_TRACE_CHECK = 0.40f;
    
    static float       _MIN_TIME_BTW_GUN_TRACE_CHECK = 0.05f;
    static float       _MAX_TIME_BTW_GUN_TRACE_CHECK = 1.0f;
    
    static float       _MAX_TIME_BTW_RECOGNIZE_TRACE_CHECK = 2.0f;
    static float       _MIN_DIST_TO_PLAYER_RECOGNIZE2 = 200*200;
    static float       _MAX_DIST_TO_PLAYER_RECOGNIZE2 = 2000*2000;
    static float       _MIN_TIME_BTW_NPC_ENEMY_RECOGNITION_CALL = 0.1f;
    static float       _MAX_TIME_BTW_NPC_ENEMY_RECOGNITION_CALL = 4.0f;
    static float       _MIN_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL = 0.1f;
    static float       _MAX_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL = 1.0f;
    
    RecognitionListInfo m_NonPlayerListInfo = new RecognitionListInfo(m_RecognitionListNonPlayer);
    RecognitionListInfo m_PlayerListInfo = new RecognitionListInfo(m_RecognitionListPlayer);
    Player                   m_Player = null;

    boolean                 m_bEnemyPresenceStated = false;

    float                m_fLastTraceFromGunTimeCheck       = 0;
    float                m_fLastFromGunVisibilityChangeTime = 0;
    boolean               m_bActiveEnemyTraceFromGun          = false;
    
    Vector              m_vLastHeardRicochetMakerPos = null;
    Vector              m_vLastHeardExplosionMakerPos = null;
    float       m_fLastRicochetDist = 0;
    float       m_fLastExplosionDist = 0;
    
    int         _MANY_ATTACKING_ENEMIES = 2;
    float       m_fEnemyLostTime = _INIT_TIME;
    float       m_fLastImpulseTime = _INIT_TIME;
    static float       _MAX_IMPULSE_TIME = 60.0f;
    
    public float       _PASSAGE_NOISE_UPDATE_TIME = 0.5f;
    public float       _PASSAGE_ENEMY_ACCEPT_TIME = 1.0f;
    float       m_fLastPassageNoiseTime = _INIT_TIME;
    float       m_fLastPassageEnemyNoiseTime = _INIT_TIME;
    Vector      m_vLastPassageEnemyNoisePos = null;
    
    // Just some activity an AI performs. This is connected with some waypoint, chain, behaviour or smth else!
    IAIActivity      m_CurrActivity = null;
    
    // Current condition connected to activity. If some condition changes, we must inform current
    // AI counterpart of this to make some adjustments on the activity. 
    Condition     m_CurrCondition = null;
    
    // Current waypoint behavior we are currently doing. used to specify
    // next waypoint behavior.
    int           m_iCurrWaypointBehavior = 0;
    // Current activity should be left performed at next time interval.
    boolean         m_bPerformCurrActivity = false;
    // True when we're in waypoint (activity comming from BEHAVIORS, not
    // from additional motion type for waypoint).
    boolean       m_bActivityInWaypoint = false;
    
    public FightPoint    m_CurrFightPoint = null;
    public float         m_fFightPointLeaveTime = 0;
    
    protected float m_fLastEnemySpottedTime             = _INIT_TIME;
    protected float m_fLastEnemySpottedReactionTime             = _INIT_TIME;
    protected float m_fLastEnemySpottedScreamHeardTime   = _INIT_TIME;
    protected float m_fLastHearNoiseTraceCheckTime   = _INIT_TIME;
    public static final float _TIME_BTW_HEAR_NOISE_TRACE_CHECK     = 3;
    public static final float _SHORT_OBJECT_SPOTTED_TIME = 1.0f;
    public static final float _OBJECT_SPOTTED_REACTION_TIME = 60.0f;
    public static final float _MIN_TIME_BTW_SUBSEQUENT_SCREAMS = 5.0f;
    
    public float       m_fLastDamageTaken = 0;
    
    int  METHOD_CheckCurrWaypointCnd = 0;
    int  METHOD_WaitingForAppear = 0;
    int  METHOD_OnTaskUpdate = 0;
    int  METHOD_OnTaskTimePassed = 0;
    
    boolean m_bSitsInVehicleOnSeat = false;
    
    public void OnCreate() {
        bSG = false;
        METHOD_CheckCurrWaypointCnd = RegisterCallMethod("CheckCurrWaypointCnd");
        METHOD_WaitingForAppear = RegisterCallMethod("WaitingForAppear");
        METHOD_OnTaskUpdate = RegisterCallMethod("OnTaskUpdate");
        METHOD_OnTaskTimePassed = RegisterCallMethod("OnTaskTimePassed");
        // One NoiseManager is shared by all controllers. It is recreated whenever the old one was
        // deleted or belongs to another module.
        if (m_NoiseManager == null || m_NoiseManager.bDeletedInEngine || m_NoiseManager.GetModule() != GetModule()) {
            m_NoiseManager = (NoiseManager)CreateObject("NoiseManager");
            m_NoiseManager.ActivateOnModule();
            m_NoiseManager.SetTimePeriod(1.0f);
        }
        
        CallMethodEveryMinMax("UpdateNpcEnemiesRecognition", _MIN_TIME_BTW_NPC_ENEMY_RECOGNITION_CALL, _MAX_TIME_BTW_NPC_ENEMY_RECOGNITION_CALL);
        CallMethodEveryMinMax("UpdatePlayerEnemiesRecognition", _MIN_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL, _MAX_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL);
        CallMethodEveryMinMax("CheckForEditorEnemyInVehicle", _MIN_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL, _MAX_TIME_BTW_PLAYER_ENEMY_RECOGNITION_CALL);
    }
    
    // Called shortly after the controller is initialized.
    void StartEvent() {
        if (GetModule() instanceof ChromeModuleSingle) m_Player = ((ChromeModuleSingle)GetModule()).MainPlayer;
        if (GetCurrWaypoint() == null) ServeNextWaypointActivity();
        RequestEvent(1);
    }
    
    public boolean CanThrowGrenadeToPlayer(ChromeActor cEnemy) {
        return false;
    }
    
    public void InitController(NewAI meshAI) {
        m_MeshAI = meshAI;
        
        SetName("Controller of " + meshAI.GetName());
        
        AddGenerators();
        InitScenarios();
        
        CallMethodIn("StartEvent", 0.1f);
        
        // The cone cosines are precomputed once. Only instance 0 sets the static vehicle cone
        // value.
        _SHARP_ANGLE_TO_TARGET_COS = (float)java.lang.Math.cos(_SHARP_ANGLE_TO_TARGET * Math.PI / 180);
        
        if (m_MeshAI.m_nInstanceNumber == 0) {
            m_fVehicleNoiseConeDot = (float)java.lang.Math.cos(m_fVehicleNoiseConeAngle * Math.PI / 180);
        }

    }

    public abstract void Refresh(NewAI meshAI);
    
    public void InitScenarios() {
        // Scenarios are static and shared, so only the first instance builds them.
        if (m_MeshAI.m_nInstanceNumber == 0) {
            LogLine(" I will create Scenarios " + Scenario._NUM_OF_SCENARIOS);
            
            Class aScenariosClasses[] = GetClassesFromClass("Scenario");
            
            m_aScenarios = new Scenario[Scenario._NUM_OF_SCENARIOS];
            
            // Each scenario subclass is placed in the slot given by its static _ID field.
            for (int i = 0; i < aScenariosClasses.length; i ++) {
                if (aScenariosClasses[i] != Scenario.class) {
                	try {
                		Field fieldId = aScenariosClasses[i].getDeclaredField("_ID");
                		int id = fieldId.getInt(null);
                		// Each subclass must declare a static int _ID, unique and below
                		// _NUM_OF_SCENARIOS. A duplicate keeps the first class, and a missing or
                		// out-of-range field is logged and skipped.
                		if (m_aScenarios[id] == null) {
							m_aScenarios[id] = (Scenario)aScenariosClasses[i].newInstance();
							m_aScenarios[id].Initialize();
                		} else {
                            CrashLog("ERROR: Duplicated _ID field value in: " + aScenariosClasses[i].getName() 
                             		+ " and " + m_aScenarios[id].getClass().getName() + "!!!\n");
                		}
                	} catch(Exception e) {
                        CrashLog("ERROR accessing field _ID in scenario " + aScenariosClasses[i].getName() + "\n");
                	}
                }
            }
        }
        
    }
    
    public void AddGenerators() {
        
    }
    
    public final NewAI GetMesh() {
        return m_MeshAI;
    }
    
    public AIMotionState GetMotionState() {
        return m_MeshAI.m_Motion;
    }
    
    /**
     * Disabling first drops any pending call, so only the newest delay fires.
     */
    void CallMethodOnceIn(int iMethodID, float fTime) {
        DisableCallMethod(iMethodID);
        CallMethodIn(iMethodID, fTime);
    }

    /**
     * The comparison is strict. For example, a start of 2, an interval of 3 and a current time of
     * 5 is not yet passed. With a start of _INIT_TIME (-100), any interval under 100 has passed at
     * time 0.
     */
    public static final boolean TimePassed(float fStartTime, float fTimeInterval, float fCurrTime) {
        if (fCurrTime - fStartTime > fTimeInterval) return true;
        return false;
    }
    
    public void NotifyMeshActivation(boolean bActivate) {
        if (bActivate) {
            DisableCallMethod(METHOD_WaitingForAppear);
        } else {
            StartWaitingForAppear();
        }
    }

    /**
     * Freezing stops all call methods except the appear poll, so a frozen unit can still notice
     * its appear waypoint.
     */
    public void Freeze() {
        if (!IsFrozen()) {
            if (m_HearingSense != null) ((Sense)m_HearingSense).Freeze();
            if (m_PainSense != null) ((Sense)m_PainSense).Freeze();
            if (m_ObjectsSense != null) (m_ObjectsSense).Freeze();
            FreezeCallMethods();
            UnfreezeCallMethod(METHOD_WaitingForAppear);
            m_bIsFrozen = true;
        }
        
    }
    
    public void Unfreeze() {
        if (IsFrozen()) {
            if (m_HearingSense != null) ((Sense)m_HearingSense).Unfreeze();
            if (m_PainSense != null) ((Sense)m_PainSense).Unfreeze();
            if (m_ObjectsSense != null) (m_ObjectsSense).Unfreeze();
            UnfreezeCallMethods();
            m_bIsFrozen = false;

            if (m_bPerformNextTaskOnUnfreeze) {
                PerformNextTask();
            }
        }
    }
    
    public boolean IsFrozen() {
        return m_bIsFrozen;
    }
    
    private boolean m_bDead = false;
    
    public void Die() {
        if (!IsDead()) {
            if (m_HearingSense != null) ((Sense)m_HearingSense).Die();
            if (m_PainSense != null) ((Sense)m_PainSense).Die();
            if (m_ObjectsSense != null) (m_ObjectsSense).Die();
            
            DisableCallMethod("StartEvent");
            DisableCallMethod(METHOD_WaitingForAppear);
            DisableCallMethod(METHOD_CheckCurrWaypointCnd);
            DisableCallMethod("ServeNextWaypointActivity");
            DisableCallMethod("OnGlobalTimePassed");
            DisableCallMethod(METHOD_OnTaskTimePassed);
            DisableCallMethod(METHOD_OnTaskUpdate);
            DisableCallMethod("SetLowAlarmLevel");
            DisableCallMethod("CheckForAnyDying");
            
            DisableCallMethod("UpdateNpcEnemiesRecognition");
            DisableCallMethod("UpdatePlayerEnemiesRecognition");
            DisableCallMethod("CheckForEditorEnemyInVehicle");
            
            m_bDead = true;
        }
    }
    
    public void Respawn() {
        m_bDead = false;
        
        if (m_HearingSense != null) ((Sense)m_HearingSense).Respawn();
        if (m_PainSense != null) ((Sense)m_PainSense).Respawn();
        if (m_ObjectsSense != null) (m_ObjectsSense).Respawn();
    }
    
    public boolean IsDead() {
        return m_bDead;
    }
    
    void StartWaitingForAppear() {
        CallMethodEvery(METHOD_WaitingForAppear, 0.1f, 0.1f * GetMesh().GetTimeDeviation());
        UnfreezeCallMethod(METHOD_WaitingForAppear);
    }
    
    void WaitingForAppear() {
        MotionType cMT;
        
        // While frozen, the poll keeps running until an appear waypoint has started its activity.
        // Unfrozen, it stops at once.
        if (IsFrozen()) {
            if (m_Player == null && GetCurrWaypoint() == null && GetMesh().cFirstWaypoint != null &&
                    ((cMT = GetMesh().cFirstWaypoint.cMotion) instanceof mt_Appear) && ((mt_Appear)cMT).bAppear == true) {
                
                ServeNextWaypointActivity();
                
            } else if (GetCurrWaypoint() != null && (cMT = GetCurrWaypoint().cMotion) instanceof mt_Appear &&
                    ((mt_Appear)cMT).bAppear == true) {
                
                CheckCurrWaypointCnd();
                
            } else return;
            
            // Continue appearing only when current activity was not started.
            if (m_bPerformCurrActivity == false) return;
        }
        
        DisableCallMethod(METHOD_WaitingForAppear);
    }
    
    
    boolean m_bKookayMode = false;
    int     m_nKookayPhase = 0;
    boolean m_bKookayLeft = false;
    public void Kookay(int nMode) {
    	// Only _KOOKAY_INIT may start kookay mode, and INIT is ignored while the mode is already
    	// on. Every other call does nothing outside the mode.
    	if ((!m_bKookayMode && nMode != _KOOKAY_INIT) || (m_bKookayMode && nMode == _KOOKAY_INIT)) return;
    	// Leaving the kookay behaviour outside INIT turns the mode off, so the cast below only
    	// runs on a bhv_Kookay activity.
    	if (!(m_CurrActivity instanceof bhv_Kookay) && nMode != _KOOKAY_INIT) {m_bKookayMode = false; return;}
        bhv_Kookay cKookay = (bhv_Kookay)m_CurrActivity;
        
        // A direction value of 1 selects the left side. This drives the offset look point and the
        // mirrored angle checks.
        m_bKookayLeft = (cKookay.m_nKookayDirection.nValue == 1);
        int nRepeats = 0;
        // The kookay cycle is a phase machine advanced by _KOOKAY_NEXT each time a task ends. It
        // runs 0 -> 1 -> 2 -> 3 -> 0 while no enemy presence is stated, and 0 -> 4 -> 5 -> 6 -> 0
        // once it is.
        switch (nMode) {
        case _KOOKAY_INIT:
            cKookay.m_cLookDirection.m_bInverseTracking = true;
        	m_bKookayMode = true;
            m_nKookayPhase = 0;
        	AddCleaningTask(new TaskPlayAnim(93, 1));
            GetMesh().StartTrackingObject(cKookay.m_cLookDirection, false, true);
        	break;
        	
        case _KOOKAY_NEXT:
        	switch (m_nKookayPhase) {
        	case 0:
	        	// anim crouch looking
	        	m_TaskList.ClearAll();
	        	AddCleaningTask(new TaskWait(cKookay.GetHideTime()));
	            if (m_bEnemyPresenceStated) m_nKookayPhase = 4; else m_nKookayPhase = 1;
	        	GetMesh().StopTrackingObject();
	        	break;
	
        	case 1:
	        	// anim stand up
	        	m_TaskList.ClearAll();
	        	AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), 1));
	            m_nKookayPhase = 2;
	            break;
	            
        	case 2:
	        	// anim looking around
	        	nRepeats = (int)(cKookay.GetLookTime() / GetMesh().GetAnimLength(cKookay.GetProperAnim(m_nKookayPhase)));
	            nRepeats = nRepeats > 0 ? nRepeats : 1;
	        	
	        	m_TaskList.ClearAll();
	            AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), nRepeats));
	            m_nKookayPhase = 3;
	        	
	        	break;
	        	
        	case 3:
	        	// anim crouch
	        	m_TaskList.ClearAll();
	            AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), 1));
	            m_nKookayPhase = 0;
	            
	            break;
					        	
	        case 4:
	        	// anim stand up
	        	m_TaskList.ClearAll();
	            AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), 1));
	            m_nKookayPhase = 5;
	            
	            break;
					        	
	        case 5:
	            // shooting anim
	            nRepeats = (int)(cKookay.GetAttackTime() / GetMesh().GetAnimLength(cKookay.GetProperAnim(m_nKookayPhase)));
	            nRepeats = nRepeats > 0 ? nRepeats : 1;
	        	
	            // SetCanFire(false) allows firing but clears aiming. The weapon is then switched
	            // to auto fire for the duration of the shooting animation.
	            SetCanFire(false);
	            // Without a weapon the cycle is abandoned, because the fire and stop calls below
	            // need one.
	            if (GetMesh() == null || GetMesh().ActiveWeapon == null) {
	                m_bKookayMode = false;
	                return;
	            }
	            GetMesh().ActiveWeapon.FireModeAuto();
	            m_TaskList.ClearAll();
	            AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), nRepeats));
	            m_nKookayPhase = 6;
	            break;
					        	
	        case 6:
	            // anim go down
	            ResetCanFire();
	            if (GetMesh() == null || GetMesh().ActiveWeapon == null) {
	                m_bKookayMode = false;
	                return;
	            }
				GetMesh().ActiveWeapon.StopFire();
	        	
	            m_TaskList.ClearAll();
	            AddCleaningTask(new TaskPlayAnim(cKookay.GetProperAnim(m_nKookayPhase), 1));
	            m_nKookayPhase = 0;
	            
	            break;
					        	
        	}
        	break;
        	
        case _KOOKAY_END:
        	m_bKookayMode = false;
        	break;        	
        }
        
    }
    
    public void ServeNextWaypointActivity() {
        
        // The previous activity is always stopped before the next one is chosen. The flag reset
        // makes CheckCurrWaypointCnd start the new one.
        if (m_CurrActivity != null) m_CurrActivity.StopActivity(this);
        m_bPerformCurrActivity = false;
        
        if (GetCurrWaypoint() == null) {
            // we don't have waypoint at all, start with first one.
            GetMesh().SetWaypoint(GetMesh().cFirstWaypoint);
            m_bActivityInWaypoint = false;
            m_iCurrWaypointBehavior = 0;
            
            // have we been given waypoint?
            if (GetCurrWaypoint() != null) {
                // no motion type in waypoint, use the default move
                if (GetCurrWaypoint().cMotion == null)
                    GetCurrWaypoint().cMotion = new mt_Move();
                
                // serve next activity (from assigned waypoint).
                m_CurrActivity = (IAIActivity)GetCurrWaypoint().cMotion;
                m_CurrCondition = GetCurrWaypoint().cEnterCondition;
            }
            
        } else {
            
            boolean bHasBehaviors = ((GetCurrWaypoint().aBehaviors != null) &&
                    (GetCurrWaypoint().aBehaviors.length > 0));
            
            // check whether there are still behaviors to perform in the current waypoint
            if (bHasBehaviors && ((!m_bActivityInWaypoint) || (m_bActivityInWaypoint &&
                    m_iCurrWaypointBehavior > 0 && m_iCurrWaypointBehavior < GetCurrWaypoint().aBehaviors.length))) {
                
                m_bActivityInWaypoint = true;
                
                if ((GetCurrWaypoint().aBehaviors == null) ||
                        (m_iCurrWaypointBehavior >= GetCurrWaypoint().aBehaviors.length)) return;
                
                // assign next activity
                m_CurrActivity = (IAIActivity)GetCurrWaypoint().aBehaviors[m_iCurrWaypointBehavior];
                if (m_CurrActivity != null)
                    m_CurrCondition = GetCurrWaypoint().aBehaviors[m_iCurrWaypointBehavior].cCondition;
                
                // execute action chain if starting first behavior only
                if (m_iCurrWaypointBehavior == 0) {
                    InvokeActionChain(GetCurrWaypoint().aActions);
                }
                
                m_iCurrWaypointBehavior ++;
                
            } else {
                
                if (!bHasBehaviors) {
                    Waypoint cWP = GetCurrWaypoint();
                    
                    // execute action chain for current waypoint
                    InvokeActionChain(cWP.aActions);
                    // if waypoint has changed, break (action chain serving NewWaypoint or DeadEnd)
                    if (cWP != GetCurrWaypoint()) return;
                }
                
                // change waypoint to new one (or go back to first)
                GetMesh().SetWaypoint(GetMesh().GetNextWaypoint());
                
                if (GetCurrWaypoint() != null) {
                    
                    m_bActivityInWaypoint = false;
                    m_iCurrWaypointBehavior = 0;
                    
                    // no motion type in waypoint, use the default move
                    if (GetCurrWaypoint().cMotion == null)
                        GetCurrWaypoint().cMotion = new mt_Move();
                    
                    // serve next activity
                    m_CurrActivity = (IAIActivity)GetCurrWaypoint().cMotion;
                    
                    m_CurrCondition = GetCurrWaypoint().cEnterCondition;
                } else {
                    // break altogether
                    m_bPerformCurrActivity = false;
                    m_CurrActivity = null;
                    m_CurrCondition = null;
                }
            }
        }

        // check for current activity conditions...
        CallMethodEvery(METHOD_CheckCurrWaypointCnd, 0.1f, 0.1f * GetMesh().GetTimeDeviation());
        CheckCurrWaypointCnd();
        
        
    }
    
    public Behavior GetCurrBehavior() {
        if (GetCurrWaypoint() != null && m_bActivityInWaypoint &&
                GetCurrWaypoint().aBehaviors.length > (m_iCurrWaypointBehavior - 1) &&
                GetCurrWaypoint().aBehaviors.length > 0 && m_iCurrWaypointBehavior > 0)
            return GetCurrWaypoint().aBehaviors[m_iCurrWaypointBehavior - 1];
        else
            return null;
    }
    
    public void CheckCurrWaypointCnd() {
        if (GetCurrWaypoint() == null) {
            DisableCallMethod(METHOD_CheckCurrWaypointCnd);
            return;
        }
        
        // An activity starts once, when its condition is null or evaluates true. Starting it sends
        // event 17.
        if (m_bPerformCurrActivity == false &&
                (m_CurrCondition == null || (m_CurrCondition.Evaluate()))) {

            m_bPerformCurrActivity = true;
            SetInCannon(false);

            // commence activity
            m_CurrActivity.StartActivity(this);
            RequestEvent(17);
            
            // stop calling checking waypoint conditions!
            DisableCallMethod(METHOD_CheckCurrWaypointCnd);
        }
    }
    
    /**
     * Called from activities when reported that they have been completed
     */
    public void EditorActivityEnded() {
    	ServeNextWaypointActivity();
    }
    
    public boolean IsEditorEnemy(EnemyInfo cInfo) {
        if (cInfo == null) return false;
        return cInfo.m_bEditorEnemy;
    }
    
    public boolean ShouldPerformEditorActivity() {
        // Editor activity runs only when it is critical, or when no enemy is active and 60 time
        // units have passed since the last impulse.
        if (GetCurrWaypoint() == null || !m_bPerformCurrActivity || (
                !m_CurrActivity.IsCritical() && !(GetActiveEnemy() == null && TimeFromImpulsePassed())
                )) return false;
        return true;
    }
    
    public boolean TimeFromImpulsePassed() {
    	if (GetTime() - m_fLastImpulseTime > _MAX_IMPULSE_TIME) return true;
    	return false;
    }
    
	// Logs all important data about controller state, in case of critical error.
    void LogControllerState() {
    	CrashLog("GetCurrWaypoint():" + GetCurrWaypoint() + ", m_bPerformCurrActivity:" + m_bPerformCurrActivity
    			+ ", m_CurrActivity:" + m_CurrActivity + (m_CurrActivity == null ? "" : (", m_CurrActivity.IsCritical():"
    					+ m_CurrActivity.IsCritical())) + ", GetActiveEnemy():" + GetActiveEnemy() + "\n");
    }
    
    public Waypoint GetCurrWaypoint() {
        if (m_MeshAI == null) return null;
        return m_MeshAI.GetWaypoint();
    }
    
    public IAIActivity GetCurrActivity() {
        return m_CurrActivity;
    }

    // Methods responsible for getting in/out vehicles.
    abstract void SetObjectToGetIn(ISeatVehicle vehicle, EnumGetInType aGetInType);
    abstract SeatInfo GetSeat();
    public abstract void GotIn();
    public abstract void GotOut();
    abstract boolean InsideVehicle();
    
    // Methods responsible for driving vehicles.
    abstract void SetObjectToDrive(IDrivenVehicle drivenVehicle);
    abstract IDrivenVehicle GetDrivenVehicle();
    abstract void Drive();
    public abstract void Checkpoint();
    public abstract void MovingEnd();
    
    // Methods responsible for cannons.
    abstract boolean InsideCannon();
    abstract void SetInCannon(boolean bIn);
    
    public void VehicleDestroyed(Vector vCollPoint, Vector vNormal) {}
    
    private BitVector m_bv = new BitVector();
    /**
     * Starts with every scenario allowed and narrows the set by each generator in turn. The result
     * holds only scenarios that all generators allow, and it is empty when any generator allows
     * none.
     */
    public BitVector RecalcGenerators() {
    	// m_bv is reused on every call, so the returned BitVector is overwritten by the next
    	// RecalcGenerators call. Callers must not hold on to it.
    	m_bv.SetAllBits();
        for (int i = 0; i < m_aGenerators.length; i ++) {
            m_aGenerators[i].UpdateScenarios();
            m_bv.CalcIntersectionWith(m_aGenerators[i].m_CurrScenarios);
        }
        return m_bv;
    }
    
    /**
     * Picks randomly among the allowed scenarios that share the highest priority, weighted by
     * GetProbability. For example, two top scenarios with probabilities 1 and 3 are chosen about
     * 25% and 75% of the time. Returns -1 for an empty set.
     */
    public int GetTheBestScenario(BitVector bv) {
		int n = bv.GetFirstBitSet();
		if (n == -1) return -1;
		
		// get range
    	float fMaxPriority = -1;
    	BitVector bestScenarios = new BitVector();
    	int iMaxPriorityScenarios = 0;
    	float fProbabSum = 0; // suma prawdopodobienstw
        for (; n != -1; n = bv.GetNextBitSet(n + 1) ) {
        	// A strictly higher priority restarts the candidate set, so lower-priority scenarios
        	// seen earlier are discarded.
        	if (fMaxPriority < m_aScenarios[n].m_fPriority) {
        		// restart because there is a higher scenario
        		fMaxPriority = m_aScenarios[n].m_fPriority;
        		bestScenarios.ClearAllBits();
        		iMaxPriorityScenarios = 0;
        		fProbabSum = 0;
        	}
        	if (m_aScenarios[n].m_fPriority == fMaxPriority) {
        		// add possible scenario
        		bestScenarios.SetBit(n);
        		iMaxPriorityScenarios ++;
        		fProbabSum += GetScenario(n).GetProbability();
        	}
        } 
    	
    	// draw probable scenarios
    	float fChoice = RandomFloat(fProbabSum);
    	int nSize = iMaxPriorityScenarios;
    	float fChoiceSum = 0;
    	n = bestScenarios.GetFirstBitSet();
    	fChoiceSum += GetScenario(n).GetProbability();
    	if (fChoice < fChoiceSum) return n;
    	for (int i = 0; i < nSize; i ++) {
    		n = bestScenarios.GetNextBitSet(n + 1);
    		fChoiceSum += GetScenario(n).GetProbability();
    		if (fChoice < fChoiceSum) return n;
    	}
    	return -1;
    }
    
    TasksList GetTaskList() {
    	return m_TaskList;
    }
    
    public void AnimationEnd(int nID) {
    	Notify(101);
    }
    
    public void AnimationStopped(int nID) {
    	Notify(110);
    }
    
    public void CallRequestEvent() {
        RequestEvent(0, false);
    }
    
    void RequestEvent(int nEvent) {
        RequestEvent(nEvent, false);
    }
    
    void RequestEvent(int nEvent, boolean bForceRegenerate) {
    	GetMesh().ProfileBegin(NewAI.PROFILE_RequestEvent);
        
    	// Dead controllers ignore every event. ProfileEnd is not reached on this early return or
    	// on the filtered return.
    	if (IsDead()) {
    		return;
    	}
    	
    	// A subclass filter can consume the event before any state or generator work is done.
    	// bForceRegenerate skips the filter.
    	if (!bForceRegenerate && FilterEvent(nEvent)) {
        	return;
        }
        
        RecalcState();
        BitVector bv = RecalcGenerators();
        
        ServiceEvent(nEvent);
        
        // Keep the running scenario if it's still allowed, unless regeneration is forced
        if (!bForceRegenerate && nEvent != 8 && m_nCurrScenario != -1 && bv.IsBitSet(m_nCurrScenario)) return;
        
        // Got the best scenario
        int nSelectedScenario = GetTheBestScenario(bv);
        // When no scenario bit survives the intersection, WaitForEnemyAction is used as the
        // fallback, so a scenario is always prepared past this point.
        if (nSelectedScenario < 0) nSelectedScenario = WaitForEnemyAction._ID;
        
        //Interrupt current scenario!!!
        BreakScenario(false);
        
        // Prepare...
        m_nLastEvent = nEvent;
        m_nCurrScenario = nSelectedScenario;
        Scenario cScenario = GetScenario(nSelectedScenario);
        cScenario.PrepareScenario(this);
        m_nLastPreparedScenario = nSelectedScenario;
        
        // Activate...
        // Only redirect performing, if there is no other active task.
        if (m_CurrentTask == null) PerformNextTask();
        
        GetMesh().ProfileEnd(NewAI.PROFILE_RequestEvent);
    }
    
    // This method allows children class to filter events. If returned true, the event has been serviced and no more
    // execution (for standard action) will be carried out. If returned false, the event is serviced in regular way (asked for Scenario).
    boolean FilterEvent(int nEvent) {
        return false;
    }
    
    void ServiceEvent(int nEvent) {
    	
    }
    
    public void StopCurrTask(boolean bNotify) {
    	DisableCallMethod(METHOD_OnTaskUpdate);
    	DisableCallMethod(METHOD_OnTaskTimePassed);
        
        if (m_CurrentTask != null) m_CurrentTask.Cancel(false);
        if (bNotify) Notify(100);
        
    }
    
    void Notify(int nNotice) {
    	
    	switch (nNotice) {
    	// Notice 100 means the task ended. In kookay mode the phase advances first, and a
    	// behaviour may take over the ending by returning true.
    	case 100:
            if(m_bKookayMode) Kookay(_KOOKAY_NEXT);
            Behavior beh = GetCurrBehavior();
            if (beh == null || !beh.OnEndTask()) PerformNextTask();
    		return;
            
        case 111:
        case 112:
        case 113:
            if(m_bKookayMode) Kookay(_KOOKAY_NEXT);
            beh = GetCurrBehavior();
            if (beh != null) beh.Notify(nNotice);
            break;
            
    	}
    	
        // pass the notification to the current task
        if (m_CurrentTask != null) m_CurrentTask.ServeNotice(nNotice);
    }
    
    Scenario GetCurrScenario() {
    	// The index must be within 0.._NUM_OF_SCENARIOS-1. -1 means no scenario is running.
    	if (m_nCurrScenario >= 0 && m_nCurrScenario < Scenario._NUM_OF_SCENARIOS) return m_aScenarios[m_nCurrScenario];
    	return null;
    }
    
    void OutputCurrScenario() {
    	if (m_nCurrScenario >= 0 && m_nCurrScenario < Scenario._NUM_OF_SCENARIOS) CrashLog("Current Scenario: " + m_aScenarios[m_nCurrScenario] + "\n");
    }
    Task GetCurrTask() {
    	return m_CurrentTask;
    }
    
    Scenario GetScenario(int nId) {
    	if (nId >= 0 && nId <= Scenario._NUM_OF_SCENARIOS) return m_aScenarios[nId];
    	return null;
    }
    
    void StartGlobalTime(float fTime) {
        CallMethodIn("OnGlobalTimePassed", fTime);
    }
    
    void ClearGlobalTime() {
        DisableCallMethod("OnGlobalTimePassed");
    }
    
    public void OnGlobalTimePassed() {
        Notify(104);
    }
    
    void StartTaskTime(float fTime) {
        CallMethodIn(METHOD_OnTaskTimePassed, fTime);
    }
    
    void ClearTaskTime() {
        DisableCallMethod(METHOD_OnTaskTimePassed);
    }
    void StartTaskUpdate(float fTime) {
        CallMethodEvery(METHOD_OnTaskUpdate, fTime, fTime * GetMesh().GetTimeDeviation());
    }
    
    void ClearTaskUpdate() {
        DisableCallMethod(METHOD_OnTaskUpdate);
    }
    
    void OnTaskUpdate() {
    	m_CurrentTask.Update();
    }
    
    public void OnTaskTimePassed() {
        Notify(105);
    }
    
    void AddTask(Task cTask) {
        cTask.SetAIController(this);
        m_TaskList.AddTask(cTask, false);
    }
    
    void AddCleaningTask(Task cTask) {
        cTask.SetAIController(this);
        m_TaskList.AddTask(cTask, true);
    }
    
    // Use this to define max number of allowed events per one frame.
    public int _MAX_ALLOWED_TASKS_PER_FRAME = 20;
    protected float   m_fLastPerformTaskTime = 0.0f;
    protected int               m_nTasksPerCurrFrame = 0;
    public static final int _FIRINGPOS_STAND = 1;
    public static final int _FIRINGPOS_STAND_AIMING = 2;
    public static final int _FIRINGPOS_DUCK = 4;
    public static final int _FIRINGPOS_DUCK_AIMING = 8;
    
    /**
     * While frozen, the request is remembered and replayed by Unfreeze, so no task switch is lost.
     */
    boolean PerformNextTask() {        
        if(IsFrozen()) {
            m_bPerformNextTaskOnUnfreeze = true;
            return false;
        } else {
            m_bPerformNextTaskOnUnfreeze = false;
        }
        
        float fTime = GetTime();
        // Update tasks per frame count (for debugging purposes).
        if (java.lang.Math.abs(m_fLastPerformTaskTime - fTime) > 0.001f) {
        	m_fLastPerformTaskTime = fTime;
        	m_nTasksPerCurrFrame = 0;
        } else if (m_nTasksPerCurrFrame ++ == _MAX_ALLOWED_TASKS_PER_FRAME) {
        	LogR("WARNING: Max allowed tasks per frame reached in " + GetName() + "\n");
        }
        
        // The finished task gets OnEndTask before the next one is taken from the list, so its
        // cleanup happens before the next task's Perform.
        if (m_CurrentTask != null) m_CurrentTask.OnEndTask();
        
        Task cNextTask = null;
        
        cNextTask = GetTaskList().GetFirstTask();
        
        m_CurrentTask = cNextTask;
        
        // An empty list leaves m_CurrentTask null. That lets RequestEvent start the next prepared
        // scenario right away.
        if (cNextTask == null) return false;
        
        m_CurrentTask.Perform();
        return true;
    }

    public void BreakWaitTask() {
    	if (m_CurrentTask instanceof TaskWait) {
    		m_CurrentTask = null;
    		PerformNextTask();
    	}
    }
    
    public void BreakScenario(boolean bFast) {
    	// Cancel current action
    	if (m_CurrentTask != null && !m_CurrentTask.IsScenarioCleaning()) {
    		m_CurrentTask.Cancel(bFast);
    		m_CurrentTask = null;
    	}
    	
        // Terminate whole chain, except scenario cleaning tasks!!!
        for (int i = 0; i < m_TaskList.GetTasksNum(); ) {

        	Task cTask = m_TaskList.GetTask(i);
        	if (cTask instanceof TaskTerminator) {
        		m_TaskList.RemoveTask(i);
        		break;
        	} else if (cTask.IsScenarioCleaning()) {
        		i++;
        		continue;
        	} else {
        		m_TaskList.RemoveTask(i);
        	}
        }
        
    }
    
    
    void RecalcState() {
    }
    
    public int GetValidFiringPositions() {
    	return 0;
    }
    
    public boolean IsValidFiringPosition(int nFiringPos) {
    	return false;
    }
    
    private static Vector m_vMinNoiseExt = new Vector();
    private static Vector m_vMaxNoiseExt = new Vector();
    
    public float _NOISE_EXT_ADD = 200;
    
    /**
     * Dispatches by noise type. Each branch stamps its heard time and m_fLastImpulseTime, raises
     * alarm to at least medium, and sends at most one NoiseManager request per its accept window.
     * Noise made by this controller's own mesh is ignored.
     */
    public void NoiseMsg(Actor Noisy, float fNoiseLevel, int nNoiseType) {
    	if (Noisy==GetMesh()) return;
    	
        // Type 3 has no position when the maker is null. The mesh's own position is used as a
        // fallback, so getters never return null afterwards.
        if (nNoiseType == 3) {
        	m_fLastHeardRicochetTime = GetTime();
            m_fLastImpulseTime = m_fLastHeardRicochetTime;
        	if (Noisy != null) m_vLastHeardRicochetMakerPos = Noisy.GetPosition();
        	else m_vLastHeardRicochetMakerPos = GetMesh().GetPosition();
        	m_fLastRicochetDist = fNoiseLevel;
        	if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
        	if (TimePassed(m_fLastHeardBulletAcceptTime, _HEARD_BULLET_ACCEPT_TIME, GetTime())) {
        		m_NoiseManager.Request(this, 2);
        		m_fLastHeardBulletAcceptTime = GetTime();
        	}
        	return;
        } else if (nNoiseType == 7) {
        	m_fLastHeardExplosionTime = GetTime();
            m_fLastImpulseTime = m_fLastHeardExplosionTime;
        	if (Noisy != null) m_vLastHeardExplosionMakerPos = Noisy.GetPosition();
        	else m_vLastHeardExplosionMakerPos = GetMesh().GetPosition();
        	m_fLastExplosionDist = fNoiseLevel;
        	if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
        	if (TimePassed(m_fLastHeardExplosionAcceptTime, _HEARD_EXPLOSION_ACCEPT_TIME, GetTime())) {
        		m_NoiseManager.Request(this, 18);
        		m_fLastHeardExplosionAcceptTime = GetTime();
        	}
        	if (Noisy instanceof ChromeActor && GetMesh().DetectEnemyOnNoise() && GetMesh().IsEnemy(((ChromeActor)Noisy))) EnemyPresenceStated();
        	return;
        } else if (nNoiseType == 8 && Noisy != null) {
        	float fTime = GetTime();
        	if (!TimePassed(m_fLastPassageNoiseTime, _PASSAGE_NOISE_UPDATE_TIME, fTime) ||
        			!TimePassed(m_fLastPassageEnemyNoiseTime, _PASSAGE_ENEMY_ACCEPT_TIME, fTime)) return;
        	m_fLastPassageNoiseTime = fTime;
        	Noisy.GetMeshExtentsInWorld(m_vMinNoiseExt, m_vMaxNoiseExt);
        	m_vMinNoiseExt.fX -= _NOISE_EXT_ADD;
        	m_vMinNoiseExt.fY -= _NOISE_EXT_ADD;
        	m_vMinNoiseExt.fZ -= _NOISE_EXT_ADD;
        	m_vMaxNoiseExt.fX += _NOISE_EXT_ADD;
        	m_vMaxNoiseExt.fY += _NOISE_EXT_ADD;
        	m_vMaxNoiseExt.fZ += _NOISE_EXT_ADD;
        	
        	ControlObject aObjs[] = GetObjectsInExtents(m_vMinNoiseExt, m_vMaxNoiseExt);
        	if (aObjs != null) {
        		for (int i = 0; i < aObjs.length; i ++) {
        			if (aObjs[i] instanceof ChromeActor) {
        				ChromeActor actorObj = ((ChromeActor)aObjs[i]);
        				if (actorObj.IsDead() || !m_MeshAI.IsEnemy(actorObj)) continue;
                		if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
        				EnemyInfo cInfo = AddEnemy(actorObj);
        				if (cInfo != null) {
        					cInfo.m_fLastKnownPosTime = fTime;
        					cInfo.m_vLastKnownPos = cInfo.m_Reference.GetPosition();
        				}
                		m_fLastImpulseTime = fTime;
                		m_fLastPassageEnemyNoiseTime = fTime;
                		m_vLastPassageEnemyNoisePos = Noisy.GetPosition();
                		m_NoiseManager.Request(this, 15);
                		// Only the first hostile living actor found in the box is registered per
                		// passage event.
                		break;
        			}
        		}
        	}
        	return;
        }
        if(Noisy instanceof ChromeActor) {
            ChromeActor actor = (ChromeActor) Noisy;
            
            boolean bReactOnScream=false;
            
            // Scream handling. Type 6, or scream type 2, counts as a death reaction. Scream type 3
            // makes an ally share its active enemy.
            if((nNoiseType == 4 || nNoiseType == 6) && Noisy instanceof NewAI) {
                // Check if this scream was a death-scream or panic scream
                NewAI ai = (NewAI)Noisy;
                int screamType = ai.GetLastScreamType();
                if (screamType == 2 || nNoiseType == 6) {
                    ReactOnDeath(actor, false);
                    bReactOnScream = true;
                } else if (screamType == 1) {
                    bReactOnScream = true;
                } else if (screamType == 3) {
                    bReactOnScream = true;
                    m_fLastEnemySpottedScreamHeardTime = GetTime();
                    // If it was a panic scream, we must check if ally has an enemy,
                    // and if we know this enemy.
                    if(GetMesh().IsFriend(ai)) {
                        ChromeActor spottedEnemy = ai.GetController().GetActiveEnemy();
                        if (spottedEnemy != null && GetMesh().IsEnemy(spottedEnemy)) {
                            EnemyInfo info = AddEnemy(spottedEnemy);
                            if (info != null) {
                                if (!info.m_bRecognized) {
                                    float fTime = GetTime();
                                    // An unrecognized enemy learned from an ally's scream is
                                    // recognized only if a trace from the ally to this mesh
                                    // passes. Such traces run at most every 3 time units.
                                    if (TimePassed(m_fLastHearNoiseTraceCheckTime, _TIME_BTW_HEAR_NOISE_TRACE_CHECK, fTime)) {
                                        m_fLastHearNoiseTraceCheckTime = fTime;
                                        if (AICheckTraceAbsolute(ai, ai.GetPointToLookAt(0), GetMesh().GetLookFromPoint())) {
                                            RecognizeEnemy(info);
                                        }
                                    }
                                } else {
                                    // then recognize it immediately
                                    RecognizeEnemy(info);
                                }
                            }
                        }
                    }
                }
            }
            if (bReactOnScream) {
                m_fLastHeardScreamTime = GetTime();
                m_fLastImpulseTime = m_fLastHeardScreamTime;
                if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
                if (TimePassed(m_fLastHeardScreamAcceptTime, _HEARD_SCREAM_ACCEPT_TIME, GetTime())) {
                    m_NoiseManager.Request(this, 12);
                    m_fLastHeardScreamAcceptTime = GetTime();
                }
                return;
            }
            
            // Enemy actors that make noise are registered with a fresh last known position,
            // whatever the noise type.
            boolean bMadeByEnemy = GetMesh().IsEnemy(actor);

            if (bMadeByEnemy && (Noisy instanceof NewAI || Noisy instanceof Vehicle || Noisy instanceof Player
            		|| Noisy instanceof StationaryCannon)) {
            	EnemyInfo cInfo = AddEnemy(actor);
            	if (cInfo != null) {
            		cInfo.m_fLastKnownPosTime = GetTime();
            		cInfo.m_vLastKnownPos = cInfo.m_Reference.GetPosition();
            	}
            }
            
            if (bMadeByEnemy && nNoiseType == 1) {
        		m_fLastHeardEnemyStepsTime = GetTime();
                m_fLastImpulseTime = m_fLastHeardEnemyStepsTime;
        		m_vLastHeardEnemyStepsPos = Noisy.GetPosition();
        		if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
        		if (TimePassed(m_fLastHeardEnemyStepsAcceptTime, _HEARD_STEPS_ACCEPT_TIME, GetTime())) {
            		m_NoiseManager.Request(this, 14);
            		m_fLastHeardEnemyStepsAcceptTime = GetTime();
            	}
        		return;
            } else if (nNoiseType == 2) {
            	if (bMadeByEnemy) {
            		m_fLastHeardEnemyShotTime = GetTime();
	                m_fLastImpulseTime = m_fLastHeardEnemyShotTime;
            		m_vLastHeardEnemyShotPos = Noisy.GetPosition();
            		m_fLastEnemyShotDist = fNoiseLevel;
            		if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
            		if (TimePassed(m_fLastHeardEnemyShotAcceptTime, _HEARD_SHOOT_ACCEPT_TIME, GetTime())) {
                		m_NoiseManager.Request(this, 10);
                		m_fLastHeardEnemyShotAcceptTime = GetTime();
                	}
            		if (GetMesh().DetectEnemyOnNoise()) EnemyPresenceStated();
            		return;
            	} else {
            		m_fLastHeardFriendShotTime = GetTime();
            		m_vLastHeardFriendShotPos = Noisy.GetPosition();
            		m_vLastFriendsTargetPos = null;
            		if (Noisy instanceof NewAI) {
            			ChromeActor friendsEnemy = ((NewAI)Noisy).GetController().GetActiveEnemy();
            			if (friendsEnemy != null) m_vLastFriendsTargetPos = friendsEnemy.GetPosition();
            		}
            		m_fLastImpulseTime = m_fLastHeardFriendShotTime;
            		if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
            		if (TimePassed(m_fLastHeardFriendShotAcceptTime, _HEARD_SHOOT_ACCEPT_TIME, GetTime())) {
                		m_NoiseManager.Request(this, 11);
                		m_fLastHeardFriendShotAcceptTime = GetTime();
                	}
            		return;
            	}
            } else if (nNoiseType == 5) {
                if (Noisy instanceof Grenade) {
                    // Grenades more than 400 units above or below this mesh, or thrown by a
                    // non-enemy, are ignored.
                    float fGrenOverAI = Math.abs(Noisy.GetPositionVectorVolatile().fY - GetMesh().GetPositionVectorVolatile().fY);
                    if (!bMadeByEnemy || fGrenOverAI > 400.0f) return;
                    if (m_MeshAI.bCanUseRadioCommunication) m_MeshAI.SendRadioMessage(1);
                    m_MeshAI.SetNearbyGrenade((Grenade)Noisy);
                    if (m_MeshAI.GetOnGrenadeSpotted() != null && m_MeshAI.IsGrenadeSpotted((Grenade)Noisy)) {
                        InvokeActionChain(m_MeshAI.GetOnGrenadeSpotted());
                    }
                }
                m_fLastImpulseTime = GetTime();
                m_fLastHeardDObjectTime = m_fLastImpulseTime;
                m_fLastHeardEnemyStepsTime = m_fLastImpulseTime;
                m_vLastHeardEnemyStepsPos = Noisy.GetPosition();
                if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
                // Vehicle noise counts only inside a cone. The cone's apex is 500 units behind the
                // vehicle along its forward vector. It is checked in the horizontal plane, with
                // its half-angle dot set in InitController.
                if (Noisy instanceof Vehicle) {
                    Vehicle vehicle = (Vehicle)Noisy;
                    Vector vFromJeepToAI = vehicle.GetForwardVector();
                    vFromJeepToAI.Mul(-500.0f);
                    vFromJeepToAI.Add(m_vLastHeardEnemyStepsPos);
                    vFromJeepToAI.Negate();
                    vFromJeepToAI.Add(GetMesh().GetPositionVectorVolatile());
                    vFromJeepToAI.fY = 0.0f;
                    vFromJeepToAI.Normalize();
                    
                    Vector vVehicleForward = vehicle.GetForwardVectorVolatile();
                    vVehicleForward.fY = 0.0f;
                    vVehicleForward.Normalize();
                    if (vFromJeepToAI.Dot(vVehicleForward) < m_fVehicleNoiseConeDot) return;
                }
                // The accept time is compared against the impulse time stamped above, which equals
                // GetTime at this point.
                if (TimePassed(m_fLastHeardDangerousAcceptTime, _HEARD_DANGEROUS_ACCEPT_TIME, m_fLastImpulseTime)) {
                    m_NoiseManager.Request(this, 13);
                    m_fLastHeardDangerousAcceptTime = m_fLastImpulseTime;
                    m_LastDangerousObject = actor;
                }
                return;
            }
        }
    }
    
    public void ObjectsListMsg(ControlObject aObjs[]) {
        RedistributeObjects(aObjs);
    }
    
    public void UpdateObjectsInformation() {
        CheckForAnyDying();
        RecalculateEnemiesVector();
        
        CheckObjectSenseEvent();
        
    }
    
    public void PainMsg(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation,
            Vector vSpeed, int nMeshElementorBoneID, int nDamageType) {
    	
    	// The damage is recorded before the dead check, so EnemyStronger sees even hits taken
    	// after death.
    	m_fLastDamageTaken = fDamage;
    	
        if(IsDead())
            return;
        
        if(Assassin instanceof ChromeActor) {
            ChromeActor actor = (ChromeActor) Assassin;
            
            // Damage from non-enemies is only logged. Enemy damage marks the attacker recognized
            // and raises alarm to high.
            if(!m_MeshAI.IsEnemy(actor)) {
                Log("Przestan do mnie strzelac, idioto !!!\n");
            } else {
            	EnemyInfo cInfo = AddEnemy(actor);
            	if (cInfo == null) return;
            	
            	MarkAsRecognized(cInfo);
            	
                GotShotFromEnemy(cInfo, fDamage);
            }
        }
    }
    
    public void CollisionMsg(ControlObject cObstacle, Vector vPoint, Vector vNormal) {
    	
    }
    
    void RedistributeObjects(ControlObject aObjs[]) {
    }
    
    
    
    /**
     * Grenades and null are never tracked. Each new enemy goes into exactly one recognition list,
     * chosen by m_bRecognizedAsPlayer at the time it is added.
     */
    EnemyInfo AddEnemy(ChromeActor cActor) {
    	if (cActor == null) return null;
        
    	if (cActor instanceof Grenade) return null;
    	
        EnemyInfo info = (EnemyInfo)m_aEnemies.get(cActor);
        if (info==null) {
        	info = new EnemyInfo(cActor);
            m_aEnemies.put(cActor, info);
            if (cActor.m_bRecognizedAsPlayer)
                m_RecognitionListPlayer.add(cActor);
            else
                m_RecognitionListNonPlayer.add(cActor);
        }
        
        return info;
    }
    
    /**
     * The editor flag is overwritten even for an enemy that was already known.
     */
    EnemyInfo AddEnemy(ChromeActor cActor, boolean bEditorEnemy) {
    	EnemyInfo info = AddEnemy(cActor);
    	if (info != null) info.m_bEditorEnemy = bEditorEnemy;
    	return info;
    }
    
    /**
     * Recognition start -1 marks that nothing is pending. The stop time starts the suspect holding
     * window, and the suspect slot is freed if this was it.
     */
    void MarkAsRecognized(EnemyInfo cInfo) {
    	cInfo.m_bRecognized = true;
    	cInfo.m_fRecognitionStartTime = -1;
    	cInfo.m_fRecognitionStopTime = GetTime();
    	if (cInfo == m_cSuspectInfo) m_cSuspectInfo = null;
    }
    
    ArrayList m_TempArray = new ArrayList(10);
    
    /**
     * Keeps the vehicle occupied by an editor enemy player registered
     * as an editor enemy as well, and drops it once the player gets out.
     */
    public void CheckForEditorEnemyInVehicle() {
    	Set enemiesSet = m_aEnemies.keySet();
    	Iterator enemiesIter = enemiesSet.iterator();
    	m_TempArray.clear();
    	ChromeActor enemy = null;
    	// Keys are copied first so that AddEnemy and RemoveEnemy below can change m_aEnemies
    	// without breaking iteration.
    	while(enemiesIter.hasNext()) {
    		try {
    			enemy = (ChromeActor)enemiesIter.next();
    		} catch (Exception e) {
        		CrashLog("[AIController.CheckForEditorEnemyInVehicle] <" + m_MeshAI.GetName() +
        				":" + m_MeshAI.GetUniqueID() + "> exception:\n");
        		CrashLog("[AIController.CheckForEditorEnemyInVehicle] " + e.toString() + "\n");
			}
    		m_TempArray.add(enemy);
    	}
    	for (int i = 0; i < m_TempArray.size(); i ++) {
    		enemy = (ChromeActor)m_TempArray.get(i);
    		EnemyInfo info = GetEnemy(enemy);
    		if (info == null || info.m_bEditorEnemy == false) continue;
    		// For editor enemy players, the vehicle they sit in is tracked as a recognized editor
    		// enemy. It is dropped again once the player has no seat.
    		if (info.m_Vehicle != null) {
    			if (info.m_Reference instanceof Player) {
    		        Player player = (Player)info.m_Reference;
    		        
    		        if (player.cSeatInfo == null) {
	    				RemoveEnemy(info.m_Vehicle);
	        			info.m_Vehicle = null;
	        		}
    			}
    		} else {
		        if (info.m_Reference instanceof Player) {
		        	Player player = (Player)info.m_Reference;
			        
			        if (player.cSeatInfo != null && player.cSeatInfo.GetOccupiedObject() instanceof ChromeActor) {
			        	info.m_Vehicle = (ChromeActor)player.cSeatInfo.GetOccupiedObject();
			        	EnemyInfo vehicle = AddEnemy(info.m_Vehicle, true);
			        	RecognizeEnemy(vehicle);
			        }
		        }
    		}
    	}
    }
    
    void RecognizeEnemy(EnemyInfo info) {
    	MarkAsRecognized(info);
        if (info.m_Reference.IsActiveOnModule()) {
            info.m_fLastKnownPosTime = GetTime();
            info.m_vLastKnownPos = info.m_Reference.GetPosition();
        }
    }
    
    void RemoveEnemy(ChromeActor cActor) {
        // The actor is looked up in the player list first, and in the non-player list only if it
        // was not found there.
        m_aEnemies.remove(cActor);
        int iInd = m_RecognitionListPlayer.indexOf(cActor);
        if (iInd != -1) m_RecognitionListPlayer.remove(iInd);
        else {
            iInd = m_RecognitionListNonPlayer.indexOf(cActor);
            if (iInd != -1) m_RecognitionListNonPlayer.remove(iInd);
        }
    }
    
    void RemoveAllEditorEnemies(boolean bReallyRemove) {
    	Set enemiesSet = m_aEnemies.keySet();
    	// iterate over a copy, as RemoveEnemy modifies the enemies map
    	Iterator enemiesIter = new ArrayList(enemiesSet).iterator();
    	while (enemiesIter.hasNext()) {
    		ChromeActor enemy = (ChromeActor)enemiesIter.next();
    		EnemyInfo info = GetEnemy(enemy);
    		if (info == null || info.m_bEditorEnemy == false) continue;
    		if (bReallyRemove) RemoveEnemy(enemy);
    		else info.m_bEditorEnemy = false;
    	}
    }
    
    EnemyInfo GetEnemy(ChromeActor cActor) {
        EnemyInfo cInfo = (EnemyInfo)m_aEnemies.get(cActor);
        return cInfo;
    }
    
    void AddToProperList(ChromeActor cActor, float fTime) {
        // Friends and neutrals move to the allies map. Everyone else moves to the enemies map, so
        // an actor is kept in only one of them.
        if (m_MeshAI.IsFriend(cActor) || m_MeshAI.IsNeutral(cActor)) {
            FriendInfo cInfo = (FriendInfo)m_aAllies.get(cActor);
            if (cInfo == null) {
                cInfo = new FriendInfo(cActor);
                m_aAllies.put(cActor, cInfo);
            }
            RemoveEnemy(cActor);
        } else {
            AddEnemy(cActor);
            m_aAllies.remove(cActor);
        }
    }
    
    public void UpdateNpcEnemiesRecognition() {
    	UpdateEnemiesRecognition(m_NonPlayerListInfo);
    }
    
    public void UpdatePlayerEnemiesRecognition() {
    	UpdateEnemiesRecognition(m_PlayerListInfo);
    }
    
    void UpdateEnemiesRecognition(RecognitionListInfo listInfo) {
    	
    	if (GetMesh() == null) {
            Freeze();
            CrashLog("[AIController.UpdateEnemiesRecognition] Jest kontroller nie ma mesha !!!!");
            return;
        }
        
        GetMesh().ProfileBegin(NewAI.PROFILE_Recognition);
        
        ObjectsSense senseObjects = m_ObjectsSense;
        if (senseObjects == null) return;
        
        int iListSize = listInfo.m_List.size();
        if (iListSize == 0) return;
        float fTime = GetTime();
        float fTimeBtwTraceCheck = GetTimeBtwTraceCheck();
        
        // Search for the next entry to recognize; at most one entry is processed per call.
        if (listInfo.m_iListNdx >= iListSize) listInfo.m_iListNdx = 0;
        int iLastNdx =  listInfo.m_iListNdx;
        do {
        	EnemyInfo cInfo = GetEnemy((ChromeActor)listInfo.m_List.get(listInfo.m_iListNdx));
        	
        	// Only living, active, unrecognized entries whose last trace check is older than the
        	// distance-scaled interval are evaluated. Everything else is skipped without cost.
        	if (!cInfo.m_Reference.bDead && cInfo.m_Reference.IsActiveOnModule() && fTime - cInfo.m_fLastTraceTimeCheck > fTimeBtwTraceCheck && !cInfo.m_bRecognized) {
        		boolean bRecognized = false;
        		// Only the main player goes through the two-stage check. Within the recognize
        		// range it is recognized at once. Within sight range it becomes the suspect and is
        		// recognized only after a time that grows with distance.
        		if (cInfo.m_Reference == m_Player) {
        			if (CanRecognize(cInfo, senseObjects._AI_RECOGNIZE_RANGE)) {
        				bRecognized = true;
        			} else if (CanRecognize(cInfo, senseObjects._AI_SIGHT_RANGE)) {
        				m_cSuspectInfo = cInfo;
        				
        				// The recognition start time stays above zero while recognition is in
        				// progress; -1 means it is not running. For example, with fMaxTime 4 and
        				// the player halfway between the squared recognize and sight ranges,
        				// recognition takes about 2 time units, assuming InterpLinear is linear
        				// between its bounds.
        				if (cInfo.m_fRecognitionStartTime > 0) {
        					float fMaxTime = GetAlarmLevel() <= _ALARM_LEVEL_LOW ? fMaxEnemyRecognitionTime : fMaxEnemyRecognitionTimeAlarmed;
        					// Take into account current distance and calculate current time of recognition
        					float fRecognitionTime = fMaxTime * Tools.InterpLinear(senseObjects._AI_RECOGNIZE_RANGE2, senseObjects._AI_SIGHT_RANGE2,
        							cInfo.m_Reference.GetDistance2To(GetMesh()));
        					
        					if (TimePassed(cInfo.m_fRecognitionStartTime, fRecognitionTime, fTime)) bRecognized = true;
        				} else {
        					// In kookay mode a sighted player is recognized immediately. The
        					// kookay cycle is forced into the attack branch (phase 4), and the
        					// pending task list is discarded.
        					if (m_bKookayMode) {
        						bRecognized = true;
        						MarkAsRecognized(cInfo);
        						m_fLastEnemySpottedTime = -1;
        						m_bEnemyPresenceStated = true;
        						m_nKookayPhase = 4;
        						m_TaskList.ClearAll();
        						Notify(100);
        						// Inside a do-while, continue jumps to the loop condition and
        						// skips the index advance at the bottom. The loop therefore exits
        						// only if m_iListNdx already equals iLastNdx, which it does on the
        						// first pass.
        						continue;
        					} else {
        						cInfo.m_fRecognitionStartTime = fTime;
        						cInfo.m_fRecognitionStopTime = fTime;
        						// A zero-delay CallRequestEvent lets scenarios react to the
        						// suspect state changing, without calling RequestEvent from inside
        						// this loop.
        						CallMethodIn("CallRequestEvent", 0);
        					}
        				}
        			} else if (cInfo.m_fRecognitionStartTime > 0) {
        				cInfo.m_fRecognitionStartTime = -1;
        				cInfo.m_fRecognitionStopTime = fTime;
        				CallMethodIn("CallRequestEvent", 0);
        			}
        		} else if (CanRecognize(cInfo, senseObjects._AI_SIGHT_RANGE)) {
        			bRecognized = true;
        		}
        		
        		if (bRecognized) {
        			MarkAsRecognized(cInfo);
        			m_fLastEnemySpottedTime = fTime;
        			if (!m_bKookayMode) {
        				EnemyPresenceStated();
        			} else {
        				m_bEnemyPresenceStated = true;
        				// While looking around (phase 2), the current task is ended and the cycle
        				// jumps to the stand-up-and-attack branch (phase 4).
        				if (m_nKookayPhase == 2) {
        					TaskListtoString();
        					m_CurrentTask.OnEndTask();
        					m_nKookayPhase = 4;
        					Notify(100);
        					CrashLog("OnEndTask");
        					TaskListtoString();
        				}
        			}
        		}
        		
        		// The index advances past the evaluated entry so that the next call resumes with
        		// the following one.
        		listInfo.m_iListNdx ++;
        		break;
        	}
        	
        	// Wraps to 0 at the end of the list. The loop stops after a full circle when no entry
        	// qualified.
        	if ((++ listInfo.m_iListNdx) >= iListSize) listInfo.m_iListNdx = 0;
    	} while (listInfo.m_iListNdx != iLastNdx);
        
        GetMesh().ProfileEnd(NewAI.PROFILE_Recognition);
        
    }
    
    boolean IsSuspectValid() {
        // The suspect counts as valid while recognition runs, and for _SUSPECT_HOLDING_TIME after
        // it stopped.
        if (m_cSuspectInfo != null && (m_cSuspectInfo.m_fRecognitionStartTime > 0 ||
            m_cSuspectInfo.m_fRecognitionStopTime < 0 || 
            !TimePassed(m_cSuspectInfo.m_fRecognitionStopTime, _SUSPECT_HOLDING_TIME, GetTime()))) {
            return true;
        }
        return false;
    }

    /**
     * Calculates the range at which this Object can be recognized by the AI
     * by applying to the base sight range factors defined by the level 
     * and the object in question.
     *  
     * @param fBaseSightRange is the base recognition/visibility range of this controller
     * @param cTarget is the object to be recognized.
     * @return the maximum distance the passed object can be detected
     * 		   by the controlled mesh object. 
     */
    protected float CalcVisibilityRangeForObject(float fBaseSightRange, ChromeActor cTarget) {
    	// Calculate the visibility range for the level.
    	ChromeModuleSingle module = (ChromeModuleSingle) GetModule();
    	// Each range is capped by its threshold, and the smaller of the level and target ranges
    	// wins. For example, a base 3000 with factors 1.5 and 0.5 and thresholds 4000 and 5000
    	// gives min(4000, 1500) = 1500.
    	float fMaxDistanceLvl = Math.min(fBaseSightRange * module.GetVisibilityRangeFactor(),
    			module.GetVisibilityRangeThreshold());
    	// Calculate the target's visibility range for the controlled mesh.
    	float fMaxDistanceTgt = Math.min(fBaseSightRange * cTarget.
    			GetVisibilityRangeFactor(GetMesh()), cTarget.GetVisibilityRangeThreshold(GetMesh()));
    	// The min of both ranges will be the one to use.
    	float fMaxDistance = Math.min(fMaxDistanceLvl, fMaxDistanceTgt);
    	
       	return fMaxDistance;
    }
    
    /**
     * Recognition needs three things together: squared distance within the capped visibility
     * range, the enemy inside the sight cone, and a clear trace. Already recognized entries pass
     * without any trace.
     */
    boolean CanRecognize(EnemyInfo cInfo, float fRecognitionDistance) {
        if (cInfo.m_bRecognized) return true;
        
        ChromeActor cEnemy = cInfo.m_Reference;
		float fDistance2 = m_MeshAI.GetDistance2To(cEnemy);
		float fVisRange = CalcVisibilityRangeForObject(fRecognitionDistance, cEnemy);
    	
		// Comparing squared distance with the squared range avoids a square root.
		if (fDistance2 < fVisRange*fVisRange && EnemyVisible(cInfo) && EnemyCanBeTracedToRecognize(cInfo)) {
			return true;
        }
        return false;
    }
    
    void CheckForAnyDying() {
        ObjectsSense senseObjects = m_ObjectsSense;
        if (senseObjects == null) return;

        float fTime = GetTime();
        // Dead allies are checked at most once per second. Each ally's body trace is throttled by
        // its own timestamp too.
        if (!TimePassed(m_fLastDyingCheckTime, _TIME_BTW_DYING_CHECK, fTime)) return;
        m_fLastDyingCheckTime = fTime;

        m_aAlliesList.clear();
        m_aAlliesList.addAll(m_aAllies.values());

        FriendInfo friendInfo;
        
        for (int i = 0; i < m_aAlliesList.size(); i ++) {
            friendInfo = (FriendInfo)m_aAlliesList.get(i);
            if (friendInfo.m_Reference.IsActiveOnModule() && friendInfo.m_Reference.bDead && !friendInfo.WasBodySpotted()) {
                Vector vFriendPos = friendInfo.m_Reference.GetPositionVectorVolatile();
                Vector vThisPos = m_MeshAI.GetPositionVectorVolatile();
                
                // Bodies farther than 3000 units, or outside the sight cone, are skipped before
                // any trace is made.
                if (vFriendPos.Distance2(vThisPos) > _MAX_DIST_TO_SEE_DEAD_BODY2) continue;
                
                vFriendPos.Sub(vThisPos);
                vFriendPos.Normalize();
                Vector vLookDir = GetMesh().GetLookDir();
                if (vLookDir.Dot(vFriendPos) < senseObjects._AI_SIGHT_ANGLE_COS) continue;
                
                if (!TimePassed(friendInfo.m_fLastDeadBodyTraceTimeCheck, _TIME_BTW_DYING_CHECK, fTime)) continue;
                friendInfo.m_fLastDeadBodyTraceTimeCheck = fTime;
                if (AICheckTraceAbsoluteVehicleCheck(friendInfo.m_Reference, friendInfo.m_Reference.GetPointToLookAt(0), GetLookFromPoint())) {
                    friendInfo.m_fDeadBodySeeTime = fTime;
                    // Among the bodies seen, the closest one is kept as m_LastBodySpotted.
                    if (m_LastBodySpotted == null) {
                        m_LastBodySpotted = friendInfo.m_Reference;
                    } else {
                        if (m_LastBodySpotted.IsActiveOnModule() && friendInfo.m_Reference.IsActiveOnModule() &&
							GetMesh().GetDistance2To(m_LastBodySpotted) > GetMesh().GetDistance2To(friendInfo.m_Reference)) {
							m_LastBodySpotted = friendInfo.m_Reference;
						}
						
                    }
                    
                    if (GetAlarmLevel() < _ALARM_LEVEL_MEDIUM) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
                    ReactOnDeath(friendInfo.m_Reference, false);
                    EnemyPresenceStated();
                }
            }
        }
    }
    
    public void ReactOnDeath(ChromeActor cBody, boolean bDestroyEnemy) {
        m_fLastHeardScreamTime = GetTime();
        m_fLastImpulseTime = m_fLastHeardScreamTime;
        m_LastDyingAISpotted = cBody;
        if (m_LastDyingAISpotted instanceof NewAI) {
            NewAI pBodyAI = (NewAI)m_LastDyingAISpotted;
            if (pBodyAI.m_Killer != null && GetMesh().IsEnemy(pBodyAI.m_Killer)) {
                EnemyInfo cInfo = AddEnemy(pBodyAI.m_Killer);
                // The killer is only registered here. It is marked recognized, with a position,
                // only when bDestroyEnemy is set and the killer is active.
                if (cInfo != null && pBodyAI.m_Killer.IsActiveOnModule() && bDestroyEnemy) {
                    MarkAsRecognized(cInfo);
                    cInfo.m_vLastKnownPos = cInfo.m_Reference.GetPosition();
                    cInfo.m_fLastKnownPosTime = m_fLastHeardScreamTime;
                }
            }
        }
    }
    
    void RecalculateEnemiesVector() {
        m_aPriorityEnemies.clear();
        m_aPriorityEnemies.addAll(m_aEnemies.values());
        RecalcEnemiesPriority();
        // Sorting relies on EnemyInfo's natural ordering. CheckEnemiesEvent and GetBestEnemy read
        // index 0 as the top enemy.
        Collections.sort(m_aPriorityEnemies);
    }
    
    /**
     * Priority adds up weighted terms. Zero is reserved for enemies that are gone, no longer
     * hostile, dead, unrecognized non-editor enemies, or enemies forgotten after
     * _ENEMY_NOTICED_LONG_TIME. GetBestEnemy and CheckEnemiesEvent treat a priority of zero as no
     * enemy.
     */
    void RecalcEnemiesPriority() {
        EnemyInfo enemyInfo = null;
        float fTime = GetTime();
        for (int i = 0; i < m_aPriorityEnemies.size(); i ++) {
        	enemyInfo = (EnemyInfo)m_aPriorityEnemies.get(i);
            
        	enemyInfo.m_fPriority = 0;
            if (enemyInfo.m_Reference.bDeletedInEngine || !enemyInfo.m_Reference.IsActiveOnModule() || !GetMesh().IsEnemy(enemyInfo.m_Reference) || enemyInfo.m_Reference.bDead) continue;
            // Editor enemies are tracked regardless of recognition. Their last known position is
            // refreshed on every pass.
            if (IsEditorEnemy(enemyInfo)) {
                enemyInfo.m_fPriority += _EDITOR_ENEMY_WEIGHT;
                enemyInfo.m_vLastKnownPos = enemyInfo.m_Reference.GetPosition();
                enemyInfo.m_fLastKnownPosTime = fTime;
            }
            else if (!enemyInfo.m_bRecognized) continue;

            // LOW HEALTH
            if (enemyInfo.m_Reference.fHealth < enemyInfo.m_Reference.fMaxHealth * _LOW_HEALTH_COEFF) 
            	enemyInfo.m_fPriority += _LOW_HEALTH_WEIGHT;
            
            // ACTIVE ENEMY
            if (enemyInfo.m_Reference == m_cActiveEnemy)
            	enemyInfo.m_fPriority += _ACTIVE_ENEMY_WEIGHT;
            
            ObjectsSense senseObjects = m_ObjectsSense;
            if (senseObjects != null) {
                
                // DISTANCE
                float fDist = enemyInfo.m_Reference.GetDistanceTo(m_MeshAI);
                float fDistanceCoeff = fDist / senseObjects._AI_SIGHT_RANGE;
                if (fDistanceCoeff < 0) fDistanceCoeff = 0;
                if (fDistanceCoeff > 1) fDistanceCoeff = 1;
                // Closer enemies score higher. For example, an enemy at 25% of the sight range
                // adds 0.75 * 5 = 3.75, and one beyond the range adds nothing.
                enemyInfo.m_fPriority += (1 - fDistanceCoeff) * _DISTANCE_WEIGHT;
                
                // VISIBILITY
                if (enemyInfo.m_Reference == GetActiveEnemy()) {
                    if (EnemyCanBeTraced(enemyInfo)) {
                        if (EnemyVisible(enemyInfo)) EnemyPresenceStated();
                    	enemyInfo.m_fPriority += _VISIBILITY_WEIGHT;
                    	enemyInfo.m_fLastKnownPosTime = fTime;
                    	enemyInfo.m_vLastKnownPos = enemyInfo.m_Reference.GetPosition();
                    }
                } else if (EnemyReallyVisible(enemyInfo, fTime)) {
                	enemyInfo.m_fPriority += _VISIBILITY_WEIGHT;
                    EnemyPresenceStated();
                }
                // O tym mozna zapomniec
                if (TimePassed(enemyInfo.m_fLastKnownPosTime, _ENEMY_NOTICED_LONG_TIME, fTime)) {
                	enemyInfo.m_fPriority = 0;
                	continue;
                }
                
            }
            
            // SHARP ANGLE TO TARGET
            if (enemyInfo.m_fLastAngleCos > _SHARP_ANGLE_TO_TARGET_COS) enemyInfo.m_fPriority += _SHARP_ANGLE_TO_TARGET_WEIGHT;
            
            // TARGET IMPORTANCE
            enemyInfo.m_fPriority += m_MeshAI.fTargetImportance / ChromeActor.fMaxTargetImportance * _TARGET_IMPORTANCE_WEIGHT;

            // ENEMY ATTACK DAMAGE
            enemyInfo.m_fPriority += enemyInfo.m_fDamageFromThis / GetMaxHealth() * _ENEMY_ATTACK_WEIGHT;
        }
        
        // A destroy activity ends once every target is dead. That check runs here after every
        // priority pass.
        if (GetCurrWaypoint() != null && m_bPerformCurrActivity && m_CurrActivity instanceof mt_Destroy) {
        	mt_Destroy activity = (mt_Destroy)m_CurrActivity;
        	boolean bAllDead = true;
        	for (int i = 0; i < activity.allTargets.size(); i ++) {
        		if (!((IDestroyTarget)activity.allTargets.get(i)).IsDead()) {
        			bAllDead = false;
        			break;
        		}
        	}
        	if (bAllDead) EditorActivityEnded();
        	return;
        }
    }
    
    void CheckObjectSenseEvent() {
    	// staram sie utrzymac stala kolejnosc jesli chodzi o wywolywanie tych metod
        CheckEnemiesEvent();
        TryToReduceAlarmLevel();
    }
    
    void CheckEnemiesEvent() {
        if (m_cActiveEnemy != null && GetMesh().IsEnemy(m_cActiveEnemy)) {
            if (!m_cActiveEnemy.IsActiveOnModule()) {
                // Disactivated enemy, find another.
                TryToChangeEnemy();
                return;
            }
            
            ActiveEnemyVisibleFromGun();
            // Equal times mean the gun visibility changed during this very check, so scenarios get
            // event 16.
            if (m_fLastFromGunVisibilityChangeTime == GetTime()) {
            	RequestEvent(16);
            }
            
            if (m_cActiveEnemy.bDead) {
                TryToChangeEnemy();
                return;
            }
            
            EnemyInfo cInfoCurrent = (EnemyInfo)m_aEnemies.get(m_cActiveEnemy);
            
            if (cInfoCurrent == null || cInfoCurrent.m_fPriority == 0) {
                TryToChangeEnemy();
                return;
            }
            // Index 0 is read without a size check. The active enemy is in m_aEnemies, and so in
            // the priority list rebuilt just before.
            EnemyInfo cInfoMaxPriority = (EnemyInfo)m_aPriorityEnemies.get(0); 
            
            // The enemy switches only when another one strictly outranks it. Equal priorities keep
            // the current target.
            if (cInfoCurrent.m_Reference != cInfoMaxPriority.m_Reference && cInfoCurrent.m_fPriority < cInfoMaxPriority.m_fPriority) {
                TryToChangeEnemy();
                return;
            }
        } else {
            TryToChangeEnemy();
        }
    }
    
    void TryToReduceAlarmLevel() {
    	// Only medium alarm decays. High must first drop to medium, which SetActiveEnemy does when
    	// the enemy is lost.
    	if (GetAlarmLevel() != _ALARM_LEVEL_MEDIUM) return;
    	
    	float fTime = GetTime();
    	
    	// Low is restored only with no active enemy, 10 time units after the enemy was lost, and
    	// 20 time units after every kind of noise.
    	if (GetActiveEnemy() != null ||
        	!TimePassed(m_fEnemyLostTime, _TIME_TO_CALM_DOWN_AFTER_ENEMY_LOST, fTime) ||
        	!TimePassed(m_fLastHeardEnemyShotTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardFriendShotTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardRicochetTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardExplosionTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardDObjectTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardEnemyStepsTime, _TIME_TO_INVALIDATE_NOISE, fTime) ||
        	!TimePassed(m_fLastHeardScreamTime, _TIME_TO_INVALIDATE_NOISE, fTime))
        return;
    	
    	SetAlarmLevel(_ALARM_LEVEL_LOW); 
    }
    
    void TryToChangeEnemy() {
        EnemyInfo cInfo = GetBestEnemy();
        if (cInfo != null && m_cActiveEnemy != cInfo.m_Reference) {

        	SetActiveEnemy(cInfo.m_Reference);
            RequestEvent(4);
            return;
        }

        // The active enemy is dropped only when no candidate remains and the mesh allows
        // forgetting.
        if (cInfo == null && m_cActiveEnemy != null && GetMesh().bCanForgetAboutEnemy) {
        	SetActiveEnemy(null);
            RequestEvent(7);
            return;
        }
    }
    
    EnemyInfo GetBestEnemy() {
        EnemyInfo cInfo = null;
        
        if (m_aPriorityEnemies.size() > 0) {
            cInfo = (EnemyInfo)m_aPriorityEnemies.get(0);
            if (cInfo.m_fPriority == 0) return null;
            return cInfo;
        }
        
        return null;
    }
    
    boolean EnemyVisible(EnemyInfo cInfo) {
    	if (cInfo == null) return false;
    	
    	ObjectsSense senseObjects = m_ObjectsSense;
    	if (senseObjects == null) return false;
    	
        // check the angle to the enemy
        float fTime = GetTime();
        // The angle is recomputed at most every _TIME_BTW_ANGLE_CHECK. Between checks the cached
        // cosine decides, so callers may see a result up to 0.1 time units old.
        if (fTime - cInfo.m_fLastVisibleCheckTime > _TIME_BTW_ANGLE_CHECK) {
        	cInfo.m_fLastVisibleCheckTime = fTime;
            
            if (m_bKookayMode && (m_nKookayPhase == 2 || m_nKookayPhase == 5)) {
                if (m_bKookayLeft) cInfo.m_fLastAngleCos = AngleCosToObjKookayLeft(cInfo.m_Reference);
                else cInfo.m_fLastAngleCos = AngleCosToObjKookayRight(cInfo.m_Reference);
        	} else cInfo.m_fLastAngleCos = AngleCosToObj(cInfo.m_Reference);
            
            if (cInfo.m_fLastAngleCos > senseObjects._AI_SIGHT_ANGLE_COS) {
            	cInfo.m_fLastVisibleTime = fTime;
                return true;
            }
        }
        if (cInfo.m_fLastAngleCos > senseObjects._AI_SIGHT_ANGLE_COS) return true;

        return false;
    }
    
    void EnemyPresenceStated() {
        if (!m_bEnemyPresenceStated) {
            if (!GetMesh().bDead) {
                InvokeActionChain(GetMesh().GetOnAlarmed());
                Notify(112);
            }
            
            CallMethodIn("CallOnEnemyDetectedActions", GetMesh().fDetectionDelay * ChromeGame.GetAIDetectionDelayDiffLevelMult() * Game.RandomFloat(0.75f, 1.0f));
            
            m_bEnemyPresenceStated = true;
        }
    }
    
    public void CallOnEnemyDetectedActions() {
    	// A detection call that is still pending is removed so the actions run only once.
    	DisableCallMethod("CallOnEnemyDetectedActions");
    	if (!GetMesh().bDead) {
    		Notify(111);
            InvokeActionChain(GetMesh().GetOnEnemyDetected());
    	}
    }
    
    boolean ActiveEnemyReallyVisible() {
    	if (GetActiveEnemy() != null) return EnemyReallyVisible(GetActiveEnemy(), GetTime());
    	return false;
    }
    
    boolean EnemyReallyVisible(ChromeActor cEnemy, float fTime) {
    	EnemyInfo cInfo = (EnemyInfo)m_aEnemies.get(cEnemy);
        if (cInfo==null) return false;
        return EnemyReallyVisible(cInfo, fTime);
    }
    
    boolean EnemyReallyVisible(EnemyInfo cInfo, float fTime) {
    	if (cInfo == null) return false;
    	
        if (!cInfo.m_Reference.IsActiveOnModule()) return false;
        
    	// is in our eyesight?
        if (!EnemyVisible(cInfo)) return false;
        
        // if we can trace enemy
        if (EnemyCanBeTraced(cInfo)) {
            cInfo.m_fLastReallyVisibleTime = fTime;
            cInfo.m_fLastKnownPosTime = fTime;
            cInfo.m_vLastKnownPos = cInfo.m_Reference.GetPosition();
            return true;
        }

        return false;
    }
    
    boolean ActiveEnemyVisibleFromGun() {
    	if (GetActiveEnemy() == null) return false;
    	
    	float fTime = GetTime();
    	if (TimePassed(m_fLastTraceFromGunTimeCheck, GetTimeBtwGunTraceCheck(), fTime)) {
            m_fLastTraceFromGunTimeCheck = fTime;
            
            boolean bLastVisibility = m_bActiveEnemyTraceFromGun;
            // The gun trace starts at the weapon's fire origin instead of the eyes. An enemy may
            // be visible yet not hittable.
            m_bActiveEnemyTraceFromGun = AICheckTraceAbsoluteVehicleCheck(GetActiveEnemy(), GetActiveEnemy().GetPointToLookAt(0), GetMesh().GetVisibilityCheckFireOrigin());
            if (m_bActiveEnemyTraceFromGun != bLastVisibility) {
            	m_fLastFromGunVisibilityChangeTime = fTime;
            }
    	}
    	// Any gun trace failure raises m_bRenewTarget, including a cached one. Nothing in this
    	// method clears it.
    	if (!m_bActiveEnemyTraceFromGun) m_bRenewTarget = true;
    	return m_bActiveEnemyTraceFromGun;
    }
    
    void SetEnemyNotVisibleFromGun() {
    	if (GetActiveEnemy() == null) return;
    	
    	m_fLastTraceFromGunTimeCheck = GetTime();
    	
    	boolean bLastVisibility = m_bActiveEnemyTraceFromGun;
    	m_bActiveEnemyTraceFromGun = false;
    	
        if (m_bActiveEnemyTraceFromGun != bLastVisibility) {
        	m_fLastFromGunVisibilityChangeTime = m_fLastTraceFromGunTimeCheck;
        }
        
        if (m_fLastFromGunVisibilityChangeTime == GetTime()) {
        	RequestEvent(16);
        }
    }
    
    boolean ActiveEnemyCanBeTraced() {
    	if (GetActiveEnemy() == null) return false;
    	return EnemyCanBeTraced((EnemyInfo)m_aEnemies.get(GetActiveEnemy()));
    }
    
    boolean EnemyCanBeTraced(EnemyInfo cInfo) {
    	if (cInfo == null) return false;
    	float fTime = GetTime();
    	// time to trace...
        if (TimePassed(cInfo.m_fLastTraceTimeCheck, GetTimeBtwTraceCheck(), fTime)) {
            cInfo.m_fLastTraceTimeCheck = fTime;
            // how does it look?
            if (AICheckTraceAbsoluteVehicleCheck(cInfo.m_Reference, cInfo.m_Reference.GetPointToLookAt(0), GetLookFromPoint())) {
            	cInfo.m_fLastTraceVisibilityTime = fTime;
                cInfo.m_bTraceVisible = true;
            } else cInfo.m_bTraceVisible = false;
        }
        
        return cInfo.m_bTraceVisible;
    }
    
    /**
     * In the kookay look and shoot phases, eyes are placed 150 units to the side of the mesh. The
     * side is chosen by m_bKookayLeft, so traces start from the peeking position.
     */
    Vector GetLookFromPoint() {
        if (m_bKookayMode && (m_nKookayPhase == 2 || m_nKookayPhase == 5)) {
        	if (m_bKookayLeft) return GetMesh().GetPosition().Add2(GetMesh().GetRightVector().Mul2(-150));
            else return GetMesh().GetPosition().Add2(GetMesh().GetRightVector().Mul2(150));
    	} else return GetMesh().GetLookFromPoint();
    }
    
    boolean EnemyCanBeTracedToRecognize(EnemyInfo cInfo) {
        // time to trace...
    	float fTime = GetTime();
        // Shares m_fLastTraceTimeCheck and m_bTraceVisible with EnemyCanBeTraced, so either check
        // refreshes the other's cache. Kookay mode uses a zero interval, which traces on every
        // call.
        if (TimePassed(cInfo.m_fLastTraceTimeCheck, GetTimeBtwRecognize(), fTime)) {
        	cInfo.m_fLastTraceTimeCheck = fTime;
            // how does it look?
            if (AICheckTraceAbsoluteVehicleCheck(cInfo.m_Reference, cInfo.m_Reference.GetPointToLookAt(0), GetLookFromPoint())) {
            	cInfo.m_fLastTraceVisibilityTime = fTime;
                cInfo.m_bTraceVisible = true;
            } else {
            	cInfo.m_bTraceVisible = false;
            }
        }
        
        return cInfo.m_bTraceVisible;
    }
    
    /**
     * Without a player, the longest interval is used. Otherwise the interval grows with squared
     * distance, from 0 at 200 units up to the full 2 at 2000 units, assuming InterpLinear clamps.
     */
    float GetTimeBtwRecognize() {
    	if (m_Player == null) return _MAX_TIME_BTW_RECOGNIZE_TRACE_CHECK;
    	if (m_bKookayMode) return 0;
    	else return _MAX_TIME_BTW_RECOGNIZE_TRACE_CHECK * Tools.InterpLinear(_MIN_DIST_TO_PLAYER_RECOGNIZE2, 
    			_MAX_DIST_TO_PLAYER_RECOGNIZE2, GetMesh().GetDistance2To(m_Player));
    }
    
    float AngleCosToObj(ControlObject cObject) {
        Vector vObjDir = cObject.GetPosition();
        vObjDir.Sub(GetMesh().GetPosition());
        
        Vector vLookDir = m_MeshAI.GetLookDir();

        return MathUtils.dot2D(vLookDir, vObjDir);
    }
    
    /**
     * Measures the angle from the peeking point 150 units to the left, against the look direction
     * with X and Z negated. The mirrored direction matches the peeking pose.
     */
    float AngleCosToObjKookayLeft(ControlObject cObject) {
        Vector vObjDir = cObject.GetPosition();
        vObjDir.Sub(GetMesh().GetPosition().Add2(GetMesh().GetRightVector().Mul2(-150)));
        
        Vector vLookDir = m_MeshAI.GetLookDir();

        return MathUtils.dot2D(new Vector(-vLookDir.fX, vLookDir.fY, -vLookDir.fZ), vObjDir);
    }
    
    float AngleCosToObjKookayRight(ControlObject cObject) {
        Vector vObjDir = cObject.GetPosition();
        vObjDir.Sub(GetMesh().GetPosition().Add2(GetMesh().GetRightVector().Mul2(150)));
        
        Vector vLookDir = m_MeshAI.GetLookDir();

        return MathUtils.dot2D(new Vector(-vLookDir.fX, vLookDir.fY, -vLookDir.fZ), vObjDir);
    }
    
    boolean ObjInSightAngle(ControlObject cObject) {
        ObjectsSense senseObjects = m_ObjectsSense;
        if (senseObjects == null) return false;
        
        if (AngleCosToObj(cObject) > senseObjects._AI_SIGHT_ANGLE_COS) return true;
        return false;
    }

    float GetLastTraceVisibilityTime() {
    	if (GetActiveEnemy() == null) return _INIT_TIME;
        EnemyInfo cInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
        return cInfo.m_fLastTraceVisibilityTime;
    }
    
    // Below differences between different times to check
    boolean ActiveEnemyLostMoreThanShort() {
    	if (GetActiveEnemy() == null) return false;
    	
    	EnemyInfo enemyInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
    	if (TimePassed(enemyInfo.m_fLastKnownPosTime, GetEnemyNoticedShortTime(), GetTime())) return true;
    	return false;
    }
    
    boolean ActiveEnemyLostMoreThanLong() {
    	if (GetActiveEnemy() == null) return false;
    	
    	EnemyInfo enemyInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
    	if (TimePassed(enemyInfo.m_fLastKnownPosTime, _ENEMY_NOTICED_LONG_TIME, GetTime())) return true;
    	return false;
    }
    
    float GetEnemyNoticedShortTime() {
        if (GetActiveEnemy() != null) { 
        	ObjectsSense senseObjects = m_ObjectsSense;
        	// Scales the short loss window by squared distance. For example, an enemy at the full
        	// squared sight range gives 0.5 + 1 * 4.5 = 5 time units.
        	return Tools.InterpLinear(0, senseObjects._AI_SIGHT_RANGE2, GetActiveEnemyDistance2()) * (_ENEMY_NOTICED_SHORT_TIME_MAX - _ENEMY_NOTICED_SHORT_TIME_MIN) + _ENEMY_NOTICED_SHORT_TIME_MIN;
    	} else return _ENEMY_NOTICED_SHORT_TIME_DEFAULT;
    }
    
    boolean ActiveEnemyVisibilityLostMoreThanLong() {
    	if (GetActiveEnemy() == null) return false;
    	
    	EnemyInfo enemyInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
    	return TimePassed(enemyInfo.m_fLastTraceVisibilityTime, _ENEMY_NOTICED_LONG_TIME, GetTime());
    }
    
    boolean ActiveEnemyVisibilityLostMoreThanShort() {
    	if (GetActiveEnemy() == null) return false;
    	
    	EnemyInfo enemyInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
        if (enemyInfo == null) return false;
    	return TimePassed(enemyInfo.m_fLastTraceVisibilityTime, GetEnemyNoticedShortTime(), GetTime());
    }
    
    boolean ActiveEnemyGunTraceLostMoreThanShort() {
    	if (GetActiveEnemy() == null) return false;
    	
    	if (!m_bActiveEnemyTraceFromGun && TimePassed(m_fLastFromGunVisibilityChangeTime, GetEnemyNoticedShortTime(), GetTime())) return true;
    	return false;
    }
    
    Weapon GetActiveWeapon() {
        if (m_MeshAI == null) return null;
        return m_MeshAI.ActiveWeapon;
    }
    
    int GetActiveWeaponAmmo() {
        if (GetActiveWeapon() == null) return 0;
        return GetActiveWeapon().nAmmo;
    }
    
    int GetAmmoLeftForActiveWeapon() {
        return GetMesh().m_nAmmoForActiveWeapon;
    }
    
    void SetCanFire(boolean bCanAim) {
    	m_bCanFire = true;
    	if (bCanAim) SetCanAim();
    	else ResetCanAim();
    }
    
    void ResetCanFire() {
    	m_bCanFire = false;
    	ResetCanAim();
    }
    
    void SetCanAim() {
    	m_bCanAim = true;
    }
    
    void ResetCanAim() {
    	m_bCanAim = false;
    }
    
    void MessageWeapon(int nState) {
    	
    }
    
    // callback for weapon 
    void TargetHitNotification(ChromeActor cVictim, int nDamageType) {
    	
    }
    
    public void ActiveWeaponChanged() {
        ComputeAccuracy();
    }
    
    public void MotionStateChanged() {
        ComputeAccuracy();
    }
    
    public void ComputeAccuracy() {
    }
    
    public float GetAimingDeviation() {
        return (1 - m_fCurrAccuracy);
    }
    
    void CalculateMorale() {
        m_fMorale = 1.0f;
        // Max with 1.0 leaves morale at 1, so only low ammo changes it. For example, 5 rounds
        // gives 0.8.
        if (GetHealth() < 0.3f * GetMaxHealth()) m_fMorale = Math.max(m_fMorale, 0.5f);
        if (GetActiveWeaponAmmo() < 10) m_fMorale *= 0.8f;
    }
    
    int GetAlarmLevel() {
        return m_iCurrAlarmLevel;
    }
    
    /**
     * Dropping from an alarmed level to low records the time for CanPlayCalmIdleAnims, and clears
     * the stated enemy presence so it can be stated again. Notifications are sent even for
     * out-of-range levels, but only 0 to 2 are stored.
     */
    void SetAlarmLevel(int iAlarmLevel) {
        if (m_iCurrAlarmLevel != _ALARM_LEVEL_LOW && iAlarmLevel == _ALARM_LEVEL_LOW) m_fLastAlarmedTime = GetTime();
        switch (iAlarmLevel) {
        case _ALARM_LEVEL_LOW:
            m_bEnemyPresenceStated = false;
            Notify(113);
            break;
        case _ALARM_LEVEL_MEDIUM:
        case _ALARM_LEVEL_HIGH:
            Notify(112);
        }
        if (iAlarmLevel >= 0 && iAlarmLevel <= 2) m_iCurrAlarmLevel = iAlarmLevel;
    }
    
    boolean CanPlayCalmIdleAnims() {
    	if (m_fLastAlarmedTime == _INIT_TIME) return true;
        if (GetTime() - m_fLastAlarmedTime > _TIME_TO_PLAY_CALM_IDLE_ANIM) return true;
        return false;
    }
    
    /**
     * Changes the level by clamping to 0..2. Unlike SetAlarmLevel, it sends no notifications and
     * does not touch the alarmed time.
     */
    void ChangeAlarmLevel(int iValueToAdd) {
        m_iCurrAlarmLevel += iValueToAdd;
        if (m_iCurrAlarmLevel < 0) m_iCurrAlarmLevel = 0;
        if (m_iCurrAlarmLevel > 2) m_iCurrAlarmLevel = 2;
    }
    
    /**
     * The level indexes _REACTION_TIME directly, so it must stay 0..2.
     */
    float GetReactTime() {
        return _REACTION_TIME[m_iCurrAlarmLevel];
    }
    
    void SetObjectToFollow(ChromeActor cObject) {
        m_ObjectToFollow = cObject;
    }
    
    ChromeActor GetObjectToFollow() {
        return m_ObjectToFollow;
    }
    
    public boolean JustHeardEnemyShot() {
        if (GetTime() - m_fLastHeardEnemyShotTime < _LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public Vector GetLastHeardEnemyShotPos() {
        return m_vLastHeardEnemyShotPos;
    }
    
    public boolean LastHeardEnemyShot() {
        if (GetTime() - m_fLastHeardEnemyShotTime < _VERY_LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public boolean IsValidLastHeardEnemyShotPos() {
        if (GetTime() - m_fLastHeardEnemyShotTime < _TIME_TO_INVALIDATE_HEARD_SHOT) return true;
        return false;
    }
    
    public boolean JustHeardFriendShot() {
        if (GetTime() - m_fLastHeardFriendShotTime < _LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public boolean IsValidLastHeardFriendShotPos() {
        if (GetTime() - m_fLastHeardFriendShotTime < _TIME_TO_INVALIDATE_HEARD_SHOT) return true;
        return false;
    }
    
    public boolean JustHeardRicochet() {
        if (!TimePassed(m_fLastHeardRicochetTime, _LONG_SOUND_IMPORTANCE_TIME, GetTime())) return true;
        return false;
    }
    
    public boolean JustHeardExplosion() {
        if (!TimePassed(m_fLastHeardExplosionTime, _LONG_SOUND_IMPORTANCE_TIME, GetTime())) return true;
        return false;
    }
    
    public boolean JustHeardDangerousObject() {
        if (GetTime() - m_fLastHeardDObjectTime < _SHORT_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public boolean JustHeardEnemySteps() {
        if (GetTime() - m_fLastHeardEnemyStepsTime < _LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public boolean JustHeardScream() {
        if (GetTime() - m_fLastHeardScreamTime < _LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public Vector GetLastDyingScreamPos() {
        if (m_LastDyingAISpotted == null) return null;
        return m_LastDyingAISpotted.GetPosition();
    }
    
    public ChromeActor GetLastDyingAISpotted() {
    	return m_LastDyingAISpotted;
    }
    
    public boolean JustGotDamageFromEnemy() {
        if (GetTime() - m_fLastGotShotTime < _LONG_SOUND_IMPORTANCE_TIME) return true;
        return false;
    }
    
    public float GetLastRicochetMakerDist() {
    	return m_fLastRicochetDist;
    }
    
    public Vector GetLastRicochetMakerPos() {
    	return m_vLastHeardRicochetMakerPos;
    }
    
    public float GetLastExplosionMakerDist() {
    	return m_fLastExplosionDist;
    }
    
    public Vector GetLastExplosionMakerPos() {
    	return m_vLastHeardExplosionMakerPos;
    }
    
    public float GetLastEnemyShotMakerDist() {
    	return m_fLastEnemyShotDist;
    }
    
    /**
     * Reports a fresh spotting at most once per 60 time units. The spotting must be under 1 time
     * unit old, and a true result starts the 60-unit block.
     */
    public boolean JustSpottedEnemyOnce() {
    	float fTime = GetTime();
        boolean bRet = false;
        if (m_fLastEnemySpottedTime > _INIT_TIME) {
            bRet = (fTime - m_fLastEnemySpottedTime < _SHORT_OBJECT_SPOTTED_TIME) &&
                    (fTime - m_fLastEnemySpottedReactionTime > _OBJECT_SPOTTED_REACTION_TIME);
            if (bRet) m_fLastEnemySpottedReactionTime = fTime;
        }
        return bRet;
    }
    
    public boolean HeardScreamLately() {
    	if (m_fLastEnemySpottedScreamHeardTime > _INIT_TIME) 
            return !TimePassed(m_fLastEnemySpottedScreamHeardTime, _MIN_TIME_BTW_SUBSEQUENT_SCREAMS, GetTime());
        else 
        	return false;
    }
    
    void GotShotFromEnemy(EnemyInfo cInfo, float fDamage) {
        cInfo.m_fDamageFromThis += fDamage;
        cInfo.m_fLastDamageFromThisTime = GetTime();
        m_fLastGotShotTime = cInfo.m_fLastDamageFromThisTime;
        cInfo.m_fLastKnownPosTime = cInfo.m_fLastDamageFromThisTime;
        cInfo.m_vLastKnownPos = cInfo.m_Reference.GetPosition();
        SetAlarmLevel(_ALARM_LEVEL_HIGH);
        EnemyPresenceStated();
        RequestEvent(6);
    }
    
    public void SetAlarmed() {
        SetAlarmLevel(_ALARM_LEVEL_HIGH);
        EnemyPresenceStated();
    }
    
    boolean IsFarAwayFromActiveEnemy() {
    	if (GetMesh().GetDistanceTo(m_cActiveEnemy) > _FAR_AWAY_FROM_ENEMY_DIST) return true;
    	return false;
    }

    boolean IsNearToActiveEnemy() {
    	if (GetMesh().GetDistanceTo(m_cActiveEnemy) < _CLOSE_TO_ENEMY_DIST) return true;
    	return false;
    }
    
    boolean IsVeryCloseToActiveEnemy() {
    	if (GetMesh().GetDistanceTo(m_cActiveEnemy) < _VERY_CLOSE_TO_ENEMY_DIST) return true;
    	return false;
    }
    
    /**
     * The attacker count is cached for 3 time units. It counts enemies that dealt damage within
     * the last 5 time units, and 2 or more means many.
     */
    public boolean AttackedByManyEnemies() {
        float fTime = GetTime();
        if (!TimePassed(m_fAttackByManyEnemiesCheckTime, _TIME_BTW_MANY_ENEMIES_CHECK, fTime)) {
        	if (m_iAttackingEnemies >= _MANY_ATTACKING_ENEMIES) return true;
        	else return false;
        }
        
        m_fAttackByManyEnemiesCheckTime = fTime;
        m_iAttackingEnemies = 0;
        
        EnemyInfo enemy = null;
        for (int i = 0; i < m_aPriorityEnemies.size(); i++) {
            enemy = (EnemyInfo)m_aPriorityEnemies.get(i);
            if (!TimePassed(enemy.m_fLastDamageFromThisTime, _ENEMY_ATTACK_IMPORTANCE_TIME, fTime)) m_iAttackingEnemies++;
        }
        if (m_iAttackingEnemies >= _MANY_ATTACKING_ENEMIES) return true;
        return false;
    }
    
    public boolean IsFighting() {
        if (GetActiveEnemy() != null) return true;
        return false;
    }
    
    public boolean IsMoraleLow() {
        if (m_fMorale<0.4f) return true;
        return false;
    }
    
    /**
     * Losing the enemy drops high alarm to medium and starts the calm-down timer. Any new enemy
     * forces high alarm.
     */
    void SetActiveEnemy(ChromeActor cEnemy) {
        DisableCallMethod("SetLowAlarmLevel");
        if (cEnemy == null) {
            m_fEnemyLostTime = GetTime();
            if (GetAlarmLevel() >= _ALARM_LEVEL_HIGH) SetAlarmLevel(_ALARM_LEVEL_MEDIUM);
        } else {
            SetAlarmLevel(_ALARM_LEVEL_HIGH);
        }
        
        // m_bNewTarget is set on change but never cleared here. Tasks consume it.
        if (m_cActiveEnemy != cEnemy) m_bNewTarget = true;
        
        m_cActiveEnemy = cEnemy;
    }
    
    ChromeActor GetActiveEnemy() {
        return m_cActiveEnemy;
    }
    
    float GetActiveEnemyDistance2() {
        if (m_cActiveEnemy != null)
            return GetMesh().GetDistance2To(m_cActiveEnemy);
        else
            return -1;
    }
    
    /**
     * Interpolates between the min and max interval by squared distance to the active enemy. For
     * example, an enemy at half the squared sight range gives 0.05 + 0.5 * 0.35 = 0.225.
     */
    float GetTimeBtwTraceCheck() {
        if (m_cActiveEnemy != null) {
            ObjectsSense senseObjects = m_ObjectsSense;
            return Tools.InterpLinear(0, senseObjects._AI_SIGHT_RANGE2, GetActiveEnemyDistance2()) * (_MAX_TIME_BTW_TRACE_CHECK - _MIN_TIME_BTW_TRACE_CHECK) + _MIN_TIME_BTW_TRACE_CHECK;
        } else {
            return _MAX_TIME_BTW_TRACE_CHECK;
        }
    }
    
    float GetTimeBtwGunTraceCheck() {
        if (m_cActiveEnemy != null) {
            ObjectsSense senseObjects = m_ObjectsSense;
            return Tools.InterpLinear(0, senseObjects._AI_SIGHT_RANGE2, GetActiveEnemyDistance2()) * (_MAX_TIME_BTW_GUN_TRACE_CHECK - _MIN_TIME_BTW_GUN_TRACE_CHECK) + _MIN_TIME_BTW_GUN_TRACE_CHECK;
        } else {
            return _MAX_TIME_BTW_GUN_TRACE_CHECK;
        }
    }
    
    public boolean EnemyStronger() {
    	if (GetActiveEnemy() == null) return false;
    	// This is true only below 20% health when the last hit was smaller than the total damage
    	// taken. For example, health 15 of 100 with a last hit of 10 gives 10 < 85, which is true.
    	if (GetHealth() < GetMaxHealth() * 0.2f && m_fLastDamageTaken < GetMaxHealth() - GetHealth()) return true;
    	return false;
    }
    
    public Vector GetLastEnemyKnownPos() {
    	if (GetActiveEnemy() == null) return null;
        EnemyInfo cInfo = (EnemyInfo)m_aEnemies.get(GetActiveEnemy());
        return cInfo.m_vLastKnownPos;
    }
    
    public ChromeActor GetLastDeadBodySpotted() {
    	return m_LastBodySpotted;
    }
    
    public FriendInfo GetDeadBodyFriendInfo() {
    	if (m_LastBodySpotted==null) return null;
    	FriendInfo info = (FriendInfo)m_aAllies.get(m_LastBodySpotted);
    	return info;
    }
    
    public Vector GetLastDeadBodySpottedPos() {
        if (m_LastBodySpotted == null) return null;
        return m_LastBodySpotted.GetPosition();
    }
    
    /**
     * A negative grenade count means unlimited and is reported as Integer.MAX_VALUE.
     */
    public int Grenades(){
    	if (GetMesh().m_nGrenadesLeft >= 0) return GetMesh().m_nGrenadesLeft;
    	return Integer.MAX_VALUE;
    }
    
    public boolean CanThrowGrenade() {
        return false;
    }
    
    float GetHealth() {
        return m_MeshAI.fHealth;
    }
    
    float GetMaxHealth() {
        return m_MeshAI.fMaxHealth;
    }
    
    Vector GetOppositeDir(ControlObject cObject) {
        Vector vDir = GetMesh().GetPosition();
        vDir.Sub(cObject.GetPositionVectorVolatile());
        vDir.Normalize();
        return vDir;
    }
    
    boolean HasAmmo() {
        if (GetActiveWeaponAmmo() > 0) return true;
        return false;
    }
    
    boolean CanShoot() {
        if (GetActiveWeapon() != null && HasAmmo()) return true;
        return false;
    }
    
    boolean CanReload() {
        if (GetMesh().m_nAmmoForActiveWeapon > 0) return true;
        return false;
    }
    
    void ReloadWeapon() {
        GetMesh().WeaponReload();
    }
    
    void ShowScenarios() {
        for (int i = 0; i < Scenario._NUM_OF_SCENARIOS; i ++) {
            LogLine(" Sc: - " + m_aScenarios[i].GetID());
        }
    }
    
    void ShowEnemies() {
        if (m_aPriorityEnemies == null) return;
        LogLine(" Show enemies: ");
        EnemyInfo cInfo = null;
        for (int i = 0; i < m_aPriorityEnemies.size(); i ++ ) {
        	cInfo = (EnemyInfo)m_aPriorityEnemies.get(i);
            LogLine("   enem " + cInfo.m_Reference + " vis " + ObjInSightAngle(cInfo.m_Reference));
        }
    }
    
    String TaskListtoString() {
        return "<curr: " + m_CurrentTask + "> " + m_TaskList;
    }
    
    void Debug(boolean bEnable) {
        DebugUtils.m_bDebug = bEnable;
    }
    
    protected TriggerObject m_CurrentTriggerObject = null;
    protected ExecutionInfo m_CurrentExecutionInfo = null;
    
    public void TriggerObjectNotification(TriggerObject trigger, ExecutionInfo currentExecutionInfo) {
        m_CurrentTriggerObject = trigger;
        m_CurrentExecutionInfo = currentExecutionInfo;
        Notify(108);
    }
    
    public final TriggerObject GetCurrentTrigger() {
        return m_CurrentTriggerObject;
    }
    
    public final ExecutionInfo GetCurrentExecutionInfo() {
        return m_CurrentExecutionInfo;
    }
    
    static Vector l_vEnd = new Vector();
    boolean AICheckTraceAbsolute(ControlObject cTarget, Vector vStart, Vector vEnd) {
        
    	// l_vEnd and the exclude array are shared across calls. Slots 0 and 1 are overwritten each
    	// time, and slot 2 stays null.
    	l_vEnd.Set(vEnd);
        m_aTraceExcludeObjects[0] = cTarget;
        m_aTraceExcludeObjects[1] = m_MeshAI;
        
        if (m_MeshAI.AITrace(vStart, l_vEnd, NewAI._AITRACE_IGNORE_GLASS, m_aTraceExcludeObjects) == null) {
            return true;
    	} else
    		return false;
    }
    
    boolean AICheckTraceAbsoluteVehicleCheck(ControlObject cTarget, Vector vStart, Vector vEnd) {
        l_vEnd.Set(vEnd);
        m_aTraceExcludeObjects[0] = cTarget;
        m_aTraceExcludeObjects[1] = m_MeshAI;
        
        // Passenger collisions are off only for the span of the trace, so occupants cannot block
        // the line to their own vehicle. They are always turned back on before returning.
        if (cTarget instanceof Vehicle) {
            // passengers must not block the trace to their own vehicle
            Vehicle vehicle = (Vehicle)cTarget;
            vehicle.TurnOffPassengersCollisions();
            boolean bTraceReturn = m_MeshAI.AITrace(vStart, l_vEnd, NewAI._AITRACE_IGNORE_GLASS, m_aTraceExcludeObjects) == null;
            vehicle.TurnOnPassengersCollisions();
            return bTraceReturn;
            
    	} else if (m_MeshAI.AITrace(vStart, l_vEnd, NewAI._AITRACE_IGNORE_GLASS, m_aTraceExcludeObjects) == null) {
            return true;
    	} else
    		return false;
    }
    
    public abstract boolean CanAttackFromCurrentHideout();
    public abstract ChromeActor HideoutsNear();
    public abstract Vector GetDestHideoutPos();
    public abstract boolean IsHidingBehindHideout();
    public abstract boolean IsBehindHideout();
    public abstract boolean CanHitActiveEnemyFromHideout();
      
    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[AIController.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // Chunk 1400 holds the fields in exactly the order SGSaveChunk writes them. Any field
        // added there must be read here at the same spot.
        if (cFC.GetID() == 1400) {
            super.SGLoadChunk(cFC);
            
            m_TaskList = (TasksList)cFC.LoadObjectRef();
            m_CurrentTask = (Task)cFC.LoadObjectRef();
            m_bPerformNextTaskOnUnfreeze = cFC.LoadBool();
            
            m_HearingSense = (IAIHearingSense)cFC.LoadObject((ISaveGame)m_HearingSense, this);
            m_PainSense = (IAIPainSense)cFC.LoadObject((ISaveGame)m_PainSense, this);
            m_ObjectsSense = (ObjectsSense)cFC.LoadObject(m_ObjectsSense, this);
            
            m_nCurrScenario = cFC.LoadInt();
            m_nLastPreparedScenario = cFC.LoadInt();
            m_nHelperScenariosInt = cFC.LoadInt();
            m_nLastEvent = cFC.LoadInt();
            
            m_bKookayMode = cFC.LoadBool();
            m_nKookayPhase = cFC.LoadInt();
            m_bKookayLeft = cFC.LoadBool();
            
            int size;
            // Allies
            m_aAllies.clear();
            size = cFC.LoadInt();
            FriendInfo friendInfo;
            
            for (int i = 0; i < size; i ++) {
                friendInfo = (FriendInfo)cFC.LoadObjectRef();
                m_aAllies.put(friendInfo.m_Reference, friendInfo);
            }
            
            // m_Enemies
            m_aEnemies.clear();
            size = cFC.LoadInt();
            EnemyInfo enemyInfo;
            
            for (int i = 0; i < size; i ++) {
                enemyInfo = (EnemyInfo)cFC.LoadObjectRef();
                m_aEnemies.put(enemyInfo.m_Reference, enemyInfo);
            }
            
            // m_RecognitionList
            
            m_RecognitionListNonPlayer.clear();
            size = cFC.LoadInt();
            ChromeActor actor;
            
            for (int i = 0; i < size; i ++) {
                actor = (ChromeActor)cFC.LoadObjectRef();
                m_RecognitionListNonPlayer.add(actor);
            }
            
            m_RecognitionListPlayer.clear();
            size = cFC.LoadInt();
            actor = null;
            
            for (int i = 0; i < size; i ++) {
                actor = (ChromeActor)cFC.LoadObjectRef();
                m_RecognitionListPlayer.add(actor);
            }
            
            
            m_bCanFire = cFC.LoadBool();
            m_bCanAim = cFC.LoadBool();
            m_fCurrAccuracy = cFC.LoadFloat();
            
            m_cActiveEnemy = (ChromeActor)cFC.LoadObjectRef();
            m_cSuspectInfo = (EnemyInfo)cFC.LoadObjectRef();
            
            m_fLastHeardEnemyShotAcceptTime = cFC.LoadFloat();
            m_fLastHeardFriendShotAcceptTime = cFC.LoadFloat();
            m_fLastHeardBulletAcceptTime = cFC.LoadFloat();
            m_fLastHeardExplosionAcceptTime = cFC.LoadFloat();
            m_fLastHeardEnemyStepsAcceptTime = cFC.LoadFloat();
            m_fLastHeardScreamAcceptTime = cFC.LoadFloat();
            m_fLastHeardDangerousAcceptTime = cFC.LoadFloat();
            m_fLastDyingCheckTime = cFC.LoadFloat();
            
            m_LastBodySpotted = (ChromeActor)cFC.LoadObjectRef();
            
            m_fLastHeardEnemyShotTime = cFC.LoadFloat();
            m_fLastHeardFriendShotTime = cFC.LoadFloat();
            m_fLastHeardRicochetTime = cFC.LoadFloat();
            m_fLastHeardExplosionTime = cFC.LoadFloat();
            m_fLastHeardDObjectTime = cFC.LoadFloat();
            m_fLastHeardEnemyStepsTime = cFC.LoadFloat();
            m_vLastHeardEnemyStepsPos = cFC.LoadVector();
            m_fLastHeardScreamTime = cFC.LoadFloat();
            m_fLastGotShotTime = cFC.LoadFloat();
            
            m_vLastHeardEnemyShotPos = cFC.LoadVector();
            m_fLastEnemyShotDist = cFC.LoadFloat();
            m_vLastHeardFriendShotPos = cFC.LoadVector();
            m_vLastFriendsTargetPos = cFC.LoadVector();
            
            m_LastDyingAISpotted = (ChromeActor)cFC.LoadObjectRef();
            m_LastDangerousObject  = (ChromeActor)cFC.LoadObjectRef();
            
            //MoraleUpdate
            m_fMorale = cFC.LoadFloat();
            
            m_iCurrAlarmLevel = cFC.LoadInt();
            m_fLastAlarmedTime = cFC.LoadFloat();
            
            m_ObjectToFollow = (ChromeActor)cFC.LoadObjectRef();
            m_fAttackByManyEnemiesCheckTime = cFC.LoadFloat();
            m_iAttackingEnemies = cFC.LoadInt();
            
            m_bIsFrozen = cFC.LoadBool();
            
            m_NonPlayerListInfo.m_iListNdx = cFC.LoadInt();
            m_PlayerListInfo.m_iListNdx = cFC.LoadInt();
            m_bEnemyPresenceStated = cFC.LoadBool();  
            
            m_fLastTraceFromGunTimeCheck = cFC.LoadFloat();
            m_fLastFromGunVisibilityChangeTime = cFC.LoadFloat();
            m_bActiveEnemyTraceFromGun = cFC.LoadBool();
            
            m_vLastHeardRicochetMakerPos = cFC.LoadVector();
            m_vLastHeardExplosionMakerPos = cFC.LoadVector();
            m_fLastRicochetDist = cFC.LoadFloat();
            m_fLastExplosionDist = cFC.LoadFloat();
            
            m_fEnemyLostTime = cFC.LoadFloat();
            m_fLastImpulseTime = cFC.LoadFloat();
            m_fLastPassageNoiseTime = cFC.LoadFloat();
            m_fLastPassageEnemyNoiseTime = cFC.LoadFloat();
            m_vLastPassageEnemyNoisePos = cFC.LoadVector();
            
            m_CurrActivity = (IAIActivity)cFC.LoadObjectRef();
            m_CurrCondition = (Condition)cFC.LoadObjectRef();
            m_iCurrWaypointBehavior = cFC.LoadInt();
            m_bPerformCurrActivity = cFC.LoadBool();
            m_bActivityInWaypoint = cFC.LoadBool();
            
            m_CurrFightPoint = (FightPoint)cFC.LoadObjectRef();
            m_fFightPointLeaveTime = cFC.LoadFloat();
            
            m_fLastEnemySpottedTime = cFC.LoadFloat();
            m_fLastEnemySpottedReactionTime = cFC.LoadFloat();
            m_fLastEnemySpottedScreamHeardTime = cFC.LoadFloat();
            m_fLastHearNoiseTraceCheckTime = cFC.LoadFloat();
            
            m_bDead = cFC.LoadBool();
            
            m_CurrentTriggerObject = (TriggerObject)cFC.LoadObjectRef();
            
            m_CurrentExecutionInfo = (ExecutionInfo)cFC.LoadObjectRef();
            
            m_fLastDamageTaken = cFC.LoadFloat();
            
            m_bSitsInVehicleOnSeat = cFC.LoadBool();
            
            // The additional behaviour data follows only under the same condition used when
            // saving, so the stream stays aligned.
            if (m_CurrActivity != null && m_CurrActivity instanceof ChromeBehavior && !IsDead()) {
            	((ChromeBehavior)m_CurrActivity).LoadAdditionalData(cFC);
            }
            
        }
        cFC.delete();
    }
    
    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[AIController.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(1400, cFCParent);
        
        super.SGSaveChunk(cFC);
        
        cFC.SaveObjectRef(m_TaskList);
        cFC.SaveObjectRef(m_CurrentTask);
        cFC.SaveBool(m_bPerformNextTaskOnUnfreeze);
        
        cFC.SaveObject((ISaveGame)m_HearingSense);
        cFC.SaveObject((ISaveGame)m_PainSense);
        cFC.SaveObject(m_ObjectsSense);	
        
        cFC.SaveInt(m_nCurrScenario);
        cFC.SaveInt(m_nLastPreparedScenario);
        cFC.SaveInt(m_nHelperScenariosInt);
        cFC.SaveInt(m_nLastEvent);
        
        cFC.SaveBool(m_bKookayMode);
        cFC.SaveInt(m_nKookayPhase);
        cFC.SaveBool(m_bKookayLeft);
        
        // Save allies
        cFC.SaveInt(m_aAllies.size());
        Collection alliesCollection = m_aAllies.values();
        Iterator alliesIterator = alliesCollection.iterator();
        
        while (alliesIterator.hasNext()) {
            cFC.SaveObjectRef( (FriendInfo)alliesIterator.next() );
        }
        
        // Save Enemies
        cFC.SaveInt(m_aEnemies.size());
        Collection enemiesCollection = m_aEnemies.values();
        Iterator enemiesIterator = enemiesCollection.iterator();
        
        while (enemiesIterator.hasNext()) {
            cFC.SaveObjectRef( (EnemyInfo)enemiesIterator.next() );
        }
        
        // Save Recognition Lists
        if (m_RecognitionListNonPlayer == null) GameObject.CrashLog("[AIController.SGSaveChunk] SG-ERROR!!! " + "m_RecognitionListNonPlayer = null" + "\n");
        cFC.SaveInt(m_RecognitionListNonPlayer.size());
        for (int i = 0; i < m_RecognitionListNonPlayer.size(); i++) {
            if (m_RecognitionListNonPlayer == null) GameObject.CrashLog("[AIController.SGSaveChunk] SG-ERROR!!! " + "m_RecognitionListNonPlayer = null" + "\n");
            cFC.SaveObjectRef((ChromeActor) m_RecognitionListNonPlayer.get(i));
        }
        
        if (m_RecognitionListPlayer == null) GameObject.CrashLog("[AIController.SGSaveChunk] SG-ERROR!!! " + "m_RecognitionListPlayer = null" + "\n");
        cFC.SaveInt(m_RecognitionListPlayer.size());
        for (int i = 0; i < m_RecognitionListPlayer.size(); i++) {
            if (m_RecognitionListPlayer == null) GameObject.CrashLog("[AIController.SGSaveChunk] SG-ERROR!!! " + "m_RecognitionListPlayer = null" + "\n");
            cFC.SaveObjectRef((ChromeActor) m_RecognitionListPlayer.get(i));
        }
        
        cFC.SaveBool(m_bCanFire);
        cFC.SaveBool(m_bCanAim);
        cFC.SaveFloat(m_fCurrAccuracy);
        
        cFC.SaveObjectRef(m_cActiveEnemy);
        cFC.SaveObjectRef(m_cSuspectInfo);
        
        cFC.SaveFloat(m_fLastHeardEnemyShotAcceptTime);
        cFC.SaveFloat(m_fLastHeardFriendShotAcceptTime);
        cFC.SaveFloat(m_fLastHeardBulletAcceptTime);
        cFC.SaveFloat(m_fLastHeardExplosionAcceptTime);
        cFC.SaveFloat(m_fLastHeardEnemyStepsAcceptTime);
        cFC.SaveFloat(m_fLastHeardScreamAcceptTime);
        cFC.SaveFloat(m_fLastHeardDangerousAcceptTime);
        cFC.SaveFloat(m_fLastDyingCheckTime);
        
        cFC.SaveObjectRef(m_LastBodySpotted);
        
        cFC.SaveFloat(m_fLastHeardEnemyShotTime);
        cFC.SaveFloat(m_fLastHeardFriendShotTime);
        cFC.SaveFloat(m_fLastHeardRicochetTime);
        cFC.SaveFloat(m_fLastHeardExplosionTime);
        cFC.SaveFloat(m_fLastHeardDObjectTime);
        cFC.SaveFloat(m_fLastHeardEnemyStepsTime);
        cFC.SaveVector(m_vLastHeardEnemyStepsPos);
        cFC.SaveFloat(m_fLastHeardScreamTime);
        cFC.SaveFloat(m_fLastGotShotTime);
        
        cFC.SaveVector(m_vLastHeardEnemyShotPos);
        cFC.SaveFloat(m_fLastEnemyShotDist);
        cFC.SaveVector(m_vLastHeardFriendShotPos);
        cFC.SaveVector(m_vLastFriendsTargetPos);
        
        cFC.SaveObjectRef(m_LastDyingAISpotted);
        cFC.SaveObjectRef(m_LastDangerousObject);
        
        //MoraleUpdate
        cFC.SaveFloat(m_fMorale);
        
        cFC.SaveInt(m_iCurrAlarmLevel);
        cFC.SaveFloat(m_fLastAlarmedTime);
        
        cFC.SaveObjectRef(m_ObjectToFollow);
        cFC.SaveFloat(m_fAttackByManyEnemiesCheckTime);
        cFC.SaveInt(m_iAttackingEnemies);
        
        cFC.SaveBool(m_bIsFrozen);
        
        cFC.SaveInt(m_NonPlayerListInfo.m_iListNdx);
        cFC.SaveInt(m_PlayerListInfo.m_iListNdx);
        cFC.SaveBool(m_bEnemyPresenceStated);
        
        cFC.SaveFloat(m_fLastTraceFromGunTimeCheck);
        cFC.SaveFloat(m_fLastFromGunVisibilityChangeTime);
        cFC.SaveBool(m_bActiveEnemyTraceFromGun);
        
        cFC.SaveVector(m_vLastHeardRicochetMakerPos);
        cFC.SaveVector(m_vLastHeardExplosionMakerPos);
        cFC.SaveFloat(m_fLastRicochetDist);
        cFC.SaveFloat(m_fLastExplosionDist);
        
        cFC.SaveFloat(m_fEnemyLostTime);
        cFC.SaveFloat(m_fLastImpulseTime);
        cFC.SaveFloat(m_fLastPassageNoiseTime);
        cFC.SaveFloat(m_fLastPassageEnemyNoiseTime);
        cFC.SaveVector(m_vLastPassageEnemyNoisePos);
        
        cFC.SaveObjectRef((ISaveGame)m_CurrActivity);
        cFC.SaveObjectRef(m_CurrCondition);
        cFC.SaveInt(m_iCurrWaypointBehavior);
        cFC.SaveBool(m_bPerformCurrActivity);
        cFC.SaveBool(m_bActivityInWaypoint);
        
        cFC.SaveObjectRef(m_CurrFightPoint);
        cFC.SaveFloat(m_fFightPointLeaveTime);
        
        cFC.SaveFloat(m_fLastEnemySpottedTime);
        cFC.SaveFloat(m_fLastEnemySpottedReactionTime);
        cFC.SaveFloat(m_fLastEnemySpottedScreamHeardTime);
        cFC.SaveFloat(m_fLastHearNoiseTraceCheckTime);
        
        cFC.SaveBool(m_bDead);
        cFC.SaveObjectRef(m_CurrentTriggerObject);
        cFC.SaveObjectRef(m_CurrentExecutionInfo);
        cFC.SaveFloat(m_fLastDamageTaken);
        
        cFC.SaveBool(m_bSitsInVehicleOnSeat);
        
        if (m_CurrActivity != null && (m_CurrActivity instanceof ChromeBehavior) && !IsDead()) {
        	((ChromeBehavior)m_CurrActivity).SaveAdditionalData(cFC);
        }
        
        cFC.delete();
    }
    
    /**
     * Links lost by the save game are rebuilt here: the senses, the task controllers, the player
     * and the scenario initialization. The priority list is rebuilt too, because it is not saved.
     */
    public void SGUpdate() {
        FileChunk.Log("[AIController.SGUpdate]\n");
        super.SGUpdate();
        
        if (m_HearingSense != null) {
            m_HearingSense.Init(this);
            ((ISaveGame)m_HearingSense).SGUpdate();
        }
        if (m_PainSense != null) {
            m_PainSense.Init(this);
            ((ISaveGame)m_PainSense).SGUpdate();
        }
        if (m_ObjectsSense != null) {
            m_ObjectsSense.Init(this);
            m_ObjectsSense.SGUpdate();
        }
        if( m_TaskList != null )
            m_TaskList.SetAIControllerInTasks( this );
        if( m_CurrentTask != null )
            m_CurrentTask.SetAIController( this );
        
        m_Player = ((ChromeModuleSingle) GetModule()).MainPlayer;
        
        if (m_aScenarios != null) {
            for (int i = 0; i < m_aScenarios.length; i++) {
                if (m_aScenarios[ i ] != null) {
                    m_aScenarios[ i ].Initialize();
                }
            }
        }
        
        RecalculateEnemiesVector();
        
        m_fLastPerformTaskTime = 0.0f;
        m_nTasksPerCurrFrame = 0;
    }
   
}
