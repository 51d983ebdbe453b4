/**
 * In-building looped emitter with a fixed sound file and a 100 to 500 distance range set before
 * the parent Init.
 */
public class SoundEmitterSparky extends SoundEmitterSimpleInBuilding
{
	void Init()
	{
		sSoundName = "Data/Sounds/Ambient/cableshock.wav";
		fMinDistance = 100.f;
		fMaxDistance = 500.f;
		super.Init();
		StopSound(nPlayedSound);
	}
}
