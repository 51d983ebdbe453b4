/**
 * Brain of a mounted gun (VehicleAttacker, StationaryCannon, SecurityCannon): turns the owner
 * mesh's turret ("wieza", horizontal) and gun ("dzialo", vertical) elements toward the aim within
 * the angle limits, fires series of hit-scan shots (FireBullet) through its own WeaponBullet logic,
 * and is aimed either by a player (manual control: mouse and camera over the gun) or by itself
 * (autonomous hunting of the enemies of a user or of a conflict side).
 */
public class CannonController extends WeaponBullet implements ICannonController
{
	static final String _ELEMENT_H = "wieza";
	static final String _ELEMENT_V = "dzialo";
	static final String _ELEMENT_BARREL = "Barrel";

	/**
	 * Seconds between Hunt calls, scheduled with CallMethodEvery.
	 */
	static final float _HUNT_INTERVAL = 0.2f;
	static final float _AIMED_ANGLE = 5.0f;				// fire only when aimed this well (degrees)
	/**
	 * Mouse counts to degrees: 10 counts turn the gun 1 degree.
	 */
	static final float _MOUSE_ROTATE_MULT = 0.1f;

	/* owner and user */
	ChromeActor	m_OwnerMesh = null;					// the owner as a mesh
	ICannonMesh	m_CannonMesh = null;				// the owner as a gun carrier
	Pawn		m_CannonUser = null;
	int			m_nElementH = -1;
	int			m_nElementV = -1;
	int			m_nElementBarrel = -1;

	/* aim */
	float		m_fAimX = 0.0f;
	float		m_fAimY = 0.0f;
	float		m_fAimZ = 0.0f;
	boolean		m_bAimSet = false;
	float		m_fHorizAngle = 0.0f;				// current angles, degrees, from the owner's forward
	float		m_fVertAngle = 0.0f;
	float		m_fDestHorizAngle = 0.0f;
	float		m_fDestVertAngle = 0.0f;
	float		m_fHorizAngSpeed = 90.0f;			// degrees per second
	float		m_fVertAngSpeed = 60.0f;
	float		m_fMaxHorizAngle = 180.0f;
	float		m_fMinVertAngle = -20.0f;
	float		m_fMaxVertAngle = 45.0f;
	float		m_fTargetFindingAngle = 180.0f;
	float		m_fLastAimUpdateTime = -1.0f;

	/* accuracy */
	float		m_fBaseAccuracy = 1.5f;				// spread at the start of a series (degrees)
	float		m_fAimAccChange = 1.0f;				// spread gained back per second of steady aim
	/**
	 * GetFireDir divides this by 5, so the default 5 leaves the spread unscaled.
	 */
	float		fAimMultiplier = 5.0f;
	float		m_fAimStartTime = 0.0f;

	/* fire */
	int			m_nSeriesShots = 10;				// shots per series, 0 without limit
	float		m_fLongDelay = 0.5f;				// pause between series
	float		m_fInitialFireDelay = 0.0f;			// aim this long at a new target first
	int			m_nShotsInSeries = 0;
	boolean		m_bFiring = false;
	byte		m_nFireMode = 0;
	int			m_nAmmo = -1;						// -1 without limit

	/* hunting */
	boolean		m_bHunting = false;
	boolean		m_bActiveInAutoMode = true;
	ChromeActor	m_HuntingUser = null;				// hunts this actor's enemies, or
	int			m_nHuntingSide = -1;				// the enemies of this conflict side
	ChromeActor	m_Target = null;
	float		m_fTargetTime = 0.0f;
	boolean		m_bIsSecurity = false;

	/* manual control */
	boolean		m_bManual = false;
	float		m_fOverHeight = 100.0f;
	float		m_fFromBack = 300.0f;
	float		m_fOverHeightAim = 100.0f;
	float		m_fFromBackAim = 100.0f;
	float		m_fFOV = 70.0f;
	float		m_fAimFOV = 40.0f;
	boolean		m_bShootMode = true;
	boolean		m_bAimView = false;

	/* effects */
	float		fShakeImpulseForce = 500.0f;
	Vector		vShakeImpulse = new Vector();
	float		m_fBeamProbability = 0.0f;
	String		m_sBeamFX = null;
	float		m_fMinBeamDistance = 200.0f;
	float		m_fFXSizeX = 1.0f;
	String		m_sParticleSystem = null;

	int METHOD_FireShot = 0;
	int METHOD_Hunt = 0;

	CannonController()
	{
		sName = "Cannon";
		fDamage = 60.0f;
		fRateOfFire = 600.0f;
		fRange = 5000.0f;
		eBulletType = 1;
		nCapacity = 1000000;
	}

	public void OnCreate()
	{
		super.OnCreate();
		// Ids for CallMethodIn, CallMethodEvery and DisableCallMethod; the strings name the
		// methods FireShot and Hunt.
		METHOD_FireShot = RegisterCallMethod( "FireShot" );
		METHOD_Hunt = RegisterCallMethod( "Hunt" );
		EnableRendering( false );
	}

