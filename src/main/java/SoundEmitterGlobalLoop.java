/**
 * Looped emitter that attaches its sound with 10000 as both distances and, if the named object is
 * found, attaches itself to that object as a child and plays at full volume.
 */
public class SoundEmitterGlobalLoop extends SoundEmitterSimple
{
	void Init()
	{
		nPlayedSound		= AttachSound(sSoundName, 10000.f, 10000.f);
		ControlObject pPlayer	= (Player)GetObjectByName("lodzian");
		if(pPlayer != null) {
			AttachAsChildTo(pPlayer);
			PlaySound(nPlayedSound);
			SetSoundVolume(nPlayedSound, 1.f);
		}
	}

	/**
	 * Left empty so the inherited distance and building checks never stop this loop.
	 */
	void Check()
	{
	}

	public void OnAudioReinitialize() {
		nPlayedSound = AttachSound(sSoundName, 10000.0F, 10000.0F);
		PlaySound(nPlayedSound);
		SetSoundVolume(nPlayedSound, 1.0F);
	}
}
