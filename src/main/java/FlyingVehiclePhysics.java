/**
 * Flight of a FlyingVehicle, stepped in grains of _MIN_PHYSICS_UPDATE_GRAIN: it turns toward the
 * current destination point at a limited, accelerated turn rate, speeds up or slows down, climbs or
 * descends toward the point's height, and tilts the body with the speed and the turn. States:
 * IdleState (hovering), GotoPointState (flying through m_vDestPoints), StartState (vertical take-off
 * or landing, turned to the landing direction, burning the actors under the engines).
 */
public class FlyingVehiclePhysics extends GameObject
{
	// tunables (Huey and the network version change them)
	float _MIN_PHYSICS_UPDATE_GRAIN	= 0.02f;
	float _MAX_FW_SPEED				= 2000.0f;		// units per second
	float _FW_ACCEL					= 600.0f;		// forward acceleration
	float _MAX_TURN_SPEED			= 90.0f;		// degrees per second
	float _ACCEL_TURN				= 60.0f;		// degrees per second squared
	float _MAX_HORIZ_ANGLE			= 30.0f;		// bank at full turn rate
	float _MAX_VERT_ANGLE			= 15.0f;		// nose down at full speed
	float _DEG_PRECISION			= 5.0f;			// on course within this angle
	float _MIN_HEIGHT_OVER_GROUND	= 300.0f;		// kept while flying
	float _UP_DOWN_PRECISION		= 20.0f;		// at the height within this distance

	int _NO_TURN		= 0;
	int _TURN_LEFT		= -1;
	int _TURN_RIGHT		= 1;

	FlyingVehicle	m_Owner = null;
	boolean			m_bPreciseMoving = false;		// slows down to reach each point exactly

	float			m_fLastT = 0.0f;
	float			m_fCurrSpeed = 0.0f;
	float			m_fCurrTurnSpeed = 0.0f;
	float			m_fCurrUpDownSpeed = 0.0f;
	float			m_fDestSpeed = 0.0f;
	float			m_fDestRadius = 500.0f;
	float			m_fUpDownSpeed = 500.0f;		// vertical speed limit
	float			m_fUpDownAccel = 500.0f;
	float			m_fDestY = 0.0f;
	int				m_iUpDownFlag = 0;				// 1 climb, -1 descend, 0 hold
	int				m_iTurnFlag = 0;

	Vector			m_vVehiclePos = new Vector();
	Vector			m_vVehicleForward = new Vector( Vector.Forward );
	Vector[]		m_vDestPoints = null;
	int				m_iCurrPoint = 0;

	boolean			bSetLandingAngle = false;		// StartState turns to m_vLandingDir first
	Vector			m_vLandingDir = null;
	boolean			m_bVerticalMove = false;		// StartState: climbing or landing to m_fDestY
	float			m_fLastFryTime = 0.0f;

	public void OnCreate()
	{
		bSG = false;
	}

	/**
	 * Binds to its vehicle, at the vehicle's place and heading.
	 */
	void InitPhysics( FlyingVehicle owner )
	{
		m_Owner = owner;
		m_vVehiclePos = owner.GetPosition();
		// The heading is kept flat (no Y part) and of unit length; all turning and moving below
		// works on this flat vector.
		m_vVehicleForward = FlatForward( owner.GetForwardVector() );
		m_fLastT = GetTime();
	}

	void ActivatePhysics()
	{
		m_fLastT = GetTime();
		if( m_Owner != null )
		{
			m_vVehiclePos = m_Owner.GetPosition();
			m_vVehicleForward = FlatForward( m_Owner.GetForwardVector() );
		}
		ActivateOnModule();
	}

	void DeactivatePhysics()
	{
		DeactivateOnModuleAlways();
	}

	static Vector FlatForward( Vector vForward )
	{
		Vector v = new Vector( vForward.fX, 0.0f, vForward.fZ );
		// A vector pointing straight up or down has no flat part, so it falls back to
		// Vector.Forward and Normalize never gets a zero vector.
		if( v.Len2() < 1e-6f ) v.Set( Vector.Forward );
		v.Normalize();
		return v;
	}

