/**
 * Troop transporter that flies its editor route: from cWaypoint on, each waypoint's motion type is
 * run on it once the waypoint's enter condition holds (take-off, fly to, land, appear), then the
 * waypoint's action chain, then the next waypoint. It lowers its landing gear to land, burns its
 * engines' exhaust while airborne, and on destruction blows up, shakes the cameras near it and
 * leaves smoke.
 */
public class FlyingTransporter extends FlyingVehicle
{
	// editor
	public Waypoint		cWaypoint = null;					// first waypoint of the route

	// effects of destruction (Huey sets them)
	public float		fBlowUpShakeStrength = 0.0f;
	public float		fBlowUpShakeDistMin = 0.0f;
	public float		fBlowUpShakeDistMax = 0.0f;
	String				_VEHICLE_SMOKE = "SmokeFlyingVehicle";
	String				_VEHICLE_BLOW_FX = "FXBlowBarrel";

	// landing gear
	String				sForwardWheel = null;
	String				sBackwardRightWheel = null;
	String				sBackwardLeftWheel = null;
	String				sShowWheelsAnim = null;
	String				sHideWheelsAnim = null;
	int					m_iForwardWheel = -1;
	int					m_iBackwardRightWheel = -1;
	int					m_iBackwardLeftWheel = -1;

	// doors and engines
	int					m_iDoorElem = -1;
	int					m_iEngine1Elem = -1;
	int					m_iEngine2Elem = -1;
	static final int	_ENGINE_EXHAUST_NUM = 4;
	int[]				m_EnginesExhaust = new int[_ENGINE_EXHAUST_NUM];
	String				sEnginesExhaust = "FXFlyingEngine";
	float				_UPDATE_ENGINE_TIME = 0.1f;

	// route
	Waypoint			m_CurrWaypoint = null;
	IAIActivity			m_CurrActivity = null;
	boolean				m_bPerformCurrActivity = false;
	boolean				m_bLandAfterMove = false;			// EditorLand first flies over the spot
	mt_Land				m_LandData = null;
	/**
	 * Starts true: the transporter begins on the ground, so its first fly order takes off.
	 */
	boolean				m_bLanded = true;

	/**
	 * These stay 0 until OnCreate registers them.
	 */
	int METHOD_CheckCurrWaypointCnd = 0;
	int METHOD_WaitingForAppear = 0;

	public void OnCreate()
	{
		// Registered first, so the ids are valid before anything below schedules them.
		METHOD_CheckCurrWaypointCnd = RegisterCallMethod( "CheckCurrWaypointCnd" );
		METHOD_WaitingForAppear = RegisterCallMethod( "WaitingForAppear" );

		super.OnCreate();

		SetDoors();
		SetEngines();
		SetWheels();

		// The route starts once the first waypoint's condition holds.
		if( cWaypoint != null )
			CallMethodIn( "ServeNextWaypointActivity", 0.0f );
	}

	//----------------------------------------------------------------------
	// parts

	/**
	 * Landing gear elements from their names (subclasses set the names first).
	 */
	void SetWheels()
	{
		// A null name leaves the element at -1, and PlayWheelsAnim then skips that wheel.
		m_iForwardWheel = ( sForwardWheel != null ) ? GetElementID( sForwardWheel ) : -1;
		m_iBackwardRightWheel = ( sBackwardRightWheel != null ) ? GetElementID( sBackwardRightWheel ) : -1;
		m_iBackwardLeftWheel = ( sBackwardLeftWheel != null ) ? GetElementID( sBackwardLeftWheel ) : -1;
	}

	void SetDoors()
	{
		m_iDoorElem = GetElementID( "Door" );
	}

	void SetEngines()
	{
		m_iEngine1Elem = GetElementID( "Engine01" );
		m_iEngine2Elem = GetElementID( "Engine02" );
		// The exhaust points are Engine01..Engine04, so the first two are also the engine
		// elements. Ids below 0 are skipped by BurnEngines.
		for( int i = 0; i < _ENGINE_EXHAUST_NUM; i++ )
			m_EnginesExhaust[i] = GetElementID( "Engine0" + ( i + 1 ) );
	}

	void ShowWheels()
	{
		PlayWheelsAnim( sShowWheelsAnim );
	}

	void HideWheels()
	{
		PlayWheelsAnim( sHideWheelsAnim );
	}

