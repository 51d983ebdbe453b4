/**
 * Random emitter whose constructor lists eleven night files under one folder, with delay bounds of
 * 5 and 15. SoundEmitterRandom.Init later splits this ';' list and puts the path in front of each
 * name.
 */
public class SoundEmitterJungleNight extends SoundEmitterRandom
{
	SoundEmitterJungleNight()
	{
		fMinDistance				= 10000.f;
		fMaxDistance				= 15000.f;
		fMinTimeBetweenSounds		= 5.f;
		fMaxTimeBetweenSounds		= 15.f;
		sSoundPath					= "Data/Sounds/Jungle_night/";
		sSounds						= 		
			"afr_bug_night1.wav;" +
			"afr_bug_night2.wav;" +
			"austr_bird_night1.wav;" +
			"austr_bird_night2.wav;" +
			"austr_bird_night3.wav;" +
			"austr_frog_night1.wav;" +
			"car_bird_night1.wav;" +
			"car_bird_night3.wav;" +
			"car_bug_night1.wav;" +
			"east_bird_night1.wav;" +
			"east_frog_night1.wav;";
	}
}
