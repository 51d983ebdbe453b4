// ______________________________________________________________________________________________
// ______________________________________________________________________________________________
//
// 			PhysicsVehicle
// ______________________________________________________________________________________________
/**
 * Fixed-step physics of a wheeled vehicle, run by Vehicle for each physics grain: throttle, brake
 * and steering give the speed and heading, the body follows the ground (terrain, or the water for
 * boats) with gravity, flying and landing, obstacles stop or slow it, and the wheels spring, steer
 * and revolve. Subclasses (sway beams, 6 wheels, boat, speeder) change the wheel handling.
 */
public class PhysicsVehicle implements ISaveGame
{
	static final int	_MAX_WHEELS = 6;
	/**
	 * Degrees per radian, used to convert both ways.
	 */
	static final float	RAD_TO_DEG = 57.29578f;
	/**
	 * Used as the turn-radius base both in UpdateSteering and in MovieSimulate's reverse
	 * calculation.
	 */
	static final float	_WHEEL_BASE = 300.0f;				// distance between the axles, for the turn radius
	static final float	_GROUND_SAMPLE = 150.0f;			// the slope is sampled this far around the centre

	Vehicle			m_Vehicle = null;
	VehicleParams	m_Params = null;
	CollInfo		m_collInfo = new CollInfo();

	// wheels (element ids) and springs (0..1, 0.5 is the rest)
	int[]			m_Wheels = new int[_MAX_WHEELS];
	int[]			m_WheelsBase = new int[_MAX_WHEELS];
	/**
	 * Stays 4 even when some wheel elements are missing. The loops skip entries of -1 instead.
	 */
	int				m_nWheelCnt = 4;
	int				m_nWheelBaseCnt = 4;
	float[]			m_Springs = new float[_MAX_WHEELS];
	float[]			m_SpringsNew = new float[_MAX_WHEELS];
	float[]			m_WheelsRevolution = new float[_MAX_WHEELS];
	Vector			m_vRotateTurn = new Vector( 0.0f, 1.0f, 0.0f );			// axis the front wheels steer about
	Vector			m_vRotateRevolution = new Vector( 1.0f, 0.0f, 0.0f );	// axis the wheels roll about
	Vector			m_vShiftUp = new Vector( 0.0f, 1.0f, 0.0f );			// local up of the wheel elements
	Vector			m_vShiftForward = new Vector( 0.0f, 0.0f, 1.0f );		// local forward of the wheel elements
	Vector[]		vWheelTmp = new Vector[_MAX_WHEELS];
	/**
	 * Despite the constant-style name, this is per vehicle and loaded from saves.
	 */
	float			_HALF_WHEEL_SIZE = 35.0f;
	float			_HEIGHT_OVER_GROUND = 0.0f;				// body height over the ground at rest

	// wheel smoke
	String			sWheelSmokeFX = null;
	boolean			bWheelSmokeFX = false;
	boolean			bWheelSmokeRearOnly = true;
	float			fWheelSmokeShiftY = 0.0f;
	float			m_fLastSmokeTime = 0.0f;

	// state (VehiclePhysicsState copies it)
	float			m_fFrameTime = 0.0f;
	float			m_fNowTime = 0.0f;
	float			m_fAccelerate = 0.0f;
	float			m_fBrake = 0.0f;
	float			m_fTurnRight = 0.0f;
	float			m_fTurnLeft = 0.0f;
	float			m_fFlyingTime = 0.0f;
	float			m_fCurrSpeed = 0.0f;
	float			m_fCurrDirAngle = 0.0f;						// steering angle, degrees, + right
	float			m_fMoveSpeed = 0.0f;
	float			m_fCurrGravity = 0.0f;						// vertical speed while in the air
	float			m_fCurrVehicleVAngle = 0.0f;				// pitch, degrees
	float			m_fCurrVehicleHAngle = 0.0f;				// roll, degrees
	float			m_fLandingTime = 0.0f;

	Vector			m_vVehicleNormal = new Vector( Vector.Up );
	Vector			m_vVehicleRight = new Vector( Vector.Right );
	Vector			m_vVehicleTForward = new Vector( Vector.Forward );
	Vector			m_vVehicleTNormal = new Vector( Vector.Up );
	Vector			m_vTurningSlide = new Vector();
	Vector			m_vVehicleForward = new Vector( Vector.Forward );
	Vector			m_vSlideVector = new Vector();
	Vector			m_vCollisionVector = new Vector();
	Vector			m_vMoveDir = new Vector();
	Vector			m_vVehiclePosition = new Vector();

	boolean			m_bEnableBack = false;
	boolean			m_bIsFlyingOnFrame = false;
	boolean			m_bCheckCollision = false;
	boolean			m_bRecalculateMove = false;
	boolean			m_bLanding = false;
	boolean			m_bFlying = false;
	float			m_fLastYPos = 0.0f;
	float			m_fFlyStartY = 0.0f;

	float			m_fRealSpeed = 0.0f;
	float			m_fAngleSpeed = 0.0f;						// heading change, degrees per second
	float			m_fRealAccel = 0.0f;
	/**
	 * Starting at -100 lets the first sound play at time 0 without waiting for the interval.
	 */
	float			m_fBrakePressTime = -100.0f;
	float			m_fAccelPressTime = -100.0f;
	float			m_fSlideSoundTime = -100.0f;
	float			m_fHitSoundTime = -100.0f;
	Vector			m_vTempSpeed = new Vector();				// movement of the current frame

	boolean			m_bFlyOverWater = false;					// the water surface carries it (boats)
	boolean			m_bMotorLikeAlign = false;					// body kept level like a boat's
	boolean			m_bPhysicsCalcOnly = false;					// no sounds or effects
	boolean			m_bModifySpeedByCollision = true;			// obstacles slow rather than stop it
	boolean			m_bPack = false;							// one rigid body: the wheels do not move
	float			m_fMovieWheelsAngleMult = 1.0f;
	float			m_fMinDirAngleSlide = 20.0f;				// steering over this slides at speed

	//______________________________________________________________________________
	PhysicsVehicle()
	{
		for( int i = 0; i < _MAX_WHEELS; i++ )
		{
			m_Wheels[i] = -1;
			m_WheelsBase[i] = -1;
			// 0.5 is the rest position of a spring.
			m_Springs[i] = 0.5f;
			m_SpringsNew[i] = 0.5f;
		}
	}

	//______________________________________________________________________________
	PhysicsVehicle( Vehicle vehicle )
	{
		// this() fills the wheel arrays first. The params must exist before ReadVehicleTransform
		// runs.
		this();
		m_Vehicle = vehicle;
		SetVehicleParams( new VehicleParams() );
		ReadVehicleTransform();
	}

