/**
 * Random emitter with six gull files from the sea folder, delay bounds of 5 and 15, and a maximum
 * distance of 15000.
 */
public class SoundEmitterGulls extends SoundEmitterRandom
{
	SoundEmitterGulls()
	{
		fMinDistance				= 10000.f;
		fMaxDistance				= 15000.f;
		fMinTimeBetweenSounds		= 5.f;
		fMaxTimeBetweenSounds		= 15.f;
		sSoundPath					= "Data/Sounds/sea/";
		sSounds						= 		
			"gull1.wav;" +
			"gull2.wav;" +
			"gull3.wav;" +
			"gull4.wav;" +
			"gull5.wav;" +
			"gull6.wav;";
	}
}
