/**
 * Tuning values for one vehicle's physics, sound and damage. Only part of the fields are written
 * to the save game, and the rest keep their field initializer values after a load.
 */
class VehicleParams implements ISaveGame {

	private float				_MAX_SPEED = 2100.0f;									//Max speed [units/sec]
	float						_CURR_MAX_SPEED = _MAX_SPEED;							//Current max speed [units/sec]
	/**
	 * Reverse speed limit is tied to max speed, e.g. 2100 * -0.6 = -1260. The derived fields here
	 * use the initial 2100 and are refreshed only by SetMaxSpeed or SGUpdate.
	 */
	float						_MIN_SPEED = -0.6f * _MAX_SPEED;				//Min speed (reverse) [units/sec]
	float						_ACCELERATION_COEF = 450.0f;							//Acceleration coeficient
	float						_BRAKE_COEF = 2000.0f;									//Brake coeficient
	float						_SLOW_COEF = 900.0f;									//Slowing coeficient
	float						_FLY_SLOW_COEF = 0.0f;								//Slowing coeficient while flying
	float						_SUSPENSION_HEIGHT = 40.0f;							//Distance from vehicle position to the ground in the best case
	float						_SPRING_MIN = -10.0f;									//Min suspension
	float						_SPRING_MAX = 10.0f;									//Max suspension
	float						_SPRING_NORMAL = -20.0f;								//Normal suspension
	float						_TURNING_SPEED = 200.0f;								//Turning speed
	float						_MAX_TURN_ANGLE = 80.0f;								//Max turning angle
	float						_MAX_VIS_TURN_ANGLE = 45.0f;							//Max wheel visual turning angle
	float						_DECREASE_TURNING_SPEED = 360.0f;						//Turning speed change speed
	float						_GRAVITY_ACCEL = -3000.0f;								//Gravity acceleration
	float						_EXPLOSION_ACCEL = 4000.0f;							//Acceleration a body gets when a stay explodes
	float						_GROUND_ALIGN_INERTIA = 30.0f;							//coeficient for aligning the vehicle to the ground
	float						_GROUND_FLY_ALIGN_INERTIA = 10.0f;
	float						_UP_FLY_ALIGN_INERTIA = 3.0f;
	/**
	 * Stored as a cosine, not an angle. 0.5 corresponds to a 60 degree slope.
	 */
	float						_MAX_SLOPE_ANGLE = 0.5f;						//cos(MAX_SLOPE_ANGLE) [0; Pi]
	float						_MAX_BOUNCE_RANGE = 2000.0f;
	float						_SLIDE_TIME_COEF = 2000.0f;							//coef, which changes the effect of time on the speed dropping
	float						_SLIDE_SPEED_COEF = 2.0f;
	float						_TIME_TO_GOING_BACK = 0.5f;
	float						_REAL_FLY_TIME = 0.2f;							//time that shows how long is vehicle considered as flying
	float						_REAL_FLY_TIME_CONTROL = 0.1f;					//time that shows how long is vehicle considered as flying (validation of control)
	float						_MAX_LANDING_TIME = 0.2f;						//max landed state duration
	float						_MAX_FLYING_TIME = 1.0f;
	float						_WHEEL_MOVE_SPEED_COEF = 0.3f;
	float						_SPRING_TIME_MOVE_COEF = 250.0f;
	float						_SLIDE_COEF = 700.0f;
	float						_SLIDE_SMOKE_COEF = _SLIDE_COEF / 6.0f;
	float						_SLIDE_SUPRESS = 600.0f;								//coef to decrease speed
	float						_MAX_VERT_DEV = 5.0f;							//degrees
	float						_MAX_HORIZ_DEV = 10.0f;						//degrees
	float						_VERT_DEV_ACCEL = 10.0f;								//degrees
	float						_HORIZ_DEV_ACCEL = 10.0f;								//degrees
	float						_COLL_SUPRESS = 800.0f;								//speed supression aftere direct bang to a static object
	float						_OBJ_HIT_SUPR = 15.0f;							//speed supression after direct bang to an enemy
	float						_OBJ_HIT_SPEED_SUPR = 2.0f;					//speed supression after direct bang to an enemy
	float						_TREE_HIT_SUPR = 15.0f;							//speed supression after bang to a tree
	float						_TIME_BTW_SMOKES = 0.05f;
	float						_TIME_BTW_SMOKES_SLIDE = 0.05f;
	float						_TIME_BETWEEN_SLIDE_SOUNDS = 0.3f;
	float						_MIN_SOUND_FREQ = 0.7f;
	float						_MAX_SOUND_FREQ = 3.0f;
	float						_COLL_COEF = 0.0f;										//coeficient of how much is vehicle influenced by collision
	/**
	 * Derived from max speed, e.g. 2100 / 5 = 420. Loading a save does not recompute it, so
	 * SGUpdate must run afterwards.
	 */
	float						_OUT_OF_TRACK_SPEED = _MAX_SPEED / 5.0f;				//maximal speed outside of the track
	float						_NUM_OF_TURNS = 4.0f;
	float						_HIT_ROTATION_SPEED = 900.0f;
	float						_MAX_TIME_OUTSIDE = 3.0f;								//time, after which AI drives back to the track
	float						_COEFF_TURN = 1.0f;
	float						_COLL_COEF_MAX_SPEED = _MAX_SPEED / 2.0f;				//the max speed, a vehicle can reach after been pushed by another
	float						_TIME_BETWEEN_ACCEL_SOUNDS = 1.0f;						//[sec]
	float						_TIME_BETWEEN_BRAKE_SOUNDS = 1.0f;
	float						_TIME_BETWEEN_HIT_SOUNDS = 1.0f;
	float						_TIME_BETWEEN_COLLISIONS = 0.5f;						//min time between 2 vehicle collisions
	float						_NORMAL_INTERPOLATION_COEFF = 5.0f;						//The ammount of interpolation between 2 normal vectors
	float						_MIN_SPEED_TO_COLLIDE = _MAX_SPEED * 0.2f;				//No collision damage can be done when driving slower than this
	float						_MAX_SPEED_TO_SAFE_COLLISION = _MAX_SPEED * 0.8f;		//The player hit ang limited by this max speed 
	float						_DAMAGE_COEFF_SAFE_COLLISION = 0.03f;
	float						_DAMAGE_COEFF_HARD_COLLISION = 0.1f;
	float						_DAMAGE_COEFF_WATER_COLLISION = 0.05f;
	float						_MAX_SPEED_TO_SAFE_COLLISION_AI = _MAX_SPEED * 0.5f;	//The player hit ang limited by this max speed 
	float						_DAMAGE_COEFF_SAFE_COLLISION_AI = 0.1f;                //AI collides with rocks, take the same damage as while safe collision
	float						_PAWN_HIT_COEF = 2.0f;									//This multiplied by currspeed will be the coeficient, with which a pawn will be thrown an amouut of space
	float						_ROTATE_SPEED = 30.0f;									//The rotation speed of the vehicle, when it rotates using physics the whole car
	float						_WATER_LEVEL_MARGIN = 200.0f;								//When the vehicle goes lower than this above the water level, then go under feeling
	float						_FALL_DAMAGE_HEIGHT_MIN = 300.0f;							//The minimal height from, when a fall gives a damage
	float						_FALL_DAMAGE = 100.0f;									//The damage, given by fall