	void PlayWheelsAnim( String sAnim )
	{
		if( sAnim == null ) return;
		if( m_iForwardWheel != -1 ) PlayAnim( sForwardWheel, sAnim, 1 );
		if( m_iBackwardRightWheel != -1 ) PlayAnim( sBackwardRightWheel, sAnim, 1 );
		if( m_iBackwardLeftWheel != -1 ) PlayAnim( sBackwardLeftWheel, sAnim, 1 );
	}

	/**
	 * The exhaust of every engine, repeated every _UPDATE_ENGINE_TIME while flying.
	 */
	void BurnEngines()
	{
		for( int i = 0; i < _ENGINE_EXHAUST_NUM; i++ )
			if( m_EnginesExhaust[i] >= 0 && sEnginesExhaust != null )
				ExecuteFX( this, m_EnginesExhaust[i], sEnginesExhaust, new Vector() );
	}

	void TurnEngines( boolean bOn )
	{
		// Cancelled first, so a repeated call replaces the schedule instead of adding a second
		// one.
		DisableCallMethod( "BurnEngines" );
		if( bOn )
			CallMethodEvery( "BurnEngines", _UPDATE_ENGINE_TIME );
	}

	//----------------------------------------------------------------------
	// route

	/**
	 * Takes the next activity: the first waypoint's motion, then the next waypoint's; the action
	 * chain of a waypoint runs as its activity starts.
	 */
	public void ServeNextWaypointActivity()
	{
		// Drops any pending deferred call, so a waypoint is not advanced twice.
		DisableCallMethod( "ServeNextWaypointActivity" );
		if( m_CurrActivity != null ) m_CurrActivity.StopActivity( this );
		m_bPerformCurrActivity = false;

		// A null current waypoint means the route has not started. The end of the chain or death
		// stops the polling.
		m_CurrWaypoint = ( m_CurrWaypoint == null ) ? cWaypoint : m_CurrWaypoint.cNext;
		if( m_CurrWaypoint == null || bDead )
		{
			m_CurrActivity = null;
			DisableCallMethod( METHOD_CheckCurrWaypointCnd );
			return;
		}
		// A motion that is not an IAIActivity leaves null, so this waypoint only runs its actions.
		m_CurrActivity = ( m_CurrWaypoint.cMotion instanceof IAIActivity ) ? (IAIActivity)m_CurrWaypoint.cMotion : null;

		CallMethodEvery( METHOD_CheckCurrWaypointCnd, 0.1f );
		// Checked at once as well, so a condition that already holds starts without waiting 0.1 s.
		CheckCurrWaypointCnd();
	}

	/**
	 * Starts the current waypoint's activity once its enter condition holds; a waypoint without a
	 * motion only runs its actions.
	 */
	public void CheckCurrWaypointCnd()
	{
		if( m_CurrWaypoint == null || bDead )
		{
			DisableCallMethod( METHOD_CheckCurrWaypointCnd );
			return;
		}
		// Keeps a running activity from being started a second time.
		if( m_bPerformCurrActivity ) return;
		if( m_CurrWaypoint.cEnterCondition != null && !m_CurrWaypoint.cEnterCondition.Evaluate() ) return;

		// Polling stops and the flag is set before the actions run, so a check during them returns
		// early. Waypoints without a motion chain straight into the next one.
		DisableCallMethod( METHOD_CheckCurrWaypointCnd );
		m_bPerformCurrActivity = true;
		InvokeActionChain( m_CurrWaypoint.aActions );
		if( m_CurrActivity != null )
			m_CurrActivity.StartActivity( this );
		else
			ServeNextWaypointActivity();
	}

	/**
	 * A hidden transporter waits here for its appear waypoint.
	 */
	public void WaitingForAppear()
	{
		// Once the vehicle is active, this polling ends.
		if( m_bVehicleActive )
		{
			DisableCallMethod( METHOD_WaitingForAppear );
			return;
		}
		CheckCurrWaypointCnd();
	}

	/**
	 * The activity is over: on to the next waypoint.
	 */
	void ActivityEnded()
	{
		// Deferred rather than called directly, so the stop and restart in
		// ServeNextWaypointActivity run after the reporting callback returns.
		CallMethodIn( "ServeNextWaypointActivity", 0.0f );
	}

