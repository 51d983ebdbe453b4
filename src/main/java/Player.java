// Player pawn: state fields, construction, appear/disappear, night vision and jump setup.
/**
 * @ingroup rpg_entities
 *
 */
public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage, iact_LateAppear, ipar_StepsNoise {

	//loggign
	public boolean bLogAnims = false;
	
	//weapons
	LightObject cLightWeapon = null;

	//player
	public static int nScore = 0;
	/**
	 * Lets the inner state classes pass the outer Player as the damage source.
	 */
	Player thisPlayer = this;

	//implant system
	ImplantSystem cImplantSystem = null;
	Class m_cImplantSystemClass = ImplantSystem.class;

	Vector l_vCamLocalPos = new Vector();
	
	boolean bNoHandUpd1 = false;
	boolean bNoHandUpd2 = false;
	
	// true if player is hidden
	boolean bPlayerHidden = false;
	boolean bPlayerHiddenSG = false;
	
	boolean m_bUseWalkDestSpeed = true;
	boolean m_bCanRunWithHeavyGun = true;

	static final int _CANTURNONFLYING_FALSE = 0;
	static final int _CANTURNONFLYING_FROMSTANDING	= 1;
	static final int _CANTURNONFLYING_ALWAYS = 2;

	static final float GRENADE_THROW_STRENGTH_MAX = 15.0f;
	static final float GRENADE_THROW_TIME_MAX = 20.0f;
	/**
	 * The starting strength is below GRENADE_THROW_STRENGTH_MAX, leaving 7 to 15 as the strength
	 * range.
	 */
	static final float GRENADE_THROW_STARTING_STRENGTH = 7.0f;

	// indices into m_afLastPressTimes
	static final int LAST_PRESSED_FORWARD = 0;
	static final int LAST_PRESSED_BACKWARD = 1;
	static final int LAST_PRESSED_LEFT = 2;
	static final int LAST_PRESSED_RIGHT = 3;
	/**
	 * Must equal the length of m_afLastPressTimes. The four indices above address its four
	 * entries.
	 */
	static final int LAST_PRESSED_COUNT = 4;

	/**
	 * Last press time per double-tap key: index 1 is BACKWARD, 2 is STRAFE_LEFT, 3 is
	 * STRAFE_RIGHT.
	 */
	float m_afLastPressTimes[] = { 0.0f, 0.0f, 0.0f, 0.0f };

	float m_fStepDurationCrawl = 1.0f;
	float m_fStepDurationDuck = 1.0f;
	float m_fStepDurationWalk = 1.0f;
	float m_fStepDurationRun = 1.0f;

	float m_fGrenadeThrowStrength = 0.0f;

	/**
	 * Holds one of the _CANTURNONFLYING_ values above.
	 */
	int m_iCanTurnOnFlying = _CANTURNONFLYING_FROMSTANDING;
	boolean m_bCanRunBackward = false;

	static Class GetInbornWeaponClass() {
		return WeaponHands.class;
	}

	int m_iSpeed = 0;
	/**
	 * Bit flags: 1 is set by fire and grenade presses, 2 by secondary fire, which is only set
	 * while nothing else fires.
	 */
	/**
	 * Bit 0x01 requests primary fire and 0x02 secondary, matching nFiringState values 1 and 2.
	 */
	byte nFiring = 0;
	boolean bTestCheckAimingKeyState = false;
	boolean m_bJumpingOffLadder = false;
	boolean bAutoReloadDefault = true;
	/**
	 * Must stay below bAutoReloadDefault, which has to be initialized first for this copy to take
	 * its value.
	 */
	boolean m_bAutoReload = bAutoReloadDefault;
	boolean m_bExecutingTrigger = false;
	int m_nOnFrameDelay = 0;
	// whether the difficulty level is taken into account for damage
	boolean m_bUseDamageDiffLevel = true;

	// sprint and stamina
	float m_fLastTimePressForward = -1.0f;
	// max time between two presses of a key to count as a double tap
	static float s_fTimeDiffToMoveExt = 0.2f;
	static float s_fSprintMultiplier = 1.8f;
	boolean m_bIsSprintActive = false;
	boolean m_bLastSprintKeyState = false;
	public float m_fMaxStamina = 5000.0f;
	/**
	 * Computed once from the initial m_fMaxStamina (5000 / 10 = 500 per time unit), so an empty
	 * bar refills in 10 time units. Changing m_fMaxStamina later does not update this value.
	 */
	public float m_fRecoilSpeed = m_fMaxStamina / 10.0f;
	/**
	 * Field initializers run in textual order, so both stamina values start at the full 5000.
	 */
	float m_fStamina = m_fMaxStamina;
	/**
	 * Equals m_fMaxStamina whenever no drain toward a lower level is pending.
	 */
	float m_fDestStamina = m_fMaxStamina;
	static float s_fDegenerationSpeed = 500.0f;
	static float s_fManouverDegenerationSpeed = 1500.0f;

	double v_angle = 0.0;
	double h_angle = 0.0;
	float lastTime = 0.0f;
	float timeCoefficientZero = 0.01f;
	float timeCoefficient = timeCoefficientZero;
	float breathTime = 0.0f;

	// interpolates the forward velocity during the walk-to-crawl transition
	float m_fWalkToCrawlProgress = 1.0f;
	int m_nWalkToCrawlStage = 0;

	float m_fLastIdleInteruptTime = 0.0f;
	public static float TIME_TO_IDLE = 30.0f;

	boolean loHealth = false;
	protected int m_nInSafespots = 0;
	
	//player damage taking
	// czas ostatniej zmiany parametru Z
	float fAccuracyPrevTime = 0.0f;
	float fMinTakeHitSound = 1000.0f;
	float fMaxTakeHitSound = 3500.0f;
	
	//others
	Vector vLastPosOnGround = null;
	boolean m_bOnChangeMovement = false;
	boolean bMouseUnacquired = false;

	boolean bMouseButtonUnacquired = true;
	boolean bAimToggle = false;
	
	Weapon m_cNextWeaponToChange = null;
	
	MotionState m_cMotionMoveToApply = null;
	
	//degeneration regeneration
	float m_fLastRegenerateUpdate = 0.0f;
	float m_fLastDegenerateUpdate = 0.0f;
	float m_fLastStaminaDegenerationUpdate = 0.0f;
	
	float fLastDeltaX;
	float fLastDeltaY;
	float fDeltaAccelX = 2.0f;
	float fDeltaThresholdX = 2.0f;
	float fDeltaAccelY = 2.0f;
	float fDeltaThresholdY = 2.0f;		
	
	long m_lLastRealTime = 0;
	float m_fRenderTimeDelta;
	
	float m_fAVIScaleMouse = 0.3f;
	
	Vector l_vDir = new Vector();
	
	boolean bMoviePlaceGunDummy = false;

	Vector m_vBinocularsRotate = new Vector(  0.0f, -0.5f,  0.0f );
	Vector m_vBinocularsMove   = new Vector(   9.0f,  3.0f,  0.0f  );
	
	
	byte bDeformStrafe = 0;

	boolean bBodyDeformAimAtH = true;
	boolean bBodyDeformAimAtV = true;

	//hit reaction
	byte nHitReaction = 0;

	int m_nLastAnim = -1;
	
	boolean m_bStopOnAimingAndCrawling = false;
	
	//sound stuff
	boolean bMakingStepNoise = false;
	boolean m_bIsSprintActiveLastStepState = false; 

	// Jumping
	public float _JUMP_STOP_MUL =		1.0f;
	public float _JUMP_FORWARD_MUL =	1.0f;
	
	public float _ODE_JUMP_STOP_MUL =		1.25f;
	public float _ODE_JUMP_FORWARD_MUL =	1.25f;
	
	public float fJumpAngleThreshold = 0.79f;
	
	private boolean m_bJustJumping = false;
	boolean m_bJump = false;
	
	
	boolean m_bCheckIsJumpStarted = false;
	float _CHECK_CEILING_DISTANCE = 30.0f;
	
	boolean m_bDelayedCheckIsJumpStarted = false;
	
	
	// Aiming
	private Vector m_vLastFireDir = new Vector();
	private Vector m_vFXBarrelPos = new Vector();
	
	
	// FX
	float fShootLightTime = 0.0f;
	
	//grenade throw stuff
	Vector m_vGrenThrowCheckStart = new Vector();
	Vector m_vGrenThrowCheckEnd = new Vector();
	float _GRENADE_TRAJECTORY_CHECK_START_PHASE = 0.5f;
	float _GRENADE_TRAJECTORY_CHECK_END_PHASE	= 0.75f;
	
	
	// Visibility
	float m_aVisibilityFactors[]	= { 1.0f, 0.95f, 0.5f, 0.75f, 1.0f, 1.0f };	//   [ motion states ]
	float m_fVisibilityRangeCloaked = 100.0f;
	float m_fVisibilityRangeCloakedMoving = 500.0f;
	float m_fVisibilityRangeUnarmed = 800.0f;
	
	/**
	 * Entries scale shot visibility by motion state. Index 2 is 0, so shots in that state add
	 * nothing through this factor.
	 */
	float m_aShootVisibilityFactors[] = { 1.0f, 0.50f, 0.00f, 0.50f, 1.0f, 1.0f };	// [ motion states ]
	float m_fShootVisibilityMotionStateImportance = 0.5f;
	float m_fShootVisibilityVelocityImportance = 0.5f;
	float m_fShootVisibilityJumpImportance = 0.5f;
	
	private Vector m_vShootVisObsDir = new Vector();
	private Vector m_vShootVisPrep = new Vector();
	private Vector m_vShootVisSpeed = new Vector();
	
	
	float m_aHitChanceMults[] = { 1.0f, 0.5f, 0.33f, 0.85f, 1.0f, 1.0f };
		
	
	protected boolean m_bIsThrowingGrenade = false;
	
	private boolean single_shot = false;

	
	float fLastZoom = -1.0f;
	boolean m_bFireChanged = false;
	
	float fRecoilReturnSpeed = 7.0f;
	float fLastBreathSound = -1.0f;
	
	Vector vCurRecoilTranslation = new Vector();
	
	float m_fLastPickupCheck = -1.0f;

	// Ladder climbing
	// Time, when it's possible to catch ladder again
	float m_fClimbLeaveTime = 0.0f;
	float m_fClimbEnterDelay = 0.5f;
	// intensity of mosnter jump
	float fJumpFwd = 100.0f;
	float fJumpUp = 100.0f;
	int nPrevCheckForLadder = 0;
	
	GameObject aLadders[] = null;
	float fLadderThreshold = 20.0f;
	float fLadderThresholdFirst = 50.0f;
	float fLadderYThreshold = 50.0f;
	float fLadderCollisionDist = 200.0f;
	
	LaserPointer a = null, b = null, c = null;
	float fLadderHeight = 0.0f;
	float fLadderDownPart = 200.0f;
	float fSubOnEdge = 20.0f;
	MeshObject cLastLadder = null;
	
	float fDirSpeed = 1.0f;
	
	boolean bException = false;
	
	boolean bInMovie = false;
	boolean bInMoviePhysicsDeactivated = false;
	boolean bInMovieCameraLeave = false;
	
	public float fPushedWeaponLODCoeff = 0.0f;
	boolean m_bLifeCheat = false;
	
	int m_nDeathCount = 0;
	
	int nLadder = 0;

	// Debug
	boolean	bDebugSendMove = false;
	boolean	bDebugJump = false;
	
	boolean m_bSlowDownOnEndOfJump = true;
	boolean m_bCameraBumpOnEndOfJump = true;
	boolean m_bDropSoundOnEndOfJump = false;
	
	float m_fSlowDownOnRecoilTime = 0.2f;
	float m_fSlowDownOnRecoil = 0.1f;
	
	float _SLOW_DOWN_ON_END_OF_JUMP_MIN = 0.1f;
	float _SLOW_DOWN_ON_END_OF_JUMP_MAX = 0.4f;
	
	public float _SLOW_JUMP_LEN_MIN  = 50.0f;
	public float _BUMP_JUMP_LEN_MIN  = 20.0f;
	public float _BUMP_JUMP_LEN_MAX  = 200.0f;
	public float _SOUND_JUMP_LEN_MIN = 40.0f;
	
	String aEndOfJumpSounds[] =	{	"Data/Sounds/_player/bodydrop1",
									"Data/Sounds/_player/bodydrop2",
									"Data/Sounds/_player/bodydrop3",
									"Data/Sounds/_player/bodydrop4"
	};
	
	Vector l_vRight = new Vector();
	
	float fLeanZ = 30.0f;
	float fLeanY = 15.0f;
	
	float _fY = 0.0f;

	Player()
	{
		bFiringSG = 0;
		bInMovieSG = false;
		
		m_cPlayerSpeaker = null;
		
		_fZ = 30.0f;
		
		// Ten rows of five slots, all starting empty.
		m_bWeaponSlots = new boolean[][]
		{
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false },
			{ false, false, false, false, false }
		};
		
		m_bGetDamageFromFalling = true;
		
		m_fZoom = 2.0f;
		cZoomerAim = null;
		
		m_fDestSlomo = 0.3f;
		m_fCurrSlomo = 1.0f;
		m_fAdjustSlomoStep = 0.1f;
		m_fAdjustSlomoTime = 0.5f;
		m_fAdjustSlomoStepTime = 0.0f;
		
		MeshName = "Data/Meshes/logan/logan.3da";
		
		nTeamID = -10000;
		
		// The starting side, 1, lies within the range ChangeConflictSide accepts.
		cConflictSide = new EnumConflictSide( 1 );
		
		fMaxHealth = 800;
		bIsAITarget = true;
		bSG = true;
		
		// scoring
		nScore = 0;
		
		//player's imortance
		fTargetImportance = 75.0f;
	}	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// NIGHT VISION
	/////////////////////////////////////////////////////////////////////////////////////////////
	boolean m_bNightVisionOn = false;
	int m_nNormalGamma = 0;
	public int m_nNightGamma = 1;
	/**
	 * Acts only when the requested state differs from the current one, so repeated calls are
	 * no-ops. This matters because a second Night(true) would otherwise overwrite the saved normal
	 * gamma with the night gamma. The cast throws ClassCastException if the module is not a
	 * ChromeModule.
	 */
	public void Night(boolean bOn) {
		if (bOn && !m_bNightVisionOn) {
			ChromeModule cModule = (ChromeModule) GetModule();
			cModule.ViewVisionEffect(cModule.iViewID, 1);
			m_bNightVisionOn = true;
			// The current gamma must be read before SetGamma, because turning night vision off
			// restores exactly this value.
			m_nNormalGamma = GetGamma();
			SetGamma(m_nNightGamma);
		} else if (!bOn && m_bNightVisionOn) {
			ChromeModule cModule = (ChromeModule) GetModule();
			cModule.ViewVisionEffect(cModule.iViewID, 0);
			m_bNightVisionOn = false;
			SetGamma(m_nNormalGamma);
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	public void Appear( ControlObject cDestinationObj )	{
		// With a null or inactive destination the player is shown where it stands.
		// vLastPosOnGround is refreshed only when the player is actually moved.
		if( cDestinationObj != null && cDestinationObj.IsActiveOnModule() ) {
			FromUpForwardPos( cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile() );
			vLastPosOnGround = GetPosition();
		}
		ShowPlayer( true );
			
	}
	
	public void Disappear( ControlObject cDestinationObj )	{
		// Unlike Appear, this does not touch vLastPosOnGround.
		if( cDestinationObj != null && cDestinationObj.IsActiveOnModule())
				FromUpForwardPos( cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile());
		//invoke hiding method
		ShowPlayer( false );
	}
	
	public void LateAppear( ControlObject cDestinationObj ) {
		if( cDestinationObj != null && cDestinationObj.IsActiveOnModule() ) {
			FromUpForwardPos( cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile() );
			vLastPosOnGround = GetPosition();
		}
		// Positioning happens now, but visibility changes only at frame end. The call names the
		// no-argument ShowPlayer overload as a string, so renaming that method breaks it silently.
		CallOnFrameEnd( "ShowPlayer" );
	}
		
	public void LateDisappear( ControlObject cDestinationObj ) {
		if( cDestinationObj != null && cDestinationObj.IsActiveOnModule() )
				FromUpForwardPos( cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile() );
		// Deferred by method name to the no-argument HidePlayer, so that name must stay as
		// written.
		CallOnFrameEnd( "HidePlayer" );
	}
		
	//shows or hides the player while it stays in game
	public void ShowPlayer( )	{
		ShowPlayer( true );
	}
		
	public void HidePlayer( )	{
		ShowPlayer( false );
	}
	
	/**
	 * JUMP_STRENGTH is static, so this changes the jump strength of every Player, not just this
	 * one.
	 */
	public void ChangeGravity( float fGravity, float fJumpStrength ) {
		fMass = fGravity;
		JUMP_STRENGTH = fJumpStrength;
	}
	
	/**
	 * Only sides 1, 2 and 3 are accepted. Any other value is ignored and the previous side is
	 * kept.
	 */
	public void ChangeConflictSide( int nNewConflictSide )
	{
		if ( nNewConflictSide == 3 ||
				nNewConflictSide == 2 ||
				nNewConflictSide == 1 )
			cConflictSide = new EnumConflictSide(	nNewConflictSide );
	}
	
	
	//ellipsoid settings per motion state
	float fEllipsoidPos[]		= { 86.5f,	20f,	20f,	65f,		86.5f,	86.5f };
	float fEllipsoidHeight[]	= { 173f,	40f,	40f,	130f,		173f,	173f };
	/**
	 * One radius per motion speed index; CheckForLadderObject reads it with motion.iSpeed.
	 */
	float fEllipsoidRadius[]	= { 39.7f,	39.7f,	39.7f,	39.7f,		39.7f,	39.7f };
	float fMaxClimbAngle[]		= { 0f,	0f,
										60f,	30f,	30f,		30f }; 
	
	//grenade throw trajectory check points per motion state
	static final Vector aGrenadeThrowStartPosNormal[] =
		{
		 new Vector(  0.0f, 90.0f, 0.0f ),
		 new Vector(  0.0f, 20.0f, 0.0f ),
		 new Vector(  0.0f, 20.0f, 0.0f ),
		 new Vector(  0.0f, 50.0f, 0.0f ),
		 new Vector(  0.0f, 90.0f, 0.0f ),
		 new Vector(  0.0f, 90.0f, 0.0f ),
		};

	static final Vector aGrenadeThrowEndPosNormal[] =
		{
		 new Vector( -10.0f, 165.0f, 30.0f ),
		 new Vector( -10.0f,  40.0f, 100.0f ),
		 new Vector( -10.0f,  40.0f, 100.0f ),
		 new Vector( -10.0f,  90.0f, 70.0f ),
		 new Vector( -10.0f, 165.0f, 30.0f ),
		 new Vector( -10.0f, 165.0f, 30.0f ),
		};

	static final Vector aGrenadeThrowStartPosAlt[] =
		{
		 new Vector( 0.0f, 50.0f, 0.0f ),
		 new Vector( 0.0f, 40.0f, 0.0f ),
		 new Vector( 0.0f, 40.0f, 0.0f ),
		 new Vector( 0.0f, 50.0f, 0.0f ),
		 new Vector( 0.0f, 50.0f, 0.0f ),
		 new Vector( 0.0f, 50.0f, 0.0f ),
		};

	static final Vector aGrenadeThrowEndPosAlt[] =
		{
		 new Vector( -10.0f, 50.0f, 30.0f ),
		 new Vector( -10.0f, 40.0f, 100.0f ),
		 new Vector( -10.0f, 40.0f, 100.0f ),
		 new Vector( -10.0f, 50.0f, 70.0f ),
		 new Vector( -10.0f, 50.0f, 30.0f ),
		 new Vector( -10.0f, 50.0f, 30.0f ),
		};

	
	/**
	 * Cosine of the widest turn allowed away from vOldForward while bLimitMoves is set; 0.5 is 60
	 * degrees.
	 */
	float fCosMaxHRotation = 0.5f;

	GameInitInfo	cGameInitInfo = null;
	
	// animations
	/*! arms meshe*/
	BaseAnimations HandsAnims = null;
	/*! current active state mesh*/
	//Holds and controlls all animations.
	BaseAnimations Anims = null;
	
	public static float fAimingTime = 0.75f;
	
	//player's eye zoom
	public float fEyeZoomingFactor = 1.0f;
	/*! current state accuracy*/
	// aktualny parametr Z
	public float fCurrentAccuracy = 0.0f;
	/*! required state accuracy*/
	public float fDestAccuracy = 0.0f;

	public float fDamageRecoil = 0.05f;
	
	/*! accuracy change speed*/
	float fAccuracyChangeSpeed = 30.0f;
	/*! accuracy maximum value*/
	float fAccuracyMax         = 2.5f;	
	
	/*! jump accuracy multiplier*/
	float fRunJumpAccMult       = 3.0f;	
	/*! walking,snaking multiplier*/
	float fWalkSnakeAccMult     = 1.25f;
	/*! ducking and snaking multiplier*/
	float fDuckSnakeAccMult     = 0.8f;
	float fInjuryAccMult        = 2.0f;

	//speed multiplier
	public float fSpeedMult   = 1.0f;
	
	/**
	 * Both are static. PowerJump, LongJump, HeightJump and ChangeGravity change them for all
	 * Player instances, and the changes outlive this object.
	 */
	static float JUMP_STRENGTH = 1690.0f;
	static float LONG_JUMP = 1.0f;
	
	public void PowerJump() {
		LongJump();
		HeightJump();
	}
	
	/**
	 * Triples the default LONG_JUMP of 1.0.
	 */
	public void LongJump() {
		LONG_JUMP = 3.0f;
	}
	
	/**
	 * Raises JUMP_STRENGTH from its initial 1690 to 12000.
	 */
	public void HeightJump() {
		JUMP_STRENGTH = 12000.0f;
	}
	
	float fProbeInterval = 0.1f;
	
	protected float fLastProbe = 0.0f;
	
	public boolean bCamouflage = false;
	
	public float fCrawlBlastDamageMult = 0.6f;
	
	CameraPlayer Camera = null;
	byte nOldCameraMode = 0;

	// kamera podczas gry samej
	byte nCameraGameMode = 1;


	// render modes
	final byte REN_NONE = -1;
	final byte REN_FULL   = 0;
	final byte REN_FPP    = 1;
	final byte REN_SNIPER = 2;

	/*! player render mode*/
	// *co ma by rysowane*
	byte nRenderMode = 0;
	
	static float TURN_SPEED = 10.0f;
	
	MotionState newMotion = null;
	
	Vector vOldForward = new Vector();
	/*! true if net client is aiming*/
	boolean bNetClientAiming = false;
	
	/**
	 *   Player flags.
	 * 	true    - Player is in specified state
	 * 	false   - Player isnt in specified state
	 */
	boolean bWalking = false, bDucking = false, bCrawling = false;
	
	boolean bSwimming = false;

	// bWasSwimming: Determinate whether the player swam before start the move
	boolean bDuckingToggle = false, bCrawlingToggle = false, bWasSwimming = false, bLastSwimming = false;
	
	boolean m_bMeleeAttack = false;
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	// ANIM EXT MOVEMENT
	
	public static final int EXTMOVE_NONE = 0;
	public static final int EXTMOVE_LEAN_LEFT = 1;
	public static final int EXTMOVE_LEAN_RIGHT = 2;
	public static final int EXTMOVE_ROLL_LEFT = 3;
	public static final int EXTMOVE_ROLL_RIGHT = 4;
	public static final int EXTMOVE_TURN_BACK = 5;

	/////////////////////////////////////////////////////////////////////////////////////////////
	// Used by the sections below, declared by none of them

	// the object and material the player stands on; the ladder traces hide the object from themselves
	ControlObject cStandingOnObject = null;
	int nStandingOnMaterial = EnumMaterialType._GROUND;

	// length of the step trace; climbing a ladder lengthens it by the ladder height
	static final float MAX_STEP_CHECK_TRACE_LEN = 50.0f;
	float fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN;

	// step noise range per motion.iSpeed (0 to 6), set by the level's ParamStepsNoise; steps start silent
	float aStepVirtualNoise[] = new float[7];

	public void SetStepsNoiseRange(int nType, float fNewRange)
	{
		aStepVirtualNoise[nType] = fNewRange;
	}

	// death camera: the dummy follows the first element of sm_aEyeElements that the mesh has
	MeshObject m_cDeathCameraEyeDummy = null;
	static String sm_aEyeElements[] = { "Bip01 Head" };

	// read by HitState.SGUpdate
	boolean m_bPawnInBuilding = false;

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

    /**
     * One scratch vector shared by every Player. Its contents only hold until the next Set call.
     */
    static Vector l_vTemp = new Vector();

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

    /**
     * Indexed by motion.iSpeed when a roll starts, so iSpeed must stay within 0..6.
     */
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

    // parameters of slomo jump
    /**
     * Cap on rotation accumulated per axis during a slomo jump; PI/5 is about 0.628 rad (36
     * degrees).
     */
    private float m_fSlomoMouseAxisDeltaMax = 0.62831855f;
    private float m_fSlomoMouseAxisYDelta = 0.0f;
    private float m_fSlomoMouseAxisXDelta = 0.0f;
    private boolean m_bSlomoUsesStamina = true;

    /**
     * Field initializers run in declaration order, so m_fMaxStamina must stay declared above this
     * array. The values are fixed once, at creation, from 5000, giving 0, 0, 0, 0, 0, 500 and
     * 2750, 2750. Changing m_fMaxStamina afterwards does not rescale them.
     */
    /**
     * Indexed by extended move number; only entries 5, 6 and 7 are read.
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

    /*
     * Extended moves (m_nCurrExtMove): 1-2 lean, 3-4 roll, 5 turn around,
     * 6-7 slomo jump.
     */
    int m_nCurrExtMove = 0;
    // Marker. when weapon is recoiling, true.
    boolean bRecoiling = false;

    /**
     * This static setting is shared by all players. When true, a weapon change is refused while
     * swimming.
     */
    public static boolean sm_bSwimmingCannotChangeWeapon = true;
    int nEnvironment = 1;
    /**
     *   Weapon firing :
     * 	nFiringState
     * 		0 - don't fire
     * 		1 - fire first mode
     * 		2 - fire second mode
     */
    byte nFiringState = 0;


    boolean bUnableToAct = false;
    boolean bLimitMoves = false;
    boolean bBurbotMode = false;
    /*! true if check for ladder neded*/
    boolean bCheckForLadder = false;
    boolean bCheckForLadderExit = false;
    int nLeftHandID = -1;
    int nRightHandID = -1;
    int iRootBoneElem;
    int aAnimFrame[];
    int aAnimFrameSeqenceID[];
    final static int WEAPONS_COUNT = 17;
    /*! number of killed enemyes*/
    int aEnemyDeceased[] = new int[WEAPONS_COUNT];
    String sBestWeapon = "Hands";
    int nBestWeapon = 0;
    int nBestWeaponDeceased = 0;
    /** Binoculars, pointer to them, if used */
    Binoculars cBinoculars = null;
    // Weapon selected by 'Change weapon' state
    protected Weapon WeaponToUse;
    Zoomer cZoomer = null;
    protected Vector vRecoilTranslation = new Vector();
    float fMaxRecoil = 0.25f;
    /**
     * Degrees per radian, about 57.2958.
     */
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
    /**
     * Modele broni.
     *
     */
    BaseAnimations aWeaponHands[] = new BaseAnimations[nMaxFPPWeapons];

    float fInjuries = 0.0f;
    boolean m_bNetResimulate = false;
    float m_fLastDivingTime = 0.0f;
    float _UNDERWATER_TIME_TO_BIGBREATH = 5.0f;
    float _UNDERWATER_TIME_TO_DROWN = 15.0f;

	boolean				m_bGetDamageFromFalling;

	/////////////////////////////////////////////////////////////////////////
	//
	// Mesh positioning
	// 
	/////////////////////////////////////////////////////////////////////////

	void SetHandsPos(Vector vFwd, Vector vUp, Vector vPos, CameraPlayer camera, float fCamAimAngle)
	{
		if (HandsAnims != null)
		{
			switch (m_nCurrExtMove)
			{
			case 0:
			case 1:
			case 2:
				{
					// Clear Z rotation
					vFwd.fY=0.0f;
				}
				
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				
				HandsAnims.cMesh.SetPosition(vPos);
				break;
			case 3:
			{
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), -Camera.m_fAngleChange*(1+Camera.m_fSlomoJumpToRollAngleRatio));
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fRollStartTime )*(1+Camera.m_fSlomoJumpToRollAngleRatio)-0.5f;
				if ( fH > 0.5f )
					fH = 0.5f;
				// At roll start fH is -0.5, so the height is fFPPHeightDef[motion.iSpeed]. It
				// falls to fFPPHeightDef[2] when fH reaches 0, after 0.5/(1+ratio) seconds, then
				// climbs back and stays at the stance height once fH is capped at 0.5.
				fH = 4 * fH*fH*(CameraPlayer.fFPPHeightDef[motion.iSpeed]-CameraPlayer.fFPPHeightDef[2]) + CameraPlayer.fFPPHeightDef[2];
				Camera.SetHeight(fH);
				// Distance per frame is the elapsed time times 100 times m_fRollSpeedMult. Case 4
				// uses the same formula with the sign flipped.
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fRollLastTime)*100*m_fRollSpeedMult ));
				m_fRollLastTime = fTime;
				break;
			}
			case 4:
			{
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), Camera.m_fAngleChange*(1+Camera.m_fSlomoJumpToRollAngleRatio));
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fRollStartTime )*(1+Camera.m_fSlomoJumpToRollAngleRatio)-0.5f;
				if ( fH > 0.5f )
					fH = 0.5f;
				fH = 4 * fH*fH*(CameraPlayer.fFPPHeightDef[motion.iSpeed]-CameraPlayer.fFPPHeightDef[2]) + CameraPlayer.fFPPHeightDef[2];
				Camera.SetHeight(fH);
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fRollLastTime)*-100*m_fRollSpeedMult ));
				m_fRollLastTime = fTime;
				break;
			}
			case 6:
			{
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), -Camera.m_fAngleChange);
				
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fSlomoJumpStartTime )/m_fSlomoJumpTotalTime-0.5f;
				// A parabola over the jump: at the start and end fH is ±0.5, giving the stance
				// height. Halfway through, with the default 0.75 s total at 0.375 s, it peaks 20
				// units higher.
				fH = -80.0f*fH*fH + CameraPlayer.fFPPHeightDef[motion.iSpeed] + 20.0f;
				Camera.SetHeight(fH);
				// Moves 300 units per second along the roll direction, scaled by the time since
				// the previous frame.
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fSlomoJumpLastTime)*100*3.0f));
				// The jump ends once the total time has passed; EndCurExtMove runs before
				// m_fSlomoJumpLastTime is updated.
				if (( fTime - m_fSlomoJumpStartTime ) > m_fSlomoJumpTotalTime )
				{
					EndCurExtMove();
					break;
				}
				m_fSlomoJumpLastTime = fTime;
				break;
			}
			case 7:
			{
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), Camera.m_fAngleChange);

				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fSlomoJumpStartTime )/m_fSlomoJumpTotalTime-0.5f;
				fH = -80.0f*fH*fH + CameraPlayer.fFPPHeightDef[motion.iSpeed] + 20.0f;
				Camera.SetHeight(fH);
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fSlomoJumpLastTime)*-100*3.0f));
				if (( fTime - m_fSlomoJumpStartTime ) > m_fSlomoJumpTotalTime )
				{
					EndCurExtMove();
					break;
				}
				m_fSlomoJumpLastTime = fTime;
				break;
			}
			}//switch (m_nCurrExtMove)
		}
		else
		{
			LogD(" ERROR: HandsAnims == null!\n");
		}
	}
	
	void ShowPlayer(boolean bShow)
	{
		// The hidden flag is set first, even for render modes that enable nothing.
		bPlayerHidden = !bShow;
		if (bShow)
		{
			switch (nRenderMode)
			{
			case 0:
                CharacterAnims.cMesh.EnableRendering(true);
                // The weapon is only shown when the player is not seated.
                if (ActiveWeapon !=null      && cSeatInfo==null)
                    ActiveWeapon.EnableRendering(true);
				break;
			case 1:
				if (HandsAnims != null      && cSeatInfo==null)
				{
					Anims = HandsAnims;
					Anims.cMesh.EnableRendering(true);
				}
				break;
			}
		}
		else
			{//Disable rendering.
			CharacterAnims.cMesh.EnableRendering(false);
			if (HandsAnims != null)
			{
                Anims = HandsAnims;
                Anims.cMesh.EnableRendering(false);
			}
			if (ActiveWeapon != null )
                ActiveWeapon.EnableRendering(false);
		}
	}

	// Accuracy stuff
	float GetCurrentAccuracy()
	{
		return fCurrentAccuracy;
	}
	
	void UpdateAccuracy()
	{
		float fNow = GetTime();
		
		// On the first call the delta is 0, so accuracy does not jump from a huge elapsed time.
		if (fAccuracyPrevTime == 0)
		    fAccuracyPrevTime = fNow;
		
		float fDeltaTime = fNow - fAccuracyPrevTime;
		fAccuracyPrevTime = fNow;
		
		if (CurrentState != null)
			((PlayerState) CurrentState).ComputeAccuracy();
		
		// Make sure we stay in limits
		if (fDestAccuracy > fAccuracyMax)
		{
			fDestAccuracy = fAccuracyMax;
		}
		if (fCurrentAccuracy == fDestAccuracy)
			return;
		
		float fAccuracyChangeRate = 1.0f;
		
		float fSpeed = fAccuracyChangeSpeed;
		if (ActiveWeapon!=null)
		    fSpeed = ActiveWeapon.GetAccuracyChangeSpeed();
		
		// Sprint hack!
		if (m_bIsSprintActive || IsRolling())
		    fSpeed = 1000;
		
		if (fCurrentAccuracy<fDestAccuracy)
		{
			// With speed 30 and a 0.1 s frame, accuracy moves by 3 per update, clamped so it never
			// passes fDestAccuracy.
			fCurrentAccuracy+=fAccuracyChangeRate*fSpeed*fDeltaTime;
			if (fCurrentAccuracy>fDestAccuracy)
			{
				fCurrentAccuracy = fDestAccuracy;
			}
		}
		else
		{
			fCurrentAccuracy-=fAccuracyChangeRate*fSpeed*fDeltaTime;
			if (fCurrentAccuracy<fDestAccuracy)
			{
				fCurrentAccuracy = fDestAccuracy;
			}
		}
		
		// Make sure current accuracy is in limits
		if (fCurrentAccuracy>fAccuracyMax)
		{
			fCurrentAccuracy = fAccuracyMax;
		}
	} // UpdateAccuracy

	void ComputeAccuracy()
	{
		if (ActiveWeapon == null)
			return;
		float fBaseAccuracy = 0.0f;
		if (motion.bAiming && motion.GetMotionSpeed() != 1)
		{
		    fBaseAccuracy = ActiveWeapon.GetAimAcc();    // shooting while aiming
		}
		else
		{
		    fBaseAccuracy = ActiveWeapon.GetBaseAcc();
		}
			
		fDestAccuracy = fBaseAccuracy;

		boolean bImplantAccuracy = IsImplantActive(ImplantSystem._IMPLANT_TARGETING_ASSISTANCE);
		
		// Moving accuracy multipliers...
		if (motion.IsMoving())
		{
			boolean bNoMovingPenalty = bImplantAccuracy && ImplantAccuracy._ACCURACY_NO_MOVE_CHANGE;
			if (!bNoMovingPenalty)
			{
				switch(motion.GetMotionSpeed())
				{
				case 1:
				case 5:
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				case 2:
				case 3:
					fDestAccuracy = fWalkSnakeAccMult*fBaseAccuracy;
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				case 4:
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				}//switch
			}
		}
		else
		{//not moving
			switch (motion.iSpeed)
			{
			case 2:
			case 3:
				fDestAccuracy = fDuckSnakeAccMult*fBaseAccuracy;
				break;
			}
		}
		
		// Sprint overrides!!!
		if (m_bIsSprintActive || IsRolling())
			fDestAccuracy = fRunJumpAccMult*fBaseAccuracy * 10;

		// Crouched aiming (iSpeed 2) overrides every earlier multiplier, the sprint one included.
		if ((motion.iSpeed == 2)&&(motion.bAiming))
		{
			fDestAccuracy = fBaseAccuracy*fDuckSnakeAccMult;
		}
		
		// The implant multiplier is applied last, on top of whichever multiplier won, and never
		// while seated.
		if (bImplantAccuracy && cSeatInfo == null)
		{
			fDestAccuracy *= ImplantAccuracy._ACCURACY_MUL;
		}

		// Only the lower bound is clamped here; UpdateAccuracy caps the upper bound at
		// fAccuracyMax.
		if ( fDestAccuracy < 0 )
			fDestAccuracy = 0.0f;
		
	} // ComputeAccuracy
	
	//////////////////////////////////////////////////////////////////////////
	//
	// Damage
	//
	public void Respawn()
	{
		// Do respawn by default
		super.Respawn();
		// nScore is static, so this resets the score shared by every Player.
		nScore=0;
		m_nCurrExtMove = 0;
		//Stop leaning
		if (Camera != null)
			Camera.ForceStopLeaning();
		// Default sets:
		fHealth = fMaxHealth;
		bDead = false;
		
		motion.Reset();
		// Stances:
		bWalking = false;
		bDucking = false;
		bCrawling = false;
		bSwimming = false;
		bDuckingToggle = false;
		bCrawlingToggle = false;
		bWasSwimming = false;
		
		nEnvironment = 1;
		SetFallSpeed(new Vector(0, 0, 0));
		
		bUnableToAct = false;
		bCheckForLadder = false;
		bCheckForLadderExit = false;
		ClearFlag(2);

		// Motion is updated once in camera mode 0 and once in mode 1, leaving the camera in mode
		// 1.
		Camera.SetMode((byte) 0);
		// do full update of motion
		UpdateMotion();
		Camera.SetMode((byte) 1);
		// do full update of motion
		UpdateMotion();
		vOldForward = GetForwardVector();
		bBodyDeformAimAtH = true;
		
        SetState( "FreehandState" );

	}
	
	static boolean sm_bImmortal = false;

	void SetImmortal()
	{
		// The flag is static, so this applies to every Player.
		sm_bImmortal = true;
	}

	void ClearImmortal()
	{
		sm_bImmortal = false;
	}


	void TakeDamageSpecialEffects(float fDamage, Vector AssassinPos,Vector vHitLocation,Vector vlocalSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if (vHitLocation != null)
		{
			Vector vBloodDir = new Vector();
			vBloodDir.Set(vlocalSpeed);
			vBloodDir.Mul(-1);
			if (sFXBlood != null)
			{
			    ExecuteParticleSystem(sFXBlood, vHitLocation, vBloodDir);
				ExecuteFX(sFXBlood,vHitLocation,vBloodDir);
			}
		}
		
		String sTakeHitSound = GetHitSound(nMeshElementorBoneID, nDamageType);
		AttachOneShotSound(sTakeHitSound,fMinTakeHitSound,fMaxTakeHitSound);

		if (nMeshElementorBoneID != -1)
		{
			if (Camera!=null)
			if (Camera.GetMode() == 0)
			{
				if (GetHitFX() != null)
				{
					ExecuteFX(GetHitFX(),vHitLocation,vlocalSpeed);
				}
			}
		}
		if (Camera!=null)
		{
			float fMaxHitCameraShake = 100.0f;
			// Example: 25 damage with fMaxHealth 100 gives a shake of 25 on each axis.
			float fShake = fMaxHitCameraShake*fDamage/fMaxHealth;
			Camera.ShakeImpulse(fShake,fShake,fShake,3);
		}
	}

	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation,Vector vlocalSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if (((ChromeModule)(GetModule())).bMovieView)
		{
			return;
		}
		
		if (IsImplantActive(ImplantSystem._IMPLANT_DERMAL_ARMOR) && nDamageType!=EnumDamageType._FALL)
		{
			fDamage *= ImplantArmor._DAMAGE_MULTIPLIER;
		}
		
		if (this instanceof PlayerSingle )
		{
			if(nDamageType!= EnumDamageType._FALL && m_bUseDamageDiffLevel)
				fDamage *= ChromeGame.GetTakeDamageDiffLevelMult(); 
		}

		// Negative damage skips the shake and effects too. Zero damage still gets them.
		if (fDamage < 0)
		{
			return;
		}

		// Only Role 4 applies health loss; other roles still get the recoil shake and hit effects
		// below.
		if (!bDead && Role == 4 && !IsImmortal())
		{
			boolean bWasDead = bDead;
			if (bCrawling && ((nDamageType == EnumDamageType._BLAST) || (nDamageType == EnumDamageType._BLAST_SPECIAL)))
			{
				fDamage *= fCrawlBlastDamageMult;
			}
			
			fDamage *= GetDamageMultiplier(nMeshElementorBoneID);

			Damage(fDamage, nDamageType);

			if (bDead && bUsePhysicsToDeathFall)
			{
				Physics.Simulate(this, vHitLocation, vlocalSpeed, fPhSimDamage, nMeshElementorBoneID);
			}
			// Counts damage after all multipliers, even the part beyond remaining health.
			fInjuries += fDamage;

		}
		// do some camera shake on recoil
		if (!ChromeGame.bFilms && cSeatInfo==null)
		{
			float fShake = fDamageRecoil;
			// The shake only happens when RandomInt(5) returns 1; otherwise it is zero.
			if (Game.RandomInt(5) != 1)
			{
				fShake = 0;
			}

			if (IsImplantActive(ImplantSystem._IMPLANT_MUSCLE_IMPROVER))
			{
				fShake *= ImplantStrength._WEAPON_RECOIL_MULT;
			}
			
			// Keeps the shake within 0 to about pi before it is used as a rotation.
			if (fShake > 3.1415f) fShake = 3.1415f;
			if (fShake < 0) fShake = 0;
			
			// The -fShake/2 offset centres the random rotation on zero.
			RotateV(-fShake/2.0f + RandomFloat(fShake));
			RotateH(-fShake/2.0f + RandomFloat(fShake));
		}
		
		Vector vAssassinPos = null;
		if (Assassin instanceof ControlObject)
		{
			vAssassinPos = ((ControlObject)Assassin).GetPosition();
		}
		TakeDamageSpecialEffects(fDamage, vAssassinPos, vHitLocation,vlocalSpeed, nMeshElementorBoneID, nDamageType);
	}

	public void YouKilledMe(GameObject Victim)
	{
		if (ActiveWeapon!=null)
		{
		// nInvIndex is 1-based here, so it must be 1 to 17 to fit the 17-slot array.
		aEnemyDeceased[ActiveWeapon.nInvIndex-1]++;
		// A strict comparison: on a tie the earlier best weapon keeps the title.
		if (nBestWeaponDeceased < aEnemyDeceased[(ActiveWeapon.nInvIndex-1)] )
		{
			nBestWeapon = (ActiveWeapon.nInvIndex-1);
			nBestWeaponDeceased = aEnemyDeceased[nBestWeapon];
			sBestWeapon = ActiveWeapon.GetInvName();
		}
		}
	}

	
	//////////////////////////////////////////////////////////////////////////
	//
	// Environment parts
	//

	
	void OnChangeMovement(int iEnv)
	{
		// Once the environment is 2 this method never changes it. Repeating the current value does
		// nothing.
		if ((nEnvironment!=2) && (nEnvironment!=iEnv) )
		{
			nEnvironment = iEnv;
			m_bOnChangeMovement = true;
			
			if (!m_bNetResimulate)
			{			
				switch (nEnvironment)
				{
					case 0:
					// Remembered so the landing in case 1 can measure how far the player fell.
					vLastPosOnGround = GetPosition();				
					StopMakingStepNoise();
					// do full update of motion
					UpdateMotion();
					break;
					case 1:
					{
					// if it is not getting to ladder we are jumping or we are in free fall
					// just land on the ground...
					boolean bLanding = ( motion.nClimbing <= 0 );
					if ( bLanding )
					{
						Vector vFallVector = GetFallSpeed();
						float fFallSpeed = 0;
						if ( vFallVector != null )
							fFallSpeed = vFallVector.fY;
						Vector vPos = GetPosition();
						// With no recorded ground position the distance is 10, below the 350
						// threshold, so no fall damage.
						float fFallDist = (vLastPosOnGround != null) ? vLastPosOnGround.fY - vPos.fY : 10;
					
						float fHurtHeight = 350.0f;
						// Damage needs both a fall longer than 350 and a downward fall speed.
						if ( m_bGetDamageFromFalling && fFallDist > fHurtHeight && fFallSpeed < 0 )
						{
							// Example: a 700-unit fall gives 2 × half of fMaxHealth, i.e. 100 when
							// max health is 100.
							float fDamage = fFallDist / fHurtHeight;
							fDamage *= fMaxHealth * 0.5f;
							PlaySound( "Data/Sounds/_player/HitGroundS_01.wav" );
							if ( Role == 4 )
								TakeDamage(fDamage, fDamage, this, null, null, -1, EnumDamageType._FALL);
						}
						StepDone();
					}
					EndOfJump();
					if ( (bNetIsOwner && AmIAiming()) || 
						(Role == 4 && !bNetIsOwner && bNetClientAiming))
					{
						ActionAimingStart();
						UpdateState();
					}
					UpdateMotion();
					CheckVehicle();
					break;
					}
				}
			}
			else
			{
				// Packet resimulation code
				switch (nEnvironment)
				{
					case 1:
					if ( (bNetIsOwner && AmIAiming()) || 
						(Role == 4 && !bNetIsOwner && bNetClientAiming))
					{
						ActionAimingStart();
						UpdateState();
						UpdateMotion();
					}
					break;
				}
			}
		}
		// Cleared on every call, whether or not the environment changed.
		m_bOnChangeMovement = false;
	}


	void Overload()
	{
		GetImplantSystem().Overload();
	}

	public void SetPhysicsEnv(int nEnv)
	{
		int nCurrhysicsEnv = GetPhysicsEnv();
		// Returns early only when both the physics environment and nEnvironment already match.
		if ((nCurrhysicsEnv==nEnv) && (nEnvironment==nEnv))
			return;
		if(nCurrhysicsEnv!=nEnvironment)
			LogD(" ERROR: GetPhysicsEnv "+nCurrhysicsEnv+" nEnvironment "+nEnvironment+"\n");
		LogD(" "+nEnvironment+"->"+nEnv+"\n");
		super.SetPhysicsEnv(nEnv);
		nEnvironment = nEnv;
	}

	void EndOfJump()
	{
		m_bJumpingOffLadder = false;
		m_bJustJumping = false;
		if (motion.nClimbing <= 0)
			SlowDownAndCameraBumpOnEndOfJump();
		m_bJump = false;
	}

	void ForceEndOfJump()
	{
		m_bJumpingOffLadder = false;
		m_bJustJumping = false;
		m_bJump = false;
	}
	
	public void Die()
	{
		super.Die();
		DisableCallMethod("StartDrowning");
		DisableCallMethod("Drown");
		SetState("DieState");
	}

	void CheckTriggers( boolean bOnlyTargetInfo )
	{
	}
	
	void CheckTriggers()
	{
	}

	void ExecuteTrigger()  {}

	boolean CanUseItem(InvObject cItem)
	{
		// Any state not listed below returns false.
		boolean bResult = false;
	
		if( sCurrentState.compareTo("FreehandState") == 0 )
		{
			if( IsLeaning() )
			{
				if( cItem.nInvIndex == 504 )
					bResult = false;
				else bResult = true;
			}
			else bResult = true;
		}
		else if( sCurrentState.endsWith("DriveState") || sCurrentState.endsWith("HeavyGunState") )
		{
			if (cItem.nInvIndex == 501 ||
				cItem.nInvIndex == 500)
				bResult = true;
			else bResult = false;
		}
		else if( sCurrentState.compareTo("AimState") == 0 )
		{
			
			bResult = cItem.CanUseWhileAiming();
		}
		else if( sCurrentState.compareTo("ReloadState") == 0 )
		{
			if( cItem.nInvIndex != 504 )
				bResult = true;
		}
		else if( sCurrentState.compareTo("ChangeWeaponState") == 0 )
		{
			if( cItem.nInvIndex != 504 )
				bResult = true;
		}
		
		return bResult;
	}

	/** Return number of healthex drugs player is using.
	*/
	int GetUsedHealthExCount()
	{
		int nCount = 0;
		DrugHealthex cDrug;
		GameObject [] aDrugs = null;
		aDrugs = GetObjectsFromClass("Drug");
		if(aDrugs!=null)
		{
			for(int i=0; i<aDrugs.length; i++)
			{
				if(aDrugs[i] instanceof DrugHealthex )
				{
					cDrug = (DrugHealthex)aDrugs[i];
					// Only drugs owned by this player that have added their full health amount are
					// counted.
					if( cDrug.Owner == this && cDrug.fUnitAlreadyAdded >= cDrug.fHealthUnitAdding)
						nCount++;
				}
			}
			return nCount;
		}
		else return nCount;
	}


	void UseInvObject(InvObject Object)
	{
		UseInvObjectDo(Object);
	}

	////////////////////////////////////////////
	//
	// Fields
	//
	////////////////////////////////////////////

	/**
	 * Static scratch shared by every Player. It holds valid data only during one ProcessMotionKeys
	 * call.
	 */
	/**
	 * Static scratch copy, shared by all instances; it holds data only within one CheckMotionKeys
	 * call.
	 */
	static MotionState sm_cTmpMotion = new MotionState();


	////////////////////////////////////////////
	//
	// Methods
	//
	////////////////////////////////////////////
	void UseInvObjectDo(InvObject Object) {
		if (CanUseItem(Object)) {
			LogD("About to use item " + Object + "\n");
			Object.Use();
		} else {
			LogD("Can't use item " + Object + "\n");
		}
	}

	void GameDeactivatedToMenu() {
		UnregisterKeyRequest();
		UnregisterMouseAxisRequest();
		UnregisterMouseButtonRequest();


	}

	void GameActivatedFromMenu() {
		RegisterKeyRequest();
		SetupMouseAcquire();

		//check for  client pawn aiming state
		if (bNetIsOwner && !AmIAiming()) {
			ActionAimingStop();
		}
		// Keys were unregistered while in the menu, so releases made there never arrived. Clearing
		// the moves prevents movement that would otherwise continue on its own.
		m_nCurrExtMove = 0; //clear moves
		if (Camera != null) {
			Camera.ForceStopLeaning();
		}
	}

	void SetupMouseAcquire() {
		if (bMouseUnacquired)
			MouseUnacquire(bMouseButtonUnacquired);
		else
			MouseAcquire();
	}

	void MouseAcquire() {
		bMouseUnacquired = false;
		RegisterMouseAxisRequest();
		RegisterMouseButtonRequest();
		bMouseButtonUnacquired = false;
		//Store initial state.
		if (cSeatInfo == null) {
			int nKey = 61440;
			// Sends the button's current state, so a button already held when input is reacquired
			// is seen as pressed.
			CallOnInputKey(ConvertMouseButtonToKey(nKey), GetKeyState(nKey) ? 1 : 0,
					48);
		}
		if (Camera != null) {
			Camera.RegisterMouseAxisRequest();
		}
	}

	//Register camera mouse axes only
	void MouseAcquireCamera() {
		if (Camera != null) {
			Camera.RegisterMouseAxisRequest();
		}
	}

	void MouseUnacquire(boolean bButtonUnacquire) { //optionally unacquire the mouse buttons too
		bMouseUnacquired = true;

		UnregisterMouseAxisRequest();
		if (bButtonUnacquire) {
			UnregisterMouseButtonRequest();
			bMouseButtonUnacquired = true;
		}
		if (Camera != null) {
			Camera.UnregisterMouseAxisRequest();
		}
		//release the held button
		int nKey = 61440;
		if (GetKeyState(nKey)) {
			// Sends a release for the button if it is still down, so no press stays active after
			// input is released.
			CallOnInputKey(ConvertMouseButtonToKey(nKey), 0, 48);
		}
	}


	//
	// METHOD: Init view before aiming.
	//
	void InitViewForAiming() {

		if (Camera == null) {
			return;
		}

		// Saved so RestoreViewAfterAiming can pick the render mode: 0 gives render mode 0,
		// anything else gives 1.
		nOldCameraMode = Camera.GetMode();

		if (ActiveWeapon != null) {
			cZoomer = ActiveWeapon.cZoomer;

			if (cZoomer != null && cZoomer.eAimingType == 3) {
				Camera.SetMode((byte) 3);
			} else if (cZoomer != null && cZoomer.eAimingType == 2) {
				Camera.SetMode((byte) 1);
				nRenderMode = 1;
			} else //otherwise use the player's own zoomer
			{
				cZoomer = GetZoomer();
			}

			if (cZoomer != null) {
				cZoomer.Reset();
				// Aiming type 4 zooms smoothly and records the start zoom in fLastZoom. Other
				// types jump to the zoom at once.
				if (cZoomer.eAimingType == 4) {
					fLastZoom = cZoomer.GetZoom();
					Camera.SetZoomSmooth(cZoomer.GetZoom());
				} else {
					Camera.SetZoom(cZoomer.GetZoom());
				}
			} else {
				// Without any zoomer, aiming uses zoom 1.
				Camera.SetZoom(1);
			}
		}
	}

	void OnImplantZoomActivate(ImplantZoom cImplant) {
		// if player aiming at this moment with eye camera type
		// and implant zoom changed, start zooming
		if (ActiveWeapon != null && AmIAiming() && ActiveWeapon.nType != EWeaponType._HEAVY && ActiveWeapon.nType != EWeaponType._GRENADE && ActiveWeapon.IsAimEnabled() && sCurrentState.compareTo("AimState") == 0 && (cZoomer == null || (cZoomer != null && cZoomer.eAimingType != 3 && cZoomer.eAimingType != 2))) {
			cZoomer = GetZoomer();
			cZoomer.Reset();
			fLastZoom = cZoomer.GetZoom();


			if (Camera != null) {
				Camera.SetZoomSmooth(cZoomer.GetZoom());
			}
		}
	}

	void OnImplantZoomDeactivate() {
		// if player aiming at this moment with eye camera type,
		// return to the eye zoom

		if (Camera == null) {
			return;
		}

		if (nCurrentState == 1 && cZoomer != null && cZoomer.eAimingType == 4) {
			cZoomer.Reset();

			Camera.SetZoomSmooth(fEyeZoomingFactor);
		}
	}

	//
	// METHOD: Init view after aiming.
	//
	void RestoreViewAfterAiming() {

		if (Camera == null) {
			return;
		}

		LogD("\n");

		if (cZoomer != null && cZoomer.eAimingType == 4) {
			Camera.SetZoomSmooth(fEyeZoomingFactor);
		} else {
			Camera.SetZoom(fEyeZoomingFactor);
		}
		Camera.SetMode(nCameraGameMode);

		if (nOldCameraMode == 0) {
			nRenderMode = 0;
		} else {
			nRenderMode = 1;
		}

		cZoomer = null;
	}


	void UseBinoculars(Binoculars cNewBinoculars) {
		if (cNewBinoculars == null) {
			Tools.CrashLogError("Player.UseBinoculars dostalo null");
		}
		if (Camera != null) {
			nOldCameraMode = Camera.GetMode();
		}
		cBinoculars = cNewBinoculars;
		float fAnimTime = Anims.GetLength(BaseAnimations.A_WEA_PUTAWAY);
		if (ActiveWeapon != null && ActiveWeapon.nType != EWeaponType._BINOCULARS) {
			ChangeWeapon(GetNextWeapon((byte) 6));
		}
		// Delayed by the put-away animation length so the current weapon is away before the
		// binoculars take over the view.
		CallMethodIn("UseBinocularsDo", fAnimTime);
	}

	void UseBinocularsDo() {
		cBinoculars.UnregisterKeyRequest();
		cBinoculars.SetState("BeingUsed");
		if (bNetIsOwner) {
			cBinoculars.RegisterKeyRequest();
		}
		if (cBinoculars != null) {
			cZoomer = cBinoculars.cZoomer;
			if (Camera != null) {
				nOldCameraMode = Camera.GetMode();
				Camera.SetMode((byte) 3);
				Camera.SetZoom(cZoomer.GetZoom());
			}
		}
	}

	void RestoreViewAfterBinoculars() {

		if (Camera != null) {
			if (Camera.GetMode() == 3) {
				Camera.SetMode(nCameraGameMode);
			}
			Camera.SetZoom(fEyeZoomingFactor);
		}

		if (!bDead && PreviousActiveWeapon != null && cBinoculars != null) {
			ChangeWeapon(PreviousActiveWeapon);
		}
		// The render mode follows the camera mode after the restore. In a seat, a non-zero camera
		// mode leaves the render mode unchanged.
		if (Camera.GetMode() == 0) {
			nRenderMode = 0;
		} else if (cSeatInfo == null) {
			nRenderMode = 1;
		}

		cBinoculars = null;
		cZoomer = null;
	}

	void RestoreViewAfterLoad() {
	}


	//
	// METHOD: Initialize camera view for aiming with ZoomerAim
	//
	void InitViewForZoomerAim(ZoomerAim zoomerAim) {

		if (Camera == null) {
			return;
		}

		cZoomer = zoomerAim;

		nOldCameraMode = Camera.GetMode();

		if (cZoomer != null) {
			Camera.SetZoom(cZoomer.GetZoom());
		}
	}

	void RestoreViewAfterZoomerAim() {

		if (Camera == null) {
			return;
		}

		Camera.SetMode(nCameraGameMode);
		Camera.SetZoom(fEyeZoomingFactor);

		if (nOldCameraMode == 0) {
			nRenderMode = 0;
		} else {
			nRenderMode = 1;
		}

		cZoomer = null;
	}


	//
	// ProcessZoomKeys
	//
	void ProcessZoomKeys(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || bInMovie) {
			return;
		}

		byte bZoomType = -1;
		if (cZoomer != null) {
			if (nKeyCode == EGameControl.ZOOM_IN) {
				bZoomType = 0;
			} else if (nKeyCode == EGameControl.ZOOM_OUT) {
				bZoomType = 1;
			}

			// Camera zoom is resynced on both press and release, so it follows the zoomer as it
			// starts and stops.
			if (bZoomType != -1) {
				if (bKeyState) {
					cZoomer.StartZoomChange(bZoomType);
				} else {
					cZoomer.StopZoomChange(bZoomType);
				}

				if (Camera != null) {
					Camera.SetZoom(cZoomer.GetZoom());
				}
			}
		} else {	//Pass these two keys to the compass (if any is active and key was pressed)
			HUDCompass cHud = ((PlayerHUD) this).HUD.GetHUDCompass();
			// Only presses reach the compass map; releases are dropped.
			if (cHud != null && bKeyState) {
				if (nKeyCode == EGameControl.ZOOM_IN) {
					cHud.MapZoomIn();
				} else if (nKeyCode == EGameControl.ZOOM_OUT) {
					cHud.MapZoomOut();
				}
			}
		}
	}


	boolean AmIAiming() {
		if (

		GetKeyState(ConvertKeyToMouseButton(EGameControl.AIM)) || bAimToggle || bNetClientAiming)
			return true;
		return false;
	}

	//
	// ProcessWeaponChange
	//
	boolean ProcessWeaponChange(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || IsLeaning() || bInMovie) {
			return false;
		}

		//Only on key press of a weapon key
		if (bKeyState && cBinoculars == null && (nKeyCode == EGameControl.WEAPON_MELEE || nKeyCode == EGameControl.WEAPON_PISTOL || nKeyCode == EGameControl.WEAPON_RIFLE || nKeyCode == EGameControl.WEAPON_HEAVY || nKeyCode == EGameControl.WEAPON_GRENADE || nKeyCode == EGameControl.WEAPON_HANDS || nKeyCode == EGameControl.WEAPON_SLOT6 || nKeyCode == EGameControl.WEAPON_SLOT7 || nKeyCode == EGameControl.WEAPON_SLOT8 || nKeyCode == EGameControl.WEAPON_SLOT9 || nKeyCode == EGameControl.WEAPON_NEXT || nKeyCode == EGameControl.WEAPON_PREV)) {

			byte eWeaponSlot = -1;
			if (nKeyCode == EGameControl.WEAPON_MELEE) {
				eWeaponSlot = 0;
			} else if (nKeyCode == EGameControl.WEAPON_PISTOL) {
				eWeaponSlot = 1;
			} else if (nKeyCode == EGameControl.WEAPON_RIFLE) {
				eWeaponSlot = 2;
			} else if (nKeyCode == EGameControl.WEAPON_HEAVY) {
				eWeaponSlot = 3;
			} else if (nKeyCode == EGameControl.WEAPON_GRENADE) {
				eWeaponSlot = 4;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT6) {
				eWeaponSlot = 5;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT7) {
				eWeaponSlot = 6;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT8) {
				eWeaponSlot = 7;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT9) {
				eWeaponSlot = 8;
			} else if (nKeyCode == EGameControl.WEAPON_HANDS) {
				eWeaponSlot = 9;
			}

			Weapon cReqWeapon = null;
			//search from the weapon shown in the selection menu
			Weapon cTmp = ActiveWeapon;
			if (HUDCompPlayer.s_bVisualizeWeaponSelection && ActiveWeaponTmp != null)
				ActiveWeapon = ActiveWeaponTmp;

			if (eWeaponSlot != -1) {
				cReqWeapon = GetNextWeaponFromSlot(eWeaponSlot);
			} else {
				if (nKeyCode == EGameControl.WEAPON_NEXT) {
					cReqWeapon = GetNextWeaponFromSlot((byte) -1);
				}
				if (nKeyCode == EGameControl.WEAPON_PREV) {
					cReqWeapon = GetPrevWeaponFromSlot();
				}
			}
			ActiveWeapon = cTmp;
			if (cReqWeapon != null) {

				// If we are changing weapon now - postpone this change
				if (sCurrentState.compareTo("ChangeWeaponState") == 0) {
					// Only the latest request is kept. Each new one cancels the pending call and
					// restarts the 0.1 delay.
					m_cNextWeaponToChange = cReqWeapon;
					DisableCallMethod("SetNextWeaponChange");
					CallMethodIn("SetNextWeaponChange", .1f);
					return true;
				}
				if (!HUDCompPlayer.s_bVisualizeWeaponSelection) {
					WeaponToUse = cReqWeapon;
					ActionChangeWeaponState();
				} else {
					ActiveWeaponTmp = cReqWeapon;
					GetHud().ShowWeaponSelectionMenu(ActiveWeaponTmp);
					//a slot key changes the weapon right away
					if (eWeaponSlot != -1) {
						WeaponToUse = cReqWeapon;
						ActionChangeWeaponState();
					}
				}
			}
		} else {
			return false;
		}
		// True for any weapon key press that was not blocked, even when no weapon was found for
		// it.
		return true;
	}

	public void SetNextWeaponChange() {
		DisableCallMethod("SetNextWeaponChange");
		// Keeps polling every 0.1 until the current weapon change has finished.
		if (sCurrentState.compareTo("ChangeWeaponState") == 0) {
			CallMethodIn("SetNextWeaponChange", .1f);
			return;
		}
		WeaponToUse = m_cNextWeaponToChange;
		ActionChangeWeaponState();
		if (HUDCompPlayer.s_bVisualizeWeaponSelection)
			GetHud().ShowWeaponSelectionMenu(m_cNextWeaponToChange);
	}


	boolean ProcessAimToggle(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || bInMovie) {
			return false;
		}

		// Holding the plain aim key always cancels toggle mode.
		if (nKeyCode == EGameControl.AIM)
			bAimToggle = false;

		if (ActiveWeapon instanceof WeaponGrenadeLauncher)
			return false;

		if (nKeyCode == EGameControl.AIM_TOGGLE && ActiveWeapon instanceof WeaponGrenade) {
			//Grenade follows the key state
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, bKeyState ? 1 : 0, 48);
			//Send to camera also
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, bKeyState ? 1 : 0,
					48);
			return false;
		}

		// A press flips aiming based on the current motion state. Releases are ignored, so one
		// press holds aim until the next press.
		if (nKeyCode == EGameControl.AIM_TOGGLE && bKeyState) {
			if (motion.bAiming) {
				bAimToggle = false;
				CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
				Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			} else {
				CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 1, 48);
				Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 1, 48);
				bAimToggle = true;
			}
			return true;
		}
		return false;
	}

	//
	// METHOD: Called to process motion key
	//
	boolean ProcessMotionKeys(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		m_fLastIdleInteruptTime = GetModule().GetTime();

		if (Precache.bPrecaching || IsLeaning() || bInMovie) {
			return false;
		}
		
		// While flying without being able to turn, key input is applied to a separate stored
		// motion. The live motion stays untouched, and false is returned so the key counts as
		// unhandled.
		boolean bSuspendApplyKeys = AmIFlying() && !CanTurnOnFlying(); 
		if (bSuspendApplyKeys) {
			// backup current state
			sm_cTmpMotion.Set(motion);
			
			// if motion for move not yet allocated create it
			if (m_cMotionMoveToApply == null) {
				m_cMotionMoveToApply = new MotionState(motion);
			}
			
			// apply motion for move
			motion.SetMove(m_cMotionMoveToApply);
		}
		
		// do real work
		boolean bRet = ProcessMotionKeysDo(nKeyCode, bKeyState, nKeyAscii);
		
		if (bSuspendApplyKeys) {
			// save applied motion state
			m_cMotionMoveToApply.Set(motion);
			
			// restore the backed up motion
			motion.Set(sm_cTmpMotion);
			
			bRet = false;
		}
		return bRet;
	}

	public HUDCompPlayer GetHud() {
		return (HUDCompPlayer) ((PlayerHUD) this).HUD.aHUDComponent[1];
	}


	//
	// METHOD: Called to degenerate stamina to specific value (fDestStamina)
	//
	void DegenerateStaminaTo(float fDestStamina) {
		// Any refill in progress is cancelled before draining starts.
		DisableCallMethod(METHOD_RegenerateStamina);

		// Stamina can only be lowered here. A target above the current stamina, or above a drain
		// already pending, is ignored.
		if ((m_fStamina < fDestStamina) || (fDestStamina > m_fDestStamina))
			return;

		if (fDestStamina < 0.0f)
			fDestStamina = 0.0f;

		m_fDestStamina = fDestStamina;

		m_fLastStaminaDegenerationUpdate = GetModule().GetTime();
		CallMethodIn(METHOD_DegenerateStaminaStep, 0.03f);
	}


	//
	// METHOD: Degenerate player stamina to current stamina progress minus specified progress.
	//
	void DegenerateStaminaProgressBy(float fProgress) {
		// Uses the lower of the current and the pending level, so repeated calls stack. From 5000
		// with a pending 4000, a progress of 1000 gives a target of 3000.
		float fStaminaLevel = (m_fStamina < m_fDestStamina ? m_fStamina : m_fDestStamina);
		fStaminaLevel -= fProgress;
		DegenerateStaminaTo(fStaminaLevel);
	}

	//
	// METHOD: Called to step degenerate stamina to required level (destination level).
	//
	void DegenerateStaminaStep() {
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStaminaStep);

		if (m_fStamina <= m_fDestStamina) {
			return;
		}

		// Compute delta ..
		float fTime = GetModule().GetTime();
		// Degenerates at s_fManouverDegenerationSpeed per time unit. With steps about 0.03 apart,
		// each step removes about 0.03 * 1500 = 45, so a drop of 1000 takes about 0.67 time units.
		float fStaminaDegeneration = (fTime - m_fLastStaminaDegenerationUpdate) * s_fManouverDegenerationSpeed;
		m_fLastStaminaDegenerationUpdate = fTime;

		if ((m_fStamina - fStaminaDegeneration) < m_fDestStamina) {
			m_fStamina = m_fDestStamina;
			// Resetting the destination to max lets the next DegenerateStaminaTo pass its
			// "fDestStamina > m_fDestStamina" check. Regeneration then starts from the reached
			// level.
			m_fDestStamina = m_fMaxStamina;

			m_fLastRegenerateUpdate = fTime;
			CallMethodIn(METHOD_RegenerateStamina, 0.03f);
		} else {
			m_fStamina -= fStaminaDegeneration;
			CallMethodIn(METHOD_DegenerateStaminaStep, 0.03f);
		}
		UpdateHudStamina();
	}

	public void DegenerateStamina() {
		DisableCallMethod(METHOD_DegenerateStamina);

		// Compute delta ..
		float fCurrTime = GetModule().GetTime();
		// Sprint drain is 500 per time unit, so a full 5000 bar lasts about 10 time units.
		float fStaminaDegeneration = (fCurrTime - m_fLastDegenerateUpdate) * s_fDegenerationSpeed;
		m_fLastDegenerateUpdate = fCurrTime;

		if ((m_fStamina - fStaminaDegeneration) <= 0) {
			m_fStamina = 0;
			// The multiplier is reset before UpdateSpeed so the speed update sees normal speed.
			// UpdateSpeed is only called while the sprint flag is still set.
			fSpeedMult = 1;
			if (m_bIsSprintActive)
				UpdateSpeed();
			UpdateHudStamina();

			m_bLastSprintKeyState = false;
			m_bIsSprintActive = false;
			ComputeAccuracy();
			//recharge stamina
			m_fLastRegenerateUpdate = fCurrTime;
			DisableCallMethod(METHOD_RegenerateStamina);
			DisableCallMethod(METHOD_DegenerateStamina);
			CallMethodIn(METHOD_RegenerateStamina, 0.03f);
		} else {
			m_fStamina -= fStaminaDegeneration;
			UpdateHudStamina();
			CallMethodIn(METHOD_DegenerateStamina, 0.03f);
		}
	}

	void UpdateHudStamina() {
		HUDCompPlayer cHud = (HUDCompPlayer) ((PlayerHUD) this).HUD.aHUDComponent[1];
		cHud.SetStamina(m_fStamina);
	}

	void MeleeReady() {
		Anims.PlayLoop(BaseAnimations.A_WEA_MELEE_HOLD);
	}

	public void RegenerateStamina() {
		DisableCallMethod(METHOD_RegenerateStamina);
		float fCurrTime = GetModule().GetTime();
		// A zero timestamp marks the first call. Taking the current time avoids a delta measured
		// from time 0, which would refill the bar at once.
		if (m_fLastRegenerateUpdate == 0) {
			m_fLastRegenerateUpdate = fCurrTime;
		}

		// Compute delta ..
		float fStaminaRegeneration = (fCurrTime - m_fLastRegenerateUpdate) * m_fRecoilSpeed;
		m_fLastRegenerateUpdate = fCurrTime;

		if ((m_fStamina + fStaminaRegeneration) >= m_fMaxStamina) {
			m_fStamina = m_fMaxStamina;
			UpdateHudStamina();
			return;
		}

		m_fStamina += fStaminaRegeneration;

		UpdateHudStamina();
		// Rescheduling stops once max is reached, which ends the regeneration chain.
		CallMethodIn(METHOD_RegenerateStamina, 0.01f);
	}


	boolean ProcessMotionKeysDo(int nKeyCode, boolean bKeyState, char nKeyAscii) {
		if (Precache.bPrecaching || IsLeaning()) {
			return false;
		}

		boolean result = false;

		if (sCurrentState.compareTo("AimState") != 0) {
			// Sprint starts only outside aiming and at motion speeds 4 or 5. Both FORWARD and
			// SPRINT must be held, and releasing either one stops it.
			if (motion.iSpeed == 4 || motion.iSpeed == 5) {
				float fTime = GetTime();
				if (nKeyCode == EGameControl.FORWARD) {
					if (bKeyState && GetKeyState(EGameControl.SPRINT)) {
						SprintingStart();
					}
					else {
						SprintingStop();
					}
					// Records both presses and releases of FORWARD.
					m_afLastPressTimes[0] = fTime;
				}
				else if (nKeyCode == EGameControl.SPRINT) {
					if (GetKeyState(EGameControl.FORWARD) && bKeyState) {
						SprintingStart();
					}
					else {
						SprintingStop();
					}
				}
			}
		}
		return result;
	}

