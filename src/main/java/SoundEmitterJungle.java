/**
 * Random emitter set up with seven creature files from one folder, delay bounds of 5 and 15, and
 * distances from 10000 to 15000.
 */
public class SoundEmitterJungle extends SoundEmitterRandom
{
	SoundEmitterJungle()
	{
		fMinDistance				= 10000.f;
		fMaxDistance				= 15000.f;
		fMinTimeBetweenSounds		= 5.f;
		fMaxTimeBetweenSounds		= 15.f;
		sSoundPath					= "Data/Sounds/dzungla/";
		sSounds						= 		
			"potworek_ptak02.wav;" +
			"potworek_ptak03.wav;" +
			"potworek_ptak09.wav;" +
			"potworek_ptak11.wav;" +
			"potworek_ptak16.wav;" +
			"potworek_ptak19.wav;" +
			"potworek_ptak22.wav;";
	}
}
