/**
 * Controller of the human AI (NewAIHuman): the human senses and generators, the fire control
 * through the mesh's weapon (bursts and single series from the weapon's AI settings), grenade
 * trajectories, hideouts, lying down, vehicle seats, driving and cannons.
 */
public class AIControllerHuman extends AIController
{
	// A ricochet heard this recently sends the AI to a hideout (HideoutsCheck).
	static float _TIME_AFTER_RICOCHET_TO_GO_TO_HIDEOUT = 5.0f;

	// World gravity for the grenade arcs, in units per second squared.
	static final float _GRAVITY = 981.0f;
	// Apex heights tried, over the higher end of the throw, when a throw is checked.
	static final float[] _GRENADE_TRAJECTORY_HEIGHTS = { 150.0f, 300.0f, 500.0f, 800.0f };
	/**
	 * Each tried arc costs up to this many traces, so one check can take 4 × 6 = 24.
	 * CheckGrenadeThrow caches the result for that reason.
	 */
	static final int _GRENADE_TRAJECTORY_STEPS = 6;
	/**
	 * Outside _MIN_GRENADE_DIST.._MAX_GRENADE_DIST no arc is traced and no grenade is thrown.
	 */
	static final float _MIN_GRENADE_DIST = 500.0f;
	static final float _MAX_GRENADE_DIST = 2500.0f;
	static final float _TIME_BTW_GRENADE_CHECK = 1.0f;

	static final float _HIDEOUTS_SEARCH_RADIUS = 1500.0f;
	static final float _HIDEOUT_COVER_DIST = 120.0f;			// how far behind the hideout the AI stands
	/**
	 * Compared squared in IsBehindHideout: within 60 units of the place horizontally, which is
	 * 3600 in Len2 terms.
	 */
	static final float _BEHIND_HIDEOUT_RADIUS = 60.0f;
	static final float _TIME_BTW_HIDEOUTS_CHECK = 1.0f;
	/**
	 * Also used as the grenade's start height and as the standing eye height for firing positions.
	 */
	static final float _HIDEOUT_HEAD_HEIGHT = 160.0f;			// eyes of a standing AI
	static final float _HIDEOUT_DUCK_HEIGHT = 90.0f;			// eyes of a ducking AI

	/**
	 * CanLieDown traces this far forward at 30 units over the feet.
	 */
	static final float _LIE_DOWN_CHECK_LENGTH = 180.0f;

	// The first shots at a new enemy go wide; the modifier climbs to 1 over this time.
	static final float _FIRST_TIME_ACCURACY_TIME = 1.5f;

	/* Fire control */
	public int		m_nBulletsToFire = 0;
	/**
	 * Overwritten from the weapon before every single series in FireControl. FireSingle puts the
	 * pair in order itself and keeps at least one shot.
	 */
	public int		m_nMinBulletsToFire = 2;
	public int		m_nMaxBulletsToFire = 5;
	public float	m_fFirstTimeAccuracyModifier = 1.0f;
	/**
	 * Saved; SGUpdate reschedules the loop when it was running.
	 */
	boolean			m_bFireControl = false;				// the fire loop runs
	boolean			m_bRocketLauncherHack = false;		// slow single shots of a heavy launcher
	float			m_fFirstShotTime = _INIT_TIME;
	ChromeActor		m_LastFiredAtEnemy = null;

	/* Grenades */
	float			m_fLastCheckedGrenadeTrajectoryHeight = 300.0f;
	float			m_fLastGrenadeCheckTime = _INIT_TIME;
	boolean			m_bLastGrenadeCheck = false;
	ChromeActor		m_LastGrenadeCheckTarget = null;

	/* Hideouts */
	ChromeActor		m_Hideout = null;
	Vector			m_vDestHideoutPos = null;
	float			m_fLastHideoutsCheckTime = _INIT_TIME;

	/* Firing positions (_FIRINGPOS_ bits) */
	static final float _TIME_BTW_FIRING_POS_CHECK = 0.3f;
	int				m_nFiringPositions = 0;
	float			m_fFiringPositionsTime = _INIT_TIME;
	ChromeActor		m_FiringPositionsEnemy = null;

	/* Vehicles and cannons */
	ISeatVehicle	m_ObjectToGetIn = null;
	SeatInfo		m_Seat = null;
	IDrivenVehicle	m_DrivenVehicle = null;
	boolean			m_bInsideVehicle = false;
	boolean			m_bInCannon = false;

	/**
	 * Call handles, 0 until OnCreate registers them, so nothing may schedule these methods
	 * earlier.
	 */
	int METHOD_FireControl = 0;
	int METHOD_FireSingleShot = 0;
	int METHOD_StopBurst = 0;

	public void OnCreate()
	{
		super.OnCreate();
		METHOD_FireControl = RegisterCallMethod( "FireControl" );
		METHOD_FireSingleShot = RegisterCallMethod( "FireSingleShot" );
		METHOD_StopBurst = RegisterCallMethod( "StopBurst" );
	}

	/**
	 * See AIController#InitController(NewAI) method comment.
	 *
	 * @see AIController#InitController(NewAI)
	 */
	public void InitController( NewAI ai )
	{
		// The base controller is initialised first so CreateObject and Init here can use it.
		super.InitController( ai );

		NewAIHuman human = (NewAIHuman)ai;
		fMaxEnemyRecognitionTime = human.fMaxEnemyRecognitionTime;
		fMaxEnemyRecognitionTimeAlarmed = human.fMaxEnemyRecognitionTimeAlarmed;

		m_HearingSense = (HearingSense)CreateObject( "HearingSense" );
		m_HearingSense.Init( this );
		m_PainSense = (PainSense)CreateObject( "PainSense" );
		m_PainSense.Init( this );

		// Builds the sight sense last, from the human's own sight settings.
		Refresh( ai );
		ComputeAccuracy();
	}

