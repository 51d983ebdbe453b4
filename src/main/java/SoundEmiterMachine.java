/**
 * Sets the machine sound before the base Init, then stops nPlayedSound.
 */
public class SoundEmiterMachine  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/specific_objects/machines/machine3.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
