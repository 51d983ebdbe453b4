/**
 * Sets the name and a distance range of 100 to 500, narrower than the defaults, before the base
 * Init, then stops nPlayedSound.
 */
public class SoundEmitterComputerYellowStripes  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/specific_objects/Energy_field&generator/L9_comp_yellow_stripes_2.wav";
		fMinDistance	= 100.0f;
		fMaxDistance	= 500.0f;

		super.Init();
		StopSound(nPlayedSound);
	}

}
