/**
 * The UI editor's side of a UserInterface being edited: told when the game has finished loading
 * the interface.
 */
public interface UIEdAppInterface
{
	/**
	 * Called from the game side once the edited interface has been loaded.
	 */
	void LoadFinished();
}
