/**
 * Sets up a six-wheel truck vehicle. The constructor sets the engine sound names and the
 * observation-camera values. OnCreate replaces the seat list with a single driver seat, and
 * CreatePhysics installs six-wheel physics with smoke from the rear wheels. Sound calls go through
 * cAttachedSoundObj: the first AttachSound or TryDetachAndAttach points it from the truck to the
 * module's MainPlayer, and later DetachSound and SetSoundFreq calls go to whichever object it
 * holds. That reference is saved and restored with the vehicle inside a chunk with ID 1613.
 */
public class Truck6Wheels extends Vehicle
{
	Truck6Wheels ()
	{
		m_sSoundStartName	= "Data/Sounds/Ambient/Vehicles\\MMZ\\start_22.wav";
		m_sSoundLoopName	= "Data/Sounds/Ambient/Vehicles\\MMZ\\MMz_engine_loop_22kHz";
		m_sSoundStopName	= null;
		LoadSoundParams ("Data/Sounds/_vehicles/Truck.scr");

		m_fObservedSightVAngle	= 20;
		m_fOverObservedHeight	= 800.f;
		m_fOverObservedBack		= 800;
	}

	void OnCreate ()
	{
		// Base creation runs first. DeleteAllSeatsInfos then drops any seats set before this
		// point, so only the driver seat added below remains.
		super.OnCreate ();

		DeleteAllSeatsInfos ();
		AddSeatInfo (new SeatInfo (this,
								   "Driver",
								   0,
								   EGetInOutAnimType._LEFT_SIDE,
								   new Vector (0, -460, 280)));

		ClearFlag (4);
		SetFlag (2);

		// This needs m_Physics to exist already when OnCreate runs.
		m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 0.5f;
	}
	
	protected void CreatePhysics()
	{
		m_Physics = new PhysicsVehicle6Wheels ( this );
		// Init runs before the fields below are assigned, so these values replace any that Init
		// wrote.
		m_Physics.Init ( );
		m_Physics.sWheelSmokeFX = "SmokeBigTruck";
		m_Physics.bWheelSmokeFX = true;
		m_Physics.bWheelSmokeRearOnly = true;
		m_Physics.fWheelSmokeShiftY = 15.f;
		m_Physics.m_fMinDirAngleSlide = 30.f;
		m_Physics.m_Params._TIME_BTW_SMOKES = 0.4f;
		m_Physics.m_Params._SLIDE_SUPRESS = 700.f;
	}

	/**
	 * Empty override: collision move info is ignored for this vehicle and not passed to the base
	 * class.
	 */
	public void OnCollisionFullInfoMove ( ControlObject obj,
										  Vector vPoint,
										  Vector vNormal,
										  Vector vMove )
	{
	}

	/**
	 * While this points at the truck itself, no redirect has happened and sound calls go to the
	 * base class. Once it holds another object, every sound call is forwarded there.
	 */
	ControlObject cAttachedSoundObj = this;
	// root sound routers
	int AttachSound ( String sSoundName,
					  float fPar1,
					  float fPar2 )
	{
		// A redirect is tried only while still pointing at self. If MainPlayer turns out to be the
		// truck, the else branch attaches the sound to the truck through the base class.
		if ( cAttachedSoundObj == this )
			cAttachedSoundObj = ( ( ChromeModuleSingle ) GetModule ( ) ).MainPlayer;
			
			if ( cAttachedSoundObj != this )
		{
			CrashLog ( new StringBuffer("OK, Truck sound attached to ").append(cAttachedSoundObj).toString() );
			return cAttachedSoundObj.AttachSound ( sSoundName, fPar1, fPar2 );
		}
		else
		{
			CrashLog ( new StringBuffer("FAILED, Truck sound attached to ").append(this).toString() );
			return super.AttachSound ( sSoundName, fPar1, fPar2 );
		}
	}

	void DetachSound ( int nSoundId )
	{
		// The id is passed back to the same object that handed it out in AttachSound.
		if ( cAttachedSoundObj != this )
		{
			cAttachedSoundObj.DetachSound ( nSoundId );
		}
		else
		{
			super.DetachSound ( nSoundId );
		}
	}
	
	void SetSoundFreq ( int nSoundId,
					    float fFreq )
	{
		if ( cAttachedSoundObj != this )
		{
			cAttachedSoundObj.SetSoundFreq ( nSoundId, fFreq );
		}
		else
		{
			super.SetSoundFreq ( nSoundId, fFreq );
		}
	}
	
	void TryDetachAndAttach ( )
	{
		// Same redirect as AttachSound, but no sound is attached.
		if ( cAttachedSoundObj == this )
			cAttachedSoundObj = ( ( ChromeModuleSingle ) GetModule ( ) ).MainPlayer;
	}

	public boolean IsActive ( ControlObject Activator )
	{
		// The trigger flag gates everything. After that, the truck is active only when
		// GetFirstOccupant(0) is null, health is positive and driving is allowed.
		if ( !bActiveTrigger )
		{
			return false;
		}
		else if ( GetFirstOccupant ( 0 ) == null &&
				  fHealth > 0 &&
				  m_bCanDrive )
		{
			return true;
		}
	
		return false;
	}
	
	public void		SGLoadChunk ( FileChunk
								  cParentFC )
	{
		FileChunk.Log ( "[Truck6Wheels.SGLoadChunk]\n" );
	
		FileChunk		cFC = LoadChunk ( cParentFC );
		
		// Base state and the sound reference are read only from a chunk with the ID that
		// SGSaveChunk writes. Any other chunk is skipped but still deleted.
		if ( cFC.GetID()==1613 )
		{
			super.SGLoadChunk ( cFC );
			
			cAttachedSoundObj = ( ControlObject ) cFC.LoadObjectRef ();
		}
		cFC.delete();
	}
	public void	SGSaveChunk ( FileChunk
								 cFCParent )
	{
		FileChunk.Log ( "[Truck6Wheels.SGSaveChunk]\n" );
	
		FileChunk	cFC;
		
		cFC = NewChunk ( 1613 , cFCParent );
		
		super.SGSaveChunk ( cFC );
		
		// Written after the base data, which is the order SGLoadChunk reads it back.
		cFC.SaveObjectRef ( cAttachedSoundObj );

		cFC.delete();
	}
}
