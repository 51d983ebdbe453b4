/**
 * Configures an ArmoredTransporter as a boat. The constructor sets the boat engine sounds, the
 * speed table, the pontoon mesh and the cannon limits. CreatePhysics installs boat physics, and
 * OnCreate replaces the seats with a single driver seat and tunes the physics parameters and
 * cannon settings.
 */
public class HoverVehicle extends ArmoredTransporter
{
	HoverVehicle()
	{
        // boat engine sounds
        m_sSoundStartName = "Data/Sounds/_vehicles/BoatEngineStart";
        m_sSoundLoopName = "Data/Sounds/_vehicles/BoatEngineLoop";
        m_sSoundStopName = "Data/Sounds/_vehicles/BoatEngineStop";

        LoadSoundParams("Data/Sounds/_vehicles/Boat.scr");
        // The array repeats the named speed fields one for one, from 0 to 2100, so the two must be
        // changed together.
        m_aSpeeds = new float[] { 0.0f, 210.0f, 630.0f, 1050.0f, 1575.0f, 2100.0f };
        fSpeed0Still = 0.0f;
        fSpeed1Swim = 210.0f;
        fSpeed2Crawl = 630.0f;
        fSpeed3Duck = 1050.0f;
        fSpeed4Walk = 1575.0f;
        fSpeed5Run = 2100.0f;

        m_fAIControlledCannonHAngle = 180.0f;

        m_iStampSize = 21;

        m_fCannonMinVAngle = -30.0f;
        m_fCannonMaxVAngle = 7.0f;

        MeshName = "Data/Meshes/_Vehicles/Ponton.3DA";
        m_sWreckMeshName = "Data/Meshes/_Vehicles/Ponton.3DA";
        m_fCannonHorizAngSpeed = 200.0f;
	}

    protected void CreatePhysics()
    {
        // Installs boat physics in place of the inherited physics and initialises it.
        m_Physics = new PhysicsBoat(this);
        m_Physics.Init();
    }

    void OnCreate()
    {
    	super.OnCreate();

        // Clears the inherited seats, so the driver seat is the only one; it sits 200 units along
        // Z with a begin-position radius of 1000.
        DeleteAllSeatsInfos();
        SeatInfo seatInfo = new SeatInfo(this,
                                         "Driver",
                                         0,
                                         EGetInOutAnimType._UNKNOWN,
                                         new Vector(0.0F, 0.0F, 200.0F), false);
        seatInfo.m_fBeginPosRadius = 1000.0f;
        AddSeatInfo(seatInfo);

        // These values are written after super.OnCreate, so they overwrite any earlier values;
        // they are skipped when no physics object exists.
        if(m_Physics != null)
        {
			m_Physics.m_Params._TIME_BETWEEN_SLIDE_SOUNDS = 0.2f;
			m_Physics.m_Params._TIME_BETWEEN_ACCEL_SOUNDS = 0.1f;
            m_Physics.m_Params._SLIDE_COEF = 1800.0f;
			m_Physics.m_Params._SLIDE_SUPRESS = 1000.0f;
			m_Physics.m_Params._ACCELERATION_COEF = 1800.0f;
			m_Physics.m_Params._BRAKE_COEF = 3000.0f;
			m_Physics.m_Params._TREE_HIT_SUPR = 0.2f;
			m_Physics.m_Params._TURNING_SPEED = 2000.0f;
			m_Physics.m_Params._MAX_TURN_ANGLE = 90.0f;
			m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 1.0f;
			m_Physics.m_Params._HORIZ_DEV_ACCEL = 50.0f;
			m_Physics.m_Params._MAX_HORIZ_DEV = 0.0f;
			m_Physics.m_Params._MAX_VERT_DEV = 0.0f;
        }

		// Also set after super.OnCreate, so it overwrites any earlier value.
		m_fAIControlledCannonVMaxAngle = 2.0f;

        // The shot sound range of 1000 to 15000 is set only when a cannon exists.
        if(cCannon != null)
            cCannon.SetShotSoundRange(1000.0f,
                                      15000.0f);
    }
}
