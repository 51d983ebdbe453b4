/**
 * Sets the sound before the base Init, then sets nPlayedSound's volume to 0.5.
 */
public class SoundEmitterCricket1Loop  extends SoundEmitterSimple
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/Ambients-animals/Cricket_loop/swierszcze.wav";
		super.Init();
		SetSoundVolume(nPlayedSound,0.5f);
	}

}