	/**
	 * Sets the objects sense from the sight parameters of the given human; the first call creates
	 * the sense, later ones (stance changes of the player, ChangeSightRange) only update it.
	 */
	public void Refresh( NewAI ai )
	{
		NewAIHuman human = (NewAIHuman)ai;
		if( m_ObjectsSense == null )
		{
			// Created without init so the ranges are in place before InitObject and Init run.
			m_ObjectsSense = (ObjectsSense) CreateObjectNoInit( "ObjectsSense" );
			m_ObjectsSense._AI_SIGHT_RANGE = human.fSightRange;
			// Example: a sight range of 3000 with a multiplier of 0.5 recognises within 1500.
			m_ObjectsSense._AI_RECOGNIZE_RANGE = human.fSightRange * human.fSightRangeRecognitionMult;
			m_ObjectsSense._AI_SIGHT_ANGLE = human.fSightAngle;
			m_ObjectsSense.InitObject();
			m_ObjectsSense.Init( this );
		}
		else
		{
			m_ObjectsSense.SetAISightRange( human.fSightRange );
			m_ObjectsSense.SetAISightRecognizeRange( human.fSightRange * human.fSightRangeRecognitionMult );
			m_ObjectsSense.SetAISightAngle( human.fSightAngle );
		}
	}

	/**
	 * See AIController#AddGenerators() method comment.
	 *
	 * @see AIController#AddGenerators()
	 */
	public void AddGenerators()
	{
		super.AddGenerators();

		// The allowed scenarios are the intersection of all of these.
		m_aGenerators = new Generator[]
		{
				new CanMove( this ),
				new CanShoot( this ),
				new CanThrowGrenade( this ),
				new EnemySpotted( this ),
				new EnemyStronger( this ),
				new FallDownCheck( this ),
				new HasToKeepDistance( this ),
				new HasToReload( this ),
				new HideoutsCheck( this ),
				new IdleAllowed( this ),
				new InVehicle( this ),
				new IsUnarmed( this ),
				new LongEnemyDistance( this ),
				new ManyEnemiesAttack( this ),
				new NoiseHeardEnemySteps( this ),
				new NoiseShotEnemy( this ),
				new PerformEditorActivity( this ),
				new RunAwayCheck( this ),
				new ScenariosFilterHuman( this ),
				new ShortEnemyDistance( this ),
				new ShouldAttackFromHideout( this ),
				new ShouldCheckBody( this ),
				new ShouldLookForEnemy( this ),
				new ShouldWaitForEnemyAction( this ),
				new SilenceBroken( this ),
				new SuspectSpotted( this )
		};
	}

	void RedistributeObjects( ControlObject[] aObjs )
	{
		float fTime = GetTime();

		for( int i = 0; i < aObjs.length; i++ )
		{
			// The human itself is skipped so it never lists itself.
			if( aObjs[i] == m_MeshAI ) continue;
			// AI, vehicles, cannons and players are tracked.
			if( (aObjs[i] instanceof NewAI) || (aObjs[i] instanceof Vehicle) ||
				(aObjs[i] instanceof StationaryCannon) || (aObjs[i] instanceof Player) )
				AddToProperList( (ChromeActor)aObjs[i], fTime );
		}
	}

	public void Die()
	{
		// The loop and the hideout claim are cleared before the base dies, so no shot stays
		// scheduled and the hideout is free for others.
		StopFireControl();
		LeaveHideout();
		super.Die();
	}

	//----------------------------------------------------------------------
	// Accuracy
	//----------------------------------------------------------------------

	/**
	 * Accuracy from the weapon, the stance and the mesh's multipliers; the mesh's desired hit ratio
	 * (percent in the weapon) falls with the distance to the enemy.
	 */
	public void ComputeAccuracy()
	{
		if( m_MeshAI == null ) return;
		NewAIHuman human = (NewAIHuman)m_MeshAI;
		Weapon weapon = GetActiveWeapon();

		float fDeviation = human.fMaxFireDeviation;
		if( weapon != null )
			fDeviation = GetMotionState().bAiming ? weapon.fAIAimingDeviation : weapon.fAIBurstAimingDeviation;

		// Ducking and crawling steady the aim.
		byte nSpeed = GetMotionState().GetSpeed();
		// Example: a deviation of 0.2 becomes 0.16 ducking, 0.12 crawling and 0.3 running.
		if( nSpeed == MotionState.SPEED_DUCK ) fDeviation *= 0.8f;
		else if( nSpeed == MotionState.SPEED_CRAWL ) fDeviation *= 0.6f;
		else if( nSpeed == MotionState.SPEED_RUN ) fDeviation *= 1.5f;

		float fMult = human.fOverallAIAccMult * human.mod_fAccuracyMult;
		// A zero or negative product would divide by zero or flip the sign; 1 leaves the deviation
		// as it is.
		if( fMult <= 0 ) fMult = 1;
		// Example: a deviation of 0.2 and a multiplier of 0.8 give 1 - 0.25 = 0.75.
		m_fCurrAccuracy = MathUtils.crop( 1.0f - fDeviation / fMult, 0.0f, 1.0f );

		if( weapon != null )
		{
			float fMin = weapon.fAIMinDesiredHitRatio / 100.0f;
			float fMax = weapon.fAIMaxDesiredHitRatio / 100.0f;
			float fDistPart = 0.0f;
			if( GetActiveEnemy() != null )
			{
				float fDist = GetMesh().GetDistanceTo( GetActiveEnemy() );
				// 0 at the near distance or closer, 1 at the far one or farther. The divisor is at
				// least 1, so equal distances do not divide by zero.
				fDistPart = MathUtils.crop( ( fDist - weapon.fAINearTargetDistance ) / Math.max( 1.0f, weapon.fAIFarTargetDistance - weapon.fAINearTargetDistance ), 0.0f, 1.0f );
			}
			// Example: hit ratios of 20 and 80 percent with the enemy halfway give 0.8 - 0.6 × 0.5
			// = 0.5; times an accuracy of 0.75 that is 0.375. Without an enemy the maximum is
			// used.
			GetMesh().m_fDesiredHitRatio = MathUtils.crop( ( fMax - ( fMax - fMin ) * fDistPart ) * m_fCurrAccuracy, 0.0f, 1.0f );
		}
	}

