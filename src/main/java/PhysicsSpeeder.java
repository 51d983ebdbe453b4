class PhysicsSpeeder extends PhysicsVehicle

{
	//_________________________________________//

	PhysicsSpeeder() { }

	//_________________________________________//

	PhysicsSpeeder( Vehicle vehicle) {	
		// Does not call the vehicle constructor of the parent, so every needed field is set here.
		m_Vehicle = vehicle;

		VehicleParams params = new VehicleParams();		
		SetVehicleParams( params );

		// No gravity, so the speeder keeps its height.
		m_fCurrGravity = 0.0f;

		m_vVehicleNormal = new Vector( Vector.Up );
		m_vVehicleForward = m_Vehicle.GetForwardVector();
		m_vVehicleRight = m_Vehicle.GetRightVector();

		m_vVehicleTForward = new Vector( m_vVehicleForward );			
		m_vVehicleTNormal = new Vector( m_vVehicleNormal );			

		m_vVehiclePosition = m_Vehicle.GetPosition();

		m_vCollisionVector = new Vector(0,0,0);
		m_vMoveDir         = new Vector(m_Vehicle.GetForwardVector());

		//-----------------------------------------------
		m_Params._SLIDE_SUPRESS		= 700.0f;      	// slide suppress
		m_Params._ACCELERATION_COEF = 300.0f;     	// acceleration while running own (free) 
		m_Params._TREE_HIT_SUPR     = 0.2f;            // supress of the speed while hitting tree

		m_Params._TURNING_SPEED     = 3000;
        // Maximum angle in degrees, beyond which motion will not be possible.
        m_Params._MAX_TURN_ANGLE    = 90;        	// maximum angle after which motion will not be possible
		m_Params.SetMaxSpeed( 2500);

		m_bMotorLikeAlign = true;
		
	}
	//_________________________________________//

	void	Init() {      // initializing elements not from table but straightforward
		super.Init();
		
		// No wheels: zero wheel size and all wheel slots set to -1 mark them as missing.
		_HALF_WHEEL_SIZE = 0;
		
		m_nWheelCnt     = 0;
		m_Wheels[0]     = -1;
		m_Wheels[1]     = -1;
		m_Wheels[2]     = -1;
		m_Wheels[3]     = -1;
		
		m_WheelsBase[0] = -1;
		m_WheelsBase[1] = -1;
		m_WheelsBase[2] = -1;
		m_WheelsBase[3] = -1;

		// temporary vectors for wheels
		for ( int i = 0; i < _MAX_WHEELS; i++)
			vWheelTmp[i] = new Vector(0, 0, 0);
	}
	
}
