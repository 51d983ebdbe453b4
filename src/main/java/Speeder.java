/**
 * Configures a vehicle whose physics may cross water and whose exhaust effects follow who sits in
 * it. The constructor and OnCreate set sounds, camera, speed steps, one driver seat and physics
 * tuning, then SetUpEngines looks up 18 engine elements. Getting in, getting out, dying, movie
 * mode and activation all go through TurnEngines or StopEngineFXes. These share m_bEnginesOn, the
 * scheduled BurnEngines call and the array of running effect IDs. Engine flags go into and come
 * back from save chunk 1612, and SGUpdate rebuilds the effects after a load.
 */
public class Speeder extends VehicleCar
{
	float _UPDATE_ENGINE_TIME = 0.1f;
	static String _ENGINES_EXHAUST = "FXFlyerEngine";
	/**
	 * SetUpEngines fills indices 0 to 8 and 9 to 17 with two fixed loops of 9, so this value has
	 * to stay 9*2 to match them.
	 */
	int _NOF_ENGINES = 9*2;
	int[] aEngines = null;
	/**
	 * Holds the effect ID from the latest BurnEngines tick for each engine slot; 0 means none was
	 * started, and StopEngineFXes skips those.
	 */
	int[] aEnginesRunTimeFXes = null;
	boolean m_bEnginesOn = false;
	/**
	 * Turn angle saved by SetVehicleParamsForPatrol; if RestoreVehicleParamsBeforePatrol runs
	 * without that call first, the angle is set to this initial 0.
	 */
	float m_fOldTurningValue = 0;
	
	
	Speeder()
	{
		
		
		m_sSoundAccelName = null;
		m_sSoundBrakeName = null;	
		m_sSoundSlideName = null;	
		m_sSoundStartName = null;		
		m_sSoundLoopName = "Data/Sounds/_vehicles/shuttle2";		
		m_sSoundStopName = null;		

		m_fSoundLoopMin = 2000.0f;
		m_fSoundLoopMax = 5000.0f;
		
		
		fBlobMapSize = 275.0f;
		sBlobMaterial = "blobs_speeder.mat";
			
		
	  m_fObservedSightVAngle = 15.0f;
		m_fOverObservedHeight = 200.0f;
		m_fOverObservedBack = 650.0f;	
	
		// Six speed steps; the fSpeed fields below repeat the same values, so both lists must be
		// edited together.
		m_aSpeeds = new float[]{ 0.0f, 300.0f, 900.0f, 1500.0f, 2600.0f, 3800.0f };
		fSpeed0Still = 0.0f;
		fSpeed1Swim = 300.0f;
		fSpeed2Crawl = 900.0f;		
		fSpeed3Duck = 1500.0f;
		fSpeed4Walk = 2600.0f;
		fSpeed5Run = 3800.0f;	

			
	
	
		m_iStampSize = 13;		
		
				
		fBlowUpShakeStrength = 300.0f;
		fBlowUpShakeDistMin = 500.0f;
		fBlowUpShakeDistMax = 2000.0f;	


		
	}
	

	public boolean IsArmed()
	{
		return false;
	}
	
	
	
	SeatInfo m_cSeatInfo = null;
	
	void OnCreate()
	{
		super.OnCreate();
		

		SetUnImportanceFactor(0.0f);
		
		DeleteAllSeatsInfos();		
		
		
		
		// The seat is kept in m_cSeatInfo so subclasses such as SpeederNet can adjust it after
		// this method returns.
		m_cSeatInfo = new SeatInfo( this, "Driver", 0, EGetInOutAnimType._UNKNOWN, new Vector( 250.0f, 0.0f, 0.0f ) );
		m_cSeatInfo.m_fBeginPosRadius = 1000.0f;
		AddSeatInfo( m_cSeatInfo );		
		
		
		
		
		// Physics tuning is skipped when CreatePhysics produced no object; the max speed is the
		// m_aSpeeds entry at the run index.
		if ( m_Physics != null )	
		{
			m_Physics.m_Params._TIME_BETWEEN_SLIDE_SOUNDS = 0.15f;
			m_Physics.m_Params._TIME_BETWEEN_ACCEL_SOUNDS = 0.10f;		
			
			m_Physics.m_Params._SLIDE_SUPRESS = 700.0f;
			
			m_Physics.m_Params._ACCELERATION_COEF = 1500.0f;
			
			m_Physics.m_Params._TREE_HIT_SUPR = 0.20f;
			
			m_Physics.m_Params._TURNING_SPEED = 2000.0f;
			m_Physics.m_Params._MAX_TURN_ANGLE = 90.0f;
			
			m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 1.0f; 

			m_Physics.m_Params.SetMaxSpeed( m_aSpeeds[EnumMotionSpeeds._RUN] );
			
			m_Physics._HEIGHT_OVER_GROUND = 100.0f;
			
			m_Physics.m_Params._MAX_HORIZ_DEV = 20.0f;			
			m_Physics.m_Params._HORIZ_DEV_ACCEL = 60.0f;
			
	    m_Physics.m_bFlyOverWater = true;
				
		}
		SetFlag( 256 );	
		
		
		SetBlobMaterial( sBlobMaterial );
		SetBlobMapSize( fBlobMapSize );
		

		SetTraceCollType( 5 );


		SetCollType( 2 );

		// Must run before anything calls TurnEngines, since StopEngineFXes walks the arrays
		// allocated here.
		SetUpEngines();


		sBlowUpFX = "FXBlowBarrel";

		m_fAttenuation = 0.92f;
		m_fForceFactor = 100f;
		m_fAmplitudeCoeff = 0.30f;
		m_fDownTestVectorLen = -350f;

	}	
	
	
	

	
	void OnDestroy()
	{
		super.OnDestroy();
		
		m_cSeatInfo = null;
		
		
		
		
	
	}

	
	protected void CreatePhysics()
	{
	
		m_Physics = new PhysicsSpeeder( this );
		m_Physics.Init(); 
	}
	
	
	
