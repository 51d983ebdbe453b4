/**
 * In-building looped emitter with a fixed sound and a short 100 to 500 distance range.
 */
public class SoundEmitterHologram extends SoundEmitterSimpleInBuilding
{
	void Init()
	{
		sSoundName = "Data/Sounds/Ambient/GreenNeon.wav";
		fMinDistance = 100.f;
		fMaxDistance = 500.f;
		super.Init();
		StopSound(nPlayedSound);
	}
}