/**
 * Routes player input (keys, mouse buttons, mouse axes) into stance, firing, aiming and movement
 * state.
 */


		/**
		 * Mouse buttons and keys share codes here, so every value, 61440 to 61442 included, comes
		 * back unchanged.
		 */
		static int ConvertMouseButtonToKey(int nMouseButton)
		{
			if (nMouseButton == 61440)
				return 61440;
			else
			if (nMouseButton == 61441)
				return 61441;
			else
			if (nMouseButton == 61442)
				return 61442;

			return nMouseButton;
		};


        static int ConvertKeyToMouseButton(int nKey)
        {
            if (nKey == 61440)
                return 61440;
            else
            if (nKey == 61441)
                return 61441;
            else
            if (nKey == 61442)
                return 61442;

            return nKey;
        };


	void ProcessMouseButtons(int nButton, int nState)
	{
		// While the mouse is unacquired, button 61440 is dropped; other buttons still pass
		// through.
		if(bMouseUnacquired && nButton == 61440)
		{
		    return;
		}

		CallOnInputKey(ConvertMouseButtonToKey(nButton), nState, '0');
		
	}

	/**
	 * Checked in priority order, so swimming wins over crawling, crawling over ducking. Walking
	 * and running both give 4. The values match motion.iSpeed, where 1 and 2 block melee attacks.
	 */
	byte GetSpeedFromKeyState()
	{
		// Check what is player speed state
		if (bSwimming)
		{
			return 1;
		}
		else
		if (bCrawling)
		{
			return 2;
		}
		else
		if (bDucking)
		{
			return 3;
		}
		else
		if (bWalking)
		{
			return 4;
		}
		else // Running
		return 4;
	}
	

	void FakePressKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Zoom keys are seen on every call, before the other handlers.
		ProcessZoomKeys(nKeyCode, bKeyState, nKeyAscii);
		
		// Motion and state keys are still consumed while bUnableToAct; only the motion update is
		// skipped. Every handler after the check below is blocked.
		if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
		{
			if(!bUnableToAct)
			{
				UpdateMotion();
		  }            
		  return;
		}
		else
		if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
		{
			if(!bUnableToAct)
			{
				UpdateMotion();
			}            
			return;
	  }
	
	  if(bUnableToAct)
		{
		  return;
		}

		if(ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii))
		{
		  return;
		}

		if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
		{
		  return;
		}


		// Check set fire mode
		if(bKeyState && nKeyCode == EGameControl.SETFIREMODE)
		{
	    	SwitchMode();
	    	return;
		}


		// Releases, and also presses made while binoculars, a fade or a movie are active, take
		// this stop path. So a FIRE press with binoculars open acts like a release.
		if(!bKeyState || cBinoculars != null || ((ChromeModule) GetModule()).bInFadeState || bInMovie)
		{
		  // With a knife or machete in firing state 2, any key goes to the branch that clears
		  // nFiring.
		  if(nKeyCode != EGameControl.FIRE && (!(ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete)
					|| nFiringState != 2))
		  { // Check stop fire
		    if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
		    { // Aim by toggle is no longer aimining
		      if(nFiringState == 2)
		      {
						nFiring = 0;
		      }
		      else
		      { // Try to stop
						ActionAimingStop();
						UpdateState();
		      }
		    }
		    else
		    if (nKeyCode == EGameControl.MELEE_ATTACK && motion.iSpeed != 2 && motion.iSpeed != 1)
		    { // Finish melee attack
		      MakeMeleeAttack();
		    }
		  }
		  else
		  {
		    if(nFiringState == 1)
		    {
		      nFiring = 0;
		    }
		    else if(ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete)
		    {
					if(nFiringState == 2)
					{
						nFiring = 0;
					}
		    }
		    UpdateMotion();
		  }
		  return;
		}
	
		if(nKeyCode == EGameControl.THROW_GRENADE)
		{
		  if(CanFire())
		  {
		    if(ActiveWeapon != null && ActiveWeapon.nType == EWeaponType._GRENADE)
		    {
		      nFiring |= 1;
		      // The active type 5 weapon fires once, and StopFire is queued with no delay.
		      CallMethodIn(METHOD_StopFire, 0.0f);
		    }
		    else
		    { // Switch to a weapon from the grenade slot and throw it
		      Weapon cReqWeapon = GetNextWeaponFromSlot((byte)6);
		      if(cReqWeapon != null)
		      {
		        WeaponToUse = cReqWeapon;
		        ActionChangeWeaponState();
		        nFiring |= 1;
		        // After switching to the slot 6 weapon, StopFire is queued with a 1.0 delay rather
		        // than at once, and the shot is marked single.
		        CallMethodIn(METHOD_StopFire, 1.0f);
		        single_shot = true;
		      }
		    }
		  }
		  else
		  {
		    if (GetHud().m_bIsWeapSelMenuVisible)
		    {
		      GetHud().SelectWeapon();
		    }
		  }
		}
		else
		// Check fire with left button
		if(nKeyCode == EGameControl.FIRE)
		{
		  if(CanFire())
		  {
		    nFiring |= 1;
		  }
			else
			{
				if (GetHud().m_bIsWeapSelMenuVisible)
				{
					GetHud().SelectWeapon();
				}
			}
		}
		else
		if (nKeyCode == EGameControl.MELEE_ATTACK)
		{ // Begin melee attack
			if(motion.iSpeed != 2 && motion.iSpeed != 1)
			{
			  StartMeleeAttack();
			}
		}
		else
		// Check fire with right button
		if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
		{
			if (ActiveWeapon != null && ActiveWeapon.CanSecondaryFire())
		  { // Option to begin fire
		    if(CanFire())
		    {
	        if(nFiring == 0)
	        {
	      	  nFiring |= 2;
	        }
		    }
		  }
		  else if(CanAim())
		  { // Begin to aim
		    ActionAimingStart();
		    UpdateState();
		  }
		}
		else if (EGameControl.JUMP == nKeyCode)
		{
		    // A jump press always cancels ducking and crawling, even when the jump itself is
		    // refused.
		    bCrawling = bDucking = false;
		    bCrawlingToggle = false;

		    if (CanProcessJumpKey())
		    {
			    motion.nJumping = 1;
			    UpdateMotion();
		    }
		}
		else if (nFiringState == 0)
		{
		    if (nKeyCode == EGameControl.ACTION)
		    {
		      // Set before the deferred ExecuteTrigger call, so the execution state already holds
		      // in between.
		      m_bExecutingTrigger = true; // From now on player is in the execution state
		      CallMethodIn("ExecuteTrigger", 0.0f);
		    }
		    else
		    if (nKeyCode == EGameControl.RELOAD)
		    {
		        if (ActiveWeapon != null && ActiveWeapon.nAmmo != ActiveWeapon.nCapacity)
		        {
				    ActionReloadingStart();
					UpdateState();
		        }
		    }
		  }
	}


	public void CrawlTogleRelease()
	{
		// Queued 0.2 after a crawl toggle press. The release path skips the toggle and only
		// refreshes the nearby AI sight ranges.
		FakePressKey(EGameControl.CRAWL_TOGGLE, false, '\35');
	}

	public void DuckTogleRelease()
	{
		FakePressKey(EGameControl.DUCK_TOGGLE, false, '\35');
	}

	// Handles lean, double-tap and stance keys
	boolean ProcessStateKeys(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Returning false lets FakePressKey go on to its other handlers.
		if (Precache.bPrecaching || bInMovie)
		{
		  return false;
		}

		float fTime = GetTime();

		// check for lean left
		if(nKeyCode == EGameControl.LEAN_LEFT)
		{
		  if (bKeyState)
		  {
		    StartExMove(1);
		  }
		  else
		  {
		    StopExMove(1);
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.LEAN_RIGHT)
		{
		  if (bKeyState)
		  {
		    StartExMove(2);
		  }
		  else
		  {
		    StopExMove(2);
		  }
		  return true;
		}
		else
		// check if you made STRAFE_LEFT doubletap event
		if(nKeyCode == EGameControl.STRAFE_LEFT)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if((fTime - m_afLastPressTimes[2]) < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(6);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[2] = fTime;
		  }
		}
		else
		// check if you made STRAFE_RIGHT doubletap event
		if(nKeyCode == EGameControl.STRAFE_RIGHT)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if(fTime - m_afLastPressTimes[3] < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(7);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[3] = fTime;
		  }
		}
		else
		// check if you made BACKWARD doubletap event
		if(nKeyCode == EGameControl.BACKWARD)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if(fTime - m_afLastPressTimes[1] < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(5);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[1] = fTime;
		  }
		}
		else
		// can we do anything with that key
		if(IsLeaning())
		{
		    // can not
		    return false;
		}
		else
		if(nKeyCode == EGameControl.WALK_TOGGLE)
		{
		  if (bKeyState)
		  {
		    bWalking = !bWalking;
				
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.DUCK_TOGGLE)
		{
		  if (bKeyState)
		  {
		    // check if we can do anything with duck toggle
		    if(!bDucking && !CanChangeCameraHeightTo((byte)3))
		    {
		      TextMessage(Text.Get("&CANT_DUCK&"));
		      return true;
		    }
		    bDucking = !bDucking;
		    bDuckingToggle = bDucking;
		    if(bDucking)
		    {
		      bCrawling = false;
		      bCrawlingToggle = false;
		    }
			  CallMethodIn("DuckTogleRelease", 0.2f);
		  }
		  // Runs on press and release alike, even when the stance did not change. Each NewAIHuman
		  // within 100000 units gets its current fSightRange passed back in.
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }

		  return true;
		}
		else
		if(nKeyCode == EGameControl.CRAWL_TOGGLE)
		{
		  if (bKeyState)
		  {
		    // check if we can do anything with crawl toggle
		    if(!bCrawling && !CanChangeCameraHeightTo((byte)2))
		    {
		      TextMessage(Text.Get("&CANT_CRAWL&"));
		      return true;
		    }
		    bCrawling = !bCrawling;
		    bCrawlingToggle = bCrawling;
		    if(bCrawling)
		    {
		      bDucking = false;
		      bDuckingToggle = false;
		    }
			  CallMethodIn("CrawlTogleRelease", 0.2f);
		  }
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }

		  return true;
		}
		else
		if(nKeyCode == EGameControl.WALK)
		{
		  if (bKeyState)
		  {
		    bWalking = true;
		  }
		  else
		  {
		    bWalking = false;
		  }
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.DUCK)
		{
		    if (bKeyState)
		    {
		        // check if we can duck
		        if(!CanChangeCameraHeightTo((byte)3))
		        {
		          TextMessage(Text.Get("&CANT_DUCK&"));
		          return true;
		        }
		        bDucking = true;
		        // A held duck clears the toggle, so releasing the key ends the duck.
		        bDuckingToggle = false;
		        bCrawling = false;
		      }
		      else
		      {
		        bDucking = false;
		      }
		      ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		      for(int i = 0; i < cTab.length; i++)
		      {
		        if( cTab[i] instanceof NewAIHuman )
		        {
		          ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		        }
		      }

		      return true;

		}
		else
		if(nKeyCode == EGameControl.CRAWL)
		{
			if (bKeyState)
			{
					// check if we can crawl
					if(!CanChangeCameraHeightTo((byte)2))
					{
					  TextMessage(Text.Get("&CANT_CRAWL&"));
					  return true;
					}
		    	bCrawling = true;
		    	bDucking = false;
		    	bCrawlingToggle = false;
			}
			else
			{
			    bCrawling = false;
			}
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }
		  return true;
		}

		return false;
	}


	private boolean CanChangeCameraHeightTo(byte nSpeed)
	{
		// Water level minus the player's Y, plus a 10 margin. With water at 50 and Y at 0 this
		// gives 60, so the stance is allowed only if its eye height is above 60. The index is the
		// speed value: 3 for duck, 2 for crawl.
		float fWater = GetModule().GetWaterLevel()-GetPosition().fY+10.0f;
		if (fWater < CameraPlayer.fFPPHeightDef[nSpeed])
		{
		  return true;
		}

		return false;
	}

	boolean CanMixWithCamera()
	{
		if(m_nCurrExtMove == 0)
			return true;
		else
			return false;
	}

	boolean CanPressLeftCtrl()
	{
		// Throws ClassCastException unless this object is a PlayerHUD.
		if (((PlayerHUD)this).HUD.GetActiveHudMenu() != 10)
			return true;
		else
		return false;
	}


	public void UpdateAVIMouseTimer()
	{
		long lNow = System.currentTimeMillis();

		// The first call yields a delta of 0. After that, 16 ms between calls gives 0.016.
		if (m_lLastRealTime == 0)
			m_lLastRealTime = lNow;

		m_fRenderTimeDelta = (float)(lNow - m_lLastRealTime) / 1000.0f;
		m_lLastRealTime = lNow;
	}



	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		if(Game.cSingleton.IsScreenShotMode())
		{
		  return;
		}

		if (cSeatInfo != null)
		{
			return;
		}

		// no looking around while rolling
		if (IsRolling())
		{
			return;
		}

		// we will delay rot if zoom is on
		float fZoomerModifier = 1.0f;
		if(cZoomer != null)
		{
		  // Zoom 4 scales rotation by 0.25.
		  fZoomerModifier = 1/cZoomer.GetZoom();   
		}
		
		float fDelta = nDelta;
		
		if(Game.cSingleton.IsAviRecording())
		{
		  // Turns the delta into a rate per second: 4 over 0.02 s gives 200, before
		  // m_fAVIScaleMouse. A zero frame time gives no rotation instead of a division by zero.
		  if (m_fRenderTimeDelta == 0)
		    fDelta = 0;
		  else
		    fDelta /= m_fRenderTimeDelta;

		  LogR("fDelta="+fDelta+" fRenderTimeDelta="+m_fRenderTimeDelta+"\n");
		  
		  fDelta *= m_fAVIScaleMouse;
		}

		
		float fImplantModifier = 1.0f;
		switch(nAxis)
		{
			case 0: // X axis
			{
				float fDeltaAccel = 1.0f;
				// slomo aiming
				if(IsSlomoJumping())
				{
				  // check if we reached full delta
				  m_fSlomoMouseAxisXDelta += fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				  // Clamps the accumulated rotation to plus or minus the max and takes the excess
				  // off fDelta. fDeltaAccel is still 1 here, because acceleration is chosen
				  // afterwards.
				  if(m_fSlomoMouseAxisXDelta > m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisXDelta - m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisXDelta = m_fSlomoMouseAxisDeltaMax;
				  }
				  else
				  if(m_fSlomoMouseAxisXDelta < -m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisXDelta + m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisXDelta = -m_fSlomoMouseAxisDeltaMax;
				  }
				}
				
				// accelerate rotation if delta is large enough
				if(Math.abs(fDelta - fLastDeltaX) > fDeltaThresholdX)
				{
				  fDeltaAccel = fDeltaAccelX;
				}
				  
				// calculate delta
				fLastDeltaX = fDelta;
				float fRotate = fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				
				RotateH(fRotate);
				
				break;
			}
			case 1: // Y axis
			{
				float fDeltaAccel = 1.0f;
				
				// slomo aiming
				if(IsSlomoJumping())
				{
				  // check if we reached full delta
				  m_fSlomoMouseAxisYDelta += fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				  if(m_fSlomoMouseAxisYDelta > m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisYDelta - m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisYDelta = m_fSlomoMouseAxisDeltaMax;
				  }
				  else
				  if(m_fSlomoMouseAxisYDelta < -m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisYDelta + m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisYDelta = -m_fSlomoMouseAxisDeltaMax;
				  }
				}
				
				// accelerate rotation if delta is large enough
				if(Math.abs(fDelta - fLastDeltaY) > fDeltaThresholdY)
				{
				  fDeltaAccel = fDeltaAccelY;
				}
				  
				// calculate delta
				float fInvert = (ControlLoadSave.Invert_Mouse) ? -1.0f : 1.0f;
				fLastDeltaY = fDelta;
				float fRotate = fDelta*fInvert*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;

				RotateV(fRotate);
				
				break;
			}
			case 2: // wheel
			{
				if (cZoomer != null)
				{
					// The wheel sign is flipped, so a positive delta lowers the zoom. The camera
					// zoom follows it.
					cZoomer.AddZoom(-nDelta);
					if (Camera != null)
						Camera.SetZoom(cZoomer.GetZoom());
				}
				else
				{
					HUDManager.ProcessMouseWheel(this, nAxis, nDelta);
				}
				break;
			}
		}
	}


	void RotateH(float fTurn)
	{
		// Perform rotation
		RotateHDo(fTurn);
	}


	void RotateV(float fTurn)
	{
		// The camera pitch is clamped first, then the pawn is rotated by the unclamped amount.
		RotateVCameraOnly(fTurn);
		RotateVDo(fTurn);
	}


	void RotateHDo(float fTurn)
	{
    	RotateHDo(fTurn, true);
	}


	void RotateHDo(float fTurn, boolean bFull)
	{
		Vector vPlayerForward = GetForwardVectorVolatile();
		Vector vPlayerRight = GetRightVectorVolatile();

		// New forward is forward*cos + right*sin. For a turn of 0.1 that is 0.995 and 0.0998.
		vPlayerForward.Mul((float)Math.cos(fTurn));
		vPlayerRight.Mul((float)Math.sin(fTurn));

		vPlayerForward.Add(vPlayerRight);

		if(bLimitMoves)
		{
			// only rotate while the new direction stays within the max angle of the old forward
			if(vPlayerForward.Dot(vOldForward) > fCosMaxHRotation)
			{
				SetDir(vPlayerForward);
			}
		}
		else
			SetDir(vPlayerForward);

		if (bFull)
		{
			bBodyDeformAimAtH = true;

			// while flying without turn control keep the current local speed
			if(AmIFlying() && !CanTurnOnFlying())
			{
			  GetLocalSpeed(vSpeed);
			}
			SetLocalSpeed(vSpeed, m_bUseWalkDestSpeed);
		}
	}


	void RotateVCameraOnly(float fTurn)
	{
		// apply rotation
		if (Camera != null)
		{
		  // Pitch stays within plus or minus (PI/2 - 0.05), about 1.521 rad. A positive turn
		  // lowers fAimAngleY.
		  if (Camera.fAimAngleY-fTurn <= -PIhalf+0.05)
		  {
		    Camera.fAimAngleY = -PIhalf+0.05f;
		  }
		  else
		  if (Camera.fAimAngleY-fTurn >= PIhalf-0.05)
		  {
		    Camera.fAimAngleY = PIhalf-0.05f;
		  }
		  else
		  {
		    Camera.fAimAngleY -= fTurn;
		  }
		}
	}


	/**
	 * Rebuilds iMoveX and iMoveZ from the held keys. The ladder flags are only reset when the
	 * early return is not taken.
	 */
	void CheckMotionKeys()
	{
		boolean bSuspendApplyKeys = AmIFlying() && !CanTurnOnFlying();
		
		if (IsLeaning() || !IsRegisteredKeyRequest() || bInMovie)
			return;

		// In flight without turn control, key input is collected into m_cMotionMoveToApply and
		// motion is restored afterwards. The live motion therefore does not change.
		if (bSuspendApplyKeys)
		{
			sm_cTmpMotion.Set(motion);
			if (m_cMotionMoveToApply == null)
				m_cMotionMoveToApply = new MotionState(motion);
			motion.SetMove(m_cMotionMoveToApply);
		}

		int nPrevMoveX = motion.iMoveX;
		int nPrevMoveZ = motion.iMoveZ;

		// new move speed
		motion.iMoveZ = 0;
		// check for backward movement key
		if(GetKeyState(EGameControl.BACKWARD))
		{
    	    // Forward and backward held together cancel to 0.
    	    motion.iMoveZ--;
		}
		// Forward counts only while IsLeaning_() is true and IsLeaning3_() is false.
		if(!IsLeaning_() || IsLeaning3_() || !GetKeyState(EGameControl.FORWARD))
		{
			// not up-key
		}
		else
		{
			motion.iMoveZ++;
		}

		// Check if you should check for ladder
		bCheckForLadderExit = false;
		bCheckForLadder = false;
		// Ladder checks only happen at speed 4 and above.
		if (motion.iSpeed>= 4)
		{
			if (motion.iMoveZ > 0)
			{
				// player has up-key pressed
				bCheckForLadder = true;
			}
			else
			if (motion.iMoveZ < 0)
			{
				// Player has down-key pressed
				bCheckForLadderExit = true;
			}
		}

		motion.iMoveX = 0;
		if (GetKeyState(EGameControl.STRAFE_LEFT))
		{
		    // Left is +1 and right is -1; holding both gives 0.
		    motion.iMoveX++;
		}

		if(GetKeyState(EGameControl.STRAFE_RIGHT))
		{
		    motion.iMoveX--;
		}

		// disable moving if locked due to lost connection
		if(IsLockedByConnectionStatusManager())
		{
		  motion.iMoveX = 0; motion.iMoveY = 0; motion.iMoveZ = 0;
		}

		if (bSuspendApplyKeys)
		{
			m_cMotionMoveToApply.Set(motion);
			motion.Set(sm_cTmpMotion);
		}
		else
		if (motion.iMoveX != nPrevMoveX || motion.iMoveZ != nPrevMoveZ )
		{
			if(!bUnableToAct)
			{
				// While aiming, a swimming player (speed 1) gets no motion update.
				if (sCurrentState.equals("AimState"))
				{
					// while aiming update motion only from speed 2 up
					if (motion.iSpeed >= 2)
					{
				  	  	UpdateMotion();
					}
				}
				else
					UpdateMotion();
			}
		}
	}

    void RotateVDo(float fTurn) {

        if (Camera != null)
            fAimAngleY = -Camera.fAimAngleY;
        else {
            // With a camera the pitch is copied from it with the sign flipped. Otherwise it is
            // clamped to ±(π/2 − 0.05) rad, about ±87.1°, so the aim never reaches straight up or
            // down.
            if (fAimAngleY - fTurn <= -PIhalf + 0.05) fAimAngleY = -PIhalf + 0.05f;
            else if (fAimAngleY - fTurn >= PIhalf - 0.05) fAimAngleY = PIhalf - 0.05f;
            else fAimAngleY -= fTurn;
        }

        bBodyDeformAimAtV = true;

        if (motion.nClimbing >= 1)
            UpdateSpeed();
    }

    void SetAimDirection(Vector vAimVector) {
        l_vDir.Set(vAimVector.fX, 0, vAimVector.fZ);
        SetDir(l_vDir);
        SetAimAngleY(vAimVector.fY);
        bBodyDeformAimAtH = true;
        bBodyDeformAimAtV = true;
    }

    Vector GetAimDirection() {
        Vector vFwd = GetForwardVectorVolatile();
        return new Vector(vFwd.fX, GetAimAngleY(), vFwd.fZ);
    }

    float GetAimAngleY() {
        return fAimAngleY;
    }

    /**
     * The camera stores the pitch negated. Keep this sign flip in step with RotateVDo and
     * BodyDeformAimAtVDo.
     */
    void SetAimAngleY(float fAngle) {
        if (Camera != null)
            Camera.fAimAngleY = -fAngle;
        else
            fAimAngleY = fAngle;
    }

    void FrameFinished() {
    }

    void PlaceGun() {
        if (ActiveWeapon != null && nRenderMode == 0) {
            Vector vGunAxis = null, vGunPos = null;
            if (bInMovie) {
                if (bMoviePlaceGunDummy) {
                    ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                            GetElementForwardVector(nRightHandID),
                            GetElementPos(nRightHandID));
                } else {
                    vGunAxis = GetElementPos(nLeftHandID);
                    vGunPos = new Vector(vGunAxis);
                    vGunPos = PointWorldToLocal(nLeftHandID, vGunPos);
                    vGunAxis.Sub(GetElementPos(nRightHandID));
                }
            } else if (ActiveWeapon.nType == EWeaponType._PISTOL) {
                vGunAxis = GetBoneDirVector((byte) 12);
                Vector vGunAxisPerp = GetBonePerpVector((byte) 12);
                vGunAxisPerp.Mul(-1);
                ActiveWeapon.FromUpForwardPos(vGunAxisPerp, vGunAxis, ActiveWeapon.GetPositionVectorVolatile());
                return;
            } else if (ActiveWeapon.nType == EWeaponType._KNIFE) {
                ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                        GetElementForwardVector(nRightHandID),
                        GetElementPos(nRightHandID));
            } else if (ActiveWeapon.nType == EWeaponType._BINOCULARS) {
                vGunAxis = GetBonePerpVector((byte) 12);
                vGunAxis.Negate();
                vGunAxis.Add(m_vBinocularsRotate);
                // The binocular axis is lowered more when crawling (0.4) than when ducking (0.3).
                if (bCrawling)
                    vGunAxis.fY -= 0.4F;
                else if (bDucking)
                    vGunAxis.fY -= 0.3F;
                vGunPos = m_vBinocularsMove;
            } else {
                ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                        GetElementForwardVector(nRightHandID),
                        GetElementPos(nRightHandID));
                // Both vectors are cleared so the weapon keeps the pose set just above.
                vGunAxis = vGunPos = null;
            }

            if (vGunPos != null)
                ActiveWeapon.SetPosition(vGunPos);
            if (vGunAxis != null)
                ActiveWeapon.SetDir(vGunAxis);
        }
    }

    void BodyDeformStrafe(byte dir) {
        // The rotation is applied only when the strafe direction changes, so repeated calls with
        // the same dir do nothing. A dir of ±1 gives ±30° on bone 0 and ∓15° on bones 1 and 2.
        if (nRenderMode == 0 && motion.iSpeed >= 3 && bDeformStrafe != dir) {
            BoneRotate((byte) 0, new Vector(1, 0, 0), dir * 30);
            BoneRotate((byte) 1, new Vector(1, 0, 0), -dir * 15);
            BoneRotate((byte) 2, new Vector(1, 0, 0), -dir * 15);
            bDeformStrafe = dir;
        }
    }

    void BodyDeformStrafeReset() {
        if (nRenderMode == 0 && bDeformStrafe != 0) {
            BoneRotate((byte) 0, new Vector(1, 0, 0), 0);
            BoneRotate((byte) 1, new Vector(1, 0, 0), 0);
            BoneRotate((byte) 2, new Vector(1, 0, 0), 0);
            bDeformStrafe = 0;
        }
    }

    void BodyDeformAimAtV() {
        if (bBodyDeformAimAtV && nRenderMode == 0 && motion.iSpeed >= 4) {
            BodyDeformAimAtVDo();
        }
    }

    /**
     * Converts the pitch to degrees, clamps it to ±45 and splits it evenly over bones 4 and 5. For
     * example, 0.5 rad is 28.6°, so each bone gets 14.3°.
     */
    void BodyDeformAimAtVDo() {
        bBodyDeformAimAtV = false;
        float deform;
        if (Camera != null)
            deform = Camera.fAimAngleY * RAD2DEG;
        else
            deform = -fAimAngleY * RAD2DEG;
        if (deform > 45) deform = 45;
        else if (deform < -45) deform = -45;
        BoneRotate((byte) 4, new Vector(0, 1, 0), deform * 0.5f);
        BoneRotate((byte) 5, new Vector(0, 1, 0), deform * 0.5f);
    }

    void BodyDeformAimAtVReset() {
        BoneRotate((byte) 4, new Vector(0, 1, 0), 0);
        BoneRotate((byte) 5, new Vector(0, 1, 0), 0);
    }

    /**
     * Returns true when the body turned far enough to need a correction in a net game.
     */
    boolean BodyDeformAimAtH() {
        boolean bRequiredCorrectonInNetGame = false;

        if (nRenderMode == 0 && bBodyDeformAimAtH) {
            bBodyDeformAimAtH = false;
            if (!motion.IsMovingLinear() && motion.iSpeed >= 4) {
                // Both vectors are unit forward vectors, so the dot product is the cosine of the
                // turn. With fCosMaxHRotation at 0.5, a turn beyond 60° re-bases vOldForward and
                // flags a net correction.
                float deform = vOldForward.Dot(GetForwardVector());
                if (deform < fCosMaxHRotation) {
                    vOldForward = GetForwardVector();
                    bRequiredCorrectonInNetGame = true;
                }

                // A dot product of 0.999 or more (under about 2.6°) counts as no turn. This also
                // keeps acos away from values at or just past 1.
                if (deform < 0.999) {
                    deform = (float) (Math.acos(deform) * RAD2DEG);
                    if (vOldForward.Dot(GetRightVector()) < 0) deform = -deform;
                } else
                    deform = 0;

                // Bone 0 takes the full angle and bones 1 and 2 each take half of it the other
                // way. For example, a 30° turn gives +30, −15 and −15.
                BoneRotate((byte) 0, new Vector(1, 0, 0), deform);
                BoneRotate((byte) 1, new Vector(1, 0, 0), -deform * 0.5f);
                BoneRotate((byte) 2, new Vector(1, 0, 0), -deform * 0.5f);

            }
        }
        return bRequiredCorrectonInNetGame;
    }

    void BodyDeformAimAtHReset() {
        vOldForward = GetForwardVector();
        BoneRotate((byte) 0, new Vector(1, 0, 0), 0);
        BoneRotate((byte) 1, new Vector(1, 0, 0), 0);
        BoneRotate((byte) 2, new Vector(1, 0, 0), 0);
    }

    void PrepareToGetIn(SeatInfo seat) {
        // The first pawn to reserve the seat keeps it; later calls leave the reservation
        // unchanged.
        if (seat.GetReserver() != null) return;

        seat.Reserve(this);
    }

    void GetIn(SeatInfo seatInfo) {
        super.GetIn(seatInfo);

        // If the super call left no seat assigned, nothing else here applies.
        if (cSeatInfo == null) return;

        if (Camera != null) {
            // Saved so SetupAnimsAndCamerasToGetOut can choose the render mode after leaving.
            nOldCameraMode = Camera.GetMode();
        }

        // Roles 0 and 2 take the vehicle camera setup. Only role 0 switches the vehicle to
        // DrivenState.
        if (cSeatInfo.GetRole() == EPassengerRole._VEHICLE_DRIVER || cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE) {
            if (cSeatInfo.GetOccupiedObject() instanceof Vehicle) {
                Vehicle vehicle = (Vehicle) cSeatInfo.GetOccupiedObject();
                SetupAnimsAndCamerasToGetIn(vehicle);
                if (cSeatInfo.GetRole() == EPassengerRole._VEHICLE_DRIVER) {
                    vehicle.SetState("DrivenState");
                }
            }

        } else {
            // Passenger and other roles
            SitDownToDrive();
        }

        if (cSeatInfo.GetOccupiedObject() instanceof ISeatVehicle)
            ((ISeatVehicle) cSeatInfo.GetOccupiedObject()).PawnGotIn(cSeatInfo, this);

        // entering a vehicle turns this collision flag off
        ClearCollFlags(0x1000000);
        StopMakingStepNoise();
    }

    boolean GetOut() {
        ISeatVehicle vehicle = (ISeatVehicle) cSeatInfo.GetOccupiedObject();
        // The free-space check runs before super.GetOut, so a blocked exit leaves the pawn seated
        // and unchanged.
        Vector vPos = GetCheckedPosToGetOut(vehicle, cSeatInfo);
        if (vPos == null) // Check if there is free space near the seat to get out
            return false;

        if (!super.GetOut())
            return false;

        Vector vDir = cSeatInfo.GetSeatDir();
        // The seat direction is flattened so the pawn stands upright after leaving.
        vDir.fY = 0;
        vDir.Normalize();

        SetPositionWorld(vPos);
        SetDir(vDir);

        if (cSeatInfo.GetRole() == EPassengerRole._VEHICLE_DRIVER && vehicle instanceof Vehicle) {
            ((Vehicle) vehicle).SetState("UncaredDriveState");
        }
        // The vehicle is notified while cSeatInfo is still set. The seat is cleared only
        // afterwards.
        vehicle.PawnGotOut(cSeatInfo, this);
        cSeatInfo.Occupy(null);
        cSeatInfo = null;
        motion.Reset();
        UpdateMotion();
        UpdateState();
        SetupAnimsAndCamerasToGetOut();

        // back on the ground the collision flag is turned on again
        SetCollFlags(0x1000000);
        // The ground position is reset to the exit point.
        vLastPosOnGround = GetPosition();

        return true;
    }

    Vector GetCheckedPosToGetOut(ISeatVehicle cVehicle, SeatInfo cSeat) {
        return cVehicle.GetCheckedPosToGetOut(cSeat);
    }

    void SetupAnimsAndCamerasToGetIn(Vehicle vehicle) {
        SitDownToDrive();


        if (Camera != null) {
            Camera.m_fObservedSightVAngle = vehicle.m_fObservedSightVAngle;
            Camera.m_fOverObservedHeight = vehicle.m_fOverObservedHeight;
            Camera.m_fOverObservedBack = vehicle.m_fOverObservedBack;
            if (cSeatInfo != null && cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE)
                Camera.SetMode((byte) 7);
            else
                Camera.SetMode((byte) 2);

            nRenderMode = 0;
        }
    }


    void SitDownToDrive() {
        motion.Stop();
        oldMotion.Stop();
        bDucking = false;
        bCrawling = false;
        bWalking = false;

        if (cSeatInfo != null) {
            BodyDeformAimAtVReset();
            BodyDeformAimAtHReset();
        }

        ResetBodyInVehicle();
    }


    void SetupAnimsAndCamerasToGetOut() {
        if (Camera != null) {
            Camera.SetMode(nCameraGameMode);
            Camera.SetTake(motion, false);
            // Camera mode 0 before entering restores render mode 0; any other mode gives render
            // mode 1.
            if (nOldCameraMode == 0)
                nRenderMode = 0;
            else
                nRenderMode = 1;
        }
    }

    void VehicleCrashed() {
        super.VehicleCrashed();
        ActionGetOut();

        // The flash is shown only for the owning player.
        if (bNetIsOwner) {   // Make flash visual effect, only local player
            Camera.Flash(0, 0.3f, 1, 1);
        }
    }

    /**
     * About 0.7071.
     */
    static float oneOverSqrt2 = (float) (1.0 / Math.sqrt(2));
    MeshObject helper1;
    MeshObject helper2;

    void UpdateMotion() {
        if (bNetIsOwner) {

            if (AmIFlying() && !CanTurnOnFlying()) return;

            if (m_cMotionMoveToApply != null) {
                motion.SetMove(m_cMotionMoveToApply);
                m_cMotionMoveToApply = null;
            }
        }


        // Switch to ladder movement while climbing
        if (motion.nClimbing > 0 && nEnvironment != 1) OnChangeMovement(1);


        if (nEnvironment == 0) {
            motion.iSpeed = 4;
        } else {
            byte iSpeed;

            // Speed drops to the key-state speed at once. It only rises to 5 or above here when it
            // is already at least 4.
            if ((iSpeed = GetSpeedFromKeyState()) < motion.iSpeed) motion.iSpeed = iSpeed;


            if (motion.iSpeed >= 4 && iSpeed >= 5)
                motion.iSpeed = iSpeed;


            // Sprint (5) falls back to 4 in these cases: moving backward when that is not allowed,
            // aiming, recoil, a pending hit reaction, or a type 4 weapon when running with a heavy
            // gun is off.
            if (motion.iSpeed == 5 && (motion.iMoveZ == -1 && !m_bCanRunBackward || motion.bAiming || bRecoiling || nHitReaction != 0 ||
                    (!m_bCanRunWithHeavyGun && ActiveWeapon != null && ActiveWeapon.nType == EWeaponType._HEAVY))) {
                motion.iSpeed = 4;// no sprint in these cases
            }

            // Climbing caps speed at 4.
            if (motion.nClimbing > 0) motion.iSpeed = 4;
        }


        // The ellipsoid and the camera take are refreshed only when speed changes.
        if (motion.iSpeed != oldMotion.iSpeed) {
            UpdateEllipsoidAndMaxClimbAngle();
            if (Camera != null)
                Camera.SetTake(motion, true);
        }

        if (nRenderMode == 0) {
            if (oldMotion.iMoveZ == 0 && motion.iMoveZ != 0)
                BodyDeformAimAtHReset();
            // Dropping below speed 4 clears all body deformation. It also re-bases vOldForward so
            // the next horizontal deform starts from the current facing.
            if (oldMotion.iSpeed >= 4 && motion.iSpeed < 4) { //spowolnienie
                BodyDeformAimAtVReset();
                BodyDeformAimAtHReset();
                BodyDeformStrafeReset();
                vOldForward = GetForwardVector();
            } else if (oldMotion.iSpeed < 4 && motion.iSpeed >= 4) //przyspieszenie
                BodyDeformAimAtV();

        }


        UpdateSpeed();

        Anims.SetupAnims(motion, ActiveWeapon);

        if (!sCurrentState.equals("AimState"))
            HandsAnims.Reset(this);

        if (motion.IsMovingLinear())    // Walk moves
        {
            if (nEnvironment == 0)
                StopMakingStepNoise();
            else {
                if (!motion.IsEqualMoving(oldMotion))
                    bMakingStepNoise = false;
                StartMakingStepNoise();
            }
        } else            // No walk moves
            StopMakingStepNoise();

        // Frames where speed enters or leaves 2 are skipped. Speed must either stay at 2 or stay
        // away from it.
        if (nEnvironment != 0 && (oldMotion.iSpeed != 2 || motion.iSpeed == 2) && (oldMotion.iSpeed == 2 || motion.iSpeed != 2)) {
            if (oldMotion.iSpeed == 1 && motion.iSpeed != 1) {
                LogLine("Wstajemy z plywania");
                // Cleared again in MotionModeChanged after CameraPlayer.fHeightChangeTime.
                bUnableToAct = true;
                int nAnim = BaseAnimations.A_SWIM2STAND;
                // Leaving speed 1 into speed 3 uses the duck variant.
                if (motion.iSpeed == 3)
                    nAnim = BaseAnimations.A_SWIM2DUCK;
                if (UpdateMotionCanPlayAnim())
                    Anims.Play(nAnim);
                CallMethodIn(METHOD_MotionModeChanged, CameraPlayer.fHeightChangeTime);
            } else if (oldMotion.iSpeed != 1 && motion.iSpeed == 1) {
                LogLine("Kladziemy sie do plywania");
                bUnableToAct = true;

                // Just before stand down
                BodyDeformStrafeReset();

                int nAnim = BaseAnimations.A_STAND2SWIM;
                // Coming from speed 3 uses the duck variant.
                if (oldMotion.iSpeed == 3)
                    nAnim = BaseAnimations.A_DUCK2SWIM;
                if (UpdateMotionCanPlayAnim())
                    Anims.Play(nAnim);
                CallMethodIn(METHOD_MotionModeChanged, CameraPlayer.fHeightChangeTime);
            }            // normal
            else if (motion.IsMovingLinear()) {
                switch (motion.iMoveZ) {
                    case 0:

                        {
                            if (motion.iSpeed == 5) {
                                if (UpdateMotionCanPlayAnim())
                                    Anims.PlayLoop(BaseAnimations.A_FORWARD);
                                // At speed 5 a sideways move plays the forward loop and leans the
                                // body instead of strafing.
                                BodyDeformStrafe(motion.iMoveX);
                            } else {                                        // STRAFE
                                int nAnim = motion.iMoveX > 0 ? BaseAnimations.A_STRAFE_LEFT : BaseAnimations.A_STRAFE_RIGHT;
                                if (UpdateMotionCanPlayAnim())
                                    Anims.PlayLoop(nAnim);
                            }
                        }
                        break;
                    case 1:
                        if (UpdateMotionCanPlayAnim())
                            Anims.PlayLoop(BaseAnimations.A_FORWARD);
                        if (motion.iSpeed >= 4)
                            BodyDeformStrafe(motion.iMoveX);
                        break;
                    case -1:
                        if (UpdateMotionCanPlayAnim())
                            Anims.PlayLoop(BaseAnimations.A_BACKWARD);
                        if (motion.iSpeed >= 4)
                            BodyDeformStrafe((byte) -motion.iMoveX);
                        break;
                }
            } else if (!motion.IsJumping()) //gdy ma byc skok, nie chcemy sie obracac
            {
                //standing
                BodyDeformStrafeReset();
                if (UpdateMotionCanPlayAnim())
                    Anims.PlayLoop(BaseAnimations.A_STAND);

                if (motion.iTurn != 0)
                    SetAngSpeed(motion.iTurn * TURN_SPEED);
                else SetAngSpeed(0);
            }
        }

        if (nHitReaction != 0) {
            // The hit reaction plays, then the animations are locked so nothing overrides it.
            // HitReactionEndAnim unlocks them after the clip length.
            Anims.Unlock();
            Anims.PlayNoMorph(nHitReaction);
            Anims.Lock();
            float fLen = Anims.GetLength(nHitReaction);

            CallMethodIn("HitReactionEndAnim", fLen);
        }


        // nJumping 1 is a normal jump and 2 is a jump off a ladder. A jump that is not allowed is
        // dropped.
        if (motion.nJumping == 1) {
            if (CanPlayerJump())
                PlayerJump();            // Handle player jumps
            else {
                Log("CantJump!\n");
                motion.nJumping = 0;
            }
        }

        if (motion.nJumping == 2) {
            if (CanPlayerJump())
                PlayerJumpOffLadder();
            else {
                LogLine("CantJump!\n");
                motion.nJumping = 0;
            }
        }

        // The snapshot is taken after every old/new comparison and before PostUpdateMotion clears
        // the one-shot jump and hit-reaction values.
        oldMotion = new MotionState(motion);

        PostUpdateMotion();
    }

    void HitReactionEndAnim() {
        Anims.Unlock();
        UpdateMotion();
    }

    boolean UpdateMotionCanPlayAnim() {
        // During a grenade throw outside camera game mode 0, locomotion animations are not
        // started.
        if (m_bIsThrowingGrenade && nCameraGameMode != 0) return false;
        return true;
    }

    void PostUpdateMotion() {
        // These are one-shot requests consumed by a single UpdateMotion.
        motion.nJumping = 0;
        nHitReaction = 0;
    }

    void MotionModeChanged() {
        bUnableToAct = false;

        // One update is run with the move stopped. The motion state is pushed before it and popped
        // after it.
        if (m_bStopOnAimingAndCrawling && nCurrentState == 1 && bCrawling) {
            // After standing up, stop moving
            motion.Push();
            motion.StopMove();
            UpdateMotion();
            motion.Pop();

        } else if (nCurrentState == 1 && bSwimming) {
            StopAiming();
        } else {
            if (m_bStopOnAimingAndCrawling && bWasSwimming) {
                bWasSwimming = false;
                // After standing up, stop moving
                motion.Push();
                motion.StopMove();
                UpdateMotion();
                motion.Pop();
            }
            UpdateMotion();
        }

        if (bNetIsOwner && AmIAiming()) {
            ActionAimingStart();
            UpdateState();
        }


        // If the aim key (state 2) or fire key (state 1) was released during the mode change,
        // firing is cleared.
        if (nFiringState == 2) {
            // aiming
            if (!GetKeyState(EGameControl.AIM)) nFiring = 0;
        }            // firing
        else if (nFiringState == 1) {
            if (!GetKeyState(EGameControl.FIRE)) nFiring = 0;
        }
    }

    boolean CanProcessJumpKey() {
        // Jump input needs an environment other than 0, speed 3 or higher, and no roll in
        // progress.
        if (nEnvironment != 0 && motion.iSpeed >= 3 && !IsRolling()) return true;
        return false;
    }

    boolean CanPlayerJump() {
        if (motion.nClimbing <= 0 && nEnvironment != 0 && motion.iSpeed >= 3)
            return true;
        return false;
    }

    /**
     * Sets size of ellipsoid and configures maximum climbing angle by current pawns speed.
     */
    void UpdateEllipsoidAndMaxClimbAngle() {
        // Cached copy of the speed used for the current ellipsoid.
        m_iSpeed = motion.iSpeed;
        SetEllipsoidAndMaxClimbAngle(motion.iSpeed);
    }