	void SetVehicleParams( VehicleParams params )
	{
		m_Params = params;
	}

	/**
	 * Takes the max speed from the vehicle's speeds and its present place and heading.
	 */
	void InitParamsFromVehicle()
	{
		if( m_Vehicle == null ) return;
		// Only a sixth speed entry above zero overrides the default max speed.
		if( m_Vehicle.m_aSpeeds != null && m_Vehicle.m_aSpeeds.length > 5 && m_Vehicle.m_aSpeeds[5] > 0 )
			m_Params.SetMaxSpeed( m_Vehicle.m_aSpeeds[5] );
		ReadVehicleTransform();
	}

	void ReadVehicleTransform()
	{
		if( m_Vehicle == null ) return;
		m_vVehiclePosition = m_Vehicle.GetPosition();
		m_vVehicleForward = m_Vehicle.GetForwardVector();
		m_vVehicleRight = m_Vehicle.GetRightVector();
		m_vVehicleNormal = m_Vehicle.GetUpVector();
		m_vVehicleTForward = new Vector( m_vVehicleForward );
		m_vVehicleTNormal = new Vector( m_vVehicleNormal );
		m_fLastYPos = m_vVehiclePosition.fY;
	}

	/**
	 * Finds the wheel elements and sets the state to rest.
	 */
	void Init()
	{
		InitWheelsElements();
		for( int i = 0; i < _MAX_WHEELS; i++ )
			vWheelTmp[i] = new Vector( 0, 0, 0 );
		Clear();
	}

	/**
	 * Wheels "kolo_PP", "kolo_LP", "kolo_LT", "kolo_PT" (right front, left front, left rear, right
	 * rear) and their bases "kolobase_..".
	 */
	public void InitWheelsElements()
	{
		if( m_Vehicle == null ) return;
		String[] aNames = { "PP", "LP", "LT", "PT" };
		int nCnt = 0;
		for( int i = 0; i < aNames.length; i++ )
		{
			m_Wheels[i] = m_Vehicle.GetElementID( "kolo_" + aNames[i] );
			m_WheelsBase[i] = m_Vehicle.GetElementID( "kolobase_" + aNames[i] );
			if( m_Wheels[i] != -1 ) nCnt++;
		}
		// The count stays 4 whenever any wheel is found. It drops to 0 only with none, and then
		// UpdateWheels does nothing.
		m_nWheelCnt = 4;
		m_nWheelBaseCnt = 4;
		if( nCnt == 0 ) m_nWheelCnt = 0;
	}

	/**
	 * Rest: no speed, steering, slide or fall.
	 */
	void Clear()
	{
		m_fAccelerate = 0.0f;
		m_fBrake = 0.0f;
		m_fTurnRight = 0.0f;
		m_fTurnLeft = 0.0f;
		m_fCurrSpeed = 0.0f;
		m_fCurrDirAngle = 0.0f;
		m_fMoveSpeed = 0.0f;
		m_fCurrGravity = 0.0f;
		m_fFlyingTime = 0.0f;
		m_fLandingTime = 0.0f;
		m_fRealSpeed = 0.0f;
		m_fAngleSpeed = 0.0f;
		m_fRealAccel = 0.0f;
		m_vSlideVector.Set( 0, 0, 0 );
		m_vTurningSlide.Set( 0, 0, 0 );
		m_vCollisionVector.Set( 0, 0, 0 );
		m_vMoveDir.Set( 0, 0, 0 );
		m_bFlying = false;
		m_bLanding = false;
		m_bIsFlyingOnFrame = false;
		m_bEnableBack = false;
	}

	float GetMaxSpeed()
	{
		return m_Params.GetMaxSpeed();
	}

	void SetCurrMaxSpeed( float fSpeed )
	{
		m_Params.SetCurrMaxSpeed( fSpeed );
	}

	/**
	 * After being stuck the vehicle may back out: the next step moves it out along the last
	 * collision.
	 */
	void EnableBack()
	{
		m_bEnableBack = true;
	}

	//______________________________________________________________________________
	// ground

	/**
	 * Ground height under a point: the terrain, or the water surface for vehicles that float.
	 */
	float GroundHeight( float fX, float fZ )
	{
		float fHeight = m_Vehicle.TerrainHeight( fX, fZ );
		if( m_bFlyOverWater )
		{
			float fWater = m_Vehicle.GetModule().GetWaterLevel();
			// A water level of -1 is ignored. Otherwise the vehicle rides the higher of the
			// terrain and the water.
			if( fWater != -1 && fWater > fHeight ) fHeight = fWater;
		}
		return fHeight;
	}

	/**
	 * Ground height under the vehicle's centre: objects it stands on (bridges, floors) count too,
	 * when they are within reach below.
	 */
	float GroundHeightAt( Vector vPos )
	{
		float fHeight = GroundHeight( vPos.fX, vPos.fZ );
		// The ray runs from 150 above to 600 below the point. At fY 1000 a hit at distance 200
		// gives an object top of 950, which counts if it is above the terrain.
		Vector vStart = new Vector( vPos.fX, vPos.fY + _GROUND_SAMPLE, vPos.fZ );
		Vector vEnd = new Vector( vPos.fX, vPos.fY - 4.0f * _GROUND_SAMPLE, vPos.fZ );
		Collision coll = m_Vehicle.TraceObjectsExclude( vStart, vEnd, m_Vehicle );
		// Pawns are never treated as ground.
		if( coll != null && coll.Obstacle != null && !( coll.Obstacle instanceof Pawn ) )
		{
			float fObject = vStart.fY - coll.fDistance;
			if( fObject > fHeight ) fHeight = fObject;
		}
		return fHeight;
	}

	/**
	 * The ground's normal under the vehicle, from four samples around the centre.
	 */
	Vector GroundNormal( Vector vPos, Vector vForward, Vector vRight )
	{
		float fFront = GroundHeight( vPos.fX + vForward.fX * _GROUND_SAMPLE, vPos.fZ + vForward.fZ * _GROUND_SAMPLE );
		float fBack = GroundHeight( vPos.fX - vForward.fX * _GROUND_SAMPLE, vPos.fZ - vForward.fZ * _GROUND_SAMPLE );
		float fRight = GroundHeight( vPos.fX + vRight.fX * _GROUND_SAMPLE, vPos.fZ + vRight.fZ * _GROUND_SAMPLE );
		float fLeft = GroundHeight( vPos.fX - vRight.fX * _GROUND_SAMPLE, vPos.fZ - vRight.fZ * _GROUND_SAMPLE );

		// Each vector spans 300 units across the sample points. Its rise is the height difference,
		// so their cross product is the slope's normal.
		Vector vAlong = new Vector( vForward.fX * 2 * _GROUND_SAMPLE, fFront - fBack, vForward.fZ * 2 * _GROUND_SAMPLE );
		Vector vAcross = new Vector( vRight.fX * 2 * _GROUND_SAMPLE, fRight - fLeft, vRight.fZ * 2 * _GROUND_SAMPLE );
		Vector vNormal = vAlong.Cross( vAcross );
		// Which way the cross product points depends on the axes, so it is flipped to point
		// upward.
		if( vNormal.fY < 0 ) vNormal.Mul( -1.0f );
		// Degenerate samples fall back to straight up instead of normalizing a zero vector.
		if( vNormal.Len2() < 1e-6f ) return new Vector( Vector.Up );
		vNormal.Normalize();
		return vNormal;
	}

