/**
 * In-building looped emitter whose constructor sets a 300 to 600 distance range; Init then only
 * chooses the sound file before the parent Init.
 */
public class SoundEmitterSparkyPlates extends SoundEmitterSimpleInBuilding
{
	SoundEmitterSparkyPlates()
	{
		fMinDistance = 300.f;
		fMaxDistance = 600.f;
	}

	void Init()
	{
		sSoundName = "Data/Sounds/Ambient/specific_objects/Energy_field&generator/odpadniete_klapy_na_suficie_iskrzace.wav";
		super.Init();
		StopSound(nPlayedSound);
	}
}