	/**
	 * nPoint is ignored: every look-at point is the vehicle position raised by 100 on Y.
	 */
	public Vector GetPointToLookAt( int nPoint )
	{
		Vector vPoint = GetPosition();
		vPoint.fY += 100.0f;

		return vPoint;
	}	

	
	
	
	/**
	 * Gives each path point whose radius is exactly 0 a radius of 300; any other radius is left as
	 * it is.
	 */
	void CheckRadiuses()
	{
		if ( m_VehiclePath != null ) 
		{
			for ( int i=0; i<m_VehiclePath.GetPointsNum(); i++ )
			{
				if ( m_VehiclePath.GetPoint( i ).fRadius == 0.0f )
				{
					m_VehiclePath.GetPoint( i ).fRadius = 300.0f;
			 	}			
			}
		}
	}
	
	
	
	void GetTriggerExtents( Camera cam, Vector vMinExtent, Vector vMaxExtent )
	{
		GetScreenExtents( cam, vMinExtent, vMaxExtent );
		
	}	
	
	
	
	
	
	void SetUpEngines()
	{
		aEngines = new int[_NOF_ENGINES];		
		aEnginesRunTimeFXes = new int[_NOF_ENGINES];
		
		// first half: left engine elements, second half: right engine elements
		for ( int i=0; i<9; i++ )
		{
			// i from 0 to 8 yields LEngine01 to LEngine09; the second loop stores REngine01 to
			// REngine09 in slots 9 to 17.
			aEngines[i] = GetElementID( new StringBuffer("LEngine0").append( Integer.toString(i+1) ).toString() );
		}
		for ( int i=0; i<9; i++ )
		{
			aEngines[i+9] = GetElementID( new StringBuffer("REngine0").append( Integer.toString(i+1) ).toString() );
		}
		
		for ( int i=0; i<aEnginesRunTimeFXes.length; i++ ) aEnginesRunTimeFXes[i] = 0;
		
		
	}
	
	/**
	 * Always stops current effects first, so calling it with true twice does not stack two
	 * scheduled BurnEngines calls; with false the vehicle has no exhaust and m_bEnginesOn is
	 * false.
	 */
	void TurnEngines( boolean bTurn )
	{
		m_bEnginesOn = bTurn;
		
		StopEngineFXes();
		
		if ( bTurn )
		{
			// The method is scheduled by its name as a string, so renaming BurnEngines stops the
			// exhaust; it then runs every 0.1 seconds.
			CallMethodEvery("BurnEngines", _UPDATE_ENGINE_TIME);			
		}
	
	}	
	
	
	

	void StopEngineFXes()
	{
		DeleteAttachedFXes();		
		DisableCallMethod("BurnEngines");
		
		for ( int i=0; i<aEnginesRunTimeFXes.length; i++ )
		{
			if ( aEnginesRunTimeFXes[i] != 0 ) DeleteFXSequence(aEnginesRunTimeFXes[i]);
		}
		
	}
	
	/**
	 * Each tick starts a new exhaust sequence on all 18 elements and overwrites the stored IDs, so
	 * only the latest tick's sequences are recorded for StopEngineFXes.
	 */
	void BurnEngines()
	{

		for ( int i=0; i<_NOF_ENGINES; i++ )
		{ 
			aEnginesRunTimeFXes[i] = ExecuteFX( this, aEngines[i], _ENGINES_EXHAUST, new Vector() );
		}
	}	
	
	
	
	public void PawnGotIn(SeatInfo info, Pawn pawn) 
	{
		super.PawnGotIn( info, pawn );
		
		TurnEngines( true );	
	}