//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------

	// resize the collision ellipsoid for the given motion speed
	void SetEllipsoidAndMaxClimbAngle(final int iSpeed)
	{
		m_iSpeed = iSpeed;
		SetEllipsoid(fEllipsoidRadius[iSpeed], fEllipsoidHeight[iSpeed], fEllipsoidPos[iSpeed]);
		SetMaxClimbAngle(fMaxClimbAngle[iSpeed]);
	}
 
	boolean CanTurnOnFlying()
	{
		if (m_iCanTurnOnFlying == 0)
			return false;
					
		if (m_iCanTurnOnFlying == 2) 
			return true;

		Vector vLinVel = GetODEGWLinVel();
		// Vertical velocity is dropped so that only horizontal speed counts. Len2 below 1000 means
		// less than about 31.6 units per second.
		vLinVel.fY = 0.0F;
		if ((vLinVel.Len2() < 1000.0F))
			return true; 
		return false; 
	}
 
	public void UpdateSpeed()
	{
		// Speed 5 is treated as speed 4 for all velocity lookups below.
		if (motion.iSpeed == 5)
			motion.iSpeed = 4;

        if(AmIFlying() && !CanTurnOnFlying())
        {
			SetLocalSpeed(vSpeed, m_bUseWalkDestSpeed);
			return;
        }

		// XOR: the speed is zeroed only on the update that enters or leaves speed 2, not while
		// speed 2 is kept.
		if (motion.iSpeed==2
		^	oldMotion.iSpeed==2)
		{
   			vSpeed = new Vector(0.0f, 0.0F, 0.0f);
			SetLocalSpeed(vSpeed, true);
		}
		else
		{
			int iSpeed = motion.iSpeed;
            // Climbing uses entry 6 of the velocity and acceleration tables, past the six stance
            // entries.
            if (motion.nClimbing==1)
                iSpeed = 6;
            
			float fForwardSpeed = (motion.iMoveZ > 0 ? aMotionVelocity[iSpeed] : aMotionVelocityBack[iSpeed]) * GetSpeedMult();
			float fStrafeSpeed = aStrafeVelocity[iSpeed] * GetSpeedMult();

			// Blends from the speed-4 forward velocity into the current one. For example, progress
			// 0.25 moving forward gives 0.75 * aMotionVelocity[4] + 0.25 * fForwardSpeed. Moving backward
			// keeps only the fading speed-4 part.
			if(m_fWalkToCrawlProgress < 1.0f)
			{
				if(motion.iMoveZ > 0)
                	fForwardSpeed = aMotionVelocity[4] * (1.0f - m_fWalkToCrawlProgress) + fForwardSpeed * m_fWalkToCrawlProgress;
				else
                	fForwardSpeed = aMotionVelocity[4] * (1.0f - m_fWalkToCrawlProgress);
			}
        
        	if(nEnvironment == 0)
        	{
        		fForwardSpeed *= 0.5f;
        		fStrafeSpeed *= 0.5f;
        	}

			Vector vNewSpeed = new Vector();    

            if (motion.nClimbing!=1)
                vNewSpeed.Set(fStrafeSpeed * motion.iMoveX, 0.0f, fForwardSpeed * motion.iMoveZ);
            else
            {
                
                float fSpeedY = fForwardSpeed * motion.iMoveZ;
                final Vector vEnd = GetAimDirLadderClimb();
                // On a ladder, forward input becomes vertical speed, flipped when the ladder aim
                // direction points down.
                fSpeedY *= vEnd.fY > 0.0f ? 1.0f : -1.0f;
                vNewSpeed.Set(fStrafeSpeed * motion.iMoveX, fSpeedY, 0.0f );
				
            }
                
			if (motion.iMoveX == 0 || motion.iMoveZ == 0)
                SetWalkAccel(aMotionAcceleration[iSpeed]);
			else
			{
                vSpeed.Mul((float)(0.5 * (fForwardSpeed + fStrafeSpeed) / Math.sqrt(fForwardSpeed*fForwardSpeed + fStrafeSpeed*fStrafeSpeed)));
                // On diagonals the new speed is rescaled to the forward speed. With fForwardSpeed = 300 and
                // both inputs 1, the length is 300, not about 424.
                vNewSpeed.Normalize();
                vNewSpeed.Mul(fForwardSpeed );

        		SetWalkAccel(aMotionAcceleration[iSpeed]);
			}
        
        	// In environment 0 the new speed is added onto the previous vSpeed, and vSpeed is left
        	// unchanged. Otherwise the new speed is stored for the next call.
        	if(nEnvironment == 0)
        	{
               vNewSpeed.Add(vSpeed);
             	SetLocalSpeed(vNewSpeed,  m_bUseWalkDestSpeed);
            }
        	else
            {
             	SetLocalSpeed(vNewSpeed, m_bUseWalkDestSpeed);
				vSpeed = vNewSpeed;
            }
		}
	}

	void UpdateState()
	{
		if (sCurrentState.compareTo("FreehandState")==0)
		{
			if (motion.bAiming
			&& motion.iSpeed != 1
			&& ((PlayerHUD) this).HUD.GetActiveHudMenu() == -1 // no aiming while a HUD menu is open
			)
			{
				// No aiming while standing still (speed 0 or below) or in environment 0.
				if (motion.iSpeed <= 0 || nEnvironment == 0)
					motion.bAiming = false;
				else
				{
					if (ActiveWeapon != null)
                    if (ActiveWeapon.nType == EWeaponType._GRENADE)
    				{
    					motion.bAiming = false;
    				}
					else
    				if (ActiveWeapon.IsAimEnabled()
    				    && !(ActiveWeapon instanceof WeaponBulletSniper && 
						     IsLeaning()))
					{
						// Entering aim cancels sprint. The speed is recomputed while the sprint
						// flag is still set, and stamina regeneration restarts after 0.01 s.
						if (m_bIsSprintActive) {
							m_bLastSprintKeyState = false;
							fSpeedMult = 1.0f;

							if (m_bIsSprintActive)
								UpdateSpeed();
							m_bIsSprintActive = false;
	                     ComputeAccuracy();
							m_fLastRegenerateUpdate = GetTime();	 
	                     	DisableCallMethod(METHOD_RegenerateStamina);
							DisableCallMethod(METHOD_DegenerateStamina);	
							CallMethodIn(METHOD_RegenerateStamina, 0.01f);	
							}						
	                        
						SetState("AimState");
						}
    				else
    				{
    					motion.bAiming = false;
    				}
				}
			}    else    
			if (motion.nClimbing==1)
			{
				SetState("ClimbState");
			}
			else if (motion.bReloading 
			&& ActiveWeapon != null
			&& ActiveWeapon.IsReloadEnabled())
				SetState("ReloadState");
			else
			{
				motion.bReloading = false;
				CheckGranades();
			}
		}
		else
		if (sCurrentState.compareTo("AimState")==0)
		{
			if (!motion.bAiming
			||   motion.iSpeed == 1)
			{
				RestoreViewAfterAiming();
				SetState("FreehandState");
			}
			// This can run right after the switch to FreehandState above. Reload only starts when
			// nFiringState is 0, and aiming is cleared first.
			if (motion.bReloading
			&&  ActiveWeapon != null
			&&  ActiveWeapon.IsReloadEnabled()
			&&  nFiringState == 0)
			{
				motion.bAiming = false;
				RestoreViewAfterAiming();
				SetState("ReloadState");
			}
		}
		else
		if (sCurrentState.compareTo("ClimbState")==0)
		{
			if (motion.nClimbing<=0)
				SetState("FreehandState");
		}
		else
		if (sCurrentState.compareTo("ReloadState")==0)
		{
			if (motion.bAiming
			&& motion.iSpeed != 1
			&& ((PlayerHUD) this).HUD.GetActiveHudMenu() == -1 // no aiming while a HUD menu is open
			)
			{
				if (motion.iSpeed <= 0 || nEnvironment == 0)
					motion.bAiming = false;
				else
				if (ActiveWeapon != null)
    				if (ActiveWeapon.nType == EWeaponType._GRENADE)
    					motion.bAiming = false;
    				else
    				if (ActiveWeapon.nType == EWeaponType._HEAVY
    				||  !ActiveWeapon.IsAimEnabled())
    					motion.bAiming = false;
				// Aiming is cleared on every path here, so ReloadState never hands over to
				// AimState.
				motion.bAiming = false;
			}
		}
	}

    void StartMakingStepNoise()
    {
		// Guards against scheduling StepDone twice.
		if (!bMakingStepNoise)
		{
			bMakingStepNoise = true;
			// The first step sounds immediately rather than after one interval.
			StepDone();
			
			if(Anims!=CharacterAnims)
				CharacterAnims.SetupAnims(motion,ActiveWeapon);

			float fStepDuration = CharacterAnims.GetLength(BaseAnimations.A_FORWARD) / 2;

			if (fStepDuration < 0.001F)
				fStepDuration = 0.3f;
            
			// Later assignments win, so the order of priority is crawl, then sprint, then duck,
			// then walk.
			fStepDuration = m_fStepDurationWalk;
            if (bDucking)
                fStepDuration = m_fStepDurationDuck;
            if (m_bIsSprintActive)
                fStepDuration = m_fStepDurationRun;			
			if (bCrawling)
				fStepDuration = m_fStepDurationCrawl;
				
			CallMethodEvery("StepDone", fStepDuration);
		}
    }

    void StopMakingStepNoise()
    {
		if (bMakingStepNoise)
		{
			bMakingStepNoise = false;
			DisableCallMethod("StepDone");
		}
    }


	void StepDone()
    {
        if ( IsRolling() || IsSlomoJumping() )
            return;

	    boolean bInWaterSound = false;

		// When sprint toggles, the repeating StepDone call is rescheduled with the new interval,
		// using the same priority as StartMakingStepNoise.
		if (m_bIsSprintActiveLastStepState != m_bIsSprintActive) {
			m_bIsSprintActiveLastStepState = m_bIsSprintActive;
			
			DisableCallMethod("StepDone");

			float fStepDuration = m_fStepDurationWalk;
            if (bDucking)
                fStepDuration = m_fStepDurationDuck;
            if (m_bIsSprintActive)
                fStepDuration = m_fStepDurationRun;			
			if (bCrawling)
				fStepDuration = m_fStepDurationCrawl;
				
			CallMethodEvery("StepDone", fStepDuration);
			
		}		
	    final ControlObject cParent = GetParent();

		// The water sound is used only when in water with sinking enabled and not standing on a
		// lift platform.
		if (! (  
				(!bInWater || bSinkingDisabled) 
		      ||(cParent instanceof LiftPlatformBase) ))
	    {
			bInWaterSound = true;
	    } 
		
	    if (!bInWaterSound) 
	    {            
			if (motion.iSpeed == 5)
				motion.iSpeed = 4;

            if (motion.nClimbing==1)
            {
                final Ladder cLadder = CheckForLadderObject();
                if (cLadder!=null)
                    PlayStepSound(motion, cLadder.eMaterial.nValue);
                else 
                    PlayStepSound(motion, 2);
            }
            else
                PlayStepSound(motion, nStandingOnMaterial);
	    } 
	    else 
	    {
	    	PlayStepSound(motion, 9);
	
	    	float fWaterLevel = GetModule().GetWaterLevel();
	
			final Vector vWaterFXPos = GetPositionVectorVolatile();
	    	// The effect keeps the player's X and Z but sits at the water surface.
	    	vWaterFXPos.fY	= fWaterLevel;
			ExecuteFX("FXWaterStep", vWaterFXPos, Vector.Up);
	    }

        // Speeds 4 and 5 share one sound path. The noise level is entry 5 while sprinting and
        // entry 4 otherwise.
        if (motion.iSpeed != 5
        && motion.iSpeed != 4)
                MakeNoise(aStepVirtualNoise[motion.iSpeed], 1); 	
		else if(m_bIsSprintActive)
				MakeNoise(aStepVirtualNoise[5], 1); 
		else
				MakeNoise(aStepVirtualNoise[4], 1); 

    }

	void CheckHomoErectus()
	{
	 	final float fCurTime = GetTime();

	 	// Limits the stance probe to once per fProbeInterval, 0.1 s by default.
	 	if (fCurTime - fLastProbe <= fProbeInterval)
	 		return;

		fLastProbe = fCurTime;

		HomoErectus();
	}

	// stand up to the highest stance that still fits under the ceiling
	void HomoErectus()
	{
		if (motion.iSpeed >= 4)
			return;

 		final byte iSpeed = GetSpeedFromKeyState();  

 		// Only raises the stance; it never lowers it.
 		if (iSpeed <= motion.iSpeed)
 			return;
 		
		// Height gain to the wanted stance, less 5. Going from index 1 (40) to index 3 (130) gives
		// 85.
		final Vector vMove = new Vector(0.0F, fEllipsoidHeight[iSpeed] - fEllipsoidHeight[motion.iSpeed], 0.0F);

		vMove.fY -= 5.0f;

		final Vector vOldMove = new Vector(vMove);

		final Vector vEllipsoid = GetEllipsoid();
		final Vector vPos = GetPosition();

		// The probe uses a 4-narrower, 5-raised ellipsoid so nearby walls do not block the upward
		// sweep.
		SetEllipsoid(vEllipsoid.fX - 4, vEllipsoid.fY, vEllipsoid.fZ + 5.0f);

		MoveByEllipsoidPure(vMove); 

		SetEllipsoid(vEllipsoid.fX, vEllipsoid.fY, vEllipsoid.fZ);

		// The ellipsoid and position are restored, so the probe never moves the player.
		SetPositionWorld(vPos);

		boolean bCanErectus = Math.abs(vMove.fY - vOldMove.fY) < 0.1f;

		if (!bCanErectus)
		{
			// Picks the highest intermediate stance whose height fits the free space. Climbing 50
			// from height 40 fits 90, which is below 130, so index 3 is skipped. If nothing fits,
			// the stance is left unchanged.
			for (int i = iSpeed - 1; i > motion.iSpeed; i--)		
				if (vMove.fY + vEllipsoid.fY >= fEllipsoidHeight[i])
				{
					motion.iSpeed = (byte) i;
					UpdateMotion();                                     
					return;
				}
		}	
		else{
			motion.iSpeed = iSpeed;
			UpdateMotion();
		}

	}

	void PlayerJump()
	{
		// A very large fall-speed cap so the jump and the fall are not clipped.
		SetMaxFallSpeed(new Vector(0.0F, -65000.0F, 0.0F));
		SetFallSpeed(new Vector(0.0F, 0.0F, 0.0F));
		Vector vJumpDir = new Vector(Vector.Up);

		Vector vPos = GetPosition();
		vPos.fY += 10;
		Vector vEnd = GetPosition();
		vEnd.fY -= 10000;

		if(GetPhysicsType() != 9)
		{
			Collision cColl = TraceForCollision(vPos, vEnd, null);

			// On a surface steeper than fJumpAngleThreshold, the jump goes along the surface
			// normal instead of straight up.
			if(cColl != null && cColl.vNormal.Dot(Vector.Up) < fJumpAngleThreshold)
			{
				vJumpDir = new Vector(cColl.vNormal);
				vJumpDir.Normalize();
			}
		}

		float fJumpForwardMul = 0.0f;
		float fJumpStopMul = 0.0f;

		if (GetPhysicsType() == 9)
		{
			fJumpForwardMul	= _ODE_JUMP_FORWARD_MUL;
			fJumpStopMul = _ODE_JUMP_STOP_MUL;
		}
		else
		{
			fJumpForwardMul = _JUMP_FORWARD_MUL;
			fJumpStopMul = _JUMP_STOP_MUL;
		}

		Vector vMove = new Vector(0.0f, _CHECK_CEILING_DISTANCE, 0.0f);
		Vector vOldMove = new Vector(vMove);
		Vector vEllipsoid = GetEllipsoid();

		Vector vOldPos = GetPosition();
		SetEllipsoid(vEllipsoid.fX-4.0f,  vEllipsoid.fY, vEllipsoid.fZ + 5.0f);

		MoveByEllipsoidPure(vMove);
		SetEllipsoid(vEllipsoid.fX,  vEllipsoid.fY, vEllipsoid.fZ);
		SetPositionWorld(vOldPos);

		float fCeilingModifier = 1.0f;

		// Jump strength scales with the free room overhead. If 40 of a 100 probe is free, the
		// strength is 0.4.
		if (Math.abs(vMove.fY - vOldMove.fY) > 0.1f)
			fCeilingModifier = vMove.fY / _CHECK_CEILING_DISTANCE;



		if(motion.IsMovingLinear())
			vJumpDir.Mul(JUMP_STRENGTH * fCeilingModifier * fJumpForwardMul);		
		else
			vJumpDir.Mul(JUMP_STRENGTH * fCeilingModifier * fJumpStopMul);

		// LONG_JUMP above 1 widens and flattens the jump. A value of 2 doubles X and Z and halves
		// Y.
		if (LONG_JUMP > 1.0F) 			
			Jump(new Vector(vJumpDir.fX * LONG_JUMP, vJumpDir.fY / LONG_JUMP, vJumpDir.fZ * LONG_JUMP));
		else
		Jump(vJumpDir);

		if (nRenderMode == 0)
		{
			if(motion.IsMovingLinear())
				Anims.Play(BaseAnimations.A_JUMP_FORWARD);
			else
				Anims.Play(BaseAnimations.A_JUMP);
		}
     	
		// These flags drive the post-jump ground check in OnPhysicsUpdate and OnODEPostUpdate.
		m_bJustJumping = true;
		m_bJump = true;
		m_bCheckIsJumpStarted = true;
	}

	void PlayerJumpOffLadder()
	{
		m_bJumpingOffLadder = true;
		SetMaxFallSpeed(new Vector(0.0F, 0.0F, 0.0F));
		SetFallSpeed(new Vector(0.0F, 0.0F, 0.0F));

		Ladder cLadder = CheckForLadderObject();

		if(cLadder != null)
		{
			Vector vDirToLadder = GetPosition().Sub2(cLadder.GetPosition());
			vDirToLadder.Normalize();
			// Pushes the player straight away from the ladder at strength 750.
			Vector vJump = vDirToLadder.Mul2(750);
			
			Jump(vJump);

			if (nRenderMode == 0)
			{
				if(motion.IsMovingLinear())
					Anims.Play(BaseAnimations.A_JUMP_FORWARD);
				else
					Anims.Play(BaseAnimations.A_JUMP);
			}
		}
     	
		// The jump flags are set even when no ladder was found.
		m_bJustJumping = true;
		m_bJump = true;
		m_bCheckIsJumpStarted = true;
	}

	void CheckAmIReallyFlyingAfterJump()
	{
		// The check only applies in physics environment 1.
		if (GetPhysicsEnv() != 1)
			return;
		
		SetFallSpeed( new Vector( 0.0f, 0.0f, 0.0f ) );
		StepDone();

		// end the jump without camera bump or slowdown, then restore the flags
		boolean bOldCameraBump = m_bCameraBumpOnEndOfJump;
		boolean bOldSlowDown = m_bSlowDownOnEndOfJump;
		m_bCameraBumpOnEndOfJump = false;
		m_bSlowDownOnEndOfJump = false;
		EndOfJump();
		m_bCameraBumpOnEndOfJump = bOldCameraBump;
		m_bSlowDownOnEndOfJump = bOldSlowDown;
		
		UpdateMotion();
		CheckVehicle();   
		if (GetPhysicsType() == 9)
			SetODEGWStateBParam1(false);// brak kontaktu z ziemi
	}


	void OnPhysicsUpdate(float fAbsoulteTime, float fSimInterval) 
	{
		// For physics types other than 9, the ground check runs on the first physics update after
		// the jump. Type 9 leaves the flag for OnODEPostUpdate.
		if (m_bCheckIsJumpStarted)
			if (GetPhysicsType() != 9)
			{
				CheckAmIReallyFlyingAfterJump();
				m_bCheckIsJumpStarted = false;
			}
		
		if(motion.IsClimbing())
			CheckClimbLeave();
		else if(sCurrentState.equals("FreehandState"))
			CheckClimbEnter();			
	}	

	void OnODEPostUpdate()
	{
		// The first post-update after the jump only arms the delayed check, so it runs one ODE
		// step later.
		if (m_bCheckIsJumpStarted)
		{
			m_bDelayedCheckIsJumpStarted = true;
			m_bCheckIsJumpStarted = false;
		}
		else if (m_bDelayedCheckIsJumpStarted)
		{
			CheckAmIReallyFlyingAfterJump();
			m_bDelayedCheckIsJumpStarted = false;
		}
	}

	///////////////////////////
	// Computes the grenade throw start and end positions; for alternate fire (bAlternateFire=true)
	// they are blended with the alternate positions by throw strength.
	// An unstarted grenade is moved along the throw path; the world end position is returned.
	//
	
	Vector CalcGrenadeStartPos(final Bullet grenade, final byte byMotionSpeed, boolean bAlternateFire)
	{
		// default start positions
		Vector startPos = aGrenadeThrowStartPosNormal[byMotionSpeed];
		Vector moveAndEnd = aGrenadeThrowEndPosNormal[byMotionSpeed];
		
		if(bAlternateFire)
		{
			// A strength of 10 maps to 0 (alternate positions) and 13 maps to 1 (normal
			// positions). For example, 11.5 gives 0.5; values outside that range are clamped.
			final float fInterpolator = (m_fGrenadeThrowStrength - 10.0f) / 3.0f;
		
			float fTmpInterpolator = 0f;

			if(fInterpolator > 1.0f)
			{
				fTmpInterpolator = 1.0f;
			}
			else if(fInterpolator < 0.0f)
			{
				fTmpInterpolator = 0.0f;
			}
			else
			{
				fTmpInterpolator = fInterpolator;
			}
		
			Vector vTmp0 = new Vector(aGrenadeThrowStartPosAlt[byMotionSpeed]);

			vTmp0.fX = (1.0f - fTmpInterpolator) * vTmp0.fX + fTmpInterpolator * startPos.fX;
			vTmp0.fY = (1.0f - fTmpInterpolator) * vTmp0.fY + fTmpInterpolator * startPos.fY;
			vTmp0.fZ = (1.0f - fTmpInterpolator) * vTmp0.fZ + fTmpInterpolator * startPos.fZ;
			startPos = vTmp0;

			vTmp0 = new Vector(aGrenadeThrowEndPosAlt[byMotionSpeed]);

			vTmp0.fX = (1.0f - fTmpInterpolator) * vTmp0.fX + fTmpInterpolator * moveAndEnd.fX;
			vTmp0.fY = (1.0f - fTmpInterpolator) * vTmp0.fY + fTmpInterpolator * moveAndEnd.fY;
			vTmp0.fZ = (1.0f - fTmpInterpolator) * vTmp0.fZ + fTmpInterpolator * moveAndEnd.fZ;
			moveAndEnd = vTmp0;
		}

		startPos = PointLocalToWorld(startPos);
		moveAndEnd = PointLocalToWorld(moveAndEnd);

		if(grenade != null && !grenade.IsStarted())
		{
			// The sweep can shorten the move, so the returned end point is where the grenade
			// actually stopped.
			moveAndEnd.Sub(startPos);
			grenade.SetPositionWorld(startPos);
			grenade.MoveByEllipsoidPure(moveAndEnd);
			moveAndEnd.Add(startPos);
		}
		
		return moveAndEnd;		
	}

	public Vector GetFireOrigin() 
	{
		if (ActiveWeapon==null)
			return GetBoneJointPos((byte) 2);                  

		if (ActiveWeapon.nType == EWeaponType._GRENADE)
        {
            return CalcGrenadeStartPos(ActiveWeapon.cBullet, motion.iSpeed, ActiveWeapon.bSecondaryMode);
        }

		if (nRenderMode == 1) 
			return Camera.GetPosition();

		Vector vPos = new Vector(GetPosition());
		// Ground position plus the eye height for the stance plus the barrel dummy height.
		vPos.fY+=CameraPlayer.fFPPHeightDef[motion.iSpeed];
		vPos.fY+=HandsAnims.GetBarrelDummyPos().fY;

		return vPos;
	}

	Vector GetWeaponBarrelPos()
	{
		if (nRenderMode == 1) 
		{
			Vector vBarrelPos = ((FPPHands) HandsAnims.cMesh).GetBarrelWorldPos();
			return vBarrelPos;
		}
		return ActiveWeapon.PointWorldToLocal(ActiveWeapon.vBarrelElementPos);
	}
	
	public Vector GetAimDir()
	{
		float fAngle;
		if (Camera == null)  
			fAngle = fAimAngleY;
		else
			fAngle = Camera.AimAngleCameraToWeapon();

		if(bDeletedInEngine)
			CrashLog("Player deleted from engine\n");
		

		Vector v = GetForwardVector();
        Vector vPlayerUp = new Vector(Vector.Up);

		// Pitches the forward vector by fAngle: 0 gives forward and pi/2 gives up.
		v.Mul((float) Math.cos(fAngle));
		vPlayerUp.Mul((float) Math.sin(fAngle));
		v.Add(vPlayerUp);

		if(ActiveWeapon != null && Camera != null)
		{
			if ( (nRenderMode == 1 
				  && (ActiveWeapon.nType == EWeaponType._HEAVY && ActiveWeapon.nInvIndex != 15)
				  || (ActiveWeapon.nType == EWeaponType._GRENADE ) ) )
			{
				// Threshold 0.1 rad is about 5.7 degrees.
				float fAngle2 = (float) Math.acos(Camera.GetForwardVector().Negate2().Dot(v));

				// fall back to the camera direction when it differs noticeably from the aim direction
				if(Math.abs(fAngle2) > 0.1f)
					return Camera.GetForwardVector().Negate2();
			}
		}	 
		
		return v;	
	}

