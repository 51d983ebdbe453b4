/**
 * Declares a single method setting a float visibility factor per type.
 */
public interface ipar_VisibilityFactor
{
	public void SetVisibilityFactor(int nType, float fFactor);
}