	//----------------------------------------------------------------------
	// orders

	/**
	 * Flies through the points at fSpeed; a point counts as reached within fRadius.
	 */
	void GoToPoints( Vector[] aPoints, float fSpeed, float fRadius )
	{
		m_vDestPoints = aPoints;
		m_iCurrPoint = 0;
		// The speed is capped at _MAX_FW_SPEED.
		m_fDestSpeed = Math.min( fSpeed, _MAX_FW_SPEED );
		m_fDestRadius = fRadius;
		m_bVerticalMove = false;
		bSetLandingAngle = false;
		SetState( "GotoPointState" );
	}

	/**
	 * Straight up or down to fDestY (take-off or landing), turning first to vLandingDir when given.
	 */
	void StartVertical( float fDestY, float fSpeed, float fAccel, Vector vLandingDir )
	{
		m_fDestY = fDestY;
		m_fUpDownSpeed = fSpeed;
		m_fUpDownAccel = fAccel;
		m_fDestSpeed = 0.0f;
		m_vDestPoints = null;
		m_bVerticalMove = true;
		m_vLandingDir = ( vLandingDir != null ) ? FlatForward( vLandingDir ) : null;
		bSetLandingAngle = ( m_vLandingDir != null );
		// This reads the owner's position, so InitPhysics must have bound an owner first.
		Physics_MakeUpDownDecision( m_Owner.GetPosition(), fDestY );
		SetState( "StartState" );
	}

	//----------------------------------------------------------------------
	// decisions

	/**
	 * Signed angle (degrees, + to the right) from the heading to the landing direction while
	 * turning for landing, else to the current destination point.
	 */
	float Physics_CalcAngle()
	{
		Vector vDir;
		if( bSetLandingAngle && m_vLandingDir != null )
			vDir = new Vector( m_vLandingDir );
		else if( m_vDestPoints != null && m_iCurrPoint < m_vDestPoints.length )
		{
			vDir = new Vector( m_vDestPoints[m_iCurrPoint] );
			vDir.Sub( m_vVehiclePos );
		}
		else
			return 0.0f;
		vDir.fY = 0.0f;
		// A target straight above or below has no flat direction and counts as dead ahead.
		if( vDir.Len2() < 1e-6f ) return 0.0f;
		vDir.Normalize();
		Vector vForward = FlatForward( m_vVehicleForward );
		// Rounding can push the dot product just past ±1, where acos gives NaN. The crop keeps it
		// inside.
		float fCos = MathUtils.crop( vForward.Dot( vDir ), -1.0f, 1.0f );
		float fAngle = (float)Math.toDegrees( Math.acos( fCos ) );
		// right of the heading when the cross product points down
		float fCrossY = vForward.fZ * vDir.fX - vForward.fX * vDir.fZ;
		// With forward (0,0,1) and vDir (1,0,0) the cross term is 1, so +X counts as right, the
		// same way UpdateOneStep turns for a positive rate.
		return fCrossY >= 0 ? fAngle : -fAngle;
	}

	void Physics_MakeUpTurnDecision( float fPrecision )
	{
		float fAngle = Physics_CalcAngle();
		// Inside fPrecision degrees the vehicle counts as on course and stops turning.
		if( Math.abs( fAngle ) < fPrecision )
			m_iTurnFlag = _NO_TURN;
		else
			m_iTurnFlag = ( fAngle > 0 ) ? _TURN_RIGHT : _TURN_LEFT;
	}

	/**
	 * Climb, descend or hold toward destY.
	 */
	void Physics_MakeUpDownDecision( Vector vPos, float fDestY )
	{
		m_fDestY = fDestY;
		// The ±_UP_DOWN_PRECISION (20) dead band stops it from hunting up and down around the
		// height.
		if( fDestY > vPos.fY + _UP_DOWN_PRECISION ) m_iUpDownFlag = 1;
		else if( fDestY < vPos.fY - _UP_DOWN_PRECISION ) m_iUpDownFlag = -1;
		else m_iUpDownFlag = 0;
	}