	//----------------------------------------------------------------------
	// Fire control
	//----------------------------------------------------------------------

	/**
	 * Called on every event: starts the fire loop while firing is allowed and the enemy can be hit
	 * from the gun, and stops it otherwise.
	 */
	void RecalcState()
	{
		super.RecalcState();

		// In a cannon the loop stays off, since SetInCannon stopped it.
		if( IsDead() || InsideCannon() ) return;

		if( m_bCanFire && CanShoot() && GetActiveEnemy() != null && ActiveEnemyVisibleFromGun() )
		{
			// Scheduled only when the loop starts, so later events do not schedule it again.
			if( !m_bFireControl )
			{
				m_bFireControl = true;
				// The first series comes after the reaction time.
				CallMethodOnceIn( METHOD_FireControl, GetReactTime() );
			}
		}
		else if( m_bFireControl )
			StopFireControl();
	}

	/**
	 * One step of the fire loop: a burst or a single series, then the pause before the next one.
	 */
	void FireControl()
	{
		Weapon weapon = GetActiveWeapon();
		// The conditions are checked again on each step, since they can change between scheduled
		// calls.
		if( IsDead() || !m_bCanFire || weapon == null || !HasAmmo() || GetActiveEnemy() == null || !ActiveEnemyVisibleFromGun() )
		{
			StopFireControl();
			// An empty magazine makes the reload scenarios available.
			if( weapon != null && !HasAmmo() ) RequestEvent( AIEvents._EV_NO_AMMO );
			return;
		}

		UpdateFirstTimeAccuracy();
		SetAimingForFire( weapon );

		float fNext;
		// Bursts need bit value 2 and no rocket launcher. With bit value 1 also set, they are used
		// only nearer than fAIMaxBurstDistance. Example: both bits, a limit of 1000 and the enemy
		// at 1500 give a single series.
		boolean bBurst = ( weapon.nAIFireModes & 2 ) != 0 && !m_bRocketLauncherHack &&
			( ( weapon.nAIFireModes & 1 ) == 0 || GetMesh().GetDistanceTo( GetActiveEnemy() ) < weapon.fAIMaxBurstDistance );
		if( bBurst )
		{
			fNext = FireBurstOf( -1 );
			fNext += weapon.fAIBurstFireDelay + RandomFloat( weapon.fAIRandomBurstFireDelay );
		}
		else
		{
			m_nMinBulletsToFire = weapon.nAIMinSingleFireBullets;
			m_nMaxBulletsToFire = weapon.nAIMaxSingleFireBullets;
			FireSingle();
			// The series' length counts each random bullet delay at half its range.
			fNext = m_nBulletsToFire * ( weapon.fAISingleBulletDelay + weapon.fAIRandomSingleBulletDelay * 0.5f );
			if( m_bRocketLauncherHack )
				fNext += weapon.GetRandomShotDelay();
			else
				fNext += weapon.fAISingleFireDelay + RandomFloat( weapon.fAIRandomSingleFireDelay );
		}
		// The whole pause is scaled by the mesh: a multiplier of 2 doubles it.
		CallMethodOnceIn( METHOD_FireControl, fNext * GetMesh().mod_fFireDelayMult );
	}

	void SetCanFire( boolean bCanAim )
	{
		super.SetCanFire( bCanAim );
		// The loop is started or stopped right away when the permission changes.
		RecalcState();
	}

	void ResetCanFire()
	{
		super.ResetCanFire();
		if( m_bFireControl ) StopFireControl();
	}

	void StopFireControl()
	{
		m_bFireControl = false;
		DisableCallMethod( METHOD_FireControl );
		DisableCallMethod( METHOD_FireSingleShot );
		// Also releases the trigger and cancels the pending burst stop.
		StopBurst();
		m_nBulletsToFire = 0;
	}

	/**
	 * Aims (slower, more accurate clips) by the weapon's readiness: near targets are shot from the
	 * hip, far ones aimed at with the weapon's chance.
	 */
	void SetAimingForFire( Weapon weapon )
	{
		if( !m_bCanAim ) return;
		boolean bAiming = GetMotionState().bAiming;
		float fDist = GetMesh().GetDistanceTo( GetActiveEnemy() );
		// Aiming starts only beyond the near distance and under twice fAIMaxAimingChanceDistance,
		// with nAIReadinessToAim percent chance per step. It stops with nAIReadinessToStopAiming
		// percent chance.
		if( !bAiming && fDist > weapon.fAINearTargetDistance && fDist < weapon.fAIMaxAimingChanceDistance * 2 &&
			RandomInt( 100 ) < weapon.nAIReadinessToAim )
			bAiming = true;
		else if( bAiming && RandomInt( 100 ) < weapon.nAIReadinessToStopAiming )
			bAiming = false;
		// Only a change is sent. The accuracy is then recomputed, since the deviation depends on
		// aiming.
		if( bAiming != GetMotionState().bAiming )
		{
			((NewAIHuman)GetMesh()).CM_Fire( GetMotionState().bFiring, bAiming );
			ComputeAccuracy();
		}
	}

	/**
	 * A new enemy gets a few wide shots first: the modifier drops and climbs back to 1 over
	 * _FIRST_TIME_ACCURACY_TIME; while it is below 1 the player takes no damage from this AI.
	 */
	void UpdateFirstTimeAccuracy()
	{
		float fTime = GetTime();
		if( m_LastFiredAtEnemy != GetActiveEnemy() )
		{
			m_LastFiredAtEnemy = GetActiveEnemy();
			// A new enemy restarts the ramp, so the first shot at it has a modifier of 0.
			m_fFirstShotTime = fTime;
		}
		// Example: 0.75 s after the first shot the modifier is 0.75 / 1.5 = 0.5.
		m_fFirstTimeAccuracyModifier = MathUtils.crop( ( fTime - m_fFirstShotTime ) / _FIRST_TIME_ACCURACY_TIME, 0.0f, 1.0f );
	}