	/**
	 * A vehicle carries a cannon when its mesh has the turret and gun elements.
	 */
	static boolean HasCannonMounted( VehicleAttacker cVehicle )
	{
		// GetElementID returns -1 for a missing element.
		return cVehicle.GetElementID( _ELEMENT_H ) != -1 && cVehicle.GetElementID( _ELEMENT_V ) != -1;
	}

	public void InitController( ICannonMesh ownerMesh )
	{
		m_CannonMesh = ownerMesh;
		// The owner must be both an ICannonMesh and a ChromeActor; otherwise this cast throws.
		m_OwnerMesh = (ChromeActor)ownerMesh;
		m_nElementH = ownerMesh.GetElementID( _ELEMENT_H );
		m_nElementV = ownerMesh.GetElementID( _ELEMENT_V );
		m_nElementBarrel = ownerMesh.GetElementID( _ELEMENT_BARREL );
		cFBMesh = m_OwnerMesh;
		ChangeConflictSide( m_OwnerMesh.GetConflictSide() );
		// The first UpdateAim then turns by the time since init.
		m_fLastAimUpdateTime = GetTime();
	}

	public ICannonMesh GetOwnerMesh()
	{
		return m_CannonMesh;
	}

	//----------------------------------------------------------------------
	// Parameters
	//----------------------------------------------------------------------

	public void SetTargetFindingAngle( float fAngle ) { m_fTargetFindingAngle = fAngle; }
	public float GetTargetFindingAngle() { return m_fTargetFindingAngle; }
	public void SetMaxHorizAngle( float fAngle ) { m_fMaxHorizAngle = fAngle; }
	public float GetMaxHorizAngle() { return m_fMaxHorizAngle; }
	public void SetMinVertAngle( float fAngle ) { m_fMinVertAngle = fAngle; }
	public float GetMinVertAngle() { return m_fMinVertAngle; }
	public void SetMaxVertAngle( float fAngle ) { m_fMaxVertAngle = fAngle; }
	public float GetMaxVertAngle() { return m_fMaxVertAngle; }
	public void SetHorizAngSpeed( float fSpeed ) { m_fHorizAngSpeed = fSpeed; }
	public void SetVertAngSpeed( float fSpeed ) { m_fVertAngSpeed = fSpeed; }

	/**
	 * Shots per series, rate of fire (shots per minute), pause between series, range and damage.
	 */
	public void SetFireParams( int nShots, float flocalRateOfFire, float flocalLongDelay, float flocalRange, float flocalDamage )
	{
		m_nSeriesShots = nShots;
		if( flocalRateOfFire > 0 )
		{
			fRateOfFire = flocalRateOfFire;
			// Shots per minute to seconds between shots: 600 gives 0.1 s. A rate of zero or less
			// keeps the previous rate and delay.
			fDelay = 60.0f / fRateOfFire;
		}
		m_fLongDelay = flocalLongDelay;
		fRange = flocalRange;
		m_fEffectiveRange = flocalRange;
		fDamage = flocalDamage;
	}

	public void SetAmmo( int iAmmo ) { m_nAmmo = iAmmo; }
	public void SetInitialFireDelay( float fDelay ) { m_fInitialFireDelay = fDelay; }
	public void SetParticleSystem( String sName ) { m_sParticleSystem = sName; }
	public void SetAccuracy( float fBaseAccuracy, float fAimAccChange ) { m_fBaseAccuracy = fBaseAccuracy; m_fAimAccChange = fAimAccChange; }
	public float GetBaseAccuracy() { return m_fBaseAccuracy; }
	public float GetAimAccChange() { return m_fAimAccChange; }
	public void SetAimMultiplier( float fMultiplier ) { fAimMultiplier = fMultiplier; }
	public void SetFXHitName( String sName ) { sFXHitName = sName; }
	public void SetBeamProbability( float fProbability ) { m_fBeamProbability = fProbability; }
	public void SetBeamFX( String sName ) { m_sBeamFX = sName; }
	public void SetCombFX( String sName ) { sFXCombName = sName; }
	public void SetFXSizeX( float fSize ) { m_fFXSizeX = fSize; }
	public void SetMinBeamDistance( float fDistance ) { m_fMinBeamDistance = fDistance; }
	public void SetShotSound( String sSound ) { sSoundShoot = sSound; }
	public void SetShotSoundRange( float fMinRange, float fMaxRange ) { fMinShootSound = fMinRange; fMaxShootSound = fMaxRange; }
	public void SetIsSecurity() { m_bIsSecurity = true; }

	//----------------------------------------------------------------------
	// Geometry
	//----------------------------------------------------------------------

	public Vector GetCannonOrigin()
	{
		// Without the elements, the owner's own position and forward stand in.
		if( m_nElementH != -1 ) return m_OwnerMesh.GetElementPos( m_nElementH );
		return m_OwnerMesh.GetPosition();
	}