	/**
	 * Puts the vehicle on the ground at rest, springs and wheels included.
	 */
	void AlignSpringsAndWheelsToTerrain()
	{
		if( m_Vehicle == null ) return;
		ReadVehicleTransform();
		// Uses the heading flattened to the horizontal, so the old tilt is not carried over. A
		// vertical forward falls back to Vector.Forward.
		Vector vFlatForward = new Vector( m_vVehicleForward.fX, 0, m_vVehicleForward.fZ );
		if( vFlatForward.Len2() < 1e-6f ) vFlatForward.Set( Vector.Forward );
		vFlatForward.Normalize();
		Vector vFlatRight = Vector.Up.Cross( vFlatForward );
		vFlatRight.Normalize();

		m_vVehiclePosition.fY = GroundHeightAt( m_vVehiclePosition ) + _HEIGHT_OVER_GROUND;
		m_vVehicleNormal = m_bMotorLikeAlign ? new Vector( Vector.Up ) : GroundNormal( m_vVehiclePosition, vFlatForward, vFlatRight );
		m_vVehicleTNormal.Set( m_vVehicleNormal );
		ApplyOrientation( vFlatForward );
		m_fLastYPos = m_vVehiclePosition.fY;

		CalculateSprings();
		// At rest the springs jump straight to their targets rather than easing toward them.
		for( int i = 0; i < m_Springs.length; i++ ) m_Springs[i] = m_SpringsNew[i];
		ShiftUpDownWheels();
	}

	/**
	 * Forward on the body's plane from the heading, then the vehicle's transform.
	 */
	void ApplyOrientation( Vector vHeading )
	{
		// Right is built from the normal and the heading, then forward from right and the normal,
		// so forward lies in the body's plane. When the heading is parallel to the normal, the
		// previous right is kept.
		Vector vRight = m_vVehicleNormal.Cross( vHeading );
		if( vRight.Len2() < 1e-6f ) vRight.Set( m_vVehicleRight );
		vRight.Normalize();
		Vector vForward = vRight.Cross( m_vVehicleNormal );
		vForward.Normalize();
		m_vVehicleRight = vRight;
		m_vVehicleForward = vForward;
		m_vVehicleTForward.Set( vForward );
		m_Vehicle.FromUpForwardPos( m_vVehicleNormal, m_vVehicleForward, m_vVehiclePosition );
	}

	//______________________________________________________________________________
	// tracks

	/**
	 * Traces terrain and objects from vStart to vEnd: m_collInfo gets the first hit (or none) and
	 * the end point, which also stops above the terrain.
	 */
	boolean TestTrack( Vector vStart, Vector vEnd )
	{
		boolean bColl = TestTrackNoCheckTerrainHeight( vStart, vEnd );
		// Only the terrain under the end point is checked, not the terrain along the path.
		float fGround = m_Vehicle.TerrainHeight( m_collInfo.vEnd.fX, m_collInfo.vEnd.fZ );
		if( m_collInfo.vEnd.fY < fGround )
		{
			m_collInfo.vEnd.fY = fGround;
			if( m_collInfo.coll == null )
			{
				// A terrain clamp with no traced hit makes a Collision with no obstacle. Its
				// distance runs to the raised end.
				m_collInfo.coll = new Collision();
				m_collInfo.coll.fDistance = vStart.Distance( m_collInfo.vEnd );
			}
			bColl = true;
		}
		return bColl;
	}

	boolean TestTrackNoCheckTerrainHeight( Vector vStart, Vector vEnd )
	{
		float fLen = vStart.Distance( vEnd );
		Collision cBest = null;
		Vector vBestEnd = new Vector( vEnd );

		// Each trace gets its own copy of vEnd. HitPoint falls back on that copy.
		Vector vEndTerrain = new Vector( vEnd );
		Collision cTerrain = m_Vehicle.TraceTerrain( vStart, vEndTerrain );
		if( cTerrain != null )
		{
			cBest = cTerrain;
			vBestEnd = HitPoint( vStart, vEnd, cTerrain, vEndTerrain, fLen );
		}

		Vector vEndObjects = new Vector( vEnd );
		Collision cObjects = m_Vehicle.TraceObjectsExclude( vStart, vEndObjects, m_Vehicle );
		// The nearer hit wins. On equal distance the terrain hit stays.
		if( cObjects != null && ( cBest == null || cObjects.fDistance < cBest.fDistance ) )
		{
			cBest = cObjects;
			vBestEnd = HitPoint( vStart, vEnd, cObjects, vEndObjects, fLen );
		}

		m_collInfo.coll = cBest;
		m_collInfo.vEnd = vBestEnd;
		return cBest != null;
	}

	/**
	 * The hit point: along the ray at the hit distance, or where the trace left the end.
	 */
	static Vector HitPoint( Vector vStart, Vector vEnd, Collision cColl, Vector vTracedEnd, float fLen )
	{
		// From (0,0,0) to (0,0,100), a hit at distance 40 gives (0,0,40). A distance of 0, or past
		// the segment, uses the traced end.
		if( cColl.fDistance > 0 && cColl.fDistance <= fLen && fLen > 0 )
		{
			Vector vHit = new Vector( vEnd );
			vHit.Sub( vStart );
			vHit.Mul( cColl.fDistance / fLen );
			vHit.Add( vStart );
			return vHit;
		}
		return new Vector( vTracedEnd );
	}

	//______________________________________________________________________________
	// simulation

	/**
	 * One physics step: iAcc > 0 throttle, < 0 brake then reverse; fTurn -1..1 steers left..right.
	 */
	void Simulate( byte iAcc, float fTurn, float fDeltaTime )
	{
		// Steps of zero or less are skipped, so the later divisions by the step time never see
		// zero.
		if( m_Vehicle == null || fDeltaTime <= 0 ) return;
		m_fFrameTime = fDeltaTime;
		m_fNowTime += fDeltaTime;

		// The order matters. Steering uses the new speed, Move uses the yaw rate from steering,
		// and the wheels roll by the speed Move measured.
		ReadInput( iAcc, fTurn );
		UpdateSpeed( fDeltaTime );
		UpdateSteering( fDeltaTime );
		Move( fDeltaTime );
		UpdateWheels( fDeltaTime );
		if( !m_bPhysicsCalcOnly ) UpdateWheelSmoke();
	}

