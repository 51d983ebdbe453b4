/**
 * Sets the sound name before the base Init uses it, then stops nPlayedSound.
 */
public class SoundEmitterBlueRay  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/specific_objects/Energy_field&generator/buczenie_niebieski_promień_lev9.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