	public Vector GetCannonDir()
	{
		if( m_nElementV != -1 ) return m_OwnerMesh.GetElementForwardVector( m_nElementV );
		return m_OwnerMesh.GetForwardVector();
	}

	public Vector GetFireOrigin()
	{
		if( m_nElementBarrel != -1 ) return m_OwnerMesh.GetElementPos( m_nElementBarrel );
		if( m_nElementV != -1 ) return m_OwnerMesh.GetElementPos( m_nElementV );
		return GetCannonOrigin();
	}

	/**
	 * The gun's direction, spread by the accuracy: the spread starts at the base accuracy and
	 * shrinks while the aim is held.
	 */
	public Vector GetFireDir()
	{
		Vector vDir = GetCannonDir();
		// The spread shrinks linearly while the aim is held and stops at 20% of the base. With
		// base 1.5 and change 1.0 it is 1.0 after 0.5 s and stays at 0.3 from 1.2 s on.
		float fSpread = m_fBaseAccuracy - ( GetTime() - m_fAimStartTime ) * m_fAimAccChange;
		if( fSpread < m_fBaseAccuracy * 0.2f ) fSpread = m_fBaseAccuracy * 0.2f;
		float fAimMult = fAimMultiplier;
		// For users other than players the deviation is scaled by the difficulty setting.
		if( !( m_CannonUser instanceof Player ) ) fAimMult *= ChromeGame.GetCannonAimingDiffLevelMult();
		// Each axis gets up to half the spread (degrees, as radians) times the multiplier / 5.
		float fDev = (float)Math.toRadians( fSpread ) * fAimMult / 5.0f;
		// The random offset is added to a unit vector and then renormalised, so the spread in
		// degrees is approximate.
		vDir.Add( new Vector( ( RandomFloat( 1.0f ) - 0.5f ) * fDev, ( RandomFloat( 1.0f ) - 0.5f ) * fDev, ( RandomFloat( 1.0f ) - 0.5f ) * fDev ) );
		vDir.Normalize();
		return vDir;
	}

	public Vector GetCannonToParentPositionDiff()
	{
		Vector vDiff = GetCannonOrigin();
		vDiff.Sub( m_OwnerMesh.GetPosition() );
		return vDiff;
	}

	public void AimAtPoint( Vector point )
	{
		if( point == null ) return;
		// The steady-aim time restarts when the point moves by more than 50 units (the sum of the
		// axis differences). Small tracking moves keep the tightened spread; a new target loses
		// it.
		if( !m_bAimSet || Math.abs( point.fX - m_fAimX ) + Math.abs( point.fY - m_fAimY ) + Math.abs( point.fZ - m_fAimZ ) > 50.0f )
			m_fAimStartTime = GetTime();
		m_fAimX = point.fX;
		m_fAimY = point.fY;
		m_fAimZ = point.fZ;
		m_bAimSet = true;

		// The point in the owner's space gives the turret and gun angles.
		Vector vLocal = m_OwnerMesh.PointWorldToLocal( point );
		Vector vOrigin = m_OwnerMesh.PointWorldToLocal( GetCannonOrigin() );
		vLocal.Sub( vOrigin );
		// atan2(x, z) makes 0 straight along local +Z and positive toward +X; a local offset of
		// (100, 0, 100) gives 45 degrees.
		m_fDestHorizAngle = ClampHoriz( (float)Math.toDegrees( Math.atan2( vLocal.fX, vLocal.fZ ) ) );
		float fFlat = (float)Math.sqrt( vLocal.fX * vLocal.fX + vLocal.fZ * vLocal.fZ );
		// Elevation above the horizontal: a rise of 100 over a flat distance of 100 gives 45
		// degrees, which is then held within the vertical limits.
		m_fDestVertAngle = MathUtils.crop( (float)Math.toDegrees( Math.atan2( vLocal.fY, fFlat ) ), m_fMinVertAngle, m_fMaxVertAngle );
	}

	float ClampHoriz( float fAngle )
	{
		// A limit of 180 or more means the turret turns all around, with no clamp.
		if( m_fMaxHorizAngle >= 180.0f ) return fAngle;
		return MathUtils.crop( fAngle, -m_fMaxHorizAngle, m_fMaxHorizAngle );
	}