public Vector GetFireDir()
{
	Vector v = GetAimDir();
	
	// Each offset component is (RandomFloat(2)-1) times fCurrentAccuracy/100, so accuracy 5 gives
	// a factor of 0.05. Normalizing first keeps the spread independent of the aim vector's length;
	// normalizing again returns a unit direction.
	Vector vDev = new Vector((RandomFloat(2)-1)*fCurrentAccuracy/100f, (RandomFloat(2)-1)*fCurrentAccuracy/100f, (RandomFloat(2)-1)*fCurrentAccuracy/100f);
	v.Normalize();
	v.Add(vDev);
	v.Normalize();

	// The default branch of ExecuteFXBarrel reads this to aim the beam effect; a zero-length value
	// falls back to the beam's default orientation.
	m_vLastFireDir.Set(v);
	
	return v;
}

void DeactivateLight()
{
	DisableCallMethod(METHOD_DeactivateLight);
	if(cLightWeapon != null)
		cLightWeapon.EnableDynLight(false);
}

void ExecuteFXBarrel(String sFXName)
{
	switch(nRenderMode)
	{
		case 1: // first-person hands
		{
			// Cancel the pending switch-off from an earlier shot, so a rapid second shot keeps the
			// light for its full fShootLightTime.
			DisableCallMethod(METHOD_DeactivateLight);
			
			if(cLightWeapon !=  null && ActiveWeapon !=  null)
			{
				cLightWeapon.EnableDynLight(true);
				Vector vScale = cLightWeapon.GetScale();
				cLightWeapon.SetScale(ActiveWeapon.fShootLightScale/vScale.fX, ActiveWeapon.fShootLightScale/vScale.fY, ActiveWeapon.fShootLightScale/vScale.fZ);
				cLightWeapon.SetColor(ActiveWeapon.vShootLightColor.fX, ActiveWeapon.vShootLightColor.fY, ActiveWeapon.vShootLightColor.fZ);
				
				cLightWeapon.SetPosition(((FPPHands)HandsAnims.cMesh).GetBarrelWorldPos());
				ExecuteFX(HandsAnims.cMesh, HandsAnims.GetBarrelDummyName(), sFXName, new Vector(0, 0, 0));

				CallMethodIn(METHOD_DeactivateLight, fShootLightTime);
			}
			break;
		}
		case 2:
		{
			break;
		}	
		default:
		{
			m_vFXBarrelPos.Set(Vector.Zero);
			ExecuteFX(ActiveWeapon, "Barrel", sFXName, m_vFXBarrelPos);

			if(ActiveWeapon !=  null)
			{
				m_vFXBarrelPos.Set(Vector.Zero);
				ExecuteFX(ActiveWeapon, "Barrel", sFXName, m_vFXBarrelPos);
				
				if(ActiveWeapon !=  null)
				{
					if(m_vLastFireDir.Len2() > 0)
						ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos, ActiveWeapon.VectorWorldToLocal(m_vLastFireDir));
					else
						ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
				}
			}			
			
			break;
		}
	}
}

