//#MdxDisable
public class FlyingTransporterSmallFake extends MeshObject implements iact_StartStop
{

	/**
	 * BurnEngines fires whatever FX name this holds; FXSmall and FXDyn copy the current name into
	 * sFXEngineNormal before replacing it, and FXNormal copies it back.
	 */
	public String sFXEngine		 = "FXFlyingEngine";
	public String sFXEngineSmall = "FXFlyingEngineSmaller10Times";
	public String sFXEngineDyn	 = "FXFlyingEngineSmallerSyf";

	float fFXScale				 = 1.0f;
	
	/**
	 * Null until FXSmall, FXDyn or a save load fills it; FXNormal restores sFXEngine from here.
	 */
	public String sFXEngineNormal = null;
	
	
	public float fUpdateFXTime = 0.1f;
	
	public boolean bAutoStart  = false;

	String aEngineElementsNames[] = { "Engine01", "Engine02", "Engine03", "Engine04", "Engine" };
	/**
	 * Element IDs in the same order as aEngineElementsNames; an entry of -1 is skipped by
	 * BurnEngines.
	 */
	int[]  aEngineElements	= null;

	String sTakeOffSound	 = "Data/Sounds/_vehicles/shuttle start short.wav";
	String sFlySound	    = "Data/Sounds/_vehicles/shuttle.wav";

	/**
	 * Min and max values passed to AttachSound for both the take-off and the fly sound.
	 */
	public float fFlySoundMin		= 3300;
	public float fFlySoundMax		= 12000;
	public float fVolume			= 0.7f;

	/**
	 * Handle of the attached sound, 0 meaning none; Start, StartSound and OnAudioReinitialize test
	 * it before spawning, and DeleteSound resets it.
	 */
	int nSoundID = 0;

	public boolean bGridIndependent = false;

	public float fMeshVisibilityRangeMin = 25000;
	public float fMeshVisibilityRangeMax = 50000;

	public void OnCreate()
	{

		// SetGlows runs first because TurnGlowsOn, reached through Start below, needs the glow
		// arrays and METHOD_UpdateGlowFXs it sets up.
		SetGlows();
		bSG		= true;

		aEngineElements = new int[aEngineElementsNames.length];

		for (int i = 0; i < aEngineElements.length; i++)
		{
			aEngineElements[ i ] = GetElementID( aEngineElementsNames[ i ]);
		}

		SetMeshVisibilityRange( fMeshVisibilityRangeMin, fMeshVisibilityRangeMax );

		SetBlobMapSize( 800 );

		SetFlag( 256 );
		
		// Start comes last, after aEngineElements is filled, since BurnEngines reads it.
		if ( bAutoStart )
		{
			Start();
		}		
	}

	void BurnEngines()
	{
		for (int i = 0; i < aEngineElements.length; i++)
		{
			if ( aEngineElements[ i ] != -1 )
			{
				ExecuteFX( this, aEngineElements[ i ], sFXEngine, Vector.Zero );
			}
		}
	}

	boolean bBurning = false;

	public void FXSmall()
	{
				
		sFXEngineNormal = new String(sFXEngine);
		
		sFXEngine = sFXEngineSmall;
		
		bDyn = false;
		StopDyn();
	}

	public void FXNormal()
	{
		sFXEngine = sFXEngineNormal;
		
		bDyn = false;
		StopDyn();
	}
	
	boolean bDyn = false;
	
	public void FXDyn()
	{
		sFXEngineNormal = new String(sFXEngine);
			
		sFXEngine = sFXEngineDyn;
		
		// Every 0.05 s UpdateDyn rescales the glow offsets; StopDyn, called from Stop, FXSmall and
		// FXNormal, ends this.
		CallMethodEvery( "UpdateDyn", 0.05f );
	}
	
	void StopDyn()
	{
		DisableCallMethod( "UpdateDyn" );
	}


	// Scales the glow FX offsets with the object's vertical scale
	public void UpdateDyn()
	{
		Vector vScale = GetScale();
		float f = vScale.fY;

		float fScale = f; 
			
		// Example: a vertical scale of 2 gives fScale 1.4, so fVal_35 becomes 1.4 × 350 = 490.
		fScale *= 0.7f;
		
		fVal_7 = fScale * base_fVal_7;
		fVal_35 = fScale * base_fVal_35;
		fVal_2 = fScale * base_fVal_2;
		fVal_30 = fScale * base_fVal_30;
		fVal_15 = fScale * base_fVal_15;
		fVal_5 = fScale * base_fVal_5;
		fVal_18 = fScale * base_fVal_18;
	}
	