	/**
	 * Turns the turret and the gun toward the destination angles at their speeds.
	 */
	void UpdateAim()
	{
		float fTime = GetTime();
		// The first call after a reset, or a second call at the same time, only records the time
		// and turns nothing.
		float fDt = ( m_fLastAimUpdateTime < 0 ) ? 0.0f : fTime - m_fLastAimUpdateTime;
		m_fLastAimUpdateTime = fTime;
		if( m_OwnerMesh == null || fDt <= 0 ) return;

		float fDiffH = m_fDestHorizAngle - m_fHorizAngle;
		// The short way round for a turret that turns all around.
		if( m_fMaxHorizAngle >= 180.0f )
		{
			while( fDiffH > 180.0f ) fDiffH -= 360.0f;
			while( fDiffH < -180.0f ) fDiffH += 360.0f;
		}
		float fStepH = m_fHorizAngSpeed * fDt;
		// The turn is limited per update: at 90 degrees per second and a 0.02 s step, 1.8 degrees.
		m_fHorizAngle += MathUtils.crop( fDiffH, -fStepH, fStepH );
		// Keeping the angle within -180..180 lets the wrap above and IsAimed compare correctly.
		if( m_fHorizAngle > 180.0f ) m_fHorizAngle -= 360.0f;
		if( m_fHorizAngle < -180.0f ) m_fHorizAngle += 360.0f;

		float fStepV = m_fVertAngSpeed * fDt;
		m_fVertAngle += MathUtils.crop( m_fDestVertAngle - m_fVertAngle, -fStepV, fStepV );

		if( m_nElementH != -1 ) m_OwnerMesh.RotateElement( m_nElementH, Vector.Up, m_fHorizAngle );
		// A positive m_fVertAngle means up, as computed in AimAtPoint; the element takes it
		// negated about Right.
		if( m_nElementV != -1 ) m_OwnerMesh.RotateElement( m_nElementV, Vector.Right, -m_fVertAngle );
	}

	boolean IsAimed()
	{
		float fDiffH = Math.abs( m_fDestHorizAngle - m_fHorizAngle );
		// A difference of 350 degrees counts as 10.
		if( fDiffH > 180.0f ) fDiffH = 360.0f - fDiffH;
		return fDiffH < _AIMED_ANGLE && Math.abs( m_fDestVertAngle - m_fVertAngle ) < _AIMED_ANGLE;
	}

	public void OnFrame()
	{
		if( m_OwnerMesh == null ) return;
		UpdateAim();
		if( m_bManual ) UpdateManualCamera();
	}

	//----------------------------------------------------------------------
	// Fire
	//----------------------------------------------------------------------

	/**
	 * Asks the owner to start firing; the owner may spin up or charge first, then calls
	 * SuperStartFire.
	 */
	public void StartFire( byte nMode )
	{
		if( m_OwnerMesh == null || bDead ) return;
		m_nFireMode = nMode;
		// The owner decides when the shooting begins; this does not set m_bFiring.
		m_CannonMesh.FireStarted( nMode );
	}

	/**
	 * Starts the series of shots at once.
	 */
	public void SuperStartFire( byte nMode )
	{
		// Repeated pulls while firing are ignored; a new series starts its shot count at zero.
		if( m_bFiring || bDead ) return;
		m_nFireMode = nMode;
		m_bFiring = true;
		m_nShotsInSeries = 0;
		// The rate of fire holds across restarts: if the last shot was 0.04 s ago with a 0.1 s
		// delay, the first shot waits 0.06 s.
		float fWait = fDelay - ( GetTime() - fLastShotT );
		CallMethodIn( METHOD_FireShot, fWait > 0 ? fWait : 0.0f );
	}

	public void StopFire()
	{
		// The owner hears FireStopped only if a series ran or a mode was requested, since
		// StartFire sets the mode before the owner starts.
		boolean bWasFiring = m_bFiring;
		m_bFiring = false;
		DisableCallMethod( METHOD_FireShot );
		if( m_OwnerMesh != null && ( bWasFiring || m_nFireMode != 0 ) )
			m_CannonMesh.FireStopped();
		m_nFireMode = 0;
	}

	/**
	 * One shot of the series; the series pauses m_fLongDelay after m_nSeriesShots shots.
	 */
	void FireShot()
	{
		if( !m_bFiring || bDead || m_OwnerMesh == null ) return;
		// Ammo -1 is never decremented, so only a counted supply can reach 0 and stop the fire.
		if( m_nAmmo == 0 )
		{
			StopFire();
			return;
		}

		Fire( GetFireOrigin(), GetFireDir() );
		if( m_nAmmo > 0 ) m_nAmmo--;

		m_nShotsInSeries++;
		float fNext = fDelay;
		// With 10 shots per series, a 0.1 s delay and a 0.5 s pause, the tenth shot waits 0.6 s
		// before the next one.
		if( m_nSeriesShots > 0 && m_nShotsInSeries >= m_nSeriesShots )
		{
			m_nShotsInSeries = 0;
			fNext += m_fLongDelay;
		}
		// A single shot mode fires once per trigger pull.
		if( m_nFireMode == MODE_SINGLE )
		{
			StopFire();
			return;
		}
		CallMethodIn( METHOD_FireShot, fNext );
	}

