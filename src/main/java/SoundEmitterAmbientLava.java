/**
 * Names the sound before calling the base Init, then stops nPlayedSound.
 */
public class SoundEmitterAmbientLava extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/UnderEmiterAmbient.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
