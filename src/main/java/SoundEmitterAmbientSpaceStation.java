/**
 * Sets the looping file name before the base Init reads it, then stops nPlayedSound.
 */
public class SoundEmitterAmbientSpaceStation  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/ambients-atmo/Big_industrial_halls_loop/wielkie_hale_atmo_short.wav";
		super.Init();
		StopSound(nPlayedSound);
	}

};
