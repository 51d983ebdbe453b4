/**
 * Sets the name and a 100 to 500 distance range before the base Init, then stops nPlayedSound.
 */
public class SoundEmitterComputer  extends SoundEmitterSimpleInBuilding
{
	void	Init()
	{
		sSoundName 		= "Data/Sounds/Ambient/MegaComputer.wav";
		fMinDistance	= 100.0f;
		fMaxDistance	= 500.0f;

		super.Init();
		StopSound(nPlayedSound);
	}

}
