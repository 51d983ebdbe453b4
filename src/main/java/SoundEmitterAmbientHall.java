/**
 * Names the sound before calling the base Init, then stops nPlayedSound.
 */
public class SoundEmitterAmbientHall extends SoundEmitterSimpleInBuilding
{
	 void	Init()
	 {
		 sSoundName 		= "Data/Sounds/Ambient/BigIndustrialHall.wav";
		 super.Init();
		 StopSound(nPlayedSound);
	 }

}
