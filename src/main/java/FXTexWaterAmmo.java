/**
 * Registers no textures, because the constructor is empty and only the FXTexture base applies.
 */
public class FXTexWaterAmmo extends FXTexture
{
	FXTexWaterAmmo()
	{
	}
};