	/**
	 * Fires a burst of nBullets (-1: a burst of the weapon's AI burst time) and returns how long it
	 * lasts.
	 */
	public float FireBurstOf( int nBullets )
	{
		Weapon weapon = GetActiveWeapon();
		if( weapon == null ) return 0.0f;

		// A weapon delay of 0 or less counts as 0.1 s per shot.
		float fShotDelay = weapon.fDelay > 0 ? weapon.fDelay : 0.1f;
		float fTime;
		if( nBullets > 0 )
		{
			weapon.nRoundShots = nBullets;
			// Example: 5 bullets at 0.1 s last 0.5 s.
			fTime = nBullets * fShotDelay;
		}
		else
		{
			// 0 leaves the count open, so the burst ends when StopBurst runs after fTime.
			weapon.nRoundShots = 0;
			fTime = weapon.fAIBurstTime + RandomFloat( weapon.fAIRandomBurstTime );
		}

		GetMesh().StartFiring();
		((NewAIHuman)GetMesh()).CM_Fire( true, GetMotionState().bAiming );
		weapon.StartFire( Weapon.MODE_AUTO );
		CallMethodOnceIn( METHOD_StopBurst, fTime );
		return fTime;
	}

	void StopBurst()
	{
		// StopBurst is also called directly from StopFireControl, so the pending stop is removed
		// first.
		DisableCallMethod( METHOD_StopBurst );
		Weapon weapon = GetActiveWeapon();
		if( weapon != null )
		{
			weapon.StopFire();
			weapon.nRoundShots = 0;
		}
		// The mesh is told only while it shows firing.
		if( m_MeshAI != null && GetMotionState().bFiring )
			((NewAIHuman)GetMesh()).CM_Fire( false, GetMotionState().bAiming );
	}

	/**
	 * Fires a series of single shots, m_nBulletsToFire of them, drawn from
	 * m_nMinBulletsToFire..m_nMaxBulletsToFire.
	 */
	public void FireSingle()
	{
		// The bounds are put in order and at least one shot is kept: 3 and 1 give 1..3, while 0
		// and 0 give 1.
		int nMin = Math.min( m_nMinBulletsToFire, m_nMaxBulletsToFire );
		int nMax = Math.max( m_nMinBulletsToFire, m_nMaxBulletsToFire );
		if( nMin < 1 ) nMin = 1;
		if( nMax < nMin ) nMax = nMin;
		m_nBulletsToFire = RandomInt( nMin, nMax );

		GetMesh().StartFiring();
		// A series still running is cut before the new one starts.
		DisableCallMethod( METHOD_FireSingleShot );
		// The first shot leaves at once; the rest are scheduled one by one.
		FireSingleShot();
	}

	void FireSingleShot()
	{
		Weapon weapon = GetActiveWeapon();
		// A zero count or a lost weapon ends the series.
		if( weapon == null || m_nBulletsToFire <= 0 || IsDead() )
		{
			m_nBulletsToFire = 0;
			return;
		}
		weapon.StartFire( Weapon.MODE_SINGLE );
		m_nBulletsToFire--;
		if( m_nBulletsToFire > 0 )
			CallMethodIn( METHOD_FireSingleShot, weapon.fAISingleBulletDelay + RandomFloat( weapon.fAIRandomSingleBulletDelay ) );
	}

	/**
	 * The heavy rocket launcher fires single rockets with the weapon's own long pauses.
	 */
	public void StartRocketLauncherHack()
	{
		m_bRocketLauncherHack = true;
		m_nMinBulletsToFire = 1;
		m_nMaxBulletsToFire = 1;
	}

	public void ActiveWeaponChanged()
	{
		// Set before the base hook runs, so anything it triggers sees the new flag.
		m_bRocketLauncherHack = GetActiveWeapon() instanceof WeaponHeavyRocketLauncher;
		super.ActiveWeaponChanged();
	}

	void MessageWeapon( int nState )
	{
		super.MessageWeapon( nState );
		// The weapon ran dry: the loop stops and the reload scenarios get their chance.
		if( ( nState & Weapon.STATE_NO_AMMO ) != 0 && m_bFireControl )
		{
			StopFireControl();
			RequestEvent( AIEvents._EV_NO_AMMO );
		}
	}

	//----------------------------------------------------------------------
	// Grenades
	//----------------------------------------------------------------------

	public float GetLastCheckedGrenadeTrajectoryHeight()
	{
		return m_fLastCheckedGrenadeTrajectoryHeight;
	}

	/**
	 * A grenade may go at the active enemy when it stands at a throwing distance, the mesh's chance
	 * (visible or not) allows it and one of the arcs is free.
	 */
	public boolean CanThrowGrenade()
	{
		ChromeActor cEnemy = GetActiveEnemy();
		// The cheap checks run before the cached trace check.
		if( cEnemy == null || Grenades() <= 0 || InsideVehicle() || InsideCannon() ) return false;
		return CheckGrenadeThrow( cEnemy, true );
	}

	public boolean CanThrowGrenadeToPlayer( ChromeActor cEnemy )
	{
		if( cEnemy == null || Grenades() <= 0 || InsideVehicle() || InsideCannon() ) return false;
		// No chance roll here: only the distance and a free arc decide.
		return CheckGrenadeThrow( cEnemy, false );
	}

