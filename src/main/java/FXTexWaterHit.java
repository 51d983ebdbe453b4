/**
 * Registers the splash sheet FXTexWaterHit and the trail texture FXTexWaterHit3 that FXWaterHit
 * draws.
 */
public class FXTexWaterHit extends FXTexture
{
	FXTexWaterHit()
	{
		Texture("FXTexWaterHit");
		File("CH_FX_Plusk.png");
		MultiRect(0, 0, 64, 64, 128, 128);

		Texture("FXTexWaterHit3");
		File("FZ_slady_PS.png");
		Rect(64, 32, 96, 64);
	}
};