	/**
	 * Next point when the current one is reached; the speed drops for sharp turns and, when moving
	 * precisely, near the last point.
	 */
	void CheckMoveDecision()
	{
		if( m_vDestPoints == null || m_iCurrPoint >= m_vDestPoints.length ) return;

		Vector vTo = new Vector( m_vDestPoints[m_iCurrPoint] );
		vTo.Sub( m_vVehiclePos );
		vTo.fY = 0.0f;
		float fDist = vTo.Len();
		if( fDist < m_fDestRadius )
		{
			int iReached = m_iCurrPoint;
			m_iCurrPoint++;
			if( m_iCurrPoint >= m_vDestPoints.length )
			{
				m_fDestSpeed = 0.0f;
				// After the last point the index stays on it, so GotoPointState can still read
				// that point's height.
				m_iCurrPoint = m_vDestPoints.length - 1;
				// The owner hears the reached point first, then the end of the route. Either call
				// may change the state, which GotoPointState checks.
				m_Owner.OnDestinationPos( iReached );
				m_Owner.OnDestinationPos();
				return;
			}
			m_Owner.OnDestinationPos( iReached );
		}

		float fAngle = Math.abs( Physics_CalcAngle() );
		float fSpeedMult = 1.0f;
		// The speed drops for sharp turns: to 20% above 90°, to half above 30°.
		if( fAngle > 90.0f ) fSpeedMult = 0.2f;
		else if( fAngle > 30.0f ) fSpeedMult = 0.5f;
		if( m_bPreciseMoving && m_iCurrPoint == m_vDestPoints.length - 1 )
			fSpeedMult = Math.min( fSpeedMult, MathUtils.crop( fDist / ( m_fDestRadius * 4.0f ), 0.1f, 1.0f ) );
		// This only ever lowers the current speed. It allows one grain of acceleration (600 × 0.02
		// = 12) above the target, so the next Approach can still reach it.
		m_fCurrSpeed = Math.min( m_fCurrSpeed, Math.max( m_fDestSpeed * fSpeedMult, 0.0f ) + _FW_ACCEL * _MIN_PHYSICS_UPDATE_GRAIN );
	}

	/**
	 * Burns the actors under the engines at the owner's frying interval.
	 */
	void FryingActors()
	{
		float fTime = GetTime();
		// The first burn comes as soon as GetTime reaches the owner's interval, since
		// m_fLastFryTime starts at 0.
		if( fTime - m_fLastFryTime < m_Owner.m_fActorFryingUpdateTime ) return;
		m_fLastFryTime = fTime;
		m_Owner.FryActors();
	}

	//----------------------------------------------------------------------
	// steps

