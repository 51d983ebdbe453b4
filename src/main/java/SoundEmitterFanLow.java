/**
 * In-building looped emitter that only sets its sound file before the parent Init runs.
 */
public class SoundEmitterFanLow extends SoundEmitterSimpleInBuilding
{
	void Init()
	{
		sSoundName = "Data/Sounds/Ambient/specific_objects/Wentylator/wentylator1_low_louder1.wav";
		super.Init();
		StopSound(nPlayedSound);		
	}
}
