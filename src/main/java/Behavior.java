/**
 *
 * Base class for objects that need behavious.
 *
 */
public abstract class Behavior extends GameObject implements ICritical
{
	public Condition cCondition = null;
	
	public boolean bCritical = false;

	public boolean IsCritical()
	{
		return this.bCritical;
	}

	public void SetCritical(boolean blocalCritical)
	{
		this.bCritical = blocalCritical;
	}	

	/**
	 * The condition is deleted and the reference cleared, so a second destroy call skips the
	 * delete.
	 */
	public void OnDestroy()
	{
		if (cCondition != null)
		{
			cCondition.delete();
			cCondition = null;
		}
	}

	/**
	 * The default reports false; any subclass that does not override this always returns false.
	 */
	public boolean OnEndTask()
	{
		return false;
	}

	public void Notify(int notice)
	{
	}
}
