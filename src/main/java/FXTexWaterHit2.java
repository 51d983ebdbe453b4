/**
 * Registers FXTexWaterHit2, the 64-by-64 ring that FXWaterHitLarge draws as its second element.
 */
public class FXTexWaterHit2 extends FXTexture
{
	FXTexWaterHit2()
	{
		Texture("FXTexWaterHit2");
		File("Data/Textures/FX/CH_FX_WaterRing.png");
		Rect(0, 0, 64, 64);
	}
};