	void ReadInput( byte iAcc, float fTurn )
	{
		m_fAccelerate = 0.0f;
		m_fBrake = 0.0f;
		// Out of fuel, the engine pushes no more.
		boolean bFuel = m_Vehicle.fFuel > 0;
		if( iAcc > 0 )
		{
			// Pressing toward the opposite direction brakes first. Drive or reverse starts only
			// from standstill, and only with fuel. Braking needs no fuel.
			if( m_fCurrSpeed < 0 ) m_fBrake = 1.0f;
			else if( bFuel ) m_fAccelerate = 1.0f;
		}
		else if( iAcc < 0 )
		{
			if( m_fCurrSpeed > 0 ) m_fBrake = 1.0f;
			else if( bFuel ) m_fAccelerate = -1.0f;
		}
		m_fTurnRight = fTurn > 0 ? fTurn : 0.0f;
		m_fTurnLeft = fTurn < 0 ? -fTurn : 0.0f;

		// The brake only sounds above the collision speed and once per interval.
		if( m_fBrake > 0 && m_fBrakePressTime < m_fNowTime - m_Params._TIME_BETWEEN_BRAKE_SOUNDS && Math.abs( m_fCurrSpeed ) > m_Params._MIN_SPEED_TO_COLLIDE )
			PlaySoundBrake();
		// The start-up sound is only for pulling away below 1 unit per second.
		if( m_fAccelerate != 0 && Math.abs( m_fCurrSpeed ) < 1.0f )
			PlaySoundAccel();
	}

	void UpdateSpeed( float fDt )
	{
		float fPrevSpeed = m_fCurrSpeed;
		if( m_bFlying )
		{
			// In the air only the air slows it.
			m_fCurrSpeed = Approach( m_fCurrSpeed, 0.0f, m_Params._FLY_SLOW_COEF * fDt );
		}
		else if( m_fBrake > 0 )
			m_fCurrSpeed = Approach( m_fCurrSpeed, 0.0f, m_Params._BRAKE_COEF * m_fBrake * fDt );
		else if( m_fAccelerate > 0 )
		{
			m_fCurrSpeed += m_Params._ACCELERATION_COEF * fDt;
			// Above the current max, speed is eased down at _SLOW_COEF rather than cut, so
			// lowering the limit slows the vehicle gradually.
			if( m_fCurrSpeed > m_Params._CURR_MAX_SPEED )
				m_fCurrSpeed = Approach( m_fCurrSpeed, m_Params._CURR_MAX_SPEED, m_Params._SLOW_COEF * fDt );
			// Fuel is only used while the throttle is pressed on the ground.
			m_Vehicle.fFuel -= m_Vehicle.fFuelConsumption * fDt;
		}
		else if( m_fAccelerate < 0 )
		{
			m_fCurrSpeed -= m_Params._ACCELERATION_COEF * fDt;
			// Reverse is clamped to _MIN_SPEED at once.
			if( m_fCurrSpeed < m_Params._MIN_SPEED ) m_fCurrSpeed = m_Params._MIN_SPEED;
			m_Vehicle.fFuel -= m_Vehicle.fFuelConsumption * fDt;
		}
		else
			m_fCurrSpeed = Approach( m_fCurrSpeed, 0.0f, m_Params._SLOW_COEF * fDt );

		// Climbing a slope steeper than the limit stops the climb.
		if( !m_bFlying && m_vVehicleNormal.fY < m_Params._MAX_SLOPE_ANGLE && m_vVehicleForward.fY * m_fCurrSpeed > 0 )
			m_fCurrSpeed = Approach( m_fCurrSpeed, 0.0f, m_Params._BRAKE_COEF * fDt );

		// Derived from the speed change over this step, including braking from the slope check.
		m_fRealAccel = ( m_fCurrSpeed - fPrevSpeed ) / fDt;
	}

	/**
	 * The steering angle follows the input at the turning speed and returns to the centre at the
	 * decrease speed; the heading turns by the speed over the turn radius.
	 */
	void UpdateSteering( float fDt )
	{
		float fDest = ( m_fTurnRight - m_fTurnLeft ) * m_Params._MAX_TURN_ANGLE;
		float fRate = ( fDest == 0.0f ) ? m_Params._DECREASE_TURNING_SPEED : m_Params._TURNING_SPEED;
		m_fCurrDirAngle = Approach( m_fCurrDirAngle, fDest, fRate * fDt );

		// Capped at 60 degrees to keep tan finite. At 30 degrees the radius is 300/0.577 ≈ 520, so
		// at speed 500 the heading turns ≈ 55 degrees per second before _COEFF_TURN.
		float fAngle = Math.min( Math.abs( m_fCurrDirAngle ), 60.0f );
		float fYawRate = 0.0f;
		// No steering in the air.
		if( fAngle > 0.01f && !m_bFlying )
		{
			float fRadius = _WHEEL_BASE / (float)Math.tan( fAngle / RAD_TO_DEG );
			fYawRate = m_fCurrSpeed / fRadius * RAD_TO_DEG * m_Params._COEFF_TURN;
			if( m_fCurrDirAngle < 0 ) fYawRate = -fYawRate;
		}
		m_fAngleSpeed = fYawRate;

		// Hard steering at speed slides the vehicle outward.
		if( Math.abs( m_fCurrDirAngle ) > m_fMinDirAngleSlide && Math.abs( m_fCurrSpeed ) > m_Params._OUT_OF_TRACK_SPEED && !m_bFlying )
		{
			Vector vOut = new Vector( m_vVehicleRight );
			// Pushes opposite to the turn, scaled by the yaw rate, the speed and the step time.
			vOut.Mul( -fYawRate / RAD_TO_DEG * Math.abs( m_fCurrSpeed ) * fDt * m_Params._SLIDE_SPEED_COEF / Math.max( 1.0f, m_Params._SLIDE_COEF ) * 100.0f );
			m_vTurningSlide.Add( vOut );
			if( !m_bPhysicsCalcOnly && !m_Vehicle.m_bNoSlideSounds && m_fNowTime - m_fSlideSoundTime > m_Params._TIME_BETWEEN_SLIDE_SOUNDS )
			{
				m_Vehicle.SlideSound();
				m_fSlideSoundTime = m_fNowTime;
			}
		}
		// The slide dies away.
		float fSlideLen = m_vTurningSlide.Len();
		if( fSlideLen > 0 )
		{
			// The slide shrinks by _SLIDE_SUPRESS units per second and never goes below zero.
			float fNewLen = Math.max( 0.0f, fSlideLen - m_Params._SLIDE_SUPRESS * fDt );
			m_vTurningSlide.Mul( fNewLen / fSlideLen );
		}
		m_vSlideVector.Set( m_vTurningSlide );
	}