	public void StartTakeOff()
	{
		if ( sTakeOffSound != null )
		{
			DeleteSound();
			nSoundID = AttachSound( sTakeOffSound, fFlySoundMin, fFlySoundMax );
			SetSoundVolume( nSoundID, fVolume );

			DisableCallMethod( "SpawnSound" );
			// After the take-off wave's duration, SpawnSound replaces it with the fly sound; Start
			// below sees nSoundID nonzero and leaves the take-off sound playing.
			CallMethodIn( "SpawnSound", GetWaveDuration( sTakeOffSound ) );
		}

		Start();
	}

	void SpawnSound()
	{
		// Whatever sound is attached, such as the take-off sound, is detached before nSoundID is
		// overwritten.
		DeleteSound();		

		if ( sFlySound != null )
		{
			nSoundID = AttachSound( sFlySound, fFlySoundMin, fFlySoundMax );
			SetSoundVolume( nSoundID, fVolume );
		}
	}

	void DeleteSound()
	{
		if ( nSoundID != 0 )
		{
			DetachSound( nSoundID );
		}

		nSoundID = 0;
	}


	public void Start()
	{
		// Any existing BurnEngines schedule is cancelled before the new one is set.
		DisableCallMethod( "BurnEngines" );
		CallMethodEvery( "BurnEngines", fUpdateFXTime );

		bBurning = true;		

		if ( nSoundID == 0 )
		{
			// The fly sound starts now, so a pending timed SpawnSound from StartTakeOff is
			// cancelled.
			DisableCallMethod( "SpawnSound" );

			SpawnSound();
		}

		TurnGlowsOn();
	}

	public void StartSound()
	{
		if ( nSoundID == 0 )
		{
			DisableCallMethod( "SpawnSound" );

			SpawnSound();
		}
	}

	public void StartFX()
	{
		DisableCallMethod( "BurnEngines" );
		CallMethodEvery( "BurnEngines", fUpdateFXTime );

		bBurning = true;
	}

	public void Stop()
	{
		DisableCallMethod( "BurnEngines" );		
		DisableCallMethod( "SpawnSound" );
		
		StopDyn();
				
		DeleteSound();	

		bBurning = false;

		TurnGlowsOff();
	}

	public void ToggleStartStop()
	{
		if ( bBurning )
		{
			Stop();
		}
		else
		{
			Start();
		}
	}


	public void Appear( ControlObject cObj )
	{
		int nRoot = GetElementID( "" );

		SetFrame( 0, nRoot );
		
		if ( bGridIndependent )
		{
			bDisappearGridIndependent = true;
		}

		super.Appear( cObj );
	}

	public void Disappear( ControlObject cDestinationObj )
	{
		super.Disappear( cDestinationObj );

		// Stop runs after the base Disappear, clearing schedules, sound and glows before the
		// attached FX are deleted.
		Stop();
		DeleteAttachedFXes();
	}
	
	
	
	/* - - - - - - - - - - - - - - - 
	 * -! MULTIPLE GLOW SYSTEM !------
	 * - - - - - - - - - - - - - - - 
	 */
	
	String m_aGlowDummies[] = { "Glow01", "Glow02", "Glow03", "Glow04", "Glow05",  "Glow06"  };
	
	/**
	 * Base glow offsets at ten times the written numbers, e.g. 35 × 10 = 350; UpdateDyn always
	 * scales from these, so repeated calls do not compound.
	 */
	float base_fVal_7 = 7.0f * 10;
	float base_fVal_35 = 35.0f * 10;
	float base_fVal_2 = -2.0f * 10;
	float base_fVal_30 = 30.0f * 10;
	float base_fVal_15 = 15.0f * 10;
	float base_fVal_5 = -5.0f * 10;
	float base_fVal_18 = -18.0f * 10;
	float base_fZero = 0 * 10;
	
	public float fVal_7 = base_fVal_7;
	public float fVal_35 = base_fVal_35;
	public float fVal_2 = base_fVal_2;
	public float fVal_30 = base_fVal_30;
	public float fVal_15 = base_fVal_15;	
	public float fVal_5 = base_fVal_5;
	public float fVal_18 = base_fVal_18;
	public float fZero = base_fZero;

