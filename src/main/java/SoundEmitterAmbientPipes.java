/**
 * Names the sound before calling the base Init, then stops nPlayedSound.
 */
public class SoundEmitterAmbientPipes extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/PipesRoom.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
