// Player pawn: state fields, construction, appear/disappear, night vision and jump setup.
public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage {

	//loggign
	public boolean bLogAnims = false;
	
	//weapons
	LightObject cLightWeapon = null;

	//player
	public static int nScore = 0;
	Player thisPlayer = this;

	//implant system
	ImplantSystem cImplantSystem = null;
	Class m_cImplantSystemClass = ImplantSystem.class;

	Vector l_vCamLocalPos = new Vector();
	
	boolean bNoHandUpd1 = false;
	boolean bNoHandUpd2 = false;
	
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
	boolean m_bUseDamageDiffLevel = true;

	// sprint and stamina
	float m_fLastTimePressForward = -1.0f;
	static float s_fTimeDiffToMoveExt = 0.2f;
	static float s_fSprintMultiplier = 1.8f;
	boolean m_bIsSprintActive = false;
	boolean m_bLastSprintKeyState = false;
	public float m_fMaxStamina = 5000.0f;
	/**
	 * Computed once at construction from the initial maximum (5000 / 10 = 500). Changing
	 * m_fMaxStamina later does not update it.
	 */
	public float m_fRecoilSpeed = m_fMaxStamina / 10.0f;
	/**
	 * Field initializers run in textual order, so both stamina values start at the full 5000.
	 */
	float m_fStamina = m_fMaxStamina;
	float m_fDestStamina = m_fMaxStamina;
	static float s_fDegenerationSpeed = 500.0f;
	static float s_fManouverDegenerationSpeed = 1500.0f;

	double v_angle = 0.0;
	double h_angle = 0.0;
	float lastTime = 0.0f;
	float timeCoefficientZero = 0.01f;
	float timeCoefficient = timeCoefficientZero;
	float breathTime = 0.0f;

	float m_fWalkToCrawlProgress = 1.0f;
	int m_nWalkToCrawlStage = 0;

	float m_fLastIdleInteruptTime = 0.0f;
	public static float TIME_TO_IDLE = 30.0f;

	boolean loHealth = false;
	protected int m_nInSafespots = 0;
	
	//player damage taking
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
	float m_fClimbLeaveTime = 0.0f;
	float m_fClimbEnterDelay = 0.5f;
	float fJumpFwd = 100.0f;
	float fJumpUp = 100.0f;
	int nPrevCheckForLadder = -1;
	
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

	
	float fCosMaxHRotation = 0.5f;

	GameInitInfo	cGameInitInfo = null;
	
	// animations
	BaseAnimations HandsAnims = null;
	BaseAnimations Anims = null;
	
	public static float fAimingTime = 0.75f;
	
	public float fEyeZoomingFactor = 1.0f;
	public float fCurrentAccuracy = 0.0f;
	public float fDestAccuracy = 0.0f;

	public float fDamageRecoil = 0.05f;
	
	float fAccuracyChangeSpeed = 30.0f;
	float fAccuracyMax         = 2.5f;	
	
	float fRunJumpAccMult       = 3.0f;	
	float fWalkSnakeAccMult     = 1.25f;
	float fDuckSnakeAccMult     = 0.8f;
	float fInjuryAccMult        = 2.0f;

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

	byte nCameraGameMode = 1;


	// render modes
	final byte REN_NONE = -1;
	final byte REN_FULL   = 0;
	final byte REN_FPP    = 1;
	final byte REN_SNIPER = 2;

	byte nRenderMode = 0;
	
	static float TURN_SPEED = 10.0f;
	
	MotionState newMotion = null;
	
	Vector vOldForward = new Vector();
	boolean bNetClientAiming = false;
	
	boolean bWalking = false, bDucking = false, bCrawling = false;
	
	boolean bSwimming = false;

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

}