	int m_aGlowDummiesIDs[] = null;
	/**
	 * Glow FX IDs per dummy slot, -1 when no glow FX is live there.
	 */
	int m_aGlowFXsIDs[] = null;	
	int METHOD_UpdateGlowFXs = 0;
	public float _GLOW_FX_UPDATE_TIME = 60.0f;
	public String _GLOW_FX_NAME = "FXHueyGlow";
	
	
	void SetGlows()
	{
		m_aGlowDummiesIDs = new int[ m_aGlowDummies.length ];

		for ( int i = 0; i < m_aGlowDummies.length; i++ )
		{
			m_aGlowDummiesIDs[ i ] = GetElementID( m_aGlowDummies[ i ]);
		}

		m_aGlowFXsIDs = new int[ m_aGlowDummiesIDs.length ];
		
		for ( int i = 0; i < m_aGlowFXsIDs.length; i++ )
		{
			m_aGlowFXsIDs[ i ] = -1;
		}

		// A handle from an earlier SetGlows, as when SGUpdate calls it again, is disabled before a
		// new one is registered.
		if ( METHOD_UpdateGlowFXs != 0 )
		{
			DisableCallMethod( METHOD_UpdateGlowFXs );
		}
		
		METHOD_UpdateGlowFXs = RegisterCallMethod( "UpdateGlowFXs" );

    }


    void TurnGlowsOn()
    {
			CallMethodEvery( METHOD_UpdateGlowFXs, _GLOW_FX_UPDATE_TIME );
			// Called once now so glows appear immediately rather than after the first interval.
			UpdateGlowFXs();
    }
    

    void TurnGlowsOff()
    {
		DisableCallMethod( METHOD_UpdateGlowFXs );

        for ( int i = 0; i < m_aGlowDummiesIDs.length; i++ )
        {
            if ( m_aGlowDummiesIDs[ i ] != -1 && m_aGlowFXsIDs[ i ] >= 0 )
            {
                DeleteFXSequence( m_aGlowFXsIDs[ i ]);
                
                m_aGlowFXsIDs[ i ] = -1;
            }
        }
    }
    

    void UpdateGlowFXs()
    {
    	if ( m_aGlowDummiesIDs == null   ) return;

        for ( int i = 0; i < m_aGlowDummiesIDs.length; i++ )
        {
         	if ( m_aGlowDummiesIDs[ i ] != -1 )
			{
					if ( m_aGlowFXsIDs[ i ] >= 0 )
					{
						// The previous glow FX is deleted before re-execution, so each dummy
						// carries at most one.
						DeleteFXSequence( m_aGlowFXsIDs[ i ]);
					}

					m_aGlowFXsIDs[ i ] = ExecuteFX( this, m_aGlowDummiesIDs[ i ], _GLOW_FX_NAME, new Vector());
			}
        }
    }
    

    /* - - - - - - - - - - - - - - - 
     * -! SAVEGAMES !----------------
     * - - - - - - - - - - - - - - -
     */
    
    int nSGSoundID = -1;
    
	/**
	 * Receives the saved bBurning; SGUpdate uses it to choose Start or Stop.
	 */
	boolean bBurningSG = false;

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[FlyingTransporterSmallFake.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // Fields are read only for the chunk ID SGSaveChunk writes, in exactly the order it saves
        // them.
        if (cFC.GetID() == 0x46e)
        {
            super.SGLoadChunk(cFC);
            
			sFXEngineNormal = cFC.LoadString();   
			
			fFlySoundMin = cFC.LoadFloat();
			fFlySoundMax = cFC.LoadFloat();
			fVolume = cFC.LoadFloat();
	
			nSGSoundID = cFC.LoadInt();

			bBurningSG = cFC.LoadBool();

			LoadMeshElements( cFC );
        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[FlyingTransporterSmallFake.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(0x46e, cFCParent);
        super.SGSaveChunk(cFC);
		
		cFC.SaveString( sFXEngineNormal  );

		cFC.SaveFloat( fFlySoundMin );
		cFC.SaveFloat( fFlySoundMax );
		cFC.SaveFloat( fVolume );

		cFC.SaveInt( nSoundID );
	
		cFC.SaveBool( bBurning );

		SaveMeshElements( cFC );
        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[FlyingTransporterSmallFalke.SGUpdate]\n");
        super.SGUpdate();
        
		
		// Sound is cleared and glow arrays rebuilt first, so a Start below finds nSoundID 0 and
		// spawns a fresh fly sound.
		DeleteSound();

		// - -> GLOW
        SetGlows();
		
		if ( bBurning )
		{
			Stop();
		}

		if ( bBurningSG )
		{
			Start();			
		}
		else
		{
			Stop();	
		}


    }

	public void OnAudioReinitialize()
	{
		if ( nSoundID != 0 )
		{
			nSoundID = 0;
			// The handle is dropped rather than detached, and the fly sound is attached anew, even
			// if the take-off sound was playing.
			SpawnSound();
		}
	}

	
}
