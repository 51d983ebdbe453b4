/**
 * Looped emitter that sets its forest loop file and a 1000 minimum distance before the parent
 * Init.
 */
public class SoundEmitterForestLoop extends SoundEmitterSimple
{
	void Init()
	{
		sSoundName = "Data/Sounds/Forest/loop1.wav";
		fMinDistance = 1000.f;
		super.Init();
	}
}
