/**
 * Configures an armored transporter. The constructor picks the grenade cannon controller class,
 * engine sounds, speed steps, cannon limits and meshes. OnCreate then swaps the inherited seats
 * for a driver and a passenger, limits the turn angle and sets the cannon's shot sound and FX.
 */
public class Cascavel extends ArmoredTransporter
{
	static Class grenadeCannonControllerClass;

	Cascavel()
	{
		// The class is resolved by name once and cached in the static field, so later instances
		// skip the lookup.
		Class c = grenadeCannonControllerClass;
		if(c == null)
		{
			try
			{
				c = Class.forName("GrenadeCannonController");
			}
			catch(ClassNotFoundException exception)
			{
				// This converts the checked exception into an Error, so the constructor needs no
				// throws clause and fails hard when the class is absent.
				throw new NoClassDefFoundError(exception.getMessage());
			}
			grenadeCannonControllerClass = c;
		}
		m_cCannonControllerClass = c;

		m_sSoundStartName		= "Data/Sounds/_vehicles/ArmoredEngineStart";
		m_sSoundLoopName		= "Data/Sounds/_vehicles/HeavyEngineLoop";
		m_sSoundStopName		= "Data/Sounds/_vehicles/ArmoredEngineStop";
		LoadSoundParams( "Data/Sounds/_vehicles/Armored.scr" );

		// The array holds the same six values as the named speed fields below, so any change must
		// be made in both places.
		m_aSpeeds = new float[] { 0F, 50F, 150F, 300F, 450F, 600F };
		fSpeed0Still = 0;
		fSpeed1Swim = 50F;
		fSpeed2Crawl = 150F;
		fSpeed3Duck = 300F;
		fSpeed4Walk = 450F;
		fSpeed5Run = 600F;
		m_fAIControlledCannonHAngle = 180.0f;
		m_iStampSize = 21;
		m_fCannonMinVAngle = -10;
		m_fCannonMaxVAngle = 7;
		MeshName = "Data/Meshes/_Vehicles/ARV Cascavel.3DA";
		m_sWreckMeshName = "Data/Meshes/_Vehicles/ARV Cascavel_Wreck.3DA";

		m_fCannonHorizAngSpeed = 200.0F;
	}

	void OnCreate()
	{
		super.OnCreate();

		// Inherited seats are removed first so that only these two remain, with indices 0 and 1 at
		// mirrored X offsets of ±200.
		DeleteAllSeatsInfos();
		// driver
		SeatInfo seat = new SeatInfo( this, "Driver", 0, EGetInOutAnimType._UNKNOWN, new Vector( 200.0f, 0.0f, -50.0f ) );
		AddSeatInfo( seat );
		// passenger
		seat = new SeatInfo( this, "Passenger", 1, EGetInOutAnimType._UNKNOWN, new Vector( -200.0f, 0.0f, -50.0f ) );
		AddSeatInfo( seat );

		if( m_Physics != null )
		{
			m_Physics.m_Params._MAX_TURN_ANGLE = 50.0f;
		}

		m_fAIControlledCannonVMaxAngle = 2.0f;

		// Cannon settings apply only when a cannon exists after the base OnCreate.
		if( cCannon != null )
		{
			cCannon.SetShotSound( "Data/Sounds/_weapons/cascavel_fire" );
			cCannon.SetShotSoundRange( 2000, 5000 );
			cCannon.SetCombFX( "FXGrzebienWalker" );
		}
	}
}
