/**
 * Plays random bird sounds heard from 10000 to 15000 units, 5 to 15 apart, picked from a
 * semicolon-separated list under sSoundPath.
 */
public class SoundEmitterDesertBirds  extends SoundEmitterRandom
{
	SoundEmitterDesertBirds()
	{
		 fMinDistance = 10000.0f;
		 fMaxDistance = 15000.0f;
		 fMinTimeBetweenSounds = 5.0f;
		 fMaxTimeBetweenSounds = 15.0f;
		 sSoundPath = "Data/Sounds/desert_birds/";
		 sSounds = "Canyonbird2.wav;Canyonbird1.wav";
	}
}
