/**
 * Sets the sound before the base Init, then sets nPlayedSound's volume to 0.5.
 */
public class SoundEmitterCricketLoop  extends SoundEmitterSimple
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Jungle_night/east_nightloop.wav";
		super.Init();
		SetSoundVolume(nPlayedSound,0.5f);
	}

}