	/**
	 * One hit-scan shot with its comb FX, sound, noise, beam and camera shake of a player user.
	 */
	void Fire( Vector vBarrelPos, Vector vDir )
	{
		fLastShotT = GetTime();
		// A returned distance below fRange means the shot hit something; the hit point is then
		// origin + dir * distance.
		float fDist = FireBullet( vBarrelPos, vDir );

		ExecuteFXBarrel();
		if( sSoundShoot != null )
			m_OwnerMesh.PlaySound( sSoundShoot, fMinShootSound, fMaxShootSound );
		m_OwnerMesh.MakeNoise( fNoiseShot, 2 );

		if( fDist < fRange )
		{
			Vector vHit = new Vector( vDir );
			vHit.Mul( fDist );
			vHit.Add( vBarrelPos );
			// A beam is drawn only for hits at least m_fMinBeamDistance away, and then with
			// probability m_fBeamProbability.
			if( m_sBeamFX != null && fDist >= m_fMinBeamDistance && RandomFloat( 1.0f ) < m_fBeamProbability )
			{
				m_CannonMesh.SetFXSizeX( m_fFXSizeX );
				m_OwnerMesh.ExecuteFX( m_sBeamFX, vBarrelPos, vHit );
			}
			if( m_sParticleSystem != null )
				ExecuteParticleSystem( m_sParticleSystem, vHit, Vector.Up );
		}

		if( m_CannonUser instanceof Player )
		{
			CameraPlayer cCamera = ((Player)m_CannonUser).Camera;
			SetShakeImpulse();
			if( cCamera != null )
				cCamera.ShakeImpulse( vShakeImpulse.fX, vShakeImpulse.fY, vShakeImpulse.fZ, 2 );
		}
	}

	void SetShakeImpulse()
	{
		// With force 500 the kick is 5 up and up to 5 to either side, applied to camera spring 2.
		vShakeImpulse.Set( RandomFloat( -1.0f, 1.0f ) * fShakeImpulseForce / 100.0f,
						   fShakeImpulseForce / 100.0f,
						   RandomFloat( -1.0f, 1.0f ) * fShakeImpulseForce / 100.0f );
	}

	/**
	 * The comb (muzzle flash) at the barrel.
	 */
	public void ExecuteFXBarrel()
	{
		if( sFXCombName != null )
			m_OwnerMesh.ExecuteFX( sFXCombName, GetFireOrigin(), GetFireOrigin() );
	}

	public boolean HasClearShot()
	{
		if( m_Target == null ) return false;
		return m_OwnerMesh.CheckTraceAbsolute( m_Target, GetFireOrigin(), m_Target.GetPointToLookAt( 0 ) );
	}

	//----------------------------------------------------------------------
	// Autonomous hunting
	//----------------------------------------------------------------------

	public void StartAutonomicHuntingByUser( ChromeActor target )
	{
		m_HuntingUser = target;
		m_nHuntingSide = -1;
		// Only a Pawn becomes the cannon user; the camera shake in Fire needs a Player user.
		if( target instanceof Pawn ) m_CannonUser = (Pawn)target;
		StartHunting();
	}

	public void StartAutonomicHuntingByConflictSide( int iConflictSide )
	{
		m_HuntingUser = null;
		m_nHuntingSide = iConflictSide;
		StartHunting();
	}

	void StartHunting()
	{
		m_bHunting = true;
		m_Target = null;
		// Disabling first keeps a restart from leaving two repeating Hunt calls.
		DisableCallMethod( METHOD_Hunt );
		CallMethodEvery( METHOD_Hunt, _HUNT_INTERVAL );
	}

	public void StopAutonomicHunting()
	{
		m_bHunting = false;
		m_Target = null;
		DisableCallMethod( METHOD_Hunt );
		StopFire();
		// In manual mode the controlling pawn stays the user.
		if( !m_bManual ) m_CannonUser = null;
	}

	public void ActivateInAutoMode( boolean bActivate )
	{
		m_bActiveInAutoMode = bActivate;
		if( !bActivate ) StopFire();
	}

	public boolean IsActiveInAutoMode()
	{
		return m_bActiveInAutoMode;
	}

	public ChromeActor GetTarget()
	{
		return m_Target;
	}

	boolean IsHuntedEnemy( ChromeActor cActor )
	{
		// The user itself is never a target. With neither a user nor a side (-1), nothing is
		// hunted.
		if( m_HuntingUser != null ) return m_HuntingUser != cActor && m_HuntingUser.IsEnemy( cActor );
		if( m_nHuntingSide >= 0 ) return cActor.IsEnemy( m_nHuntingSide );
		return false;
	}

