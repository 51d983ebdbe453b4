/**
 * Plays a sound file in one of two ways: as a plain wave, or attached to cPlace with a min/max
 * distance. A previous wave of the same kind is stopped first, and StopSoundWave is scheduled to
 * end playback. Handles are kept in nWave and nWaveAttach. Around an audio reinitialization,
 * OnAudioPreReinitialize saves the plain wave's position and OnAudioReinitialize restarts it from
 * there.
 */
public class act_PlaySound extends Action
{
	public MeshObject cPlace;
	public float fPlaceMin;
	public float fPlaceMax;
	public FileName sSoundFile;
	public float fDuration;	//If duration is 0 then declared sound file length will be used
	/**
	 * Handle returned by PlayWave; 0 means none started yet.
	 */
	int nWave;
	/**
	 * Handle returned by cPlace.AttachSound; 0 means none started yet.
	 */
	int nWaveAttach;

	//Reinitialization
	long l_nWavePos;
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_PlaySound()
	{
		sEditorComment = "Plays specified sound .wav or .ogg";
		cPlace = null;
		fPlaceMin = 0.0f;
		// Default distance range passed to AttachSound: 0 to 1000.
		fPlaceMax = 1000.0f;
		sSoundFile = null;
		fDuration = 0;
		
		nWave = 0;
		nWaveAttach = 0;
		l_nWavePos = -1;
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void InvokeAction()
	{
		PlaySoundInternal();		
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void PlaySoundInternal()
	{
		if (sSoundFile == null) return;
		
		if (cPlace == null)
		{
			// The old sound is stopped before its handle is overwritten, so it does not keep
			// playing unreachable.
			if (nWave != 0) StopSoundWave();
			
			nWave = PlayWave(sSoundFile.toString());
			// With no positive duration, the plain wave gets no stop timer and plays at its
			// natural length.
			if (fDuration > 0.0f)
				CallMethodIn("StopSoundWave", fDuration);
		}
		else
		{
			if (nWaveAttach != 0) StopSoundWave();
			
			nWaveAttach = cPlace.AttachSound(sSoundFile.toString(), fPlaceMin, fPlaceMax);
			
			// An attached sound always gets a stop timer. It uses the file length by default and
			// fDuration when positive, so a 4.5 s file with fDuration 2 stops after 2 s.
			float fDur = GetWaveDuration(sSoundFile.toString());
			if (fDuration > 0.0f) fDur = fDuration;
			CallMethodIn("StopSoundWave", fDur);
		}
		
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void StopSoundWave()
	{
		// Handles are not reset to 0 here, so later calls still see them as set.
		if ((nWaveAttach != 0) && (cPlace != null)) 
			cPlace.StopSound(nWaveAttach);
		// The IsPlayingWave check skips waves that have already finished.
		if ((nWave != 0) && (IsPlayingWave(nWave))) 
			StopWave(nWave);
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	//Reinitializacja dzwiêków
	public void OnAudioPreReinitialize()
	{
		// Only the plain wave's position is saved. Attached sounds are not restarted by
		// OnAudioReinitialize.
		if ((nWave != 0) && (IsPlayingWave(nWave))) l_nWavePos = GetPlayingWavePos(nWave);
		
		if ((nWaveAttach != 0) && (cPlace != null))
			cPlace.IsSoundPlaying(nWaveAttach);
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void OnAudioReinitialize()
	{
		// Stores the new handle in nWave. Resetting to -1 prevents a later reinitialization from
		// replaying the same position.
		if (l_nWavePos != -1) nWave = PlayWaveFromPos(sSoundFile.toString(), l_nWavePos);
		l_nWavePos = -1;
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
}
