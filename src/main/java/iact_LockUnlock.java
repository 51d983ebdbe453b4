/**
 * Interface of objects that an action can lock and unlock.
 */
public interface iact_LockUnlock
{
	void Lock();
	void Unlock();
	void ToggleLockUnlock();
	/**
	 * Lets an action read the current state set by Lock, Unlock and the toggle.
	 */
	boolean IsLocked();
}
