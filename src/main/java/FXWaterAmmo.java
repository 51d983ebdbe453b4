/**
 * Defines no sequences; the constructor is empty.
 */
public class FXWaterAmmo extends FX
{
	FXWaterAmmo()
	{
	}
};