	/**
	 * A target fits when it is a living enemy in range, inside the given angle of the owner's
	 * forward and not hidden; a security cannon shoots only at characters.
	 */
	boolean IsValidTarget( ChromeActor cActor, float fAngle )
	{
		if( cActor == null || cActor.bDead || !cActor.IsActiveOnModule() || cActor == m_OwnerMesh ) return false;
		// A security cannon takes only Pawns; other cannons take Pawns, Vehicles and actors
		// flagged as AI targets.
		if( m_bIsSecurity ? !( cActor instanceof Pawn ) : !( cActor instanceof Pawn || cActor instanceof Vehicle || cActor.bIsAITarget ) )
			return false;
		if( !IsHuntedEnemy( cActor ) ) return false;
		Vector vTarget = cActor.GetPointToLookAt( 0 );
		Vector vOrigin = GetFireOrigin();
		// Range is measured from the fire origin, while FindTarget gathers candidates around the
		// owner's position.
		if( vTarget.Distance( vOrigin ) > fRange ) return false;
		if( fAngle < 180.0f )
		{
			Vector vLocal = m_OwnerMesh.PointWorldToLocal( vTarget );
			vLocal.Sub( m_OwnerMesh.PointWorldToLocal( GetCannonOrigin() ) );
			// The angle is taken from the owner's forward, not from the turret's current angle.
			float fH = (float)Math.toDegrees( Math.atan2( vLocal.fX, vLocal.fZ ) );
			if( Math.abs( fH ) > fAngle ) return false;
		}
		return m_OwnerMesh.CheckTraceAbsolute( cActor, vOrigin, vTarget );
	}

	/**
	 * Keeps the target while it stays within the holding angle, else takes the nearest new one
	 * within the finding angle; aims at it and fires once aimed and after the initial delay.
	 */
	void Hunt()
	{
		if( !m_bHunting || bDead || m_OwnerMesh == null ) return;
		if( !m_bActiveInAutoMode ) return;

		// The current target is kept within m_fMaxHorizAngle; a new one must lie within
		// m_fTargetFindingAngle.
		if( !IsValidTarget( m_Target, m_fMaxHorizAngle ) )
		{
			ChromeActor cOld = m_Target;
			m_Target = FindTarget();
			// The initial fire delay restarts only when the target actually changes.
			if( m_Target != cOld ) m_fTargetTime = GetTime();
		}

		if( m_Target == null )
		{
			if( m_bFiring || m_nFireMode != 0 ) StopFire();
			return;
		}

		AimAtPoint( m_Target.GetPointToLookAt( 0 ) );
		if( IsAimed() && GetTime() - m_fTargetTime >= m_fInitialFireDelay )
		{
			// Owners that spin up, charge or reload ignore the repeated pulls meanwhile.
			if( !m_bFiring ) StartFire( MODE_AUTO );
		}
		else if( m_bFiring )
			StopFire();
	}

	ChromeActor FindTarget()
	{
		ControlObject[] aObjs = m_OwnerMesh.GetObjectsInRadiusOfFlagsFromClass( m_OwnerMesh.GetPosition(), fRange, 0, "ChromeActor" );
		if( aObjs == null ) return null;
		ChromeActor cBest = null;
		// Squared distances are compared, and this cheap test comes first, so the trace in
		// IsValidTarget runs only for candidates nearer than the best so far.
		float fBestDist2 = 1e30f;
		Vector vPos = m_OwnerMesh.GetPosition();
		for( int i = 0; i < aObjs.length; i++ )
		{
			if( !( aObjs[i] instanceof ChromeActor ) ) continue;
			ChromeActor cActor = (ChromeActor)aObjs[i];
			float fDist2 = cActor.GetPositionVectorVolatile().Distance2( vPos );
			if( fDist2 < fBestDist2 && IsValidTarget( cActor, m_fTargetFindingAngle ) )
			{
				fBestDist2 = fDist2;
				cBest = cActor;
			}
		}
		return cBest;
	}

	//----------------------------------------------------------------------
	// Manual control
	//----------------------------------------------------------------------

	/**
	 * The pawn aims with the mouse and fires with the fire button; a player's camera sits over and
	 * behind the gun (the aim view closer, with the aim FOV).
	 */
	public boolean StartManualControl( Pawn controller, float fOverHeight, float fFromBack, float fOverHeightAim, float fFromBackAim, float fFOV, float fAimFOV, boolean bShootMode )
	{
		if( controller == null || bDead || m_OwnerMesh == null ) return false;
		// This must come before setting the user, because StopAutonomicHunting clears m_CannonUser
		// when not in manual mode.
		StopAutonomicHunting();

		m_CannonUser = controller;
		Owner = controller;
		m_bManual = true;
		m_fOverHeight = fOverHeight;
		m_fFromBack = fFromBack;
		m_fOverHeightAim = fOverHeightAim;
		m_fFromBackAim = fFromBackAim;
		m_fFOV = fFOV;
		m_fAimFOV = fAimFOV;
		m_bShootMode = bShootMode;
		m_bAimView = false;
		// Holding the current angles keeps the gun from swinging when control is taken.
		m_fDestHorizAngle = m_fHorizAngle;
		m_fDestVertAngle = m_fVertAngle;

		if( controller instanceof Player )
		{
			// Mouse input is requested only for players; other pawns aim through AimAtPoint.
			RegisterMouseAxisRequest();
			RegisterMouseButtonRequest();
			Camera cCamera = ((Player)controller).Camera;
			if( cCamera != null ) cCamera.SetFOV( m_fFOV );
		}
		return true;
	}

