/**
 * Configures a mounted pickup transporter with the base cannon controller. The constructor sets
 * engine sounds, speed steps, cannon limits and meshes. OnCreate keeps a single driver seat, tunes
 * the vehicle physics and wheel dust, and widens the cannon's shot sound range.
 */
public class ChevroletMounted extends ArmoredTransporter
{
	ChevroletMounted()
	{
		m_sSoundStartName		= "Data/Sounds/_vehicles/PickupEngineStart";
		m_sSoundLoopName		= "Data/Sounds/_vehicles/PickupEngineLoop";
		m_sSoundStopName		= "Data/Sounds/_vehicles/PickupEngineStop";
		LoadSoundParams( "Data/Sounds/_vehicles/Pickup.scr" );

		// These mirror the six named speed fields below and must change together with them.
		m_aSpeeds = new float[] { 0F, 210F, 630F, 1050F, 1575F, 2100F };
		fSpeed0Still = 0;
		fSpeed1Swim = 210F;
		fSpeed2Crawl = 630F;
		fSpeed3Duck = 1050F;
		fSpeed4Walk = 1575F;
		fSpeed5Run = 2100F;

		m_fAIControlledCannonHAngle = 180.0f;
		m_iStampSize = 21;
		m_fCannonMinVAngle = -30;
		m_fCannonMaxVAngle = 7;

		MeshName = "Data/Meshes/_Vehicles/Chevrolet M1008.3DA";
		m_sWreckMeshName = "Data/Meshes/_Vehicles/Chevrolet M1008_Wreck.3DA";

		m_fCannonHorizAngSpeed = 200.0f;
	}

	void OnCreate()
	{
		super.OnCreate();

		DeleteAllSeatsInfos();
		// driver
		SeatInfo seat = new SeatInfo( this, "Driver", 0, EGetInOutAnimType._UNKNOWN, new Vector( 140.0f, 0.0f, 0.0f ) );
		// The driver seat gets a begin-position radius of 1000.
		seat.m_fBeginPosRadius = 1000.0f;
		AddSeatInfo( seat );

		// The tuning applies only when physics exists after the base OnCreate.
		if( m_Physics != null )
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
			
			{
				// DUST
				m_Physics.sWheelSmokeFX = "SmokeJeep";
			}
		}

		m_fAIControlledCannonVMaxAngle = 2.0f;

		if( cCannon != null )
		{
			// Only the sound range is set here; the shot sound and FX stay as the base class left
			// them.
			cCannon.SetShotSoundRange( 1000F, 15000F );
		}
	}


}
