public class SoundEmitterSimple extends SoundEmitter
{
	public String		sSoundName		= "Data/Sounds/Generator.wav";
	/**
	 * Zero means no sound is attached; Init attaches it, and CheckSound again after an audio
	 * restart.
	 */
	int					nPlayedSound	= 0;
	
	void Init()
	{
		nPlayedSound = AttachSound(sSoundName, fMinDistance, fMaxDistance);
	}
	
	void Check()
	{		
		UpdateDistanceToCamera();
		CheckSound();
	}

	boolean ShouldIStopSound()
	{
		if (bSoundDisabled || bSoundsDisabled || bListenerInsideBuilding || GetModule() instanceof ChromeModuleSingle && ((ChromeModuleSingle)GetModule()).m_bMissionEnded)
		{
			return true;
		}

		// The margin allows the camera to travel for one check interval, so the sound keeps going
		// until the next check.
		if (fDistanceToCamera > fMaxDistance + fCameraMaxSpeed * fCheckTime)
		{
			return true;
		}

		return false;
	}
		
	void CheckSound()
	{
		if (ShouldIStopSound())
		{
			// Handle stays attached when stopped, so resuming reuses it.
			if(nPlayedSound != 0 && IsSoundPlaying(nPlayedSound))
			{
				StopSound(nPlayedSound);
			}
		}
		else
		{
			if (nPlayedSound == 0)
			{
				nPlayedSound = AttachSound(sSoundName, fMinDistance, fMaxDistance);
			}

			if (!IsSoundPlaying(nPlayedSound))
			{
				PlaySound(nPlayedSound);
			}
		}
	}

	public void Enable() {
		super.Enable();
		Check();
	}
	
	public void Disable() {
		super.Disable();
		Check();
	}

	public void OnAudioReinitialize() {
		// Resetting to zero forces Check to attach a fresh handle after the audio restart.
		nPlayedSound = 0;
		Check();
	}
}
