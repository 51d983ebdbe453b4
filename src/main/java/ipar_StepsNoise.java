/**
 * Declares a single method setting a float noise range per integer type.
 */
public interface ipar_StepsNoise
{
	public void SetStepsNoiseRange(int nType, float fNewRange);
}
