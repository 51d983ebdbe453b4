/**
 * Sets the sound name before the base Init uses it, then stops nPlayedSound.
 */
public class SoundEmitterBlueRayBuildingEnd  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/specific_objects/Energy_field&generator/buczenie_end_electro.wav.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
