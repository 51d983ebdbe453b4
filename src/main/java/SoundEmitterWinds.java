/**
 * Looped emitter that sets a wind loop file and a 1000 minimum distance before the parent Init.
 */
public class SoundEmitterWinds extends SoundEmitterSimple
{
	void Init()
	{
		sSoundName = "Data/Sounds/winds/CanyonWindloop.wav";
		fMinDistance = 1000.f;
		super.Init();
	}
}