	/**
	 * The result is kept for _TIME_BTW_GRENADE_CHECK per target, since the arcs cost traces.
	 */
	boolean CheckGrenadeThrow( ChromeActor cEnemy, boolean bUseChance )
	{
		float fTime = GetTime();
		// The cache is per target, so another target is traced again at once.
		if( cEnemy == m_LastGrenadeCheckTarget && !TimePassed( m_fLastGrenadeCheckTime, _TIME_BTW_GRENADE_CHECK, fTime ) )
			return m_bLastGrenadeCheck;
		m_LastGrenadeCheckTarget = cEnemy;
		m_fLastGrenadeCheckTime = fTime;
		// Stored before the early returns so that a failure is cached too.
		m_bLastGrenadeCheck = false;

		float fDist = GetMesh().GetDistanceTo( cEnemy );
		if( fDist < _MIN_GRENADE_DIST || fDist > _MAX_GRENADE_DIST ) return false;

		if( bUseChance )
		{
			NewAIHuman human = (NewAIHuman)GetMesh();
			int nChance = ActiveEnemyReallyVisible() ? human.fGrenadeChanceWhenEnemyVisible : human.fGrenadeChanceWhenEnemyNotVisible;
			if( !MathUtils.CanHappen( nChance ) ) return false;
		}

		Vector vStart = GetMesh().GetPosition();
		// Thrown from head height over the feet.
		vStart.fY += _HIDEOUT_HEAD_HEIGHT;
		Vector vDest = cEnemy.GetPosition();
		// The lowest apex is tried first, and the first free arc is kept for the throw.
		for( int i = 0; i < _GRENADE_TRAJECTORY_HEIGHTS.length; i++ )
		{
			if( CheckGrenadeTrajectory( cEnemy, vStart, vDest, _GRENADE_TRAJECTORY_HEIGHTS[i] ) )
			{
				m_fLastCheckedGrenadeTrajectoryHeight = _GRENADE_TRAJECTORY_HEIGHTS[i];
				m_bLastGrenadeCheck = true;
				break;
			}
		}
		return m_bLastGrenadeCheck;
	}

	/**
	 * Traces the arc from vStart to vDest with its apex fMaxHeight over the higher end, in
	 * _GRENADE_TRAJECTORY_STEPS straight pieces.
	 */
	boolean CheckGrenadeTrajectory( ChromeActor cTarget, Vector vStart, Vector vDest, float fMaxHeight )
	{
		Vector vSpeed = CalcGrenadeSpeed( vStart, vDest, fMaxHeight );
		if( vSpeed == null ) return false;
		float fFlightTime = CalcGrenadeFlightTime( vStart, vDest, fMaxHeight );

		Vector vPrev = new Vector( vStart );
		for( int i = 1; i <= _GRENADE_TRAJECTORY_STEPS; i++ )
		{
			// Example: a 1.2 s flight is sampled every 0.2 s.
			float t = fFlightTime * i / _GRENADE_TRAJECTORY_STEPS;
			Vector vPos = new Vector( vStart.fX + vSpeed.fX * t,
									  vStart.fY + vSpeed.fY * t - 0.5f * _GRAVITY * t * t,
									  vStart.fZ + vSpeed.fZ * t );
			// One blocked piece rejects the whole arc.
			if( !AICheckTraceAbsolute( cTarget, vPrev, vPos ) ) return false;
			vPrev = vPos;
		}
		return true;
	}

	static float CalcGrenadeFlightTime( Vector vStart, Vector vDest, float fMaxHeight )
	{
		// The time up from the start to the apex plus the time down from the apex to the target.
		// Example: both ends at height 0 and an apex 300 up give 2 × √(600 / 981) ≈ 1.56 s.
		float fApexY = Math.max( vStart.fY, vDest.fY ) + fMaxHeight;
		float fUp = (float)Math.sqrt( 2.0f * ( fApexY - vStart.fY ) / _GRAVITY );
		float fDown = (float)Math.sqrt( 2.0f * ( fApexY - vDest.fY ) / _GRAVITY );
		return fUp + fDown;
	}

	/**
	 * Start velocity of an arc from vStart to vDest with its apex fMaxHeight over the higher end.
	 */
	static Vector CalcGrenadeSpeed( Vector vStart, Vector vDest, float fMaxHeight )
	{
		// A non-positive height becomes 1, so the apex stays above both ends and the roots stay
		// real.
		if( fMaxHeight <= 0 ) fMaxHeight = 1.0f;
		float fApexY = Math.max( vStart.fY, vDest.fY ) + fMaxHeight;
		// Example: an apex 300 over the start gives √(2 × 981 × 300) ≈ 767 units per second
		// upward.
		float fVy = (float)Math.sqrt( 2.0f * _GRAVITY * ( fApexY - vStart.fY ) );
		float fTime = CalcGrenadeFlightTime( vStart, vDest, fMaxHeight );
		if( fTime <= 0 ) return null;
		// The horizontal speed is constant: 1000 units over 1.56 s need about 640 per second.
		return new Vector( ( vDest.fX - vStart.fX ) / fTime, fVy, ( vDest.fZ - vStart.fZ ) / fTime );
	}

	/**
	 * Releases the grenade from vStart on the arc to vDest (TaskThrowGrenade).
	 */
	public void ThrowGrenade( Grenade cGrenade, Vector vStart, Vector vDest, float fMaxHeight )
	{
		if( cGrenade == null ) return;
		Vector vSpeed = CalcGrenadeSpeed( vStart, vDest, fMaxHeight );
		float fSpeed = ( vSpeed != null ) ? vSpeed.Len() : 0.0f;
		// Without an arc the grenade goes along the mesh's forward vector.
		Vector vDir = ( vSpeed != null ) ? new Vector( vSpeed ) : GetMesh().GetForwardVector();
		vDir.Normalize();

		// The grenade's speed is its start speed times the throw force.
		float fForce = ( cGrenade.fStartSpeed > 0 ) ? fSpeed / cGrenade.fStartSpeed : 1.0f;
		cGrenade.Start( fForce, vStart, vDir, GetTime() );

		// The count never goes below 0.
		if( GetMesh().m_nGrenadesLeft > 0 )
			GetMesh().m_nGrenadesLeft--;
		// The next check must trace again.
		m_fLastGrenadeCheckTime = _INIT_TIME;
	}

	//----------------------------------------------------------------------
	// Stances
	//----------------------------------------------------------------------

	/**
	 * Lying down needs dry ground and a free body length in front at crawling height.
	 */
	public boolean CanLieDown()
	{
		NewAI mesh = GetMesh();
		if( mesh == null || mesh.bInWater || InsideVehicle() || InsideCannon() ) return false;
		Vector vStart = mesh.GetPosition();
		vStart.fY += 30.0f;
		Vector vEnd = mesh.GetForwardVector();
		// Flattened so the trace runs level whatever the facing's pitch.
		vEnd.fY = 0;
		vEnd.Normalize();
		vEnd.Mul( _LIE_DOWN_CHECK_LENGTH );
		vEnd.Add( vStart );
		return AICheckTraceAbsolute( null, vStart, vEnd );
	}

