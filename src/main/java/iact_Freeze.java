/**
 * Interface of objects that an action can freeze and unfreeze.
 */
public interface iact_Freeze
{
	void Freeze();
	/**
	 * There is no query, so the caller cannot read whether the object is frozen.
	 */
	void Unfreeze();
}