	boolean						m_bUseModifiedPhysics = false;							//Set to true to use shorter, modified version of physics

	float							_MIN_DOT_TO_SLIDE_SOUND = 0.98f;					//Minimum dot product to sliding sound to be playable (must be pointed forward)
	float							_ELLIPSOID_TEST_RISE = 20.0f;

	/**
	 * Sets both the absolute and current limit, then recomputes every value derived from max speed
	 * so they stay proportional. For example, 3000 gives min -1800, out of track 600, push cap
	 * 1500, collide threshold 600 and safe collision 2400.
	 */
	void SetMaxSpeed(float fSpeed)
	{
		_MAX_SPEED = fSpeed;
		_CURR_MAX_SPEED = fSpeed;
		_OUT_OF_TRACK_SPEED = _MAX_SPEED / 5.0f;
		_COLL_COEF_MAX_SPEED = _MAX_SPEED / 2.0f;
		_MIN_SPEED_TO_COLLIDE = _MAX_SPEED * 0.2f;
		_MAX_SPEED_TO_SAFE_COLLISION = _MAX_SPEED * 0.8f;
		_MIN_SPEED = -0.6f * _MAX_SPEED;
	}

	/**
	 * Raises the absolute limit when the new current limit exceeds it, which keeps _CURR_MAX_SPEED
	 * <= _MAX_SPEED. A lower value changes only the current limit and leaves the derived speeds
	 * untouched.
	 */
	void SetCurrMaxSpeed(float fSpeed)
	{
		_CURR_MAX_SPEED = fSpeed;
		if(_CURR_MAX_SPEED > _MAX_SPEED)
		{
			SetMaxSpeed(fSpeed);
		}
	}

