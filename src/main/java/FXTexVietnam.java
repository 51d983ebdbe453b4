/**
 * Registers one texture, FXTexyyy, from a 128-by-128 region of its file.
 */
public class FXTexVietnam extends FXTexture
{

	FXTexVietnam()
	{
		Texture("FXTexyyy");
		File("ER_T_SzybaZbita.png");
		Rect(0,0,128,128);
	}
};
