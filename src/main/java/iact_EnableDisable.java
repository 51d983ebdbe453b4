/**
 * Interface of objects that an action can switch on and off.
 */
public interface iact_EnableDisable
{
	void Enable();
	void Disable();
	/**
	 * Lets an action read the current state set by Enable and Disable.
	 */
	boolean IsEnabled();
}
