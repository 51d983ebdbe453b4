/**
 * Registers the wood impact textures: six as regions of one shared file, and the smoke as a region
 * of CH_FX_Ogony.png. Energy and HEX name identical regions, as do BulletLarge and BulletSmall,
 * and Rocket and Particle. Because each pair has two entries, either name can later be given its
 * own region without affecting the other.
 */
public class FXTexWoodAmmo extends FXTexture
{
	FXTexWoodAmmo()
	{
		Texture("FXTexWoodBulletEnergy");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(0,   0, 32, 32);

		Texture("FXTexWoodBulletLarge");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(0, 128, 32, 160);
		
		Texture("FXTexWoodBulletSmall");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(0, 128, 32, 160);
		
		Texture("FXTexWoodHEX");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(0,   0, 32, 32);

		Texture("FXTexWoodRocket");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(32, 128, 64, 160);
		
		Texture("FXTexWoodParticle");
		File("Data/Textures/FX/FZ_slady_PS.png");
		Rect(32, 128, 64, 160);
		
		Texture("FXTexWoodSmoke");
		File("Data/Textures/FX/CH_FX_Ogony.png");
		Rect(128, 128, 256, 256);
		
	}
};