	//----------------------------------------------------------------------
	// Hideouts
	//----------------------------------------------------------------------

	/**
	 * The nearest free hideout (ChromeActor.bIsHideout) within _HIDEOUTS_SEARCH_RADIUS that stands
	 * nearer to the AI than the enemy does; null when none. Searched at most once per
	 * _TIME_BTW_HIDEOUTS_CHECK.
	 */
	public ChromeActor HideoutsNear()
	{
		float fTime = GetTime();
		// Within the interval the last hideout is returned, unless it has gone inactive, which
		// forces a new search.
		if( !TimePassed( m_fLastHideoutsCheckTime, _TIME_BTW_HIDEOUTS_CHECK, fTime ) &&
			( m_Hideout == null || m_Hideout.IsActiveOnModule() ) )
			return m_Hideout;
		m_fLastHideoutsCheckTime = fTime;

		NewAI mesh = GetMesh();
		ChromeActor cEnemy = GetActiveEnemy();
		ControlObject[] aObjs = GetObjectsInRadiusFromClass( mesh.GetPosition(), _HIDEOUTS_SEARCH_RADIUS, "ChromeActor" );

		ChromeActor cBest = null;
		// 1e30 stands for no hideout found yet.
		float fBestDist2 = 1e30f;
		if( aObjs != null )
			for( int i = 0; i < aObjs.length; i++ )
			{
				if( !( aObjs[i] instanceof ChromeActor ) ) continue;
				ChromeActor cHideout = (ChromeActor)aObjs[i];
				if( !cHideout.bIsHideout || !cHideout.IsActiveOnModule() ) continue;
				// Taken by someone else.
				if( cHideout.cHideoutInvader != null && cHideout.cHideoutInvader != mesh &&
					!cHideout.cHideoutInvader.bDead ) continue;
				float fDist2 = mesh.GetDistance2To( cHideout );
				// Hideouts nearer to the enemy than to the AI are skipped.
				if( cEnemy != null && cEnemy.GetDistance2To( cHideout ) < fDist2 ) continue;
				if( fDist2 < fBestDist2 )
				{
					fBestDist2 = fDist2;
					cBest = cHideout;
				}
			}

		// Switching hideouts releases the old claim first.
		if( cBest != m_Hideout )
		{
			LeaveHideout();
			m_Hideout = cBest;
		}
		// Recomputed on every search, since the enemy may have moved.
		m_vDestHideoutPos = ( m_Hideout != null ) ? CalcHideoutPos( m_Hideout ) : null;
		return m_Hideout;
	}

	/**
	 * The place behind the hideout, on the side away from the enemy (or the AI's side when there is
	 * no enemy).
	 */
	Vector CalcHideoutPos( ChromeActor cHideout )
	{
		Vector vPos = cHideout.GetPosition();
		Vector vAway;
		if( GetActiveEnemy() != null )
		{
			vAway = new Vector( vPos );
			// The vector from the enemy to the hideout points away from the enemy, so the place
			// lies on the far side.
			vAway.Sub( GetActiveEnemy().GetPositionVectorVolatile() );
		}
		else
		{
			vAway = GetMesh().GetPosition();
			vAway.Sub( vPos );
		}
		vAway.fY = 0;
		// Null when the enemy, or the AI without an enemy, stands within a unit of the hideout
		// horizontally, since there is no direction then.
		if( vAway.Len2() < 1.0f ) return null;
		vAway.Normalize();
		vAway.Mul( _HIDEOUT_COVER_DIST );
		vPos.Add( vAway );
		// The place takes the AI's own height.
		vPos.fY = GetMesh().GetPositionVectorVolatile().fY;
		return vPos;
	}

	public Vector GetDestHideoutPos()
	{
		if( m_Hideout == null ) return null;
		// Computed again when the search left it null; it may stay null.
		if( m_vDestHideoutPos == null ) m_vDestHideoutPos = CalcHideoutPos( m_Hideout );
		return m_vDestHideoutPos;
	}

	/**
	 * Standing at the hideout's place; the hideout is then taken by this AI.
	 */
	public boolean IsBehindHideout()
	{
		if( m_Hideout == null || m_vDestHideoutPos == null ) return false;
		Vector vDist = GetMesh().GetPosition();
		vDist.Sub( m_vDestHideoutPos );
		vDist.fY = 0;
		boolean bBehind = vDist.Len2() < _BEHIND_HIDEOUT_RADIUS * _BEHIND_HIDEOUT_RADIUS;
		// Side effect: being within the radius claims the hideout for this AI.
		if( bBehind ) m_Hideout.cHideoutInvader = GetMesh();
		return bBehind;
	}

	/**
	 * Behind the hideout with the enemy's line blocked at ducking height.
	 */
	public boolean IsHidingBehindHideout()
	{
		if( !IsBehindHideout() ) return false;
		ChromeActor cEnemy = GetActiveEnemy();
		if( cEnemy == null ) return true;
		Vector vEye = GetMesh().GetPosition();
		vEye.fY += _HIDEOUT_DUCK_HEIGHT;
		// Hidden when the trace from the ducking eyes to the enemy fails.
		return !AICheckTraceAbsoluteVehicleCheck( cEnemy, vEye, cEnemy.GetPointToLookAt( 0 ) );
	}

	/**
	 * Behind the hideout with the enemy in reach when standing up over it.
	 */
	public boolean CanAttackFromCurrentHideout()
	{
		if( GetActiveEnemy() == null || !IsBehindHideout() ) return false;
		return CanHitFrom( GetMesh().GetPosition() );
	}

