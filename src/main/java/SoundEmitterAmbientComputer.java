/**
 * Names the sound before calling the base Init, then stops nPlayedSound.
 */
public class SoundEmitterAmbientComputer extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/ComputerHall.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
