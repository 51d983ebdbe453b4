/**
 * Interface of objects that an objective action can accomplish or take back.
 */
public interface iact_Accomplish
{
	void Accomplish();
	void Unaccomplish();
	/**
	 * Lets an action read the current state set by the two calls above.
	 */
	boolean IsAccomplished();
}
