/**
 * Sets the looping file name before the base Init reads it, then stops nPlayedSound.
 */
public class SoundEmiterCompYellowStripes  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/specific_objects/Energy_field&generator/L9_comp_yellow_stripes_2.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

}
