/**
 * Builds three heavy-weapon sequences of 1000 each. Each pairs a first block of 60, 100 or 150
 * with a second block of 1000, and every block sets DrawPriority(12).
 */
public class FXGrzebienH extends FX {
	FXGrzebienH()
	{
		Sequence("FXGrzebienHeavyHEX");
		SeqDuration(1000.0f);
		Expl();
			DrawPriority(12);
			Texture("FlareTex2");
			Duration(60.0f);
			BlendMode(1);
			Size(); v(40.0f,40.0f);
			Position(); v(0.0f,0.0f,0.0f);
			Alpha(); v(1.0f); v(0.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienSilenced");
			Duration(1000.0f);
			Size(); v(40.0f,40.0f); v(80.0f,80.0f);
			BlendMode(1);
			// Position rises from 0 to 17 in y while alpha runs 0, 1, 0.2, 0 over the block's
			// 1000.
			Position(); v(0.0f,0.0f,0.0f); v(0.0f,17.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,193.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.2f); v(0.0f);
		Sequence("FXGrzebienHeavyRocketLauncher");
		SeqDuration(1000.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienRifleShort");
			TowardsToCamera(1);
			Position(); v(0.0f,0.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,70.0f);
			Size(); v(36.0f,36.0f); v(46.0f,46.0f);
			Duration(100.0f);
			Alpha(); v(1.0f); v(0.0f);
			BlendMode(1);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienSilenced");
			Duration(1000.0f);
			// This matches the second HEX block except that size ends at 60 rather than 80 and
			// rotation reaches 93 rather than 193.
			Size(); v(40.0f,40.0f); v(60.0f,60.0f);
			BlendMode(1);
			Position(); v(0.0f,0.0f,0.0f); v(0.0f,17.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,93.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.2f); v(0.0f);
		Sequence("FXGrzebienHeavyElectro");
		SeqDuration(1000.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexElectroGrzebien");
			TowardsToCamera(1);
			Position(); v(0.0f,0.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,360.0f);
			// Random size 100 to 180 with a single alpha of 0.75 and one fixed position over 150.
			RandomSize(); v(100.0f,180.0f);
			Duration(150.0f);
			Alpha(); v(0.75f);
			BlendMode(1);
		Expl();
			DrawPriority(12);
			Texture("FXTexDamageSmoke");
			Duration(1000.0f);
			RandomSize(); v(100.0f,170.0f);
			Duration(1000.0f);
			BlendMode(1);
			Position(); v(0.0f,0.0f,0.0f); v(0.0f,20.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,360.0f);
	}
}