	/**
	 * Heading, ground following with gravity, obstacles, and the new transform.
	 */
	void Move( float fDt )
	{
		Vector vOldPos = new Vector( m_vVehiclePosition );

		// heading on the horizontal plane
		Vector vHeading = new Vector( m_vVehicleForward.fX, 0.0f, m_vVehicleForward.fZ );
		if( vHeading.Len2() < 1e-6f ) vHeading.Set( Vector.Forward );
		vHeading.Normalize();
		float fYaw = m_fAngleSpeed * fDt / RAD_TO_DEG;
		float fCos = (float)Math.cos( fYaw ), fSin = (float)Math.sin( fYaw );
		// Rotation about the vertical axis: a heading of (0,0,1) with a 90-degree yaw becomes
		// (1,0,0).
		vHeading = new Vector( vHeading.fX * fCos + vHeading.fZ * fSin, 0.0f, vHeading.fZ * fCos - vHeading.fX * fSin );
		vHeading.Normalize();

		// planned move: along the body, plus slide and push-back
		m_vMoveDir.Set( vHeading );
		m_vMoveDir.Mul( m_fCurrSpeed );
		m_vMoveDir.Add( m_vSlideVector );
		m_vMoveDir.Add( m_vCollisionVector );
		// The push-back fades: at a step of 0.02 it keeps 90% per step, and a step of 0.2 or more
		// clears it.
		m_vCollisionVector.Mul( Math.max( 0.0f, 1.0f - 5.0f * fDt ) );
		if( m_bEnableBack )
		{
			m_bEnableBack = false;
			Vector vBack = new Vector( vHeading );
			// A one-step back-out of at least 100 units per second against the heading. The flag
			// is cleared so it happens only once.
			vBack.Mul( -Math.max( 100.0f, Math.abs( m_fCurrSpeed ) ) );
			m_vMoveDir.Add( vBack );
		}

		Vector vStep = new Vector( m_vMoveDir );
		vStep.Mul( fDt );
		Vector vNewPos = new Vector( m_vVehiclePosition );
		vNewPos.Add( vStep );

		// obstacles on the way
		if( vStep.Len2() > 1e-4f )
		{
			Vector vFrom = new Vector( m_vVehiclePosition );
			// Both ends are raised half a wheel plus 20, so bumps in the ground do not count as
			// obstacles.
			vFrom.fY += _HALF_WHEEL_SIZE + 20.0f;
			Vector vTo = new Vector( vNewPos );
			vTo.fY += _HALF_WHEEL_SIZE + 20.0f;
			if( TestTrackNoCheckTerrainHeight( vFrom, vTo ) && m_collInfo.coll != null && m_collInfo.coll.Obstacle != null &&
				!( m_collInfo.coll.Obstacle instanceof Pawn ) )
			{
				Vector vNormal = m_collInfo.coll.vNormal != null ? new Vector( m_collInfo.coll.vNormal ) : new Vector( vHeading );
				HandleCollision( m_collInfo.coll.Obstacle, m_collInfo.vEnd, vNormal, vStep );
				// After a hit the vehicle keeps its place this step. The push-back acts from the
				// next step on.
				vNewPos.Set( m_vVehiclePosition );
			}
		}

		// ground and gravity
		float fGround = GroundHeightAt( vNewPos ) + _HEIGHT_OVER_GROUND;
		m_bIsFlyingOnFrame = false;
		// The vehicle leaves the ground once more than half a wheel above it, and stays airborne
		// until Land.
		if( m_bFlying || vNewPos.fY > fGround + _HALF_WHEEL_SIZE )
		{
			if( !m_bFlying )
			{
				m_bFlying = true;
				m_fFlyingTime = 0.0f;
				m_fFlyStartY = vNewPos.fY;
			}
			m_fFlyingTime += fDt;
			// The vertical speed builds up by _GRAVITY_ACCEL each second in the air and is reset
			// on landing.
			m_fCurrGravity += m_Params._GRAVITY_ACCEL * fDt;
			vNewPos.fY += m_fCurrGravity * fDt;
			m_bIsFlyingOnFrame = true;
			if( vNewPos.fY <= fGround )
				Land( vNewPos, fGround );
		}
		else
		{
			// On the ground the body snaps to ground height, so drops under half a wheel are
			// followed at once.
			vNewPos.fY = fGround;
			m_fCurrGravity = 0.0f;
		}
		if( m_bLanding )
		{
			m_fLandingTime += fDt;
			if( m_fLandingTime > m_Params._MAX_LANDING_TIME ) m_bLanding = false;
		}

		// body tilt toward the ground's slope (level for boat-like vehicles)
		Vector vHeadingRight = Vector.Up.Cross( vHeading );
		vHeadingRight.Normalize();
		if( !m_bFlying )
			m_vVehicleTNormal = m_bMotorLikeAlign ? new Vector( Vector.Up ) : GroundNormal( vNewPos, vHeading, vHeadingRight );
		// The blend factor is capped at 1, so a long step cannot overshoot the target normal.
		float fAlign = Math.min( 1.0f, ( m_bFlying ? m_Params._UP_FLY_ALIGN_INERTIA : m_Params._NORMAL_INTERPOLATION_COEFF ) * fDt );
		Vector vNormal = new Vector( m_vVehicleNormal );
		Vector vDiff = new Vector( m_vVehicleTNormal );
		vDiff.Sub( vNormal );
		vDiff.Mul( fAlign );
		vNormal.Add( vDiff );
		if( vNormal.Len2() < 1e-6f ) vNormal.Set( Vector.Up );
		vNormal.Normalize();
		m_vVehicleNormal = vNormal;

		// The asin inputs are cropped because rounding can push the dot product just past ±1.
		m_fCurrVehicleVAngle = (float)Math.asin( MathUtils.crop( vHeading.Dot( m_vVehicleNormal ) * -1.0f, -1.0f, 1.0f ) ) * RAD_TO_DEG;
		m_fCurrVehicleHAngle = (float)Math.asin( MathUtils.crop( vHeadingRight.Dot( m_vVehicleNormal ), -1.0f, 1.0f ) ) * RAD_TO_DEG;
		// a body at rest on flat ground has no angle to report
		if( Math.abs( m_fCurrVehicleVAngle ) < 0.5f ) m_fCurrVehicleVAngle = 0.0f;

		m_vVehiclePosition.Set( vNewPos );
		ApplyOrientation( vHeading );

		Vector vMoved = new Vector( vNewPos );
		vMoved.Sub( vOldPos );
		// Adds up over steps. It is not reset here.
		m_vTempSpeed.Add( vMoved );
		// Measured from the real displacement, so a vehicle held by an obstacle reports near zero
		// even when m_fCurrSpeed does not.
		m_fMoveSpeed = vMoved.Len() / fDt;
		m_fRealSpeed = ( vMoved.Dot( vHeading ) >= 0 ? 1.0f : -1.0f ) * m_fMoveSpeed;
		m_fLastYPos = vNewPos.fY;
	}

