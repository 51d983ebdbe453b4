/**
 * An action placed in the editor that does its whole work at once when invoked (see
 * act_InstantActions).
 */
public abstract class InstantAction extends GameObject
{
	/**
	 * Called on each invocation; the whole effect happens inside this call.
	 */
	public abstract void Invoke();
}
