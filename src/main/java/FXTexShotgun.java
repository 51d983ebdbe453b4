/**
 * Registers no textures, since the constructor makes no Texture, File or Rect calls.
 */
public class FXTexShotgun extends FXTexture
{
	FXTexShotgun()
	{
	}
};
