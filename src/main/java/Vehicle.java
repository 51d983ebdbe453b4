/*
 * Models a drivable vehicle actor that seats pawns, steps a wheeled physics model in fixed time
 * slices, follows waypoint paths, plays engine sounds through a separate speaker object and
 * replicates its motion in network play. OnCreate builds the physics, sets flags and enters
 * StillState. The inner state classes then run the per-frame work, calling Simulate,
 * SimulatePathMove or MovieSimulate, and each of these feeds m_Physics. Damage flows through
 * OnTakeDamage, OccupantsDamage and CheckCanDrive, and death flows through Die, VehicleCrashed and
 * CrashedState. OnRender extrapolates remote or local poses for drawing and OnPostRender restores
 * them, while SGSaveChunk and SGLoadChunk must keep the same field order.
 */
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Vehicle extends ChromeActor implements IDrivenVehicle, ISeatVehicle, ipar_MotionSpeed, ipar_MovieVehicle, ipar_HandicapObject
{

	float _SLIDE_NORMAL_WEIGHT = 0.94f;
	float _SLIDE_LOW_WEIGHT	= 0.5f;
	
	/**
	 * Equals 180/pi, so multiplying an acos result in radians by it gives degrees;
	 * SimulatePathMove and MovieSimulate use it before dividing by the physics turn limit or by
	 * elapsed time.
	 */
	static float RAD_TO_DEG = 57.295784f;
	/**
	 * OnCreate overwrites both of these before any simulation: 30 updates per second gives
	 * PHYSICS_GRAIN = 1/30, about 0.0333 s, which GetNextTimePeriod hands out as the full step
	 * size.
	 */
	int   N_PHYSICS_UPDATES_PER_S = 20;
	float PHYSICS_GRAIN = 0.0f;
	/**
	 * When true, OnCreate sets flag 2048 and detaches the vehicle from its parent while keeping
	 * its world position.
	 */
	public boolean	bPortalIndependent = false;
	public boolean m_bModifySpeedByCollision = true;

	float m_fObservedSightVAngle = 15.0f;
	float m_fOverObservedHeight = 300;
	float m_fOverObservedBack = 800;
	
	String sBlobMaterial = "blobs.mat";
	float fBlobMapSize	= 220.0f;
	boolean	m_bSimulate	= true;

	static float _GETOUT_DISTANCEDELTA = 50.0f;
	static float _GETOUT_ANGLEDELTA = 10.0f;

	/**
	 * PawnGotIn invokes the GotIn chain matching the seat role, and PawnGotOut invokes
	 * aOnGetOutDriver for the driver role and aOnGetOutPassenger for any other role.
	 */
	public Action[] aOnGotInDriver = null;
	public Action[] aOnGotInPassenger = null;
	public Action[] aOnGetOutDriver = null;
	public Action[] aOnGetOutPassenger = null;
	boolean bExecutorAsPassenger = false;

	/**
	 * Fraction of fMaxHealth used by CheckCanDrive; with the constructor's 2000 health and 0.2 the
	 * threshold is 400. The Net variant replaces it whenever m_bModuleNet is true.
	 */
	public float fMinHealthCoeffToDrive = 0.2f;
	public float fMinNetHealthCoeffToDrive = 0.0f;
	/**
	 * Extra delay that StartSounds adds before AlreadyCannotDrive ejects the occupants of a
	 * vehicle that can no longer drive.
	 */
	static float _TIME_TO_GET_OUT_IF_VEHICLE_ALREADY_DESTROYED = 5.0f;
	public Action[] aOnCantDrive = null;

	/**
	 * Created by CreatePhysics during OnCreate; many methods check it for null, but the patrol and
	 * ForceStillState code dereferences it directly.
	 */
	public PhysicsVehicle m_Physics = null;
	boolean m_bPhysicsActive = false;
	/**
	 * Set true only by AttachLoopSound and false only by DetachLoopSound, so throttle input
	 * reaches the physics only while the engine loop sound is attached.
	 */
	public boolean m_bEngineOn = false;
	/**
	 * Holds the iAcc throttle and fTurn steering inputs; DrivenState fills it from keys and the
	 * patrol code writes it directly.
	 */
	VehicleMotionState motion = null;
	/**
	 * Time of the last physics step; every simulation path measures its frame delta from it, so
	 * callers reset it whenever time should not be simulated (activation, state entry, stalled
	 * engine).
	 */
	protected float fLastT = 0.0f;
	public boolean m_bCanDrive = true;

	public boolean DoesCanDrive()
	{
		return m_bCanDrive;
	}

	public byte nVehicleType = 1;
	public float fFuel = 100.0f;
	public boolean bVisibleCrew = true;
	public float fFuelConsumption = 0.01f;
	public boolean m_bVehicleInMovie = false;
	public ControlObject objToHandicap = null;

	/**
	 * Index of the patrol point being driven to; m_iAddValue is +1 going forward or -1 on the
	 * return leg of a two-way path.
	 */
	int m_iCurrPatrolPoint = 0;
	int m_iAddValue = 1;
	boolean m_bDriveFinished = false;
	boolean m_bBreakPatrol = false;
	boolean m_bIsPatrolling = false;
	Path m_VehiclePath = null;
	/**
	 * Physics parameters saved by SetVehicleParamsForPatrol and written back by
	 * RestoreVehicleParamsBeforePatrol; the slide value is also captured in OnCreate so a restore
	 * always has a value.
	 */
	float m_fOldSlideValue;
	float m_fOldSlowDownValue;
	float m_fOldAccelValue;
	float m_fOldBrakeValue;

	public String m_sSoundStartName = null;
	public String m_sSoundLoopName = null;
	/**
	 * Min and max distances passed with the start, loop and stop sounds to PlaySound and
	 * AttachSound.
	 */
	public float m_fSoundLoopMin = 1000.0f;
	public float m_fSoundLoopMax = 5000.0f;
	public boolean m_bNoSlideSounds = false;
	public String m_sSoundStopName = null;
	public String m_sSoundBrakeName = null;
	public String m_sSoundAccelName = null;
	public String m_sSoundHitName = null;
	public String m_sSoundSlideName = null;
	public float m_fSoundEngineVolume = 1.0f;
	/**
	 * StartSounds waits this long minus 0.1 s after the start sound before it attaches the loop or
	 * stops the sounds.
	 */
	float m_fSoundVehicleStartDuration = 0.0f;
	/**
	 * Zero means no loop sound is attached; AttachLoopSound attaches only when it is zero and
	 * DetachLoopSound resets it to zero.
	 */
	public int m_nSoundLoopId = 0;
	boolean m_bPlayEngineStartStopSound = true;
	/**
	 * UpdateSounds sets the loop pitch linearly from m_fMinFreq at standstill to m_fMaxFreq at
	 * full speed; LoadSoundParams can override all three values.
	 */
	public float m_fMinFreq = 1.0f;
	public float m_fMaxFreq = 1.1f;
	public float m_fMaxFreqBack = 1.1f;
	boolean m_bSoundsStarted = false;

	/**
	 * Indexed by motion-speed level 0..5, which is also the range of patrol point nFlags values.
	 * It mirrors the fSpeedN fields below, and SGSaveChunk copies the array into the fields
	 * before writing.
	 */
	public float[] m_aSpeeds = null;
	public float fSpeed0Still = 0.0f;
	public float fSpeed1Swim = 0.0f;
	public float fSpeed2Crawl = 0.0f;
	public float fSpeed3Duck = 0.0f;
	public float fSpeed4Walk = 0.0f;
	public float fSpeed5Run = 0.0f;
	/**
	 * When true, OnCreate caps the physics max speed at m_aSpeeds[5] (2100 from the constructor)
	 * and sets the wheel move coefficient to 1.
	 */
	boolean m_bUseMotionSpeed = true;
	/**
	 * True while a patrol started by EditorPatrol is running; m_VehicleController then receives
	 * Checkpoint at each point and MovingEnd when the drive ends.
	 */
	boolean m_bEditorAction = false;
	IVehiclePassenger m_VehicleController = null;

	public String sBlowUpFX = "FXBlowBarrel";
	public String sBlowUpSound = "Data/Sounds/_explosions/VehicleExplosion";
	public float fBlowUpShakeStrength = 0.0f;
	public float fBlowUpShakeDistMin = 0.0f;
	public float fBlowUpShakeDistMax = 0.0f;

	/**
	 * OnCreate picks the single or net multiplier into this; OnTakeDamage scales vehicle damage by
	 * it, so 400 damage with 0.25 passes 100 to each player occupant.
	 */
	float m_fOccupantsDamageMul = 0.25f;
	float m_fSingleOccupantsDamageMul = 0.25f;
	public float m_fNetOccupantsDamageMul = 0.0f;
	public float m_fOccupantsBlastDamageMul = 1.0f;

	float GetOccupantsBlastDamageMul()
	{
		return m_fOccupantsBlastDamageMul;
	}

	float m_fOccupantsDamageMaxHealthMulOnCrash = 1.0f;

	float GetOccupantsDamageMaxHealthMulOnCrash()
	{
		return m_fOccupantsDamageMaxHealthMulOnCrash;
	}

	/**
	 * While smoke is running, UpdateSmokeFX is called every fFXSmokeUpdateTime seconds;
	 * m_bSmokeSpawned marks that the repeating call is scheduled.
	 */
	public float fFXSmokeUpdateTime = 0.5f;
	public String sFXSmokeName = "Smoke1";
	public boolean bSpawnSmokeFX = true;
	int METHOD_UpdateSmokeFX = 0;
	boolean m_bSmokeSpawned = false;

	float m_fAttenuation = 0.92f;
	float m_fForceFactor = 150.0f;
	float m_fAmplitudeCoeff = 0.3f;

	/**
	 * When positive, OnCreate and ActivateVehicle stamp the path map with this size, and
	 * deactivation removes the stamp.
	 */
	int m_iStampSize = -1;
	boolean m_bTeamExclusive = true;
	/**
	 * True when the seat-0 occupant is owned locally; it selects local physics stepping in
	 * Simulate and extrapolated rendering in OnRender.
	 */
	boolean m_bLocalPlayerDriver = false;
	public boolean m_bMakeVehicleNoiseInMovie = false;

	String sVehicleProfilingPage = "Vehicle Profiling";
	/**
	 * Static, so only the first vehicle created registers the three profiling counters, and every
	 * instance shares the resulting ids.
	 */
	static boolean bInitProfiling = true;
	static int PROFILE_GeneralA = 0;
	static int PROFILE_GeneralB = 0;
	static int PROFILE_GeneralC = 0;

	/**
	 * Directions and offset used by CrashedState when it places the blow-up FX and particle
	 * system.
	 */
	Vector m_vFXDir = new Vector(Vector.Up);
	Vector m_vFXParticlesDir = new Vector(Vector.Up);
	Vector m_vPositionModifier = new Vector(Vector.Zero);

	/**
	 * CreateWreck does nothing while this is null; m_bWreckVisible drives the wreck branch of
	 * Disappear.
	 */
	public String m_sWreckMeshName = null;
	VehicleWreck m_Wreck = null;
	boolean m_bWreckVisible = false;
	public Action[] aOnCollisionWithPlayer = null;

	/**
	 * Sets defaults that OnCreate relies on: fHealth here becomes fMaxHealth, and each m_aSpeeds
	 * entry is assigned together with its matching fSpeedN field so the array and fields start
	 * equal.
	 */
	Vehicle()
	{
		super();
		fHealth = 2000.0f;
		m_sSoundAccelName = "Data/Sounds/_vehicles/VehicleAccel";
		m_sSoundBrakeName = "Data/Sounds/_vehicles/VehicleBrake";
		m_sSoundHitName = "Data/Sounds/_vehicles/VehicleHit";
		m_sSoundSlideName = "Data/Sounds/_vehicles/VehicleSlide";
		m_sSoundStartName = "Data/Sounds/_vehicles/JeepEngineStart";
		m_sSoundLoopName = "Data/Sounds/_vehicles/JeepEngineLoop";
		m_sSoundStopName = "Data/Sounds/_vehicles/JeepEngineStop";
		m_fMinFreq = 0.6f;
		m_fMaxFreq = 1.3f;
		m_fMaxFreqBack = 1.2f;
		m_fSoundVehicleStartDuration = 0;
		bIsActiveTarget = true;
		bIsTrackedObject = false;
		bIsAITarget = true;
		m_aSpeeds = new float[6];
		m_aSpeeds[0] = ( fSpeed0Still = 0);
		m_aSpeeds[1] = ( fSpeed1Swim = 210);
		m_aSpeeds[2] = ( fSpeed2Crawl = 630);
		m_aSpeeds[3] = ( fSpeed3Duck = 1050);
		m_aSpeeds[4] = ( fSpeed4Walk = 1575);
		m_aSpeeds[5] = ( fSpeed5Run = 2100);
	}

	int METHOD_HudComponentUpdate = 0;

	/**
	 * Call methods are registered before super.OnCreate so their ids exist when later code
	 * schedules them. The grain is computed before CreatePhysics, and m_bModuleNet is forced false
	 * before the damage multiplier is chosen.
	 */
	void OnCreate()
	{
		METHOD_ServerHideDo = RegisterCallMethod("ServerHideDo");
		METHOD_IndicatorFX = RegisterCallMethod("IndicatorFX");
		METHOD_HudComponentUpdate = RegisterCallMethod("HudComponentUpdate");
		
		super.OnCreate();


		bSG = true;
		SetLighting(true);


		// The health value present before creation, 2000 unless changed, becomes the maximum that
		// health thresholds and the HUD measure against.
		fMaxHealth = fHealth;
		m_fHealthAtPlayerOut = fMaxHealth;

		fLastT = GetTime();

		motion = new VehicleMotionState();
		N_PHYSICS_UPDATES_PER_S = 30; 
		PHYSICS_GRAIN = 1.0f / N_PHYSICS_UPDATES_PER_S;

		CreatePhysics();

		SetPhysicsType(0);
		SetFlag(8);
		SetFlag(1);
		SetFlag(32);
		ClearFlag(8192);
		SetCollHandler(1024);
		SetCollAction(16);
		SetCollFlags(4096);
		SetCollFlags(262144);
		SetCollFlags(16777216);
		SetCollFlags(134217728);
		ClearFlag(4);
		ClearFlag(2);
		if(m_Physics != null && m_bUseMotionSpeed)
		{
			m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 1.0f;
			m_Physics.m_Params.SetMaxSpeed(m_aSpeeds[5]);
		}
		RegisterKeyRequest();
		m_bModuleNet = false;	
		// m_bModuleNet was set false on the previous line, so this always selects
		// m_fSingleOccupantsDamageMul here.
		m_fOccupantsDamageMul = (m_bModuleNet) ? m_fNetOccupantsDamageMul : m_fSingleOccupantsDamageMul;

		if(m_Physics != null)
			m_fOldSlideValue = m_Physics.m_Params._SLIDE_SUPRESS;

		SetState("StillState");
			
		// The driver attachment is scheduled with zero delay rather than called inline; it acts
		// only if a Player already holds the driver seat.
		CallMethodIn("TryToAttachDriver", 0);

		if (bPortalIndependent)
		{
			SetFlag(2048);
			DetachFromParentAndKeepWorldPos();
		}
		
		
		bExtendedExecutionMode = true;
		
		SetFlag(1048576);

		METHOD_UpdateSmokeFX = RegisterCallMethod("UpdateSmokeFX");

		if(m_iStampSize > 0)
			UpdatePathMap(true, m_iStampSize, true );



		// Each counter is registered only if its static id is still 0, and the static guard then
		// stops later vehicles from repeating the check.
		if(bInitProfiling)
		{
			if(PROFILE_GeneralA == 0)
			{
				PROFILE_GeneralA = ProfileAdd( sVehicleProfilingPage, "GeneralA" );
			}
			if(PROFILE_GeneralB == 0)
			{
				PROFILE_GeneralB = ProfileAdd( sVehicleProfilingPage, "GeneralB" );
			}
			if(PROFILE_GeneralC == 0)
			{
				PROFILE_GeneralC = ProfileAdd( sVehicleProfilingPage, "GeneralC" );
			}
			bInitProfiling = false;
		}
		
		SetCorrectPosOnRender(true);
		m_fInterpolateSpeedOnMoveMul = 1.05f;
		
		// Aligns wheels and springs to the ground at spawn and copies the collision speed switch
		// into the physics object.
		if( m_Physics != null)
		{
			m_Physics.AlignSpringsAndWheelsToTerrain();
			m_Physics.m_bModifySpeedByCollision = m_bModifySpeedByCollision;
		}
		SetMaxInterpolateDistance(500);

		CreateSpeaker();
	}

	public boolean IsArmed() { return false; }

	/**
	 * Once the current state is CrashedState every request is ignored, which makes the crash
	 * final; ForceStillState calls super.SetState directly and so skips this guard.
	 */
	public void SetState(String sStateName)
	{
		if (CurrentState instanceof CrashedState)
			return;
		super.SetState(sStateName);
	}

	void UseModifiedPhysics(boolean bUse)
	{
		if(m_Physics != null && m_Physics.m_Params != null)
		{
			m_Physics.m_Params.m_bUseModifiedPhysics = bUse;
		}
	}
	
	/**
	 * If a Player already occupies the driver seat, that seat's occupancy is cleared with
	 * Occupy(null) and Execute runs, so the player re-enters through the normal PrepareToGetIn and
	 * GetIn path.
	 */
	public void TryToAttachDriver()
	{
		ChromeActor driver = GetFirstOccupant(0);
		if(driver != null && driver instanceof Player)
		{
			Pawn player = (Pawn)driver;
			player.cSeatInfo.Occupy(null);
			Execute(player);
		}
	}

	protected void CreatePhysics() 
	{
			m_Physics = new PhysicsVehicle(this);
			m_Physics.Init();
	}

	void InitPhysicsParamsFromVehicle()
	{
		if(m_Physics == null)
		{
			LogD(" m_Physics == null!!!!!!!!!!!\n");		
			return;
		}
		m_Physics.InitParamsFromVehicle();
	}
	public void SetObjectToHandicap(ControlObject object)
	{
		objToHandicap = object;
	}
  
	/**
	 * Returns a new Vector built from the physics move direction, or a default Vector when no
	 * physics exists.
	 */
	public Vector GetSpeed() 
	{
		if(m_Physics == null)
			return new Vector();
		return new Vector(m_Physics.m_vMoveDir);
	}

	void SetPlayEngineStartStopSound(boolean bPlayEngineStartStopSound)
	{
		m_bPlayEngineStartStopSound = bPlayEngineStartStopSound;
	}

	/**
	 * Entering a movie switches to MovieSimulateState. Leaving it turns physics off, which stops
	 * sounds, returns to StillState and re-enables start and stop sounds whatever the argument
	 * was.
	 */
	public void SetVehicleForMovie(boolean bIsInMovie, boolean bPlayEngineStartStopSound)
	{
		SetPlayEngineStartStopSound(bPlayEngineStartStopSound);
		m_bVehicleInMovie = bIsInMovie;
		if(bIsInMovie)
		{
			SetState("MovieSimulateState");
		}
		else
		{
			if(m_bPhysicsActive)
			{
				SetPhysicsVehicleActive(false);
			}
			SetState("StillState");
			SetPlayEngineStartStopSound(true);
		}
	}

	public void OnFrame()
	{
		GlobalOnFrame();
	}

	/**
	 * Reused by GlobalOnFrame every frame so the speaker update allocates no vectors.
	 */
	Vector m_vLastFramePos = new Vector();
	Vector m_vGOFPos = new Vector();
	Vector m_vGOFFd = new Vector();
	
	/**
	 * In single player the speaker follows the vehicle's actual pose here; in net play OnRender
	 * moves it to the rendered pose instead.
	 */
	public void GlobalOnFrame()
	{
		if(!m_bModuleNet)
		{
			GetPosition(m_vGOFPos);
			GetForwardVector(m_vGOFFd);
			UpdateSpeakerPosDir(m_vGOFPos,m_vGOFFd);
		}
	}
	public void setHandicapObject(MeshObject mo)
	{
		
	}
	

	/**
	 * SeatInfo objects in the order they were added; every first-match search below returns the
	 * earliest matching seat, so this order decides seat preference.
	 */
	ArrayList aSeatsInfo = new ArrayList();

	public void AddSeatInfo(SeatInfo seat)
	{
		if (seat != null)
			aSeatsInfo.add(seat);
	}

	public void DeleteAllSeatsInfos()
	{
		aSeatsInfo.clear();
	}

	/**
	 * Role 3 matches any seat role; a seat qualifies only if it is unoccupied and unreserved. With
	 * seats [driver occupied, passenger free], a request for role 3 returns the passenger seat.
	 */
	public SeatInfo GetFirstFreeSeat(int nPassengerRole)
	{
		for (int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if ((seat.GetRole() == nPassengerRole || nPassengerRole == 3) && !seat.IsOccupied() && (seat.GetReserver() == null))
				return seat;
		}
		return null;
	}

	/**
	 * Uses the same test as GetFreeSeats, so that method's array is sized exactly to the seats it
	 * fills.
	 */
	int GetFreeSeatsNum() 
	{
		int nNum = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetOccupant() == null && seat.GetReserver() == null)
				nNum++;
		}
		return nNum;
	}
	
	/**
	 * Checks IsDead, whereas GetAllAliveOccupantsNum reads the bDead field; PawnGotOut uses the
	 * latter version.
	 */
	int GetNumOfAliveOccupants()
	{
		int iOccupants = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.IsOccupied() == true && seat.GetOccupant().IsDead() == false)
			{				
				iOccupants++;
			}
		}
		return iOccupants;		
	}
	
	int GetSeatIndex(SeatInfo cSeat)
	{
		return aSeatsInfo.indexOf(cSeat);
	}	


	SeatInfo GetSeatByIndex(int nIndex)
	{
		if (nIndex >= 0 && nIndex < aSeatsInfo.size())
		{
			return (SeatInfo)aSeatsInfo.get(nIndex);
		}
		return null;
	}

	/**
	 * Returns null rather than an empty array when no seats exist, so callers must test for null.
	 */
	public SeatInfo[] GetSeats()
	{
		int nNum = aSeatsInfo.size();
		if (nNum == 0) 
			return null;		
		SeatInfo[] tab = new SeatInfo[nNum];
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			tab[i] = (SeatInfo)aSeatsInfo.get(i);
		}
		return tab;
	}

	public SeatInfo[] GetFreeSeats()
	{
		int nNum = GetFreeSeatsNum();
		if (nNum == 0) 
			return null;		
		SeatInfo[] tab = new SeatInfo[nNum];
		int nNdx = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetOccupant() == null && seat.GetReserver() == null)
			{
				tab[nNdx] = seat;
				nNdx++;
			}
		}
		return tab;
	}

	/**
	 * Role 0 is read as the driver throughout this class; it returns the occupant of the first
	 * occupied seat with the given role.
	 */
	public Pawn GetFirstOccupant(int nPassengerRole)
	{
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetRole() == nPassengerRole && seat.IsOccupied() == true)
			{
				return seat.GetOccupant();
			}
		}
		return null;
	}
	int GetOccupantsNum(int nPassengerRole)
	{
		int nNum = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetRole() == nPassengerRole && seat.IsOccupied() == true)
			{
				nNum++;
			}
		}
		return nNum;
	}
	int GetAllOccupantsNum()
	{
		int nNum = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.IsOccupied() == true)
			{
				nNum++;
			}
		}
		return nNum;
	}

