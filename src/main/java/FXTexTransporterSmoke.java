/**
 * Registers FXTexTransporterSmoke, the texture that FXTransporterSmoke draws, from a region of its
 * file that starts at 0,128.
 */
public class FXTexTransporterSmoke extends FXTexture
{

	FXTexTransporterSmoke()
	{
		Texture("FXTexTransporterSmoke");
		File("Data/Textures/FX/CH_FX_Ogony.png");
		Rect(0,128,128,256);
	}
};