	/**
	 * From the hideout's place, standing up, the enemy could be hit.
	 */
	public boolean CanHitActiveEnemyFromHideout()
	{
		if( GetActiveEnemy() == null || HideoutsNear() == null || GetDestHideoutPos() == null ) return false;
		// A copy is passed, since CanHitFrom raises the vector it gets.
		return CanHitFrom( new Vector( GetDestHideoutPos() ) );
	}

	boolean CanHitFrom( Vector vPos )
	{
		ChromeActor cEnemy = GetActiveEnemy();
		// Changes the caller's vector.
		vPos.fY += _HIDEOUT_HEAD_HEIGHT;
		return AICheckTraceAbsoluteVehicleCheck( cEnemy, vPos, cEnemy.GetPointToLookAt( 0 ) );
	}

	void LeaveHideout()
	{
		// Only this AI's own claim is cleared.
		if( m_Hideout != null && m_Hideout.cHideoutInvader == m_MeshAI )
			m_Hideout.cHideoutInvader = null;
		m_Hideout = null;
		m_vDestHideoutPos = null;
	}

	/**
	 * Firing positions: standing and ducking, each with or without aiming, valid when the enemy
	 * can be traced from the eyes at that height.
	 */
	public int GetValidFiringPositions()
	{
		ChromeActor cEnemy = GetActiveEnemy();
		if( cEnemy == null || GetActiveWeapon() == null ) return 0;
		// The traces are kept for a moment: several generators ask on the same event.
		float fTime = GetTime();
		if( cEnemy == m_FiringPositionsEnemy && !TimePassed( m_fFiringPositionsTime, _TIME_BTW_FIRING_POS_CHECK, fTime ) )
			return m_nFiringPositions;
		m_FiringPositionsEnemy = cEnemy;
		m_fFiringPositionsTime = fTime;
		int nPositions = 0;
		Vector vPos = GetMesh().GetPosition();
		vPos.fY += _HIDEOUT_HEAD_HEIGHT;
		if( AICheckTraceAbsoluteVehicleCheck( cEnemy, vPos, cEnemy.GetPointToLookAt( 0 ) ) )
			nPositions |= _FIRINGPOS_STAND | _FIRINGPOS_STAND_AIMING;
		// The same vector moves down from 160 to 90 for the ducking trace.
		vPos.fY += _HIDEOUT_DUCK_HEIGHT - _HIDEOUT_HEAD_HEIGHT;
		if( AICheckTraceAbsoluteVehicleCheck( cEnemy, vPos, cEnemy.GetPointToLookAt( 0 ) ) )
			nPositions |= _FIRINGPOS_DUCK | _FIRINGPOS_DUCK_AIMING;
		m_nFiringPositions = nPositions;
		return nPositions;
	}

	/**
	 * True when every position in the mask nFiringPos is valid.
	 */
	public boolean IsValidFiringPosition( int nFiringPos )
	{
		// Example: _FIRINGPOS_STAND | _FIRINGPOS_DUCK holds only when the enemy can be traced from
		// both heights.
		return ( GetValidFiringPositions() & nFiringPos ) == nFiringPos;
	}

	//----------------------------------------------------------------------
	// Vehicles
	//----------------------------------------------------------------------

	/**
	 * Picks and reserves a free seat of the object for the get-in type (the driver's seat, or any
	 * passenger seat; a cannon's gunner seat); null releases the reserved one.
	 */
	void SetObjectToGetIn( ISeatVehicle cObjectToGetIn, EnumGetInType cGetInAs )
	{
		if( cObjectToGetIn == null )
		{
			// Only a reservation this AI holds, and has not yet turned into occupation, is
			// dropped.
			if( m_Seat != null && m_Seat.GetReserver() == m_MeshAI && m_Seat.GetOccupant() != m_MeshAI )
			{
				m_Seat.Reserve( null );
				if( m_MeshAI.m_cReservedSeat == m_Seat ) m_MeshAI.m_cReservedSeat = null;
			}
			m_ObjectToGetIn = null;
			m_Seat = null;
			return;
		}

		m_ObjectToGetIn = cObjectToGetIn;
		SeatInfo seat;
		// A cannon always uses the driver role, and a null type also means the driver.
		if( cObjectToGetIn instanceof StationaryCannon || cGetInAs == null || cGetInAs.GetValue() == EnumGetInType._DRIVER )
			seat = cObjectToGetIn.GetFirstFreeSeat( EPassengerRole._VEHICLE_DRIVER );
		else
		{
			seat = cObjectToGetIn.GetFirstFreeSeat( EPassengerRole._VEHICLE_PASSENGER );
			// Falls back to the idle passenger seats.
			if( seat == null ) seat = cObjectToGetIn.GetFirstFreeSeat( EPassengerRole._VEHICLE_PASSENGER_IDLE );
		}

		// A seat this AI already holds is kept.
		if( seat == null && m_MeshAI.GetSeat() != null && m_MeshAI.GetSeat().GetOccupiedObject() == cObjectToGetIn )
			seat = m_MeshAI.GetSeat();

		m_Seat = seat;
		if( seat != null )
			m_MeshAI.PrepareToGetIn( seat );
	}

	SeatInfo GetSeat()
	{
		return m_Seat;
	}

	/**
	 * Seated (the mesh got in through the seat's object): the object is told, as a player's GetIn
	 * does.
	 */
	public void GotIn()
	{
		m_bInsideVehicle = true;
		StopFireControl();
		LeaveHideout();
		SeatInfo seat = m_MeshAI.cSeatInfo;
		if( seat != null && seat.GetOccupiedObject() instanceof ISeatVehicle )
			((ISeatVehicle)seat.GetOccupiedObject()).PawnGotIn( seat, m_MeshAI );
	}

	/**
	 * The mesh got out (Pawn.GetOut leaves the seat set for the caller): the object is told and
	 * the seat freed.
	 */
	public void GotOut()
	{
		// Must run while cSeatInfo is still set, because SetInCannon finds the cannon through it.
		SetInCannon( false );
		m_bInsideVehicle = false;
		SeatInfo seat = m_MeshAI.cSeatInfo;
		// Only a seat the mesh still occupies is freed.
		if( seat != null && seat.GetOccupant() == m_MeshAI )
		{
			if( seat.GetOccupiedObject() instanceof ISeatVehicle )
				((ISeatVehicle)seat.GetOccupiedObject()).PawnGotOut( seat, m_MeshAI );
			seat.Occupy( null );
		}
		m_MeshAI.cSeatInfo = null;
	}

