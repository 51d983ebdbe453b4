/**
 * Plays random crane sounds heard from 2000 to 6000 units, 5 to 15 apart, picked from a
 * semicolon-separated list under sSoundPath.
 */
public class SoundEmitterBigCrane  extends SoundEmitterRandom
{
	SoundEmitterBigCrane()
	{
		 fMinDistance = 2000.0f;
		 fMaxDistance = 6000.0f;
		 fMinTimeBetweenSounds = 5.0f;
		 fMaxTimeBetweenSounds = 15.0f;
		 sSoundPath = "Data/Sounds/Ambient/specific_objects/Cranes/";
		 sSounds = "dzwig_stoi_1.wav;dzwig_stoi_2.wav";
	}
}