void ExecuteFXBarrel(ControlObject oAttType_, String sFXName)
{
	switch(nRenderMode)
	{
		case 1: // first-person hands
		{			
			oAttType_.ExecuteFX(HandsAnims.cMesh, HandsAnims.GetBarrelDummyName(), sFXName, new Vector(0, 0, 0));
			ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
			
			break;
		}
		case 2:
		{
			break;
		}	
		default:
		{
			oAttType_.ExecuteFX(ActiveWeapon, sFXName, ActiveWeapon.vBarrelElementPos);
			ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
			
			break;
		}
	}
}

///////////////////////////////////////////////////////////////////////////

void MessageWeapon(int nState) // Odebranie komunikatu od Broni
{
	// The state bits are tested independently, so one message can carry several. They are handled
	// in the order 1, 4, 2, 0x20.
	if((nState & 1) != 0) // Broñ uaktywniona
	{
		if(IsImplantActive(ImplantSystem._IMPLANT_SLOMO))
			GetImplantSlomo().Speedup();
		
		if(nCameraGameMode != 0)
		{
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Stop(Anims.ROOT_BONE);
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}
		else if(ActiveWeapon !=  null && ActiveWeapon.nType == EWeaponType._KNIFE)
		{
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}

		if(!ChromeGame.bFilms)
		{
			// odstrzel recoil
			float fEffectiveRecoil = (ActiveWeapon !=  null)?ActiveWeapon.fRecoilShiftChange:0f;
			if(IsImplantActive(ImplantSystem._IMPLANT_MUSCLE_IMPROVER))
				fEffectiveRecoil *= ImplantStrength._DAMAGE_RECOIL_MULT;			
			
			float fVShift = (RandomFloat(0.5f) + 0.5f)*((ActiveWeapon !=  null)?ActiveWeapon.vRecoilShift.fY:0f)*fEffectiveRecoil;
			
			// If this shot would push accumulated vertical recoil past fMaxRecoil either way, its
			// direction is flipped. Example: fY 0.2 plus a shift of 0.1 gives 0.3 > 0.25, so the
			// shift becomes -0.1 and fY ends at 0.1.
			if((vRecoilTranslation.fY + fVShift) > fMaxRecoil) 
				fVShift *= -1.0f;		
			
			if((vRecoilTranslation.fY + fVShift) < -fMaxRecoil) 
				fVShift *= -1.0f;		
			
			RotateV(fVShift);
			
			float fHShift = (RandomFloat(0.5f) + 0.5f)*((ActiveWeapon !=  null)?ActiveWeapon.vRecoilShift.fX:0f)*fEffectiveRecoil;

			// Horizontal kick is capped by the vertical one, including a flipped negative value,
			// before its sign is randomized.
			if(fHShift > fVShift) 
				fHShift = fVShift;
			
			if(RandomFloat(1) > 0.5f)
				fHShift *= -1.0f;
			RotateH(fHShift);
			
			// The total is kept so ProcessOnFrame can rotate the view back once firing stops.
			vRecoilTranslation.Add(new Vector(fHShift, fVShift, 0));
			
			if(ActiveWeapon !=  null)
				fCurrentAccuracy += ActiveWeapon.GetRecoilAccChange();
		}
		
		boolean bThrowingGrenade = (ActiveWeapon !=  null && ActiveWeapon.nType ==  EWeaponType._GRENADE);
		StartThrowingGrenade(bThrowingGrenade);
	}

	if((nState & 4) != 0)
	{
		boolean bThrowingGrenade = (ActiveWeapon !=  null && ActiveWeapon.nType == EWeaponType._GRENADE);

		if(bThrowingGrenade && nCameraGameMode ==  0)
		{
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}

		StopThrowingGrenade();

		nFiring = 0;
		UpdateState();
	}

	if((nState & 2) != 0)
	{
		// Broñ deaktywowana
		nFiring = 0;
		UpdateState();
	}

	if((nState & 0x20) != 0)
	{
		if(ActiveWeapon instanceof WeaponGrenade && HandsAnims !=  null && HandsAnims.cMesh != null)
			((FPPHandsGrenade)HandsAnims.cMesh).ShowGrenade();

		nFiring = 0;
		StopThrowingGrenade();
		UpdateState();
	}
}

///////////////////////////////////////////////////////////////////////////

void SetGrenadeMoveFromAnim(int nAnimID)
{
	// zaokrglone do inta (z powodu int checkStartFrame, checkEndFrame)
	int internalAnimID = Anims.Anims[nAnimID];
	int checkStartFrame = -1;
	int checkEndFrame = -1;
	if(internalAnimID >= 0)
	{
		float firstFrame = GetFirstFrame( internalAnimID );
		float lastFrame = GetLastFrame( internalAnimID );
		// The phases are fractions of the animation, truncated to whole frames. Example: frames
		// 10..30 with phase 0.25 give frame 15. A missing animation leaves -1, and the hand is
		// then sampled at its current frame.
		checkStartFrame = (int)(firstFrame + _GRENADE_TRAJECTORY_CHECK_START_PHASE * (lastFrame - firstFrame));
		checkEndFrame = (int)(firstFrame + _GRENADE_TRAJECTORY_CHECK_END_PHASE * (lastFrame - firstFrame));
	}
	// This moves the animation's current frame; after the method runs it sits at the end-check
	// frame.
	if(checkStartFrame >= 0)
		SetFrame( Anims.Anims[nAnimID], checkStartFrame, -1 ); 
	GetElementPos(nRightHandID, m_vGrenThrowCheckStart);
	m_vGrenThrowCheckStart = PointWorldToLocal(m_vGrenThrowCheckStart);
	
	if(checkEndFrame >= 0)
		SetFrame( Anims.Anims[nAnimID], checkEndFrame, -1 );
	GetElementPos(nRightHandID, m_vGrenThrowCheckEnd);
	m_vGrenThrowCheckEnd = PointWorldToLocal(m_vGrenThrowCheckEnd);
}

void CheckGrenadeThrowPos() 
{
}

public float GetVisibilityRangeFactor(ChromeActor cObserver)
{
	// motion.iSpeed must be a valid index here. SetVisibilityFactor ignores out-of-range indices.
	float fFactor = m_aVisibilityFactors[motion.iSpeed];

	return fFactor;
}

public float GetVisibilityRangeThreshold(ChromeActor cObserver)
{
	// cloak ma prioryet
	if(m_bCloaking)
	{
		if(motion.IsMovingLinear())
			return m_fVisibilityRangeCloakedMoving*ChromeGame.GetCloakingDeviceDiffLevelMult();
		else 
			return m_fVisibilityRangeCloaked*ChromeGame.GetCloakingDeviceDiffLevelMult();
	}
	else if(bCamouflage && (ActiveWeapon ==  null || ActiveWeapon instanceof WeaponHands))
	{
		// Camouflage counts only with no weapon or bare hands, and only when not cloaked.
		return m_fVisibilityRangeUnarmed * m_aVisibilityFactors[motion.iSpeed];			
	}
	else
		return super.GetVisibilityRangeThreshold(cObserver);
}

public void SetCamouflage(boolean blocalCamouflage)
{
	bCamouflage = blocalCamouflage;
}

public void SetVisibilityFactor(int iMotionState, float fValue)
{
	if(iMotionState >= 0 && iMotionState < m_aVisibilityFactors.length)
		m_aVisibilityFactors[iMotionState] = fValue;	
}
public float GetShootVisibilityFactor(ChromeActor cObserver)
{
	// sprawdzanie porzdku przemieszczenia gracza wzgldem obserwatora
	GetSpeed(m_vShootVisSpeed);
	float fSpeedFactor = 0f;
	float fSpeed = m_vShootVisSpeed.Len();
	// Speeds of 0.1 or less count as standing still, giving the best factor of 1.
	if(fSpeed > 0.1f)
	{
		// sprawdzanie kotu miedzy kierunkiem ruchu a kierunkiem spojrzenia bota
		// zak cosinusa: 0deg -> 0, 90deg -> 1
		
		GetPosition(m_vShootVisObsDir);
		m_vShootVisObsDir.Sub(cObserver.GetPositionVectorVolatile());
		m_vShootVisObsDir.Normalize();
		m_vShootVisObsDir.CrossStatic(Vector.Up, m_vShootVisPrep);
		m_vShootVisPrep.Normalize();
		m_vShootVisSpeed.Mul(1f/fSpeed);
		// Dividing by fSpeed and multiplying back gives the speed component across the observer's
		// line of sight. Example: sideways speed at half of aMotionVelocity[5] gives a factor of
		// 0.5.
		float fPrepSpeedLen = Math.abs(m_vShootVisSpeed.Dot(m_vShootVisPrep)*fSpeed);

		// im mniej tym lepiej dla gracza
		fSpeedFactor = 1.0f - fPrepSpeedLen/aMotionVelocity[5];		// 0 - pelna predkosc, 1 - zero		
		if(fSpeedFactor < 0.0f)
			fSpeedFactor = 0.0f;
		else if(fSpeedFactor > 1.0f)
			fSpeedFactor = 1.0f;
	}
	else
		fSpeedFactor = 1.0f;

	float fRet =  	m_fShootVisibilityMotionStateImportance*m_aShootVisibilityFactors[motion.iSpeed] +
					m_fShootVisibilityVelocityImportance*fSpeedFactor +
					(AmIFlying()?0.0f:m_fShootVisibilityJumpImportance);
	// A weighted average of the three terms; the three importances must not sum to zero. The jump
	// weight is added only when AmIFlying() is false.
	fRet /= m_fShootVisibilityMotionStateImportance+m_fShootVisibilityVelocityImportance+m_fShootVisibilityJumpImportance;
	
	if(fRet < 0.0f)
		fRet = 0.0f;
	else if(fRet > 1.0f)
		fRet = 1.0f;
	
	return fRet;		
}

public float GetHitChanceMult(ChromeActor cShooter)
{
	return m_aHitChanceMults[motion.iSpeed];
}
void StartThrowingGrenade(boolean bStart)
{
	m_bIsThrowingGrenade = bStart;
	// Only secondary fire (nFiring 2) charges a throw. Charging starts at 7 and is polled every
	// 0.1 s.
	if(m_bIsThrowingGrenade && nFiring ==  2)
	{
		m_fGrenadeThrowStrength = 7.0f;
		DisableCallMethod(METHOD_CheckStopThrowingGrenade);
		CallMethodIn(METHOD_CheckStopThrowingGrenade, 0.1f);
	}
}

void CheckStopThrowingGrenade()
{
	// Each 0.1 s tick adds 0.75. From 7 it reaches 14.5 after ten ticks and 15.25 on the eleventh,
	// which the next tick clamps to 15.
	if(m_fGrenadeThrowStrength < 15.0f)
	{
		// This cast requires the instance to be a PlayerHUD.
		HUDCompPlayer cHud = (HUDCompPlayer)((PlayerHUD)this).HUD.aHUDComponent[1];

        m_fGrenadeThrowStrength += 0.75f;
        cHud.SetGrenadeThrowStrength(m_fGrenadeThrowStrength);
	}
	else
		m_fGrenadeThrowStrength = 15.0f;

	// Polling continues while the fire input is held. Release hides the meter and ends the throw.
	if(nFiringState !=  0)
	{
		DisableCallMethod(METHOD_CheckStopThrowingGrenade);
		CallMethodIn(METHOD_CheckStopThrowingGrenade, 0.1f);
	}
	else
	{
		// gracz odpuci przycisk myszy - wysyamy sygna wystrzau
		HUDCompPlayer cHud = (HUDCompPlayer)((PlayerHUD)this).HUD.aHUDComponent[1];
		cHud.HideGrenadeThrowStrength();
		StopThrowingGrenade();
	}
}
void StopThrowingGrenade()
{
	m_bIsThrowingGrenade = false;
}

public float GetGrenadeThrowStrength()
{
	return m_fGrenadeThrowStrength;
}

void ChangeWeapon(Weapon weapon)
{
	if(sCurrentState.compareTo("AimState") == 0)
	{
		// Aiming is cancelled and the view restored before leaving AimState, so the weapon change
		// never starts from it.
		ActionAimingStop(); // najpierw cancel aimingu
		RestoreViewAfterAiming();
		SetState("FreehandState");
	}
 	LogD("\n");
	
	super.ChangeWeapon(weapon);
	
	// ChangeWeaponState reads this to know which weapon to bring up.
	WeaponToUse = weapon;
	SetState("ChangeWeaponState");
}

void UseWeapon(Weapon weapon) 
{
	if(sCurrentState.compareTo("AimState") == 0)
	{
		RestoreViewAfterAiming();
		SetState("FreehandState");
	}

	super.UseWeapon(weapon);
	
	if(HandsAnims !=  null && HandsAnims.cMesh != null)
	{
		HandsAnims.cMesh.EnableRendering(false);
		HandsAnims.cMesh.SetFlag(4);
		HandsAnims.Unlock();
	}
	
	Class cClass = ActiveWeapon != null?ActiveWeapon.getClass():GetWeaponClassIfActiveWeaponNull();
	if(cClass == null)
	{
		LogD(" klasa broni == null\n");
		
		return;
	}
	
	int nWeaponHandIndex = FindWeaponByName(cClass);
	// When no hands model is found, HandsAnims keeps the previous weapon's hands.
	if(nWeaponHandIndex == -1)
		CrashLog("Nie ma modelu FPP dla broni <" + cClass.getName() + ">!!!\n");
	else
		HandsAnims = aWeaponHands[nWeaponHandIndex];
	
	if(nRenderMode != 0)
	{
		Anims = HandsAnims;

		if(HandsAnims != null && HandsAnims.cMesh != null)
		{
			// przeswituj cloaking
			((FPPHands)HandsAnims.cMesh).SetCloaking(m_bCloaking);
			((FPPHands)HandsAnims.cMesh).SetTermovision(IsImplantActive(ImplantSystem._IMPLANT_TERMOVISION_SYSTEM));
			HandsAnims.cMesh.EnableRendering(true);
			HandsAnims.cMesh.ClearFlag(4);
			if(HandsAnims.cMesh instanceof FPPHandsGrenade)
			{
				((FPPHandsGrenade)HandsAnims.cMesh).ShowGrenade();
			}
		}
	}
	
	if(ActiveWeapon != null)
	{
		// The world weapon model is drawn only in render mode 0. Other modes show the hands mesh.
		ActiveWeapon.EnableRendering(nRenderMode == 0);
	}
}

Class GetWeaponClassIfActiveWeaponNull()
{
	return GetInbornWeaponClass();
}

void WeaponThrowAway()
{
	// Captured before the base call so the discarded weapon is excluded from the replacement
	// choice.
	Weapon cExcludeWeapon = ActiveWeapon;
	super.WeaponThrowAway();
	ChangeWeapon(GetBestWeapon(cExcludeWeapon));
}

void WeaponGrenadeThrown()
{
	if(HandsAnims.cMesh instanceof FPPHandsGrenade && !(((ChromeModule)GetModule()).bMovieView))
		((FPPHandsGrenade)HandsAnims.cMesh).HideGrenade();
}
void WeaponAnnihilate(Weapon cToAnnihilate)
{
	if(cToAnnihilate != null)
	{
		cInventory.RemoveInvObject(cToAnnihilate);
		
		if(cToAnnihilate == ActiveWeapon)
		{
			Weapon newWpn = null;
			// single_shot skips the slot lookup once and is cleared. Fallback order: same
			// inventory slot, next weapon of the same type, previous weapon if still in the
			// inventory, best weapon.
			if(single_shot)
				single_shot = false;
			else
			{
				newWpn = (Weapon)cInventory.GetSpecificInvObject(ActiveWeapon.nInvIndex);
				if(newWpn == null)
					newWpn = GetNextWeapon(ActiveWeapon.nType);
			}

			if(newWpn ==  null)
			{
				if(PreviousActiveWeapon != null && cInventory.GetIndex(PreviousActiveWeapon) != -1)
					newWpn = PreviousActiveWeapon;
				else newWpn = GetBestWeapon();
			}

			ChangeWeapon(newWpn);
		}

		cToAnnihilate.DeactivateOnModuleAlways();
		// Deletion is deferred by 3 seconds.
		cToAnnihilate.CallMethodIn("delete", 3.0f);
	}
	UpdateMotion();
}

public void OnFrame()
{
	SuperOnFrame();
	ProcessOnFrame();
}

public void UpdateSlomo()
{
	ImplantSlomo cImplant = GetImplantSlomo();
	if(cImplant !=  null)
		cImplant.UpdateSlomo();	
}

public void SuperOnFrame()
{
	UpdateAVIMouseTimer();
	
	if(bNetIsOwner)
		CheckMotionKeys();

	UpdateSlomo();
	
	CheckCameraInWater();
	super.OnFrame();
}