	boolean InsideVehicle()
	{
		return m_bInsideVehicle;
	}

	void SetObjectToDrive( IDrivenVehicle cObjectToDrive )
	{
		// FinishDrive runs only when driving is cleared, not when one vehicle replaces another.
		if( cObjectToDrive == null && m_DrivenVehicle != null )
			m_DrivenVehicle.FinishDrive();
		m_DrivenVehicle = cObjectToDrive;
	}

	IDrivenVehicle GetDrivenVehicle()
	{
		return m_DrivenVehicle;
	}

	/**
	 * Drives the vehicle along the patrol path from the current waypoint; the vehicle reports each
	 * point (Checkpoint) and the end (MovingEnd).
	 */
	void Drive()
	{
		if( m_DrivenVehicle == null ) return;
		if( GetCurrWaypoint() != null )
			m_DrivenVehicle.EditorPatrol( GetCurrWaypoint(), m_MeshAI );
		else
			m_DrivenVehicle.PatrolResume();
	}

	/**
	 * A patrol point was reached: the driving task ends and the next waypoint activity follows.
	 */
	public void Checkpoint()
	{
		Notify( AIEvents._NOTICE_VEHICLE_REACHED_WAYPOINT );
	}

	public void MovingEnd()
	{
		Notify( AIEvents._NOTICE_VEHICLE_REACHED_WAYPOINT );
	}

	//----------------------------------------------------------------------
	// Cannons
	//----------------------------------------------------------------------

	boolean InsideCannon()
	{
		return m_bInCannon;
	}

	/**
	 * Taking a stationary cannon hands it to this AI (it hunts by the AI's side); leaving it stops
	 * that.
	 */
	void SetInCannon( boolean bInCannon )
	{
		// Repeated calls do nothing, so the cannon is started or stopped once per change.
		if( bInCannon == m_bInCannon ) return;
		m_bInCannon = bInCannon;

		StationaryCannon cCannon = null;
		if( m_MeshAI != null && m_MeshAI.cSeatInfo != null && m_MeshAI.cSeatInfo.GetOccupiedObject() instanceof StationaryCannon )
			cCannon = (StationaryCannon)m_MeshAI.cSeatInfo.GetOccupiedObject();

		if( bInCannon )
		{
			StopFireControl();
			if( cCannon != null ) cCannon.StartControllingByAI( m_MeshAI );
		}
		else if( cCannon != null )
			cCannon.StopControllingByAI();
	}

	//----------------------------------------------------------------------
	// Save game
	//----------------------------------------------------------------------

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[AIControllerHuman.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// The ID must match the one in SGSaveChunk; with another ID the fields keep their values.
		// The chunk is deleted either way.
		if( cFC.GetID() == 1401 )
		{
			// Fields are read in the order SGSaveChunk writes them, so change both together.
			super.SGLoadChunk( cFC );
			m_nBulletsToFire = cFC.LoadInt();
			m_nMinBulletsToFire = cFC.LoadInt();
			m_nMaxBulletsToFire = cFC.LoadInt();
			m_fFirstTimeAccuracyModifier = cFC.LoadFloat();
			m_fFirstShotTime = cFC.LoadFloat();
			m_LastFiredAtEnemy = (ChromeActor)cFC.LoadObjectRef();
			m_bFireControl = cFC.LoadBool();
			m_bRocketLauncherHack = cFC.LoadBool();
			m_fLastCheckedGrenadeTrajectoryHeight = cFC.LoadFloat();
			m_Hideout = (ChromeActor)cFC.LoadObjectRef();
			m_vDestHideoutPos = cFC.LoadVector();
			m_ObjectToGetIn = (ISeatVehicle)cFC.LoadObjectRef();
			m_Seat = (SeatInfo)cFC.LoadObjectRef();
			m_DrivenVehicle = (IDrivenVehicle)cFC.LoadObjectRef();
			m_bInsideVehicle = cFC.LoadBool();
			m_bInCannon = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[AIControllerHuman.SGSaveChunk]\n" );
		FileChunk cFC = GameObject.NewChunk( 1401, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveInt( m_nBulletsToFire );
		cFC.SaveInt( m_nMinBulletsToFire );
		cFC.SaveInt( m_nMaxBulletsToFire );
		cFC.SaveFloat( m_fFirstTimeAccuracyModifier );
		cFC.SaveFloat( m_fFirstShotTime );
		cFC.SaveObjectRef( m_LastFiredAtEnemy );
		cFC.SaveBool( m_bFireControl );
		cFC.SaveBool( m_bRocketLauncherHack );
		cFC.SaveFloat( m_fLastCheckedGrenadeTrajectoryHeight );
		cFC.SaveObjectRef( m_Hideout );
		cFC.SaveVector( m_vDestHideoutPos );
		// The casts throw unless the object implements ISaveGame.
		cFC.SaveObjectRef( (ISaveGame)m_ObjectToGetIn );
		cFC.SaveObjectRef( m_Seat );
		cFC.SaveObjectRef( (ISaveGame)m_DrivenVehicle );
		cFC.SaveBool( m_bInsideVehicle );
		cFC.SaveBool( m_bInCannon );
		cFC.delete();
	}

	/**
	 * Rebuilds what the save does not hold: the call handles of the current behaviour and the
	 * running fire loop.
	 */
	public void SGUpdate()
	{
		FileChunk.Log( "[AIControllerHuman.SGUpdate]\n" );
		super.SGUpdate();

		if( m_CurrActivity instanceof ChromeBehavior )
			((ChromeBehavior)m_CurrActivity).UpdateAdditionalData( this );

		if( m_bFireControl )
			CallMethodOnceIn( METHOD_FireControl, GetReactTime() );
	}
}
