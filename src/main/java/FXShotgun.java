/**
 * Defines no sequences; the constructor body is empty.
 */
public class FXShotgun extends FX
{
	FXShotgun()
	{
	}
}
