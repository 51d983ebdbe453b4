/**
 * Random emitter whose constructor sets up nine bird files under one folder, with delay bounds of
 * 5 and 15 and distances from 10000 to 15000.
 */
public class SoundEmitterForest extends SoundEmitterRandom
{
	SoundEmitterForest()
	{
		fMinDistance				= 10000.f;
		fMaxDistance				= 15000.f;
		fMinTimeBetweenSounds		= 5.f;
		fMaxTimeBetweenSounds		= 15.f;
		sSoundPath					= "Data/Sounds/Forest/";
		sSounds						= 		
			"bird1.wav;" +
			"bird2.wav;" +
			"bird3.wav;" +
			"bird4.wav;" +
			"bird5.wav;" +
			"bird6.wav;" +
			"bird7.wav;" +
			"bird8.wav;" +
			"bird9.wav;";
	}
}
