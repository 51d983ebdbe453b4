/**
 * Looped emitter that sets an ocean loop file and a 1000 minimum distance before the parent Init.
 */
public class SoundEmitterSeaLoop extends SoundEmitterSimple
{
	void Init()
	{
		sSoundName = "Data/Sounds/sea/Oceanloop.wav";
		fMinDistance = 1000.f;
		super.Init();
		StopSound(nPlayedSound);
	}
}
