/**
 * Registers the FXTexTuman sheet through MultiRect, followed by a group of FXTexNew textures, each
 * with its own file and a single Rect of 128 or 256. FXWaterHit draws FXTexNewRing and
 * FXTexNewWater by these names, and FXWoodAmmo draws FXTexNewWood. A change to any of these names
 * has to be made in those sequences too.
 */
public class FXTexTuman extends FXTexture
{
	FXTexTuman()
	{
		Texture("FXTexTuman");
		File("Data/Textures/FX/CH_FX_Tuman.png");
		MultiRect(0, 0, 64, 64, 256, 256);
	
		Texture("FXTexNewFire");
		File("Data/Textures/FX/FXTexNewFire.png");
		Rect(0, 0, 128, 128);

		// Each EMP entry loads its own file but keeps the same Rect as its base entry: 128 for
		// fire here, and 256 for dirt below.
		Texture("FXTexNewFireEMP");
		File("Data/Textures/FX/FXTexNewFireEMP.png");
		Rect(0, 0, 128, 128);

		Texture("FXTexNewSmoke");
		File("Data/Textures/FX/FXTexNewSmoke.png");
		Rect(0, 0, 128, 128);
		
		Texture("FXTexNewPart");
		File("Data/Textures/FX/FXTexNewPart.png");
		Rect(0, 0, 128, 128);

		Texture("FXTexNewWater");
		File("Data/Textures/FX/FXTexNewWater.png");
		Rect(0, 0, 128, 128);
		
		Texture("FXTexNewWaterGrenade");
		File("Data/Textures/FX/FXTexNewWaterGrenade.png");
		Rect(0, 0, 128, 128);

		Texture("FXTexNewConcrete");
		File("Data/Textures/FX/FXTexNewConcrete.png");
		Rect(0, 0, 128, 128);

		Texture("FXTexNewDirt");
		File("Data/Textures/FX/FXTexNewDirt.png");
		Rect(0, 0, 256, 256);
		
		Texture("FXTexNewDirtEMP");
		File("Data/Textures/FX/FXTexNewDirtEMP.png");
		Rect(0, 0, 256, 256);

		Texture("FXTexNewGround");
		File("Data/Textures/FX/FXTexNewGround.png");
		Rect(0, 0, 256, 256);

		Texture("FXTexNewWood");
		File("Data/Textures/FX/FXTexNewWood.png");
		Rect(0, 0, 256, 256);

		Texture("FXTexNewRing");
		File("Data/Textures/FX/FXTexNewRing.png");
		Rect(0, 0, 256, 256);
	}
};