	/**
	 * Touch-down: a fall from high enough damages the vehicle.
	 */
	void Land( Vector vPos, float fGround )
	{
		// The fall is measured from the height at take-off down to the landing ground, not from
		// the highest point reached.
		float fFall = m_fFlyStartY - fGround;
		vPos.fY = fGround;
		m_bFlying = false;
		m_bLanding = true;
		m_fLandingTime = 0.0f;
		m_fCurrGravity = 0.0f;
		if( fFall > m_Params._FALL_DAMAGE_HEIGHT_MIN && !m_bPhysicsCalcOnly )
			m_Vehicle.TakeDamage( m_Params._FALL_DAMAGE, EnumDamageType._FALL );
	}

	/**
	 * An obstacle hit while moving: the speed into it is taken away (all of it, or the part along
	 * its normal), the vehicle is pushed back, and a hard hit sounds and damages it.
	 */
	void HandleCollision( ControlObject cObstacle, Vector vPoint, Vector vNormal, Vector vMove )
	{
		if( vNormal == null ) return;
		Vector vN = new Vector( vNormal );
		// Only the horizontal part of the normal counts. A floor-like normal is ignored.
		vN.fY = 0;
		if( vN.Len2() < 1e-6f ) return;
		vN.Normalize();

		Vector vHeading = new Vector( m_vVehicleForward.fX, 0, m_vVehicleForward.fZ );
		if( vHeading.Len2() > 1e-6f ) vHeading.Normalize();
		// The sign flips in reverse, so fDot always measures the direction of travel against the
		// surface.
		float fDot = vHeading.Dot( vN ) * ( m_fCurrSpeed >= 0 ? 1.0f : -1.0f );
		// Moving away from it: nothing to do.
		if( fDot > 0 ) return;

		// At speed 1000 head-on, fDot is -1: impact 1000, and the speed drops to 0. At fDot -0.5
		// the impact is 500 and the speed halves to 500.
		float fImpact = Math.abs( m_fCurrSpeed * fDot );
		if( m_bModifySpeedByCollision )
			m_fCurrSpeed *= ( 1.0f + fDot );
		else
			m_fCurrSpeed = 0.0f;

		// pushed back off the obstacle
		Vector vPush = new Vector( vN );
		// The push is 30% of the impact, with the impact capped at _COLL_COEF_MAX_SPEED.
		vPush.Mul( Math.min( fImpact, m_Params._COLL_COEF_MAX_SPEED ) * 0.3f );
		m_vCollisionVector.Add( vPush );
		// A hit cancels any sideways slide.
		m_vTurningSlide.Set( 0, 0, 0 );

		if( fImpact > m_Params._MIN_SPEED_TO_COLLIDE && !m_bPhysicsCalcOnly )
		{
			if( m_fNowTime - m_fHitSoundTime > m_Params._TIME_BETWEEN_HIT_SOUNDS )
			{
				m_Vehicle.HitSound();
				m_fHitSoundTime = m_fNowTime;
			}
			float fCoeff = ( fImpact > m_Params._MAX_SPEED_TO_SAFE_COLLISION ) ? m_Params._DAMAGE_COEFF_HARD_COLLISION : m_Params._DAMAGE_COEFF_SAFE_COLLISION;
			m_Vehicle.TakeDamage( fImpact * fCoeff, EnumDamageType._COLLISION );
		}
	}

	/**
	 * A step on a network client: the replicated speed and turn rate move the body without the
	 * input (the authority only keeps the state).
	 */
	void NetSimulate( float fDeltaTime, boolean bAuthority )
	{
		if( m_Vehicle == null || fDeltaTime <= 0 ) return;
		m_fFrameTime = fDeltaTime;
		m_fNowTime += fDeltaTime;
		// The authority only advances the time, and its body is not moved here.
		if( bAuthority ) return;
		Move( fDeltaTime );
		UpdateWheels( fDeltaTime );
	}

	/**
	 * A movie moves the vehicle: only the wheels follow its speed and turning.
	 */
	void MovieSimulate( float fSpeed, float fAngleSpeed, float fDeltaTime )
	{
		if( m_Vehicle == null || fDeltaTime <= 0 ) return;
		m_fFrameTime = fDeltaTime;
		m_fNowTime += fDeltaTime;
		m_fCurrSpeed = fSpeed;
		m_fRealSpeed = fSpeed;
		m_fAngleSpeed = fAngleSpeed;
		// the steering that would give this turn rate, scaled for the wheels
		float fAngle = 0.0f;
		if( Math.abs( fSpeed ) > 1.0f )
			fAngle = (float)Math.atan( fAngleSpeed / RAD_TO_DEG * _WHEEL_BASE / Math.abs( fSpeed ) ) * RAD_TO_DEG;
		m_fCurrDirAngle = MathUtils.crop( fAngle * m_fMovieWheelsAngleMult, -m_Params._MAX_TURN_ANGLE, m_Params._MAX_TURN_ANGLE );
		// The movie places the vehicle itself, so the transform is read back rather than computed.
		ReadVehicleTransform();
		UpdateWheels( fDeltaTime );
	}

	/**
	 * Where the body will be drawn fDeltaTime after the last step, the state left unchanged.
	 */
	void AdditionalSimulate( byte iAcc, float fTurn, float fDeltaTime, Vector vRenderPos, Vector vRenderDir, Vector vRenderRight, Vector vRenderUp )
	{
		float fYaw = m_fAngleSpeed * fDeltaTime / RAD_TO_DEG;
		float fCos = (float)Math.cos( fYaw ), fSin = (float)Math.sin( fYaw );
		// Only yaw is predicted. The forward's vertical part and the up vector stay as they were.
		Vector vDir = new Vector( m_vVehicleForward.fX * fCos + m_vVehicleForward.fZ * fSin, m_vVehicleForward.fY,
								  m_vVehicleForward.fZ * fCos - m_vVehicleForward.fX * fSin );
		vDir.Normalize();
		Vector vRight = m_vVehicleNormal.Cross( vDir );
		vRight.Normalize();

		// Extrapolates with the last planned move, push-back included. No field is written.
		Vector vPos = new Vector( m_vMoveDir );
		vPos.Mul( fDeltaTime );
		vPos.Add( m_vVehiclePosition );
		if( !m_bFlying )
		{
			float fGround = GroundHeight( vPos.fX, vPos.fZ ) + _HEIGHT_OVER_GROUND;
			// On the ground the predicted point is only raised to the ground, never lowered.
			if( vPos.fY < fGround ) vPos.fY = fGround;
		}

		if( vRenderPos != null ) vRenderPos.Set( vPos );
		if( vRenderDir != null ) vRenderDir.Set( vDir );
		if( vRenderRight != null ) vRenderRight.Set( vRight );
		if( vRenderUp != null ) vRenderUp.Set( m_vVehicleNormal );
	}