	float GetMaxSpeed()
	{
		return _MAX_SPEED;
	}

	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// save & load game
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[VehicleParams.SGLoadChunk]\n");
		// Chunk id 1614 must match the id written by SGSaveChunk. For any other id, nothing is
		// read and every field keeps its value.
		FileChunk	cFC = GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == 1614)
		{
			//Main data
			_MAX_SPEED = cFC.LoadFloat();
			_CURR_MAX_SPEED = cFC.LoadFloat();
			// _MIN_SPEED is restored as stored and is not recomputed from the loaded max speed.
			_MIN_SPEED = cFC.LoadFloat();
			_ACCELERATION_COEF = cFC.LoadFloat();
			_BRAKE_COEF = cFC.LoadFloat();
			_SLOW_COEF = cFC.LoadFloat();
			_TURNING_SPEED = cFC.LoadFloat();
			_MAX_TURN_ANGLE = cFC.LoadFloat();
			_DECREASE_TURNING_SPEED = cFC.LoadFloat();
			_GRAVITY_ACCEL = cFC.LoadFloat();
			_SLIDE_TIME_COEF = cFC.LoadFloat();
			_SLIDE_SPEED_COEF = cFC.LoadFloat();
			_SLIDE_COEF = cFC.LoadFloat();
			_SLIDE_SUPRESS = cFC.LoadFloat();
			_SPRING_MIN = cFC.LoadFloat();
			_SPRING_MAX = cFC.LoadFloat();
			_SPRING_TIME_MOVE_COEF = cFC.LoadFloat();
			_TREE_HIT_SUPR = cFC.LoadFloat();
			_WHEEL_MOVE_SPEED_COEF = cFC.LoadFloat();
			_TIME_BTW_SMOKES = cFC.LoadFloat();
			_TIME_BTW_SMOKES_SLIDE = cFC.LoadFloat();
			_MAX_VERT_DEV = cFC.LoadFloat();
			_MAX_HORIZ_DEV = cFC.LoadFloat();
			_VERT_DEV_ACCEL = cFC.LoadFloat();
			_HORIZ_DEV_ACCEL = cFC.LoadFloat();

			// The bool and the last float come after the 25 floats, and the same order is required
			// on save.
			m_bUseModifiedPhysics = cFC.LoadBool();
			_MIN_DOT_TO_SLIDE_SOUND = cFC.LoadFloat();
		}
		// The chunk is released on both paths, including when the id does not match.
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[VehicleParams.SGSaveChunk]\n");
		// Writing the same 1614 id that SGLoadChunk checks is what lets the chunk be read back.
		FileChunk	cFC = GameObject.NewChunk(1614, cFCParent);

		cFC.SaveFloat(_MAX_SPEED);
		cFC.SaveFloat(_CURR_MAX_SPEED);
		cFC.SaveFloat(_MIN_SPEED);
		cFC.SaveFloat(_ACCELERATION_COEF);
		cFC.SaveFloat(_BRAKE_COEF);
		cFC.SaveFloat(_SLOW_COEF);
		cFC.SaveFloat(_TURNING_SPEED);
		cFC.SaveFloat(_MAX_TURN_ANGLE);
		cFC.SaveFloat(_DECREASE_TURNING_SPEED);
		cFC.SaveFloat(_GRAVITY_ACCEL);
		cFC.SaveFloat(_SLIDE_TIME_COEF);
		cFC.SaveFloat(_SLIDE_SPEED_COEF);
		cFC.SaveFloat(_SLIDE_COEF);
		cFC.SaveFloat(_SLIDE_SUPRESS);
		cFC.SaveFloat(_SPRING_MIN);
		cFC.SaveFloat(_SPRING_MAX);
		cFC.SaveFloat(_SPRING_TIME_MOVE_COEF);
		cFC.SaveFloat(_TREE_HIT_SUPR);
		cFC.SaveFloat(_WHEEL_MOVE_SPEED_COEF);
		cFC.SaveFloat(_TIME_BTW_SMOKES);
		cFC.SaveFloat(_TIME_BTW_SMOKES_SLIDE);
		cFC.SaveFloat(_MAX_VERT_DEV);
		cFC.SaveFloat(_MAX_HORIZ_DEV);
		cFC.SaveFloat(_VERT_DEV_ACCEL);
		cFC.SaveFloat(_HORIZ_DEV_ACCEL);

		cFC.SaveBool(m_bUseModifiedPhysics);
		cFC.SaveFloat(_MIN_DOT_TO_SLIDE_SOUND);

		cFC.delete();
	}

	/**
	 * Recomputes the speed-derived fields that the save does not store. It must run after
	 * SGLoadChunk, otherwise they stay based on the previous max speed. _MIN_SPEED is left as
	 * loaded.
	 */
	public void SGUpdate()
	{
		_OUT_OF_TRACK_SPEED = _MAX_SPEED / 5.0f;
		_COLL_COEF_MAX_SPEED = _MAX_SPEED / 2.0f;
		_MIN_SPEED_TO_COLLIDE = _MAX_SPEED * 0.2f;
		_MAX_SPEED_TO_SAFE_COLLISION = _MAX_SPEED * 0.8f;
	}

}
