/**
 * Looped emitter that sets a 1000 minimum distance and its jungle loop file before the parent
 * Init.
 */
public class SoundEmitterJungleLoop extends SoundEmitterSimple
{
	void Init()
	{
		fMinDistance = 1000.f;
		sSoundName = "Data/Sounds/dzungla/jungleloop.wav";
		super.Init();
	}
}
