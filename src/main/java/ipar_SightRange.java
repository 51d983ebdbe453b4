/**
 * Declares a single method that receives a new float sight range.
 */
public interface ipar_SightRange
{
	public void ChangeSightRange(float fRange);
}