	//----------------------------------------------------------------------
	// editor activities

	/**
	 * Flies to the waypoint at the motion's speed; reached within its radius.
	 */
	public void EditorMoveTo( mt_Fly motion )
	{
		m_bLandAfterMove = false;
		// When standing, it takes off on the way instead of climbing vertically first.
		if( m_bLanded ) TakeOffFirst();
		m_Physics.GoToPoints( new Vector[] { m_CurrWaypoint.GetPosition() }, motion.fSpeed, motion.fRadius );
		m_Physics.ActivatePhysics();
	}

	/**
	 * Lands on the waypoint: over the spot first, then straight down, turned to the direction
	 * object when one is given.
	 */
	public void EditorLand( mt_Land motion )
	{
		m_LandData = motion;
		Vector vSpot = m_CurrWaypoint.GetPosition();
		Vector vPos = GetPosition();
		// Horizontal distance squared, with Y ignored. A spot 120 away on X gives 14400, which is
		// over 10000, so the transporter first flies over it.
		float fDist2 = ( vSpot.fX - vPos.fX ) * ( vSpot.fX - vPos.fX ) + ( vSpot.fZ - vPos.fZ ) * ( vSpot.fZ - vPos.fZ );
		if( fDist2 > 100.0f * 100.0f )
		{
			m_bLandAfterMove = true;
			// Keeps the current height, so the approach is level and the descent is straight down.
			vSpot.fY = vPos.fY;
			m_Physics.GoToPoints( new Vector[] { vSpot }, m_Physics._MAX_FW_SPEED * 0.5f, 100.0f );
			m_Physics.m_bPreciseMoving = true;
			m_Physics.ActivatePhysics();
		}
		else
			StartLanding();
	}

	void StartLanding()
	{
		m_bLandAfterMove = false;
		m_bLanding = true;
		ShowWheels();
		Vector vSpot = m_CurrWaypoint.GetPosition();
		// Never below the terrain: a waypoint under the ground lands on the terrain height.
		float fGround = Math.max( vSpot.fY, TerrainHeight( vSpot.fX, vSpot.fZ ) );
		Vector vDir = ( m_LandData != null && m_LandData.DestinationDirObj != null ) ? m_LandData.DestinationDirObj.GetForwardVector() : null;
		// 500 is used when no land motion is stored.
		float fSpeed = ( m_LandData != null ) ? m_LandData.fSpeedUpDown : 500.0f;
		float fAccel = ( m_LandData != null ) ? m_LandData.fAccelUpDown : 500.0f;
		m_Physics.StartVertical( fGround, fSpeed, fAccel, vDir );
		m_Physics.ActivatePhysics();
		PlayFXDustLand();
	}

	/**
	 * Takes off straight up to the waypoint's height.
	 */
	public void EditorStartFly( mt_StartFlying motion )
	{
		m_bStarting = true;
		m_bLanded = false;
		PlayStartSound();
		TurnEngines( true );
		Vector vTarget = m_CurrWaypoint.GetPosition();
		// Climbs at least twice the minimum clearance. From height 10 with a minimum of 5, a
		// waypoint at 12 gives 20.
		float fDestY = Math.max( vTarget.fY, GetPosition().fY + m_Physics._MIN_HEIGHT_OVER_GROUND * 2 );
		m_Physics.StartVertical( fDestY, motion.fSpeedUpDown, motion.fAccelUpDown, null );
		m_Physics.ActivatePhysics();
		PlayFXDustStart();
	}

	/**
	 * A fly order while standing: the take-off happens along the way.
	 */
	void TakeOffFirst()
	{
		m_bLanded = false;
		TurnEngines( true );
		HideWheels();
	}

	/**
	 * Shown at the waypoint and activated, or hidden and stopped.
	 */
	public void EditorAppear( boolean bAppear )
	{
		if( bAppear )
		{
			// Placed upright at the waypoint, facing the waypoint's forward direction.
			FromUpForwardPos( Vector.Up, m_CurrWaypoint.GetForwardVector(), m_CurrWaypoint.GetPosition() );
			ActivateVehicle();
			DisableCallMethod( METHOD_WaitingForAppear );
		}
		else
		{
			DeactivateVehicle();
			TurnEngines( false );
		}
		// Appearing and disappearing finish at once, so the route moves on.
		ActivityEnded();
	}