	public void PawnGotOut(SeatInfo info, Pawn pawn) 
	{
		super.PawnGotOut(info, pawn);
		
		TurnEngines( false );	
	}



	/**
	 * Worked cases: with the trigger active, seat 0 empty, health 50 and driving allowed, a
	 * non-null activator gets true; health 0, an occupied seat, or a null activator with seat 0
	 * empty all give false.
	 */
	public boolean IsActive(ControlObject Activator) 
	{
		if ( bActiveTrigger == false ) 
		{
			return false;
		}
		if (Activator == GetFirstOccupant(0) ) return false;
		if ( (GetFirstOccupant(0) == null) && (fHealth > 0f) && m_bCanDrive) return true; 
		else return false;
	}

	
	
	
	public void ActivateVehicle( boolean bActivate, boolean bGridIndependent, boolean bActivatePhysics )
	{		
		super.ActivateVehicle( bActivate, bGridIndependent, bActivatePhysics );
		
		
		
		// Acts only when the engines were on: deactivating stops the effects but leaves
		// m_bEnginesOn set, so a later activation restarts them.
		if ( m_bEnginesOn )
		{
			if ( bActivate ) TurnEngines( true );
			else StopEngineFXes();
		}
	}	
	
	
	
	private boolean bWereEnginesOn = false;
	private boolean bIsInMovie = false;
	
	public void SetVehicleForMovie( boolean blocalIsInMovie, boolean bPlayEngineStartStopSound )
	{
		super.SetVehicleForMovie( blocalIsInMovie, bPlayEngineStartStopSound );
		
		bIsInMovie = blocalIsInMovie;
		
		
		// Entering a movie remembers whether the engines ran and forces them on; leaving restores
		// that remembered state.
		if ( blocalIsInMovie )
		{
			bWereEnginesOn = m_bEnginesOn;
			
			TurnEngines( true );
		}
		else
		{
			TurnEngines( bWereEnginesOn );
		}
	}	

	public void Die()
	{
		super.Die();
		
		TurnEngines( false );
	}	
	
	
	void SetVehicleParamsForPatrol()
	{
		super.SetVehicleParamsForPatrol();
		
		// Must be called before RestoreVehicleParamsBeforePatrol, which writes this saved angle
		// back.
		m_fOldTurningValue = m_Physics.m_Params._MAX_TURN_ANGLE;
		m_Physics.m_Params._MAX_TURN_ANGLE = 120.0f;	
	}	
	
	
	void RestoreVehicleParamsBeforePatrol() 
	{
		super.RestoreVehicleParamsBeforePatrol();
		
		m_Physics.m_Params._MAX_TURN_ANGLE = m_fOldTurningValue;	
	}		
	
	
	public void SGLoadChunk( FileChunk cParentFC ) 
	{
		FileChunk.Log("[Speeder.SGLoadChunk]\n");
	
		FileChunk cFC = LoadChunk( cParentFC );
		
		switch( cFC.GetID() )
		{
			// Only a chunk with ID 1612, the one SGSaveChunk writes, is read; any other chunk is
			// skipped but still deleted.
			case 1612:
				super.SGLoadChunk( cFC );
				
				// The three flags are read in the order SGSaveChunk writes them; changing one
				// order without the other misreads the save.
				m_bEnginesOn = cFC.LoadBool();
				bWereEnginesOn = cFC.LoadBool();
				bIsInMovie = cFC.LoadBool();
				
				break;
		}
		
		cFC.delete();		
	}	
	
	public void SGSaveChunk( FileChunk cFCParent ) 
	{
		FileChunk.Log("[Speeder.SGSaveChunk]\n");
		
		FileChunk cFC = NewChunk( 1612, cFCParent );	
		
		super.SGSaveChunk( cFC );
		
		cFC.SaveBool( m_bEnginesOn );
		cFC.SaveBool( bWereEnginesOn );
		cFC.SaveBool( bIsInMovie );
		
		cFC.delete();
	}

	public void SGUpdate() 
	{
		FileChunk.Log("[Speeder.SGSaveChunk]\n");	
		
		super.SGUpdate();
		

		// rebuild the engine effects from the loaded state
		boolean bEnginesOn = m_bEnginesOn;
		// TurnEngines(false) clears m_bEnginesOn, which is why the value was copied first; it also
		// cancels existing effects so they are rebuilt once.
		TurnEngines( false );
		
		if ( CurrentState instanceof MovieSimulateState || bEnginesOn )
		{
			TurnEngines( true );
		}
		
		
		// In a movie the effects keep running, but the flag takes the pre-movie value saved in
		// bWereEnginesOn.
		if ( bIsInMovie )
		{
			m_bEnginesOn = bWereEnginesOn;
		}
		

		
	}
	
	
	
}
