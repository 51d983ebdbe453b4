/**
 * Callback interface; implementers react once a lock reports that it has been opened.
 */
public interface iact_LockOpened
{
	/*
	 =======================================================================================================================
	 *
	 *	Metoda wywolywana w momencie otwarcia zamka (przy uzyciu klawisza, rozpieczetowaniu, wlaczeniu itp.
	 =======================================================================================================================
	 */
	void LockOpened();
}