	//----------------------------------------------------------------------
	// physics reports

	void OnDestinationPos()
	{
		super.OnDestinationPos();
		// The precise flag is meant only for the approach before landing, so it is cleared on
		// every arrival.
		m_Physics.m_bPreciseMoving = false;
		if( m_bLandAfterMove )
			StartLanding();
		else
			ActivityEnded();
	}

	void VehicleStarted( float fTime )
	{
		super.VehicleStarted( fTime );
		m_bStarting = false;
		HideWheels();
		ActivityEnded();
	}

	void VehicleLanded( float fTime )
	{
		super.VehicleLanded( fTime );
		m_bLanding = false;
		m_bLanded = true;
		TurnEngines( false );
		ActivityEnded();
	}

	//----------------------------------------------------------------------
	// destruction

	void SpawnBlowFX()
	{
		if( _VEHICLE_BLOW_FX != null )
			ExecuteFX( _VEHICLE_BLOW_FX, GetPosition() );
	}

	void SpawnSmoke()
	{
		if( _VEHICLE_SMOKE != null )
			ExecuteFX( _VEHICLE_SMOKE, GetPosition() );
	}

	public void Die()
	{
		// Nothing happens once bDead is set.
		if( bDead ) return;
		// Timers are cancelled before super.Die, so no pending route step runs on the wreck.
		DisableCallMethod( METHOD_CheckCurrWaypointCnd );
		DisableCallMethod( METHOD_WaitingForAppear );
		DisableCallMethod( "ServeNextWaypointActivity" );
		TurnEngines( false );
		SpawnBlowFX();
		// The default strength of 0 means no shake.
		if( fBlowUpShakeStrength > 0.0f )
			ShakePlayersCamera( fBlowUpShakeStrength, fBlowUpShakeDistMin, fBlowUpShakeDistMax );
		SpawnSmoke();
		DeactivateChildren();
		super.Die();
	}

	/**
	 * Removes the transporter from play (the route's end or a script).
	 */
	public void DeleteFlying()
	{
		DeactivateVehicle();
		TurnEngines( false );
		DeactivateOnModuleAlways();
	}

	/**
	 * Clears the effects left on the transporter.
	 */
	public void DeleteFXes()
	{
		DisableCallMethod( "BurnEngines" );
		DeleteAttachedFXes();
	}

	//----------------------------------------------------------------------
	// save game

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[FlyingTransporter.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// The base class data sits inside this chunk, ahead of these fields, matching
		// SGSaveChunk's order.
		if( cFC.GetID() == 1659 )
		{
			super.SGLoadChunk( cFC );
			cWaypoint = (Waypoint)cFC.LoadObjectRef();
			m_CurrWaypoint = (Waypoint)cFC.LoadObjectRef();
			m_bPerformCurrActivity = cFC.LoadBool();
			m_bLandAfterMove = cFC.LoadBool();
			m_LandData = (mt_Land)cFC.LoadObjectRef();
			m_bLanded = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[FlyingTransporter.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1659, cFCParent );
		// The order of the saves below must match the reads in SGLoadChunk.
		super.SGSaveChunk( cFC );
		cFC.SaveObjectRef( cWaypoint );
		cFC.SaveObjectRef( m_CurrWaypoint );
		cFC.SaveBool( m_bPerformCurrActivity );
		cFC.SaveBool( m_bLandAfterMove );
		cFC.SaveObjectRef( m_LandData );
		cFC.SaveBool( m_bLanded );
		cFC.delete();
	}

	/**
	 * The activity and the timers are not saved: the waypoint's motion is looked up again and a
	 * waypoint still waiting for its condition is checked again.
	 */
	public void SGUpdate()
	{
		super.SGUpdate();
		m_CurrActivity = ( m_CurrWaypoint != null && m_CurrWaypoint.cMotion instanceof IAIActivity ) ? (IAIActivity)m_CurrWaypoint.cMotion : null;
		// Polling restarts only where the condition was still pending. A running activity is not
		// restarted here.
		if( m_CurrWaypoint != null && !m_bPerformCurrActivity && !bDead )
			CallMethodEvery( METHOD_CheckCurrWaypointCnd, 0.1f );
		// The exhaust timer is restored only while airborne.
		if( !m_bLanded && !bDead )
			TurnEngines( true );
	}
}