	public void StopManualControl()
	{
		if( !m_bManual ) return;
		StopFire();
		if( m_CannonUser instanceof Player )
		{
			UnregisterMouseAxisRequest();
			UnregisterMouseButtonRequest();
		}
		m_bManual = false;
		m_bAimView = false;
		m_CannonUser = null;
		Owner = null;
	}

	void UpdateManualCamera()
	{
		if( !( m_CannonUser instanceof Player ) ) return;
		Camera cCamera = ((Player)m_CannonUser).Camera;
		if( cCamera == null ) return;

		Vector vDir = GetCannonDir();
		Vector vPos = GetCannonOrigin();
		Vector vBack = new Vector( vDir );
		// By default the camera sits 300 units back along the gun's direction and 100 above; the
		// aim view sits 100 back.
		vBack.Mul( m_bAimView ? m_fFromBackAim : m_fFromBack );
		vPos.Sub( vBack );
		vPos.fY += m_bAimView ? m_fOverHeightAim : m_fOverHeight;
		cCamera.FromForwardUpPos( vDir, Vector.Up, vPos );
	}

	public void OnInputMouseAxis( int nAxis, int nDelta )
	{
		if( !m_bManual ) return;
		float fDelta = nDelta * _MOUSE_ROTATE_MULT;
		if( nAxis == 0 )
			m_fDestHorizAngle = ClampHoriz( m_fDestHorizAngle + fDelta );
		else if( nAxis == 1 )
			m_fDestVertAngle = MathUtils.crop( m_fDestVertAngle - fDelta, m_fMinVertAngle, m_fMaxVertAngle );
	}

	/**
	 * Fire starts while the fire button is down (only in shoot mode); the aim button switches the
	 * closer aim view.
	 */
	public void OnInputMouseButton( int nButton, int nState )
	{
		if( !m_bManual ) return;
		int nKey = Player.ConvertMouseButtonToKey( nButton );
		if( nKey == EGameControl.FIRE && m_bShootMode )
		{
			if( nState != 0 ) StartFire( MODE_AUTO );
			else StopFire();
		}
		else if( nKey == EGameControl.AIM && nState != 0 )
		{
			// The aim view toggles on press only; the release is ignored.
			m_bAimView = !m_bAimView;
			Camera cCamera = ((Player)m_CannonUser).Camera;
			if( cCamera != null ) cCamera.SetFOV( m_bAimView ? m_fAimFOV : m_fFOV );
		}
	}

	//----------------------------------------------------------------------
	// Life
	//----------------------------------------------------------------------

	public void Die()
	{
		// Manual control stops first, while m_bManual is still set, so the mouse requests are
		// unregistered and the user is cleared.
		StopManualControl();
		StopAutonomicHunting();
		super.Die();
	}

	public void OnDestroy()
	{
		// Pending calls are cancelled so neither Hunt nor FireShot runs on a destroyed object.
		DisableCallMethod( METHOD_Hunt );
		DisableCallMethod( METHOD_FireShot );
		m_bHunting = false;
		m_bFiring = false;
		m_CannonUser = null;
		super.OnDestroy();
	}