int GetAllAliveOccupantsNum()
	{
		int nNum = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.IsOccupied() && !seat.GetOccupant().bDead)
			{
				nNum++;
			}
		}
		return nNum;
	}
	
	/**
	 * Counts first and then fills, so the array has no empty slots; returns null when no seat of
	 * that role is occupied.
	 */
	public Pawn[] GetOccupants(int nPassengerRole)
	{
		int nOccupants = GetOccupantsNum(nPassengerRole);
		if (nOccupants == 0) 
			return null;		
		Pawn[] tab = new Pawn[nOccupants];
		int nNdx = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetRole() == nPassengerRole && seat.IsOccupied() == true)
			{
				tab[nNdx] = seat.GetOccupant();
				nNdx++;
			}
		}
		return tab;
	}
	public Pawn[] GetAllOccupants()
	{
		int nOccupants = GetAllOccupantsNum();
		if (nOccupants == 0) 
			return null;		
		Pawn[] tab = new Pawn[nOccupants];
		int nNdx = 0;
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.IsOccupied() == true)
			{
				tab[nNdx] = seat.GetOccupant();
				nNdx++;
			}
		}
		return tab;
	}
	public SeatInfo GetSeatOccupiedBy(Pawn actor)
	{
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetOccupant() == actor)
			{
				return seat;
			}
		}
		return null;
	}
	public SeatInfo GetSeatReservedBy(Pawn actor)
	{
		for(int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			if (seat.GetReserver() == actor)
			{
				return seat;
			}
		}
		return null;
	}

	float _CORRECTION = 150;
	/**
	 * Tries exit points in order: the seat's own start position, then four points around the mesh,
	 * and finally a spot above the vehicle. The vehicle's flags are saved and flag 32 is cleared
	 * during the tests, then restored on every return path.
	 */
	public Vector GetCheckedPosToGetOut(SeatInfo info)
	{
		if(info.GetOccupant() == null)
			return info.GetStartPos();

		Vector vPos;
		int iFlags = GetFlags();
		ClearFlag(32);


		vPos = CanGetOutToPos(info, info.GetSeatPos(), info.GetStartPos());
		if(vPos != null)
		{
			SetFlags(iFlags);
			return vPos;
		}

		// Candidate exit points: left, right, front and back of the mesh extents
		Vector vExtents[] = {new Vector(), new Vector(), new Vector(), new Vector()};
		Vector vMin = vExtents[0];
		Vector vMax = vExtents[1];
		GetMeshExtents(vMin, vMax);
		// vMin and vMax are the same objects as vExtents[0] and [1], so the two side points [2]
		// and [3] must be derived before [0] and [1] are overwritten. For X extents -100..100 and
		// Z extents -200..200 the points become (0,-350), (0,350), (-250,0) and (250,0) in X,Z.
		vExtents[2].Set(vMin);
		vExtents[2].fZ = (vExtents[1].fZ + vExtents[0].fZ) / 2;
		vExtents[2].fX -= _CORRECTION;

    	vExtents[3].Set(vMax);
    	vExtents[3].fZ = vExtents[2].fZ; 
    	vExtents[3].fX += _CORRECTION;

		vExtents[0].fX = (vExtents[3].fX + vExtents[2].fX) / 2;
		vExtents[0].fZ -= _CORRECTION;

    	vExtents[1].fX = vExtents[0].fX;
		vExtents[1].fZ += _CORRECTION;
				
		int i;
		for(i = 0; i < vExtents.length; i++)
		{
			// Each candidate is converted to world space and raised or lowered to seat height, so
			// the trial move from the seat is horizontal.
			vExtents[i] = PointLocalToWorld(vExtents[i]);
			vExtents[i].fY = info.GetSeatPos().fY;
		}
		
		for(i = 0; i < vExtents.length; i++)
		{
			vPos = CanGetOutToPos(info, info.GetSeatPos(), vExtents[i]);

			if(vPos != null)
			{
				SetFlags(iFlags);
				return vPos;
			}
		}

		// Fallback when no side works: the vehicle's position raised by the mesh height plus 10,
		// so a mesh 180 high gives a point 190 above the origin.
		SetFlags(iFlags);
		vMin = new Vector();
		vMax = new Vector();
		GetMeshExtentsInWorld(vMin, vMax);
		vPos = GetPosition();
		vPos.fY += Math.abs(vMax.fY - vMin.fY) + 10;
		return vPos;
	}

	float _GET_OUT_TOLERANCE = 0.2f;
	float m_fDownTestVectorLen = -300.0f;
	static Vector s_vTmp;

	/**
	 * Uses the occupant's collision ellipsoid as a probe by moving the occupant, and puts the
	 * occupant back at its old position before every non-terrain return. A destination whose
	 * terrain type is 0 is rejected at once.
	 */
	Vector CanGetOutToPos(SeatInfo info, Vector vStartPos, Vector vDestPos)
	{
		if(GetTerrainType(vDestPos.fX, vDestPos.fZ) == 0)
			return null;
		
		Vector vMove = new Vector(vDestPos);
		vMove.Sub(vStartPos);	
		vMove.fY = 0;
		float fMoveLen = vMove.Len();
		Vector vOldOccupantPos = info.GetOccupant().GetPosition();
		info.GetOccupant().SetPositionWorld(vStartPos);
		info.GetOccupant().MoveByEllipsoid(vMove);
		
	
		// After MoveByEllipsoid, the length of vMove is taken as the distance achieved; at least
		// 80% of the planned distance is required, so a 300-unit move must achieve 240.
		if(vMove.Len() < fMoveLen * (1 - _GET_OUT_TOLERANCE))
		{
			info.GetOccupant().SetPositionWorld(vOldOccupantPos);
			return null;
		}

		Vector vStart = new Vector(vStartPos);
		vStart.Add(vMove);
	
		// The exit point must have ground below it
		vMove = new Vector(0, m_fDownTestVectorLen, 0);
		info.GetOccupant().SetPositionWorld(vStart);
		// A true result from the 300-unit downward probe rejects the point; otherwise the point is
		// lowered by whatever vMove holds after the probe.
		if(info.GetOccupant().MoveByEllipsoid(vMove))
		{
			info.GetOccupant().SetPositionWorld(vOldOccupantPos);
			return null;
		}
		info.GetOccupant().SetPositionWorld(vOldOccupantPos);
		
		vStart.Add(vMove);

		return vStart;
	}

	/**
	 * vCollPoint starts at vEnd and is passed in turn to the object trace (skipping objExclude),
	 * the terrain trace and the tree trace, and is then returned.
	 */
	Vector Collision(Vector vStart, Vector vEnd, MeshObject objExclude)
	{
		Vector vCollPoint = new Vector(vEnd);
		TraceObjectsExclude(vStart, vCollPoint, objExclude);
		TraceTerrain(vStart, vCollPoint);
		TraceTrees(vStart, vCollPoint);
		return vCollPoint;
	}

	/**
	 * In net play the pawn gets in directly when the pointed seat is unreserved or already
	 * reserved by it. In single player the pawn first tries to reserve the seat with
	 * PrepareToGetIn and gets in only if that reservation took.
	 */
	void ActionExecute(Actor executor)
	{
		super.Execute(executor);

		if (!(executor instanceof Pawn))
		{
			CrashLog("[Vehicle.ActionExecute]: Vehicle can be executed only by Pawn\n");
			return;
		}
		Pawn pawn = (Pawn)executor;
		SeatInfo seat = GetCurrentPointedSeat(executor);
		if (seat == null)
		{
			return;
		}
		if (m_bModuleNet)
		{
			if (seat.GetReserver() == null || seat.GetReserver() == pawn)
			{
				pawn.ActionGetIn(seat);
			}
		}
		else
		{
			pawn.PrepareToGetIn(seat);
			if (seat.GetReserver() == pawn)
			{
				pawn.ActionGetIn(seat);
			}
		}
	}

	/**
	 * The seat is the one whose start position the pawn stands near (GetCurrentPointedSeat); entry
	 * happens only if PrepareToGetIn leaves the seat reserved by this executor.
	 */
	public void Execute(Actor executor)
	{
		super.Execute(executor);

		if (!(executor instanceof Pawn))
		{
			CrashLog("[Vehicle.ActionExecute]: Vehicle can be executed only by Pawn\n");
			return;
		}
		Pawn pawn = (Pawn)executor;
		SeatInfo seat = GetCurrentPointedSeat(executor);
		if(seat == null)
		{
			CrashLog("Vehicle.Execute(): seat == null \n");
			return;
		}
		
		pawn.PrepareToGetIn(seat);
		if (seat.GetReserver() == executor)
			pawn.GetIn(seat);

	}
	
	/**
	 * Same entry sequence as Execute(Actor) but the seat is chosen by role through
	 * GetFirstFreeSeat, where 3 accepts any role.
	 */
	public void Execute(Actor executor, int iSeatType)
	{
		super.Execute(executor);

		if (!(executor instanceof Pawn))
		{
			CrashLog("[Vehicle.ActionExecute]: Vehicle can be executed only by Pawn\n");
			return;
		}
		Pawn pawn = (Pawn)executor;
		SeatInfo seat = GetFirstFreeSeat(iSeatType);
		if(seat == null)
		{
			CrashLog("Vehicle.Execute(): seat == null \n");
			return;
		}
		
		pawn.PrepareToGetIn(seat);
		if (seat.GetReserver() == executor)
			pawn.GetIn(seat);

	}
	
	/**
	 * Builds the execution steps from the pawn's current seat: two steps for getting in, from the
	 * seat start pose to the seat pose, and one step for getting out. If neither branch applies,
	 * the previous aExecutionSteps are kept. The first valid step is then sent to the executor.
	 */
	public void StartExecution(Actor executor)
	{
		if(!bExtendedExecutionMode)
		{
			Execute(executor);
			return;
		}

		Pawn pawn = null;
		if(executor instanceof Pawn)
			pawn = (Pawn) executor;
		else
			return;
			
		if (pawn.GetSeat().GetOccupant() == null)
		{
			if(pawn.GetSeat().GetReserver() == executor)
			{
				Vector vLocalStartPos = pawn.GetSeat().GetStartLocalPos();
				Vector vLocalStartDir = pawn.GetSeat().GetStartLocalDir();
	
				Vector vLocalEndPos = pawn.GetSeat().GetSeatLocalPos();
				Vector vLocalEndDir = pawn.GetSeat().GetSeatLocalDir();
				aExecutionSteps = new ExecutionInfo[2];
				aExecutionSteps[0] = new ExecutionInfo(3, 1, vLocalStartPos, vLocalStartDir);
				aExecutionSteps[1] = new ExecutionInfo(7, 0, vLocalEndPos, vLocalEndDir);
	
				InitExecutionActions();
			}
		}
		else if(pawn.GetSeat().GetOccupant() == executor)
		{
			Vector vLocalStartPos = pawn.GetSeat().GetStartLocalPos();
			Vector vLocalStartDir = pawn.GetSeat().GetStartLocalDir();

			aExecutionSteps = new ExecutionInfo[1];
			aExecutionSteps[0] = new ExecutionInfo(8, 0, vLocalStartPos, vLocalStartDir);
			InitExecutionActions();
		}
		ExecutionInfo currentExecutionInfo = null;
		if(aExecutionSteps != null && aExecutionSteps.length > 0)
		{
			currentExecutionInfo = GetFirstValidExecutionInfo(aExecutionSteps[0]);
		}
		executor.TriggerObjectNotification(this, currentExecutionInfo);
	}
	
	float GetPhysicsGrain()
	{
		if(m_bModuleNet)
		{
			return GetModule().GetPhUpdateGranularity();
		}
		return PHYSICS_GRAIN;
	}
	
	/**
	 * The checks run in order: a Pawn not already seated, any free seat, positive health,
	 * drivable, trigger active, and finally a pointed seat with no reserver. A seat the pawn has
	 * itself reserved is returned by GetCurrentPointedSeat but still fails the last test.
	 */
	public boolean IsActive(ControlObject Activator)
	{
		if (!(Activator instanceof Pawn))
		{
			return false;
		}
		if (GetSeatOccupiedBy((Pawn)Activator) != null)
		{
			return false;
		}
		if (GetFirstFreeSeat(3 ) == null) return false;
		if (fHealth <= 0) return false;
		if (!m_bCanDrive) return false;
		
		if (bActiveTrigger == false) return false;
		SeatInfo seat = GetCurrentPointedSeat(Activator);

		return seat != null && seat.GetReserver() == null;
	}

	/**
	 * The seat the pawn has reserved wins if the pawn is inside its move-in radius; otherwise the
	 * first free seat whose start position is within its radius is returned. With a radius of 100,
	 * a pawn 80 units from the start position matches.
	 */
	SeatInfo GetCurrentPointedSeat(ControlObject Activator)
	{
		if (!(Activator instanceof Pawn))
		{
			return null;
		}
		Pawn pawn = (Pawn)Activator;
		Vector vActivatorPos = Activator.GetPositionVectorVolatile();
		
		SeatInfo reservedSeat = GetSeatReservedBy(pawn);
		if (reservedSeat != null)
		{
			if (vActivatorPos.Distance(reservedSeat.GetStartPos()) < reservedSeat.GetMoveInRadius())
			{
				return reservedSeat;				
			}			
		}
	
		SeatInfo[] seats = GetFreeSeats();
		if (seats == null)
		{
			return null;
		}
		for (int i = 0; i < seats.length; i++)
		{
			if (vActivatorPos.Distance(seats[i].GetStartPos()) < seats[i].GetMoveInRadius())
			{
				return seats[i];
			}
		}
		return null;
	}

	protected void SetCanGetOut(boolean bCanGetOut) 
	{
		for (int i = 0; i < aSeatsInfo.size(); i++)
		{
			SeatInfo seat = (SeatInfo)aSeatsInfo.get(i);
			seat.SetCanGetOut(bCanGetOut);
		}
	}
	
	/**
	 * Hidden crew have rendering off, flags 1, 8 and 32 cleared and a damage threshold of 1e6;
	 * PawnGotOut reverses each of these. The vehicle adopts the pawn's conflict side unless it is
	 * 2, the side PawnGotOut restores once no living occupant remains.
	 */
	public void PawnGotIn(SeatInfo info, Pawn pawn)
	{
		if (pawn instanceof Player) 
		{
           m_bPlayerWasIn = true;
        }
		
		pawn.EnableRendering(bVisibleCrew);
		if(!bVisibleCrew)
		{
			pawn.ClearFlag(1);
			pawn.ClearFlag(8);	
			pawn.ClearFlag(32);	
			pawn.fDamageThreshold = 1e6f;
		}

		if (pawn.GetConflictSide() != 2 )
		{
			ChangeConflictSide(pawn.GetConflictSide());
		}
		
		if (info.GetRole() == EPassengerRole._VEHICLE_DRIVER)
		{
			InvokeActionChain(aOnGotInDriver);
		}
		else if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER || info.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE)
		{
			InvokeActionChain(aOnGotInPassenger);
		}

		Pawn driver = GetFirstOccupant(0);

		if (info.GetRole() == EPassengerRole._VEHICLE_DRIVER)
		{
			// Recomputed from the seat-0 occupant each time a driver enters; when Role is 4,
			// incoming replication is enabled only if that driver is not locally owned.
			m_bLocalPlayerDriver = driver != null && driver.bNetIsOwner;	
			if (Role == 4)
				EnableIncomingReplication(!m_bLocalPlayerDriver);
		}
		// Flag 256 is cleared while seated and set again in PawnGotOut.
		pawn.ClearFlag(256);
		s_vTmp = info.GetSeatPos();

		pawn.SetPositionWorld(s_vTmp); 

 		// A near-zero morph time makes the drive animation replace the current pose almost at
 		// once.
 		pawn.SetAnimMorphTime(0.00001f);
		pawn.PlayAnim("drive", 1 );

	}

	/**
	 * Records the vehicle's health when a Player leaves, so SetUpHudComponentToUpdate can later
	 * detect repairs. A leaving driver stops the engine sounds and clears local-driver status.
	 */
	public void PawnGotOut(SeatInfo info, Pawn pawn)
	{
		if (pawn instanceof Player) 
		{
           m_fHealthAtPlayerOut = fHealth;
        }
		
		if(!bVisibleCrew)
		{
			pawn.EnableRendering(true);
			pawn.SetFlag(1);
			pawn.SetFlag(8);
			pawn.SetFlag(32);

			pawn.fDamageThreshold = 0;
		}

		if (GetAllAliveOccupantsNum() == 0)
		{
			ChangeConflictSide(2 );
		}
		
		InvokeActionChain(info.GetRole() == EPassengerRole._VEHICLE_DRIVER ? aOnGetOutDriver : aOnGetOutPassenger);

		if (info.GetRole() == EPassengerRole._VEHICLE_DRIVER )
		{
			StopSounds();
			m_bLocalPlayerDriver = false;
			if (Role == 4)
				EnableIncomingReplication(false);
		}
		pawn.SetFlag(256);
	}
	
	/**
	 * Seat exit permission follows the vehicle: enabled vehicles let occupants out and disabled
	 * ones keep them in.
	 */
	public void Enable()
	{
		super.Enable();
		SetCanGetOut(true);
	}
	public void Disable()
	{
		super.Disable();
		SetCanGetOut(false);
	}

	/**
	 * With more than one seat, the tip comes from the seat the main player is pointing at;
	 * otherwise, or when no seat is pointed at, the generic get-in text is returned.
	 */
	String GetTip()
	{
		if (GetSeats().length > 1)
		{
			Player cPlayer = ((ChromeModule)GetModule()).GetMainPlayer();
			if (cPlayer != null)
			{
				SeatInfo seat = GetCurrentPointedSeat(cPlayer);
				if (seat != null)
				{
					return seat.m_sTip;					
				}
			}
		}
		else
		{
			return "&GET_IN_VEHICLE&";
		}
		return "&GET_IN_VEHICLE&";
	}

	String GetAdditionalTip()
	{
		return "";
	}
	
	
	/**
	 * Every seat allows exit and each occupant is told before the state switch; after CrashedState
	 * is entered, SetState refuses any other state. The vehicle also stops being a trigger, a
	 * target or drivable.
	 */
	void VehicleCrashed()
	{

		SeatInfo[] seats = GetSeats();
		if(seats != null)
		{
			for(int i = 0; i < seats.length; i++)
			{
				seats[i].SetCanGetOut(true);
			}
		}
		Pawn[] tab = GetAllOccupants();
		if(tab != null)
			for(int i = 0; i < tab.length; i++)
			{
				tab[i].VehicleCrashed();
			}


		StopFXSmokeUpdate();
		
		SetState("CrashedState");

		SetCorrectPosOnRender(false);
		bActiveTrigger   = false;
		bIsActiveTarget  = false;
		m_bCanDrive		 = false;
		m_nState = _CRASHED;
		
		if(Role == 4)
			CheckAddVehicleToAutoRespawn();
	}


	/**
	 * Runs only when Role is at least 4. NewAIHuman children are detached before super.Die, then
	 * the vehicle crashes and every occupant, still seated after VehicleCrashed, is killed.
	 */
	public void Die()
	{
		if(Role < 4)
			return;

		ControlObject[] cObjects = GetChildren();
		if (cObjects != null)
		{
			for(	int i=0;i<cObjects.length;i++)
			{
				if (cObjects[i] instanceof NewAIHuman)
				{
					cObjects[i].DetachFromParent();
				}
			}
		}
		
		super.Die();
		VehicleCrashed();

		Pawn[] occupants = GetAllOccupants();
			
		if	(occupants != null)
		{
			for(int i = 0; i < occupants.length; i++)
				occupants[i].Die();
			return;
		}
	}

	/**
	 * Shortcut that routes the damage to OnTakeDamage with identical normal and simulated values
	 * and no attacker or hit data.
	 */
	void TakeDamage(float fDamage, int nDamageType)
	{
		OnTakeDamage(fDamage, fDamage, null, null, null, 0, nDamageType);
	}

	/**
	 * Ignored when Role is below 4. The attacker is notified even if the vehicle is already dead,
	 * but damage stops there. Otherwise the vehicle takes the full damage, occupants take the
	 * scaled share, and drivability is rechecked.
	 */
	void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if(Role < 4)
			return;

		if (Assassin instanceof ChromeActor)
		{
			((ChromeActor)Assassin).NotifyHit(this, nDamageType);
		}

		if(bDead)
			return;

		Damage(fDamage, nDamageType);
		float fOccupantsDamage = m_fOccupantsDamageMul * fDamage;

		OccupantsDamage(fOccupantsDamage, Assassin, false);
				
		CheckCanDrive();
	}

	/**
	 * Only Player occupants take damage, always as bullet damage with bone index -1 and no hit
	 * position or speed.
	 */
	void OccupantsDamage(float fDamage, GameObject Assassin, boolean bEnvironment)
	{
		Pawn[] occupants = GetAllOccupants();
		if	(occupants != null)
		{										     
			for(int i = 0; i < occupants.length; i++)
				if(occupants[i] instanceof Player)
				{
					occupants[i].TakeDamage(fDamage, fDamage, Assassin, null, null, -1, EnumDamageType._BULLET);
				}
			return;
		}
	}
		
	/**
	 * With no Player inside in single player, smoke starts at or below the threshold and driving
	 * stops only at zero health. With a Player inside, or in net play, driving stops once health
	 * falls below the threshold. With a 2000 maximum and 0.2, health 390 stops a player's vehicle
	 * but only smokes an AI-only one.
	 */
	void CheckCanDrive()
	{
		Pawn[] occupants = GetAllOccupants();
		boolean bPlayerInside = false;
		if (occupants != null)
		{
			for(int i = 0; i < occupants.length; i++)
			{
				if(occupants[i] instanceof Player)
				{
					bPlayerInside = true;
					break;
				}
			}
		}

		float fMinHealthCoeff = (m_bModuleNet) ? fMinNetHealthCoeffToDrive : fMinHealthCoeffToDrive;

		if (!bPlayerInside && !m_bModuleNet)
		{	
			if(fHealth <= fMaxHealth * fMinHealthCoeff)
			{
				StartFXSmokeUpdate();
			}

			if(m_bCanDrive && fHealth <= 0)
				CannotDrive();
		}
		else
		{	
			if(m_bCanDrive && fHealth >0 && m_Physics!= null)
			{
				if( fHealth < fMaxHealth * fMinHealthCoeff)
				{
					CannotDrive();
				}
			}
		}
	}

	/**
	 * Occupants get the destroyed message before Role 4 ejects them, because both loops walk the
	 * current occupant list.
	 */
	void CannotDrive()
	{
		m_bCanDrive  	 = false;
		StartFXSmokeUpdate();
		TextMessageDestroyed();
		
		InvokeActionChain(aOnCantDrive);

		m_nState = _CANNOTDRIVE;
		if(Role == 4)
		{
			Pawn[] occupants = GetAllOccupants();
			if (occupants != null)
			{
				for(int i = 0; i < occupants.length; i++)
				occupants[i].ActionGetOut();
			}		
		
			CheckAddVehicleToAutoRespawn();
		}
	}
	
	void OnCollisionWithPlayer()
	{
		InvokeActionChain(aOnCollisionWithPlayer);
	}


	/**
	 * Stopping first clears m_bSmokeSpawned, so a repeated call restarts the timer instead of
	 * scheduling a second one; nothing starts while bSpawnSmokeFX is false.
	 */
	void StartFXSmokeUpdate()
	{
		StopFXSmokeUpdate();
		if((!m_bSmokeSpawned) && bSpawnSmokeFX)
		{
			m_bSmokeSpawned = true;
			CallMethodEvery(METHOD_UpdateSmokeFX, fFXSmokeUpdateTime);
		}
	}
	void StopFXSmokeUpdate()
	{
		DisableCallMethod(METHOD_UpdateSmokeFX);
		m_bSmokeSpawned = false;
	}

	void UpdateSmokeFX()
	{
		ExecuteFX(sFXSmokeName, GetPosition());
	}

	/**
	 * Scheduled by StartSounds when the vehicle is entered while it cannot drive; occupants see a
	 * message and are ejected.
	 */
	void AlreadyCannotDrive()
	{
		TextMessageAlreadyDestroyed();
		Pawn[] occupants = GetAllOccupants();
		if (occupants == null) return;
		for(int i = 0; i < occupants.length; i++)
		{
			occupants[i].ActionGetOut();
		}		
	}

	void TextMessageDestroyed()
	{
		Pawn[] occupants = GetAllOccupants();
		if (occupants == null) return;
		for(int i = 0; i < occupants.length; i++)
		{
			occupants[i].TextMessage("&VEHICLE_DESTROYED&");
		}
	}

	void TextMessageAlreadyDestroyed()
	{
		Pawn[] occupants = GetAllOccupants();
		if (occupants == null) return;
		for(int i = 0; i < occupants.length; i++)
		{
			occupants[i].TextMessage("&VEHICLE_ALREADY_DESTROYED&");
		}
	}

	boolean m_bIsGridIndependent = false;
	boolean bOnAppearShowWreckOnly = false;
	/**
	 * If Disappear hid a visible wreck, only the wreck and its smoke come back. Otherwise the
	 * vehicle reactivates in the grid mode saved by Disappear, with physics on only if a Player
	 * holds the driver seat.
	 */
	public void Appear(ControlObject cDestinationObj)
	{
		if(bOnAppearShowWreckOnly)
		{
			ShowWreck();
			bOnAppearShowWreckOnly = false;
			StartFXSmokeUpdate();
		}
		else
		{
			super.Appear(cDestinationObj);
			boolean bWasPhysicsActiveBeforeDisappear = false;
			if (GetFirstOccupant(0) instanceof Player)
			{
				bWasPhysicsActiveBeforeDisappear = true;
			}
			
			ActivateVehicle(true, m_bIsGridIndependent, bWasPhysicsActiveBeforeDisappear);
		}
	}
	
	public void Disappear(ControlObject cDestinationObj)
	{
		if(m_bWreckVisible)
		{
			HideWreck();
			bOnAppearShowWreckOnly = true;
		}
		else
		{
			super.Disappear(cDestinationObj);
			m_bIsGridIndependent = IsGridIndependent();
			
			ActivateVehicle(false, m_bIsGridIndependent, false);    
		}
	}



	public float m_fAllFrameTime = 0;
	public void SetAllFramePeriod(float fAllFrameTime)
	{
		m_fAllFrameTime = fAllFrameTime;
	}

	// Splits the frame time into physics steps; returns 0 when the frame time is used up
	public float GetNextTimePeriod()
	{
		// With a grain of 0.0333 and a frame of 0.08, successive calls return 0.0333, 0.0333,
		// 0.0133 and then 0, covering the frame exactly; SetAllFramePeriod must be called before
		// the first call.
		m_fAllFrameTime -= PHYSICS_GRAIN;
		if(m_fAllFrameTime >= 0)
			return PHYSICS_GRAIN;
			
		if(m_fAllFrameTime > - PHYSICS_GRAIN)
			return m_fAllFrameTime + PHYSICS_GRAIN;
		
		return 0;
	}

	/**
	 * Activation resets fLastT so the next simulation does not integrate the time spent inactive,
	 * and smoke resumes if it was running. Physics, and with it the engine sounds, is switched on
	 * only when both bActivate and bActivatePhysics are true.
	 */
	public void ActivateVehicle(boolean bActivate, boolean bGridIndependent, boolean bActivatePhysics)
	{
		if(bActivate)
		{
			if(m_iStampSize > 0)
				if(!IsUpdatingPathMap())
					UpdatePathMap(true, m_iStampSize, true);

			if(bGridIndependent)
			{
				ActivateOnModuleGridIndependent();
			}
			else
			{
				ActivateOnModule();
			}
			if( m_bSmokeSpawned)
				UnfreezeCallMethod(METHOD_UpdateSmokeFX);
			
			fLastT = GetTime();
		}
		else
		{
			if(m_iStampSize > 0 && IsUpdatingPathMap())
				UpdatePathMap(false, m_iStampSize, true);

			if( m_bSmokeSpawned)
				FreezeCallMethod(METHOD_UpdateSmokeFX);

			DeactivateOnModuleAlways();
		}
		

		if(bActivate && bActivatePhysics)
		{
			SetPhysicsVehicleActive(bActivate);
		}
		else
		{
			SetPhysicsVehicleActive(false);
		}
	}

	/**
	 * Physics and sound are switched together: activation starts sounds, which eventually set
	 * m_bEngineOn, and reloads the physics parameters, while deactivation stops the sounds.
	 */
	void SetPhysicsVehicleActive(boolean bActive)
	{
		m_bPhysicsActive = bActive;
		if(m_bPhysicsActive)
		{
			StartSounds();
			InitPhysicsParamsFromVehicle();
		}
		else
		{
			StopSounds();		
		}
	}
	/**
	 * Pairs by index: m_BoolTab[i] records whether m_TempObjects[i] had flag 1 before
	 * TurnOffPassengersCollisions, so TurnOnPassengersCollisions restores the flag only on
	 * children that had it.
	 */
	ArrayList m_TempObjects = new ArrayList();
	boolean[] m_BoolTab = new boolean[5];

	public void TurnOffPassengersCollisions()
	{
		ControlObject[] children = GetChildren();
		m_TempObjects.clear();
		if(children == null)
		{
			return;
		}
		// The table only ever grows; it starts with five slots and is replaced when there are more
		// children than that.
		if(children.length > m_BoolTab.length)
		{
			m_BoolTab = null;
			m_BoolTab = new boolean[children.length];
		}

		for(int i = 0; i < children.length; i++)
		{
			m_BoolTab[i] = children[i].IsSetFlag(1);
			m_TempObjects.add(children[i]);
			if(m_BoolTab[i])
				children[i].ClearFlag(1);
		}

	}

	public void TurnOnPassengersCollisions()
	{
		for(int i = 0; i < m_TempObjects.size(); i++)
		{
			if(m_BoolTab[i])
				((ControlObject)m_TempObjects.get(i)).SetFlag(1);
		}
	}

	float m_fTestGranularity = 0;
	/**
	 * Inputs are zeroed when the vehicle cannot drive, and throttle is zeroed when the engine is
	 * off. The time since fLastT is then stepped with children's flag 1 cleared: in single player
	 * through GetNextTimePeriod slices, in net play in fixed granularity steps.
	 */
	public void Simulate(boolean bDriver)
	{
		if(m_Physics == null)
			return;
		

		m_Physics.m_vTempSpeed.Set(0,0,0);
		if(!m_bSimulate)
			return;

		byte iAcc = motion.iAcc;
		float fTurn = motion.fTurn;

		if(!m_bCanDrive)
		{
			iAcc = 0;
			fTurn = 0;
		}
		else
		{
			if(!m_bEngineOn)
			{
				iAcc = 0;
			}
		}

		float fCurrentT = GetTime();
		float fdT = fCurrentT - fLastT;
		fLastT = fCurrentT;

		TurnOffPassengersCollisions();

		if(!m_bModuleNet)
		{
			SetAllFramePeriod(fdT);
			for(float fTimePeriod = GetNextTimePeriod(); fTimePeriod > 0; fTimePeriod = GetNextTimePeriod())
			{
				m_Physics.Simulate(iAcc, fTurn, fTimePeriod);
			}
		}
		else
		{
			float fGranularity = GetModule().GetPhUpdateGranularity();
			// A positive m_fTestGranularity replaces the module's granularity.
			if(m_fTestGranularity > 0)
				fGranularity = m_fTestGranularity;

			// A locally owned driver steps with its inputs and publishes the result into the
			// replicated fields. A driverless call when Role is 4 coasts with zero inputs and
			// publishes. Every other case copies the last replicated values into the physics and
			// runs NetSimulate.
			if(bDriver && m_bLocalPlayerDriver)
			{
				for( ; fdT >= fGranularity; fdT -= fGranularity)
				{
					m_Physics.Simulate(iAcc, fTurn, fGranularity);
				}
					m_fCurrDirAngle = m_Physics.m_fCurrDirAngle;
					m_fCurrSpeed = m_Physics.m_fCurrSpeed;
					m_iAcc = iAcc;
					m_fTurn = fTurn;
					m_fRealSpeed = m_Physics.m_fRealSpeed;
					m_fReplicationTime = GetTime();
					m_fAngleSpeed = m_Physics.m_fAngleSpeed;
					m_fRealAccel = m_Physics.m_fRealAccel;
			}
			else if(!bDriver && Role == 4)
			{
				for( ; fdT >= fGranularity; fdT -= fGranularity)
				{
					m_Physics.Simulate((byte)0, 0, fGranularity);
				}
				m_fCurrDirAngle = m_Physics.m_fCurrDirAngle;
				m_fCurrSpeed = m_Physics.m_fCurrSpeed;
				m_iAcc = iAcc;
				m_fTurn = fTurn;
				m_fRealSpeed = m_Physics.m_fRealSpeed;
				m_fReplicationTime = GetTime();
				m_fAngleSpeed = m_Physics.m_fAngleSpeed;
				m_fRealAccel = m_Physics.m_fRealAccel;
			}
			else
			{
				m_Physics.m_fCurrDirAngle = m_fCurrDirAngle;
				m_Physics.m_fCurrSpeed = m_fCurrSpeed;
				m_Physics.m_fRealSpeed = m_fRealSpeed;
				m_Physics.m_fRealAccel = m_fRealAccel;
				m_Physics.m_fAngleSpeed = m_fAngleSpeed;
				for( ; fdT >= fGranularity; fdT -= fGranularity)
				{
					m_Physics.NetSimulate(fGranularity, Role == 4);
				}
			}

			// Carry the unsimulated remainder over to the next frame
			fLastT -= fdT;
			SetPhysicsLastUpdateTime(fLastT);
		}
		

		TurnOnPassengersCollisions();

	}

	public float fMinMotionNoiseRadius = 400;
	public float fMaxMotionNoiseRadius = 3000;
	public float fPredictionNoiseSecs = 2.0f;
	public float fMinMotionNoiseTime = 0.2f;

	private float m_fLastVehicleNoiseTime = 0;
	private Vector m_vNoisePos = new Vector();
	private LaserPointer[] m_aVis = null;
	private int _VIS_STEPS = 100;								
	boolean bNoiseVis = false;

	/**
	 * Noise is placed fRadius ahead of the vehicle, with fRadius equal to speed times
	 * fPredictionNoiseSecs and clamped to 400..3000, so speed 1000 gives 2000 and speed 100 gives
	 * 400. With the defaults, a speed coefficient of 1 spaces noises 1.0 s apart and a coefficient
	 * of 0 spaces them 0.2 s apart.
	 */
	void MakeVehicleNoise()
	{
		float fSpeed = 0;
		if(m_Physics != null)
			fSpeed = m_Physics.m_fCurrSpeed;
		if(fSpeed > 1)
		{
			float fSpeedCoef = Tools.InterpLinear(0.0f, m_Physics.GetMaxSpeed(), fSpeed);
			float fUpdateTime = fPredictionNoiseSecs * 0.5f -
				Math.max(0, 1 - fSpeedCoef)* (fPredictionNoiseSecs * 0.5f - fMinMotionNoiseTime); 
				float fTime = GetTime();	
			if(fTime - m_fLastVehicleNoiseTime > fUpdateTime)
			{
				float fRadius = fSpeed * fPredictionNoiseSecs;	
				if(fRadius < fMinMotionNoiseRadius)
					fRadius = fMinMotionNoiseRadius;
				else if(fRadius > fMaxMotionNoiseRadius)
					fRadius = fMaxMotionNoiseRadius;
				m_vNoisePos.Set(GetForwardVectorVolatile());	
				m_vNoisePos.Mul(fRadius);
				m_vNoisePos.Add(GetPositionVectorVolatile());
				
				m_fLastVehicleNoiseTime = fTime;
				
				MakeNoiseOnPosition(m_vNoisePos, fRadius, 5);
				
				// Debug drawing: 100 laser pointers are created once and then drawn as spokes from
				// 70 units above the noise point out to its radius, each 2*pi/100 radians apart.
				if(this.bNoiseVis)
				{
					if(m_aVis == null)
					{
						m_aVis = new LaserPointer[_VIS_STEPS];
						int i;
						for(i = 0; i < _VIS_STEPS; i++)
						{
							m_aVis[i] = Tools.CreateLaserPointer(GetModule(), "LaserBeamRed");
							m_aVis[i].SetSize(3);
						}				
					}
					if(m_aVis != null)
					{
						Vector vVisStart = new Vector(m_vNoisePos);
						Vector vVisEnd = new Vector();
						vVisStart.fY += 70;
						int i;
						for(i = 0; i < _VIS_STEPS; i++)
						{
							float fAngle = 2 * (float)Math.PI * i / _VIS_STEPS;
							vVisEnd.fX = vVisStart.fX + fRadius * (float)Math.sin(fAngle);
							vVisEnd.fZ = vVisStart.fZ + fRadius * (float)Math.cos(fAngle);
							vVisEnd.fY = vVisStart.fY;
							m_aVis[i].PointFromTo(vVisStart, vVisEnd);
						}
					}
				}
			}
		}
	}
	
		
	/**
	 * The current point's text is split on spaces and commas. The first token is a method name
	 * called at once, unless it is RANDOMWAIT in any case, which needs min and max numbers:
	 * "RandomWait 2, 5" brakes and schedules PatrolResume 2 to 5 s later. Missing or unparsable
	 * numbers, or max below min, return false.
	 */
	boolean TryToCallPointHandler()
	{
		String s = m_VehiclePath.GetPoint(m_iCurrPatrolPoint).sTextField;
		if(s == null)
			return false;
		if(s.equals(""))
			return false;

		StringTokenizer cItemsIter = new StringTokenizer( s, " ," , false );

		if( !cItemsIter.hasMoreTokens() )
			return false;
		
		
		s = cItemsIter.nextToken();
		if(!TextToUpperCase(s).equals("RANDOMWAIT"))
		{
			CallMethodIn(s, 0);
			return true;
		}
		else
		{
			float f1, f2;
			if( !cItemsIter.hasMoreTokens() )
			{
				CrashLog("Bledna nazwa stringa dla punktu w sciezce:"+ m_VehiclePath.GetPathName() + "\n");
				return false;
			}
			try
			{
				f1 = Float.valueOf(cItemsIter.nextToken());
			}
			catch(NumberFormatException e)
			{
				CrashLog("Bledny parametr dla stringa dla punktu w sciezce:"+ m_VehiclePath.GetPathName() + "\n");
				return false;
			}
							                                                                                               
			if( !cItemsIter.hasMoreTokens() )
			{
				CrashLog("Bledny parametr dla stringa dla punktu w sciezce:" + m_VehiclePath.GetPathName() + "\n");
				return false;
			}
			try
			{
				f2 = Float.valueOf(cItemsIter.nextToken());
			}
			catch(NumberFormatException e)
			{
				CrashLog("Bledny parametr dla stringa dla punktu w sciezce:" + m_VehiclePath.GetPathName() + "\n");
				return false;
			}
			if(f2 < f1)
				return false;
							
			PatrolBreak();
			// A pending resume is cancelled first, so only the newest wait decides when patrolling
			// continues.
			DisableCallMethod("PatrolResume");
			CallMethodIn("PatrolResume", GameObject.RandomFloat(f1, f2));
			return true;
		}
	}
	

	static float _PATH_SLOW_VALUE = 5000.0f;

	/**
	 * Each call restores the normal slow coefficient and full throttle, then switches to coasting
	 * when needed. Above speed 600 with more than 30 degrees to turn (cos 30 = 0.866), the slow
	 * coefficient grows with the angle: 60 degrees gives about 1.047*57/90*5000, roughly 3316.
	 */
	void SlowDownOnCurve(float fDist, Vector vDir, Vector vDestDir)
	{
		float fDot = vDir.Dot(vDestDir);
		motion.iAcc   = 1;
		m_Physics.m_Params._SLOW_COEF = 	m_fOldSlowDownValue;	
		if(m_Physics.m_fCurrSpeed > 600 && fDot < 0.866f)	
		{
			m_Physics.m_Params._SLOW_COEF = (float)Math.abs(Math.acos(fDot))*57/90*_PATH_SLOW_VALUE;
			motion.iAcc   = 0;
			return;
		}

		
		// Slows down when the time to reach the point, distance over speed, is less than half the
		// turn angle in degrees over _MAX_TURN_ANGLE. With distance 300, speed 400 and
		// _MAX_TURN_ANGLE 30, a 60-degree turn gives 0.75 < 1, so it coasts.
		if(m_Physics.m_fCurrSpeed > 200 && fDist/m_Physics.m_fCurrSpeed	
			< Math.abs(Math.acos(fDot))*28.645f/m_Physics.m_Params._MAX_TURN_ANGLE)	
		{
			m_Physics.m_Params._SLOW_COEF = (float)Math.abs(Math.acos(fDot))*57/90*_PATH_SLOW_VALUE;
			motion.iAcc   = 0;
		}
	}
	/**
	 * The vehicle's controller and each AI occupant's different controller get Checkpoint, and
	 * then the index advances. At the end of the path a looped path wraps to 0, a one-way path
	 * finishes and restores the patrol parameters, and a two-way path reverses: with 4 points,
	 * reaching point 3 makes the next target 2.
	 */
	void OnDestinationPos(int iDestPointNum)
	{		
		if(m_bEditorAction && m_VehicleController != null)
		{
			m_VehicleController.Checkpoint();
		}
		Pawn[] occupants = GetAllOccupants();
		if(occupants != null)
		{
			for(int i = 0; i < occupants.length; i++)
			{
				if(occupants[i] instanceof NewAI)
				{
					if (((NewAI)occupants[i]).GetController() != m_VehicleController)
					{
						((NewAI)occupants[i]).GetController().Checkpoint();
					}
				}
			}
		}

		m_iCurrPatrolPoint = iDestPointNum + m_iAddValue;
		if(m_iCurrPatrolPoint == m_VehiclePath.GetPointsNum())
		{
			if(m_VehiclePath.IsPathLooped())
				m_iCurrPatrolPoint = 0;
			else if(m_VehiclePath.IsPathOneWay())
			{
				m_bDriveFinished = true;
				motion.Stop();

				RestoreVehicleParamsBeforePatrol();
			}
			else if(m_VehiclePath.IsPathTwoWays())
			{  
				m_iAddValue = -1;
				m_iCurrPatrolPoint = m_VehiclePath.GetPointsNum() - 2;
				if(m_iCurrPatrolPoint < 0)
					m_iCurrPatrolPoint = 0;
			}
		}
		else if(m_iCurrPatrolPoint < 0)
		{
			// When point 0 is reached going backwards, the direction turns forward again with 1
			// as the target, or 0 if the path has fewer than two points.
			m_iAddValue = 1;
			m_iCurrPatrolPoint = 1;
			if(m_VehiclePath.GetPointsNum() < 2)
				m_iCurrPatrolPoint = 0;
		}
	}

	/**
	 * Sent when a patrol drive has fully stopped; the vehicle's controller and each AI occupant's
	 * different controller get MovingEnd, and the flags are logged when no editor controller is
	 * set.
	 */
	void OnDestinationPos()
	{
		if(m_bEditorAction && m_VehicleController != null)
		{
			m_VehicleController.MovingEnd();
		}
		else
		{
			CrashLog("Vehicle.OnDestinationPos().m_bEditorAction:"+ m_bEditorAction+"\n");
			CrashLog("Vehicle.OnDestinationPos().m_VehicleController:"+m_VehicleController+"\n");
		}
		Pawn[] occupants = GetAllOccupants();
		if(occupants != null)
		{
			for(int i = 0; i < occupants.length; i++)
			{
				if(occupants[i] instanceof NewAI)
				{
					if (((NewAI)occupants[i]).GetController() != m_VehicleController)
					{
						((NewAI)occupants[i]).GetController().MovingEnd();
					}
				}
			}			
		}
	}

	/**
	 * Collisions reach the physics only while it is active, so a parked or crashed vehicle does
	 * not react to them.
	 */
	public void OnCollisionFullInfoMove(ControlObject obj, Vector vPoint, Vector vNormal, Vector vMove)
	{
		if(m_bPhysicsActive)
			m_Physics.HandleCollision(obj, vPoint, vNormal, vMove);
	}
	
	void EnableBackLater(float fTime)
	{
		CallMethodIn("EnableBack", fTime);
	}

	void EnableBack()
	{
		DisableCallMethod("EnableBack");
		if(m_Physics != null)
			m_Physics.EnableBack();
	}
	
	/**
	 * Each state's OnEnter first checks m_bGameLoading, set by SGLoadChunk, and on a restore
	 * clears it and skips its setup; otherwise this state resets the team and, in net play, stops
	 * taking key input.
	 */
	public class StillState extends State
	{
		public void OnEnter()
    	{
    		if(m_bGameLoading)
    		{
    			m_bGameLoading = false;
				return;
			}
			nTeamID = 0;
			if(m_bModuleNet)
			{
				UnregisterKeyRequest();
			}
    	}

		public void OnFrame()
		{
			GlobalOnFrame();
		}
	}

	/**
	 * Coasts with zero inputs after a patrol or FinishDrive; once speed and vertical angle are
	 * both zero it switches to StillState but still finishes this frame's simulation.
	 */
	public class UncaredDriveState extends State
	{
		public void OnEnter()
		{
			if(m_bGameLoading)
			{
				m_bGameLoading = false;
				return;
			}
			LogLine("[Vehicle.UncaredDriveState]");
			nTeamID = 0;
			motion.Stop();
    		InitPhysicsParamsFromVehicle();
		}
		public void OnFrame()
		{
			GlobalOnFrame();
			if(m_Physics != null)
			if(m_Physics.m_fCurrSpeed == 0 && m_Physics.m_fCurrVehicleVAngle == 0)
			{
				SetState("StillState");
			}
			Simulate(false);
			MakeVehicleNoise();
		}
	}
	
	/**
	 * Takes its team from the seat-0 occupant and turns physics and sounds on. In net play fLastT
	 * starts at the module's physics update time, and key input is registered only for a locally
	 * owned driver.
	 */
	public class DrivenState extends State
	{
		public void OnEnter()
    	{
    		if(m_bGameLoading)
    		{
    			m_bGameLoading = false;
				return;
			}
			Pawn driver = GetFirstOccupant( 0 );
	  		nTeamID = driver.nTeamID;
    		fLastT = (m_bModuleNet) ? GetModule().GetPhysicsLastUpdateTime() : GetTime();
    		SetPhysicsLastUpdateTime(fLastT);

			SetPhysicsVehicleActive(true);
			if(m_bModuleNet && driver != null && driver.bNetIsOwner)
			{
				RegisterKeyRequest();
			}
    	}

		public void OnFrame()
		{
			GlobalOnFrame();

			// the driver's keys give the throttle and the steering
			SetMotionMoveFromKeysState((Player)GetFirstOccupant(0));
			Simulate(true);
			MakeVehicleNoise();
		}
	}
	
	/**
	 * Creates the wreck once, owned by this vehicle and hidden until ShowWreck; repeat calls and a
	 * null mesh name return at once.
	 */
	void CreateWreck()
	{
		if  (m_Wreck != null) return;
		if (m_sWreckMeshName == null)
		{
			return;
		}
		m_Wreck = (VehicleWreck)CreateObject( "VehicleWreck" );


		m_Wreck.m_cOwner = this;
		
		m_Wreck.LoadMesh(m_sWreckMeshName);
		
		m_Wreck.SetFlag(46);
		m_Wreck.ClearFlag(1);
		m_Wreck.ClearFlag(16777216);
		
		m_Wreck.SetCollType(2);
		m_Wreck.SetCollHandler(0);
		m_Wreck.SetTraceCollType(5);
		m_Wreck.SetLighting(true);
		m_Wreck.SetFlag( 256 );
		
		m_Wreck.EnableRendering(false);
	}
	
	/**
	 * Places the wreck upright at the vehicle's position and facing, and activates it with flag 1
	 * set.
	 */
	void ShowWreck()
	{
		if (m_Wreck == null) return;
		
		m_Wreck.ActivateOnModule();
		m_Wreck.SetFlag(1);
		m_Wreck.EnableRendering(true);
		m_Wreck.FromUpForwardPos(Vector.Up, GetForwardVector(), GetPosition());
		
		m_bWreckVisible = true;
		
	}
	
	void ServerHideWreck()
	{
		HideWreck();
	}
	 
	/**
	 * Also stops the smoke, which is why Appear restarts it when it shows the wreck again.
	 */
	void HideWreck()
	{
		if (m_Wreck == null) return;
	
		m_Wreck.DeactivateOnModuleAlways();
		m_Wreck.ClearFlag(1);
		m_Wreck.EnableRendering(false);
		m_bWreckVisible = false;
		
		StopFXSmokeUpdate();
	}
	
	/**
	 * Turns physics and sounds off, plays the blow-up FX at the position plus m_vPositionModifier,
	 * shakes cameras only for positive strength, and then schedules DisableAllActivities 0.2 s
	 * later.
	 */
	public class CrashedState extends State
	{
		public void OnEnter()
		{
			if(m_bGameLoading)
			{
				m_bGameLoading = false;
				return;
			}

			SetPhysicsVehicleActive(false);
			
			nTeamID = 0;

			Vector vlocalTemp = GetPosition();
			vlocalTemp.Add(m_vPositionModifier);
			ExecuteFX(sBlowUpFX, vlocalTemp, m_vFXDir);
			ExecuteParticleSystem(sBlowUpFX, vlocalTemp, m_vFXParticlesDir);
		
			PlaySound(sBlowUpSound);
			if(fBlowUpShakeStrength > 0)
			{
				ShakePlayersCamera(fBlowUpShakeStrength, fBlowUpShakeDistMin, fBlowUpShakeDistMax);
			}

			CallMethodIn("DisableAllActivities", 0.2f);
		}

		/**
		 * Scheduled calls are cleared before DeleteAttachedFXes is scheduled, so that new call is
		 * not cancelled along with the others.
		 */
		public void DisableAllActivities()
		{
			EnableRendering(false);
			DeactivateOnModuleAlways();
			DisableCallMethods();
			CallMethodIn("DeleteAttachedFXes", 10);
		}
		void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
		{
		}
	}
	
	/**
	 * Starting a patrol turns physics on if needed and restarts at point 0, moving forward with
	 * full throttle.
	 */
	public class PatrolPathState extends State
	{
		public void OnEnter()
		{
			if(m_bGameLoading)
			{
				m_bGameLoading = false;
				return;
			}
			m_bIsPatrolling = true;
			fLastT = GetTime();
			if(!m_bPhysicsActive)
								SetPhysicsVehicleActive(true);
			
			m_iCurrPatrolPoint = 0;
			m_iAddValue = 1;
			m_bDriveFinished = false;
			motion.iAcc = 1;
		}

		public void OnFrame()
		{
			GlobalOnFrame();
			SimulatePathMove();
			MakeVehicleNoise();
		}
	}

	/**
	 * Unlike Simulate, this steps the physics only while the engine is on; otherwise fLastT is
	 * reset so the idle time is never simulated. Each slice steers toward the current point and
	 * advances on arrival. When the drive is finished and the vehicle has stopped, it switches to
	 * UncaredDriveState.
	 */
	void SimulatePathMove()
	{
		if(m_Physics == null)
			return;
		
		m_Physics.m_vTempSpeed.Set(0,0,0);
		if(!m_bSimulate)
			return;

		byte iAcc = motion.iAcc;
		float fTurn = motion.fTurn;

		if(!m_bCanDrive)
		{
			iAcc = 0;
			fTurn = 0;
			fLastT = GetTime();
		}
		else if(m_bEngineOn)
		{

			float fCurrentT = GetTime();
			
			float fdT = fCurrentT - fLastT;
			fLastT = fCurrentT;
			// A gap over one second is only logged; the whole gap is still simulated in slices.
			if(fdT > 1.0f)
				CrashLog("Czas updejtu fizyki wiekszy niz 1s\n");
			
			SetAllFramePeriod(fdT);
			
			float fTimePeriod = GetNextTimePeriod();
			TurnOffPassengersCollisions();
			for(; fTimePeriod > 0; fTimePeriod = GetNextTimePeriod())
			{
				if(m_VehiclePath.GetPoint(m_iCurrPatrolPoint) == null)
					m_bDriveFinished = true;
				
				if(!m_bDriveFinished)
				{
					Vector vCurrDir = GetForwardVector();
					vCurrDir.fY = 0;
					vCurrDir.Normalize();
					Vector vCurrPos = GetPosition();
					Vector vToDestVect = new Vector(m_VehiclePath.GetPoint(m_iCurrPatrolPoint).vPosition);
					vToDestVect.Sub(vCurrPos);
					vToDestVect.fY = 0;
					
					float fDist = vToDestVect.Len();
					vToDestVect.Normalize();
					// Arrival is distance below the point radius; CheckRadiuses gives zero-radius
					// points 200 so this test can succeed.
					if(fDist < m_VehiclePath.GetPoint(m_iCurrPatrolPoint).fRadius)	
					{	
						TryToCallPointHandler();
						OnDestinationPos(m_iCurrPatrolPoint);
					}
					if(!m_bDriveFinished)
					{	
						float fDot = vToDestVect.Dot(vCurrDir);
						// Steering is the angle to the target over the maximum turn angle, capped
						// at 1; 45 degrees off with a 30-degree limit gives 1.5, capped to 1. The
						// cross product's Y sign picks the direction.
						fTurn = (float)Math.acos(fDot) * RAD_TO_DEG / m_Physics.m_Params._MAX_TURN_ANGLE;
						if(fTurn > 1)
							fTurn = 1;
						if(vToDestVect.Cross(vCurrDir).fY < 0)
							fTurn *= -1;

						// While patrol is on break, the vehicle brakes with -1 when moving forward
						// and otherwise holds 0.
						if(m_bBreakPatrol)
						{	
							if(m_Physics.m_fCurrSpeed > 0)
							iAcc = -1;
						else
							iAcc = 0;
						}
						else
						{	SlowDownOnCurve(fDist, vCurrDir, vToDestVect);
						}
					}
					else
					{	iAcc = motion.iAcc;
						fTurn = motion.fTurn;
					}
				}
			// Runs for every slice, including after the drive finished, so the vehicle keeps
			// rolling with whatever inputs remain.
			m_Physics.Simulate(iAcc, fTurn, fTimePeriod);
			}
			TurnOnPassengersCollisions();			
		}
		else
		{
			iAcc = 0;
			fLastT = GetTime();
		}

		 if(m_bDriveFinished && m_Physics.m_fCurrSpeed == 0)
		 {
			SetState("UncaredDriveState");
			OnDestinationPos();
		 }
	}

	Vector m_vLastPos = null;
	Vector m_vLastDir = null;

	public class MovieSimulateState extends State
	{
		public void OnEnter() 
		{
			if(m_bGameLoading)
			{
				m_bGameLoading = false;
				return;
			}
			fLastT = GetTime();
			
			if(!m_bPhysicsActive)
				SetPhysicsVehicleActive(true);

			m_vLastPos = GetPosition();
			m_vLastDir = GetForwardVector();		
		}
	
		public void OnFrame()
		{
			GlobalOnFrame();
			MovieSimulate();
			if(m_bMakeVehicleNoiseInMovie)
				MakeVehicleNoise();
		}

		// Derives speed and turn rate from the externally driven movement and feeds them to the physics
		public void MovieSimulate()
		{
			if(!m_bSimulate)
				return;

			float fCurrentT = GetTime();
			float fdT = fCurrentT - fLastT;
			// A zero delta returns early, since speed and angle rate below are divided by it; gaps
			// over one second only move fLastT forward.
			if(fdT == 0)
				return;						
			if(fdT > 1.0f)
			{
				fLastT = fCurrentT;
				return;
			}


			Vector vPos = GetPosition();
			// Speed is distance moved since the last frame over elapsed time, so 50 units in 0.05
			// s is 1000 per second.
			float fSpeed = vPos.Distance(m_vLastPos)/fdT;
			m_vLastPos.Set(vPos);
			
			Vector vForward = GetForwardVector();
			float fAngle = 0;
			Vector vUpDir = null;
			// Tiny direction changes count as no rotation; otherwise the angle in degrees is made
			// negative when the cross product points up, and 3 degrees in 0.05 s gives 60 per
			// second.
			if(vForward.Distance(m_vLastDir) > 0.0001f)
			{
				vUpDir = m_vLastDir.Cross(vForward);
				vUpDir.Normalize();
 				fAngle = (float)Math.acos(vForward.Dot(m_vLastDir)) * RAD_TO_DEG;
				if(vUpDir.fY > 0)
					fAngle *= -1;
			}
			float fAngleSpeed = fAngle/fdT;

			if(m_Physics != null && m_bPhysicsActive)
			{
				SetAllFramePeriod(fdT);
				for(float fTimePeriod = GetNextTimePeriod(); fTimePeriod > 0; fTimePeriod = GetNextTimePeriod())
					m_Physics.MovieSimulate(fSpeed, fAngleSpeed, fTimePeriod);
			}

			m_vLastDir.Set(vForward);
			fLastT = fCurrentT;
		}
	}

	float GetCameraAttenuation() 
	{
		return m_fAttenuation;
	}
	float GetCameraForceFactor() 
	{
		return m_fForceFactor;
	}
	
	float GetAmplitudeCoeff() 
	{
		return m_fAmplitudeCoeff;
	}

	/**
	 * With a start sound enabled, the loop is attached after the start duration minus 0.1 s, which
	 * turns the engine on. An undrivable vehicle instead stops its sounds and ejects occupants
	 * _TIME_TO_GET_OUT_IF_VEHICLE_ALREADY_DESTROYED seconds later; without a start sound the same
	 * choices happen at once.
	 */
	void StartSounds()
	{
		m_bSoundsStarted = true;

		if(m_sSoundStartName != null && m_bPlayEngineStartStopSound)
		{
			PlaySound(m_sSoundStartName, m_fSoundLoopMin, m_fSoundLoopMax);
			float fWaitTime = m_fSoundVehicleStartDuration - 0.1f;
			if(m_bCanDrive)
			{
				CallMethodIn("AttachLoopSound",fWaitTime);
			}
			else
			{
				CallMethodIn("StopSounds",fWaitTime);
				CallMethodIn("AlreadyCannotDrive", fWaitTime + _TIME_TO_GET_OUT_IF_VEHICLE_ALREADY_DESTROYED);					
			}
		}
		else
		{
			if(m_bCanDrive)
			{
				AttachLoopSound();
			}
			else
			{
				StopSounds();
				CallMethodIn("AlreadyCannotDrive", _TIME_TO_GET_OUT_IF_VEHICLE_ALREADY_DESTROYED);			
			}
		}
	}

	void AttachLoopSound()
	{
		// Requiring m_bSoundsStarted makes a delayed attach that fires after StopSounds do
		// nothing, and requiring a zero id prevents a second loop.
		if(m_sSoundLoopName != null && m_nSoundLoopId == 0 && m_bSoundsStarted)
		{
			m_nSoundLoopId = AttachSound(m_sSoundLoopName, m_fSoundLoopMin, m_fSoundLoopMax);
			UpdateSounds();
			m_bEngineOn = true;
		}
	}

	void DetachLoopSound()
	{
		if(m_nSoundLoopId !=0)
		{
			DetachSound(m_nSoundLoopId);
			m_nSoundLoopId = 0;
			m_bEngineOn = false;
		}
	}

	void StopSounds()
	{
		// Acts once per StartSounds: it plays the stop sound if allowed, detaches the loop, which
		// turns the engine off, and clears the started flag.
		if(m_bSoundsStarted)
		{
			if(m_sSoundStopName!=null && m_bPlayEngineStartStopSound)
				PlaySound(m_sSoundStopName, m_fSoundLoopMin, m_fSoundLoopMax);
			
			DetachLoopSound();
			m_bSoundsStarted = false;
		}
		
	}

	void UpdateSounds()
	{
		if(m_nSoundLoopId != 0 && m_Physics != null)
		{
			float fSpeedCoeff;
			// Forward speed is divided by the max speed and reverse speed by _MIN_SPEED. With the
			// constructor's 0.6..1.3, half speed forward gives 0.6 + 0.7*0.5 = 0.95.
			if(m_Physics.m_fCurrSpeed >= 0)
				fSpeedCoeff = m_Physics.m_fCurrSpeed/m_Physics.GetMaxSpeed();
			else
				fSpeedCoeff = m_Physics.m_fCurrSpeed/m_Physics.m_Params._MIN_SPEED;

			if(fSpeedCoeff > 1.5f)
				fSpeedCoeff = 1;
	
			if(fSpeedCoeff < 0)
				fSpeedCoeff = 0;
			
			float fFreq = m_fMinFreq + (m_fMaxFreq - m_fMinFreq) * fSpeedCoeff;
			SetSoundFreq(m_nSoundLoopId, fFreq);
			SetSoundVolume(m_nSoundLoopId, m_fSoundEngineVolume);
		}
	}

	void HitSound()
	{
		if(m_sSoundHitName != null)
			PlaySound(m_sSoundHitName);		
	}

	void SlideSound()
	{
		if(m_sSoundSlideName != null && !m_bNoSlideSounds)
			PlaySound(m_sSoundSlideName);		
	}
	
	void AccelSound()
	{
		if(m_sSoundAccelName != null && !m_bNoSlideSounds)
			PlaySound(m_sSoundAccelName);
	}
		
	void BrakeSound()
	{
		if(m_sSoundBrakeName != null && !m_bNoSlideSounds)
			PlaySound(m_sSoundBrakeName);		
	}

	/**
	 * Reads MinFreq, MaxFreq and MaxFreqBack from a keyword file, ignores other keywords, keeps
	 * earlier values for missing ones and releases the parse tree when done.
	 */
	void LoadSoundParams(String sFile)
	{
		ParseKeyword Root = ParseFile(sFile);
		if(Root == null)
		{
			CrashLog(new StringBuffer("No file ").append(sFile).append("\n").toString());
			return;
		}
		for(ParseKeyword Key = Root; Key != null; Key = Key.GetNext())
		{
			if(Key.Equals("MinFreq"))
				m_fMinFreq = Key.GetFParam(0);

			if(Key.Equals("MaxFreq"))
				m_fMaxFreq = Key.GetFParam(0);

			if(Key.Equals("MaxFreqBack"))
				m_fMaxFreqBack = Key.GetFParam(0);
		}
		Root.delete();
	}

	void SetVehiclePath(Path path)
	{
		m_VehiclePath = path;
		CheckRadiuses();
	}

	
	/**
	 * Points with a zero radius get 200, so the arrival test in SimulatePathMove can be met.
	 */
	void CheckRadiuses()
	{
		if(m_VehiclePath != null)
		{
			for(int i = 0; i < m_VehiclePath.GetPointsNum(); i++)
				if(m_VehiclePath.GetPoint(i).fRadius == 0.0f)
					m_VehiclePath.GetPoint(i).fRadius = 200;
		}
	}


	/**
	 * Walks the waypoint chain while each motion is mt_Move or null (null uses a shared default
	 * mt_Move), adding one point per waypoint with its radius and speed value. The path is one-way
	 * unless the chain returns to the first waypoint, which marks it looped.
	 */
	void TryToLoadPath(Waypoint waypoint)
	{
		Path path = new Path();
		path.SetPathOneWay();
		Waypoint firstWaypoint = waypoint;
		mt_Move defMotion = new mt_Move();
		while(waypoint!= null && (waypoint.cMotion instanceof mt_Move || waypoint.cMotion == null))
		{
			mt_Move local_cMotion; 
			if(waypoint.cMotion == null)
			{
				local_cMotion = defMotion;
			}
			else
			{
				local_cMotion = ((mt_Move)waypoint.cMotion);
			}
			local_cMotion.bCritical = true;
			path.AddPathPoint(new PathPoint(waypoint.GetPosition(), local_cMotion.fRadius, local_cMotion.cSpeed.GetValue()));
			waypoint = waypoint.cNext;
			if(waypoint == firstWaypoint)
			{	path.nFlags = Path._PATH_LOOPED;
				break;
			}				
		}

		if(path != null)
			SetVehiclePath(path);
	}

	boolean m_bValuesSetForPatrol = false;
	/**
	 * The flag stops a second call from overwriting the saved originals with patrol values. Slide
	 * suppression takes the slide coefficient, acceleration becomes 700 and braking 2500; the slow
	 * coefficient is only saved because SlowDownOnCurve changes it per call.
	 */
	void SetVehicleParamsForPatrol()
	{
		if(m_bValuesSetForPatrol)
			return;

		m_bValuesSetForPatrol = true;
	
		m_fOldSlideValue = m_Physics.m_Params._SLIDE_SUPRESS;
		m_Physics.m_Params._SLIDE_SUPRESS = m_Physics.m_Params._SLIDE_COEF;
		
		m_fOldSlowDownValue = m_Physics.m_Params._SLOW_COEF;

		m_fOldAccelValue = m_Physics.m_Params._ACCELERATION_COEF;
		m_Physics.m_Params._ACCELERATION_COEF = 700;

		m_fOldBrakeValue = m_Physics.m_Params._BRAKE_COEF;
		m_Physics.m_Params._BRAKE_COEF = 2500;
	}
	
	/**
	 * Writes back the four saved parameters and ends patrolling; it does nothing unless
	 * SetVehicleParamsForPatrol ran since the last restore.
	 */
	void RestoreVehicleParamsBeforePatrol()
	{
		if(!m_bValuesSetForPatrol)
			return;

		m_bValuesSetForPatrol = false;
		m_bIsPatrolling = false;
	
		m_Physics.m_Params._SLIDE_SUPRESS = m_fOldSlideValue;
		m_Physics.m_Params._SLOW_COEF = m_fOldSlowDownValue;

		m_Physics.m_Params._ACCELERATION_COEF = m_fOldAccelValue;
		m_Physics.m_Params._BRAKE_COEF = m_fOldBrakeValue;
	}

	public void PatrolBreak()
	{
		m_bBreakPatrol = true;
	}
	
	public void PatrolResume()
	{
		m_bBreakPatrol = false;
	}

	/**
	 * The first call loads the path, stores the controller, applies patrol parameters and enters
	 * PatrolPathState. Later calls while active only refresh the speed cap from the current
	 * point's nFlags and end a break. An nFlags of 4 caps speed at m_aSpeeds[4], 1575 by default.
	 */
	public void EditorPatrol(Waypoint waypoint, IVehiclePassenger controller)
	{

		if(m_bEditorAction)
		{
			if(m_iCurrPatrolPoint >= 0 && m_iCurrPatrolPoint < m_VehiclePath.GetPointsNum())
			{
				int iSpeed = m_VehiclePath.GetPoint(m_iCurrPatrolPoint).nFlags;
				if(iSpeed >= 0 && iSpeed < m_aSpeeds.length)
					m_Physics.SetCurrMaxSpeed( m_aSpeeds[iSpeed] );
			}
			if(m_bBreakPatrol)
			{	
				PatrolResume();
			}
		}
		else
		{
			TryToLoadPath(waypoint);	
			if(m_VehiclePath == null || m_VehiclePath.GetPointsNum() == 0)
			{
				CrashLog("Pojazd nie ma przypisanej sciezki patrolowej !!!\n");
				return;
			}
			m_bEditorAction = true;
			m_VehicleController = controller;
			SetVehicleParamsForPatrol();
			SetState("PatrolPathState");
			int iSpeed = m_VehiclePath.GetPoint(m_iCurrPatrolPoint).nFlags;
			if(iSpeed >= 0 && iSpeed < m_aSpeeds.length)
				m_Physics.SetCurrMaxSpeed( m_aSpeeds[iSpeed] );
		}
	}
	
	/**
	 * Applies only during an editor patrol: it loads the new chain and restarts at point 0 moving
	 * forward, and ends the editor action if the path has no first point.
	 */
	public void ChangeWaypoint(Waypoint waypoint)
	{
		if(m_bEditorAction)
		{
			TryToLoadPath(waypoint);	
			if(m_VehiclePath == null)
			{
				CrashLog("Pojazd nie ma przypisanej sciezki patrolowej !!!\n");
				return;
			}
			
			m_iCurrPatrolPoint = 0;
			m_iAddValue = 1;
			m_bDriveFinished = false;
			motion.iAcc = 1;

			if(m_VehiclePath.GetPoint(m_iCurrPatrolPoint) == null)
			{
				m_bEditorAction = false;
				return;
			}
			int iSpeed = m_VehiclePath.GetPoint(m_iCurrPatrolPoint).nFlags;
			if(iSpeed >= 0 && iSpeed < m_aSpeeds.length)
				m_Physics.SetCurrMaxSpeed( m_aSpeeds[iSpeed] );
		}
	}

	/**
	 * Ends an editor patrol, restores the physics parameters, lifts the speed cap to the full max
	 * speed and coasts to a stop in UncaredDriveState.
	 */
	public void FinishDrive()
	{
		m_bEditorAction = false;
		RestoreVehicleParamsBeforePatrol();
		m_Physics.SetCurrMaxSpeed( m_Physics.GetMaxSpeed() );
		SetState("UncaredDriveState");
	}

	boolean m_bPlayerWasIn = false;
    float m_fHealthAtPlayerOut = 0;
    HUDManager m_hudComponent = null;
    static final int MSG_CLIENT_VEHICLE_STATE = 0;
    static final int MSG_CLIENT_RESPAWN = MSG_CLIENT_VEHICLE_STATE + 1;
    static final int MSG_CLIENT_CANNOT_DRIVE = MSG_CLIENT_RESPAWN + 1;
    static final int MSG_CLIENT_CRASH = MSG_CLIENT_CANNOT_DRIVE + 1;
    static final int MSG_CLIENT_HIDE = MSG_CLIENT_CRASH + 1;
	static final int MSG_CLIENT_HIDE_WRECK = MSG_CLIENT_HIDE + 1;

	static final int MSG_SERVER_COLLISION = MSG_CLIENT_HIDE_WRECK + 1;

	/**
	 * If health rose since a Player last left, say from 800 to 1200, the HUD shows the repaired
	 * text, the baseline is reset and HudComponentUpdate switches to the health text 3 s later;
	 * otherwise the health text is shown at once.
	 */
	void SetUpHudComponentToUpdate(HUDManager hud)
	{
		if( hud != null)
		{
			 if(m_bPlayerWasIn && m_fHealthAtPlayerOut < fHealth)
			{
				DisableCallMethod(METHOD_HudComponentUpdate);
				hud.SetUniversalHUDActor(this, Text.Get("&HUD_VEHICLE_REPAIRED&"), fMaxHealth, 0);			
				m_fHealthAtPlayerOut = fHealth;

				m_hudComponent = hud;
				CallMethodIn(METHOD_HudComponentUpdate, 3);
			}
			else
			{
				hud.SetUniversalHUDActor(this, Text.Get("&HUD_VEHICLE_HEALTH&"), fMaxHealth, 0);
			}
		}
	}	
	void HudComponentUpdate()
	{
		m_hudComponent.UpdateUniversalHUDActor(this, Text.Get("&HUD_VEHICLE_HEALTH&"), fMaxHealth, 0);
	}

	void StopUpdatingHud(HUDManager hud)	
	{
		DisableCallMethod("UpdateHUD");
		if(hud != null)
			hud.ClearUniversalHUDActor(this);
	}
	
	boolean m_bModuleNet = false;

	float m_fCurrDirAngle   = 0;
 	float m_fCurrSpeed   = 0;
	float m_fMoveSpeed = 0;
	byte m_iAcc = 0;
	float m_fTurn = 0;
	float m_fRealSpeed = 0;
	float m_fReplicationTime = 0;
	float m_fAngleSpeed = 0;
	float m_fRealAccel=0.0f;


	static int sm_nVehicleMoveSet  = -1;
	static int sm_nVehicleHealthSet = -1;

	/**
	 * The movement set names the fields that Simulate's net branches fill; health is a separate
	 * set so OnReplicateServer can send it to different owners.
	 */
	public void ReplicationInit()
	{
		sm_nVehicleMoveSet = NewReplicationSet("nativePositionMinEverySec;nativeDir;m_fCurrDirAngle;m_fCurrSpeed;m_iAcc;m_fTurn;m_fRealSpeed;m_fReplicationTime;m_fAngleSpeed;m_fRealAccel");
		sm_nVehicleHealthSet = NewReplicationSet("fHealth");
		
		SetNetPriority(2);
		SetMinRelevantLevel(0.01f);
	}

	static boolean sm_bLimitReplicationTimes = true;
	boolean bDontReplicate = false;
	float fLastReplicationTime = 0.0f;
	public float sm_ReplicateInverval = 0.5f;
	float m_fLastReplicatedRealAccel = 0;

	/**
	 * Allows a send when sm_ReplicateInverval has passed or acceleration changed by more than 1
	 * since the last send. With a last send at 10.0, a call at 10.2 with a 0.5 change is
	 * suppressed and one at 10.6 is sent; a second call at the same time keeps the earlier
	 * decision.
	 */
	void CheckIfShouldReplicate()
	{
		if(!sm_bLimitReplicationTimes)
			return;
		float fNow = GetTime();
		if(fNow - fLastReplicationTime > sm_ReplicateInverval)
		{
			m_fLastReplicatedRealAccel = m_fRealAccel;
			fLastReplicationTime = fNow;
			bDontReplicate = false;
		}
		else if(Math.abs(m_fRealAccel - m_fLastReplicatedRealAccel) > 1)
		{
			m_fLastReplicatedRealAccel = m_fRealAccel;
			fLastReplicationTime = fNow;
			bDontReplicate = false;
		}
		else if(fNow == fLastReplicationTime) 
		{
			return;
		}
		else
			bDontReplicate = true;
	}

	/**
	 * Movement goes out on the initial send or when there is no driver or the driver is not
	 * bNetIsOwner. Health goes out on the initial send or when the driver or the seat-1 occupant
	 * is bNetIsOwner.
	 */
	public void OnReplicateServer()
	{
		CheckIfShouldReplicate();
		if(bDontReplicate)
			return;

		Pawn cDriver = GetFirstOccupant(0);
		Pawn cPassenger = GetFirstOccupant(1);
		if( bNetInit || cDriver == null || !cDriver.bNetIsOwner		)
		{
			Replicate(sm_nVehicleMoveSet);
		}
		if(( bNetInit) || (cDriver != null && cDriver.bNetIsOwner) || (cPassenger != null && cPassenger.bNetIsOwner) )
		{
			Replicate(sm_nVehicleHealthSet);
		}
	}

	public void OnReplicateClient()
	{
		if(m_bLocalPlayerDriver)
		{
			Replicate(sm_nVehicleMoveSet);
		}
	}
	
	public boolean IsRelevantConstans()
	{
		return false;
	}            
	/**
	 * A forced level wins, and owned occupants make the vehicle fully relevant. Otherwise
	 * relevance falls linearly with distance and is capped at 1: with min 1000, max 5000 and
	 * distance 3000 the result is 0.5.
	 */
	public float GetRelevantLevel()
	{
		if(fNetForceRelevantLevel >= 0)
			return fNetForceRelevantLevel;

		Pawn cDriver = GetFirstOccupant(0);
		Pawn cPassenger = GetFirstOccupant(1);
		
		if((cDriver != null && cDriver.bNetIsOwner) || (cPassenger != null && cPassenger.bNetIsOwner))
			return 1;
		
		float fRel = 1 - (GetCurrentClientDistance() - GetModule().fMinDistToCalculateRelevant) / (GetModule().fMaxDistToCalculateRelevant - GetModule().fMinDistToCalculateRelevant);
		if(fRel > 1)
			fRel = 1;
		return fRel;
	}
	public boolean DeleteIfNotRelevant()
	{
		return false;
	}                                               

	void MsgSendClientState()
	{
	}

	Vector m_vRecvUp	   = null;
	Vector m_vRecvDir 	   = null; 
	Vector m_vRecvPos	   = null;

	/**
	 * Packs up, forward and position in that order; MessageUnPackPos must read in the same order.
	 */
	void MessagePackPos()
	{
		MessagePackVector(GetUpVector());
		MessagePackVector(GetForwardVector());
		MessagePackVector(GetPosition());
	}
	void MessageUnPackPos()
	{
		m_vRecvUp  	= MessageUnPackVector();
		m_vRecvDir 	= MessageUnPackVector(); 
		m_vRecvPos  = MessageUnPackVector();
	}
	/**
	 * Resetting interpolation after applying the pose stops the renderer from blending from the
	 * old pose.
	 */
	void ApplyReceivedPos()
	{
		FromUpForwardPos(m_vRecvUp, m_vRecvDir, m_vRecvPos);
		ResetInterpolatePosAndDir();
	}

	private static float sm_fSpawnFXDelayTime = 3.5f;
	static double GetSpawnFXDelayTimeInMiliseconds()
	{
		return sm_fSpawnFXDelayTime * 1000;
	}
	private static float sm_fSpawnShowDelayTime = 1.0f;
	/**
	 * Both delays come to 3.5 + 1.0 = 4.5 s, and the millisecond getters return 3500.
	 */
	static float GetSpawnDelayTime()
	{
		return sm_fSpawnFXDelayTime + sm_fSpawnShowDelayTime;
	}
	
	private static float sm_fHideFXDelayTime = 3.5f;
	static double GetHideFXDelayTimeInMiliseconds()
	{
		return sm_fHideFXDelayTime * 1000;
	}
	static float GetHideDelayTime()
	{
		return GetSpawnDelayTime();
	}
	
	/**
	 * Stops driving and marks the vehicle hidden at once; any pending ServerHideDo is cancelled
	 * before the new one is scheduled, so only the latest delay counts.
	 */
	void ServerHide(float fDelayTime)
	{
		ForceStillState();
		Hide();

		DisableCallMethod(METHOD_ServerHideDo);
		CallMethodIn(METHOD_ServerHideDo, fDelayTime);
	}
	void Hide()
	{
		m_bCanDrive = false;
		m_nState = _HIDDEN;
	}
	int METHOD_ServerHideDo = 0;
	/**
	 * Moves the vehicle 1000 units straight down rather than deleting it.
	 */
	void ServerHideDo()
	{
		Vector vPos = GetPosition();
		vPos.fY -= 1000;
		SetPosition(vPos);
		
		DisableCallMethod(METHOD_ServerHideDo);
		
	}
	
	boolean bOld = false;
	/**
	 * When bOld is set this does nothing. From a driving state it switches to StillState through
	 * super.SetState, then stops incoming replication and clears the physics.
	 */
	void ForceStillState()
	{
		if(bOld)
			return;
		
		if(CurrentState instanceof DrivenState ||
		   CurrentState instanceof UncaredDriveState)
		{
			super.SetState("StillState");
		}
		EnableIncomingReplication( false );
		m_Physics.Clear();
	}
	
	
	private int m_nRespawnCnt = 0;
	
	static final int _SPAWNED = 0;
	static final int _CANNOTDRIVE = 1;
	static final int _CRASHED = 2;
	static final int _HIDDEN = 3;
	void ResetRespawnCnt()
	{
		m_nRespawnCnt = 0;
	} 
	
	int GetRespawnCnt()
	{
		return m_nRespawnCnt;
	}
	
	int m_nState = _SPAWNED;
	
	void CheckAddVehicleToAutoRespawn()
	{
		
	}
	
	
	
	/**
	 * Out-of-range indices are ignored; changes reach the fSpeedN fields only when SGSaveChunk
	 * runs and reach the physics at the next EditorPatrol or ChangeWaypoint cap.
	 */
	public void SetMotionSpeedValue(int iMotionSpeed, float fNewSpeedValue)
	{
		if(iMotionSpeed >= 0 && iMotionSpeed < m_aSpeeds.length)
			m_aSpeeds[iMotionSpeed] = fNewSpeedValue;
	}
	
	public void MultiplyMotionSpeedValue(int iMotionSpeed, float fSpeedValueMulitplier)
	{
		if(iMotionSpeed >= 0 && iMotionSpeed < m_aSpeeds.length)
			m_aSpeeds[iMotionSpeed] *= fSpeedValueMulitplier;
		
	}
	
	/**
	 * Only a locally owned driver's forward, backward and strafe keys reach the motion state;
	 * other drivers leave the previous input in place.
	 */
	void SetMotionMoveFromKeysState(Player cDriver)
	{
		if(cDriver == null || !cDriver.bNetIsOwner)
			return;

		if(motion == null)
			return;
		motion.SetMoveFromKeysState(GetKeyState(EGameControl.FORWARD), GetKeyState(EGameControl.BACKWARD), GetKeyState( EGameControl.STRAFE_RIGHT), GetKeyState(EGameControl.STRAFE_LEFT));
	}
	/**
	 * Set at the end of SGLoadChunk so the first state OnEnter after a load skips its setup;
	 * SGUpdate also clears it.
	 */
	boolean m_bGameLoading = false;                                               
	int 	m_nSoundLoopIdSG = 0;                                               
		
	/**
	 * Reads only a chunk with id 1150, in exactly the order SGSaveChunk writes. The saved sound id
	 * goes to m_nSoundLoopIdSG, and the live loop is attached again by DelayedSGUpdate.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Vehicle.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == 1150)
		{
			super.SGLoadChunk(cFC);

			m_bSimulate				= cFC.LoadBool();
			
			int iTemp				= cFC.LoadInt();
			for(int i = 0; i < iTemp; i++)
				aSeatsInfo.set(i, cFC.LoadObjectRef());
	
			m_Physics				= (PhysicsVehicle)cFC.LoadObject(m_Physics, this);
			
			m_bPhysicsActive		= cFC.LoadBool();
			m_bEngineOn				= cFC.LoadBool();
			
			motion					= (VehicleMotionState)cFC.LoadObjectRef();
			fLastT					= cFC.LoadFloat();
			
			m_bCanDrive				= cFC.LoadBool();
			fFuel					= cFC.LoadFloat();
			m_fAllFrameTime			= cFC.LoadFloat();
			
			m_iCurrPatrolPoint		= cFC.LoadInt();
			m_iAddValue				= cFC.LoadInt();
			m_bDriveFinished		= cFC.LoadBool();
			m_bBreakPatrol			= cFC.LoadBool();
			m_bIsPatrolling			= cFC.LoadBool();

			m_VehiclePath			= (Path)cFC.LoadObjectRef();

			m_fOldSlideValue		= cFC.LoadFloat();
			m_fOldSlowDownValue		= cFC.LoadFloat();
			m_fOldAccelValue		= cFC.LoadFloat();
			m_fOldBrakeValue		= cFC.LoadFloat();
			
			m_nSoundLoopIdSG		= cFC.LoadInt();
			m_bPlayEngineStartStopSound = cFC.LoadBool();
			m_bSoundsStarted		= cFC.LoadBool();

			iTemp = cFC.LoadInt();
			for(int i = 0; i < iTemp; i++) 
			{ 
				// Each loaded speed also refreshes its fSpeedN field, matching what SGSaveChunk
				// did before writing.
				m_aSpeeds[i] = cFC.LoadFloat(); 
				switch(i) 
				{ 
					case 0:      fSpeed0Still           = m_aSpeeds[0]; break; 
					case 1:      fSpeed1Swim            = m_aSpeeds[1]; break; 
					case 2:      fSpeed2Crawl           = m_aSpeeds[2]; break; 
					case 3:      fSpeed3Duck            = m_aSpeeds[3]; break; 
					case 4:      fSpeed4Walk            = m_aSpeeds[4]; break; 
					case 5:      fSpeed5Run                     = m_aSpeeds[5]; break; 
				} 
			}
			m_bUseMotionSpeed		= cFC.LoadBool();
			m_bEditorAction			= cFC.LoadBool();
			m_VehicleController		= (IVehiclePassenger)cFC.LoadObjectRef();
			m_bIsGridIndependent	= cFC.LoadBool();

			m_fLastVehicleNoiseTime = cFC.LoadFloat();
			m_vNoisePos				= cFC.LoadVector();
			
			m_vLastPos				= cFC.LoadVector();
			m_vLastDir				= cFC.LoadVector();
			m_bVehicleInMovie		= cFC.LoadBool();

			m_bValuesSetForPatrol   = cFC.LoadBool();
			m_bSmokeSpawned			= cFC.LoadBool();
			bOnAppearShowWreckOnly	= cFC.LoadBool();

			objToHandicap			= (ControlObject)cFC.LoadObjectRef();

			m_bPlayerWasIn			= cFC.LoadBool();
			m_fHealthAtPlayerOut	= cFC.LoadFloat();
			m_hudComponent			= (HUDManager)cFC.LoadObjectRef(); 

			m_bGameLoading			= true;

		}
		cFC.delete();
	}


	public void SGSaveChunk(FileChunk cFCParent)
	{
		// Writes chunk 1150; any field added here must be read at the same point in SGLoadChunk.
		FileChunk.Log("[Vehicle.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1150, cFCParent);

		super.SGSaveChunk(cFC);

		cFC.SaveBool(m_bSimulate);

		cFC.SaveInt(aSeatsInfo.size());
		for(int i = 0; i < aSeatsInfo.size(); i++)
			cFC.SaveObjectRef((SeatInfo)aSeatsInfo.get(i));

		cFC.SaveObject(m_Physics);
		
		cFC.SaveBool(m_bPhysicsActive);
		cFC.SaveBool(m_bEngineOn);
		
		cFC.SaveObjectRef(motion);
		
		cFC.SaveFloat(fLastT);
		
		cFC.SaveBool(m_bCanDrive);
		cFC.SaveFloat(fFuel);
		cFC.SaveFloat(m_fAllFrameTime);
		
		cFC.SaveInt(m_iCurrPatrolPoint);
		cFC.SaveInt(m_iAddValue);
		cFC.SaveBool(m_bDriveFinished);
		cFC.SaveBool(m_bBreakPatrol);
		cFC.SaveBool(m_bIsPatrolling);

		cFC.SaveObjectRef(m_VehiclePath);

		cFC.SaveFloat(m_fOldSlideValue);
		cFC.SaveFloat(m_fOldSlowDownValue);
		cFC.SaveFloat(m_fOldAccelValue);
		cFC.SaveFloat(m_fOldBrakeValue);

		cFC.SaveInt(m_nSoundLoopId);
		cFC.SaveBool(m_bPlayEngineStartStopSound);
		cFC.SaveBool(m_bSoundsStarted);

		// The array values are copied into the fSpeedN fields as each value is written, so the
		// live speeds are what gets saved.
		cFC.SaveInt(m_aSpeeds.length); 
		for(int i = 0; i < m_aSpeeds.length; i++) 
		{ 
			switch(i) 
			{ 
				case 0:      fSpeed0Still = m_aSpeeds[0]; break; 
				case 1:      fSpeed1Swim  = m_aSpeeds[1]; break; 
				case 2:      fSpeed2Crawl = m_aSpeeds[2]; break; 
				case 3:      fSpeed3Duck  = m_aSpeeds[3]; break; 
				case 4:      fSpeed4Walk  = m_aSpeeds[4]; break;     
				case 5:      fSpeed5Run   = m_aSpeeds[5]; break; 
			} 
			cFC.SaveFloat(m_aSpeeds[i]); 
		}
		cFC.SaveBool(m_bUseMotionSpeed);

		cFC.SaveBool(m_bEditorAction);
		cFC.SaveObjectRef((ISaveGame)m_VehicleController);
		cFC.SaveBool(m_bIsGridIndependent);

		cFC.SaveFloat(m_fLastVehicleNoiseTime);
		cFC.SaveVector(m_vNoisePos);
		
		cFC.SaveVector(m_vLastPos);
		cFC.SaveVector(m_vLastDir);
		cFC.SaveBool(m_bVehicleInMovie);

		cFC.SaveBool(m_bValuesSetForPatrol);
		cFC.SaveBool(m_bSmokeSpawned);

		cFC.SaveBool(bOnAppearShowWreckOnly);

		cFC.SaveObjectRef(objToHandicap);

		cFC.SaveBool(m_bPlayerWasIn);
		cFC.SaveFloat(m_fHealthAtPlayerOut);
		cFC.SaveObjectRef(m_hudComponent);

		cFC.delete();
	}

	boolean m_bEngineWasOn = false;
	/**
	 * After a load, records whether the engine was running, detaches the loop, rebuilds the
	 * speaker that carries all sounds and schedules DelayedSGUpdate to reattach the loop.
	 */
	public void SGUpdate()
	{
		FileChunk.Log("[Vehicle.SGSaveChunk]\n");

		super.SGUpdate();
		
		m_bEngineWasOn = m_bEngineOn;
		DetachLoopSound();

		RemoveSpeaker();
		CreateSpeaker();
		

		CallMethodIn("DelayedSGUpdate", 0);

		if(m_Physics != null)
			m_Physics.SGUpdate();

		m_bGameLoading = false;
	}

	public void DelayedSGUpdate()
	{
		if(m_bEngineWasOn)
			AttachLoopSound();
	}
    
	Vector m_vActuallyUp = new Vector();
    Vector m_vRenderUp 	= new Vector();
    boolean m_bOnRenderUp = false;
    float m_fInterpDirWeight = 0.1f;

	boolean m_bSim = true;
	boolean m_bCorrectPos = true;

	// Moves the vehicle to its render position for this frame; OnPostRender restores the real one
	void OnRender()
	{
		// Without render correction, only the speaker is moved to the actual pose.
		if(!m_bCorrectPosOnRender)
		{
			GetPosition(m_vActuallyPosition);
			GetForwardVector(m_vActuallyDir);
			UpdateSpeakerPosDir(m_vActuallyPosition,m_vActuallyDir);
			return;
		}
		
		GetPosition(m_vActuallyPosition);
		GetForwardVector(m_vActuallyDir);
		GetUpVector(m_vActuallyUp); 

		// The local driver extrapolates the physics from its last update to now and draws that
		// pose; the three flags tell OnPostRender to restore the saved actual pose.
		if(m_bLocalPlayerDriver)
		{
			m_vRenderPosition.Set(m_vActuallyPosition);
			m_vRenderDir.Set(m_vActuallyDir);
			m_vRenderUp.Set(m_vActuallyUp); 

			AdditionalSimulateOnRender(m_vRenderPosition, m_vRenderDir, null, m_vRenderUp);
			FromUpForwardPos(m_vRenderUp, m_vRenderDir, m_vRenderPosition);
			m_bOnRenderPosition = true;
			m_bOnRenderDir = true;
			m_bOnRenderUp = true;
		}
		else
		{
			// A remote vehicle's position is extrapolated by SimulatePos, lifted near the terrain,
			// interpolated and applied. Its direction is rotated by the replicated angular speed
			// and then blended 10% toward that each frame, so (1,0,0) toward (0,0,1) gives
			// (0.9,0,0.1).
			if(m_bInterpolateRenderPos)
			{
				if(m_bSim)
				{
					GetPosition(m_vActuallyPosition);
					sm_vPos.Set(m_vActuallyPosition);
					SimulatePos(sm_vPos);
					if(m_bCorrectPos)
					{
						CorrectVehiclePos(m_vActuallyPosition, sm_vPos);
					}
					InterpolateRenderPos(sm_vPos);
					m_vRenderPosition.Set(sm_vPos);
					SetPositionWorld(m_vRenderPosition);
					m_bOnRenderPosition = true;
				}
				else
				{

					GetPosition(m_vRenderPosition);
					m_vActuallyPosition.Set(m_vRenderPosition);
				}
				
			}
			else
			{
				GetPosition(m_vRenderPosition);
				m_vActuallyPosition.Set(m_vRenderPosition);
			}
			
			if(m_bInterpolateRenderDir)
			{
				if(m_bSim)
				{
					GetForwardVector(m_vActuallyDir);
					sm_vDir.Set(m_vActuallyDir);
					
					SimulateDir(sm_vDir);
					
					if(m_vLastInterpolatedDir == null)
					{
						m_vLastInterpolatedDir = new Vector(sm_vDir);
						m_vRenderDir.Set(sm_vDir);
					}
					else
					{
						Interpolate(m_vLastInterpolatedDir, sm_vDir, m_vRenderDir, m_fInterpDirWeight);
						m_vLastInterpolatedDir.Set(m_vRenderDir);
					}
					SetDir(m_vRenderDir);
					
					m_bOnRenderDir = true;
				}
				else
				{
					GetForwardVector(m_vRenderDir);
					m_vActuallyDir.Set(m_vRenderDir);					
				}
			}
			else
			{
				GetForwardVector(m_vRenderDir);
				m_vActuallyDir.Set(m_vRenderDir);
			}
		}
		// The speaker follows the drawn pose, so sound matches what is seen.
		UpdateSpeakerPosDir(m_vRenderPosition,m_vRenderDir);
		SetRenderTime(GetTime());
	}

	Vector m_vLastInterpolatedDir = null;
	Vector vTemp = new Vector();

	Vector m_vLastReplPos = new Vector();
	Vector m_vLastReplDirFromPos = new Vector();
	float _FAKE_PHYSICS_GRAIN = 0.05f;
	Vector m_vLastSimulatedPos = new Vector();
	Vector m_vLastSimulatedDir = new Vector();
	float m_fLastSimulatedTime = 0.0f;
	float m_fLastSimulatedSpeed = 0.0f;
	float _ADD_SIM_MAX_TIME = 1.0f;

	// Extrapolates a replicated position forward from the last received state
	void SimulatePos(Vector vPos)
	{
  		// A changed replicated position restarts extrapolation from it, taking the travel
  		// direction from the previous replicated position and the speed from m_fRealSpeed.
  		if(!m_vLastReplPos.IsEqual(vPos))
  		{
	  		m_vLastReplDirFromPos.Set(vPos);
  			m_vLastReplDirFromPos.Sub(m_vLastReplPos);
			m_vLastReplDirFromPos.Normalize();
			m_vLastReplPos.Set(vPos);
			
					
			m_fLastSimulatedTime = GetTime();
			m_vLastSimulatedPos.Set(vPos);
			m_vLastSimulatedDir.Set(m_vLastReplDirFromPos);
			m_fLastSimulatedSpeed = m_fRealSpeed;
  		}
  		
		// Extrapolates only when the replication time is less than one second in the past and the
		// vehicle is moving. Whole 0.05 s steps are committed and a remainder is only previewed,
		// so 0.12 s gives two committed steps plus a 0.02 preview; a future timestamp holds the
		// last simulated position.
		float fDeltaTime = GetTime() - m_fReplicationTime;
		
		if(fDeltaTime > 0)
		{
			if(Math.abs(fDeltaTime) < _ADD_SIM_MAX_TIME && ShouldAddSimulate() )
			{
				float fTimeToSimulate = GetTime() - m_fLastSimulatedTime;
				while(fTimeToSimulate >= _FAKE_PHYSICS_GRAIN)
				{
					vPos.Set(FakePhysicsSimulateStep(_FAKE_PHYSICS_GRAIN, true));
					fTimeToSimulate -= _FAKE_PHYSICS_GRAIN;
					m_fLastSimulatedTime += _FAKE_PHYSICS_GRAIN;
				}
				if(fTimeToSimulate > 0)
				{
					vPos.Set(FakePhysicsSimulateStep(fTimeToSimulate, false));
				}
			}

		}
		else
			vPos.Set(m_vLastSimulatedPos);
	}

	float _TERRAIN_HEIGHT_DELTA = 50;
    void CorrectVehiclePos(Vector vReplicatedPos, Vector vRenderPos)
	{
    	// Applies only when the replicated position is not more than 50 below the terrain; a
    	// render position below terrain minus 50 is lifted to it, so terrain 100 and height 30
    	// become 50.
    	if(vReplicatedPos.fY >= TerrainHeight(vReplicatedPos.fX, vReplicatedPos.fZ) - _TERRAIN_HEIGHT_DELTA)
		{
			float fTerrainHeight = TerrainHeight(vRenderPos.fX, vRenderPos.fZ) - _TERRAIN_HEIGHT_DELTA;
			if(vRenderPos.fY < fTerrainHeight)
			{
				vRenderPos.fY = fTerrainHeight;
			}
		}
	}
	
	Vector vFakeTemp = new Vector();
	/**
	 * Rotates the last direction by angular speed times the step, raises speed by acceleration and
	 * moves along it. Speed 1000 with acceleration 200 over 0.05 s becomes 1010 and moves 50.5.
	 * Only committed steps update the saved state.
	 */
	Vector FakePhysicsSimulateStep(float fDeltaTime, boolean bSavePosAndDir)
	{
		vTemp.Set(m_vLastSimulatedDir);
		vTemp = RotateVector(vTemp, m_fAngleSpeed * fDeltaTime, GetUpVector());
		vTemp.Normalize();

		if(bSavePosAndDir)		
			m_vLastSimulatedDir.Set(vTemp);

		float fSpeed = m_fLastSimulatedSpeed + m_fRealAccel * fDeltaTime;


		vTemp.Mul(fSpeed * fDeltaTime);

		vFakeTemp.Set(m_vLastSimulatedPos);
		vFakeTemp.Add(vTemp);

		if(bSavePosAndDir)
		{
			m_vLastSimulatedPos.Set(vFakeTemp);
			m_fLastSimulatedSpeed = fSpeed;
		}
		return vFakeTemp;
	}

	boolean ShouldAddSimulate()
	{
		if(Math.abs(m_fCurrSpeed) > 0.01f)
			return true;
		else
			return false;
	}

	/**
	 * Rotates the direction by the replicated angular speed times the time since replication, but
	 * only when that time is between 0 and 1 second.
	 */
	void SimulateDir(Vector vDir)
	{
		float fDeltaTime = GetTime() - m_fReplicationTime;
		
		if(fDeltaTime > 0 && Math.abs(fDeltaTime) < 1.0f)
		{
			vDir.Set(RotateVector(vDir,
				m_fAngleSpeed * fDeltaTime, 
				GetUpVector()));
		}
	}

	/**
	 * Computes vOut = vBegin*(1-w) + vEnd*w using the shared vTemp as scratch, so neither input
	 * may be vTemp itself.
	 */
	void Interpolate(Vector vBegin, Vector vEnd, Vector vOut, float fWeight)
	{
		vTemp.Set(vBegin);
		vTemp.Mul(1 - fWeight);

		vOut.Set(vEnd);
		vOut.Mul(fWeight);
 		
		vOut.Add(vTemp);
	}

	void OnPostRender()
	{
		// Puts back the actual pose saved in OnRender, so simulation and logic after rendering
		// never see the extrapolated pose.
		if(m_bOnRenderPosition || m_bOnRenderDir || m_bOnRenderUp )
		{
			
			FromUpForwardPos(m_vActuallyUp, m_vActuallyDir, m_vActuallyPosition);	
			m_bOnRenderPosition = false;
			m_bOnRenderDir = false;
			m_bOnRenderUp = false;
		}
	}

	/**
	 * Within one second of the last physics update, asks the physics to predict the render pose
	 * from the last replicated inputs, with child collision flags cleared around it; otherwise the
	 * current pose is returned.
	 */
	void AdditionalSimulateOnRender(Vector vRenderPos, Vector vRenderDir, Vector vRenderRight, Vector vRenderUp)
	{
		float fDeltaTime = GetTime() - GetPhysicsLastUpdateTime();

		if(fDeltaTime > 0 && Math.abs(fDeltaTime) < 1.0f)
		{


			TurnOffPassengersCollisions();
			m_Physics.AdditionalSimulate(	m_iAcc,
											m_fTurn, 
											fDeltaTime, 
											vRenderPos, 
											vRenderDir, 
											vRenderRight, 
											vRenderUp);
			TurnOnPassengersCollisions();

		}
    	else 
		{  
			GetPosition(vRenderPos);
			GetForwardVector(vRenderDir);
			GetRightVector(vRenderRight);
			GetUpVector(vRenderUp);   
		}
	}
	
	/**
	 * The max speed times the multiplier set in OnCreate, so 2100 becomes 2205.
	 */
	float GetInterpolateSpeed()
	{
		return m_Physics.m_Params.GetMaxSpeed() * m_fInterpolateSpeedOnMoveMul;
	}

	/**
	 * In net play with correction, the local driver extrapolates physics and other clients
	 * extrapolate and interpolate from replicated data; all other cases use the base
	 * implementation.
	 */
	public void GetRenderPosition(Vector vRenderPos, Vector vRenderDir, Vector vRenderRight)
	{
	    
    	if(m_bModuleNet && m_bCorrectPosOnRender)
    	{
			if(m_bLocalPlayerDriver)
			{
				AdditionalSimulateOnRender(vRenderPos, vRenderDir, vRenderRight, null);
			}
			else
			{
				    
    			if(m_bInterpolateRenderPos && vRenderPos != null)
    			{
    				GetPosition(vRenderPos);
    				SimulatePos(vRenderPos); 
					if(m_bCorrectPos)
					{
    					CorrectVehiclePos(m_vActuallyPosition, vRenderPos);
					}
    				InterpolateRenderPos(vRenderPos);
				} 
    		
				
				if(m_bInterpolateRenderDir && vRenderDir != null)
				{
					Vector vActuallyDir = new Vector();
					GetForwardVector(vActuallyDir);

					SimulateDir(vActuallyDir);
					if(m_vLastInterpolatedDir != null)
					{   
						Interpolate(m_vLastInterpolatedDir,
							vActuallyDir,
							vRenderDir,
							m_fInterpDirWeight);
					}
					else
					{
						vRenderDir.Set(vActuallyDir);
					}
    	    	}   			
				if(vRenderRight != null)
				{  
    				GetRightVector(vRenderRight);   	 			
				}
    		}
		}
		else
		{
			super.GetRenderPosition(vRenderPos, vRenderDir, vRenderRight);
		}
	}

	/**
	 * The old loop id is dropped before AttachLoopSound, because that method attaches only when
	 * the id is zero.
	 */
	public void OnAudioReinitialize()
	{
		if(m_nSoundLoopId != 0)
		{  	
			m_nSoundLoopId = 0;    		
			AttachLoopSound();
		}	
	}
	
	/**
	 * Every sound wrapper below routes through this object without a null check, so it must exist
	 * between CreateSpeaker and RemoveSpeaker.
	 */
	ControlObject m_cSpeaker = null;
	
	// Sounds are attached to a separate speaker object that follows the vehicle's render position
	void CreateSpeaker()
	{
		// Recreating deletes any earlier speaker first, so one vehicle never owns two speakers.
		if(m_cSpeaker != null)
		{
			m_cSpeaker.delete();
			m_cSpeaker = null;
		}
			
		m_cSpeaker = (ControlObject)CreateObject("ControlObject");
		m_cSpeaker.SetName("SPEAKER");
		m_cSpeaker.ActivateOnModule();
		m_cSpeaker.ClearFlag(1);
		m_cSpeaker.ClearFlag(8);
		m_cSpeaker.ClearFlag(32);
	}
	
	/**
	 * Detaches all sounds before deleting, unlike CreateSpeaker's replacement path.
	 */
	void RemoveSpeaker()
	{
		if(m_cSpeaker != null)
		{
			m_cSpeaker.DetachAllSounds();
			m_cSpeaker.delete();
			m_cSpeaker = null;
		}
	}
	
	void UpdateSpeakerPosDir(Vector vPos, Vector vDir)
	{
		if(m_cSpeaker != null)
			m_cSpeaker.FromUpForwardPos(Vector.Up, vDir, vPos);
	}
	
	/**
	 * The speaker is removed after the base cleanup, so it does not outlive the vehicle.
	 */
	void OnDestroy()
	{
		super.OnDestroy();
		
		RemoveSpeaker();
	}
	
	int AttachSound(String sSoundName)
	{
		return m_cSpeaker.AttachSound(sSoundName);
	}
	
	int AttachSound(String sSoundName, float fMin, float fMax)
	{
		return m_cSpeaker.AttachSound(sSoundName, fMin, fMax);
	}
		
	void AttachOneShotSound(String sSoundName)
	{
		m_cSpeaker.AttachOneShotSound(sSoundName);
	}

	void AttachOneShotSound(String sSoundName, float fVolume)
	{
		m_cSpeaker.AttachOneShotSound(sSoundName, fVolume);
	}

	void AttachOneShotSound(String sSoundName, float fMin, float fMax)
	{
		m_cSpeaker.AttachOneShotSound(sSoundName, fMin, fMax);
	}
	
	void DetachSound(int iSoundID)
	{
			m_cSpeaker.DetachSound(iSoundID);
	}
	
	void DetachAllSounds()
	{
		m_cSpeaker.DetachAllSounds();
	}
	
	void SetSoundVolume(int iSoundID, float fVolume)
	{
		m_cSpeaker.SetSoundVolume(iSoundID, fVolume);
	}
	
	void SetSoundFreq(int iSoundID, float fFreq)
	{
		m_cSpeaker.SetSoundFreq(iSoundID, fFreq);
	}
	
	void StopSound(int iSoundID)
	{
		m_cSpeaker.StopSound(iSoundID);
	}
  
	void PlaySound(int iSoundID)
	{
		m_cSpeaker.PlaySound(iSoundID);
	}

	boolean IsSoundPlaying(int iSoundID)
	{
		return m_cSpeaker.IsSoundPlaying(iSoundID);
	}

	/**
	 * Each setter changes one coordinate of the positioner offset, 300 above the vehicle by
	 * default, and then calls UpdateIndicatorFXPositioner.
	 */
	void SetFXX(float fX)
	{
		m_vIndicatorFXPositionerPos.fX = fX;
		UpdateIndicatorFXPositioner();
	}

	void SetFXY(float fY)
	{
		m_vIndicatorFXPositionerPos.fY = fY;
		UpdateIndicatorFXPositioner();
	}

	void SetFXZ(float fZ)
	{
		m_vIndicatorFXPositionerPos.fZ = fZ;
		UpdateIndicatorFXPositioner();
	}

	void ShowFXPos()
	{
		CrashLog(new StringBuffer(" ").append(GetNetInfo()).append(" ").append(m_vIndicatorFXPositionerPos).append("\n").toString());
	}

	Vector m_vIndicatorFXPositionerPos = new Vector(0, 300, 0);
	String m_sIndicatorFX = null;
	Vector m_vIndicatorPos = new Vector(0, 0, 0);
	boolean m_bIndicatorActive = false;

	boolean IsIndicatorActive()
	{
		return m_bIndicatorActive;
	}

	void UpdateIndicatorFXPositioner()
	{
	}

	int METHOD_IndicatorFX = 0;
	void UpdateNickForIndicator()
	{
		Pawn[] aPawns = GetAllOccupants();
		if(aPawns != null)
		{
			int length = aPawns.length;
		}
	}

	/**
	 * Repeats IndicatorFX every (_DURATION - 10) / 1000 seconds, so a _DURATION of 2000 would give
	 * 1.99 s; StopIndicatorFX cancels the repetition.
	 */
	void StartIndicatorFX(String sFX)
	{
		m_sIndicatorFX = sFX;
		m_bIndicatorActive   = true;
		UpdateNickForIndicator();
		CallMethodEvery(METHOD_IndicatorFX, (float)((FXPlayerNetIndicator._DURATION - 10.0) / 1000.0) );
	}

	void IndicatorFX()
	{
	}

	void SpokenFX()
	{
	}

	void StopIndicatorFX()
	{
		m_bIndicatorActive   = false;
		DisableCallMethod(METHOD_IndicatorFX);
	}


}