	/**
	 * One step: turn rate, forward speed and vertical speed toward their targets, then the move.
	 */
	void UpdateOneStep( float fDt )
	{
		// turn: accelerate toward the full rate, but never past the remaining angle
		float fAngle = Physics_CalcAngle();
		float fDestTurn = m_iTurnFlag * _MAX_TURN_SPEED;
		if( m_iTurnFlag != _NO_TURN )
		{
			// Capped so one step turns no further than the remaining angle: 3° left with a 0.02 s
			// step allows 150°/s. The 1e-3 floor avoids dividing by zero.
			float fMaxForAngle = Math.abs( fAngle ) / Math.max( fDt, 1e-3f );
			fDestTurn = MathUtils.crop( fDestTurn, -fMaxForAngle, fMaxForAngle );
		}
		// The rate changes by 4 × _ACCEL_TURN = 240°/s², reaching the full 90°/s in 0.375 s.
		m_fCurrTurnSpeed = Approach( m_fCurrTurnSpeed, fDestTurn, _ACCEL_TURN * fDt * 4.0f );
		float fYaw = (float)Math.toRadians( m_fCurrTurnSpeed * fDt );
		float fCos = (float)Math.cos( fYaw ), fSin = (float)Math.sin( fYaw );
		Vector vForward = FlatForward( m_vVehicleForward );
		// This rotates about Y. A positive rate swings +Z toward +X, the side Physics_CalcAngle
		// calls positive.
		m_vVehicleForward = new Vector( vForward.fX * fCos + vForward.fZ * fSin, 0.0f, vForward.fZ * fCos - vForward.fX * fSin );
		m_vVehicleForward.Normalize();

		// forward speed
		m_fCurrSpeed = Approach( m_fCurrSpeed, m_fDestSpeed, _FW_ACCEL * fDt );

		// vertical speed, slowing down near the height
		float fDestUpDown = m_iUpDownFlag * m_fUpDownSpeed;
		float fLeft = Math.abs( m_fDestY - m_vVehiclePos.fY );
		// sqrt(2·a·d) is the speed from which braking at m_fUpDownAccel stops exactly at the
		// height: accel 500 with 100 left gives about 316.
		float fBrakeSpeed = (float)Math.sqrt( 2.0f * m_fUpDownAccel * fLeft );
		fDestUpDown = MathUtils.crop( fDestUpDown, -fBrakeSpeed, fBrakeSpeed );
		m_fCurrUpDownSpeed = Approach( m_fCurrUpDownSpeed, fDestUpDown, m_fUpDownAccel * fDt );

		// move
		Vector vStep = new Vector( m_vVehicleForward );
		vStep.Mul( m_fCurrSpeed * fDt );
		vStep.fY = m_fCurrUpDownSpeed * fDt;
		m_vVehiclePos.Add( vStep );

		// at the height
		if( ( m_iUpDownFlag > 0 && m_vVehiclePos.fY >= m_fDestY ) || ( m_iUpDownFlag < 0 && m_vVehiclePos.fY <= m_fDestY ) )
		{
			// Snapping removes the last step's overshoot, and clearing the flag ends the climb or
			// descent.
			m_vVehiclePos.fY = m_fDestY;
			m_fCurrUpDownSpeed = 0.0f;
			m_iUpDownFlag = 0;
		}

		// no flying into the ground, except when coming down on purpose
		if( !m_bVerticalMove && !m_Owner.bDead )
		{
			// Ground clearance is skipped during take-off or landing and for a dead owner.
			float fMinY = m_Owner.TerrainHeight( m_vVehiclePos.fX, m_vVehiclePos.fZ ) + _MIN_HEIGHT_OVER_GROUND;
			if( m_vVehiclePos.fY < fMinY ) m_vVehiclePos.fY = fMinY;
		}

		// A vertical move ends only once the height is reached and the landing turn is done.
		if( m_bVerticalMove && m_iUpDownFlag == 0 && !bSetLandingAngle )
			VerticalMoveDone();
	}

	/**
	 * The take-off or landing is over: the owner is told which.
	 */
	void VerticalMoveDone()
	{
		m_bVerticalMove = false;
		m_fCurrUpDownSpeed = 0.0f;
		float fGround = m_Owner.TerrainHeight( m_vVehiclePos.fX, m_vVehiclePos.fZ );
		// A destination within _MIN_HEIGHT_OVER_GROUND of the ground counts as a landing; anything
		// higher counts as a take-off.
		if( m_fDestY <= fGround + _MIN_HEIGHT_OVER_GROUND )
			m_Owner.VehicleLanded( GetTime() );
		else
			m_Owner.VehicleStarted( GetTime() );
	}

	/**
	 * All whole grains since the last update, then the body's place, tilt and speed.
	 */
	public void UpdatePhysics()
	{
		if( m_Owner == null ) return;
		float fTimeNow = GetTime();
		// The owner's position is read back every update, so moves made to the owner elsewhere are
		// picked up.
		m_vVehiclePos = m_Owner.GetPosition();
		int nSteps = 0;
		// At most 100 grains (2 s at 0.02) run per update.
		while( fTimeNow - m_fLastT >= _MIN_PHYSICS_UPDATE_GRAIN && nSteps < 100 )
		{
			UpdateOneStep( _MIN_PHYSICS_UPDATE_GRAIN );
			m_fLastT += _MIN_PHYSICS_UPDATE_GRAIN;
			nSteps++;
		}
		// a long pause is not caught up
		if( nSteps == 100 ) m_fLastT = fTimeNow;
		ApplyToOwner();
	}