	//----------------------------------------------------------------------
	// Save game
	//----------------------------------------------------------------------

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[CannonController.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// The id must match the one SGSaveChunk writes, and the fields below must be read in its
		// order.
		if( cFC.GetID() == 1545 )
		{
			super.SGLoadChunk( cFC );
			m_OwnerMesh = (ChromeActor)cFC.LoadObjectRef();
			m_CannonMesh = (ICannonMesh)m_OwnerMesh;
			m_CannonUser = (Pawn)cFC.LoadObjectRef();
			m_nElementH = cFC.LoadInt();
			m_nElementV = cFC.LoadInt();
			m_nElementBarrel = cFC.LoadInt();
			m_fAimX = cFC.LoadFloat();
			m_fAimY = cFC.LoadFloat();
			m_fAimZ = cFC.LoadFloat();
			m_bAimSet = cFC.LoadBool();
			m_fHorizAngle = cFC.LoadFloat();
			m_fVertAngle = cFC.LoadFloat();
			m_fDestHorizAngle = cFC.LoadFloat();
			m_fDestVertAngle = cFC.LoadFloat();
			m_fHorizAngSpeed = cFC.LoadFloat();
			m_fVertAngSpeed = cFC.LoadFloat();
			m_fMaxHorizAngle = cFC.LoadFloat();
			m_fMinVertAngle = cFC.LoadFloat();
			m_fMaxVertAngle = cFC.LoadFloat();
			m_fTargetFindingAngle = cFC.LoadFloat();
			m_fBaseAccuracy = cFC.LoadFloat();
			m_fAimAccChange = cFC.LoadFloat();
			fAimMultiplier = cFC.LoadFloat();
			m_nSeriesShots = cFC.LoadInt();
			m_fLongDelay = cFC.LoadFloat();
			m_fInitialFireDelay = cFC.LoadFloat();
			m_nAmmo = cFC.LoadInt();
			m_bHunting = cFC.LoadBool();
			m_bActiveInAutoMode = cFC.LoadBool();
			m_HuntingUser = (ChromeActor)cFC.LoadObjectRef();
			m_nHuntingSide = cFC.LoadInt();
			m_bIsSecurity = cFC.LoadBool();
			m_bManual = cFC.LoadBool();
			m_fOverHeight = cFC.LoadFloat();
			m_fFromBack = cFC.LoadFloat();
			m_fOverHeightAim = cFC.LoadFloat();
			m_fFromBackAim = cFC.LoadFloat();
			m_fFOV = cFC.LoadFloat();
			m_fAimFOV = cFC.LoadFloat();
			m_bShootMode = cFC.LoadBool();
			m_sBeamFX = cFC.LoadString();
			m_fBeamProbability = cFC.LoadFloat();
			m_fMinBeamDistance = cFC.LoadFloat();
			m_fFXSizeX = cFC.LoadFloat();
			m_sParticleSystem = cFC.LoadString();
			fShakeImpulseForce = cFC.LoadFloat();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[CannonController.SGSaveChunk]\n" );
		FileChunk cFC = GameObject.NewChunk( 1545, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveObjectRef( m_OwnerMesh );
		cFC.SaveObjectRef( m_CannonUser );
		cFC.SaveInt( m_nElementH );
		cFC.SaveInt( m_nElementV );
		cFC.SaveInt( m_nElementBarrel );
		cFC.SaveFloat( m_fAimX );
		cFC.SaveFloat( m_fAimY );
		cFC.SaveFloat( m_fAimZ );
		cFC.SaveBool( m_bAimSet );
		cFC.SaveFloat( m_fHorizAngle );
		cFC.SaveFloat( m_fVertAngle );
		cFC.SaveFloat( m_fDestHorizAngle );
		cFC.SaveFloat( m_fDestVertAngle );
		cFC.SaveFloat( m_fHorizAngSpeed );
		cFC.SaveFloat( m_fVertAngSpeed );
		cFC.SaveFloat( m_fMaxHorizAngle );
		cFC.SaveFloat( m_fMinVertAngle );
		cFC.SaveFloat( m_fMaxVertAngle );
		cFC.SaveFloat( m_fTargetFindingAngle );
		cFC.SaveFloat( m_fBaseAccuracy );
		cFC.SaveFloat( m_fAimAccChange );
		cFC.SaveFloat( fAimMultiplier );
		cFC.SaveInt( m_nSeriesShots );
		cFC.SaveFloat( m_fLongDelay );
		cFC.SaveFloat( m_fInitialFireDelay );
		cFC.SaveInt( m_nAmmo );
		cFC.SaveBool( m_bHunting );
		cFC.SaveBool( m_bActiveInAutoMode );
		cFC.SaveObjectRef( m_HuntingUser );
		cFC.SaveInt( m_nHuntingSide );
		cFC.SaveBool( m_bIsSecurity );
		cFC.SaveBool( m_bManual );
		cFC.SaveFloat( m_fOverHeight );
		cFC.SaveFloat( m_fFromBack );
		cFC.SaveFloat( m_fOverHeightAim );
		cFC.SaveFloat( m_fFromBackAim );
		cFC.SaveFloat( m_fFOV );
		cFC.SaveFloat( m_fAimFOV );
		cFC.SaveBool( m_bShootMode );
		cFC.SaveString( m_sBeamFX );
		cFC.SaveFloat( m_fBeamProbability );
		cFC.SaveFloat( m_fMinBeamDistance );
		cFC.SaveFloat( m_fFXSizeX );
		cFC.SaveString( m_sParticleSystem );
		cFC.SaveFloat( fShakeImpulseForce );
		cFC.delete();
	}

	/**
	 * Fire and timers are not saved: the owner restarts hunting or manual control, or the
	 * hunting loop is scheduled again here.
	 */
	public void SGUpdate()
	{
		FileChunk.Log( "[CannonController.SGUpdate]\n" );
		super.SGUpdate();
		m_bFiring = false;
		m_nFireMode = 0;
		// The first UpdateAim after a load then uses a real frame delta.
		m_fLastAimUpdateTime = GetTime();
		cFBMesh = m_OwnerMesh;
		if( m_bHunting )
		{
			DisableCallMethod( METHOD_Hunt );
			CallMethodEvery( METHOD_Hunt, _HUNT_INTERVAL );
		}
		// Mouse requests are not saved, so a player in manual control gets them registered again.
		if( m_bManual && m_CannonUser instanceof Player )
		{
			Owner = m_CannonUser;
			RegisterMouseAxisRequest();
			RegisterMouseButtonRequest();
		}
	}
}
