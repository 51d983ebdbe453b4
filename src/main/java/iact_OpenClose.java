/**
 * Interface of objects that an action can open and close.
 */
public interface iact_OpenClose
{
	void Open();
	void Close();
	void ToggleOpenClose();
	/**
	 * Lets an action read the current state set by Open, Close and the toggle.
	 */
	boolean IsOpened();
}
