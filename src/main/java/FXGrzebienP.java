/**
 * Builds three pistol flash sequences, each a single block of 50 with DrawPriority(12),
 * BlendMode(1), TowardsToCamera(1) and a random size and rotation.
 */
public class FXGrzebienP extends FX {
	FXGrzebienP()
	{
		Sequence("FXGrzebienPistol");
		SeqDuration(50.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienPistol");
			TowardsToCamera(1);
			Position(); v(0.0f,0.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,95.0f);
			RandomSize(); v(15.0f,18.0f);
			Duration(50.0f);
			Alpha(); v(1.0f); v(0.0f);
			BlendMode(1);
		Sequence("FXGrzebienPistolSilenced");
		SeqDuration(50.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienSilenced");
			TowardsToCamera(1);
			Position(); v(0.0f,0.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,110.0f);
			// The silenced flash uses size 9 to 13 and a starting alpha of 0.5, against 15 to 18
			// and 1.0 for the plain pistol and 33 to 38 for the heavy one.
			RandomSize(); v(9.0f,13.0f);
			Duration(50.0f);
			Alpha(); v(0.5f); v(0.0f);
			BlendMode(1);
		Sequence("FXGrzebienPistolHeavy");
		SeqDuration(50.0f);
		Expl();
			DrawPriority(12);
			Texture("FXTexGrzebienPistolHeavy");
			TowardsToCamera(1);
			Position(); v(0.0f,0.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,70.0f);
			RandomSize(); v(33.0f,38.0f);
			Duration(50.0f);
			Alpha(); v(1.0f); v(0.0f);
			BlendMode(1);
	}
}