void ProcessOnFrame()
{
	if(m_nOnFrameDelay != 0)
	{
		try
		{
			// A non-zero delay blocks this thread for that many milliseconds every frame.
			Thread.sleep(m_nOnFrameDelay);
		}
		catch(InterruptedException e)
		{
			LogR("INTERRUPTED");
		}
	}

	super.ProcessOnFrame();
	// doors open for the player as for the AI
	((ChromeModule) GetModule()).GetDoorControler().IsNearDoorable(this);

	CheckHomoErectus();
	
	if(!ChromeGame.bFilms && nFiring ==  0 && vRecoilTranslation.Len() > 0.0000000001f)
	{
		// The delta uses fAccuracyPrevTime as it stands before UpdateAccuracy runs later in this
		// method.
		float fTimeDelta = GetTime()-fAccuracyPrevTime;

		vCurRecoilTranslation.Set(vRecoilTranslation);
		// Each frame returns the fraction fRecoilReturnSpeed*dt of the remaining recoil, so it
		// decays geometrically. Example: speed 5 and dt 0.02 remove 10% per frame.
		vCurRecoilTranslation.Mul(fRecoilReturnSpeed*fTimeDelta);

		RotateH( -vCurRecoilTranslation.fX ); 
		RotateV( -vCurRecoilTranslation.fY );

		vRecoilTranslation.Sub(vCurRecoilTranslation);
	}

	BodyDeformAimAtH();
	BodyDeformAimAtV();
	
	if(cZoomer !=  null && Camera !=  null)
	{
		float fZoom = cZoomer.GetZoom();
		if(fLastZoom != fZoom)
		{
			Camera.SetZoom(fZoom);
	
			fLastZoom = fZoom;
		}
	}
	
	CheckIfFireChanged();

	FrameFinished();
		
	// Accuracy
	UpdateAccuracy();

	if(ActiveWeapon == null)
		UseWeapon(GetNextWeaponFromSlot((byte)0));
	
	//Breath Sound
	if(ActiveWeapon != null && (ActiveWeapon.nInvIndex == 9 || ActiveWeapon.nInvIndex == 10) && motion.bAiming)
	{
		// The breath sound plays only at the start of a cycle, not on low health, and at most
		// every 5 seconds.
		if (breathTime == 0 && !loHealth  && Math.abs(GetModule().GetTime() - fLastBreathSound) >= 5.0f)
		{
			GetModule().PlaySound("Data/Sounds/_player/oddech.wav");
			fLastBreathSound = GetModule().GetTime();
		}
		breathTime = Math.abs(GetModule().GetTime() - lastTime);
		// breathTime cycles from 0 to 10 seconds.
		if (breathTime > 10)
		{
			breathTime = 0;
			lastTime = GetModule().GetTime();
		}
		
		double v_rot = Math.sin(v_angle) * 0.0001f;
		double h_rot = Math.cos(h_angle) * 0.0005f;
		
		// iSpeed 2 damps sway to 0.1 and iSpeed 3 to 0.5.
		float motionCeofficient = 1;
		if (motion.iSpeed == 2)
			motionCeofficient = 0.1f;
		else if (motion.iSpeed == 3)
			motionCeofficient = 0.5f;
		
		v_rot *= timeCoefficient*motionCeofficient;
		h_rot *= timeCoefficient*motionCeofficient;
		float breathCoefficient = 0;
		// Rises during the first 1.5 s and sinks between 3.7 and 5.3 s, fading linearly. Example:
		// breathTime 0.5 gives 0.00025.
		if (breathTime > 0 && breathTime < 1.5f)
			breathCoefficient = 0.00025f*(1.5f - breathTime);
		else if (breathTime > 3.7f && breathTime < 5.3f)
			breathCoefficient = -0.00025f*(5.3f - breathTime);
		v_rot += breathCoefficient;
		
		RotateV((float)v_rot); 
		RotateH((float)h_rot);

		v_angle += 0.5f*breathTime;
		if (v_angle > 180)
			v_angle = 0;
		h_angle += 1.5f*breathTime;
		if (h_angle > 180)
			h_angle = 0;
		
		// Sway strength ramps up while aiming and is capped at 1.
		timeCoefficient += 0.01f*breathTime;
		if (timeCoefficient > 1)
			timeCoefficient = 1;
	}
	
	// Auto-pickup is checked at most every 0.5 s. abs() also triggers it if the module clock goes
	// backwards.
	if(Math.abs(GetModule().GetTime() - m_fLastPickupCheck) >= 0.5f)
	{
		m_fLastPickupCheck = GetModule().GetTime();

		CheckAutoPickup();
	}
}

	void	CheckAutoPickup ( )
	{
		Collision stCollObjects = null;
		Vector vEnd, vStart = new Vector ( GetPositionVectorVolatile ( ) );
		// The trace runs from 100 above to 100 below the player, finding what the player stands
		// on.
		vStart.fY += 100.0f;
		vEnd = new Vector ( vStart.fX, vStart.fY - 200.0f, vStart.fZ );

		stCollObjects = TraceObjectsExclude ( vStart, vEnd, this );


		// On a hover vehicle every item within a fixed 500 is picked up. Elsewhere each item's own
		// fDefAutoPickupDistance applies. Both compare squared distances, e.g. 500 * 500 = 250000.
		if ( stCollObjects != null && stCollObjects.Obstacle instanceof HoverVehicle )
		{
			ControlObject[] lstOther;

			lstOther = GetObjectsInRadiusFromClass ( 500.0f, "InvObject" );

			if ( lstOther != null && lstOther.length > 0 )
			{
				InvObject obj;

				for ( int i = 0; i < lstOther.length; i ++ )
				{
					obj = (InvObject) lstOther[i];
					if ( obj != ActiveWeapon )
						if ( 500.0f * 500.0f >= obj.GetPosition ( ).Distance2 ( GetPosition ( ) ) )
							obj.AutoPick ( this );
				}

				return;
			}
		}
		else
		{
			ControlObject[] lstOther;

			lstOther = GetObjectsInRadiusFromClass ( 300.0f, "InvObject" );

			if ( lstOther != null && lstOther.length > 0 )
			{
				InvObject obj;

				for ( int i = 0; i < lstOther.length; i ++ )
				{
					obj = (InvObject) lstOther[i];
					if ( obj != ActiveWeapon )
						if ( obj.fDefAutoPickupDistance * obj.fDefAutoPickupDistance >= obj.GetPosition ( ).Distance2 ( GetPosition ( ) ) )
							obj.AutoPick ( this );
				}

				return;
			}
		}
	}

	void CheckIfFireChanged()
	{
		// A connection lock forces a release, so any firing in progress stops below.
		if( IsLockedByConnectionStatusManager() )
			nFiring = 0;


		if( nFiringState != nFiring )
		{
			// A request for the other fire mode while one is already firing is not honoured; the
			// request is pulled back to the mode in progress.
			if( ( nFiringState != 0 ) && ( nFiring != 0 ) )
			{
				nFiring = nFiringState;
			}
			else
			{
				m_bFireChanged = true;

				if( nFiring != 0 )
				{
					// Fire starts only in these three states; in any other state the request stays
					// pending.
					if((sCurrentState.compareTo("FreehandState") == 0) || (sCurrentState.compareTo("AimState") == 0) || (sCurrentState.compareTo("ClimbState") == 0) )
					{
						boolean bDuringGrenadeThrow = false;
						if( ActiveWeapon!= null && ActiveWeapon instanceof WeaponGrenade && m_bIsThrowingGrenade )
							bDuringGrenadeThrow = true;

						if( (ActiveWeapon!= null) && ActiveWeapon.IsFireEnabled() && !bDuringGrenadeThrow )
						{
							if( ActiveWeapon.IsReloadRequired() && ( m_bAutoReload==true ) && (bNetIsOwner) )
							{
								nFiring = 0;

								int nClipAmmo = ActiveWeapon.nAmmo;
								int nBackpackAmmo = ((PlayerHUD)this).GetTotalAmmoCount( ActiveWeapon );

								// With no crossbow bolts left anywhere while aiming, the aim
								// toggle is sent to both player and camera to leave aiming instead
								// of starting a reload.
								if( (ActiveWeapon instanceof WeaponCrossbow) && (nClipAmmo == 0) && (nBackpackAmmo == 0) && (sCurrentState.compareTo("AimState") == 0) )
								{
									CallOnInputKey( EGameControl.AIM_BY_TOGGLE, 0, 48 );
									Camera.CallOnInputKey( EGameControl.AIM_BY_TOGGLE, 0, 48 );

									bAimToggle = false;
								}
								else
								{
									ActionReloadingStart();
									UpdateState();
								}
							}
							else
							{
								nFiringState = nFiring;
								boolean bSecondary = ActiveWeapon.CanSecondaryFire() && nFiring == 2;

						// Reset the recoil translation vector
								Vector vRecoilTranslation = this.vRecoilTranslation;
								vRecoilTranslation.fY = vRecoilTranslation.fX = 0;

						// Fire method calling
								if( (ActiveWeapon.m_nFireMode & 0x01) == 0x01 && m_bExecutingTrigger == false )
								{
									ActiveWeapon.StartFire((byte)1, bSecondary);
									CallMethodIn( METHOD_StopFire, 0.0f );
								}
								else if( (ActiveWeapon.m_nFireMode & 0x02) == 0x02 && m_bExecutingTrigger == false )
								{
									ActiveWeapon.StartFire((byte)2, bSecondary);
								}
							}
						}
						else
							nFiring = 0;	// weapon dont fire
					}
				}
				else
				{
					nFiringState = 0;
					if (ActiveWeapon !=null)
						ActiveWeapon.StopFire ( );

					// An empty clip on release schedules AutoReload half a second later rather
					// than reloading straight away.
					if( ActiveWeapon != null && ActiveWeapon.nAmmo == 0 && ( ActiveWeapon.bAutoReload || nCurrentState != 1 ) && m_bAutoReload && bNetIsOwner )
					{
						nFiring = 0;
						CallMethodIn("AutoReload", 0.5f);
					}
				}
			}
		}
		else if( nFiringState == 0 && ActiveWeapon == null )
		{
			nFiringState = 0;
		}
	}

	public void	SwitchMode()
	{
		if( ActiveWeapon != null && ActiveWeapon.CanSwitchFireMode() )
		{
			ActiveWeapon.SwitchMode();
			GetHud().ShowFireMode( ActiveWeapon );
		}
	}

	void	StopFire()
	{
		nFiring = 0;
	}

	public void	DumpWeapon()
	{
		// Requires ActiveWeapon to be set. Mode 2 is labelled BURST, any other value SINGLE.
		CrashLog( " m_nFireMode  = (" + ActiveWeapon.m_nFireMode + ")  " + ( ActiveWeapon.m_nFireMode == 2 ? "BURST" : "SINGLE" ) );
		CrashLog( " nAIFireModes = " + ActiveWeapon.nAIFireModes );
		CrashLog( " nCurrentMode = " + ActiveWeapon.nCurrentMode );
		CrashLog( " nRoundShots  = " + ActiveWeapon.nRoundShots );
	}

	public void	AutoReload()
	{
		nFiring = 0;
		ActionReloadingStart();
		UpdateState();
	}


	public	class	FreehandState extends PlayerState
	{
		int nFrame = 0;

		public	void	OnEnter()
		{
			nCurrentState = 0;

			super.OnEnter();

			// Returning from a reload resumes aiming if the aim control is still held.
			if( sLastOtherState.compareTo("ReloadState") == 0 && bNetIsOwner && AmIAiming() )
			{
				ActionAimingStart();
				UpdateState();
			}

			// 9 is the type SetPhysicsODE stores.
			if ( GetPhysicsType ( ) == 9 )
				ODE_EnableODEGWAfterInputImpulse ( );
		}



		void	OnFrame()
		{
			SuperOnFrame ( );

			ProcessOnFrame ( );
		}



		void OnPostUpdate()
		{
			nFrame++;

			PlaceGun ( );

			// Triggers are checked only every third post-update.
			if( nFrame % 3 == 0 )
				CheckTriggers ( );
		}



		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if ( nKeyCode == 0 )
				return;

			ProcessZoomKeys ( nKeyCode, bKeyState, nKeyAscii );

			// Motion and state keys are consumed even while unable to act; only the motion update
			// is skipped.
			if ( ProcessMotionKeys ( nKeyCode, bKeyState, nKeyAscii ) )
			{
				if( bUnableToAct == false )
				{
					UpdateMotion ( );
				}

				return;
			}

			if ( ProcessStateKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
			{
				if ( bUnableToAct == false )
					UpdateMotion ( );
				return;
			}

			if ( bUnableToAct )
			{
				return;
			}


			if ( ProcessAimToggle ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;

			if ( ProcessWeaponChange ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;


			if( bKeyState == true && nKeyCode == EGameControl.SETFIREMODE )
			{
				SwitchMode();
				return;
			}


			// Presses are ignored with binoculars up, during a fade or in a movie; releases below
			// are always handled.
			if( bKeyState == true && cBinoculars == null && !((ChromeModule) GetModule ( )).bInFadeState && !bInMovie )
			{

				if ( nKeyCode == EGameControl.THROW_GRENADE )
				{
					if( CanFire ( ) == true )
					{
						if ( ActiveWeapon != null && ActiveWeapon.nType == EWeaponType._GRENADE )
						{
							nFiring |= 0x01;
							CallMethodIn( METHOD_StopFire, 0.0f );
						}
						else
						{
							// No grenade in hand: switch to the next weapon in slot 6. The fire
							// request is held for one second while the change runs.
							Weapon	cReqWeapon = GetNextWeaponFromSlot ( (byte) 6 );

							if( cReqWeapon != null )
							{
								WeaponToUse = cReqWeapon;
								ActionChangeWeaponState();
								nFiring |= 0x01;
								CallMethodIn( METHOD_StopFire, 1.0f );
								single_shot = true;
							}
						}
					}
					else
					{
						if( GetHud().m_bIsWeapSelMenuVisible )
						{
							GetHud().SelectWeapon();
						}
					}
				}
				else if( nKeyCode == EGameControl.FIRE )
				{
					if( CanFire( ) == true )
					{
						nFiring |= 0x01;
					}
					else
					{
						if( GetHud().m_bIsWeapSelMenuVisible )
						{
							GetHud().SelectWeapon();
						}
					}
				}
				else if ( nKeyCode == EGameControl.MELEE_ATTACK )
				{
					if ( motion.iSpeed != 2 && motion.iSpeed != 1 )
						StartMeleeAttack ( );

				}
				else if( nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE )
				{
					if( ActiveWeapon != null && ActiveWeapon.CanSecondaryFire() )
					{
						if( CanFire( ) == true && nFiring == 0 )
						{
							// Secondary fire starts only when nothing else is requested.
							nFiring |= 0x02;
						}
					}
					else
					{
						if( CanAim ( ) )
						{
							ActionAimingStart ( );
							UpdateState ( );
						}
					}
				}
				else if( nKeyCode == EGameControl.JUMP )
				{
					// Jumping first clears crouch and crawl, even if the jump itself is refused.
					bCrawling = false;
					bDucking = false;
					bCrawlingToggle = false;

					if ( CanProcessJumpKey ( ) )
					{
						motion.nJumping = 1;
						UpdateMotion ( );
					}
				}
				else
				{
					// Use and reload are accepted only while not firing.
					if( nFiringState==0 )
					{
						if( nKeyCode == EGameControl.ACTION )
						{
							m_bExecutingTrigger = true;
							CallMethodIn("ExecuteTrigger", 0.0f );
						}
						else if( nKeyCode == EGameControl.RELOAD )
						{
							if( ActiveWeapon != null )
							{
								if( ActiveWeapon.nAmmo != ActiveWeapon.nCapacity )
								{
									ActionReloadingStart();
									UpdateState();
								}
							}
						}
					}
				}
			}
			else
			{
				// Knife and machete secondary fire stops on any released key.
				if (	nKeyCode == EGameControl.FIRE ||
						( ( ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete ) && nFiringState == 2 ) )
				{
					if (nFiringState == 1)
					{
						// stopping shooting
						nFiring = 0;
					}
					else
					if ( ( ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete ) &&  nFiringState == 2 )
					{
						// stopping aiming
						nFiring = 0;
					}

					UpdateMotion ( );
				}
				else if( nKeyCode == EGameControl.AIM ||  nKeyCode == EGameControl.AIM_BY_TOGGLE )
				{
					if (nFiringState == 2)
					{
						nFiring = 0;
					}
					else
					{
						ActionAimingStop ( );
						UpdateState ( );
					}
				}
				else if ( nKeyCode == EGameControl.MELEE_ATTACK )
				{
					if ( motion.iSpeed != 2 && motion.iSpeed != 1 )
						MakeMeleeAttack ( );
				}


			}
		}


	public void OnInputMouseButton(int nButton, int nState)
	{
		ProcessMouseButtons ( nButton, nState );
	}

	}


	void CheckIfSwimming()
	{
		Vector vPos = GetPositionVectorVolatile ( );
		float fWaterLevel = GetModule ( ).GetWaterLevel ( );
		// Worked example: with water level 1000, the bottom is 1000 - 170 - 20 = 810. So y = 900
		// counts as in water and y = 800 does not.
		float fWaterBottom = fWaterLevel - _MIN_DEEP_TO_START_SWIMMING - 20.0f ;

		bInWater = ( fWaterLevel > vPos.fY ) && ( fWaterBottom < vPos.fY );
	}


	void SetOnWater()
	{
	//-- set player on water surface
		float fTerrainLevel;
		float fWaterLevel;
		Vector vPos;

		vPos = GetPosition();


		fWaterLevel = GetModule().GetWaterLevel();

		if (bSinking)
		{
			vPos.fY = fWaterLevel - _DEEP_IN_SINKING;
		}
		else
		{
			vPos.fY = fWaterLevel - _DEEP_IN_SWIMMING;
		}


		fTerrainLevel = TerrainHeight( vPos.fX, vPos.fZ );
		// The target depth is clamped so shallow water never places the player below the terrain.
		if ( vPos.fY < fTerrainLevel )
			vPos.fY = fTerrainLevel;

		SetPosition( vPos );
	}

	/**
	 * Swimming uses physics type 3 with zero mass. Leaving it restores nGravityPhysics and fMass,
	 * so those must hold the land settings.
	 */
	void SwitchPhysiscBetweenSwimming()
	{
	//-- switch physics type and mass

		if (bSwimming)
		{
			SetPhysicsType( 3 );
			SetMass(0.0f);

			SetOnWater();
		}
		else
		{
			SetPhysicsType(nGravityPhysics);
			SetMass(fMass);
		}

		LogR("Swimming Mode Changed: " + bSwimming + "\n");
	}


	void SetPhysicsODE ( )
	{
		// nGravityPhysics is set before switching so the new type applies now on land, or when
		// swimming ends.
		nGravityPhysics = 9;
		SwitchPhysiscBetweenSwimming ( );
	}


	void SetPhysicsNormal ( )
	{
		nGravityPhysics = 5;
		SwitchPhysiscBetweenSwimming ( );
	}



	boolean	IsPawnInRadius ( float fRadius )
	{
		ControlObject[] lstPawns;

		lstPawns = GetObjectsInRadiusFromClass ( fRadius, "Pawn" );
		if ( lstPawns.length != 0 )
			return true;

		return false;
	}

	boolean	IsTargetedPawnInRadius ( float fRadius )
	{
		ControlObject cObj = ActiveWeapon.GetObjectInSight ( );
		if ( cObj!=null )
		{
			if ( cObj instanceof Pawn )
			{
				float fDist = GetPosition().Distance2 ( cObj.GetPosition ( ) );

				if ( fDist <= fRadius * fRadius )
					return true;
			}
		}

		return false;
	}

	boolean	IsPawnInRadiusAndSight ( float fRadius )
	{
		ControlObject lstPawns[];
		ControlObject cObj;
		Vector vVectorTo;

		lstPawns = GetObjectsInRadiusFromClass ( fRadius, "Pawn" );

		if ( lstPawns.length > 0 )
		{
			for ( int i = 0; i < lstPawns.length; i ++ )
			{
				cObj = lstPawns[i];

				vVectorTo = cObj.GetPosition ( ).Sub2 ( GetPosition () );
				vVectorTo.Normalize ( );
				vVectorTo.Sub ( GetAimDirection().Normalize2() );
				// Both vectors are unit length, so a squared difference below 0.25 means they
				// differ by under 0.5. That puts the pawn within about 29 degrees of the aim
				// direction, since 2·sin(14.5°) ≈ 0.5.
				if ( vVectorTo.Len2() < 0.25f )
					return true;
			}
		}

		return false;
	}

	void CheckClimbEnter()
	{
		if ( m_bJumpingOffLadder )
			return;


		// wait until player loosed ladder
		if( GetTimeForLadder ( ) - m_fClimbEnterDelay < m_fClimbLeaveTime &&
			motion.iMoveZ >= 0 )
		{
			return;
		}

		int nCheckForLadder = CheckForLadder(true);
		// Climbing starts only at speed 4 or more. Mass is zeroed while on the ladder and restored
		// otherwise.
		if( motion.iSpeed >= 4 && nCheckForLadder >= 1 )
		{
			if ( nEnvironment != 1 )
			{
				OnChangeMovement ( 1 );
			}
			motion.nClimbing = 1;
			fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN + fLadderHeight;

			SetMass ( 0.0f );

			UpdateState();
		}
		else
		{
			SetMass ( fMass );
		}
	}

	void CheckClimbLeave()
	{
		int nCheckForLadder = CheckForLadder(false);

		// Going from ladder state 2 to 1 zeroes ODE velocity, force and speed so the player does
		// not keep drifting.
		if ( nPrevCheckForLadder == 2 && nCheckForLadder == 1 )
		{
			SetODEGWLinVel ( Vector.Zero );
			SetODEGWForce ( Vector.Zero );
			SetSpeed ( Vector.Zero );
		}

		if ( nCheckForLadder == 2 )
		{
			if ( motion.iMoveZ != 0 )
			{
				motion.nClimbing = 2;
				fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN;
				UpdateMotion();
			}
		}
		else
		if ( nCheckForLadder == 0 )
		{
			ClimbLeave ( );
		}
		else
		{
			motion.nClimbing = 1;
		}

		// The current result is kept so the next call can detect the 2-to-1 change.
		nPrevCheckForLadder = nCheckForLadder;
	}


// Swimming defines
	static float _MIN_DEEP_TO_START_SWIMMING = 170.f;
	static float _MIN_DEEP_TO_KEEP_SWIMMING = 140.f;
	static final float _MIN_DEEP_TO_START_SINKING = 500.f;
	static float _DEEP_IN_SWIMMING 	= 15.f;
	static float _DEEP_IN_SINKING 	= 25.f;

	public	class	HitState extends PlayerState
	{
		public void	OnEnter()
		{
			DisableCallMethod ( METHOD_MeleeReady );

			nCurrentState = 6;

			super.OnEnter();

			// This Push is undone by motion.Pop in HitEnd; SGUpdate calls OnEnter again, which
			// pushes once more.
			motion.Push();
			motion.Stop();
			UpdateMotion();
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Play(BaseAnimations.A_WEA_MELEE_ATTACK);
			// HitEnd runs after one third of the attack animation.
			CallMethodIn("HitEnd", Anims.GetLength(BaseAnimations.A_WEA_MELEE_ATTACK)/3);
		}

		boolean bStop = false;

		public void	HitEnd()
		{
			bAimToggle = false;
			ControlObject cObj = ActiveWeapon.GetObjectInSight ( );

	// Damage the targeted Pawn if necessary
			if( cObj != null && IsTargetedPawnInRadius( ActiveWeapon.m_fMeleeAttackRadius ) )
			{
				Pawn	cPawn = (Pawn)cObj;
				// The hit deals three quarters of the target's starting health, whatever its
				// current health.
				cPawn.TakeDamage( cPawn.m_fStartingHealth*0.75f, 200.0f/*fPhSimDmg*/, thisPlayer, thisPlayer.m_vFXBarrelPos, thisPlayer.GetForwardVector ( ).Mul2 ( 1000 ), 5, EnumDamageType._COLLISION );
			}

			if ( iHitAnim == BaseAnimations.A_PUNCH )
				bStop = true;
			else
				bStop = true;

			if ( bStop )
			{
				motion.Pop();

				// after a punch or kick the motion is only updated if the player is moving
				if ( iHitAnim != BaseAnimations.A_PUNCH && iHitAnim != BaseAnimations.A_KICK || motion.IsMoving ( ) )
				{
					LogLine ( "updating motion" );
					UpdateMotion();
				}
				m_bMeleeAttack = false;

				SetState("FreehandState");
			}
			else
			{
				Anims.Play (BaseAnimations.A_WEA_MELEE_ATTACK);
				CallMethodIn("HitEnd", Anims.GetLength(BaseAnimations.A_WEA_MELEE_ATTACK)/3);
			}
		}

		public void	OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if ( ProcessStateKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;

			if ( ProcessMotionKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
			{
				LogLine ( "motion keys processed" );
				return;
			}


			if( bKeyState==false &&
				(  ( nKeyCode == EGameControl.FIRE && iHitAnim == BaseAnimations.A_PUNCH ) || ( nKeyCode == EGameControl.AIM && ( iHitAnim == BaseAnimations.A_KICK || iHitAnim == BaseAnimations.A_BUTT_HIT ) ) ) )
			{
				bStop = true;
				motion.bAiming = false;
				nFiring = 0;
			}
		}


		public void OnInputMouseButton( int nButton, int nState )
		{
			if( nState == 0 )
			{
				ProcessMouseButtons ( nButton, nState );
			}
		}

		public void SGLoad( FileChunk	cParentFC )
		{
			FileChunk.Log("[Player$HitState] : SGLoad\n");

			FileChunk	cFC;

			cFC = GameObject.LoadChunk( cParentFC );
			// 0x0670 must match the id written by SGSave, and fields load in save order: base
			// state, then bStop. Any other chunk leaves bStop unchanged.
			if( cFC.GetID() == 0x0670 )
			{
				super.SGLoad( cFC );

				bStop = cFC.LoadBool();
			}
			cFC.delete();
		}


		public void SGSave( FileChunk	cFCParent )
		{
			FileChunk.Log("[Player$HitState] : SGSave\n");

			FileChunk	cFC;
			cFC = Player.NewChunk( 0x0670, cFCParent );
			super.SGSave( cFC );

			cFC.SaveBool( bStop );
			cFC.delete();
		}


		public void SGUpdate()
		{
			FileChunk.Log("[Player$HitState] : SGUpdate\n");

			OnEnter();

			if( m_bPawnInBuilding == true )
			{
				ClearCollFlags( 0x01000000 );
			}
			else
			{
				ClearCollFlags( 0x01000000 );
			}
		}
	}


	public int iHitAnim;

	public class AimState extends PawnAnimated.PlayerState
	{
		public AimState()
		{
			super();
		}

		boolean bReady = false;
		byte nFired = 0;
		int nFrame = 0;

		public void OnEnter()
		{
			nCurrentState = 1;
			super.OnEnter();

			// Coming back from a reload: if this owner has let go of aim meanwhile, aiming is
			// dropped and entry ends here. Otherwise bAiming is set again, since ReloadState
			// cleared it through ActionAimingStop.
			if(sLastOtherState.compareTo("ReloadState") == 0)
			{
				if(bNetIsOwner && !AmIAiming())
				{
					ActionAimingStop();

					return;
				}

				motion.bAiming = true;
			}

			// Cancel any pending StartAiming first so that re-entering the state leaves only one
			// call scheduled.
			DisableCallMethod(METHOD_StartAiming);

			// Start aiming once the hands have morphed into the new animation
			CallMethodIn(METHOD_StartAiming, Anims.fAnimMorphTime);

			// At speed 2 or below, StopMove is bracketed by Push and Pop around UpdateMotion, so
			// the stopped movement is applied only for that update.
			if(m_bStopOnAimingAndCrawling && motion.iSpeed <= 2)
			{
				motion.Push();
				{
					motion.StopMove();

					UpdateMotion();
				}
				motion.Pop();
			}
			else
			 	UpdateMotion();
		}

		void StartAiming()
		{
			DisableCallMethod(METHOD_StartAiming);

			timeCoefficient = timeCoefficientZero;
			breathTime = 0.0f;
			lastTime = Game.GetTimeNow();

			InitViewForAiming();

			Aimed();
		}

		/**
		 * A fire press that came before aiming finished was buffered in nFired. It is replayed
		 * here once the view is ready.
		 */
		void Aimed()
		{
			bReady = true;

			if(nFired != 0)
			{
				nFiring = nFired;

				UpdateState();
			}
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			ProcessZoomKeys(nKeyCode, bKeyState, nKeyAscii);

			// Motion keys
			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				if(motion.iSpeed >= 2)
					UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				if(!bUnableToAct)
				{
					if(m_bStopOnAimingAndCrawling && bCrawling)
					{
						motion.Push();
						{
							motion.StopMove();

							UpdateMotion();
						}
						motion.Pop();
					}
					else
						UpdateMotion();
				}

				return;
			}

			if(((ChromeModule)GetModule()).bInFadeState)
				return;

			if(ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(bKeyState && nKeyCode == EGameControl.SETFIREMODE)
			{
				SwitchMode();

				return;
			}
			else if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
			{
				if(!bKeyState)
				{
					ActionAimingStop();

					HandsAnims.SetupAnims(motion, ActiveWeapon);
					HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

					return;
				}
			}

			if(nKeyCode == EGameControl.FIRE)
			{
				// Bit 1 goes to nFiring once aimed, otherwise into the nFired buffer. A release
				// clears both.
				if(bKeyState && CanFire())
				{
					if(bReady)
						nFiring |= 1;
					else
						nFired |= 1;
				}
				else
				{
					nFired = 0;
					nFiring = 0;

					if(GetHud().m_bIsWeapSelMenuVisible)
						GetHud().SelectWeapon();
				}
			}
			else if(nKeyCode == EGameControl.JUMP)
			{
				if(bKeyState)
					if(CanProcessJumpKey())
					{
						motion.nJumping = 1;
						UpdateMotion();
						UpdateState();
					}
			}
			else if(nKeyCode == EGameControl.RELOAD)
			{
				if(bKeyState)
				{
					if(ActiveWeapon != null && ActiveWeapon.nAmmo != ActiveWeapon.nCapacity)
					{
						ActionReloadingStart();

						UpdateState();
					}
				}
			}
			else if(nKeyCode == EGameControl.ACTION)
			{
				// Action while aiming first sends an aim-toggle release to the player and the
				// camera, then sends Action again so it is handled after aiming has been dropped.
				if(motion.bAiming)
				{
					CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
					Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);

					bAimToggle = false;

					CallOnInputKey(EGameControl.ACTION, 1, 48);
				}
			}
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		public void OnFrame()
		{
			SuperOnFrame();
			ProcessOnFrame();
		}

		/**
		 * Triggers are checked only on every third post-update.
		 */
		void OnPostUpdate()
		{
			nFrame++;
			if((nFrame % 3) == 0)
				CheckTriggers();
		}

		public void SGUpdate()
		{
			super.SGUpdate();
		}
	}

	/**
	 * The camera mode is saved before aiming is cleared.
	 */
	void StopAiming()
	{
		DisableCallMethod(METHOD_StartAiming);

		if(Camera != null)
			nOldCameraMode = Camera.GetMode();

		motion.bAiming = false;

		if(((PlayerHUD)this).HUD != null)
			((PlayerHUD)this).HUD.Deactivate(22);

		UpdateState();
		
		// Motion is not updated while in CarDriveState.
		if(!sCurrentState.equals("CarDriveState"))
			UpdateMotion();
	}

	void ClearReloadingFlag()
	{
		motion.bReloading = false;
	}

	public class ReloadState extends PawnAnimated.PlayerState
	{
		public ReloadState() { super(); }

		int nFrame = 0;
		int nSound = 0;

		public void _OnEnter()
		{
			if(IsAmmoAvailable())
			{
				HandsAnims.SetupAnims(motion, ActiveWeapon);
				HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

				ChromeModule cModule = (ChromeModule)GetModule();

				float fAnimTime = 0.0f;

				nSound = cModule.PlayWave(ActiveWeapon.sSoundReload + ".wav");

				// Single-round reload: the completion time is half of animation plus morph. For
				// example, (1.2 + 0.2) * 0.5 = 0.7 s. The sound is cut at 0.75 s only when more
				// than one round is missing and more than one is in reserve, because
				// WeaponReloaded loops back into this state.
				if(ActiveWeapon.bSingleBulletReload)
				{
					if(
						(ActiveWeapon.nCapacity - ActiveWeapon.nAmmo) > 1
					)
					if(
						((PlayerHUD)thisPlayer).GetTotalAmmoCount(ActiveWeapon) > 1
					)
						CallMethodIn("StopReloadSound", 0.75f);

					Anims.Play(Anims.A_WEA_RELOAD);
					fAnimTime = Anims.GetLength(Anims.A_WEA_RELOAD) + Anims.fAnimMorphTime;
					fAnimTime *= 0.5f;
				}
				else
				{
					Anims.Play(Anims.A_WEA_RELOAD);
					fAnimTime = Anims.GetLength(Anims.A_WEA_RELOAD) + Anims.fAnimMorphTime;
				}

				// Leaving aim for a reload marks sLastOtherState as "ReloadState".
				// AimState.OnEnter checks for that name to resume aiming.
				if(sLastOtherState.equals("AimState"))
				{
					ActionAimingStop();

					RestoreViewAfterAiming();

					sLastOtherState = "ReloadState";
				}

				CallMethodIn(METHOD_WeaponReloaded, fAnimTime);
			}
			else
			{
				HandsAnims.SetupAnims(motion, ActiveWeapon);
				HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

				boolean bDispText = true;
				
				// For a grenade, the no-ammo text appears only when no grenades are left.
				if(ActiveWeapon instanceof WeaponGrenade)
				{
					if(ActiveWeapon instanceof WeaponGrenade && CountGranades() < 1)
						bDispText = true;
					else
						bDispText = false;
				}

				if(bDispText)
				{
					Log("[ReloadState.OnEnter] No ammo available!\n");
					TextMessage(Text.Get("&NO_AMMO_AVAILABLE&"));
					
				}

				ChromeModule cModule = (ChromeModule)GetModule();
				cModule.PlayWave(ActiveWeapon.sSoundEmpty + ".wav");

				motion.bReloading = false;

				if(sLastOtherState.equals("AimState"))
				{
					SetState("FreehandState");

					ActionAimingStop();

					RestoreViewAfterAiming();

					bAimToggle = false;
				}
				else
				{
					SetLastOtherState();
  				}

				GetHud().CalcWeaponTable();
			}
		}

		public void OnEnter()
		{
			nCurrentState = 4;
			super.OnEnter();

			_OnEnter();
		}

		/**
		 * SGUpdate runs the entry steps again, so the reload animation and the scheduled
		 * WeaponReloaded are set up once more.
		 */
		public void SGUpdate()
		{
			super.SGUpdate();

			nCurrentState = 4;
			_OnEnter();
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			// Ignore empty key events
			if(nKeyCode == 0)
				return;

			// Melee aborts the reload and goes to FreehandState before attacking.
			if(nKeyCode == EGameControl.MELEE_ATTACK)
			{
				SetState("FreehandState");
				StartMeleeAttack();
				return;
			}

			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
		 		if(!bUnableToAct)
		 			UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
		 		if(!bUnableToAct)
		 			UpdateMotion();

				return;
			}

			if(nKeyCode == EGameControl.AIM_TOGGLE)
			{
				if(ActiveWeapon instanceof WeaponGrenadeLauncher)
				{
					return;
				}

				ActionAimingStart();

				UpdateState();

				motion.bAiming = false;
			}
			
			if(bUnableToAct)
				return;

			if(IsLeaning())
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(bKeyState && cBinoculars == null)
			{
				if(nKeyCode == EGameControl.JUMP)
				{
					if(bKeyState)
						if(CanProcessJumpKey())
						{
							motion.nJumping = 1;

							UpdateMotion();
						}
				}
			}
		}

		public void StopReloadSound()
		{
			ChromeModule cModule = (ChromeModule)GetModule();

		    if(nSound != 0)
		    	cModule.StopWave(nSound);
		}
		
		/**
		 * Completion adds the ammo. Cancelling the scheduled call, as BreakWeaponReload does,
		 * leaves the weapon unloaded.
		 */
		void WeaponReloaded()
		{
			DisableCallMethod(METHOD_WeaponReloaded);

			motion.bReloading = false;

			WeaponReload();
			WeaponUsed();

			SetLastOtherState();
			
			// If fire is still held and fire-mode bit 2 is set, firing resumes right after the
			// reload, in secondary mode when nFiring was 2.
			if(
				GetKeyState(EGameControl.FIRE)
				&& (ActiveWeapon.m_nFireMode & 2) == 2
				&& !m_bExecutingTrigger
			)
			{
				boolean bSecondary = ActiveWeapon.CanSecondaryFire() && nFiring == 2;
				ActiveWeapon.StartFire((byte)2, bSecondary);
				nFiringState = nFiring = (byte)(bSecondary ? 2 : 1);
			}

 			UpdateMotion();

			// Single-round weapons reload again, one round per pass, until full, out of reserve,
			// or fire is held.
			if(
				ActiveWeapon.bSingleBulletReload
				&& (ActiveWeapon.nCapacity - ActiveWeapon.nAmmo) > 0
				&& ((PlayerHUD)thisPlayer).GetTotalAmmoCount(ActiveWeapon) > 0
				&& !GetKeyState(EGameControl.FIRE)
			)
			{
				SetState("ReloadState");
			}
		}

		void OnPostUpdate()
		{
			nFrame++;
			if((nFrame % 3) == 0)
				CheckTriggers();
		}
	}

	/**
	 * Does nothing outside ReloadState.
	 */
	void BreakWeaponReload()
	{
		if(!sCurrentState.equals("ReloadState"))
			return;

 		DisableCallMethod(METHOD_WeaponReloaded);

		motion.bReloading = false;

       ((PlayerState)CurrentState).SetLastOtherState();
		
		UpdateMotion();
	}

	/**
	 * Skips the put-away wait and finishes the change at once. Does nothing outside
	 * ChangeWeaponState.
	 */
	void ForceWeaponGot()
	{
		if(!sCurrentState.equals("ChangeWeaponState"))
			return;

		DisableCallMethod(METHOD_WeaponLeft);

		UseWeapon(WeaponToUse);

		Anims.SetupAnims(motion, ActiveWeapon);

		((ChangeWeaponState)CurrentState).WeaponGot();
	}

	public class ChangeWeaponState extends PawnAnimated.PlayerState
	{
		public ChangeWeaponState() { super(); }

		public void OnEnter()
		{
            // Aiming is dropped and the current state name is rewritten before super.OnEnter runs.
            if(sCurrentState.compareTo("AimState") == 0)
			{
				ActionAimingStop();

                sCurrentState = "FreehandState";
			}
            LogD(ActiveWeapon + " " + PreviousActiveWeapon + " \n");
			
			nCurrentState = 5;
			super.OnEnter();

			if(nFiringState != 0)
			{
				nFiringState = 0;

				if(ActiveWeapon instanceof WeaponGrenade)
					ActiveWeapon.InGameMovieStart();
				else if(ActiveWeapon != null)
					ActiveWeapon.StopFire();
			}

			// Changing to the weapon already in hand is logged and the state returns at once.
			if(ActiveWeapon != WeaponToUse)
				WeaponChange();
			else
			{
				CrashLog("ERROR: ChangeWeaponState WeaponToUse == ActiveWeapon " + ActiveWeapon + ", skipped\n");

				SetLastOtherState();
			}
		}

  		public void SGUpdate()
		{
		}

		Weapon m_cTargetWeapon = null;

		void WeaponChange()
		{
			if(ActiveWeapon != null)
			{
				Anims.Play(Anims.A_WEA_PUTAWAY);

				// The target is kept from the first request and is cleared only in WeaponGot.
				if(m_cTargetWeapon == null)
					m_cTargetWeapon = WeaponToUse;

				CallMethodIn(METHOD_WeaponLeft, GetHandsAnimLength(Anims.A_WEA_PUTAWAY));
			}
			else
				WeaponLeft();
		}

		void WeaponLeft()
		{
			UseWeapon(WeaponToUse);

			// Morphing is switched off for the draw while nRenderMode is non-zero. WeaponGot
			// restores the morph time.
			if(nRenderMode != 0)
		  		Anims.cMesh.SetAnimMorphTime(0.0f);

			Anims.SetupAnims(motion, ActiveWeapon);

			DisableCallMethod(METHOD_WeaponGot);

			if(ActiveWeapon != null)
			{
				Anims.Play(Anims.A_WEA_GET);

				if(m_cTargetWeapon == null)
					m_cTargetWeapon = WeaponToUse;

				CallMethodIn(METHOD_WeaponGot, GetHandsAnimLength(Anims.A_WEA_GET));
			}
			else
				WeaponGot();
		}

		void WeaponGot()
		{
		    m_cTargetWeapon = null;
			DisableCallMethod(METHOD_WeaponGot);

			Anims.cMesh.SetAnimMorphTime(Anims.fAnimMorphTime);

			UpdateMotion();

			SetLastOtherState();
			
			// Fire and aim keys still held are re-sent to the state just restored, unless the
			// mouse is unacquired.
			if(GetKeyState(EGameControl.FIRE) && !bMouseUnacquired)
				CallOnInputKey(EGameControl.FIRE, 1, 48);

			if(GetKeyState(EGameControl.AIM) && !bMouseUnacquired)
				CallOnInputKey(EGameControl.AIM, 1, 48);

			if(ActiveWeapon != null)
				ActiveWeapon.OnPlayerGotInHands();
		}

		/**
		 * Hands animations, when present, are set up for the current weapon before their length is
		 * read.
		 */
		float GetHandsAnimLength(int nAnim)
		{
			BaseAnimations cAnimsToGetAnimLength = (HandsAnims != null) ? HandsAnims : Anims;

			if(cAnimsToGetAnimLength != Anims)
			{
				cAnimsToGetAnimLength.SetupAnims(motion, ActiveWeapon);
			}

			return cAnimsToGetAnimLength.GetLength(nAnim);
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				UpdateMotion();

				return;
			}

			if(IsLeaning())
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;
		}
	}

	/**
	 * True when terrain or an object lies within 50 units below. Ladders are flagged 8 only while
	 * the object trace runs, then cleared. An empty aLadders skips both loops.
	 */
	boolean LadderClimbDown()
	{
		Vector vStart = GetPosition();
		Vector vEnd = new Vector(0.0f, -50.0f, 0.0f);
		vEnd.Add(vStart);

		if(TraceTerrain(vStart, vEnd) != null)
			return true;

		// Flag the ladders while tracing for objects below the player
		int i;
		for(i = 0; i < aLadders.length; i++)
			((Ladder)aLadders[i]).SetFlag(8);

		boolean bReturned = TraceObjectsExclude(vStart, vEnd, this) != null;

		for(i = 0; i < aLadders.length; i++)
			((Ladder)aLadders[i]).ClearFlag(8);

		return bReturned;
	}

	static float _CHECK_FOR_LADDER_LOGAN_UP = 30.0f;
	static float _CHECK_FOR_LADDER_TERRAIN_DELTA = 5.0f;

	static final int _CHECK_FOR_LADDER_TRUE = 1;
	static final int _CHECK_FOR_LADDER_FALSE = 0;
	static final int _CHECK_FOR_LADDER_LEAVING = 2;
	static final String[] _CFL = {"_CHECK_FOR_LADDER_FALSE", "_CHECK_FOR_LADDER_TRUE", "_CHECK_FOR_LADDER_LEAVING"};

	Vector GetAimDirLadderClimb()
	{
		return GetAimDir();
	}

	/**
	 * The returned names follow the same order as _CFL.
	 */
	String CheckForLadderString(boolean bEntering)
	{
		switch(CheckForLadder(bEntering, true))
		{
			case 0:
				return "_CHECK_FOR_LADDER_FALSE";
			case 1:
				return "_CHECK_FOR_LADDER_TRUE";
			case 2:
				return "_CHECK_FOR_LADDER_LEAVING";
			default:
				return "";
		}
	}

	int CheckForLadder(boolean bEntering)
	{
		return CheckForLadder(bEntering, false);
	}

    // Returns 0 when no ladder applies, 1 when the ladder can be used, 2 when the player is above its top.
    int CheckForLadder(boolean bEntering, boolean bDebug) {
        if (bDebug) LogR("[Player.CheckForLadder]\n");
        Ladder cLadder = CheckForLadderObject(bDebug);
        if (bDebug) LogR("cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        if (cLadder != null) {
            Vector vLadderMin = new Vector(), vLadderMax = new Vector();
            cLadder.GetMeshExtents(vLadderMin, vLadderMax);
            fLadderHeight = vLadderMax.fY - vLadderMin.fY;
            Vector vPos = GetPosition();
            vPos = cLadder.PointWorldToLocal(vPos);
            float fPlayerY = vPos.fY;
            if (bDebug) LogR("fPlayerY=" + fPlayerY + " vLadderMin.fY=" + vLadderMin.fY + " vLadderMax.fY=" + vLadderMax.fY + " fLadderYThreshold=" + fLadderYThreshold + "\n");
            // Heights are compared in the ladder's local space. For example, extents 0 to 300 with
            // fLadderYThreshold 20 accept a player Y strictly between -20 and 320.
            if (fPlayerY > vLadderMin.fY - fLadderYThreshold && fPlayerY < vLadderMax.fY + fLadderYThreshold) {
                if (bEntering) {
                    //Near the top of the ladder
                    if (fPlayerY > vLadderMax.fY - fLadderYThreshold) {
                        return 1;
                    }
                    Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                    vStart.fY += 30.0;
                    vEnd.Mul(fLadderCollisionDist);
                    vEnd.Add(vStart);
                    // The trace only counts a hit on this ladder, so flag 8 is set on the ladder
                    // and cleared on the object underfoot for the trace alone. Both are put back
                    // before any return, in the reverse order.
                    if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                    cLadder.SetFlag(8);
                    Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                    cLadder.ClearFlag(8);
                    if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                    if (bDebug) LogR("stColl=" + (stColl == null ? "null" : stColl.Obstacle.GetName()) + "\n");
                    if (stColl != null && stColl.Obstacle == cLadder) {
                        vEnd = GetAimDirLadderClimb();
                        // The bottom part is the first fLadderDownPart units above the ladder's
                        // base. There, entering needs an upward aim and positive iMoveZ. Higher up
                        // it needs a downward aim.
                        boolean bDown = fPlayerY - vLadderMin.fY < fLadderDownPart;
                        if (bDown) {
                            if (vEnd.fY > 0 && motion.iMoveZ > 0) {
                                return 1;
                            }
                        } else {
                            if (vEnd.fY < 0) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                    return 0;
                } else { //if not entering ladder
                    //Near the bottom of the ladder
                    boolean bDown = fPlayerY - vLadderMin.fY < fLadderDownPart;
                    if (bDown) {
                        Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                        vStart.fY += 30.0;
                        // The trace reaches 1.4 times the ladder height. For example, a 300-high
                        // ladder gives a 420-long trace, starting 30 units above the player.
                        vEnd.Mul(fLadderHeight * 1.4f);
                        vEnd.Add(vStart);
                        if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                        cLadder.SetFlag(8);
                        Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                        cLadder.ClearFlag(8);
                        if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                        if (stColl != null && stColl.Obstacle == cLadder) {
                            // Pressing negative iMoveZ at the bottom lets the player step off even
                            // while still facing the ladder.
                            if (motion.iMoveZ < 0) {
                                return 0;
                            }
                            return 1;
                        }
                        return 0;
                    } else {
                        if (fPlayerY > vLadderMax.fY) {
                            //Trace along the aim direction, then with the horizontal direction reversed
                            for (int nShift = 0; nShift < 2; nShift++) {
                                Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                                vStart.fY -= fSubOnEdge;
                                if (nShift == 1) {
                                    vEnd.fX = -vEnd.fX;
                                    vEnd.fZ = -vEnd.fZ;
                                    vEnd.Normalize();
                                }
                                vEnd.Mul(fLadderHeight * 1.4f);
                                vEnd.Add(vStart);
                                if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                                cLadder.SetFlag(8);
                                Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                                cLadder.ClearFlag(8);
                                if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                                if (stColl != null && stColl.Obstacle == cLadder) {
                                    if (bDebug) LogR("No collision!\n");
                                    return 1;
                                }
                            }
                            return 2;
                        }
                        return 1;
                    }
                }
            } else {
                if (bDebug) LogR("fPlayerY=" + fPlayerY + " vLadderMax.fY=" + vLadderMax.fY + " bEntering=" + bEntering + "\n");
                // Outside the vertical band, only a player above the top who is already climbing
                // gets 2. Every other case gives 0.
                if (fPlayerY > vLadderMax.fY) {
                    if (!bEntering) {
                        return 2;
                    }
                }
            }
        }
        return 0;
    }
    /**
     * These static scratch vectors are shared by every Player and overwritten on each
     * CheckForLadderObject call.
     */
    static Vector l_vCorner1CFLO = new Vector(), l_vCorner2CFLO = new Vector();
    String CheckForLadderObjectString() {
        Ladder cLadder = CheckForLadderObject(true);
        return cLadder == null ? "null" : cLadder.GetName();
    }
    Ladder CheckForLadderObject() { return CheckForLadderObject(false); }
    Ladder CheckForLadderObject(boolean bDebug) {
        if (bDebug) LogR("[Player.CheckForLadderObject]\n");
        // The class list is fetched lazily. A null result leaves aLadders null so the next call
        // fetches again. An empty array is cached, and every later call returns null at once.
        if (aLadders == null) {
            aLadders = GetObjectsOfClass("Ladder");
            if ((aLadders == null) || (aLadders.length == 0)) return null;
        } else if (aLadders.length == 0) return null;
        if (bDebug) {
            if (cLastLadder != null) {
                Vector vLadderMin = new Vector(), vLadderMax = new Vector();
                cLastLadder.GetMeshExtents(vLadderMin, vLadderMax);
                LogR("cLastLadder.vPos=" + cLastLadder.GetPosition() + " vLadderMin=" + vLadderMin + " vLadderMax=" + vLadderMax + "\n");
            } else LogR("No last ladder\n");
        }
        GetPosition(l_vCorner1CFLO);
        GetPosition(l_vCorner2CFLO);
        float CHECK_RADIUS_Y = 1.0f, fEllRad = fEllipsoidRadius[4]; //Holds current ellipsoid radius.
        // motion.iSpeed indexes the six-entry radius table, so it must stay within 0 to 5. With
        // every entry at 39.7 and fLadderThresholdFirst 10, fCheckRadius is 49.7.
        if(!bDebug) fEllRad = fEllipsoidRadius[motion.iSpeed];
        float fCheckRadius = CHECK_RADIUS_Y*fEllRad+fLadderThresholdFirst;
        l_vCorner1CFLO.fX -= fCheckRadius;
        l_vCorner1CFLO.fY -= CHECK_RADIUS_Y + fLadderYThreshold;
        l_vCorner1CFLO.fZ -= fCheckRadius;
        l_vCorner2CFLO.fX += fCheckRadius;
        l_vCorner2CFLO.fY += CHECK_RADIUS_Y + fLadderYThreshold;
        l_vCorner2CFLO.fZ += fCheckRadius;
        if(bDebug) LogR("l_vCorner1CFLO=" + l_vCorner1CFLO + " l_vCorner2CFLO=" + l_vCorner2CFLO + " fCheckRadius=" + fCheckRadius + " vPlayerPos=" + GetPosition() + "\n");
        MeshObject cLadder = (MeshObject) GetObjectInExtentsOfClass(l_vCorner1CFLO, l_vCorner2CFLO, CLASS_Ladder);
        if (bDebug) LogR("First check - cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        if(cLadder != null) {
            // The second box is built in ladder space: X from -fCheckRadius to +fCheckRadius and Z
            // from 0 to fLadderThreshold. Its corners are moved to world space, then both Y values
            // are reset around the player's height.
            l_vCorner1CFLO.Zero();
            l_vCorner2CFLO.Zero();
            l_vCorner1CFLO.fX -= fCheckRadius;
            l_vCorner2CFLO.fX += fCheckRadius;
            l_vCorner2CFLO.fZ += fLadderThreshold;
            l_vCorner1CFLO.Set(cLadder.PointLocalToWorld(l_vCorner1CFLO));
            l_vCorner2CFLO.Set(cLadder.PointLocalToWorld(l_vCorner2CFLO));
            l_vCorner1CFLO.fY = GetPositionVectorVolatile().fY;
            l_vCorner2CFLO.fY = l_vCorner1CFLO.fY;
            l_vCorner1CFLO.fY -= CHECK_RADIUS_Y + fLadderYThreshold;
            l_vCorner2CFLO.fY += CHECK_RADIUS_Y + fLadderYThreshold;
            if(bDebug) LogR("l_vCorner1CFLO=" + l_vCorner1CFLO + " l_vCorner2CFLO=" + l_vCorner2CFLO + " fCheckRadius=" + fCheckRadius + " vPlayerPos=" + GetPosition() + "\n");
            cLadder = (MeshObject) GetObjectInExtentsOfClass(l_vCorner1CFLO, l_vCorner2CFLO, CLASS_Ladder);
            if (bDebug) LogR("Second check - cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        }
        // A null result also overwrites cLastLadder.
        cLastLadder = cLadder;
        return (Ladder)cLadder;
    }
    void ClimbLeave() {
        vLastPosOnGround = GetPosition();
        bCheckForLadderExit = false;
        bCheckForLadder = false;
        SetMass(fMass);
        motion.nClimbing = 0;
        fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN;
        SetFacingFlag(true);
        UpdateMotion();
        UpdateState();
        // This is the time the ladder was left, taken from GetTimeForLadder.
        m_fClimbLeaveTime = GetTimeForLadder(); //Time when the ladder was left.
    }
    float GetTimeForLadder() {
        return GetTime();
    }
    public class ClimbState extends PlayerState {
        int nFrame = 0;
        public void OnEnter() {
            nCurrentState = 7;
            super.OnEnter();
            _OnEnter();
        }
        public void _OnEnter() {
            // Zero mass and zero fall speed keep the climber from dropping while attached.
            // ClimbLeave restores fMass.
            SetMass(0.0f);
            SetFallSpeed(Vector.Zero);
            // Speed index 4 is the same entry the debug ladder check reads from fEllipsoidRadius.
            motion.iSpeed = 4;
            Anims.SetupAnims(motion, ActiveWeapon);
            UpdateMotion();
            SetFacingFlag(false);
        }
        public void SGUpdate() {
            _OnEnter();
        }
        public void OnFrame() {
            SuperOnFrame();
            ProcessOnFrame();
        }
        void OnPostUpdate() {
            nFrame++;
            PlaceGun();
            //Check triggers every third frame only
            if (nFrame % 3 == 0) {
                CheckTriggers(true);
            }
        }
        void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
            if (ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii)) {
                UpdateMotion();
                return;
            }
            if (ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii)) return;
            if (!bUnableToAct && !((ChromeModule)GetModule()).bInFadeState && !IsLeaning()) {
                if (ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii)) return;
                if (bKeyState && cBinoculars == null) {
                    if(nKeyCode == EGameControl.JUMP) {
                        LogD(" Jump\n");
                        // The climb state is left before the ladder lookup. A ladder still in
                        // range makes nJumping 2, otherwise 1.
                        ClimbLeave();
                        Ladder cLadder = CheckForLadderObject();
                        if(cLadder != null) motion.nJumping = 2;
                        else motion.nJumping = 1;

                        UpdateMotion();
                        SetState("FreehandState");
                    } else if(nKeyCode == EGameControl.FIRE) {
                        // A new shot starts only when no firing is pending. Otherwise the press
                        // can confirm an open weapon selection menu.
                        if (CanFire() && nFiring == 0) nFiring = 1;
                        else if(GetHud().m_bIsWeapSelMenuVisible) GetHud().SelectWeapon();
                    }

                }
                else if (nKeyCode == EGameControl.FIRE) {
                    // Releasing fire stops it only in firing state 1.
                    if (nFiringState == 1) nFiring = 0;
                }

                else if(nKeyCode == EGameControl.AIM
                        || nKeyCode == EGameControl.AIM_BY_TOGGLE)
                {
                    if(nFiringState == 2) nFiring = 0;
                    else {
                        ActionAimingStop();
                        UpdateState();
                    }
                }
            }
        }
        public void OnInputMouseButton(int nButton, int nState) {
            ProcessMouseButtons(nButton, nState);
        }
        void OnChangeMovement(int iEnv) {
            switch(iEnv) {
                default:
                    break;
            };
        }
    }
    float _fZ;

    /*****
     * Player DieState implementation.*/
    public class DieState extends PlayerState {
        public void OnEnter() {
            if (m_cDeathCameraEyeDummy != null) {
                // The first element name in sm_aEyeElements that resolves is cached in nEyeId. -1
                // means none was found, and OnFrame retries the lookup.
                if (nEyeId == -1) {
                    for (int i = 0; i < sm_aEyeElements.length; i++) {
                        nEyeId = GetElementID(sm_aEyeElements[i]);
                        if (nEyeId != -1) break;
                    }
                }
                if (nEyeId != -1) {
                    m_cDeathCameraEyeDummy.SetPosition(GetElementPos(nEyeId));
                    
                    m_cDeathCameraEyeDummy.ActivateOnModule();
                }
            }
            nCurrentState = 8;
            super.OnEnter();
            // Firing is stopped once, and only when a firing state is active.
            if (nFiringState != 0) {
                nFiringState = 0;
                if(ActiveWeapon != null) ActiveWeapon.StopFire();
            }
            if(cZoomer != null) {
                if(cBinoculars != null) {
                    RestoreViewAfterBinoculars();
                }else RestoreViewAfterAiming();
            }
            Anims.StopAll();
            SetFlag(2);
        }
        public void SGUpdate() {
            // Re-entering runs super.OnEnter and the weapon and view teardown again.
            OnEnter();
        }
        void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {}
        Vector l_vDeathCamPos = new Vector();
        int nEyeId = -1;
        public void OnFrame() {
            if (m_cDeathCameraEyeDummy != null) {
                if (nEyeId == -1) {
                    for (int i = 0; i < sm_aEyeElements.length; i++) {
                        nEyeId = GetElementID(sm_aEyeElements[i]);
                        if (nEyeId != -1) break;
                    }
                }
                if (nEyeId > -1) {
                    // A zero fPrevTime marks the first death frame. The dummy is aimed along the
                    // eye's right vector once and the clock starts.
                    if (fPrevTime == 0) {
                        fPrevTime = GetTime();
                        vPrevDir = GetElementRightVector(nEyeId);
                        m_cDeathCameraEyeDummy.SetDir(vPrevDir);
                    }
                    //Move the death camera dummy towards the eye element and turn it gradually
                    Vector vPos = GetElementPos(nEyeId);
                    Vector vMove = vPos.Sub2(m_cDeathCameraEyeDummy.GetPositionVectorVolatile());
                    Vector vDir = m_cDeathCameraEyeDummy.GetForwardVector();
                    Vector vDirMove = GetElementRightVector(nEyeId).Sub2(vDir);
                    // The camera turns by the fraction fDirSpeed times the elapsed time of the
                    // remaining gap. For example, fDirSpeed 2 over 0.1 s closes 20 percent. A
                    // product above 1 overshoots.
                    vDirMove.Mul(fDirSpeed * (GetTime() - fPrevTime));
                    vDir.Add(vDirMove);
                    m_cDeathCameraEyeDummy.SetDir(vDir);
                    m_cDeathCameraEyeDummy.MoveByEllipsoidPure(vMove);
                    m_cDeathCameraEyeDummy.SetPosition(m_cDeathCameraEyeDummy.GetPositionVectorVolatile().Add2(vMove));
                    vPrevDir.Set(vDir);
                    fPrevTime = GetTime();
                }
            }
        }
        void OnChangeMovement(int iEnv) {
            switch(iEnv) {
                default:
                    break;
            };
        }
        Vector vPrevDir= new Vector();
        float fPrevTime= 0;
    }
    private ZoomerAim cZoomerAim;
    private float m_fZoom;

    //-------------------------------------------------------------------------
    void SetPlayerException(boolean bValue)
    {
        bException = bValue;
    }

    void PlayerException()
    {
    }

    //-------------------------------------------------------------------------
    boolean ServerOrClientOwner() {
        // False only when Role is below 4 and this instance is not the network owner.
        if (Role < 4 && !bNetIsOwner) {
            return false;
        }
        return true;
    }

    //-------------------------------------------------------------------------
    void ActionChangeWeaponState() {
        ActionChangeWeaponStateDo();
    }
    void ActionChangeWeaponStateDo() {
        if(WeaponToUse != null && WeaponToUse != ActiveWeapon) {
            // The held weapon is forced and any reload is broken before the swimming check. A
            // blocked change while swimming still ends the reload.
            ForceWeaponGot();
            // While in ReloadState, the change stops after ForceWeaponGot.
            if(sCurrentState.equals("ReloadState")) return;
            BreakWeaponReload();
        }
        else return;
		if(sm_bSwimmingCannotChangeWeapon)
		{
		    if (bSwimming) {
                return;
            }
		}

        // Aiming is ended and the view restored before the weapon-change state is entered.
        if (sCurrentState.compareTo("AimState") == 0) {
            ActionAimingStop();
            RestoreViewAfterAiming();
            SetState("FreehandState");
        }
        if(WeaponToUse != null && WeaponToUse != ActiveWeapon) {
            SetState("ChangeWeaponState");
        }
    }

    //-------------------------------------------------------------------------
    void ActionAimingStart() {
        // Aiming starts only when no HUD menu is active, shown by -1.
        if (((PlayerHUD)this).HUD.GetActiveHudMenu() == -1) {
            ActionAimingStartDo();
        }
    }
    void ActionAimingStartDo() {
    	motion.bAiming = true;

        //Show the aiming HUD for weapons without their own sight.
        if(((PlayerHUD)this).HUD != null && !(ActiveWeapon instanceof WeaponRifleSniper)
                && !(ActiveWeapon instanceof WeaponRifleSniperHeavy)
                && (!(ActiveWeapon instanceof WeaponHEX)
                || ActiveWeapon instanceof WeaponHeavyRocketLauncher)
                && !(ActiveWeapon instanceof WeaponHands)
                && !(ActiveWeapon instanceof WeaponKnife)
                && !(ActiveWeapon instanceof WeaponMachete)
                && !(ActiveWeapon instanceof WeaponGrenade)) {

            ((PlayerHUD)this).HUD.Activate(22);
        }
    }
    //-------------------------------------------------------------------------
    void ActionAimingStop() {
    	ActionAimingStopDo();
    }
    void ActionAimingStopDo() {
    	StopAiming();
    }

    //-------------------------------------------------------------------------
    void ActionReloadingStart() {
        ActionReloadingStartDo();
    }
    void ActionReloadingStartDo() {
    	motion.bReloading = true;
    }

    //-------------------------------------------------------------------------
    void ActionReloadingStop() {
        ActionReloadingStopDo();
    }
    void ActionReloadingStopDo() {
    	motion.bReloading = false;
    }

    //-------------------------------------------------------------------------
    void ActionRespawn()
    {
        Respawn();
    }
    byte bFiringSG;
    boolean bInMovieSG;
    boolean[][] m_bWeaponSlots;
    private float m_fDestSlomo;
    private float m_fCurrSlomo;
    private float m_fAdjustSlomoStep;
    private float m_fAdjustSlomoTime;
    private float m_fAdjustSlomoStepTime;

    void PutWeaponInHands(Weapon weapon) {
        super.PutWeaponInHands(weapon);
        UpdateMotion();
    }

    //-------------------------------------------------------------------------
    public void InGameMovieStart() {
        bInMovie = true;
        m_nCurrExtMove = 0;
        if(Camera != null) Camera.ForceStopLeaning();
        if(GetPhysicsActive()) {
            // This records that physics was turned off here, so it is reactivated only if this
            // call disabled it.
            bInMoviePhysicsDeactivated = true;
            SetPhysicsActive(false);
        }
        ((InventoryPlayer)cInventory).InGameMovieStart();

        DisableCallMethod("StartDrowning");
        DisableCallMethod("Drown");

        //Weapon LOD
        if(ActiveWeapon != null) {
            // The previous LOD coefficient is kept so it can be restored after the movie.
            fPushedWeaponLODCoeff = ActiveWeapon.GetLODCoeff();
            ActiveWeapon.SetLODCoeff(0.001f);
        }
    }
	
	//	-----------------------------------------------------------------------------------------------------
	//	STUFF FOR in-game MOVIES...
	//	-----------------------------------------------------------------------------------------------------

	public void InGameMovieEnd()
	{
		bInMovie							=	false;

		// Physics is turned back on only if this movie turned it off. The flag is cleared
		// afterwards so a later movie end does not turn it on again.
		if(bInMoviePhysicsDeactivated)
		{
			SetPhysicsActive(true);
		}

		if(bUnderWater)
		{
			// The drowning timer carries on from the dive time. For example, diving at 100 and
			// ending the movie at 110 leaves 10 s under water, so drowning starts in 15 - 10 = 5
			// s. At 15 s or more it starts at once.
			float fTimeUnderWater		=	GetTime() - m_fLastDivingTime;

			if(fTimeUnderWater >= _UNDERWATER_TIME_TO_DROWN)
				StartDrowning();
			else
				CallMethodIn("StartDrowning",_UNDERWATER_TIME_TO_DROWN - fTimeUnderWater);
		}

		bInMoviePhysicsDeactivated			=	false;

		((InventoryPlayer)cInventory).InGameMovieEnd();

		//	----	set LOD coeff back to the pushed weapon
		if(ActiveWeapon != null)
			ActiveWeapon.SetLODCoeff(fPushedWeaponLODCoeff);
	}

	
	//	STUFF FOR in-game MOVIES
	//	-----------------------------------------------------------------------------------------------------

	void SGLogs(byte nLog)
	{
		FileChunk.SetActiveLog(nLog);
	}

	void PlayMovie(int movie)
	{
			Movie	cCheatMovie			=	(Movie) CreateObject("Movie");

			cCheatMovie.nMovie			=	movie;
			// Zero fade-out and fade-in times.
			cCheatMovie.fMovieFadeOut	=	0;
			cCheatMovie.fWorldFadeIn	=	0;
			cCheatMovie.Play(null,null);
	}



	///////////////////////////////////////////////////////////////////////////////////////////
	//	START - CHEATS
	///////////////////////////////////////////////////////////////////////////////////////////



	// set health
	void SetHealth(float fNewHealth)
	{
		// This sets both current and maximum health, so a life-cheat revival restores this value.
		fHealth		= fNewHealth;
		fMaxHealth	= fNewHealth;
	}


	

     ///////////////////////////////////////////////////////////////////////////////////////////
	 //	START - DEBUG METHODS
	 ///////////////////////////////////////////////////////////////////////////////////////////

	public void Cheat()
	{
		m_bLifeCheat		=	true;
	}

	/**
	 * Without the life cheat, damage passes straight through. With it on, only a lethal hit is
	 * caught.
	 */
	public void Damage(float fDamage)
	{
		if(m_bLifeCheat == false)
			super.Damage(fDamage);
		else
		{
			// with the life cheat on, a lethal hit restores health and counts a death instead
			if(fHealth - fDamage <= 0.0f)
			{
				m_nDeathCount++;

				fHealth	=	fMaxHealth;

				PlaySound("Data/Sounds/_player/dead.wav");

				String	sText	=	"YOU HAVE BEEN KILLED. DEATH COUNT: "+m_nDeathCount;

				((PlayerHUD)this).TextMessage(sText);
				((PlayerHUD)this).HUD.GetHUDLogs().InputText(sText);
				((PlayerHUD)this).RefreshHealth();
			}
			else
				super.Damage(fDamage);
		}
	}




	public void Cyborg()
	{
		GetImplantSystem().Cheat();
	}

	// create pistol weapon and put into inventory
	void GivePistol()
	{
		GiveWeapon("WeaponPistol");
	}

	// create pistol weapon and put into inventory
	void GivePistolHeavy()
	{
		GiveWeapon("WeaponPistolHeavy");
	}

	// create pistol weapon and put into inventory
	void GivePistolSilenced()
	{
		GiveWeapon("WeaponPistolSilenced");
	}

	
	void Grenade()
	{
		// No class check is done here. The grenade takes one inventory cell.
		Weapon	cWeapon			=	(Weapon)CreateObject("WeaponGrenade");

		cWeapon.nCellsHeight	=	1;
		cWeapon.nCellsWidth		=	1;

		cWeapon.AddToInventory(this);
	}

	// create sniper rifle and put into inventory
	void GiveSniper()
	{
		GiveWeapon("WeaponRifleSniper");
	}
	
	// create heavy sniper rifle and put into inventory
	void GiveSniperHeavy()
	{
		GiveWeapon("WeaponRifleSniperHeavy");
	}

	// create grenade and put into inventory
	void GiveGrenade()
	{
		Grenade();
	}

	void GiveGrenadeCluster()
	{
		Weapon	cWeapon			=	(Weapon)CreateObject("WeaponGrenadeCluster");

		cWeapon.nCellsHeight	=	1;
		cWeapon.nCellsWidth		=	1;

		cWeapon.AddToInventory(this);
	}
	
	// adds a Grenade EMP object to the inventory	
	void GiveGrenadeEMP()
	{
		GiveObject("WeaponGrenadeEMP");
	}

	void GiveCloakingDevice()
	{
		GiveObject("CloakingDevice");
	}
	
	/**
	 * Seven EMP grenades; any that do not fit are dropped on the ground.
	 */
	void Emp()
	{
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
	}
	
	// weapons
	void GiveRocketLauncher()
	{
		GiveWeapon("WeaponHeavyRocketLauncher");
	}
	
	void GiveGrenadeLauncher()
	{
		GiveWeapon("WeaponGrenadeLauncher");
		// The launcher gets one full 1000-round stack of rockets.
		Ammo ammo = null;
		ammo = (Ammo) CreateObject("AmmoRockets");
		ammo.nCellsHeight = 1;
		ammo.nCellsWidth = 1;
		ammo.nCapacity = 1000;
		ammo.nCount = 1000;
		ammo.AddToInventory(this);
	}
	
	void GiveRifle()
	{
		GiveWeapon("WeaponRifle");
	}
	void GiveHEXHeavy()
	{
		GiveWeapon("WeaponHeavyHEX");
	}
	
	void GiveRifleHeavy()
	{
		GiveWeapon("WeaponRifleHeavy");
	}

	void GiveElectro()
	{
		GiveWeapon("WeaponHeavyElectro");
	}

	
	void GivePistolAuto()
	{
		GiveWeapon("WeaponRifleShort");
	}
	
	void GivePistolAutoSilenced()
	{
		GiveWeapon("WeaponRifleShortSilenced");
	}
	
	void GiveBinoculars()
	{
		((InvObject)CreateObject("Binoculars")).AddToInventory(this);
	}
	
	void GiveMachineGun()
	{
		GiveWeapon("WeaponRifleMachineGun");
	}
	
	void GiveShotgun()
	{
		GiveWeapon("WeaponRifleShotgun");
	}
	
	String GiveObject(String sObject)
	{
		// A class ID of 0 means the class name is unknown, and nothing is created.
		if(GetClassID(sObject) != 0)
		{
			InvObject	cObject		=	(InvObject)CreateObject(sObject);

			// Returns a status text: created, dropped on the ground, or unknown class.
			if(cObject.AddToInventory(this))
				return "Object of class "+sObject+" created for Player!";
			else
			{
				// no room in the inventory - drop the object on the ground
				cObject.ChangeInvState(this,0);
				cObject.PhysicsDrop(ComputePhysicsDropPosition(),ComputePhysicsDropSpeed());

				return "on ground";
			}
		}
		else
			return "Can't create object of class "+sObject+" - no such class!";
	}
	
	/**
	 * An unknown class name is ignored without any message. Weapons made here take a 1x2 grid
	 * area.
	 */
	void GiveWeapon(String sWeapon)
	{
		if(GetClassID(sWeapon) != 0)
		{
			Weapon	cWeapon			=	(Weapon)CreateObject(sWeapon);

			cWeapon.nCellsHeight	=	1;
			cWeapon.nCellsWidth		=	2;
	
			cWeapon.AddToInventory(this);
		}
	}

	//ammo
	void GiveAllAmmo()
	{
		Ammo ammo = null;
		// Each loop below adds nAmount stacks of one ammo type, each stack full at 1000 rounds.
		int	 nAmount = 1;
			
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo8mmLong");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoBolt");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoGrenadeLauncher");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo9mmShort");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo9mmParabellum");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo14mmLong");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo12mmShort");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoEnergyRockets");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoRockets");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoEnergy");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoShotgun");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
	}


	void GiveAllWeapons()
	{
	GiveWeapon("WeaponPistol");
	GiveWeapon("WeaponPistolHeavy");
	GiveWeapon("WeaponRifleAK");
	GiveSniper();
	GiveRocketLauncher();
	GiveWeapon("WeaponRifleSpas");
	GiveWeapon("WeaponMachete");
	GiveWeapon("WeaponSilencedMP5");
	GiveGrenadeLauncher();
	GiveCrossbow();
	GiveGrenade();	
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();
	}

	void GiveCrossbow()
	{
		GiveWeapon("WeaponCrossbow");
	}


	void GiveHealthEx()
	{
		((InvObject)CreateObject("DrugHealthex")).AddToInventory(this);
	}

	void GiveRadio()
	{
		((InvObject)CreateObject("Radio")).AddToInventory(this);
	}


	void Pos()
	{
		CrashLog("MainPlayer position="+GetPosition()+"\n");
	}
	
	void SetPos(float x,float y,float z)
	{
		CrashLog("MainPlayer position="+GetPosition()+" and set to=");

		SetPosition(new Vector(x,y,z));

		CrashLog(GetPosition()+"\n");
	}
	
	void ShowBase()
	{		
		CrashLog("Player fd="+GetForwardVector()+"\n");
		CrashLog("Player up="+GetUpVector()+"\n");
		CrashLog("Player rt="+GetRightVector()+"\n");
	}


	void KillEnemiesInFrustum()
	{
		// Enemy AIBase objects are those whose team relation is -1. NewAI objects count unless
		// they are friends. The damage value is large enough to kill outright.
		ControlObject aObjectsInFrustum[] = GetObjectsInFrustum(Camera,-1);

		for(int i=0;i<aObjectsInFrustum.length;i++)
		{

			if(aObjectsInFrustum[i] instanceof AIBase)
				if(	GetTeamRelation( (AIBase)aObjectsInFrustum[i] ) == -1 )
				
						((AIBase)aObjectsInFrustum[i]).TakeDamage(
							100000.0f, 100000.0f, Player.this, new Vector(),new Vector(1,0,0),-1,EnumDamageType._BULLET);

			if(aObjectsInFrustum[i] instanceof NewAI)
			{
				NewAI cAI	=	(NewAI)aObjectsInFrustum[i];

				if(IsFriend(cAI) == false)
				
						cAI.TakeDamage(
							100000.0f, 100000.0f, Player.this, new Vector(),new Vector(1,0,0),-1,EnumDamageType._BULLET);

			}

		}
	}




	ImplantSystem GetImplantSystem()
	{
		return	cImplantSystem;
	}




	void ActionImplantOn(int nImplant)
	{
		ImplantOn(nImplant);
	}

	void ActionImplantOff(int nImplant)
	{
		ImplantOff(nImplant);
	}

	void ImplantOn(int nImplant)
	{
		// The implant system must exist. An unknown implant number is ignored.
		Implant	cImplant	=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			cImplant.Activate();
	}	

	void ImplantOff(int nImplant)
	{
		Implant	cImplant	=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			cImplant.Deactivate();
	}

	boolean IsImplantActive(int nImplant)
	{
		// This returns false rather than failing when there is no implant system or no such
		// implant.
		Implant	cImplant	=	(GetImplantSystem() != null) ? GetImplantSystem().GetImplant(nImplant) : null;
		
		if(cImplant != null)
			return	GetImplantSystem().IsImplantActive(nImplant);
		else
			return	false;
	}

	ImplantSlomo GetImplantSlomo()
	{
		Implant	cImplant	=	(GetImplantSystem() != null) ? GetImplantSystem().GetImplant(ImplantSystem._IMPLANT_SLOMO) : null;
		
		return	(ImplantSlomo)cImplant;
	}
	
	boolean IsImplantDisabled(int nImplant)
	{
		// The implant system must exist here. An unknown implant number counts as disabled.
		Implant	cImplant			=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			return	GetImplantSystem().GetImplant(nImplant).IsDisabled();
		else
			return	true;
	}

	/**
	 *	Turn on/off Termovision
	 */
	void SetTermovision(boolean bOn)
	{
		// The hands mesh and ammo display update only while hands animations exist. The HUD mode
		// always switches.
		if(HandsAnims != null)
		{
			((FPPHands)HandsAnims.cMesh).SetTermovision(bOn);
			((PlayerHUD)this).RefreshAmmoLeft();
		}

		if(bOn)
			((PlayerHUD)this).HUD.TermovisionOn();
		else
			((PlayerHUD)this).HUD.TermovisionOff();
	}

	// callback method
	void OnSwitchImplantSpeed(boolean bActive)
	{
		UpdateSpeed();
	}

	/**
	 *	Forces player's implants to overload
	 */
	void ForceImplantOverload()
	{
		// Without an implant system, neither the overload nor its effects happen.
		if(GetImplantSystem() != null)
		{
			GetImplantSystem().ConstantOverload();
			GrenadeEMP.FXs(this);
		}
	}

	InventoryRoom GetInventoryRoom()
	{
		return	null;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//	START - LADDER DEBUG METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
		
	// moves the player to the next ladder, wrapping around at the end
	void NextLadder()
	{
		// aLadders must be set and non-empty. The index wraps, so with 3 ladders the order is 0,
		// 1, 2, 0.
		SetPosition( ((Ladder)aLadders[nLadder]).GetPosition() );

		nLadder++;

		if(nLadder >= aLadders.length)
			nLadder		=	0;
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////
	//	END - LADDER DEBUG METHODS
	///////////////////////////////////////////////////////////////////////////////////////////


	void DebugShowPos()	{}	

	public void SetLocalSpeed(Vector v, boolean bAccel)
	{
		// Above normal speed, acceleration is skipped and the speed is applied directly.
		if(fSpeedMult > 1)
			super.SetLocalSpeed(v,false);
		else
			super.SetLocalSpeed(v,bAccel);
	}

	//	-----------------------------------------------------------------------------------------------------
	//	STUFF FOR CAMERA-BUMP/SLOW-DOWN ON END OF JUMP
	//	-----------------------------------------------------------------------------------------------------

	void SlowDownAndCameraBumpOnEndOfJump()
	{
		Vector vPos				=	GetPosition();

		// A positive value means the player landed lower than the last ground point. For example,
		// ground Y 10 and landing Y 7 give 3. Without a recorded ground point the value is 0.
		float fLenJump			=	(vLastPosOnGround != null) ? vLastPosOnGround.fY - vPos.fY : 0;

		if(m_bSlowDownOnEndOfJump && bNetIsOwner)
		{
			// The slow-down uses the absolute height, so landing higher also counts. It runs only
			// on the owning machine.
			if(Math.abs(fLenJump) >= _SLOW_JUMP_LEN_MIN)
			{				
				StartSlowDownOnEndOfJump(_SLOW_DOWN_ON_END_OF_JUMP_MAX);				
			}
			else
			{
				if(m_bJump)
					StartSlowDownOnEndOfJump(_SLOW_DOWN_ON_END_OF_JUMP_MIN);
			}
		}

		if(m_bCameraBumpOnEndOfJump)
		{
			if(Camera != null)
			{
				if(fLenJump >= _BUMP_JUMP_LEN_MIN || m_bJump)
				{
					// The coefficient is 0 at the minimum bump height and 1 at the maximum. With
					// min 1, max 5 and a 3-unit fall it is 0.5. It is not clamped, so it goes
					// below 0 for a jump-triggered short fall and above 1 past the maximum.
					float	fBumpCoeff	=	(fLenJump - _BUMP_JUMP_LEN_MIN) / (_BUMP_JUMP_LEN_MAX - _BUMP_JUMP_LEN_MIN);
					Camera.StartCameraBump(fBumpCoeff);
				}
			}
		}

		if(m_bDropSoundOnEndOfJump)
		{
			if(fLenJump >= _SOUND_JUMP_LEN_MIN)
			{
				// aEndOfJumpSounds must hold at least one entry when drop sounds are enabled.
				PlaySound(aEndOfJumpSounds[RandomInt(aEndOfJumpSounds.length)]);
			}
		}
	}

	//	-----------------------------------------------------------------------------------------------------
	//	SLOW DOWN MOVEMENT
	//	-----------------------------------------------------------------------------------------------------

	void StartSlowDownOnRecoil()
	{
		StartSlowDownOnRecoil(m_fSlowDownOnRecoilTime);
	}
	
	void StartSlowDownOnRecoil(float fTime)
	{
		if(bRecoiling == false)
		{
				bRecoiling = true;
				
				UpdateMotion();
		}

		// Any pending stop is cancelled before a new one is scheduled, so the latest call sets
		// when the slow-down ends. Motion is updated only when recoiling turns on.
		DisableCallMethod(METHOD_StopSlowDown);
		CallMethodIn(METHOD_StopSlowDown,fTime);
	}
		
	void StartSlowDownOnEndOfJump(float fTime)
	{
		if(bRecoiling == false)
		{
				bRecoiling = true;
				
				UpdateMotion();
		}

		// This uses the same single stop timer as the recoil slow-down, so a landing can cut short
		// or extend a recoil slow-down.
		DisableCallMethod(METHOD_StopSlowDown);
		CallMethodIn(METHOD_StopSlowDown,fTime);
	}

	void StopSlowDown()
	{
		// Motion is updated only on the change from recoiling to not recoiling, so repeated calls
		// do nothing.
		if(bRecoiling == true)
		{
				bRecoiling = false;
			
				UpdateMotion();
		}
	}

	Vector GetRenderPosition()
	{
		return	GetPosition();
	}

	void GetRenderPosition(Vector vPos)
	{
		GetPosition(vPos);
	}

	void GetRenderPositionWithLeaning(Vector vPos,float fLeanDelta)
	{
		// A lean delta of 0 leaves the plain render position. l_vRight is overwritten on each call
		// before use.
		GetRenderPosition(vPos);

		// shift the position sideways by the lean amount
		if(fLeanDelta != 0.0f)
		{		
				l_vRight.Set(GetRightVectorVolatile());
				l_vRight.Mul(fLeanDelta);
	
				vPos.Add(l_vRight);
		}
	}

// This file is one section of the Player class. It covers save and load of player state,
// per-frame updates, sound helpers, weapon selection across inventory and slots, and camera accessors.
// Members declared elsewhere in the class that this section uses:
// public void ShowPlayer()
// void ShowPlayer(boolean bShow)
// void CreateSpeaker()
// void RemoveSpeaker()
// void RestoreViewAfterAiming()
// void RestoreViewAfterBinoculars()
// void UpdateHudStamina()
// void StopFire()
// void StopAiming()
// void ResetInVehiclePos()
// void ResetInVehicleAnim()

	/**
	 * Reads fields in exactly the order SGSaveChunk writes them, so any field added, removed or
	 * reordered there must change here too.
	 */
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[Player.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// 1121 is the id SGSaveChunk passes to NewChunk. The fields after this block are read
		// whatever the id is.
		if (cFC.GetID()==1121) { // Id for PlayerSingle
			Anims.StopAll();
			super.SGLoadChunk(cFC);
			m_bJumpingOffLadder = cFC.LoadBool();
			m_bJump = cFC.LoadBool();
			m_bJustJumping = cFC.LoadBool();
			nEnvironment = cFC.LoadInt();
			// The count of 17 must match aEnemyDeceased and the loop in SGSaveChunk.
			for (int i=0; i<17; i++)
				aEnemyDeceased[i] = cFC.LoadInt();
			sBestWeapon = cFC.LoadString();
			nBestWeapon = cFC.LoadInt();
			nBestWeaponDeceased = cFC.LoadInt();
			fInjuries = cFC.LoadFloat();
			nLastFPPWeapon = cFC.LoadInt();
			nOldCameraMode = (byte) cFC.LoadInt();
			nCameraGameMode = (byte) cFC.LoadInt();
			nRenderMode = (byte) cFC.LoadInt();
			newMotion = (MotionState ) cFC.LoadObjectRef();
			bCamouflage = cFC.LoadBool();
			bInMovie = cFC.LoadBool();
			bInMoviePhysicsDeactivated = cFC.LoadBool();
			fLastProbe = cFC.LoadFloat();

			m_fClimbLeaveTime = cFC.LoadFloat();

			if (Camera==null) CrashLog("[PlayerSingle.SGLoad] ERROR! : Loading CameraPlayer failed ! \n");
			Camera.SGLoadChunk(cFC);

			if (cImplantSystem==null)
				CrashLog("[PlayerSingle.SGLoad] ERROR! : Loading ImplantSystem failed !\n");
			cImplantSystem.SGLoadChunk(cFC);

			iHitAnim = cFC.LoadInt();

			// Reads as many floats as the array holds now, so its length must be the same as when
			// the game was saved.
			for (int i=0; i<m_aVisibilityFactors.length; i++) {
			   m_aVisibilityFactors[i]= cFC.LoadFloat();
			 }
		}
		// Holds the byte SGSaveChunk writes from nFiring. SGUpdate copies it into nFiringState
		// only when it is non-zero.
		bFiringSG = cFC.LoadByte();
		fCurrentAccuracy = cFC.LoadFloat();
		bWalking = cFC.LoadBool();
		bDucking = cFC.LoadBool();
		bCrawling = cFC.LoadBool();
		bSwimming = cFC.LoadBool();
		bDuckingToggle = cFC.LoadBool();
		bCrawlingToggle = cFC.LoadBool();
		// Ducking and crawling survive a load only while their toggle was on; a held key is not
		// held after loading.
		if (!bDuckingToggle) bDucking = false;
		if (!bCrawlingToggle) bCrawling = false;
		// JUMP_STRENGTH is static, so loading changes it for every Player.
		JUMP_STRENGTH = cFC.LoadFloat();
		vLastPosOnGround = cFC.LoadVector();
		// bPlayerHiddenSG keeps the loaded value so UpdateSGPlayerVisibility can apply it at frame
		// end.
		bPlayerHidden = bPlayerHiddenSG = cFC.LoadBool();
		m_bCheckIsJumpStarted = cFC.LoadBool();
		m_bDelayedCheckIsJumpStarted = cFC.LoadBool();
		bRecoiling = cFC.LoadBool();
		m_fLastDivingTime = cFC.LoadFloat();
		m_bGetDamageFromFalling = cFC.LoadBool();
		m_bUseDamageDiffLevel = cFC.LoadBool();
		m_nInSafespots = cFC.LoadInt();

		m_fMaxStamina = cFC.LoadFloat();
		m_fStamina = cFC.LoadFloat();

		cFC.delete();


		// Sprint state and speed multiplier are not saved; they are reset to their defaults here
		// and again in SGUpdate.
		m_fLastTimePressForward = -1.0f;
		s_fSprintMultiplier = 1.8f;
		m_bIsSprintActive = false;
		m_bLastSprintKeyState = false;

		fSpeedMult = 1.0f;
		// Runs after both stamina values are loaded, so the HUD shows the restored amount.
		UpdateHudStamina();



	}

	//------------------------------------------------------------------------------------------------------------
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[Player.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1121, cFCParent);

		// The base state goes first, and SGLoadChunk calls the base loader at the same point.
		super.SGSaveChunk(cFC);

		cFC.SaveBool(m_bJumpingOffLadder);
		cFC.SaveBool(m_bJump);
		cFC.SaveBool(m_bJustJumping);
		cFC.SaveInt(nEnvironment);
		for (int i=0; i<17; i++)
			cFC.SaveInt(aEnemyDeceased[i]);
		cFC.SaveString(sBestWeapon);
		cFC.SaveInt(nBestWeapon);
		cFC.SaveInt(nBestWeaponDeceased);
		cFC.SaveFloat(fInjuries);
		cFC.SaveInt(nLastFPPWeapon);

		cFC.SaveInt(nOldCameraMode);
		cFC.SaveInt(nCameraGameMode);
		cFC.SaveInt(nRenderMode);
		cFC.SaveObjectRef(newMotion);
		cFC.SaveBool(bCamouflage);
		cFC.SaveBool(bInMovie);
		cFC.SaveBool(bInMoviePhysicsDeactivated);
		cFC.SaveFloat(fLastProbe);


		cFC.SaveFloat(m_fClimbLeaveTime);

		// The camera and implant system write nested data here; SGLoadChunk reads them back at the
		// same position.
		Camera.SGSaveChunk(cFC);
		cImplantSystem.SGSaveChunk(cFC);

		cFC.SaveInt(iHitAnim);


		for (int i=0; i<m_aVisibilityFactors.length; i++) {
		   cFC.SaveFloat(m_aVisibilityFactors[i]);
		 }

		cFC.SaveByte(nFiring);
		cFC.SaveFloat(fCurrentAccuracy);
		cFC.SaveBool(bWalking);
		cFC.SaveBool(bDucking);
		cFC.SaveBool(bCrawling);
		cFC.SaveBool(bSwimming);
		cFC.SaveBool(bDuckingToggle);
		cFC.SaveBool(bCrawlingToggle);
		cFC.SaveFloat(JUMP_STRENGTH);
		cFC.SaveVector(vLastPosOnGround);
		cFC.SaveBool(bPlayerHidden);
		cFC.SaveBool(m_bCheckIsJumpStarted);
		cFC.SaveBool(m_bDelayedCheckIsJumpStarted);
		cFC.SaveBool(bRecoiling);
		cFC.SaveFloat(m_fLastDivingTime);
		cFC.SaveBool(m_bGetDamageFromFalling);
		cFC.SaveBool(m_bUseDamageDiffLevel);
		cFC.SaveInt(m_nInSafespots);

		cFC.SaveFloat(m_fMaxStamina);
		cFC.SaveFloat(m_fStamina);

		cFC.delete();

	}


	/**
	 * Runs after loading. It clears transient input, view and firing state so play resumes from a
	 * neutral state.
	 */
	public void SGUpdate() {
		m_nCurrExtMove = 0;
		Camera.ForceStopLeaning();
		m_bExecutingTrigger = false;


		FileChunk.Log("[Player.SGUpdate]\n");
		super.SGUpdate();

		bUnableToAct=false;
		// the weapon shown in the selection menu may be gone with the load
		ActiveWeaponTmp = null;

		// recreate the speaker
		RemoveSpeaker();
		// The speaker is built again rather than kept from before the load.
		CreateSpeaker();


		cImplantSystem.SGUpdate();

		ChromeModule cModule = (ChromeModule)GetModule();
		if (cModule.bActivatePortalSystem)
		{
			cModule.ActivatePortalSystem();
		}

		cInventory.SGUpdate();

		if (cBinoculars != null) {
			cBinoculars.EndUse();
			RestoreViewAfterBinoculars();
		}

		if (cZoomer != null)
			RestoreViewAfterAiming();

		if (sCurrentState.compareTo("AimState") == 0) {
			StopAiming();
		}


		if (bFiringSG != 0) nFiringState = bFiringSG;

		// A grenade that was being fired skips its next StopFire, so the throw in progress goes
		// on. Any other weapon stops firing.
		if (ActiveWeapon instanceof WeaponGrenade) {
			if (nFiringState != 0)
				((WeaponGrenade)ActiveWeapon).bDisableStopFireOnce = true;
		} else {
			StopFire();
		}

		fAccuracyPrevTime = GetTime();

		if (cSeatInfo!=null) {
			// Deferred through CallMethodIn with no delay instead of being called directly.
			CallMethodIn("SitDownToDrive", 0.0f);
		}

		// Unless forward is still held, both motion states stop and pending StepDone calls are
		// dropped.
		if (!GetKeyState(EGameControl.FORWARD))
		{
			if (newMotion != null)
			{
				newMotion.StopMove();
				DisableCallMethod("StepDone");
			}
			if (motion != null)
			{
				motion.StopMove();
				DisableCallMethod("StepDone");
			}
		}


		// Visibility is applied at frame end, after the rest of the restore.
		CallOnFrameEnd("UpdateSGPlayerVisibility");

		m_fLastTimePressForward = -1.0f;
		s_fSprintMultiplier = 1.8f;
		m_bIsSprintActive = false;
		m_bLastSprintKeyState = false;
		fSpeedMult = 1.0f;

		// Stamina always restarts in regeneration mode, with its update timer reset.
		DisableCallMethod(METHOD_DegenerateStamina);
		CallOnFrameEnd(METHOD_RegenerateStamina);
		m_fLastRegenerateUpdate = 0.0f;

		m_afLastPressTimes = new float[]{0,0,0,0};
	}



	 //------------------------------------------------------------------------------------------------------------
	void UpdateSGPlayerVisibility() {
		ShowPlayer(!bPlayerHiddenSG);
	}

	//------------------------------------------------------------------------------------------------------------
	boolean AmIFlying() { return m_bJustJumping; }

	//------------------------------------------------------------------------------------------------------------
	void SetIAmFlying(boolean bVal) { m_bJustJumping = bVal; }


	//------------------------------------------------------------------------------------------------------------
	int AttachSound(String sSoundName)
	{
		return GetSpeaker().AttachSound(sSoundName);
	}

	//------------------------------------------------------------------------------------------------------------
	int AttachSound(String sSoundName, float fMin, float fMax)
	{
		return GetSpeaker().AttachSound(sSoundName, fMin, fMax);
	}


	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player and play it only once
	void AttachOneShotSound(String sSoundName)
	{
		GetSpeaker().AttachOneShotSound(sSoundName);
	}

	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player's speaker and play it only once at fVolume volume
	void AttachOneShotSound(String sSoundName, float fVolume)
	{
		GetSpeaker().AttachOneShotSound(sSoundName, fVolume);
	}

	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player's speaker and play it only once, from fMin to fMax distance
	void AttachOneShotSound(String sSoundName, float fMin, float fMax)
	{
		GetSpeaker().AttachOneShotSound(sSoundName, fMin, fMax);
	}

	//------------------------------------------------------------------------------------------------------------
	void DetachSound(int iSoundID)
	{
		GetSpeaker().DetachSound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	void DetachAllSounds()
	{
		GetSpeaker().DetachAllSounds();
	}

	//------------------------------------------------------------------------------------------------------------
	void SetSoundVolume(int iSoundID, float fVolume)
	{
		GetSpeaker().SetSoundVolume(iSoundID, fVolume);
	}

	//------------------------------------------------------------------------------------------------------------
	void SetSoundFreq(int iSoundID, float fFreq)
	{
		GetSpeaker().SetSoundFreq(iSoundID, fFreq);
	}

	//------------------------------------------------------------------------------------------------------------
	void StopSound(int iSoundID)
	{
		GetSpeaker().StopSound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	void PlaySound(int iSoundID)
	{
		GetSpeaker().PlaySound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	native boolean IsSoundPlaying(int iSoundID);

	//------------------------------------------------------------------------------------------------------------
	//set speaker position
	void SetSpeakerPos(Vector vPos, Vector vForward)
	{
		if (GetSpeaker() != null)
			GetSpeaker().SetDir(vForward);
		// Moves the speaker back along the local forward by _fZ. With _fZ 0.5 and a local forward
		// of (0,0,1), vPos gets (0,0,-0.5) added.
		Vector vFwd = VectorWorldToLocal(vForward);
		vFwd.Negate();
		vFwd.Mul(_fZ);
		vPos.Add(vFwd);
		if (GetSpeaker() != null)
			GetSpeaker().SetPosition(vPos);
	}


	//------------------------------------------------------------------------------------------------------------
	ControlObject GetSpeaker() {
		return m_cPlayerSpeaker;
	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetNextWeapon(byte eWeaponType) {

		Weapon cWeapon = null;
		if (eWeaponType!=-1) {
			cWeapon = super.GetNextWeapon(eWeaponType);

			// A result that is null, the active weapon or unusable leads to another request. A
			// third request is made only if the first one returned a weapon.
			if ((cWeapon==null || cWeapon==ActiveWeapon) || !cWeapon.CanBeUsedByPlayer()) {
				boolean bLastFound = cWeapon!=null;
				cWeapon = super.GetNextWeapon(eWeaponType);
				if ((cWeapon == null || (!cWeapon.CanBeUsedByPlayer())) && bLastFound) {
					cWeapon = super.GetNextWeapon(eWeaponType);
				}
			}
		}
		else
		{


			byte eCurWeapon = ActiveWeapon.nType;

			cWeapon = super.GetNextWeapon(eCurWeapon);

			// The inventory pointer is moved to the active weapon before stepping forward from it.
			if (cWeapon == null || !cWeapon.CanBeUsedByPlayer()
					|| cWeapon == ActiveWeapon ) {
				// move the inventory pointer to the active weapon
				for (cWeapon = (Weapon)cInventory.GetFirstInvObject(0);
					cWeapon != null && cWeapon != ActiveWeapon;
					cWeapon = (Weapon)cInventory.GetNextInvObject());
				while (cWeapon!=null) {
					cWeapon = (Weapon)cInventory.GetNextInvObject();
					// Accepts a usable weapon with a different nInvIndex. One with the same
					// nInvIndex counts only if it is another weapon and the current type is not 5.
					if (cWeapon != null && cWeapon.CanBeUsedByPlayer() &&
							(	(ActiveWeapon.nInvIndex != cWeapon.nInvIndex			// can go even to next category
							) || (ActiveWeapon.nInvIndex == cWeapon.nInvIndex &&
							(cWeapon != ActiveWeapon && eCurWeapon != 5)
							))) {
						break;
					}
				}
				// Wraps to the first inventory object. If that one is unusable, the next object is
				// taken without a further usability check.
				if (cWeapon == null) {
					cWeapon = (Weapon)cInventory.GetFirstInvObject(0);
					if (!cWeapon.CanBeUsedByPlayer()) cWeapon = (Weapon)cInventory.GetNextInvObject();
				}
				if (cWeapon == null) {
					// Records the chosen nInvIndex for the current type, or 0 when nothing was
					// found.
					nWeaponInvIndex[eCurWeapon] = 0;
					return null;
				}
				else {
					nWeaponInvIndex[eCurWeapon] = cWeapon.nInvIndex;
					return cWeapon;
				}
			}

		}

		return cWeapon;
	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetNextWeaponFromSlot(byte eWeaponSlot) {
		Weapon cWeapon = null;
		int nSlot=-1;
		int nIndex=-1;


		for (int i=0;i<10;i++)
		{
			for (int j=0;j<5;j++)
			{
				m_bWeaponSlots[i][j] = false; // initialize to false
			}
		}



		Weapon cTmpWeapon = (Weapon)cInventory.GetFirstInvObject(0);
		// do-while reads the first object before testing it, so the inventory must not be empty.
		do
		{


			if (cTmpWeapon.nWeaponSlot != 64)
			{
				m_bWeaponSlots[cTmpWeapon.nWeaponSlot][cTmpWeapon.nCategoryIndex] = true;
			}
			cTmpWeapon = (Weapon)cInventory.GetNextInvObject();

		}
		while (cTmpWeapon != null);

		// For -1, the order is the next category in the current slot, then other slots, then an
		// earlier category in the current slot.
		if (eWeaponSlot == -1)
		{
			// Search for next weapon in current slot
			for (int i=ActiveWeapon.nCategoryIndex+1;i<5;i++)
			{

				if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
				{

					nSlot=ActiveWeapon.nWeaponSlot;
					nIndex=i;
					break;
				}
			}

			// These while loops run at most once; the break at the end makes them guarded blocks.
			while (nSlot == -1)
			{

			// Search for next weapon in previous slots
				for (int i=0;i<ActiveWeapon.nWeaponSlot;i++)
				{


					// Later matches overwrite earlier ones, so this picks the highest previous
					// slot that has a weapon, at its lowest category. With the active weapon in
					// slot 3 and weapons in slots 1 and 2, slot 2 wins.
					for (int j=4;j>=0;j--)
					{


						if (m_bWeaponSlots[i][j])
						{
							nSlot=i;
							nIndex=j;
						}
					}
				}
				if (nSlot != -1) break;

			     // Search for next weapon in next slots

				for (int i=ActiveWeapon.nWeaponSlot+1;i<10;i++)
				{

					// Again the last match wins: the highest occupied slot above the current one,
					// at its lowest category.
					for (int j=4;j>=0;j--)
					{
						if (m_bWeaponSlots[i][j])
						{
							nSlot=i;
							nIndex=j;
						}
					}
				}

				break;
			}
			while (nSlot == -1)
			{
				for (int i=0;i<ActiveWeapon.nCategoryIndex;i++)
				{
					if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
					{
						nSlot=ActiveWeapon.nWeaponSlot;
						nIndex=i;
						break;
					}
				}
				break;
			}

		}
		else
		{

			// Current slot is not the requested slot.
			if (ActiveWeapon == null || ActiveWeapon.nWeaponSlot != eWeaponSlot)
			{


				for (int i=0;i<5;i++)
				{

					if (m_bWeaponSlots[eWeaponSlot][i])
					{

						nSlot=eWeaponSlot;
						nIndex=i;
						break;
					}
				}
				if (nSlot == -1)
				{

					// An empty requested slot leaves the active weapon selected.
					return ActiveWeapon;
				}
			}
			else
			{
				// Search for next weapon in current slot
				for (int i=ActiveWeapon.nCategoryIndex+1;i<5;i++)
				{

					if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
					{

						nSlot=ActiveWeapon.nWeaponSlot;
						nIndex=i;
						break;
					}
				}

				while (nSlot == -1)
				{
					// Search for first weapon in current slot
					for (int i=0;i<ActiveWeapon.nCategoryIndex;i++)
					{

						if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
						{

							nSlot=ActiveWeapon.nWeaponSlot;
							nIndex=i;
							break;
						}
					}
					break;
				}
			}
		}


		if (nSlot == -1)
		{

			return null;
		}


		cWeapon=(Weapon) cInventory.GetFirstInvObject(0);

		// Ends only because the grid was filled from this same inventory, so a matching weapon
		// exists.
		while (cWeapon.nWeaponSlot != nSlot || cWeapon.nCategoryIndex != nIndex)
		{

			cWeapon = (Weapon)cInventory.GetNextInvObject();
		}


		return cWeapon;

	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetPrevWeaponFromSlot() {
		Weapon cWeapon = null;
		int nSlot = -1;
		int nIndex = -1;

	// clear old indices
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 5; j++) {
				m_bWeaponSlots[i][j] = false; // initialize to false
			}
		}

	 // populate again the array with the weapons that player has
		Weapon cTmpWeapon = (Weapon) cInventory.GetFirstInvObject(0);
		do {
			if (cTmpWeapon.nWeaponSlot != 64) {
				m_bWeaponSlots[cTmpWeapon.nWeaponSlot][cTmpWeapon.nCategoryIndex] = true;
			}

			cTmpWeapon = (Weapon) cInventory.GetNextInvObject();
		} while (cTmpWeapon != null); // while (cTmpWeapon in cInventory)

	// Search for previous weapon in current slot
		for (int i = 0; i < ActiveWeapon.nCategoryIndex; i++) {
			if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i]) {

				nSlot=ActiveWeapon.nWeaponSlot;
				nIndex=i;
			}
		}

	// Search for weapon in next slots
		for (int i = ActiveWeapon.nWeaponSlot + 1; i < 10 && nSlot == -1; i++) {
			for (int j = 0; j < 5; j++) {
				if (m_bWeaponSlots[i][j]) {
					nSlot = i;
					nIndex = j;
				}
			}
		}

        // Search for previous weapon in previous slots
		for (int i = 0; i < ActiveWeapon.nWeaponSlot && nSlot == -1; i++) {
			for (int j = 0; j < 5; j++) {
				if (m_bWeaponSlots[i][j]) {
					nSlot = i;
					nIndex = j;
				}
			}
		}

        // Search for weapon in next categories in current slot
		if (nSlot == -1) {
			// As a last resort, takes the highest category above the active one in the same slot.
			for (int i=ActiveWeapon.nCategoryIndex + 1; i < 5; i++)	{
				if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
				{
					nSlot = ActiveWeapon.nWeaponSlot;
					nIndex = i;
				}
			}
		}

	// return current weapon if nothing was found
		if (nSlot == -1)
			return ActiveWeapon;

     // actually search for the weapon object in the player's inventory
		cWeapon = (Weapon) cInventory.GetFirstInvObject(0);
		while (cWeapon.nWeaponSlot != nSlot || cWeapon.nCategoryIndex != nIndex)
			cWeapon = (Weapon) cInventory.GetNextInvObject();

		return cWeapon;

	}




	//------------------------------------------------------------------------------------------------------------
	Weapon GetPrevWeapon() {
		Weapon cWeapon = (Weapon)cInventory.GetFirstInvObject(0);

		byte eCurWeapon = ActiveWeapon.nType;

	// move cInventory object pointer to active weapon if still not pointing to it
		while (cWeapon != null && cWeapon != ActiveWeapon)
			cWeapon = (Weapon)cInventory.GetNextInvObject();

		while (cWeapon!=null) {
			cWeapon = (Weapon)cInventory.GetPrevInvObject();
			if (cWeapon != null && cWeapon.CanBeUsedByPlayer() &&
					(	(ActiveWeapon.nInvIndex != cWeapon.nInvIndex		// can goto other category
					) || (ActiveWeapon.nInvIndex == cWeapon.nInvIndex &&
					(cWeapon != ActiveWeapon && eCurWeapon != 5))))
				break;
		}
		if (cWeapon == null){
			cWeapon = (Weapon)cInventory.GetLastInvObject(0);
			if (!cWeapon.CanBeUsedByPlayer()) cWeapon = (Weapon)cInventory.GetPrevInvObject();
		}
		if (cWeapon == null)
			nWeaponInvIndex[eCurWeapon] = 0;
		else
			nWeaponInvIndex[eCurWeapon] = cWeapon.nInvIndex;

		return cWeapon;
	}


	// go to the next level
	public void NextLevel()
	{
		ChromeModule chmodule = (ChromeModule) GetModule();
		// Acts only in single-player modules; other modules ignore the call.
		if (chmodule instanceof ChromeModuleSingle)
		{
			((ChromeModuleSingle)chmodule).bMissionSuccessful = true;
			((ChromeModuleSingle)chmodule).LevelEnd();
		}
	}

	// render or not player
	public void EnableRendering(boolean bEnable) {
		super.EnableRendering(bEnable);
	}



	// if bGetDamage is set to false, then fall damage will not be computed.
	public void GetDamageAfterFall(boolean bGetDamage)
	{
		m_bGetDamageFromFalling = bGetDamage;
	}

	void GetCameraForwardVector(Vector vCameraMove) {
		// Uses the pawn's forward vector, not the camera's.
		GetForwardVector(vCameraMove); }


	Vector GetCameraForwardVector() {
		return GetForwardVector(); }


	public Vector GetCameraPos() { return Camera.GetPosition(); }

	void ResetBodyInVehicle() {
		ResetInVehicleAnim();
		ResetInVehiclePos();
	}

	void ResetInVehiclePos() {
		if (cSeatInfo == null) return;
		Vector vNewPos = cSeatInfo.GetSeatPos();
		if (vNewPos == null) return;
		Vector vNewDir = cSeatInfo.GetSeatDir();
		// set player physical orientation.
		Vector vDiff = GetPosition();
		int iElemID = GetElementID("Bip01");
		vDiff.Sub(GetElementPos(iElemID));
		vNewPos.Add(vDiff);
		FromUpForwardPos(cSeatInfo.GetSeatUpDir(), vNewDir, vNewPos);
	}
	void ResetInVehicleAnim() {
		if (cSeatInfo == null) return;
		// set first animation for seats:
				if (
					(cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER)
					|| (cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE)
				) {
					SetFrame(CharacterAnims.Anims[BaseAnimations.A_RIDE],
							GetFirstFrame(CharacterAnims.Anims[BaseAnimations.A_RIDE]), -1);
				} else {
					GetFirstFrame(CharacterAnims.Anims[BaseAnimations.A_DRIVE]);
				}
	}
	void TryPlayObjectiveChangeSound() {
		if (Precache.bPrecaching) {
			// retry once precaching is over
			CallMethodIn("TryPlayObjectiveChangeSound",0.1f);
			return;
		}
		AttachOneShotSound("ObjectiveUpdate.wav");
	}
	void StartExMove(int nExtMove) {
		// StopExMove or EndCurExtMove must reset m_nCurrExtMove to 0 before another move can
		// start.
		if (m_nCurrExtMove != 0) return;// can't perform two moves
										// simultanously
		if (CanPerformExtMove(nExtMove) == false) {
			return;
		}
		m_nCurrExtMove = nExtMove;
		if (nExtMove == 5) {
			if (m_bSlomoUsesStamina)
				DegenerateStaminaProgressBy(m_afStaminaRequired[5]);
			Anims.Play(BaseAnimations.A_WEA_PUTAWAY);
		} else if (nExtMove == 6) {
			m_bAutoReload = false;
			// At speed 1 or 2 a jump request becomes the plain roll in the same direction (6 to 3,
			// 7 to 4), with no slomo and no stamina cost.
			if (motion.iSpeed == 2
					|| motion.iSpeed == 1) {
				m_bRollNoSlomo = true; // standard roll
				m_nCurrExtMove = 3;
			} else {
				m_bRollNoSlomo = false;
				m_vSlomoJumpRollDir = GetRightVector();
				m_fSlomoJumpLastTime = m_fSlomoJumpStartTime = GetModule()
						.GetTime();
				ResetSlomoVars();
				m_fSlomoMouseAxisXDelta = 0;
				m_fSlomoMouseAxisYDelta = 0;
				SlomoTo(0.2f);
				if (m_bSlomoUsesStamina)
					DegenerateStaminaProgressBy(m_afStaminaRequired[6]);
			}
		} else if (nExtMove == 7) {
			m_bAutoReload = false;
			if (motion.iSpeed == 2
					|| motion.iSpeed == 1) {
				m_bRollNoSlomo = true; // standard roll
				m_nCurrExtMove = 4;
			} else {
				m_bRollNoSlomo = false;
				m_vSlomoJumpRollDir = GetRightVector();
				m_fSlomoJumpLastTime = m_fSlomoJumpStartTime = GetModule()
						.GetTime();
				ResetSlomoVars();
				m_fSlomoMouseAxisXDelta = 0;
				m_fSlomoMouseAxisYDelta = 0;
				SlomoTo(0.2f);
				if (m_bSlomoUsesStamina)
					DegenerateStaminaProgressBy(m_afStaminaRequired[7]);
			}
		}
		if (m_nCurrExtMove == 3
				|| m_nCurrExtMove == 4) {
			m_bAutoReload = false;
			// Runs both for direct rolls and for rolls converted from a jump, so m_nCurrExtMove is
			// checked rather than nExtMove.
			m_fRollLastTime = m_fRollStartTime = GetModule().GetTime();
			// Keeps a direction already set by a preceding slomo jump; EndCurExtMove clears it
			// when the roll ends.
			if (m_vSlomoJumpRollDir == null)
				m_vSlomoJumpRollDir = GetRightVector();
			m_fRollSpeedMult=m_afRollDistMults[motion.iSpeed];
		}
		Camera.StartExtMove(m_nCurrExtMove);
	}

	boolean CanPerformExtMove(int nExtMove) {
		boolean bRet = false;
		boolean bStamina = true;
		if (nExtMove == 1 || nExtMove == 2) {
			bRet = CanLean();
		} else if (nExtMove == 3) {
			// This check has side effects: it records whether to re-aim after the roll and sends
			// an aim-toggle key to the player and the camera.
			if(CurrentState instanceof AimState){
				m_bAimAfterRoll = true;
			}else{
				m_bAimAfterRoll = false;
			}
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			bAimToggle =false;
			bRet = true;
		} else if (nExtMove == 4) {
			if(CurrentState instanceof AimState){
				m_bAimAfterRoll = true;
			}else{
				m_bAimAfterRoll = false;
			}
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			bAimToggle =false;
			bRet = true;
		} else if (nExtMove == 5) {
			// Stamina must be strictly greater than the cost.
			bStamina = m_afStaminaRequired[5] < m_fStamina;
			bRet = false;
		} else if (nExtMove == 6) {
			bStamina = m_afStaminaRequired[6] < m_fStamina;
		} else if (nExtMove == 7) {
			bStamina = m_afStaminaRequired[7] < m_fStamina;
		}
		return bRet && (m_bSlomoUsesStamina == false || m_bSlomoUsesStamina
				&& bStamina);
	}

	void StopExMove(int nExtMove) {
		// Ignores a stop for a move other than the current one.
		if (m_nCurrExtMove != nExtMove)
			return;
		Camera.StopExtMove(m_nCurrExtMove);
		if (m_nCurrExtMove == 1) {
			if (bDucking && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 2) {
			if (bDucking && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		}
		m_nCurrExtMove = 0;
		m_bAutoReload = bAutoReloadDefault;
		if ((ActiveWeapon.IsReloadRequired()) && (m_bAutoReload)
				&& (bNetIsOwner)) {
			nFiring = 0;
			ActionReloadingStart();
			UpdateState();
		}
	}

	boolean IsImmortal() {
		return sm_bImmortal;
	}

	boolean IsLeaning() {
		if (m_nCurrExtMove != 1
				&& m_nCurrExtMove != 2)
			return false;
		return true;
	}

	boolean CanLean() {
		if (sCurrentState.compareTo("AimState") == 0
				&& (ActiveWeapon instanceof WeaponCrossbow || ActiveWeapon instanceof WeaponRifleSniper))
			return false;
		if (!(sCurrentState.compareTo("FreehandState") == 0 || sCurrentState
				.compareTo("AimState") == 0)
				|| nFiringState != 0
				|| nFiring != 0
				|| bCrawling
				|| motion.IsMoving()) {

			return false;
		} else {
			return true;
		}
	}

	public Collision CheckBulletTrajectory(Weapon weapon, Vector vStart,
			Vector vEnd) {
		
		return null;
	}

	public void TakeDamage(float fDamage, float fPhSimDamage,
			GameObject Assassin, Vector vHitLocation, Vector vlocalSpeed,
			int nMeshElementorBoneID,int nDamageType) {
		// Only applies in a safespot at speed 2. Grenades and rockets deal half damage there, and
		// other hits are mostly ignored.
		if(m_nInSafespots > 0 && motion.iSpeed == 2){
			if( (Assassin instanceof Grenade) || (Assassin instanceof Rocket)
				){
				fDamage*=0.5f;
			}else if(RandomInt(1000) > 75){// about 7.5 % chance to be damaged
				return;
			}
		}else if(Assassin instanceof NewAIHuman){
			NewAIHuman cAI = (NewAIHuman)Assassin;

			if(cAI.m_bFakeShooting){
				return;
			}
			// The controller must be an AIControllerHuman, or the cast throws.
			if( ((AIControllerHuman)cAI.GetController()).m_fFirstTimeAccuracyModifier < 1.0f){
				return;
			}
			if(ChromeGame.GetDiffLevel() == ChromeGame.DIFF_EASY){				
					cAI.m_nShotsFired++;
					if(cAI.ActiveWeapon !=null)
					{
						// On difficulty 1, every m_nCoKtoryTrafia-th shot from this AI is ignored
						// and its counter restarts.
						if((cAI.m_nShotsFired%
							cAI.ActiveWeapon.m_nCoKtoryTrafia)
							== 0 )
						{
							cAI.m_nShotsFired =0;
							return;
						}
					}
			}
		}
		super.TakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation,
				vlocalSpeed, nMeshElementorBoneID, nDamageType);
	}public String GetDiffLvl()
	{
		switch (ChromeGame.GetDiffLevel()) {
		case ChromeGame.DIFF_VERY_EASY:			
			return "DIFF_VERY_EASY";
			
		case ChromeGame.DIFF_EASY:
			return "DIFF_EASY";
			
		case ChromeGame.DIFF_NORMAL:
			return "DIFF_NORMAL";
			
		case ChromeGame.DIFF_HARD:
			return "DIFF_HARD";
			
		case ChromeGame.DIFF_VERY_HARD:
			return "DIFF_VERY_HARD";
			
		}
		// Returned for any level outside 0..4.
		return "default EASY";
	}
	/**
	 * Mirrors the damage rules of the overload above; keep the two in step.
	 */
	public void TakeDamage(float fDamage, float fPhSimDamage,
			GameObject Assassin, Vector vHitLocation, Vector vlocalSpeed,
			int nDamageType) {
		if(m_nInSafespots > 0 && motion.iSpeed == 2){
			if( (Assassin instanceof Grenade) || (Assassin instanceof Rocket)
				){
				fDamage*=0.5f;
			}else if(RandomInt(1000) > 75){// about 7.5 % chance to be damaged
				return;
			}
		}else if(Assassin instanceof NewAIHuman){
			NewAIHuman cAI = (NewAIHuman)Assassin;

			if(cAI.m_bFakeShooting ){
				return;
			}
			if( ((AIControllerHuman)cAI.GetController()).m_fFirstTimeAccuracyModifier < 1.0f){
				return;
			}
			if(ChromeGame.GetDiffLevel() == ChromeGame.DIFF_EASY){
				cAI.m_nShotsFired++;
				if(cAI.ActiveWeapon !=null && (cAI.m_nShotsFired%
					cAI.ActiveWeapon.m_nCoKtoryTrafia )== 0 )
				{
					cAI.m_nShotsFired =0;
					return;
				}
			}
		}
		super.TakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation,
				vlocalSpeed, nDamageType);
	}

	boolean IsLockedByConnectionStatusManager() {
		return false;
	}
	// the death camera follows this dummy to the eyes of the dying player (DieState)
	void InitDeathCameraEyeDummy() {
		m_cDeathCameraEyeDummy = (MeshObject) CreateObject("MeshObject");
	}
	public void InitZoomAim() {
			cZoomerAim = (ZoomerAim) CreateObject("ZoomerAim");
			cZoomerAim.eAimingType = 4;
			cZoomerAim.cOwner = this;
			cZoomerAim.fInitialZoom = m_fZoom;			
			cZoomerAim.Reset();						
	}
	public ZoomerAim GetZoomer() {
		if(cZoomerAim ==null)
			InitZoomAim();
		return cZoomerAim;
	}
	public void Slomo(boolean bLocal) {
		Slomo(bLocal, 0.2f);
	}
	public void Slomo(boolean bLocal, float fMult) {

		// true applies fMult as the time speed and the slomo sound environment. false restores
		// speed 1 and the normal sound environment.
		if (bLocal) {
			m_fCurrSlomo = fMult;
			// slomo sound environment
			GetModule().ForceSoundEnvironment(23);
			GetModule().TimerSetSpeedUp(fMult);
		} else {
			m_fCurrSlomo = 1.0f;
			GetModule().TimerSetSpeedUp(1f);
			GetModule().UnforceSoundEnvironment();			
		}
	}
	public void SetSlomoUsesStamina(boolean bUses) {
		m_bSlomoUsesStamina = bUses;
	}
	void ResetSlomoVars() {
		m_fDestSlomo = 0.3f;
		m_fCurrSlomo = 1;
		m_fAdjustSlomoStep = 0.1f;
		m_fAdjustSlomoTime = 0.5f;
		m_fAdjustSlomoStepTime = 0;
	}
	public void SlomoTo(float fVal) {
		// Also prevents the division by zero below.
		if(fVal == m_fCurrSlomo)
			return;
		DisableCallMethod(METHOD_AdjustSlomo);
		m_fDestSlomo = fVal;
		// recompute m_fAdjustSlomoStepTime to have constant transmission time
		m_fAdjustSlomoStepTime = m_fAdjustSlomoTime * m_fAdjustSlomoStep	/ Math.abs(m_fDestSlomo - m_fCurrSlomo);
		CallMethodIn(METHOD_AdjustSlomo, m_fAdjustSlomoStepTime	* m_fCurrSlomo);
	}
	public void AdjustSlomo() {
		// Speeding up finishes through Slomo(false), which sets exactly 1.0. Slowing down clamps
		// to the target and stops rescheduling.
		if (m_fDestSlomo >= 1) {
			m_fCurrSlomo += m_fAdjustSlomoStep;
			if (m_fCurrSlomo >= m_fDestSlomo) {
				Slomo(false);				
			} else {
				Slomo(true, m_fCurrSlomo);
				CallMethodIn(METHOD_AdjustSlomo, m_fAdjustSlomoStepTime	* m_fCurrSlomo);
			}
		} else {
			m_fCurrSlomo -= m_fAdjustSlomoStep;
			if (m_fCurrSlomo <= m_fDestSlomo) {
				m_fCurrSlomo = m_fDestSlomo;				
			} else {
				CallMethodIn(METHOD_AdjustSlomo,
						m_fAdjustSlomoStepTime * m_fCurrSlomo);
			}
			Slomo(true, m_fCurrSlomo);
		}
	}
	void SlomoBackFromJump() {
		// From 0.2 this gives 16 steps of 0.05, each 1.5 * 0.05 / 0.8 = 0.09375 before scaling.
		m_fAdjustSlomoStep = 0.05f;
		m_fAdjustSlomoTime = 1.5f;
		SlomoTo(1);
	}
	void CheckGranades() {
		if (ActiveWeapon instanceof WeaponGrenade) {
			// Warns when one or fewer objects of this kind remain.
			if (CountGranades() <= 1) {
				Log("[Player.CheckGranades] No ammo available!\n");
				TextMessage(Text.Get("&NO_AMMO_AVAILABLE&"));
			}
		}
	}

	// count inventory objects of the same kind as the active weapon
	int CountGranades() {
		int nGrenades = 0;
		// ActiveWeapon must be non-null here.
		java.util.Vector aGuns = cInventory.GetInvObjects(0);
		InvObject cObj;
		for (int i = 0; i < aGuns.size(); i++) {
			cObj = (InvObject) aGuns.elementAt(i);
			if (cObj.nInvIndex == ActiveWeapon.nInvIndex) {
				nGrenades++;
			}
		}
		return nGrenades;
	}

	void WalkToCrawlChange()
	{
		// A progress of 1 or more means no transition is running. Progress is stage squared / 200
		// * 1.23: stage 12 gives 0.886 and stage 13 gives 1.04. The call after stage 13 therefore
		// stops the timer.
		if (m_fWalkToCrawlProgress >= 1) {
			DisableCallMethod(METHOD_WalkToCrawlChange);
			if (motion.iMoveZ == 0) {
				vSpeed = new Vector(0, 0, 0);
				SetLocalSpeed(vSpeed);
				SetDestSpeed(new Vector(0, 0, 0));
			}
		} else {
			// Progress is computed from the stage before it is incremented.
			m_fWalkToCrawlProgress = m_nWalkToCrawlStage
					* m_nWalkToCrawlStage / 200f * 1.23f;
			m_nWalkToCrawlStage++;
			UpdateSpeed();
		}
	}
	public boolean IsRolling() {
		if (m_nCurrExtMove != 3
				&& m_nCurrExtMove != 4)
			return false;
		return true;
	}
	public boolean IsSlomoJumping() {
		if (m_nCurrExtMove != 6
				&& m_nCurrExtMove != 7)
			return false;
		return true;
	}
	public boolean CanAim(){
		if(IsRolling() || IsSlomoJumping())return false;
		return true;		
	}
	public boolean IsTurning() {
		if (m_nCurrExtMove != 5)
			return false;
		return true;
	}
	void EndCurExtMove() {
		boolean bEnd = true;
		if (m_nCurrExtMove == 1) {
			if ((bDucking) && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 2) {
			if ((bDucking) && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 3
				|| m_nCurrExtMove == 4) {
			m_vSlomoJumpRollDir = null;
			if(m_bAimAfterRoll){
				ActionAimingStart();
				UpdateState();
			}
		}
		else if (m_nCurrExtMove == 6) {
			// SlomoTo back to 1
			SlomoBackFromJump();
			bEnd = false;
			// Play standard roll
			m_nCurrExtMove = 0;
			StartExMove(3);
		} else if (m_nCurrExtMove == 7) {
			// SlomoTo back to 1
			SlomoBackFromJump();
			bEnd = false;
			// Play same standard roll
			m_nCurrExtMove = 0;
			StartExMove(4);
			
		}
		if (bEnd) {
			m_nCurrExtMove = 0;
			m_bAutoReload = bAutoReloadDefault;
			if ((ActiveWeapon.IsReloadRequired()) && (m_bAutoReload)
					&& (bNetIsOwner)) {
				nFiring = 0;
				ActionReloadingStart();
				UpdateState();
			}
		}
	}
	void SprintingStart() {

		float fCurrTime = GetModule().GetTime();
		m_bLastSprintKeyState = true;
		m_bIsSprintActive = true;
		fSpeedMult = s_fSprintMultiplier;
		UpdateSpeed();
		// Restarts elapsed-time measurement from now, and replaces any pending regeneration with
		// degeneration.
		m_fLastRegenerateUpdate = fCurrTime;
		m_fLastDegenerateUpdate = fCurrTime;
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStamina);
		CallMethodIn(METHOD_DegenerateStamina, 0.01f);
	}

	void SprintingStop() {

		float fCurrTime = GetModule().GetTime();
		m_bLastSprintKeyState = false;
		fSpeedMult = 1.0f;
		// The speed is recomputed only if a sprint was actually running.
		if (m_bIsSprintActive)
			UpdateSpeed();
		m_bIsSprintActive = false;
		ComputeAccuracy();
		m_fLastRegenerateUpdate = fCurrTime;
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStamina);
		CallMethodIn(METHOD_RegenerateStamina, 0.01f);
	}
	
	void StartMeleeAttack() {
		if ((ActiveWeapon.m_bCanMeleeAttack) && (nFiring == 0)) {
			m_bMeleeAttack = true;
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Play(BaseAnimations.A_WEA_MELEE_READY);
			CallMethodIn(METHOD_MeleeReady,
					Anims.GetLength(BaseAnimations.A_WEA_MELEE_READY));
		}
	}	
	void MakeMeleeAttack() {
		if ((ActiveWeapon.m_bCanMeleeAttack) && (nFiring == 0)) {
			motion.bAiming=false;
			SetState("HitState");
		}
	}
	
	void CheckForIdle() {
		float fCurrTime = GetModule().GetTime();
		if (fCurrTime - m_fLastIdleInteruptTime > TIME_TO_IDLE) {
			m_fLastIdleInteruptTime = GetModule().GetTime();
		}
		// Reschedules itself every 10 s.
		CallMethodIn(METHOD_CheckForIdle, 10.0f);
	}

	public void SetGrass() {	
		GetModule().ReplaceGrassMaterial("trawa", "trawaalfa.mat");
	}

	void CheckCameraInWater() {
		// Speed 2 first tries height 3 and switches to ducking. Speed 3, or a failed try, clears
		// both crouch flags. Other speeds are left unchanged.
		if (CanChangeCameraHeightTo(motion.iSpeed) == false) {
			boolean bOk = false;
			switch (motion.iSpeed) {
			case 2:								
			if(CanChangeCameraHeightTo((byte) 3)){
				bCrawling = false;
				bDucking = true;
				bOk = true;
			}			
			break;
			case 3:			
				break;
			default:
				return;
			}
			if(bOk ==false)
			{
				bCrawling = false;
				bDucking = false;
			}
		}
	}

}
