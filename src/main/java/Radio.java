/**
 * A destroyable object that loops a positional music sound while it is on. It is toggled when
 * executed as a trigger or through Start and Stop. bPlaying and nSoundId track the attached sound:
 * Play attaches only when not already playing, and StopPlaying detaches and resets both. In-game
 * movies, audio reinitialisation and save/load stop the sound and restart it through Play or a
 * fresh attach.
 */
public class Radio extends Destroyable	
										implements iact_StartStop
{
	boolean		bPlaying = false;
	public 	String   sExplosionWave;
	public  String	 sMusicWave;
	public	float		m_fMinDistance;
	public	float		m_fMaxDistance;
	public	Radio()
	{
		sExplosionWave = "Data/Sounds/_ai/sgshot";
		sMusicWave = "Data/Sounds/Equipment/mp3_loop1_out";
		m_fMinDistance = 500;
		m_fMaxDistance = 1500;
		// -1 marks that no sound is attached; UpdateMusicVolume checks it.
		nSoundId = -1;
	}
	public void OnCreate()
	{
		super.OnCreate();
		sTip = "&Turn Radio On&";
	}
	void Explode()
	{
		PlayWave(sExplosionWave);
		bActiveTrigger = false;
	}
	public void Die()
	{
		super.Die();
		bActiveTrigger = false;
	}
    int nSoundId;  // radio sound id;
	public void	Play()
	{
		if (!bPlaying)
		{
			nSoundId = AttachSound(sMusicWave,m_fMinDistance,m_fMaxDistance);
			// The volume follows the global music volume and is re-applied by UpdateMusicVolume.
			SetSoundVolume(nSoundId,Music.fMusicVolume);
			bPlaying = true;	
		}
	}
	public void Start()
	{
		Play();
	}
	public void Stop()
	{
		StopPlaying();
	}		
	public void ToggleStartStop()
	{
		if(bPlaying)
			StopPlaying();
		else 
			Play();
	}
	public void StopPlaying()
	{
		DetachSound(nSoundId);
		nSoundId = -1;
		bPlaying = false;
	}
	public void UpdateMusicVolume()
	{
		if((bPlaying)
		&&(nSoundId != -1))
		{
			SetSoundVolume(nSoundId,Music.fMusicVolume);
		}
	}
	public void Unacquire()
	{
		StopPlaying();
		_bPlayingBeforeMovie = false;
	}
	boolean  _bPlayingBeforeMovie = false;
	void InGameMovieStart()
	{
		// Remembers the state so that InGameMovieEnd resumes only a radio that was playing.
		_bPlayingBeforeMovie = bPlaying;
		StopPlaying();
	}
	void InGameMovieEnd()
	{
		if (_bPlayingBeforeMovie)
		{
			Play();
		}
	}
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[PortablePlayer.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Only chunk 1617, the ID SGSaveChunk writes, restores base state and the playing flag;
		// playback restarts through a Play call scheduled 0.1 s later.
		if (cFC.GetID() == 1617)
		{
			super.SGLoadChunk(cFC);
			StopPlaying();
			if (cFC.LoadBool())
			{
				CallMethodIn("Play", 0.1f);
			}
		}
		bActiveTrigger = cFC.LoadBool();
		cFC.delete();
	}
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[PortablePlayer.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1617, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool((nSoundId > 0));
		cFC.SaveBool(bActiveTrigger);
		cFC.delete();
	}
	public void OnAudioReinitialize()
	{
		if(bPlaying) 
		{
			// bPlaying is still set, so the sound is attached again to get a new id.
			nSoundId = AttachSound(sMusicWave,m_fMinDistance,m_fMaxDistance);
			SetSoundVolume(nSoundId,Music.fMusicVolume); 
		}	
	}	
	void Execute(Actor executor)
	{
		Module cModule = GetModule();
		if(cModule != null)
		{
			cModule.TriggerExecuted(this, executor);
		}
		InvokeActionChain(aOnExecute);
		// Toggles playback and sets the tip to name the next action.
		if(bPlaying)
		{
			StopPlaying();
			sTip = "&Turn Radio On&";
		}
		else
		{
			Play();
			sTip = "&Turn Radio Off&";
		}
	}
};
