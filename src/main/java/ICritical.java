/**
 * Activity that may be marked critical: a critical activity is not interrupted by the fight logic.
 */
public abstract interface ICritical
{
	/**
	 * True while the activity must not be interrupted by the fight logic.
	 */
	public abstract boolean IsCritical();

	public abstract void SetCritical(boolean bCritical);
}