	//______________________________________________________________________________
	// wheels

	void UpdateWheels( float fDt )
	{
		if( m_bPack || m_nWheelCnt == 0 ) return;
		CalculateSprings();
		// Springs move _SPRING_TIME_MOVE_COEF/100 of their 0..1 range per second.
		float fStep = fDt * m_Params._SPRING_TIME_MOVE_COEF / 100.0f;
		for( int i = 0; i < m_nWheelCnt && i < _MAX_WHEELS; i++ )
			m_Springs[i] = Approach( m_Springs[i], m_SpringsNew[i], fStep );
		ShiftUpDownWheels();
		RotateTurnWheels();
		RotateWheels( fDt );
	}

	/**
	 * Spring of each wheel from the ground under its base: 0 compressed, 1 hanging free.
	 */
	protected void CalculateSprings()
	{
		for( int i = 0; i < m_nWheelCnt && i < _MAX_WHEELS; i++ )
		{
			if( m_WheelsBase[i] == -1 ) continue;
			Vector vBase = m_Vehicle.GetElementPos( m_WheelsBase[i] );
			// Gap from the bottom of the wheel to the ground under its base. With 40 of travel, a
			// 10-unit gap gives 0.75, and a 20-unit overlap gives 0.
			float fGap = vBase.fY - _HALF_WHEEL_SIZE - GroundHeight( vBase.fX, vBase.fZ );
			// At least 1, so equal or swapped spring limits never divide by zero or flip the sign.
			float fTravel = Math.max( 1.0f, m_Params._SPRING_MAX - m_Params._SPRING_MIN );
			m_SpringsNew[i] = MathUtils.crop( 0.5f + fGap / fTravel, 0.0f, 1.0f );
		}
	}

	Vector GetWheelBaseLocalPos( int nWheel )
	{
		if( m_WheelsBase[nWheel] == -1 ) return new Vector();
		return m_Vehicle.GetElementLocalPos( m_WheelsBase[nWheel] );
	}

	/**
	 * Each wheel sits under its base, lowered by its spring.
	 */
	void ShiftUpDownWheels()
	{
		if( m_Vehicle == null ) return;
		for( int i = 0; i < m_nWheelCnt && i < _MAX_WHEELS; i++ )
		{
			if( m_Wheels[i] == -1 ) continue;
			Vector vPos = GetWheelBaseLocalPos( i );
			Vector vShift = new Vector( m_vShiftUp );
			// A spring at 0.5 leaves the wheel at its base. At 0 it rises half the travel and at 1
			// it drops half.
			vShift.Mul( ( 0.5f - m_Springs[i] ) * ( m_Params._SPRING_MAX - m_Params._SPRING_MIN ) );
			vPos.Add( vShift );
			vWheelTmp[i] = vPos;
			m_Vehicle.FromUpForwardPosElement( m_Wheels[i], m_vShiftUp, m_vShiftForward, vPos );
		}
	}

	/**
	 * The front wheels turn with the steering, scaled to the visible angle.
	 */
	void RotateTurnWheels()
	{
		// With a max turn of 30 and a visible max of 20, a steering angle of 15 shows as 10.
		float fVisAngle = m_fCurrDirAngle / Math.max( 1.0f, m_Params._MAX_TURN_ANGLE ) * m_Params._MAX_VIS_TURN_ANGLE;
		// Only slots 0 and 1, the front wheels, steer.
		for( int i = 0; i < 2 && i < m_nWheelCnt; i++ )
			if( m_Wheels[i] != -1 )
				m_Vehicle.RotateElement( m_Wheels[i], m_vRotateTurn, fVisAngle );
	}

	/**
	 * Wheels roll by the distance covered.
	 */
	void RotateWheels( float fDt )
	{
		float fRadius = Math.max( 1.0f, _HALF_WHEEL_SIZE );
		// The roll angle is distance over radius. Speed 350 for 0.1 s on a 35 radius rolls 1
		// radian, about 57.3 degrees.
		float fAngle = m_fRealSpeed * fDt / fRadius * RAD_TO_DEG * m_Params._WHEEL_MOVE_SPEED_COEF;
		for( int i = 0; i < m_nWheelCnt && i < _MAX_WHEELS; i++ )
		{
			if( m_Wheels[i] == -1 ) continue;
			// Kept within ±360. In reverse the angle stays negative because of how Java's %
			// handles signs.
			m_WheelsRevolution[i] = ( m_WheelsRevolution[i] + fAngle ) % 360.0f;
			m_Vehicle.RotateElement( m_Wheels[i], m_vRotateRevolution, m_WheelsRevolution[i] );
		}
	}

	/**
	 * Smoke from the wheels (the rear ones only if so set) while sliding or starting hard.
	 */
	void UpdateWheelSmoke()
	{
		if( !bWheelSmokeFX || sWheelSmokeFX == null || m_bFlying ) return;
		boolean bSliding = m_vSlideVector.Len() > m_Params._SLIDE_SMOKE_COEF * 0.1f;
		boolean bStarting = m_fAccelerate != 0 && Math.abs( m_fCurrSpeed ) < m_Params._OUT_OF_TRACK_SPEED;
		if( !bSliding && !bStarting ) return;
		float fInterval = bSliding ? m_Params._TIME_BTW_SMOKES_SLIDE : m_Params._TIME_BTW_SMOKES;
		if( m_fNowTime - m_fLastSmokeTime < fInterval ) return;
		m_fLastSmokeTime = m_fNowTime;
		// Rear-only smoke starts at slot 2, skipping the two front wheels.
		for( int i = bWheelSmokeRearOnly ? 2 : 0; i < m_nWheelCnt && i < _MAX_WHEELS; i++ )
		{
			if( m_Wheels[i] == -1 ) continue;
			Vector vPos = m_Vehicle.GetElementPos( m_Wheels[i] );
			vPos.fY += fWheelSmokeShiftY - _HALF_WHEEL_SIZE;
			m_Vehicle.ExecuteFX( sWheelSmokeFX, vPos );
		}
	}

