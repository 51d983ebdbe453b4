//----------------------------------------------------------------------------------------------------
//	Class AnimatedOnceObject
//	After a delay plays its animation and sound once, then hides and deactivates itself.
//----------------------------------------------------------------------------------------------------

public class AnimatedOnceObject extends MeshObject
{
	public	String	sSound							= "Data/Sounds/_others/notused.wav";
	/**
	 * Seconds from OnCreate until StartAnimOnce runs, passed to CallMethodIn.
	 */
	float	fTimeDelay						= 4.0f;
	String	sSequenceName					= null;
	int		nAnim							= -1;
	/**
	 * Handle of the playing wave; 0 means none, which End, SGSaveChunk and OnAudioPreReinitialize
	 * check before using it.
	 */
	int 	nSound							= 0;
	
	//-------------------------------------------------------------------------------------------------------------
	AnimatedOnceObject()
	{
		sSequenceName = "Start";
	}

	//-------------------------------------------------------------------------------------------------------------
	public void OnCreate()
	{
		super.OnCreate();
		
		bSG			= true;
		
		ClearFlag(4);
		ClearFlag(2);
		
		// The constructor sets "Start", so this runs only if sSequenceName was nulled before
		// OnCreate; it then builds "all" over every frame, e.g. 30 frames gives 0 to 29.
		if(sSequenceName == null)
		{
			InitAnimSeq( "all", 0, (int) GetNumFrames() - 1 );
			sSequenceName = "all";
		}
		
		SetLighting(true);
		ActivateOnModuleGridIndependent();
		
		// Extents run from -10000 to 10000 on X and Z with zero height.
		Vector	vP1	= new Vector(-10000,0,-10000);
	    Vector	vP2	= new Vector( 10000,0, 10000);
		SetExtents(vP1, vP2);
		
		CallMethodIn("StartAnimOnce", fTimeDelay);
		
	}
	
	//-------------------------------------------------------------------------------------------------------------
	void End()
	{
		if(nSound != 0)
			StopWave(nSound);
		
		EnableRendering(false);
		DeactivateOnModuleAlways(); // gdy juz "zagrane", wylaczyc z radaru 
	}
	
	//-------------------------------------------------------------------------------------------------------------
	void StartAnimOnce()
	{	
		SetAnimFreq(sSequenceName, 15.0f);
		PlayAnim(sSequenceName, 1);
        // End is scheduled for the sequence length, so hiding follows the single pass started
        // above.
        CallMethodIn("End", GetAnimLength(sSequenceName));

		nSound = PlayWave( sSound );
	}
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[AnimatedOnceObject.SGLoadChunk]\n");
		
		FileChunk	cFC			= GameObject.LoadChunk(cParentFC);
		// 1619 must match the ID written by SGSaveChunk; any other ID skips the payload but still
		// frees the chunk.
		if(cFC.GetID() == 1619)
		{			
			super.SGLoadChunk(cFC);
			
			// A wave already playing is stopped first so the restored one does not overlap it.
			if(nSound != 0)
			{
				StopWave(nSound);
			}
			
			long nWavePos = cFC.LoadLong();
			// -1 is what SGSaveChunk writes when no wave was playing.
			if (nWavePos != -1)
			{
				nSound = PlayWaveFromPos(sSound, nWavePos);
			}
		}
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[AnimatedOnceObject.SGSaveChunk]\n");
				
		FileChunk	cFC			= NewChunk(1619, cFCParent);
		super.SGSaveChunk(cFC);
		
		if (nSound != 0)
		{
			cFC.SaveLong(GetPlayingWavePos(nSound));
		}
		else
		{
			cFC.SaveLong(-1);
		}
			
		cFC.delete();
	}
	
	/**
	 * Playback position captured before an audio reinit; -1 means there is nothing to resume.
	 */
	long l_nWavePos	= -1;

	public void OnAudioPreReinitialize() 
	{ 
		if ( nSound != 0 && IsPlayingWave(nSound) )
		{
			l_nWavePos = GetPlayingWavePos(nSound); 
		}
	}
	
	public void OnAudioReinitialize() 
	{ 
		if ( l_nWavePos != -1 )
		{
			nSound = PlayWaveFromPos(sSound, l_nWavePos); 
		}

		// Reset so a later reinit without a fresh capture does not replay the old position.
		l_nWavePos = -1;
	}
}
