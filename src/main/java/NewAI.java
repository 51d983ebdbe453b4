/*
 * Drives one AI-controlled pawn in the game world: it sets up physics, sounds, inventory and timed
 * callbacks when created, then hands decisions to an AIController that it creates after creation.
 * Movement works as a loop: GoToPosition builds a point path, the engine calls OnDestinationPos as
 * each point is reached, and the periodic UpdateAllTrackings calls UpdateTrackingDir, which turns
 * the direction into an AIMotionState and a speed. Firing accuracy is steered by comparing counted
 * hits and shots against a desired hit ratio and moving a deviation value up or down per shot.
 * Scripted reactions come from GetOn* getters that choose between the pawn's own action chains and
 * those of its current waypoint. The static modifier list, radio system and instance counter are
 * shared by all instances, and SGSaveChunk and SGLoadChunk must read and write fields in the same
 * order.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Pawn subclass whose engine callbacks mostly forward to m_Controller, which OnPostCreate creates;
 * many methods here dereference the controller without a null check, so they rely on that creation
 * having succeeded.
 */
class NewAI extends  Pawn implements	IFreezable,
										IObjCount,
										iact_Appear,
										iact_Freeze,
										ipar_PathFinder,
										iact_ChangeWaypoint,
										ipar_WeaponParams,
										ipar_MotionSpeed,
										ipar_HitReaction,
										IVehiclePassenger, IAlarmTarget
{
    /**
     * In this class it is only written and read by the save and load chunk methods.
     */
    public int																				m_nPointerIndex = -1;
    /**
     * Starts true and is cleared by a GetOn* getter the first time the current waypoint has any
     * handler array set; once false, the getters skip the all-null test and go straight to the
     * IsOneOfTargets choice.
     */
    public boolean																			m_bOwnedHandlersStillActive = true;

	boolean	bDebugLog = false;
	boolean	bLogEditorScenarios = false;

	/**
	 * Health that InitParamsFromMesh gives the pawn when fHealth still holds the -1 set by the
	 * constructor.
	 */
	public float																			fDefaultAIHealth = 100.0f;

	/**
	 * Both this flag and m_bHitReactionDisabled gate the HitReaction call in OnTakeDamage; a
	 * reaction needs this true and the other false.
	 */
	public boolean																			bHitReactionAllowed = false;

	/**
	 * FillInventory inserts one DrugHealthex per unit of this count, so 0 inserts none and 3
	 * inserts three.
	 */
	public int																				m_nIloscKurwaApteczek = 0;

	public boolean																			m_bHitReactionDisabled = false;

	/**
	 * When false, every GetOn* getter returns the pawn's own array and the waypoint's handlers are
	 * never consulted.
	 */
	public boolean																			m_bReactionOnWaypointHandlers = false;

	/**
	 * Own action chains returned by the matching GetOn* getters when waypoint handlers are not
	 * used or do not target this pawn.
	 */
	public Action[]																			aOnEnemyDetected;

	public float																			fDetectionDelay = 5.0f;

	public Action[]																			aOnAlarmed;
	public Action[]																			aOnDamageFromFriend;
	public Action[]																			aOnDamageFromEnemy;
	public Action[]																			aOnDamageFromPlayer;
	public Action[]																			aOnGrenadeSpotted;
	public Action[]																			aOnRespawned;

	public float 																			fMaxShotSpreadAngle= 45.0f;

	public float 																			fMinShotSpreadCoef = 0.1f;
	public float 																			fMaxShotSpreadCoef = 0.2f;


	String																					sAnimSeqFile = "";

	/**
	 * Scream type values index m_aSoundsGroups and m_aNextScreamTypeTime, so they must stay
	 * contiguous from zero.
	 */
	static final int																		_SCREAMTYPE_PAIN_FRIEND = 0,
																							_SCREAMTYPE_PAIN_ENEMY = 1,
																							_SCREAMTYPE_DEATH = 2,
																							_SCREAMTYPE_ENEMY_SPOTTED = 3,
																							_SCREAMTYPE_DEAD_BODY_SPOTTED = 4,
																							_SCREAMTYPE_GRENADE_THROW = 5,
																							_SCREAMTYPE_GRENADE_SPOTTED = 6,
																							_SCREAMTYPE_INFO = 7,
																							_SCREAMTYPE_STRANGER_SPOTTED = 8;
	/**
	 * Array size derived from the last type: 8 + 1 = 9; adding a type past the last one needs this
	 * line changed too.
	 */
	static final int																		_NUM_OF_SCREAMTYPES= _SCREAMTYPE_STRANGER_SPOTTED + 1;
	/**
	 * Minimum and maximum distances passed to AttachOneShotSound for every scream.
	 */
	public float																			m_fMinScreamRange = 500.0f;
	public float																			m_fMaxScreamRange = 5000.0f;

	/**
	 * Semicolon-separated list of directories; GetRandomSoundsDirectory picks one of those that
	 * exist on disk.
	 */
	public String																			sDefaultSoundsPaths = "";

	/**
	 * When null at InitSounds time, a random directory from sDefaultSoundsPaths is chosen and
	 * stored here.
	 */
	public String																			sSoundsPath = null;


	/**
	 * Existing sound directory plus "/" or an empty prefix; Scream prepends it to each sound name
	 * from a group.
	 */
	private String																			m_sSoundsPathPrefix = null;

	private int																				m_nLastScreamType = -1;
	/**
	 * Shared gate: no scream is played and no radio message is sent before this time.
	 */
	private float																			m_fNextScreamTime = 0.0f;
	/**
	 * Per-type earliest scream time, set by Scream to the shared time plus a random delay from the
	 * type's group.
	 */
	float[]																					m_aNextScreamTypeTime = new float[_NUM_OF_SCREAMTYPES];
	SoundsGroup[]																			m_aSoundsGroups = null;
	/**
	 * Only pawns with this set can send radio messages or be picked as the receiving buddy.
	 */
	public boolean																			bCanUseRadioCommunication = false;
	/**
	 * Static switch that makes SendRadioMessage refuse on every instance at once.
	 */
	public static boolean																	s_bRadioCommDisabledForMovie = false;

	/**
	 * Radio distances are kept squared so they compare directly with GetDistance2To; 1500 * 1500 =
	 * 2,250,000.
	 */
	public float 																			_TEAM_RADIO_MSG_ACCEPTABLE_DIST2 = 1500.0f * 1500.0f;
	public float						  													_TEAM_RADIO_MSG_MAX_DIST2 = 4000.0f * 4000.0f;
	public float																			_LISTENER_RADIO_MSG_MAX_DIST2 = 5000.0f * 5000.0f;


	/**
	 * Created by CreateController from m_sControllerClassName; stays null when the name is null or
	 * creation fails.
	 */
	protected AIController																	m_Controller = null;
	protected String																		m_sControllerClassName = null;
	protected IAIHearingSense																m_Hearing = null;
	protected IAIPainSense																	m_Pain = null;
	/**
	 * OnCreate moves the editor-assigned cWaypoint into cFirstWaypoint and clears cWaypoint, so
	 * the current waypoint starts empty.
	 */
	public Waypoint																			cWaypoint = null;
	public Waypoint																			cFirstWaypoint = null;
	/**
	 * Pending waypoint stored by ChangeWaypoint when the current activity must not be cut short;
	 * GetNextWaypoint consumes it once.
	 */
	protected Waypoint																		m_NewWaypoint = null;
	protected boolean																		m_bWaypointChanged = false;
	/**
	 * When set, OnCreate sets flag 0x0800 and detaches from the parent, and indoor waypoint
	 * routing is skipped while a waypoint is assigned.
	 */
	public boolean																			bPortalIndependent = false;
	public boolean																			bAllowUsingIndoorPathfinder = true;
	public boolean																			bAllowUsingOutdoorPathfinder = true;
	public boolean																			bDisappearOnStart = false;
	public boolean																			bCastShadows = true;
	public boolean																			bNoDiffLevelModif = false;
	public boolean																			bRandomWalkAllowed = true;
	/**
	 * A value above 1 turns on the check in UpdateTrackingDir that stops walking into the main
	 * player within this distance.
	 */
	public float																			fMinWalkOnPlayerDistance = 0.0f;
	/**
	 * Cosine limit for that check: 0.85 corresponds to roughly 32 degrees between walk direction
	 * and direction to the player.
	 */
	float																					_WALK_ON_PLAYER_ANGLE_COS = 0.85f;
	boolean																					bCanTurnWhileMoving = true;
	public boolean																			bDetectEnemyOnNoise = true;
	public boolean																			bAutoAttackPlayer = true;
	ChromeActor																				m_Killer = null;
	public float																			fUnimportanceFactor = 0.0015f;
	/**
	 * IsGrenadeSpotted compares squared distance to this radius squared: 200 * 200 = 40,000.
	 */
	public float																			fGrenadeSpottingRadius = 200.0f;
	public FileName																			m_cSkin = null;
	/**
	 * Returned by GetGetInType.
	 */
	public EnumGetInType																	cGetInAs = new EnumGetInType(EnumGetInType._DRIVER);
	/**
	 * Item list parsed by FillInventory: names joined by "+" or spaces form a group, "," ends a
	 * group and "%" followed by a number sets the group's probability.
	 */
	public String																			sDefaultItems = null;
	/**
	 * Probability passed to MathUtils.CanHappen for each default item group that has no "%" value
	 * of its own.
	 */
	public int																				nDefaultItemProbability = 50;
	/**
	 * Weapon description that InitializeAIWeapon equips; it may be replaced by a freshly created
	 * object of the same class.
	 */
	public Weapon																			cAIWeapon = new WeaponRifle();
	public Grenade																			m_cGrenadeNearby = null;
	public float																			fAIWeaponLODCoef = 0.3f;
	/**
	 * Copied into m_nGrenadesLeft each time InitializeAIWeapon equips cAIWeapon.
	 */
	public int																				nGrenades = 0;
	int																						m_nGrenadesLeft = 0;
	/**
	 * Firing statistics: MessageWeapon counts shots, NotifyHit counts hits, and their ratio is
	 * compared with m_fDesiredHitRatio to move m_fFiringDeviation within 0 to 1.
	 */
	int																						m_nRoundsHit;
	int																						m_nRoundsShot;
	float																					m_fDesiredHitRatio;
	/**
	 * Desired ratio seen at the last check in UpdatePosOnDevLine; a jump bigger than the critical
	 * threshold resets the statistics.
	 */
	float																					m_fLastDesiredHitRatio = 0.0f;
	float																					m_fFiringDevLineAngle;
	float																					m_fFiringDeviation;
	/**
	 * Largest deviation at which a hit was registered since the last reset; StartFiring uses it to
	 * split the random deviation range.
	 */
	float																					m_fMaxHitFiringDeviation = 0.0f;
	public float																			m_fHitRatioChangeSpeed = 1.0f;
	public float																			m_fCriticalDesiredHitRatioChangeThreshold = 0.1f;
	float																					m_fLastDesiredHitRatioChangeCheckTime;
	float																					m_fLastResetFiringStatisticsTime;
	/**
	 * UpdatePosOnDevLine checks the desired ratio at most once per this many seconds and resets
	 * statistics after the second interval regardless.
	 */
	float																					_DESIRED_HIT_RATIO_CHANGE_CHECK_INTERVAL = 1.0f;
	float																					_MAX_RESET_FIRING_STATISTICS_INTERVAL = 8.0f;
	public boolean																			bCanForgetAboutEnemy = true;
	/**
	 * m_Motion is the wanted state, m_OldMotion the snapshot taken by UpdateMotion, and
	 * m_ActualMotion the state used for speed lookups.
	 */
	AIMotionState																			m_Motion = new AIMotionState();
	AIMotionState																			m_OldMotion = new AIMotionState();
	AIMotionState																			m_ActualMotion = new AIMotionState();
	/**
	 * Indexed by AIMotionState.GetSpeed(); index 0 is standing still, so all three tables need the
	 * same six entries.
	 */
	public float[]																			m_aMotionVelocity = {0.0f, 70.0f, 70.0f, 100.0f, 165.0f, 500.0f};
	/**
	 * Applied only when strafing: speed index 4 moving sideways gives 165 * 0.5 = 82.5 before
	 * m_fAnimDependantSpeedMult.
	 */
	public float[]																			m_aMotionVelocityStrafeMultiplier = {0.0f, 1.0f, 1.0f, 0.6f, 0.5f, 0.5f};
	/**
	 * Turning rate per speed index; the first two entries are zero, so those speeds give no
	 * angular velocity.
	 */
	public float[]																			m_aMotionAngularVelocity = {0.0f, 0.0f, 30.0f, 90.0f, 180.0f, 300.0f};
	/**
	 * Turn(Vector) marks a turn in m_Motion only when the angle exceeds this many degrees.
	 */
	public float																			m_fMinTurnAngleToUpdateMotion = 5.0f;
	/**
	 * Delay before the motion update that StopGoTo and StopTurn schedule.
	 */
	public float																			m_fStopUpdateMotionDelay = 0.3f;
	public float																			m_fMinAngleToTurnWhileMovingCos = 1.0f;
	AIAnimations																			m_Anims = null;
	/**
	 * Animation ID markers: NONE means nothing is playing, STRING means a sequence started by
	 * name.
	 */
	public static int																		_ANIM_ID_NONE = -1;
	public static int																		_ANIM_ID_STRING = -2;
	protected int																			m_nCurrentAnimID = _ANIM_ID_NONE;
	/**
	 * Call-method IDs returned by RegisterCallMethod in OnCreate; they stay 0 until then, so
	 * scheduling before OnCreate is not possible.
	 */
	protected int																			METHOD_UpdateAllTrackings = 0;
	protected int																			METHOD_AnimationFinished = 0;
	protected int																			METHOD_CallUpdateMotion = 0;
	protected int																			METHOD_TurnDone = 0;
	protected int																			METHOD_InterpolatePositionDone = 0;
	/**
	 * Tracking target: at most one of m_TrackedObject and m_TrackedWaypoint is set by the
	 * StartTrackingObject overloads.
	 */
	protected ChromeActor																	m_TrackedObject = null;
	protected boolean																		m_bTrackLookOnly = false;
	protected boolean																		m_bCanRotateY = true;
	protected boolean																		m_bTrackCanTurn = true;
	/**
	 * Lower and upper interval bounds passed to CallMethodEveryMinMax for UpdateAllTrackings.
	 */
	public float																			m_fMinTrackingUpdateTime = 0.3f;
	public float																			m_fMaxTrackingUpdateTime = 3.0f;
	public float																			m_fPainScreamRange = 3000.0f;
	public float																			m_fDeathScreamRange = 3000.0f;
	public float																			m_fDeathBodyFallRange = 1500.0f;
	public float																			fMakeNoiseMult = 1.0f;
	AIGroup																					m_AIGroup = null;
	/**
	 * Stamp size used for every path map update and IsPlaceMoveable query.
	 */
	public int																				m_iPathFinderStampSize = 3;

	/**
	 * Registers a white debug line drawn for the cWaypoint field.
	 */
	public static void DefineVisualisation()
	{
		DefineDebugLine("cWaypoint", new Vector(1,1,1));
	}

	/**
	 * Static count of live instances, raised in OnCreate and lowered in OnDestroy;
	 * m_nInstanceNumber holds the count at creation time, and the pawn numbered 0 does the
	 * one-time shared setup.
	 */
	public static int																		m_nInstances = 0;
	public int																				m_nInstanceNumber = 0;

	String																					sAIProfilingPage = "AI Profiling";
	/**
	 * Profiler IDs shared by all instances, registered by the pawn numbered 0.
	 */
	static int																				PROFILE_RequestEvent;
	static int																				PROFILE_ObjectsMsg;
	static int																				PROFILE_CalcProfile;
	static int																				PROFILE_NoiseMsg;
	static int																				PROFILE_PainMsg;
	static int																				PROFILE_Recognition;

	/**
	 * Blob settings applied in OnCreate; the material is set only when not null.
	 */
	String																					sBlobMaterial = null;
	float																					fBlobMapSize = 55.0f;
	boolean																					bBlobHasFixedOrientation = true;
	/**
	 * The -1 health is a marker that InitParamsFromMesh replaces with fDefaultAIHealth.
	 */
	NewAI()
	{
		super();
		cConflictSide = new EnumConflictSide(3);
		bIsActiveTarget = true;
		bIsTrackedObject = true;

		bIsAITarget = true;
		fHealth = -1.0f;
	}

	/**
	 * Setup order matters: modifiers are applied before anything reads the mod_ fields,
	 * super.OnCreate runs before the waypoint move, and call methods are registered before
	 * OnPostCreate schedules them.
	 */
	@Override
	public void OnCreate()
	{

		// The static modifier list is filled from the difficulty level only while it is empty, so
		// the first pawn created fills it for all; ResetModifiers empties it so the next creation
		// refills it.
		if( s_ModifiersList.size() == 0 )
		{
			java.util.Vector vModifiers = LevelsManager.GetDiffModifiers( ChromeGame.GetDiffLevel() );
			for( int i = 0; i < vModifiers.size(); i++ )
			{
				AddModifier( ( AIParamsMod )vModifiers.elementAt( i ) );
			}
		}
		ApplyModifiers();

		m_nInstanceNumber = m_nInstances++;

		// Animation sequence file comes from the mesh name: "soldier.msh" gives "soldier.scr"; a
		// name with no dot or a dot at index 0 only logs an error.
		int nDotPos = MeshName.lastIndexOf( '.' );
		if(nDotPos > 0)
			sAnimSeqFile = MeshName.substring(0, nDotPos) + ".scr";
		else
			CrashLog("[NewAI.OnCreate] ERROR: Incorrect mesh name (" + MeshName + ")\n");

		super.OnCreate();
		// The waypoint set in the editor becomes the first waypoint, and the current one starts
		// empty until the controller serves it.
		cFirstWaypoint = cWaypoint;
		cWaypoint = null;

		SetCollType(0);
		SetCollAction(16);
		SetCollHandler(512 + 256);
		SetTraceCollType(3);
		SetCollFlags(0x04000000);
		// Flag 256 follows bCastShadows; SetCloaking reapplies the same choice when cloaking is
		// switched off.
		if(bCastShadows)
			SetFlag(256);
		else
			ClearFlag(256);
		SetFlag(65577);
		ClearFlag(4096 + 4 + 2);
		SetPhysicsType(5);
		SetPhysicsActive(true);
		SetAngSpeed(0);
		SetSpeedValue(0.0f);
		SetUnImportanceFactor(fUnimportanceFactor);

		if(sBlobMaterial != null)
			SetBlobMaterial(sBlobMaterial);
		SetBlobMapSize(fBlobMapSize);
		SetBlobFixedOrientation(bBlobHasFixedOrientation);

		// IDs stored here are what CallMethodIn, DisableCallMethod and CallMethodOnceIn use later.
		METHOD_UpdateAllTrackings = RegisterCallMethod("UpdateAllTrackings");
		METHOD_AnimationFinished = RegisterCallMethod("AnimationFinished");
		METHOD_CallUpdateMotion = RegisterCallMethod("CallUpdateMotion");
		METHOD_TurnDone = RegisterCallMethod("TurnDone");
		METHOD_InterpolatePositionDone = RegisterCallMethod("InterpolatePositionDone");

		if(bPortalIndependent)
		{
			SetFlag(0x0800);
			DetachFromParentAndKeepWorldPos();
		}

		// Profiler entries are added once, by the pawn numbered 0.
		if(m_nInstanceNumber == 0)
		{
			PROFILE_RequestEvent = ProfileAdd(sAIProfilingPage, "Request Event");
			PROFILE_CalcProfile = ProfileAdd(sAIProfilingPage, "AI Calculation");
			PROFILE_ObjectsMsg = ProfileAdd(sAIProfilingPage, "Objects Message");
			PROFILE_NoiseMsg = ProfileAdd(sAIProfilingPage, "Noise Message");
			PROFILE_PainMsg = ProfileAdd(sAIProfilingPage, "Pain Message");
			PROFILE_Recognition = ProfileAdd(sAIProfilingPage, "Recognition");
		}


		InitSounds();

		// InitParamsFromMesh replaces the -1 marker first, so fMaxHealth gets a real value such as
		// 100 rather than -1.
		InitParamsFromMesh();
		fMaxHealth = fHealth;
		// InitInventory only schedules FillInventory, so the default items are added after this
		// method returns.
		InitInventory();
	}

	/**
	 * Base upward jump force; modes 1, 2 and 3 use 1150, 1300 and 1450, and any other mode does
	 * nothing.
	 */
	static float																			s_fForceY = 1300.0f;
	public void JumpAction(EnumJumpMode nMode)
	{
		switch(nMode.nValue)
		{
		case 1:
			Jump(new Vector(0, s_fForceY - 150.0f, 0));
			PlayAnim(14, 1);
			break;
		case 2:
			Jump(new Vector(0, s_fForceY, 0));
			PlayAnim(14, 1);
			break;
		case 3:
			Jump(new Vector(0, s_fForceY + 150.0f, 0));
			PlayAnim(14, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Set once the pawn is registered with EnemyTracer, so Activate and StartFiring register it
	 * only once; SGUpdate clears it for live pawns.
	 */
	boolean																					m_bAddedToTracer = false;

	/**
	 * Reapplies the shadow flag only on a change from cloaked to uncloaked; other transitions
	 * leave flag 256 as the super call set it.
	 */
	void SetCloaking(boolean bOn)
	{
		boolean	bWasOn = m_bCloaking;
		super.SetCloaking(bOn);
		if(bWasOn != bOn && !bOn)
		{
			if(bCastShadows)
				SetFlag(256);
			else
				ClearFlag(256);
		}
	}

	/**
	 * Writes the pawn's up, forward and position vectors to the crash log.
	 */
	public void LogMatrix()
	{
		CrashLog(GetName() + "(Up: " + GetUpVector() + ",Forward: " + GetForwardVector() + ",Pos: " + GetPosition() + ")" + "\n");
	}

	/**
	 * Runs after creation: the controller must exist before Initialize, because UseWeapon notifies
	 * it, and before the auto-attack step adds the player as an enemy.
	 */
	public void OnPostCreate()
	{
		CreateController(m_sControllerClassName);
		Initialize();
		CallMethodIn(METHOD_CallUpdateMotion, 0);
		// The last argument staggers first calls across pawns: pawn 3 of 10 gets 0.3 * 0.3 = 0.09
		// seconds, so tracking updates do not all fire together.
		CallMethodEveryMinMax(METHOD_UpdateAllTrackings, m_fMinTrackingUpdateTime, m_fMaxTrackingUpdateTime, m_fMinTrackingUpdateTime * GetTimeDeviation());


		// Inside a building the outdoor pathfinder is turned off and waypoints are loaded, or
		// generated when no saved set exists.
		if(WaypointSystem.InBuilding(this))
		{
			WaypointSystem.CorrectPosInBuilding(this, 25.0f);
			m_bUsePathfinder = false;
			m_bUseIndoorPathfinder = true;
			m_WpSystem = null;
			m_WpSystem = WaypointSystem.LoadWaypoints(this);
			if(m_WpSystem == null)
			{
				m_WpSystem = new WaypointSystem(this);
				m_WpSystem.GenerateWaypoints();
			}
		}
		else if(!bAllowUsingOutdoorPathfinder)
		{
			m_bUsePathfinder = false;
		}
		// Applies the choice: true stamps the path map and clears the indoor flag, false removes
		// the stamp and leaves the indoor flag as set above.
		UsePathfinder(m_bUsePathfinder);
		// A group configured to disappear at start forces its members to disappear too.
		if(GetAIGroup() != null && GetAIGroup().bDisappearOnStart)
			bDisappearOnStart = true;
		if(bDisappearOnStart)
			Disappear(null);
        // Only in a single-player module: the main player is added as an enemy and recognised at
        // once, if the controller returns enemy info.
        if( bAutoAttackPlayer )
        {
            PlayerSingle player = null;
            if( GetModule() instanceof ChromeModuleSingle )
            {
                player = ( ( ChromeModuleSingle )GetModule() ).MainPlayer;
            }
            if( player != null && m_Controller != null )
            {
                EnemyInfo enemyInfo = m_Controller.AddEnemy( player, true );
                if( enemyInfo != null )
                {
                    m_Controller.RecognizeEnemy( enemyInfo );
                }
            }
        }
	}

    /**
     * Keeps the static instance count in step with OnCreate.
     */
    @Override
    public void OnDestroy()
    {
        super.OnDestroy();
        m_nInstances-- ;
    }

    /**
     * Passes the new side on to a cannon this pawn operates: the cannon of a VehicleAttacker it
     * rides as passenger, or a StationaryCannon it drives; dead pawns pass nothing on.
     */
    @Override
    public void ChangeConflictSide( int nNewConflictSide )
    {
        super.ChangeConflictSide( nNewConflictSide );
        
        if( IsDead() )
        {
            return;
        }
        if( m_Controller != null )
        {
            if( m_Controller.InsideVehicle() )
            {
                TriggerObject cVehicle = null;
                if( cSeatInfo != null )
                {
                    cVehicle = cSeatInfo.GetOccupiedObject();
                }
                if( cVehicle instanceof VehicleAttacker && cSeatInfo.m_iRole == EPassengerRole._VEHICLE_PASSENGER )
                {
                    VehicleAttacker cAttackerVehicle = ( VehicleAttacker )cVehicle;
                    if( cAttackerVehicle.cCannon != null )
                    {
                        cAttackerVehicle.cCannon.ChangeConflictSide( nNewConflictSide );
                    }
                }
                else if( m_Controller.InsideCannon() && cVehicle instanceof StationaryCannon )
                {
                    if( cSeatInfo.m_iRole == EPassengerRole._VEHICLE_DRIVER )
                    {
                        if( cVehicle instanceof StationaryCannon )
                        {
                            StationaryCannon cAttackerVehicle = ( StationaryCannon )cVehicle;
                            if( cAttackerVehicle.m_Cannon != null )
                            {
                                cAttackerVehicle.m_Cannon.ChangeConflictSide( nNewConflictSide );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fraction of the instance count below this pawn's number: pawn 2 of 8 gives 2 / 8 = 0.25, so
     * results lie from 0 up to just below 1.
     */
    public float GetTimeDeviation()
	{
		return 1.0f * (float)m_nInstanceNumber / m_nInstances;
	}


	/**
	 * Keeps only tokens that name existing directories and picks one at random; with none it
	 * returns an empty string.
	 */
	protected String GetRandomSoundsDirectory()
	{
		StringTokenizer	defaultSoundDirs = new StringTokenizer( sDefaultSoundsPaths, ";", false );
		ArrayList		dirsArray = new ArrayList();

		while( defaultSoundDirs.hasMoreTokens() )
		{
			String	token = defaultSoundDirs.nextToken();
			File dir = new File( token );

			if( dir.exists() && dir.isDirectory() )
			{
				dirsArray.add( token );			
			}
		}

		if( dirsArray.size() > 0 )
		{
			return ( String )dirsArray.get( RandomInt( dirsArray.size() ));
		}
		else
		{
			return "";	
		}
	}

    /**
     * Equips the weapon, then lets the pawn numbered 0 create the static radio system when running
     * in a single-player module.
     */
    void Initialize()
	{
		InitializeAIWeapon();
		if (m_nInstanceNumber == 0)
		{
			if (GetModule() instanceof ChromeModuleSingle)
			{
				InitializeCommSystem((ChromeModuleSingle)  GetModule());
			}
		}

	}

	public Vector GetLookFromPoint()
	{
		return GetPosition();
	}

	public Vector GetBarrelPos(byte iSpeed, boolean bAiming)
	{
		return GetPosition();
	}
	
	public float GetBarrelHeightOverGround( byte iSpeed, boolean bAiming )
	{
		return 150.0f;
	}


	/**
	 * Centre of the mesh extents in X and Z, with Y five units below the top: extents (0,0,0) to
	 * (40,180,20) give (20,175,10).
	 */
	public Vector GetTopmostPoint( byte iSpeed, boolean bAiming )
	{
		Vector vMax = new Vector();
		Vector vMin = new Vector();

		GetMeshExtentsInWorld( vMin, vMax );

		final float fY = vMax.fY - 5.0f;

		vMax.Add( vMin );
		vMax.Mul( 0.5f );
		vMax.fY = fY;
		return vMax;
	}


	public Vector GetVisibilityCheckFireOrigin()
	{
		return GetFireOrigin();
	}

	/**
	 * Halts movement, turning, interpolation and tracking; the physics, animation and scheduled
	 * update steps are skipped for zombies.
	 */
	void DisableBodyActivities()
	{
		StopGoTo();
		StopTurn();
		StopInterpolatePosition(false);
		StopTrackingObject();
		if(!m_bZombie)
			SetPhysicsActive(false);
		if(!m_bZombie)
			StopAIAnim(false);
		if(!m_bZombie)
			DisableCallMethod(METHOD_UpdateAllTrackings);
		if(!m_bZombie)
			DisableCallMethod(METHOD_CallUpdateMotion);
	}

	/**
	 * The path map stamp is removed before moving and re-added afterwards only with the outdoor
	 * pathfinder on, so no stamp is left at the old place.
	 */
	public void Appear(ControlObject m_cRefMtxHolder)
	{
		if(m_cRefMtxHolder != null && m_cRefMtxHolder.GetPositionVectorVolatile() != null)
		{
			Vector vPos = GetInFormationPosition(m_cRefMtxHolder.GetPositionVectorVolatile(), null);
			UpdatePathMap(false);
			FromUpForwardPos(m_cRefMtxHolder.GetUpVectorVolatile(), m_cRefMtxHolder.GetForwardVectorVolatile(), vPos);
			// Re-stamping happens only when the pathfinder is on, matching the flag UsePathfinder
			// keeps.
			if(m_bUsePathfinder)
				UpdatePathMap(true);
			UpdatePortals();
			UpdateWaypointSystem(vPos);
		}
		// Runs whether or not a reference holder was given, so Appear(null) only reactivates in
		// place.
		Activate();
	}

	/**
	 * Mirrors Appear but leaves the path map unstamped, then deactivates, which also freezes the
	 * pawn.
	 */
	public void Disappear(ControlObject m_cRefMtxHolder)
	{
		if(m_cRefMtxHolder != null && m_cRefMtxHolder.GetPositionVectorVolatile() != null)
		{
			UpdatePathMap(false);
			Vector vPos = GetInFormationPosition(m_cRefMtxHolder.GetPositionVectorVolatile(), null);
			FromUpForwardPos(m_cRefMtxHolder.GetUpVectorVolatile(), m_cRefMtxHolder.GetForwardVectorVolatile(), vPos);
			UpdatePortals();
			UpdateWaypointSystem(vPos);
		}
		Deactivate();
	}

/**
 * Moves the pawn 100 units down through MoveByEllipsoid; called after a jump in position so
 * collision and placement are refreshed at the new spot.
 */
void UpdatePortals()
	{
		Vector vMove = new Vector(0, -100, 0);
		MoveByEllipsoid(vMove);
	}

	/**
	 * A negative nearest-point result leaves the current waypoint index unchanged.
	 */
	void UpdateWaypointSystem(Vector vPos)
	{
		if(m_WpSystem != null)
		{
			short nearest = m_WpSystem.FindNearestPoint(vPos);
			if(nearest >= 0)
				m_WpSystem.m_CurrWaypoint = nearest;
		}
	}

	/**
	 * Bit flags for AITrace; _AITRACE_IGNORE_GLASS adds face flag 0x04 to the ignored faces.
	 */
	public static int																		_AITRACE_NO_FLAGS = 0x00,
																							_AITRACE_IGNORE_GLASS = 0x01;

	// Saved flags of the excluded objects, restored after the trace
	private static int[]																	l_aExcludeObjectsOldFlags = new int[5];
	/**
	 * Excluded objects lose flag 8 during the traces and get their saved flags back afterwards;
	 * null entries are skipped both times, and the static buffer grows to the largest exclude
	 * count seen.
	 */
	static Collision AITrace(ControlObject objToCall, Vector vStart, Vector vEnd, int nAITraceFlags, ControlObject[] aExcludeObjects)
	{
		final int excludeObjectsCount = (aExcludeObjects == null) ? 0 : aExcludeObjects.length;
		ControlObject obj;

		if(excludeObjectsCount > l_aExcludeObjectsOldFlags.length)
			l_aExcludeObjectsOldFlags = new int[excludeObjectsCount];

		if(aExcludeObjects != null)
		{
			for(int i = 0; i < excludeObjectsCount; i++)
			{
				if((obj = aExcludeObjects[i]) != null)
				{
					l_aExcludeObjectsOldFlags[i] = obj.GetFlags();
					obj.ClearFlag(8);
				}
			}
		}

		// Later traces override earlier ones: an object hit replaces a tree hit, which replaces a
		// terrain hit, whatever the distances.
		Collision collAll = objToCall.TraceTerrain(vStart, vEnd);
		Collision collCurr = objToCall.TraceTrees(vStart, vEnd);
		if(collCurr != null)
			collAll = collCurr;
		int	nFaceIgnoreFlags = 0x01;
		if((nAITraceFlags & _AITRACE_IGNORE_GLASS) != 0)
			nFaceIgnoreFlags |= 0x04;
		collCurr = new Collision();
		if(objToCall.TraceObjectsWithFaceFlags(collCurr, vStart, vEnd, 0, nFaceIgnoreFlags) == true)
			collAll = collCurr;

		for(int i = 0; i < excludeObjectsCount; i++)
		{
			if((obj = aExcludeObjects[i]) != null)
				obj.SetFlags(l_aExcludeObjectsOldFlags[i]);
		}
		return collAll;
	}

	/**
	 * Instance form that traces on behalf of this pawn.
	 */
	Collision AITrace(Vector vStart, Vector vEnd, int nAITraceFlags, ControlObject[] aExcludeObjects)
	{
		return AITrace(this, vStart, vEnd, nAITraceFlags, aExcludeObjects);
	}

	public void StartMovieActing()
	{
	}

	/**
	 * Re-syncs the indoor waypoint and placement after a scripted sequence may have moved the
	 * pawn.
	 */
	public void StopMovieActing()
	{
		Vector vPos = GetPositionVectorVolatile();
		UpdateWaypointSystem(vPos);
		UpdatePortals();
	}

	/**
	 * Saved physics state lets Unfreeze re-enable physics only if it was active when the freeze
	 * began.
	 */
	protected boolean																		m_bIsFrozen = false;
	private boolean																			m_bWasPhysicsActiveBeforeFreeze = false;

	/**
	 * Repeated calls are ignored while frozen, so the saved physics state is not overwritten by
	 * the frozen one.
	 */
	public void Freeze()
	{
		if(!IsFrozen())
		{
			m_bIsFrozen = true;
			m_bWasPhysicsActiveBeforeFreeze = GetPhysicsActive();
			SetPhysicsActive(false);
			FreezeCallMethods();
			StopAnim("");
			if(m_Controller != null)
				m_Controller.Freeze();
			if(ActiveWeapon != null)
				ActiveWeapon.FreezeCallMethods();
		}
	}

	/**
	 * Reverses Freeze in the same order of parts; calls while not frozen do nothing.
	 */
	public void Unfreeze()
	{
		if(IsFrozen())
		{
			m_bIsFrozen = false;
			if(m_bWasPhysicsActiveBeforeFreeze)
				SetPhysicsActive(true);
			UnfreezeCallMethods();
			StartAnim("");
			if(m_Controller != null)
				m_Controller.Unfreeze();
			if(ActiveWeapon != null)
				ActiveWeapon.UnfreezeCallMethods();
		}
	}

	public boolean IsFrozen()
	{
		return m_bIsFrozen;
	}

	/**
	 * The IsDead guard makes death handling run once; score and tracer removal happen before
	 * super.Die, and inventory is dropped after body activities stop.
	 */
	public void Die()
	{
		if(!IsDead())
		{
			Player.nScore++;


			EnemyTracer.cSingleton.RemoveAIPointer(this);
			super.Die();

			TriggerObject cVehicle = null;
			if(cSeatInfo != null)
			{
			    cVehicle = cSeatInfo.GetOccupiedObject();
			}
			// A pawn driving a StationaryCannon releases it and gets out before the controller is
			// told of the death.
			if(m_Controller.InsideCannon() && cVehicle instanceof StationaryCannon)
			{
				if(cSeatInfo.m_iRole == EPassengerRole._VEHICLE_DRIVER)
				{
					StationaryCannon cCannon = (StationaryCannon)cVehicle;
					cCannon.StopControllingByAI();
					GetOut();
				}
			}

			if(m_CommSystem != null)
				m_CommSystem.BreakRadioMessage(this);
			if(m_Controller != null)
				m_Controller.Die();
			if(GetAIGroup() != null)
				GetAIGroup().MemberDie(this);
			DisableBodyActivities();
			// Zombie pawns keep their inventory on death.
			if ( ! m_bZombie )
			{
				RemoveInventoryOnDie( 0 );
			}
			
			((ChromeModule) GetModule()).GetDoorControler().IsNearDoorable(this);
		}
	}

	/**
	 * While the body is on screen, the check is retried every 10 seconds; once off screen it stops
	 * rendering and leaves the module.
	 */
	public void DisapearBody()
	{
		if (!IsInFrustum()) 
		{
			EnableRendering(false);
			DeactivateOnModule();
		}
		else 
		{
			CallMethodIn("DisapearBody", 10);
		}
	}

	/**
	 * _DEVIATION_RANGE is the full width of the random offset, so X and Z each move between -150
	 * and +150.
	 */
	float 																					_DEVIATION_RANGE = 300;
	float																					_Y_LEVEL = 1;

	/**
	 * Up to nine random candidates are tried; a trace from 300 units above the pawn to each
	 * candidate rejects inventory objects, bullets and vehicles, and on the tenth pass the loop
	 * ends with the pawn's own position.
	 */
	Vector GetRandomPosAroundMe()
	{
		Vector vMyPos = GetPosition();
		Vector vFoundPos = null;
		Vector vStart;
		Vector vEnd;
		Collision coll;
		boolean bFound;
		int i = 0;
		do
		{
			vFoundPos = new Vector(vMyPos);
			bFound = true;

			// From the tenth pass on nothing is changed and bFound stays true, so the loop always
			// ends.
			if(++i < 10)
			{
				vFoundPos.fX += (RandomFloat(1.0f)-0.5f)*_DEVIATION_RANGE;
				vFoundPos.fZ += (RandomFloat(1.0f)-0.5f)*_DEVIATION_RANGE;
				vFoundPos.fY = _Y_LEVEL + TerrainHeight(vFoundPos.fX, vFoundPos.fZ);
				vStart = new Vector(vMyPos);
				vStart.fY += 300;
				vEnd = new Vector(vFoundPos);
				coll = TraceObjectsExclude(vStart, vEnd, this);
				if(coll != null)
				{
					if(coll.Obstacle instanceof InvObject || coll.Obstacle instanceof Bullet || coll.Obstacle instanceof Vehicle)
					{
						bFound = false;
					}
					else if(vMyPos.fY + 100 > vEnd.fY)
						vFoundPos.fY = vEnd.fY + _Y_LEVEL;
					else
						bFound = false;
				}
			}
		} while (!bFound);
		return vFoundPos;
	}

	/**
	 * Each pass takes element 0 and removes it, so the loop runs until the inventory is empty;
	 * nDieMode is not read.
	 */
	void RemoveInventoryOnDie(int nDieMode)
	{
		InvObject cInvObj;
		while(cInventory.GetInvObjSize() > 0)
		{
			cInvObj = (InvObject) cInventory.aInvObjects.elementAt(0);
			if( cInvObj instanceof Weapon )
			{
				Weapon cWeapon = (Weapon) cInvObj;
				// Weapons whose AI fire modes include bit 2 are left in automatic mode for whoever
				// picks them up.
				if( (cWeapon.nAIFireModes & 2) == 2)
				{
					cWeapon.m_nFireMode = 2;
					cWeapon.m_bFireModeSingle = false;
					cWeapon.nCurrentMode = Weapon.MODE_AUTO;
				}
			}


			
			
			// WeaponBullet items are made visible and flagged where they are instead of being
			// dropped at a random spot.
			if(cInvObj instanceof WeaponBullet)
			{
				cInventory.RemoveInvObject(cInvObj);
				cInvObj.EnableRendering(true);
				cInvObj.SetFlag(8);				
				cInvObj.SetFlag(1);
				cInvObj.SetFlag(0x00100000);
				cInvObj.nInvState = 0;
				continue;
			}
			cInventory.RemoveInvObject(cInvObj);
			cInvObj.ChangeInvState(null, 0);
			cInvObj.ClearFlag(1);
			// Flag 1 is cleared while the item is placed on the ground near the pawn and set again
			// before its state is sent to clients.
			cInvObj.SetPositionOnGroundDrop(GetRandomPosAroundMe(), GetPosition());
			cInvObj.SetFlag(1);
			cInvObj.MsgSendClientState();
		}
	}

	/**
	 * Restores health from m_fStartingHealth and restarts the motion update that
	 * DisableBodyActivities switched off.
	 */
	public void Respawn()
	{
		super.Respawn();
		ResetAnimDependantSpeedMult();
		bDead = false;
		fHealth = m_fStartingHealth;
		if(m_Controller != null)
			m_Controller.Respawn();
		CallMethodIn(METHOD_CallUpdateMotion, 0);
	}

	public boolean IsDead()
	{
		return bDead;
	}


	protected boolean																		m_bIsActive = true;
	/**
	 * Remembers whether the pawn was already frozen when deactivated, so Activate unfreezes it
	 * only if Deactivate did the freezing.
	 */
	protected boolean																		m_bWasFrozenBeforeDeactivate = false;

	/**
	 * Registration with EnemyTracer is attempted even when already active, but only once and only
	 * while the HUD compass has a tracer.
	 */
	public void Activate()
	{
		if(!m_bIsActive)
		{
			if(!m_bWasFrozenBeforeDeactivate)
				Unfreeze();
			ActivateOnModule();
			EnableRendering(true);
			m_bIsActive = true;
			if(m_Controller != null)
				m_Controller.NotifyMeshActivation(true);
		}
		if(!m_bAddedToTracer && HUDCompass.cEnemyTracer != null)
		{
			if(EnemyTracer.cSingleton != null)
				EnemyTracer.cSingleton.AddAIPointer(this);
			else
				CrashLog("WARNING: Can't add AI(" + this + ") to EnemyTrace - Tracer doesn't exist.");
			m_bAddedToTracer = true;
		}
	}

	/**
	 * Freezes, leaves the module and hides; repeated calls while inactive do nothing.
	 */
	public void Deactivate()
	{
		if(m_bIsActive)
		{
			EnemyTracer.cSingleton.RemoveAIPointer(this);
			m_bWasFrozenBeforeDeactivate = IsFrozen();
			Freeze();
			DeactivateOnModuleAlways();
			EnableRendering(false);
			m_bIsActive = false;
			if(m_Controller != null)
				m_Controller.NotifyMeshActivation(false);
		}
	}


	/**
	 * Logs and leaves m_Controller null when the class name is null or the object cannot be
	 * created.
	 */
	void CreateController(String sControllerClassName)
	{
		if(sControllerClassName == null)
		{
			CrashLog("sControllerClassName == null\n");
			return;
		}
		m_Controller = (AIController)CreateObject(sControllerClassName);
		if(m_Controller == null)
		{
			CrashLog("Error in creating AIController of class:" + sControllerClassName + "\n");
			return;
		}
		m_Controller.InitController(this);
	}

	public AIController GetController()
	{
		return m_Controller;
	}

	void SetAIGroup(AIGroup group)
	{
		m_AIGroup = group;
	}

	AIGroup GetAIGroup()
	{
		return m_AIGroup;
	}

	/**
	 * Without a group the group position is returned unchanged.
	 */
	public Vector GetInFormationPosition(Vector vGroupPos, Vector vGroupDir)
	{
		if(m_AIGroup != null)
			return m_AIGroup.GetMemberFormationPosition(this, vGroupPos, vGroupDir);
		else
			return vGroupPos;
	}

	void SetHearing(IAIHearingSense hearing)
	{
		m_Hearing = hearing;
	}

	void SetPainSense(IAIPainSense pain)
	{
		m_Pain = pain;
	}

	public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
	{
		if(m_Controller != null)
			m_Controller.CollisionMsg(Col, vPoint, vNormal);
	}

	/**
	 * Noise is passed on only while alive and not frozen, and only when a hearing sense was set.
	 */
	public void OnHearNoise(Actor Noisy, float fNoiseLevel, int nNoiseType)
	{
		if(m_Hearing != null && !IsDead() && !IsFrozen())
			m_Hearing.OnHearNoise(Noisy, fNoiseLevel, nNoiseType);
	}

	/**
	 * Order matters: the attacker is notified first so its hit statistics update, then the pain
	 * sense, damage, hit reaction and the action chains run.
	 */
	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if(Assassin instanceof ChromeActor)
			((ChromeActor) Assassin).NotifyHit(this, nDamageType);
		if(m_Pain != null && !IsDead() && !IsFrozen())
			m_Pain.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
		// This call passes fPhSimDamage as a float second argument, so it resolves to an inherited
		// MakeDamage overload, not the seven-parameter one below.
		MakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);

		if(bHitReactionAllowed && !m_bHitReactionDisabled)
			HitReaction(vSpeed);

		// Player damage means the player directly or a bullet marked bPlayerShooter, since &&
		// binds tighter than ||.
		if(Assassin instanceof Player || Assassin instanceof Bullet && ((Bullet) Assassin).bPlayerShooter)
		{
			if(GetAIGroup() != null)
				GetAIGroup().MemberGetsDamage(this);
			if(GetOnDamageFromPlayer() != null)
				InvokeActionChain(GetOnDamageFromPlayer());
		}
		if(Assassin instanceof ChromeActor)
		{
			ChromeActor cChromeActor = (ChromeActor)Assassin;
			if(IsFriend(cChromeActor))
			{
				if(GetOnDamageFromFriend() != null)
					InvokeActionChain(GetOnDamageFromFriend());
				// A friendly AI that hit this pawn is told its enemy is not visible from its gun.
				if(cChromeActor instanceof NewAI)
				{
					NewAI cNewAI = (NewAI)cChromeActor;
					if(cNewAI.GetController() != null)
						cNewAI.GetController().SetEnemyNotVisibleFromGun();
				}
			}
			if(GetOnOnDamageFromEnemy() != null)
				if(IsEnemy(cChromeActor))
					InvokeActionChain(GetOnOnDamageFromEnemy());
		}
	}

	/**
	 * Does nothing in this class; OnTakeDamage calls it when hit reactions are allowed and not
	 * disabled.
	 */
	public void HitReaction(Vector vHitDir)
	{
	}


	public void OnVehicleCollision(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed)
	{
		super.OnVehicleCollision(fDamage, Assassin, vHitLocation, vSpeed);
		if(Assassin instanceof Player && GetOnDamageFromPlayer() != null)
			InvokeActionChain(GetOnDamageFromPlayer());
	}

	/**
	 * Scales the damage by the multiplier for the hit mesh element or bone, e.g. 30 at a
	 * multiplier of 2 becomes 60; the other position and clamp arguments are not read.
	 */
	public void MakeDamage(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType, boolean bClampDamage)
	{
		float fMultiplier = GetDamageMultiplier(nMeshElementorBoneID);
		fDamage *= fMultiplier;

		Damage(fDamage, nDamageType);
	}

	boolean DetectEnemyOnNoise()
	{
		return bDetectEnemyOnNoise;
	}


	void UpdateMorphTime()
	{
	}


	public final void PlayAIAnim(int nID)
	{
		PlayAIAnim(nID, 1);
	}

	/**
	 * Nothing happens when nTimes is 0 or less or no animation set exists; otherwise
	 * AnimationFinished fires after the clip length times the repeat count.
	 */
	public void PlayAIAnim(int nID, int nTimes)
	{
		if(nTimes > 0 && m_Anims != null)
		{
			UpdateMorphTime();
			m_nCurrentAnimID = nID;
			m_Anims.Play(nID, nTimes);
			CallMethodOnceIn(METHOD_AnimationFinished, m_Anims.GetLength(nID) * nTimes);
		}
	}

	/**
	 * Plays a sequence by name through the engine, marking m_nCurrentAnimID as _ANIM_ID_STRING so
	 * AnimationFinished still reports an end.
	 */
	public final void PlayAIAnim(String sSequenceName, int nTimes)
	{
		if(nTimes > 0)
		{
			UpdateMorphTime();
			m_nCurrentAnimID = _ANIM_ID_STRING;
			int nID = GetAnimID(m_Anims.m_sRootElementName, sSequenceName);
			StartAnim("");
			PlayAnim(nID, nTimes);
			CallMethodOnceIn(METHOD_AnimationFinished, GetAnimLength(sSequenceName) * nTimes);
		}
	}

	/**
	 * Looping playback schedules no AnimationFinished call and does not change m_nCurrentAnimID.
	 */
	public void PlayAIAnimLoop(int nID)
	{
		if(m_Anims != null)
		{
			UpdateMorphTime();
			m_Anims.PlayLoop(nID);
		}
	}

	public final float GetAIAnimLength(int nID)
	{
		return (m_Anims != null) ? m_Anims.GetLength(nID) : 0.0f;
	}

	/**
	 * Cancels the pending finish callback; the controller hears of the stop only when an animation
	 * was current and notification was requested.
	 */
	public final void StopAIAnim(boolean bControllerNotification)
	{
		m_Anims.Stop("");
		DisableCallMethod(METHOD_AnimationFinished);
		if(m_nCurrentAnimID != _ANIM_ID_NONE)
		{
			int lastAnimID = m_nCurrentAnimID;
			m_nCurrentAnimID = _ANIM_ID_NONE;
			if(bControllerNotification)
				m_Controller.AnimationStopped(lastAnimID);
		}
	}

	/**
	 * The ID is cleared before the controller hears of the end, so the controller may start a new
	 * animation from inside AnimationEnd.
	 */
	protected void AnimationFinished()
	{
		if(m_nCurrentAnimID != _ANIM_ID_NONE)
		{
			int lastAnimID = m_nCurrentAnimID;
			m_nCurrentAnimID = _ANIM_ID_NONE;
				m_Controller.AnimationEnd(lastAnimID);
		}
	}


	/**
	 * Overloads without bYRot also turn off Y rotation; each returns whether the target is
	 * non-null, and a null target still clears the other kind of target.
	 */
	public boolean StartTrackingObject(ChromeActor cTarget, boolean bLookOnly, boolean bCanTurn)
	{
		m_bCanRotateY = false;
		m_TrackedObject = cTarget;
		m_TrackedWaypoint = null;
		m_bTrackLookOnly = bLookOnly;
		m_bTrackCanTurn = bCanTurn;
		if(cTarget != null)
			return true;
		else
			return false;
	}

	public boolean StartTrackingObject(Waypoint cTarget, boolean bLookOnly, boolean bCanTurn)
	{
		m_bCanRotateY = false;
		m_TrackedObject = null;
		m_TrackedWaypoint = cTarget;
		m_bTrackLookOnly = bLookOnly;
		m_bTrackCanTurn = bCanTurn;
		if(cTarget != null)
			return true;
		else
			return false;
	}

	public boolean StartTrackingObject(Waypoint cTarget, boolean bLookOnly, boolean bCanTurn, boolean bYRot)
	{
		m_bCanRotateY = bYRot;
		m_TrackedObject = null;
		m_TrackedWaypoint = cTarget;
		m_bTrackLookOnly = bLookOnly;
		m_bTrackCanTurn = bCanTurn;
		if(cTarget != null)
			return true;
		else
			return false;
	}

	public boolean StartTrackingObject(ChromeActor cTarget, boolean bLookOnly, boolean bCanTurn, boolean bYRot)
	{
		m_bCanRotateY = bYRot;
		m_TrackedObject = cTarget;
		m_TrackedWaypoint = null;
		m_bTrackLookOnly = bLookOnly;
		m_bTrackCanTurn = bCanTurn;
		if(cTarget != null)
			return true;
		else
			return false;
	}

	Waypoint																				m_TrackedWaypoint = null;

	/**
	 * Returns true when either kind of target was set, false when nothing was tracked.
	 */
	public boolean StopTrackingObject()
	{
		m_bCanRotateY = false;
		boolean bReturn = false;
		if(m_TrackedObject != null)
		{
			m_TrackedObject = null;
			bReturn = true;
		}
		if(m_TrackedWaypoint != null)
		{
			m_TrackedWaypoint = null;
			bReturn = true;
		}
		return bReturn;
	}

	protected void UpdateTrackingObject()
	{
	}

	public Vector GetLookDir()
	{
		return GetForwardVector();
	}

	/**
	 * Periodic callback: the tracking update runs only with a target, while the walking direction
	 * is refreshed on every call.
	 */
	protected void UpdateAllTrackings()
	{
		if(m_TrackedObject != null || m_TrackedWaypoint != null)
			UpdateTrackingObject();
		UpdateTrackingDir();
		if(m_bWPVis)
			m_ToCurrWPLine.PointFromTo(GetPositionVectorVolatile(), m_WpSystem.GetCurrWPPos());
	}

	/**
	 * An up vector with Y below 0.999 is reset to vertical unless the parent is a vehicle,
	 * stationary cannon or flying vehicle.
	 */
	protected void TryToVerticalize()
	{
		if(GetUpVectorVolatile().fY < 0.999f)
		{
			ControlObject cParent = GetParent();
			if(cParent instanceof Vehicle || cParent instanceof StationaryCannon || cParent instanceof FlyingVehicle)
				return;
			else
			{
				CrashLog("WARNING: AI sie przekrzywil (" + GetName() + "), parent = " + cParent + "\n");
				FromUpForwardPos(Vector.Up, GetForwardVectorVolatile(), GetPositionVectorVolatile());
			}
		}
	}



	/**
	 * Cosines of multiples of 22.5 degrees, used as angle thresholds; e.g. _COS_3_PI_BY_8 is about
	 * 0.383 and _COS_5_PI_BY_8 about -0.383.
	 */
	public static final float																_COS_1_PI_BY_8 = (float)Math.cos(      Math.PI/8.0),
																						_COS_2_PI_BY_8 = (float)Math.cos(    2.0*Math.PI/8.0),
																						_COS_3_PI_BY_8 = (float)Math.cos(    3.0*Math.PI/8.0),
																						_COS_4_PI_BY_8 = (float)Math.cos(    4.0*Math.PI/8.0),
																						_COS_5_PI_BY_8 = (float)Math.cos(    5.0*Math.PI/8.0),
																						_COS_6_PI_BY_8 = (float)Math.cos(    6.0*Math.PI/8.0),
																						_COS_7_PI_BY_8 = (float)Math.cos(    7.0*Math.PI/8.0);

	/**
	 * Both vector arguments are changed in place: Y is zeroed and they are normalised; a
	 * horizontal speed of 0.1 or less leaves the state as stopped.
	 */
	protected void CalcMotionStateFromSpeedDir(AIMotionState cMotion, Vector vBodyForward, Vector vSpeedDir)
	{
		cMotion.iMoveZ = 0;
		cMotion.iMoveX = 0;
		vSpeedDir.fY = 0.0f;
		float fSpeedLen = vSpeedDir.Len();
		if(fSpeedLen > 0.1f)
		{
			vSpeedDir.Mul(1.0f / fSpeedLen);
			vBodyForward.fY = 0.0f;

			vBodyForward.Normalize();

			float fDot = vBodyForward.Dot(vSpeedDir);


			// Forward when the angle to the movement is under 67.5 degrees, backward over 112.5;
			// between the two neither is set.
			if (fDot > _COS_3_PI_BY_8)
			{
				cMotion.iMoveZ = 1;
			}
			else if (fDot < _COS_5_PI_BY_8)
			{
				cMotion.iMoveZ = -1;

			}


			// Strafing is set between 22.5 and 157.5 degrees: a 45 degree diagonal (dot 0.707)
			// gives both forward and strafe.
			if(fDot < _COS_1_PI_BY_8 &&     fDot > _COS_7_PI_BY_8)
			{
				cMotion.iMoveX = 1;
			}

			// The sign of the horizontal cross product chooses the strafe side, turning 1 into -1.
			if ( (  vBodyForward.fZ*vSpeedDir.fX  -  vSpeedDir.fZ*vBodyForward.fX  ) <0 )
				cMotion.iMoveX *= -1;

		}
	}

	public void CalcMotionStateFromSpeedDir(AIMotionState cMotion)
	{
		CalcMotionStateFromSpeedDir(cMotion, GetForwardVector(), GetSpeed());
	}

	public void CallUpdateMotion()
	{
		UpdateMotion();
	}

	/**
	 * Cancels the scheduled update when the wanted state equals the last snapshot; otherwise runs
	 * it now.
	 */
	public void CallOrRemoveUpdateMotion()
	{
		if(m_Motion.IsEqual(m_OldMotion))
			DisableCallMethod(METHOD_CallUpdateMotion);
		else
		{
			CallUpdateMotion();
		}
	}

	public void RemoveUpdateMotion()
	{
		DisableCallMethod(METHOD_CallUpdateMotion);

		m_OldMotion = new AIMotionState(m_Motion);
	}

	/**
	 * Here it only cancels the pending call and snapshots m_Motion into m_OldMotion; the returned
	 * value is always 0.
	 */
	public float UpdateMotion()
	{
		DisableCallMethod(METHOD_CallUpdateMotion);
		m_OldMotion = new AIMotionState(m_Motion);


		return 0.0f;
	}

	protected boolean																		m_bUsePathfinder = true;
	protected boolean																		m_bUseIndoorPathfinder = true;

	protected Vector[]																		m_aCurrentGoToPath = null;
	protected int																			m_nCurrentGoToPathLen = 0;
	protected int																			m_nWaypointsInPath = 0;
	protected Vector																		m_vCurrentGoToPoint = null;
	protected int																			m_nCurrentGoToPathIdx = 0;
	protected Vector																		m_vGoToDestination = new Vector();
	protected float																			m_fDestinationRadius = 10.0f;
	protected boolean																		m_bLastGoToSuccessfull;

	protected ControlObject																	m_GuardedObject = null;
	protected float																			m_fGuardedAreaRadius = 0.0f;
	protected boolean																		m_bGuardCritical = false;

	WaypointSystem																			m_WpSystem = null;

	/**
	 * Returns the shared m_vValidEnd with Y set to 0, so the result is overwritten by the next
	 * call; without a guarded area only Y changes.
	 */
	protected Vector GetValidGoToPosition(Vector vStart, Vector vEnd)
    {
		m_vValidEnd.Set( vEnd );
		m_vValidEnd.fY = 0.0f;

		if(m_fGuardedAreaRadius > 0.0f && m_GuardedObject != null)
		{
			Vector vGuardedPos = m_GuardedObject.GetPosition();
			if(vGuardedPos != null)
			{
				float fEndDist = MathUtils.dist2D(vGuardedPos, vEnd);
				if(fEndDist > m_fGuardedAreaRadius)
				{
					CrashLog("[end:out]");
					float fStartDist = MathUtils.dist2D(vGuardedPos, vStart);
					if(fStartDist > m_fGuardedAreaRadius)
					{
						// Start and end both outside: the end is replaced by the start when the
						// start is closer to the guarded object.
						if(fStartDist < fEndDist)
							m_vValidEnd.Set( vStart );
					}
					else
					{
						// Start inside: the step is scaled by (radius - startDist) / endDist;
						// guard at origin, radius 500, start 100 and end 1000 on one axis give 100
						// + 900 * 0.4 = 460.
						m_vValidEnd.Sub(vStart);
						float fLenFactor = (m_fGuardedAreaRadius - fStartDist) / fEndDist;
						m_vValidEnd.fX *= fLenFactor;
						m_vValidEnd.fZ *= fLenFactor;
						m_vValidEnd.Add(vStart);
						m_vValidEnd.fY = 0.0f;
					}
				}
			}
		}
	
		return m_vValidEnd;
	}

	float GetSpeedValueForActualMotion()
	{
		return GetSpeedValueForMotion(m_ActualMotion);
	}

	/**
	 * Speed from the table for the state's speed index, cut by the strafe multiplier when moving
	 * sideways, then scaled by the animation multiplier.
	 */
	float GetSpeedValueForMotion(AIMotionState cMotion)
	{
		float fSpeed = m_aMotionVelocity[cMotion.GetSpeed()];
		if ( cMotion.iMoveX != 0)
		{
			fSpeed *= m_aMotionVelocityStrafeMultiplier[cMotion.GetSpeed()];
		}

		return fSpeed * m_fAnimDependantSpeedMult;
	}

	float GetAngSpeedForActualMotion()
	{
		return GetAngSpeedForMotion(m_ActualMotion);
	}

	float GetAngSpeedForMotion(AIMotionState cMotion)
	{
		return m_aMotionAngularVelocity[cMotion.GetSpeed()];
	}

	public void GuardObject(ControlObject cObject, float fRadius, boolean bCritical)
	{
		m_GuardedObject = cObject;
		m_fGuardedAreaRadius = fRadius;
		m_bGuardCritical = bCritical;
	}

	/**
	 * True exactly when a waypoint system was loaded or generated.
	 */
	boolean InBuilding()
	{
		if(m_WpSystem != null)
			return true;
		else
			return false;
	}

	/**
	 * Enabling the outdoor pathfinder clears the indoor flag and stamps the path map; disabling
	 * removes the stamp and leaves the indoor flag alone.
	 */
	public void UsePathfinder(boolean bUsePathFinder)
	{
		m_bUsePathfinder = bUsePathFinder;
		if(bUsePathFinder)
		{
			UseIndoorPathfinder(false);
			UpdatePathMap(true, m_iPathFinderStampSize);
			SetFlag(16);
		}
		else
		{
			UpdatePathMap(false, m_iPathFinderStampSize);
			ClearFlag(16);
		}
	}

	/**
	 * Enabling the indoor pathfinder switches the outdoor one off; disabling it leaves the outdoor
	 * one unchanged.
	 */
	public void UseIndoorPathfinder(boolean bUsePathFinder)
	{
		m_bUseIndoorPathfinder = bUsePathFinder;
		if(bUsePathFinder)
			UsePathfinder(false);
	}

	/**
	 * The pawn's own stamp is removed for the query and put back afterwards, so its own footprint
	 * does not count as blocked; without the pathfinder every spot counts as standable.
	 */
	public boolean CanStandAtPos(Vector vPos)
	{
		if(m_bUsePathfinder)
		{
			UpdatePathMap(false, m_iPathFinderStampSize);
	        boolean bRet = IsPlaceMoveable(vPos, m_iPathFinderStampSize);
			UpdatePathMap(true, m_iPathFinderStampSize);
			return bRet;
		}
		else
			return true;
	}

	/**
	 * Reused buffers; m_vValidEnd is what GetValidGoToPosition returns.
	 */
	private Vector m_vStartPos = new Vector(), m_vValidEnd = new Vector();

	/**
	 * Builds a path by one of three routes and starts moving to its second point, since point 0 is
	 * the start; failure or an end within m_fDestinationRadius schedules GoToFinished at once with
	 * the success flag false.
	 */
	public void GoToPosition(Vector vDest)
	{
		m_bLastGoToSuccessfull = true;

		GetPosition(m_vStartPos);
		Vector vEndPos = GetValidGoToPosition(m_vStartPos, vDest);

		if( MathUtils.dist2D( m_vStartPos, vEndPos ) > m_fDestinationRadius )
		{
			// The current waypoint's motion decides whether to use the pathfinder; with no
			// waypoint it is used.
			UsePathfinder( cWaypoint == null ? true : cWaypoint.cMotion.GetUsePathFinding() );
			if(m_bUsePathfinder)
			{
				m_aCurrentGoToPath = FindPath(m_vStartPos, vEndPos);
				m_nCurrentGoToPathLen = m_aCurrentGoToPath != null ? m_aCurrentGoToPath.length : 0;
				if(m_nCurrentGoToPathLen > 1)
				{
					// When the end itself cannot be stood on, the path is cut at the first point
					// that is farther from the end than the one before: squared distances 400,
					// 100, 225 keep two points.
					if( ! IsPlaceMoveable(vEndPos, m_iPathFinderStampSize) )
					{
						float fLastDist2;
						float fDist2;
						int i;
						fLastDist2 = vEndPos.Distance2(m_aCurrentGoToPath[0]);
						for(i = 1; i < m_nCurrentGoToPathLen; i++)
						{
							fDist2 = vEndPos.Distance2(m_aCurrentGoToPath[i]);
							if(fDist2 > fLastDist2)
							{
								m_nCurrentGoToPathLen = i;
							

								break;
							}
							fLastDist2 = fDist2;
						}
					}
				}
			}
			else if( m_WpSystem != null && ( ! ( cWaypoint != null && bPortalIndependent) ) && m_bUseIndoorPathfinder && bAllowUsingIndoorPathfinder)
			{
				FindPathInfo fpi = m_WpSystem.FindPath(GetPosition(), vEndPos);
				m_nCurrentGoToPathLen = fpi.GetRealSteps();
				// The first m_nWaypointsInPath steps are graph waypoints; OnDestinationPos uses
				// this count to update the current waypoint.
				m_nWaypointsInPath = fpi.GetWPSteps();
				if(m_nCurrentGoToPathLen > 1)
				{
					m_aCurrentGoToPath = m_WpSystem.GetPathTab();
				}
				else
				{
					m_aCurrentGoToPath = null;
				}
			}
			else
			{
				// Fallback is a straight two-point path from the start to the end.
				m_nCurrentGoToPathLen = 2;
				m_aCurrentGoToPath = new Vector[2];
				m_aCurrentGoToPath[0] = m_vStartPos;
				m_aCurrentGoToPath[1] = vEndPos;
			}
			if(m_aCurrentGoToPath != null && m_nCurrentGoToPathLen > 1)
			{
				m_vGoToDestination.Set( vEndPos );
				m_nCurrentGoToPathIdx = 1;
				m_vCurrentGoToPoint = m_aCurrentGoToPath[ m_nCurrentGoToPathIdx ];
				SetDestinationPos(m_vCurrentGoToPoint);
				SetDestinationRadius(m_fDestinationRadius);
				UpdateTrackingDir();
			}
			else
			{
				m_bLastGoToSuccessfull = false;
				// Any pending GoToFinished is cancelled first so only one call is queued.
				DisableCallMethod("GoToFinished");
				CallMethodIn("GoToFinished", 0);
			}
		} 
		else
		{
			m_bLastGoToSuccessfull = false;
			DisableCallMethod("GoToFinished");
			CallMethodIn("GoToFinished", 0);
		}
	}

	public boolean WasLastGoToSuccessfull()
	{
		return m_bLastGoToSuccessfull;
	}

	public void StopGoTo()
	{
		ClearDestinationPos();
		ClearDestinationDir();
		m_vCurrentGoToPoint = null;
		m_aCurrentGoToPath = null;
		m_Motion.StopMove();
		CallMethodIn(METHOD_CallUpdateMotion, m_fStopUpdateMotionDelay);
		SetLocalSpeed(Vector.Zero);
	}

	/**
	 * Tells the controller with code 103 after stopping.
	 */
	public void GoToFinished()
	{
		StopGoTo();
		m_Controller.Notify(103);
	}


	protected Vector																		m_vSpeedDir = new Vector();
	/**
	 * Static scratch vector shared by all instances for the direction to the player.
	 */
	protected static Vector																	sm_vUTD_PlayerDir = new Vector();

	/**
	 * Works only while a path point is set; it sets facing, decides whether to stop near the
	 * player, computes the motion state and applies speed along the horizontal direction.
	 */
	public void UpdateTrackingDir()
	{
		if(m_vCurrentGoToPoint != null)
		{
			((ChromeModule) GetModule()).GetDoorControler().IsNearDoorable(this);

			m_vSpeedDir.Set(m_vCurrentGoToPoint);

			m_vSpeedDir.Sub(GetPositionVectorVolatile());
			m_vSpeedDir.fY = 0;
			float fSpeedDirLen = m_vSpeedDir.Len();

		if(fSpeedDirLen > 0.001f)
		{
			m_vSpeedDir.Mul( 1.0f / fSpeedDirLen );
		}
		else
		{
			// Too short a direction falls back to the current forward vector.
			m_vSpeedDir = GetForwardVector();
		}
			// With a tracking target the facing is left to the tracking code, unless turning while
			// moving is not allowed.
			if(( m_TrackedObject == null &&  m_TrackedWaypoint == null)  ||  (!bCanTurnWhileMoving) )
			{
				SetMaxAngSpeed( GetAngSpeedForMotion(m_Motion) );
				SetFacingDestDir( m_vSpeedDir );
			}
			boolean bShouldStop = false;
			if(fMinWalkOnPlayerDistance > 1)
			{
					Player cPlayer = ((ChromeModule) GetModule()).GetMainPlayer();
					if(cPlayer != null)
					{
						// Stops when the player is inside the distance and near the walking
						// direction: at 200 with the player 150 straight ahead the dot is 1, above
						// 0.85, so the pawn halts.
						if(GetDistance2To(cPlayer) < fMinWalkOnPlayerDistance * fMinWalkOnPlayerDistance)
						{
							cPlayer.GetPosition(sm_vUTD_PlayerDir);
							sm_vUTD_PlayerDir.Sub(GetPositionVectorVolatile());
							sm_vUTD_PlayerDir.Normalize();
							if(sm_vUTD_PlayerDir.Dot(m_vSpeedDir) > _WALK_ON_PLAYER_ANGLE_COS)
							{
								bShouldStop = true;
							}
						}
					}
			}
			if(bShouldStop)
			{
				m_Motion.StopMove();
			}
			else
			{
				CalcMotionStateFromSpeedDir(m_Motion, GetForwardVector(), m_vSpeedDir);
			}
			UpdateMotion();
			// Speed comes from m_ActualMotion, which this class never changes after creation or
			// load.
			float fSpeed = GetSpeedValueForActualMotion();
			m_vSpeedDir.Mul(fSpeed);

			if(bShouldStop)
			{
				SetSpeedValue(0);
			}
			else
			{
				SetSpeed(m_vSpeedDir);
			}

			TryToVerticalize();


		}
	}


	/**
	 * Engine callback when the current point is reached: it records the indoor waypoint, advances
	 * the index, and at the path's end re-plans if still farther than the radius from the goal or
	 * finishes.
	 */
	void OnDestinationPos()
	{
		if (m_vCurrentGoToPoint != null)
		{
			if(m_WpSystem != null && ( ! ( cWaypoint != null && bPortalIndependent) ) && m_nCurrentGoToPathIdx < m_nWaypointsInPath)
				m_WpSystem.SetCurrWaypoint(m_WpSystem.m_aWayPointsPath[m_nCurrentGoToPathIdx]);
			m_nCurrentGoToPathIdx++;
			if( m_nCurrentGoToPathIdx >= m_nCurrentGoToPathLen )
			{
				m_aCurrentGoToPath = null;
				m_vCurrentGoToPoint = null;
				if(MathUtils.dist2D(m_vGoToDestination, GetPosition()) > m_fDestinationRadius)
					GoToPosition(m_vGoToDestination);
				else
					GoToFinished();
			}
			else
			{
				m_vCurrentGoToPoint = m_aCurrentGoToPath[m_nCurrentGoToPathIdx];
				SetDestinationPos(m_vCurrentGoToPoint);
				UpdateTrackingDir();
			}
		}
	}

	/**
	 * A blocked move re-plans only when the outdoor pathfinder is on.
	 */
	void OnBlockMove()
	{
		if(m_bUsePathfinder)
			GoToPosition(m_vGoToDestination);
	}



	public float Turn(float fAngle)
	{

		return Turn( fAngle, GetAngSpeedForMotion(m_Motion) );
	}

	/**
	 * Turns at a fixed rate and schedules TurnDone after |angle| / speed: 90 degrees at 90 per
	 * second takes 1 second; the angular speed has the opposite sign of the angle.
	 */
	public float Turn(float fAngle, float fAngSpeed)
	{

		TryToVerticalize();

		fAngSpeed = Math.abs(fAngSpeed);
		float fTime = Math.abs(fAngle)/fAngSpeed;
		SetAngSpeed(fAngSpeed*(-MathUtils.sign(fAngle)));
		CallMethodOnceIn(METHOD_TurnDone, fTime);
		m_Motion.iTurn = (byte)MathUtils.sign(fAngle);
		UpdateMotion();
		return fTime;
	}

	/**
	 * Angle in degrees from atan2 of the target's local X and Z; the engine turns toward the
	 * direction while TurnDone is scheduled from the estimated time.
	 */
	public float Turn(Vector vDir)
	{
		Vector v = new Vector(vDir);
		Vector vMyForward = VectorWorldToLocal(v);
		float fAngle = (float)(Math.atan2(vMyForward.fX, vMyForward.fZ)*180.0/Math.PI);
		SetFacingDestDir(vDir);
		float fAngSpeed = GetAngSpeedForMotion(m_Motion);
		SetMaxAngSpeed(fAngSpeed);
		float fTime = Math.abs(fAngle)/fAngSpeed;
		CallMethodOnceIn(METHOD_TurnDone, fTime);
		if(Math.abs(fAngle) > m_fMinTurnAngleToUpdateMotion)
		{
			m_Motion.iTurn = (byte)MathUtils.sign(fAngle);
			UpdateMotion();
		}
		TryToVerticalize();
		return fTime;
	}

	/**
	 * Tells the controller with code 102 after stopping the turn.
	 */
	void TurnDone()
	{
		TryToVerticalize();
		StopTurn();
		m_Controller.Notify(102);

	}

	/**
	 * Cancels the pending TurnDone and schedules a delayed motion update.
	 */
	void StopTurn()
	{
		DisableCallMethod(METHOD_TurnDone);
		m_Motion.iTurn = 0;
		CallMethodIn(METHOD_CallUpdateMotion, m_fStopUpdateMotionDelay);
		SetAngSpeed(0);
	}


	/**
	 * Set to the saved mass once an interpolation starts; StopInterpolatePosition restores state
	 * only when it is 0 or more.
	 */
	protected float																			m_fIntPosOldMass = -1.0f;
	protected boolean																		m_bIntPos_BLOCK_MOVE;
	protected Vector																		m_vIntPosDestPos = new Vector();
	protected Vector																		m_vIntPosDestDir = new Vector();
	private Vector																			m_vIntPosDir = new Vector();
	private boolean																			m_bIntPosWasUsingPathfinder = false;

	public float	InterpolatePositionTo(Vector vNewPos, Vector vNewDir, float fMoveSpeed)
	{
		return	InterpolatePositionTo(vNewPos, vNewDir, fMoveSpeed, false);
	}

	/**
	 * Moves in a straight line at constant velocity with mass 0, physics type 3 and the pathfinder
	 * off; 300 units at speed 150 schedules InterpolatePositionDone in 2 seconds, and no move
	 * returns 0.
	 */
	public float InterpolatePositionTo(Vector vNewPos, Vector vNewDir, float fMoveSpeed, boolean bDisableCollisions)
	{

		float fAbsSpeed = Math.abs(fMoveSpeed);
		float fTime = 0;
		Vector vMyPos = GetPosition();
		if(vMyPos != null && vNewPos != null && fAbsSpeed > 0.001f)
		{
			m_vIntPosDir.Set(vNewPos);
			m_vIntPosDir.Sub(vMyPos);
			float fDistance = m_vIntPosDir.Len();
			if(fDistance > 0.001f)
			{
				m_fIntPosOldMass = GetMass();


				// The 0x20 flag is saved because disabling collisions clears it, and the stop step
				// sets it again.
				m_bIntPos_BLOCK_MOVE = IsSetFlag(0x20);

				m_bIntPosWasUsingPathfinder = m_bUsePathfinder;
				m_vIntPosDestPos.Set(vNewPos);
				m_vIntPosDir.Mul(fMoveSpeed / fDistance);


				SetPhysicsType(3);
				UsePathfinder(false);


				if(bDisableCollisions)
				{
					SetCollFlags(0x7000);
					ClearFlag(0x0020);
				}

				SetMass(0.0f);
				SetSpeed(m_vIntPosDir);
				fTime = fDistance / fAbsSpeed;
				CallMethodOnceIn(METHOD_InterpolatePositionDone, fTime);
			}
		}
		// A direction is applied even when no move happened; a null direction stores zero so the
		// stop step leaves facing alone.
		if(vNewDir != null)
		{
			m_vIntPosDestDir.Set(vNewDir);
			SetDestDir(vNewDir);
		}
		else
		{
			m_vIntPosDestDir.Set(Vector.Zero);
		}

		return fTime;
	}

	protected void InterpolatePositionDone()
	{
		StopInterpolatePosition(true);
	}

	/**
	 * Restores pathfinder, physics type, mass and collision flags; moving to the destination snaps
	 * the pawn to the exact target position.
	 */
	public void StopInterpolatePosition(boolean bMoveToDest)
	{
		DisableCallMethod(METHOD_InterpolatePositionDone);
		if(m_fIntPosOldMass >= 0)
		{
			UsePathfinder(m_bIntPosWasUsingPathfinder);

			SetPhysicsType(1);
			SetMass(m_fIntPosOldMass);
			SetSpeedValue(0);

			ClearCollFlags(0x7000);
			if(m_bIntPos_BLOCK_MOVE)
				SetFlag(0x20);

			if(bMoveToDest)
			{
				SetPositionWorld(m_vIntPosDestPos);
				if(m_vIntPosDestDir.Len2() > 0.0f)
					SetDir(m_vIntPosDestDir);
			}
		}
	}



	/**
	 * Cancels any pending call of the method before scheduling, so at most one call from here is
	 * queued.
	 */
	public final void CallMethodOnceIn(int nMethodID, float fTime)
	{
		DisableCallMethod(nMethodID);
		CallMethodIn(nMethodID, fTime);
	}



	/**
	 * Creates the AI inventory and schedules FillInventory at once, exempting that call from
	 * frozen call methods.
	 */
	void InitInventory()
	{
		cInventory = (InventoryAI)CreateObjectNoInit("InventoryAI");
		cInventory.Owner = this;
		cInventory.InitObject();
		int METHOD_FillInventory = RegisterCallMethod("FillInventory");
		CallMethodIn(METHOD_FillInventory, 0);
		UnfreezeCallMethod(METHOD_FillInventory);
	}

	Actor cAIInventoryExecutor = null;

	/**
	 * Runs deferred from Execute; only a PlayerHUD executor can open the corpse inventory, and the
	 * executor is cleared in both cases.
	 */
	void ExecuteAIInventory()
	{
		if(cAIInventoryExecutor == null)
		{
			return;
		}
		try
		{
			PlayerHUD cPlayerHUD = (PlayerHUD)cAIInventoryExecutor;
			if(cPlayerHUD.SetAIInventory(cInventory) == true)
			{
				bIsCorpseActive = true;
			}
		}
		catch(ClassCastException e)
		{
			Log("[NewAI.Execute]: NewAI corpse can be executed only by PlayerHUD\n");
		}
		cAIInventoryExecutor = null;
	}

	EnumGetInType GetGetInType()
	{
		return cGetInAs;
	}

	void Execute(Actor cExecutor)
	{
		super.Execute(cExecutor);
		cAIInventoryExecutor = cExecutor;
		CallMethodIn("ExecuteAIInventory", 0);
	}

	/**
	 * Creates the first nItems names; names whose class ID is 0 are skipped.
	 */
	void InsertItems(String[] alocalItems, int nItems)
	{
		InvObject cObject;
		for(int i = 0; i < nItems; i++)
		{
			if(GetClassID(alocalItems[i]) != 0)
			{
				cObject = (InvObject)CreateObject(alocalItems[i]);
				cObject.AddToInventory(this);
			}
		}
	}


	public InvObjectInst[] aItemsFromModule = null;

	public InvObject[] aItems = null;

	/**
	 * Fills in order: module item instances, listed item instances, healthex count, random
	 * grenades unless the mesh name contains "shybko" in any case, then the sDefaultItems groups.
	 */
	void FillInventory()
	{
		String[] aItemClassNames = new String[10];
		if(aItemsFromModule != null)
		{
			for(int i = 0; i < aItemsFromModule.length; i++)
			{
				if(!aItemsFromModule[i].IsInInventory()) aItemsFromModule[i].AddToInventory(this);
			}
		}

		if(aItems != null)
		{
			for(int i = 0; i < aItems.length; i++)
			{
				if( aItems[i] instanceof InvObjectInst && !aItems[i].IsInInventory())
					aItems[i].AddToInventory(this);
			}
		}


			String[] aHealthexClass;
			aHealthexClass = new String[1];
	        aHealthexClass[0] = DrugHealthex.class.getName();
			for(int i = 0; i < m_nIloscKurwaApteczek; i++)
			{
				InsertItems(aHealthexClass, 1);
			}

		if(MeshName.toLowerCase().indexOf("shybko") == -1)
		{
			String[] aGrenadeClass = new String[1];
	        aGrenadeClass[0] = WeaponGrenade.class.getName();

			// Each of mod_nMaxGrenadesNumber rolls adds one grenade on success.
			for(int i = 0; i < mod_nMaxGrenadesNumber; i++)
			{
				if(MathUtils.CanHappen(mod_nSingleGrenadeProbability))
					InsertItems(aGrenadeClass, 1);
			}
		}



		if(sDefaultItems == null)
		{
			return;
		}
		// Delimiters are returned as tokens: "Pistol+Ammo%30,Drug" yields a group of two with
		// probability 30 and then "Drug" with the default.
		StringTokenizer cDefaultItemsIter = new StringTokenizer(sDefaultItems, " ,+%", true);
		int nGroupItems = 0, nProbability = nDefaultItemProbability;
		while(cDefaultItemsIter.hasMoreTokens())
		{
			String sToken = cDefaultItemsIter.nextToken();
			if(sToken.compareTo("%") == 0)
			{
				if(cDefaultItemsIter.hasMoreTokens())
				{
					sToken = cDefaultItemsIter.nextToken();
					try
					{
						nProbability = Integer.valueOf(sToken).intValue();
					}
					catch(NumberFormatException e)
					{
						LogD("Incorrect probability value!\n");
						nProbability = nDefaultItemProbability;
					}
				}
				else
				{
					LogD("Default items names parsing error!\n");
					return;
				}
			}
			else if(sToken.compareTo(",") == 0)
			{
				// At a comma the group is checked through aItemClassNames[nGroupItems - 1], its
				// last item. A last item of "WeaponGrenade" skips the group. The
				// buffer has 10 slots, and names from earlier groups stay in it.
				if(nGroupItems > 0
					&& aItemClassNames[nGroupItems - 1].compareTo("WeaponGrenade") != 0
					&& MathUtils.CanHappen(nProbability))
				{
					InsertItems(aItemClassNames, nGroupItems);
				}
				nGroupItems = 0;
				// Each group starts with the default probability again.
				nProbability = nDefaultItemProbability;
			}
			else if(sToken.compareTo(" ") == 0 || sToken.compareTo("+") == 0)
			{
			}
			else
			{
				aItemClassNames[nGroupItems++] = sToken;
			}
		}
		// The last group has no closing comma, so it is inserted here with no last-item check; an
		// empty group inserts nothing.
		if(MathUtils.CanHappen(nProbability))
			InsertItems(aItemClassNames, nGroupItems);
	}

	/**
	 * Removes the currently active weapon, then equips cAIWeapon unless it is missing or hands,
	 * adding spare ammo, reloading and resetting the grenade count.
	 */
	void InitializeAIWeapon()
	{
		if (ActiveWeapon != null)
		{
			Weapon toRemove = ActiveWeapon;
			UseWeapon( (Weapon) null);
			cInventory.RemoveInvObject(toRemove);
			toRemove.ChangeInvState(this, 0);
			toRemove.DetachFromParent();
			toRemove.DeactivateOnModuleAlways();
			toRemove = null;
		}

		if (cAIWeapon != null && !(cAIWeapon instanceof WeaponHands))
		{
			// A weapon not created by the engine is replaced by a new object of its class; an
			// engine-created heavy rocket launcher is recreated with type 4 when nothing is
			// active.
			if( !cAIWeapon.IsCreatedFromEngine() )
				cAIWeapon = (Weapon) CreateObject(cAIWeapon.getClass().getName());
			else
				if(ActiveWeapon == null)
					if(cAIWeapon instanceof WeaponHeavyRocketLauncher)
					{
						cAIWeapon = (Weapon) CreateObject(cAIWeapon.getClass().getName());
						cAIWeapon.nType = 4;
					}
			cAIWeapon.AddToInventory(this, false);
			cAIWeapon.SetLODCoeff( fAIWeaponLODCoef );
			InitializeAIAmmo(cAIWeapon);
			UseWeapon(cAIWeapon);
			WeaponReload();
			m_nGrenadesLeft = nGrenades;
			PlaceWeapons();
		}
	}

	/**
	 * Desired spare rounds are the clip capacity times a random clip count: capacity 30 and 0.5 to
	 * 1.0 clips give 15 to 30 rounds; unlisted bullet types get none.
	 */
	void InitializeAIAmmo(Weapon cWeapon)
	{
		if(MathUtils.CanHappen(mod_nSpareAmmoProbability))
		{
			int nDesiredAmmo = (int) (cWeapon.nCapacity  *  RandomFloat(mod_fMinSpareAmmoClips, mod_fMaxSpareAmmoClips));
			if(nDesiredAmmo > 0)
			{


				String sAmmoClass = "";
				switch(cWeapon.eBulletType)
				{
				case 0:
					sAmmoClass = "Ammo9mmShort";
					break;
				case 1:
					sAmmoClass = "Ammo12mmShort";
					break;
				case 2:
					sAmmoClass = "Ammo8mmLong";
					break;
				case 3:
					sAmmoClass = "Ammo14mmLong";
					break;
				case 4:
					sAmmoClass = "AmmoEnergy";
					break;
				case 5:
					sAmmoClass = "AmmoHEX";
					break;
				case 6:
					sAmmoClass = "AmmoShotgun";
					break;
				case 7:
					sAmmoClass = "AmmoRockets";
					break;
				case 13:
					sAmmoClass = "Ammo9mmParabellum";
					break;
				default:
					return;
				}
				Ammo cAmmo;
				int nAmmo = 0;
				// Ammo objects are created until the total is reached, each filled up to its
				// capacity: 45 wanted with capacity 30 gives 30 and 15.
				do
				{
					cAmmo = (Ammo)	CreateObject( sAmmoClass );
					cAmmo.AddToInventory(this, false);
					if(nDesiredAmmo - nAmmo > cAmmo.nCapacity)
						cAmmo.nCount = cAmmo.nCapacity;
					else
						cAmmo.nCount = nDesiredAmmo - nAmmo;
					nAmmo = nAmmo + cAmmo.nCount;
				}
				while(nAmmo < nDesiredAmmo);
			}
		}
	}

	void PlaceWeapons()
	{
	}



	/**
	 * Zeroes the counters and the best hit deviation and records the reset time for the periodic
	 * reset.
	 */
	public void ResetFiringStatistics()
	{
		m_nRoundsShot = 0;
		m_nRoundsHit = 0;
		m_fMaxHitFiringDeviation = 0.0f;
		m_fLastResetFiringStatisticsTime = GetTime();
	}

	/**
	 * Picks a new deviation line and a start point: hitting too often gives a random value between
	 * the best hit deviation and 1, otherwise between 0 and it.
	 */
	public void StartFiring()
	{
		if(!m_bAddedToTracer && HUDCompass.cEnemyTracer != null)
		{
			if(EnemyTracer.cSingleton != null)
				EnemyTracer.cSingleton.AddAIPointer(this);
			else
				CrashLog("WARNING: Can't add AI(" + this + ") to EnemyTrace - Tracer doesn't exist.");
			m_bAddedToTracer = true;
		}

		CalcFiringDevLineAngle();
		float fActualHitRatio = CalcActualHitRatio();
		if(fActualHitRatio > m_fDesiredHitRatio)
		{
			m_fFiringDeviation = RandomFloat(m_fMaxHitFiringDeviation, 1.0f);
		}
		else
		{
			m_fFiringDeviation = RandomFloat(0.0f, m_fMaxHitFiringDeviation);
		}
		m_fFiringDeviation = MathUtils.crop(m_fFiringDeviation, 0.0f, 1.0f);
	}

	/**
	 * Angle is within ±0.45 and half the time shifted by 180, so misses fall on either side of the
	 * target.
	 */
	void CalcFiringDevLineAngle()
	{
		m_fFiringDevLineAngle = RandomFloat(-0.45f, 0.45f);
		if(RandomInt(2) == 0)
			m_fFiringDevLineAngle += 180.0f;
	}

	/**
	 * Called per shot: the step is |actual - desired| times the change speed, at least 0.05;
	 * actual 0.6 against desired 0.3 raises the deviation by 0.3.
	 */
	protected void UpdatePosOnDevLine()
	{
		float fActualHitRatio = CalcActualHitRatio();
		float fHitRatioDelta = Math.abs(fActualHitRatio - m_fDesiredHitRatio);
		fHitRatioDelta *= m_fHitRatioChangeSpeed;
		if(fHitRatioDelta < 0.05f)
			fHitRatioDelta = 0.05f;
		if(fActualHitRatio > m_fDesiredHitRatio)
		{
			m_fFiringDeviation += fHitRatioDelta;
		}
		else
		{
			m_fFiringDeviation -= fHitRatioDelta;
		}
		if(m_fFiringDeviation > 1.0f)
		{
			m_fFiringDeviation = 1.0f;
		}
		else if(m_fFiringDeviation <= fHitRatioDelta)
		{
			if(m_fFiringDeviation <= 0.0f)
				m_fFiringDeviation = 0.0f;
			CalcFiringDevLineAngle();
		}
		float fTime = GetTime();
		if(fTime - m_fLastDesiredHitRatioChangeCheckTime > _DESIRED_HIT_RATIO_CHANGE_CHECK_INTERVAL)
		{
			m_fLastDesiredHitRatioChangeCheckTime = fTime;
			// A desired ratio jump above the threshold, e.g. 0.2 to 0.5 against 0.1, resets the
			// statistics.
			if(Math.abs(m_fLastDesiredHitRatio - m_fDesiredHitRatio) > m_fCriticalDesiredHitRatioChangeThreshold)
				ResetFiringStatistics();
			m_fLastDesiredHitRatio = m_fDesiredHitRatio;
		}
		if(fTime - m_fLastResetFiringStatisticsTime > _MAX_RESET_FIRING_STATISTICS_INTERVAL)
			ResetFiringStatistics();
	}

	/**
	 * With no shots yet it returns a random value; otherwise the clamped hit fraction, e.g. 3 of
	 * 10 gives 0.3.
	 */
	public float CalcActualHitRatio()
	{
		if(m_nRoundsShot > 0)
		{
			if(m_nRoundsHit == 0) return 0;
			return MathUtils.crop((float)m_nRoundsHit / (float)m_nRoundsShot, 0.0f, 1.0f);
		}
		else
			return RandomFloat(0.0f, 1.0f);
	}

	/**
	 * Bit 1 of the weapon state counts a shot and moves the deviation; the state is then passed to
	 * the controller.
	 */
	void MessageWeapon(int nState)
	{
		if((nState & 1) != 0)
		{
			m_nRoundsShot += 1;
			UpdatePosOnDevLine();
		}
		m_Controller.MessageWeapon(nState);
	}

	/**
	 * Hits count only against the active enemy and never exceed shots, so the ratio stays at or
	 * below 1; the best hit deviation updates for any victim.
	 */
	public void NotifyHit(ChromeActor victim, int damageType)
	{
		if(m_Controller.GetActiveEnemy() == victim)
		{
			if(m_nRoundsHit < m_nRoundsShot)
				m_nRoundsHit++;
		}
		if(m_fFiringDeviation > m_fMaxHitFiringDeviation)
			m_fMaxHitFiringDeviation = m_fFiringDeviation;

		m_Controller.TargetHitNotification(victim, damageType);
	}

	public void UseWeapon( Weapon weapon )
	{
		super.UseWeapon(weapon);

		if( m_Controller != null )
		{
			m_Controller.ActiveWeaponChanged();
		}
	}




	/**
	 * Reserve ammunition drawn from by WeaponReload.
	 */
	int m_nAmmoForActiveWeapon = 10000000;

	int GetAmmoForActiveWeapon()
	{
		if( ActiveWeapon == null ) return 0;
		return m_nAmmoForActiveWeapon;
	}
	/**
	 * Refills a full clip while the reserve allows, otherwise loads the remainder: reserve 25 with
	 * capacity 30 loads 25 and leaves 0.
	 */
	boolean WeaponReload()
	{
		if( m_nAmmoForActiveWeapon >= ActiveWeapon.nCapacity )
		{
			m_nAmmoForActiveWeapon -= ActiveWeapon.nCapacity;
			ActiveWeapon.Reload( ActiveWeapon.nCapacity );
		}
		else
		{
			ActiveWeapon.Reload( m_nAmmoForActiveWeapon );
			m_nAmmoForActiveWeapon = 0;
		}
		return true;
	}


	boolean m_bWPVis = false;
	LaserPointer m_ToCurrWPLine = null;

	/**
	 * Scales motion speeds; Respawn resets it to 1.
	 */
	public float m_fAnimDependantSpeedMult = 1.f;
	public void ResetAnimDependantSpeedMult()
	{
		m_fAnimDependantSpeedMult = 1.f;
	}

	/**
	 * Works only with a waypoint system; the line to the current waypoint is created on first use
	 * and deleted when switched off.
	 */
	public void VisualizeWaypointSystem(boolean bVisualize)
	{
		if(m_WpSystem == null) return;
		m_bWPVis = bVisualize;

		if(bVisualize == true)
		{
			WaypointSystem.VisualizeWaypointSystem(this);
			if(m_ToCurrWPLine == null)
				m_ToCurrWPLine = Tools.CreateLaserPointer( GetModule(), "LaserBeamRed", 1, 100, true );
		}
		else
		{
			WaypointSystem.DevisualizeWaypointSystem(this);
			if(m_ToCurrWPLine != null) { m_ToCurrWPLine.delete(); m_ToCurrWPLine = null; }
		}
	}


	public void InitParamsFromMesh()
	{
		if(fHealth == (-1.0f))
			fHealth = fDefaultAIHealth;
	}

	public void SetAlarmed()
	{
		m_Controller.SetAlarmed();
	}


	/**
	 * Chooses a directory when none is set, builds the prefix only for an existing path, and
	 * initialises each sound group with sSoundsPath.
	 */
	public void InitSounds( )
	{
		if(sSoundsPath == null)
		{
			sSoundsPath = GetRandomSoundsDirectory();
		}

		File fullPath = new File( sSoundsPath );

		if( fullPath != null && fullPath.exists() )
		{
			m_sSoundsPathPrefix = new String( fullPath.getPath() + "/" );	
		}
		else
		{
			m_sSoundsPathPrefix = "";	
		}

		if(m_aSoundsGroups != null)
		{
			for(int i = 0; i < m_aSoundsGroups.length; i++)
			{
				if(m_aSoundsGroups[i] != null)
					m_aSoundsGroups[i].Init(sSoundsPath);
			}
		}
	}

	/**
	 * Sends only when allowed, past the shared and per-message times and within 5000 units of the
	 * camera; without a suitable ally nothing is sent.
	 */
	public boolean SendRadioMessage(int nMsgType)
	{
		if((m_CommSystem == null) || !bCanUseRadioCommunication || IsDead() || s_bRadioCommDisabledForMovie) return false;

		float fTime = GetTime();
		if((fTime <= m_fNextScreamTime) || (fTime <= m_CommSystem.GetNextMessageTime(nMsgType))) return false;

		Camera cam = ((ChromeModule)GetModule()).GetActiveViewCamera();
		float camDist2 = GetDistance2To(cam.GetPositionVolatile());

		if (camDist2 >= _LISTENER_RADIO_MSG_MAX_DIST2) return false;

		NewAI requestedAIBuddy = null;
		boolean bNeedsBuddy = m_CommSystem.CheckIfMessageNeedsBuddy(nMsgType);
		float fMinDist2 = Float.MAX_VALUE, fDist2;
		ArrayList aliesList = m_Controller.m_aAlliesList;
		FriendInfo cFriendInfo;
		NewAI cAI;
		int i;

		int alliesAmmount = aliesList.size();

		for (i = 0; i < alliesAmmount; i++)
		{
			cFriendInfo = (FriendInfo) aliesList.get(i);
			if(cFriendInfo.m_Reference instanceof NewAI)
			{
				cAI = (NewAI) cFriendInfo.m_Reference;

				if ((!cAI.bCanUseRadioCommunication) || (!cAI.IsActiveOnModule()) || cAI.IsDead() || cAI.IsFrozen()) continue;
				if((!IsFriend(cAI)) || (fTime <= cAI.m_fNextScreamTime)) continue;

				fDist2 = GetDistance2To(cAI);
				// An ally within 1500 units is taken at once; otherwise the nearest within 4000
				// wins, and messages not needing a buddy take the first in range.
				if(fDist2 < _TEAM_RADIO_MSG_ACCEPTABLE_DIST2)
				{
					requestedAIBuddy = cAI;
					break;
				}

				if((fDist2 < fMinDist2) && (fDist2 < _TEAM_RADIO_MSG_MAX_DIST2))
				{
					requestedAIBuddy = cAI;
					fMinDist2 = fDist2;
					if (!bNeedsBuddy) break;
				}
			}
		}

		if (requestedAIBuddy == null) return false;
		if (bNeedsBuddy) return m_CommSystem.RadioMessage(nMsgType, this, requestedAIBuddy);

		return m_CommSystem.RadioMessage(nMsgType, this, null);
	}

	/**
	 * Plays only past the shared and per-type times with a sound available: at time 10, duration 2
	 * and delay 3, the next scream is at 12 and this type at 15; otherwise returns 0.
	 */
	public float Scream(int iScreamType)
	{
		float	duration = 0.0f;
		float	time = GetTime();
		String	fileName;

		if(time >= m_fNextScreamTime && m_aSoundsGroups != null && m_aSoundsGroups[iScreamType] != null
			&& time >= m_aNextScreamTypeTime[iScreamType] && ( (fileName = m_aSoundsGroups[iScreamType].GetSoundName()) != null ) )
		{
			m_nLastScreamType = iScreamType;
			float range =  m_aSoundsGroups[iScreamType].fNoiseRange;
			if(range > 0)
				MakeNoise( range * GetMakeNoiseMult() , 4);
			fileName = new String( m_sSoundsPathPrefix + fileName );
			duration = GetWaveDuration( fileName );
			m_fNextScreamTime = time + duration;
			m_aNextScreamTypeTime[iScreamType] = m_fNextScreamTime + m_aSoundsGroups[iScreamType].GetRandomDelay();
			AttachOneShotSound( fileName, m_fMinScreamRange, m_fMaxScreamRange );
		}
		return duration;
	}

	/**
	 * The later of the type's time and the shared time, or -1 when the type has no sound group.
	 */
	public float GetNextScreamTime(int iScreamType)
	{
		if(m_aSoundsGroups != null && m_aSoundsGroups[iScreamType] != null)
			return Math.max(m_aNextScreamTypeTime[iScreamType], m_fNextScreamTime);
		else
			return -1.0f;
	}

	/**
	 * Can only push the shared time later, never earlier.
	 */
	public void SetNextScreamTime(float fTime)
	{
		m_fNextScreamTime = Math.max(fTime, m_fNextScreamTime);
	}

	public int GetLastScreamType()
	{
		return m_nLastScreamType;
	}

	float GetMakeNoiseMult()
	{
		return fMakeNoiseMult;
	}


	/**
	 * With a current waypoint the change is immediate or stored for GetNextWaypoint; immediate
	 * changes drop all TaskEditorActivityEnd tasks, advancing the index only when nothing was
	 * removed.
	 */
	public void ChangeWaypoint(Waypoint cNewWaypoint, boolean bStopCurrActivity)
	{

		cFirstWaypoint = cNewWaypoint;
		if(cWaypoint != null)
			if(bStopCurrActivity)
			{
				SetWaypoint(null);
				m_bWaypointChanged = false;
				int i = 0;
				while(i < m_Controller.m_TaskList.GetTasksNum())
				{
					if(m_Controller.m_TaskList.GetTask(i) instanceof TaskEditorActivityEnd)
						m_Controller.m_TaskList.RemoveTask(i);
					else
						i++;
				}
				m_Controller.ServeNextWaypointActivity();

				m_Controller.RequestEvent(17, true);
			}
			else
			{
				m_NewWaypoint = cNewWaypoint;
				m_bWaypointChanged = true;
			}
		else
		{
			m_bWaypointChanged = false;
			m_Controller.ServeNextWaypointActivity();
		}

		if(m_Controller.GetDrivenVehicle() != null)
		{
			m_Controller.GetDrivenVehicle().ChangeWaypoint(cNewWaypoint);
		}
	}

	public Waypoint GetWaypoint()
	{
		return cWaypoint;
	}

	public void SetWaypoint(Waypoint waypoint)
	{
		cWaypoint = waypoint;
	}

	/**
	 * A stored change is returned once and cleared; otherwise the current waypoint's next one.
	 */
	public Waypoint GetNextWaypoint()
	{
		Waypoint cRet = null;
		if(m_bWaypointChanged)
		{
			SetWaypoint(m_NewWaypoint);
			m_bWaypointChanged = false;
			cRet = cWaypoint;
		}
		else
		{
			cRet = cWaypoint.cNext;
		}
		return cRet;
	}

	public void TriggerObjectNotification(TriggerObject trigger, ExecutionInfo currentExecutionInfo)
	{
		m_Controller.TriggerObjectNotification(trigger, currentExecutionInfo);
	}


	public void SetWeaponParams(ParamWeaponParams params)
	{
		if(ActiveWeapon != null)
		{
			ActiveWeapon.SetWeaponParams(params);
			if( m_Controller != null )
			{
				m_Controller.ActiveWeaponChanged();
			}
		}
	}

	/**
	 * Builds a debug text such as speed name plus " move: FwdL trnR, fire = false, aim = false".
	 */
	String DescribeMotionState(AIMotionState cMotion)
	{
		String moveDir = "";
		if (cMotion.iMoveZ == 0 && cMotion.iMoveX == 0)
			moveDir += " <stop>";
		else 
        {
            moveDir += " move: ";
			if(cMotion.iMoveZ == 1)
				moveDir += "Fwd";
			else if(cMotion.iMoveZ == -1)
				moveDir += "Bk";
			if(cMotion.iMoveX == 1)
				moveDir += "L";
			else if(cMotion.iMoveX == -1)
				moveDir += "R";
        }
		if(cMotion.iTurn == -1)
			moveDir += " trnR";
		else if(cMotion.iTurn == 1)
			moveDir += " trnL";

		return MotionState.aSpeedNames[cMotion.GetSpeed()] + moveDir + ", fire = " + cMotion.bFiring + ", aim = " + cMotion.bAiming;
	}

	/**
	 * Static radio system shared by all instances, created by the pawn numbered 0.
	 */
	public static RadioCommunicationSystem m_CommSystem = null;

	public void InitializeCommSystem(ChromeModuleSingle module)
	{
		m_CommSystem = 	(RadioCommunicationSystem) module.CreateObject("RadioCommunicationSystem");
		m_CommSystem.Init(module);
		m_CommSystem.ActivateOnModule();
	}

	public static RadioCommunicationSystem GetCommSystem()
	{
		return m_CommSystem;
	}

	public void SetMotionSpeedValue(int iMotionSpeed, float fNewSpeedValue)
	{
		if (iMotionSpeed >= 0 && iMotionSpeed < m_aMotionVelocity.length)
			m_aMotionVelocity[iMotionSpeed] = fNewSpeedValue;
	}

	public void MultiplyMotionSpeedValue(int iMotionSpeed, float fSpeedValueMulitplier)
	{
		if (iMotionSpeed >= 0 && iMotionSpeed < m_aMotionVelocity.length)
			m_aMotionVelocity[iMotionSpeed] *= fSpeedValueMulitplier;
	}

	/**
	 * Out-of-range indices return -1; index 3 with multiplier 1.5 gives 100 * 1.5 = 150.
	 */
	public float GetMotionSpeedValue(int iMotionSpeed)
	{
		if (iMotionSpeed >= 0 && iMotionSpeed < m_aMotionVelocity.length)
			return m_aMotionVelocity[iMotionSpeed] * m_fAnimDependantSpeedMult;

		return -1.f;
	}

	public int GetObjsCount()
	{
		return 1;
	}

	public int GetDeadObjsCount()
	{
		return ( bDead ? 1 : 0 );
	}

	public void EnableHitReaction(boolean blocalHitReactionAllowed)
	{
		bHitReactionAllowed = blocalHitReactionAllowed;
	}

	/**
	 * Damage of twice the health plus one always exceeds the remaining health, even at 0, where it
	 * is 1.
	 */
	public void MovieDie()
	{
		TakeDamage(fHealth * 2 + 1,   0f, null, null, null, -1, EnumDamageType._ALL);
	}


	/**
	 * Defaults that AIParamsMod.Apply may change in OnCreate; FillInventory and InitializeAIAmmo
	 * read the grenade and ammo values.
	 */
	public boolean																			bUseParamsModifiers = true;
	public float																			mod_fAccuracyMult = 1.0f;
	public float																			mod_fFiringTimeMult = 1.0f;
	public float																			mod_fFireDelayMult = 1.0f;
	public int																				mod_nSingleHealtexProbability = 50;
	public int																				mod_nMaxHealtexesNumber = 1;
	public float																			mod_fMinHitRatioMult = 1.0f;
	public float																			mod_fMaxHitRatioMult = 1.0f;
	public float																			mod_fMinSpareAmmoClips = 0.5f;
	public float																			mod_fMaxSpareAmmoClips = 1.0f;
	public int																				mod_nSpareAmmoProbability = 100;
	public int																				mod_nSingleGrenadeProbability = 50;
	public int																				mod_nMaxGrenadesNumber = 1;
	/**
	 * Static list shared by every instance; filled from the difficulty level when empty.
	 */
	protected static ArrayList																s_ModifiersList = new ArrayList();

	public static void ResetModifiers()
	{
		s_ModifiersList.clear();
	}

	public static void AddModifier(AIParamsMod modifier)
	{
		s_ModifiersList.add(modifier);
	}

	/**
	 * Applies every stored modifier in list order, unless this pawn opted out.
	 */
	protected void ApplyModifiers()
	{
		if(bUseParamsModifiers)
		{
			for(int i = 0; i < s_ModifiersList.size(); i++)
			{
				AIParamsMod mod = (AIParamsMod) s_ModifiersList.get(i);
				mod.Apply(this);
			}
		}
	}


	public boolean IsPatroling()
	{
		if(m_Controller != null)
		{
			if(m_Controller.GetCurrBehavior() instanceof bhv_Patrol)
				return true;
			else return false;
		}
		else return false;
	}

	private int		m_nPatrolingAnim = 0;
	private float	m_fLastPatrolingAnimChange = 0;

	/**
	 * Returns 0 or 1, rerolled at most once every 4 seconds.
	 */
	public int GetPatrolingAnim()
	{
		float fTime = (float) GetModule().GetTime();
		if(fTime - m_fLastPatrolingAnimChange > 4.0f)
		{
			m_fLastPatrolingAnimChange = fTime;
			m_nPatrolingAnim = RandomInt(2);
		}
		return m_nPatrolingAnim;
	}

	boolean m_bSpeedSetForDTypeFight = false;

	/**
	 * Multiplies speed index 5 each call, so repeated calls compound: 500, 350, 245.
	 */
	void SetSpeedForDTypeFight()
	{
        MultiplyMotionSpeedValue( 5, 0.7f );
        m_bSpeedSetForDTypeFight = true;
	}

	boolean IsSpeedSetForDTypeFight()
	{
		return m_bSpeedSetForDTypeFight;	
	}

	void UnsetSpeedForDTypeFight()
	{
		m_bSpeedSetForDTypeFight = false;
	}

	/**
	 * Reads a 1300 chunk field by field in the exact save order; another ID restores nothing; a
	 * saved length of -1 loads as a null array.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[NewAI.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == 1300)
		{
			super.SGLoadChunk(cFC);
			m_Controller = (AIController) cFC.LoadObject(m_Controller, this);
			m_bHitReactionDisabled = cFC.LoadBool();
			m_nLastScreamType = cFC.LoadInt();
			m_fNextScreamTime = cFC.LoadFloat();
			int arrayLen = cFC.LoadInt();
			if(arrayLen >= 0)
			{
				m_aNextScreamTypeTime = new float[arrayLen];
				for(int i = 0; i < arrayLen; i++)
					m_aNextScreamTypeTime[i] = cFC.LoadFloat();
			}
			else
				m_aNextScreamTypeTime = null;
			cWaypoint = (Waypoint) cFC.LoadObjectRef();
			cFirstWaypoint = (Waypoint) cFC.LoadObjectRef();
			m_NewWaypoint = (Waypoint) cFC.LoadObjectRef();
			m_bWaypointChanged = cFC.LoadBool();
			bPortalIndependent = cFC.LoadBool();
			m_Killer = (ChromeActor) cFC.LoadObjectRef();
			m_nGrenadesLeft = cFC.LoadInt();
			m_nRoundsHit = cFC.LoadInt();
			m_nRoundsShot = cFC.LoadInt();
			m_fDesiredHitRatio = cFC.LoadFloat();
			m_fLastDesiredHitRatio = cFC.LoadFloat();
			m_fFiringDevLineAngle = cFC.LoadFloat();
			m_fFiringDeviation = cFC.LoadFloat();
			m_fMaxHitFiringDeviation = cFC.LoadFloat();
			m_fHitRatioChangeSpeed = cFC.LoadFloat();
			m_fCriticalDesiredHitRatioChangeThreshold = cFC.LoadFloat();
			m_fLastDesiredHitRatioChangeCheckTime = cFC.LoadFloat();
			m_fLastResetFiringStatisticsTime = cFC.LoadFloat();
			m_nCurrentAnimID = cFC.LoadInt();
			m_TrackedObject = (ChromeActor) cFC.LoadObjectRef();
			m_TrackedWaypoint = (Waypoint) cFC.LoadObjectRef();
			m_bTrackLookOnly = cFC.LoadBool();
			m_bTrackCanTurn = cFC.LoadBool();
			m_bCanRotateY = cFC.LoadBool();
			m_bIsFrozen = cFC.LoadBool();
			m_bWasPhysicsActiveBeforeFreeze = cFC.LoadBool();
			m_bIsActive = cFC.LoadBool();
			m_bWasFrozenBeforeDeactivate = cFC.LoadBool();
			m_bUsePathfinder = cFC.LoadBool();
			m_bUseIndoorPathfinder = cFC.LoadBool();
			arrayLen = cFC.LoadInt();
			if(arrayLen >= 0)
			{
				m_aCurrentGoToPath = new Vector[arrayLen];
				for(int i = 0; i < arrayLen; i++)
					m_aCurrentGoToPath[i] = cFC.LoadVector();
			}
			else
				m_aCurrentGoToPath = null;
			m_nCurrentGoToPathLen = cFC.LoadInt();
			m_nWaypointsInPath = cFC.LoadInt();
			m_vCurrentGoToPoint = cFC.LoadVector();
			m_nCurrentGoToPathIdx = cFC.LoadInt();
			m_vGoToDestination = cFC.LoadVector();
			m_fDestinationRadius = cFC.LoadFloat();
			m_bLastGoToSuccessfull = cFC.LoadBool();
			m_GuardedObject = (ControlObject) cFC.LoadObjectRef();
			m_fGuardedAreaRadius = cFC.LoadFloat();
			m_bGuardCritical = cFC.LoadBool();
			m_vStartPos = cFC.LoadVector();
			m_fIntPosOldMass = cFC.LoadFloat();
			m_bIntPos_BLOCK_MOVE = cFC.LoadBool();
			m_vIntPosDestPos = cFC.LoadVector();
			m_vIntPosDir = cFC.LoadVector();
			m_vIntPosDestDir = cFC.LoadVector();
			m_bIntPosWasUsingPathfinder = cFC.LoadBool();
			cAIInventoryExecutor = (Actor) cFC.LoadObjectRef();
			m_nAmmoForActiveWeapon = cFC.LoadInt();
			m_Motion = (AIMotionState) cFC.LoadObject(m_Motion, this);
			m_OldMotion = (AIMotionState) cFC.LoadObject(m_OldMotion, this);
			m_ActualMotion = (AIMotionState) cFC.LoadObject(m_ActualMotion, this);
			arrayLen = cFC.LoadInt();
			if(arrayLen >= 0)
			{
				m_aMotionVelocity = new float[arrayLen];
				for(int i = 0; i < arrayLen; i++)
					m_aMotionVelocity[i] = cFC.LoadFloat();
			}
			else
				m_aMotionVelocity = null;
			m_WpSystem = (WaypointSystem) cFC.LoadObject(m_WpSystem, this);
			m_bSpeedSetForDTypeFight = cFC.LoadBool();
			m_nPointerIndex = cFC.LoadInt();
			m_bOwnedHandlersStillActive = cFC.LoadBool();
			m_fAnimDependantSpeedMult = cFC.LoadFloat();
			m_bAddedToTracer = cFC.LoadBool();
			m_bAlreadyAlarmed = cFC.LoadBool();
		}
		cFC.delete();
	}

	/**
	 * Writes fields in the order SGLoadChunk reads them; arrays are preceded by their length, or
	 * -1 for null.
	 */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[NewAI.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1300, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObject(m_Controller);
		cFC.SaveBool(m_bHitReactionDisabled);
		cFC.SaveInt(m_nLastScreamType);
		cFC.SaveFloat(m_fNextScreamTime);
		if(m_aNextScreamTypeTime != null)
		{
			cFC.SaveInt(m_aNextScreamTypeTime.length);
			for(int i = 0; i < m_aNextScreamTypeTime.length; i++)
				cFC.SaveFloat(m_aNextScreamTypeTime[i]);
		}
		else
			cFC.SaveInt(-1);
		cFC.SaveObjectRef(cWaypoint);
		cFC.SaveObjectRef(cFirstWaypoint);
		cFC.SaveObjectRef(m_NewWaypoint);
		cFC.SaveBool(m_bWaypointChanged);
		cFC.SaveBool(bPortalIndependent);
		cFC.SaveObjectRef(m_Killer);
		cFC.SaveInt(m_nGrenadesLeft);
		cFC.SaveInt(m_nRoundsHit);
		cFC.SaveInt(m_nRoundsShot);
		cFC.SaveFloat(m_fDesiredHitRatio);
		cFC.SaveFloat(m_fLastDesiredHitRatio);
		cFC.SaveFloat(m_fFiringDevLineAngle);
		cFC.SaveFloat(m_fFiringDeviation);
		cFC.SaveFloat(m_fMaxHitFiringDeviation);
		cFC.SaveFloat(m_fHitRatioChangeSpeed);
		cFC.SaveFloat(m_fCriticalDesiredHitRatioChangeThreshold);
		cFC.SaveFloat(m_fLastDesiredHitRatioChangeCheckTime);
		cFC.SaveFloat(m_fLastResetFiringStatisticsTime);
		cFC.SaveInt(m_nCurrentAnimID);
		cFC.SaveObjectRef(m_TrackedObject);
		cFC.SaveObjectRef(m_TrackedWaypoint);
		cFC.SaveBool(m_bTrackLookOnly);
		cFC.SaveBool(m_bTrackCanTurn);
		cFC.SaveBool(m_bCanRotateY);
		cFC.SaveBool(m_bIsFrozen);
		cFC.SaveBool(m_bWasPhysicsActiveBeforeFreeze);
		cFC.SaveBool(m_bIsActive);
		cFC.SaveBool(m_bWasFrozenBeforeDeactivate);
		cFC.SaveBool(m_bUsePathfinder);
		cFC.SaveBool(m_bUseIndoorPathfinder);
		if(m_aCurrentGoToPath != null)
		{
			cFC.SaveInt(m_aCurrentGoToPath.length);
			for(int i = 0; i < m_aCurrentGoToPath.length; i++)
				cFC.SaveVector(m_aCurrentGoToPath[i]);
		}
		else
			cFC.SaveInt(-1);
		cFC.SaveInt(m_nCurrentGoToPathLen);
		cFC.SaveInt(m_nWaypointsInPath);
		cFC.SaveVector(m_vCurrentGoToPoint);
		cFC.SaveInt(m_nCurrentGoToPathIdx);
		cFC.SaveVector(m_vGoToDestination);
		cFC.SaveFloat(m_fDestinationRadius);
		cFC.SaveBool(m_bLastGoToSuccessfull);
		cFC.SaveObjectRef(m_GuardedObject);
		cFC.SaveFloat(m_fGuardedAreaRadius);
		cFC.SaveBool(m_bGuardCritical);
		cFC.SaveVector(m_vStartPos);
		cFC.SaveFloat(m_fIntPosOldMass);
		cFC.SaveBool(m_bIntPos_BLOCK_MOVE);
		cFC.SaveVector(m_vIntPosDestPos);
		cFC.SaveVector(m_vIntPosDir);
		cFC.SaveVector(m_vIntPosDestDir);
		cFC.SaveBool(m_bIntPosWasUsingPathfinder);
		cFC.SaveObjectRef(cAIInventoryExecutor);
		cFC.SaveInt(m_nAmmoForActiveWeapon);
		cFC.SaveObject(m_Motion);
		cFC.SaveObject(m_OldMotion);
		cFC.SaveObject(m_ActualMotion);
		if(m_aMotionVelocity != null)
		{
			cFC.SaveInt(m_aMotionVelocity.length);
			for(int i = 0; i < m_aMotionVelocity.length; i++)
				cFC.SaveFloat(m_aMotionVelocity[i]);
		}
		else
			cFC.SaveInt(-1);
		cFC.SaveObject(m_WpSystem);
		cFC.SaveBool(m_bSpeedSetForDTypeFight);
		cFC.SaveInt(m_nPointerIndex);
		cFC.SaveBool(m_bOwnedHandlersStillActive);
		cFC.SaveFloat(m_fAnimDependantSpeedMult);
		cFC.SaveBool(m_bAddedToTracer);
		cFC.SaveBool(m_bAlreadyAlarmed);
		cFC.delete();
	}

	/**
	 * Repairs state after loading: refreshes tracking, gives waypoints without motion an mt_Move,
	 * reinitialises radio once, and clears the tracer flag of live pawns so they register again.
	 */
	public void SGUpdate()
	{
		FileChunk.Log("[NewAI.SGUpdate]\n");
		super.SGUpdate();
		if(m_Controller != null)
			m_Controller.SGUpdate();
		else
			CrashLog("[NewAI.SGUpdate] Error: AIController was not created !\n");
		if(!IsDead() && !m_bIsFrozen && m_bIsActive)
			UpdateAllTrackings();
		if(m_Motion != null)
			m_Motion.SGUpdate();
		if(m_OldMotion != null)
			m_OldMotion.SGUpdate();
		if(m_ActualMotion != null)
			m_ActualMotion.SGUpdate();
		if(cWaypoint != null && cWaypoint.cMotion == null)
			cWaypoint.cMotion = new mt_Move();
		if(cFirstWaypoint != null && cFirstWaypoint.cMotion == null)
			cFirstWaypoint.cMotion = new mt_Move();
		if(m_NewWaypoint != null && m_NewWaypoint.cMotion == null)
			m_NewWaypoint.cMotion = new mt_Move();
		if(m_nInstanceNumber == 0 && m_CommSystem != null)
			m_CommSystem.Reinitialize();
		if(!IsDead())
			m_bAddedToTracer = false;
	}

	public void Checkpoint()
	{
		m_Controller.Checkpoint();
	}

	public void MovingEnd()
	{
		m_Controller.MovingEnd();
	}

	public int GetHitMaterial(int iMaterialType, int iObstacleElem)
	{
		return iMaterialType;
	}

	/**
	 * Records the grenade and adds this pawn to those aware of it.
	 */
	public void SetNearbyGrenade(Grenade grenade)
	{
		m_cGrenadeNearby = grenade;
		grenade.AddAwareOf(this);
	}

	public boolean IsGrenadeSpotted(Grenade grenade)
	{
		if(grenade.GetPosition().Sub2(GetPosition()).Len2() < fGrenadeSpottingRadius * fGrenadeSpottingRadius)
			return true;
		else
			return false;
	}

	/**
	 * Set by the first GetOnAlarmed call of a live pawn, so the alarm chain is returned only once.
	 */
	boolean																					m_bAlreadyAlarmed = false;

	/**
	 * Marks the alarm as handled, then applies the same owner-or-waypoint choice as the other
	 * getters.
	 */
	public Action[] GetOnAlarmed()
	{
		if(bDead)
			return null;
		if(m_bAlreadyAlarmed)
			return null;
		m_bAlreadyAlarmed = true;
		if(!m_bReactionOnWaypointHandlers)
			return aOnAlarmed;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnAlarmed;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnAlarmed : aOnAlarmed;
	}

	/**
	 * Returns null for a dead pawn; otherwise own chain unless waypoint handlers apply and the
	 * waypoint targets this pawn.
	 */
	public Action[] GetOnOnDamageFromEnemy()
	{
		if(bDead)
			return null;
		if(!m_bReactionOnWaypointHandlers)
			return aOnDamageFromEnemy;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnDamageFromEnemy;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnDamageFromEnemy : aOnDamageFromEnemy;
	}

	/**
	 * Same selection as the other getters, for damage from friends.
	 */
	public Action[] GetOnDamageFromFriend()
	{
		if(bDead)
			return null;
		if(!m_bReactionOnWaypointHandlers)
			return aOnDamageFromFriend;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnDamageFromFriend;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnDamageFromFriend : aOnDamageFromFriend;
	}

	/**
	 * Same selection, for damage from the player; used by OnTakeDamage and OnVehicleCollision.
	 */
	public Action[] GetOnDamageFromPlayer()
	{
		if(bDead)
			return null;
		if(!m_bReactionOnWaypointHandlers)
			return aOnDamageFromPlayer;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnDamageFromPlayer;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnDamageFromPlayer : aOnDamageFromPlayer;
	}

	/**
	 * Same selection, for enemy detection.
	 */
	public Action[] GetOnEnemyDetected()
	{
		if(bDead)
			return null;
		if(!m_bReactionOnWaypointHandlers)
			return aOnEnemyDetected;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnEnemyDetected;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnEnemyDetected : aOnEnemyDetected;
	}

	/**
	 * Same selection, for a spotted grenade.
	 */
	public Action[] GetOnGrenadeSpotted()
	{
		if(bDead)
			return null;
		if(!m_bReactionOnWaypointHandlers)
			return aOnGrenadeSpotted;
		if(m_bOwnedHandlersStillActive && cWaypoint != null)
		{
			if(cWaypoint.aOnAlarmed == null && cWaypoint.aOnDamageFromEnemy == null
				&& cWaypoint.aOnDamageFromFriend == null && cWaypoint.aOnDamageFromPlayer == null
				&& cWaypoint.aOnEnemyDetected == null && cWaypoint.aOnGrenadeSpotted == null
				&& cWaypoint.aOnRespawned == null)
				return aOnGrenadeSpotted;
			m_bOwnedHandlersStillActive = false;
		}
		return (cWaypoint != null && cWaypoint.IsOneOfTargets(this)) ? cWaypoint.aOnGrenadeSpotted : aOnGrenadeSpotted;
	}

}
