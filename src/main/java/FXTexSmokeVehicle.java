/**
 * Registers the single FXTexSmokeVehicle texture, taking a 256-by-256 region of its file.
 */
public class FXTexSmokeVehicle extends FXTexture
{

	FXTexSmokeVehicle()
	{
		Texture("FXTexSmokeVehicle");
		File("Data/Textures/FX/CH_FX_Kurzenie.png");
		Rect(0,0,256,256);
	}
};
