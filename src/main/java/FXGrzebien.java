/**
 * Builds three beam sequences whose size and position are given through vDyn by the names
 * fFXSizeX, fFXSizeY, fFXZero and fFXPosY rather than fixed numbers. Every block uses
 * TowardsToCamera(0), BlendMode(1) and an x rotation of -90.
 */
public class FXGrzebien extends FX {
	FXGrzebien()
	{
		Sequence("WeaponBeam");
		SeqDuration(50.0f);
		Expl();
			TowardsToCamera(0);
			Texture("FXTexGrzebienDym");
			Rotation(); v(-90.0f,0.0f,0.0f);
			Size(); vDyn("fFXSizeX","fFXSizeY");
			Position(); vDyn("fFXZero","fFXZero","fFXPosY");
			Alpha(); v(0.0f); v(0.75f); v(0.0f);
			Duration(50.0f);
			BlendMode(1);
		Sequence("WeaponLaser");
		SeqDuration(200.0f);
		Expl();
			TowardsToCamera(0);
			Texture("FXTexRobotLaser");
			Rotation(); v(-90.0f,0.0f,0.0f);
			Size(); vDyn("fFXSizeX","fFXSizeY");
			Position(); vDyn("fFXZero","fFXZero","fFXPosY");
			Duration(200.0f);
			BlendMode(1);
		Sequence("BeamEnergy");
		SeqDuration(300.0f);
		Expl();
			TowardsToCamera(0);
			Texture("FXTexElectroBeam");
			// The two BeamEnergy blocks split the y rotation: this one goes from 0 to 90 and the
			// next from 90 to 180, both over 300.
			Rotation(); v(-90.0f,0.0f,0.0f); v(-90.0f,90.0f,0.0f);
			Size(); vDyn("fFXSizeX","fFXSizeY");
			Position(); vDyn("fFXZero","fFXZero","fFXPosY");
			Duration(300.0f);
			BlendMode(1);
		Expl();
			TowardsToCamera(0);
			Texture("FXTexElectroBeam");
			Rotation(); v(-90.0f,90.0f,0.0f); v(-90.0f,180.0f,0.0f);
			Size(); vDyn("fFXSizeX","fFXSizeY");
			Position(); vDyn("fFXZero","fFXZero","fFXPosY");
			Duration(300.0f);
			BlendMode(1);
	}
}