	/**
	 * Nose down with the speed, banked into the turn.
	 */
	void ApplyToOwner()
	{
		// The nose goes down in proportion to speed: 1000 of 2000 gives 7.5°.
		float fPitch = (float)Math.toRadians( Math.min( 1.0f, m_fCurrSpeed / _MAX_FW_SPEED ) * _MAX_VERT_ANGLE );
		// The bank follows the turn rate: the full ±90°/s gives ±30°.
		float fBank = (float)Math.toRadians( MathUtils.crop( m_fCurrTurnSpeed / _MAX_TURN_SPEED, -1.0f, 1.0f ) * _MAX_HORIZ_ANGLE );
		Vector vRight = Vector.Up.Cross( m_vVehicleForward );
		vRight.Normalize();

		Vector vUp = new Vector( Vector.Up );
		Vector vTilt = new Vector( m_vVehicleForward );
		vTilt.Mul( (float)Math.sin( fPitch ) );
		vUp.Add( vTilt );
		Vector vBank = new Vector( vRight );
		vBank.Mul( (float)Math.sin( fBank ) );
		vUp.Add( vBank );
		vUp.Normalize();

		m_Owner.FromUpForwardPos( vUp, m_vVehicleForward, m_vVehiclePos );

		Vector vSpeed = new Vector( m_vVehicleForward );
		vSpeed.Mul( m_fCurrSpeed );
		vSpeed.fY = m_fCurrUpDownSpeed;
		m_Owner.SetSpeed( vSpeed );
	}

	static float Approach( float fValue, float fDest, float fStep )
	{
		// Moves by at most fStep and never passes fDest.
		if( fValue < fDest ) return Math.min( fDest, fValue + fStep );
		if( fValue > fDest ) return Math.max( fDest, fValue - fStep );
		return fValue;
	}

	//----------------------------------------------------------------------
	// states

	/**
	 * Hovering: the time is kept so the next state starts from now.
	 */
	public class IdleState extends State
	{
		public void OnEnter()
		{
			m_fCurrSpeed = 0.0f;
			m_fCurrTurnSpeed = 0.0f;
			m_fCurrUpDownSpeed = 0.0f;
			m_iTurnFlag = _NO_TURN;
		}

		public void OnFrame()
		{
			// Keeping m_fLastT at now means the time spent idle is not run as grains later.
			m_fLastT = GetTime();
		}
	}

	public class GotoPointState extends State
	{
		public void OnEnter()
		{
			m_fLastT = GetTime();
		}

		public void OnFrame()
		{
			if( m_vDestPoints == null || m_Owner == null ) return;
			Physics_MakeUpTurnDecision( _DEG_PRECISION );
			CheckMoveDecision();
			// OnDestinationPos may have left this state
			if( CurrentState != this ) return;
			// The target height follows the current point's Y.
			Physics_MakeUpDownDecision( m_Owner.GetPosition(), m_vDestPoints[ m_iCurrPoint ].fY );
			UpdatePhysics();
		}
	}

	public class StartState extends State
	{
		public void OnEnter()
		{
			m_fLastT = GetTime();
		}

		public void OnFrame()
		{
			if( m_Owner == null ) return;
			if( bSetLandingAngle )
			{
				// The landing turn aims within 1°, tighter than _DEG_PRECISION.
				Physics_MakeUpTurnDecision( 1 );
				// The landing turn stops once the heading is within 1 degree.
				if( Math.abs( Physics_CalcAngle() ) < 1.0f )
				{
					bSetLandingAngle = false;
					m_iTurnFlag = _NO_TURN;
				}
			}
			// Actors are burned during the whole take-off or landing, turn included.
			FryingActors();
			UpdatePhysics();
		}
	}

