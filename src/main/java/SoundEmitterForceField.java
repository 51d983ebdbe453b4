/**
 * Looped emitter with a fixed sound file that sets its handle's volume to half after the parent
 * Init.
 */
public class SoundEmitterForceField extends SoundEmitterSimple
{
	void Init()
	{
		sSoundName = "Data/Sounds/Ambient/buczenie_loop.wav";
		super.Init();
		SetSoundVolume(nPlayedSound, 0.5f);
	}
}