	//______________________________________________________________________________
	// sounds (PhysicsJeep throttles them itself)

	void PlaySoundBrake()
	{
		if( m_bPhysicsCalcOnly ) return;
		m_Vehicle.BrakeSound();
		m_fBrakePressTime = m_fNowTime;
	}

	void PlaySoundAccel()
	{
		if( m_bPhysicsCalcOnly ) return;
		if( m_fNowTime - m_fAccelPressTime > m_Params._TIME_BETWEEN_ACCEL_SOUNDS )
		{
			m_Vehicle.AccelSound();
			m_fAccelPressTime = m_fNowTime;
		}
	}

	static float Approach( float fValue, float fDest, float fStep )
	{
		// Moves by at most fStep and never passes fDest.
		if( fValue < fDest ) return Math.min( fDest, fValue + fStep );
		if( fValue > fDest ) return Math.max( fDest, fValue - fStep );
		return fValue;
	}

	//______________________________________________________________________________
	// save game

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[PhysicsVehicle.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// Only this class's chunk is read. Otherwise every field keeps its value. The field order
		// must match SGSaveChunk.
		if( cFC.GetID() == 1613 )
		{
			m_Vehicle = (Vehicle)cFC.LoadObjectRef();
			// Loaded into the existing params object.
			m_Params = (VehicleParams)cFC.LoadObject( m_Params, null );
			for( int i = 0; i < _MAX_WHEELS; i++ )
			{
				m_Wheels[i] = cFC.LoadInt();
				m_WheelsBase[i] = cFC.LoadInt();
				m_Springs[i] = cFC.LoadFloat();
				m_SpringsNew[i] = cFC.LoadFloat();
				m_WheelsRevolution[i] = cFC.LoadFloat();
			}
			m_nWheelCnt = cFC.LoadInt();
			m_nWheelBaseCnt = cFC.LoadInt();
			_HALF_WHEEL_SIZE = cFC.LoadFloat();
			_HEIGHT_OVER_GROUND = cFC.LoadFloat();
			sWheelSmokeFX = cFC.LoadString();
			bWheelSmokeFX = cFC.LoadBool();
			bWheelSmokeRearOnly = cFC.LoadBool();
			fWheelSmokeShiftY = cFC.LoadFloat();

			m_fNowTime = cFC.LoadFloat();
			m_fCurrSpeed = cFC.LoadFloat();
			m_fCurrDirAngle = cFC.LoadFloat();
			m_fCurrGravity = cFC.LoadFloat();
			m_fFlyingTime = cFC.LoadFloat();
			m_fFlyStartY = cFC.LoadFloat();
			m_bFlying = cFC.LoadBool();
			m_vVehicleNormal = cFC.LoadVector();
			m_vVehicleTNormal = cFC.LoadVector();
			m_vTurningSlide = cFC.LoadVector();
			m_vCollisionVector = cFC.LoadVector();

			m_bFlyOverWater = cFC.LoadBool();
			m_bMotorLikeAlign = cFC.LoadBool();
			m_bModifySpeedByCollision = cFC.LoadBool();
			m_bPack = cFC.LoadBool();
			m_fMovieWheelsAngleMult = cFC.LoadFloat();
			m_fMinDirAngleSlide = cFC.LoadFloat();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[PhysicsVehicle.SGSaveChunk]\n" );
		FileChunk cFC = GameObject.NewChunk( 1613, cFCParent );
		cFC.SaveObjectRef( m_Vehicle );
		cFC.SaveObject( m_Params );
		for( int i = 0; i < _MAX_WHEELS; i++ )
		{
			cFC.SaveInt( m_Wheels[i] );
			cFC.SaveInt( m_WheelsBase[i] );
			cFC.SaveFloat( m_Springs[i] );
			cFC.SaveFloat( m_SpringsNew[i] );
			cFC.SaveFloat( m_WheelsRevolution[i] );
		}
		cFC.SaveInt( m_nWheelCnt );
		cFC.SaveInt( m_nWheelBaseCnt );
		cFC.SaveFloat( _HALF_WHEEL_SIZE );
		cFC.SaveFloat( _HEIGHT_OVER_GROUND );
		cFC.SaveString( sWheelSmokeFX );
		cFC.SaveBool( bWheelSmokeFX );
		cFC.SaveBool( bWheelSmokeRearOnly );
		cFC.SaveFloat( fWheelSmokeShiftY );

		cFC.SaveFloat( m_fNowTime );
		cFC.SaveFloat( m_fCurrSpeed );
		cFC.SaveFloat( m_fCurrDirAngle );
		cFC.SaveFloat( m_fCurrGravity );
		cFC.SaveFloat( m_fFlyingTime );
		cFC.SaveFloat( m_fFlyStartY );
		cFC.SaveBool( m_bFlying );
		cFC.SaveVector( m_vVehicleNormal );
		cFC.SaveVector( m_vVehicleTNormal );
		cFC.SaveVector( m_vTurningSlide );
		cFC.SaveVector( m_vCollisionVector );

		cFC.SaveBool( m_bFlyOverWater );
		cFC.SaveBool( m_bMotorLikeAlign );
		cFC.SaveBool( m_bModifySpeedByCollision );
		cFC.SaveBool( m_bPack );
		cFC.SaveFloat( m_fMovieWheelsAngleMult );
		cFC.SaveFloat( m_fMinDirAngleSlide );
		cFC.delete();
	}

	/**
	 * The rest of the state is taken again from the vehicle's loaded transform.
	 */
	public void SGUpdate()
	{
		FileChunk.Log( "[PhysicsVehicle.SGUpdate]\n" );
		if( m_Params != null ) m_Params.SGUpdate();
		// Guards against nulls in the loaded vectors before the next physics step uses them.
		if( m_vVehicleNormal == null ) m_vVehicleNormal = new Vector( Vector.Up );
		if( m_vVehicleTNormal == null ) m_vVehicleTNormal = new Vector( Vector.Up );
		if( m_vTurningSlide == null ) m_vTurningSlide = new Vector();
		if( m_vCollisionVector == null ) m_vCollisionVector = new Vector();
		for( int i = 0; i < _MAX_WHEELS; i++ )
			if( vWheelTmp[i] == null ) vWheelTmp[i] = new Vector();
		if( m_Vehicle != null )
		{
			// Position and heading come from the vehicle, but the saved normal is kept.
			m_vVehiclePosition = m_Vehicle.GetPosition();
			m_vVehicleForward = m_Vehicle.GetForwardVector();
			m_vVehicleRight = m_Vehicle.GetRightVector();
			m_vVehicleTForward = new Vector( m_vVehicleForward );
			m_fLastYPos = m_vVehiclePosition.fY;
		}
	}
}