	//----------------------------------------------------------------------
	// save game

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[FlyingVehiclePhysics.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// With any chunk ID other than 1657, every field keeps its value. The load order must
		// match SGSaveChunk.
		if( cFC.GetID() == 1657 )
		{
			super.SGLoadChunk( cFC );
			m_Owner = (FlyingVehicle)cFC.LoadObjectRef();
			m_bPreciseMoving = cFC.LoadBool();
			m_fLastT = cFC.LoadFloat();
			m_fCurrSpeed = cFC.LoadFloat();
			m_fCurrTurnSpeed = cFC.LoadFloat();
			m_fCurrUpDownSpeed = cFC.LoadFloat();
			m_fDestSpeed = cFC.LoadFloat();
			m_fDestRadius = cFC.LoadFloat();
			m_fUpDownSpeed = cFC.LoadFloat();
			m_fUpDownAccel = cFC.LoadFloat();
			m_fDestY = cFC.LoadFloat();
			m_iUpDownFlag = cFC.LoadInt();
			m_iTurnFlag = cFC.LoadInt();
			int nPoints = cFC.LoadInt();
			// A count of -1 marks a null point array.
			if( nPoints >= 0 )
			{
				m_vDestPoints = new Vector[nPoints];
				for( int i = 0; i < nPoints; i++ ) m_vDestPoints[i] = cFC.LoadVector();
			}
			else
				m_vDestPoints = null;
			m_iCurrPoint = cFC.LoadInt();
			bSetLandingAngle = cFC.LoadBool();
			m_vLandingDir = cFC.LoadVector();
			m_bVerticalMove = cFC.LoadBool();
			// Of the tunables, only the three turn values are saved.
			_MAX_TURN_SPEED = cFC.LoadFloat();
			_MAX_HORIZ_ANGLE = cFC.LoadFloat();
			_ACCEL_TURN = cFC.LoadFloat();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[FlyingVehiclePhysics.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1657, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveObjectRef( m_Owner );
		cFC.SaveBool( m_bPreciseMoving );
		cFC.SaveFloat( m_fLastT );
		cFC.SaveFloat( m_fCurrSpeed );
		cFC.SaveFloat( m_fCurrTurnSpeed );
		cFC.SaveFloat( m_fCurrUpDownSpeed );
		cFC.SaveFloat( m_fDestSpeed );
		cFC.SaveFloat( m_fDestRadius );
		cFC.SaveFloat( m_fUpDownSpeed );
		cFC.SaveFloat( m_fUpDownAccel );
		cFC.SaveFloat( m_fDestY );
		cFC.SaveInt( m_iUpDownFlag );
		cFC.SaveInt( m_iTurnFlag );
		cFC.SaveInt( m_vDestPoints != null ? m_vDestPoints.length : -1 );
		if( m_vDestPoints != null )
			for( int i = 0; i < m_vDestPoints.length; i++ ) cFC.SaveVector( m_vDestPoints[i] );
		cFC.SaveInt( m_iCurrPoint );
		cFC.SaveBool( bSetLandingAngle );
		cFC.SaveVector( m_vLandingDir );
		cFC.SaveBool( m_bVerticalMove );
		cFC.SaveFloat( _MAX_TURN_SPEED );
		cFC.SaveFloat( _MAX_HORIZ_ANGLE );
		cFC.SaveFloat( _ACCEL_TURN );
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log( "[FlyingVehiclePhysics.SGUpdate]\n" );
		super.SGUpdate();
		// The clock restarts at now so the saved time is not replayed as grains, and the place and
		// heading come from the owner.
		m_fLastT = GetTime();
		if( m_Owner != null )
		{
			m_vVehiclePos = m_Owner.GetPosition();
			m_vVehicleForward = FlatForward( m_Owner.GetForwardVector() );
		}
	}
}
