/**
 * Interface of objects that an action makes appear or disappear, at the destination object when
 * one is given.
 */
public interface iact_Appear
{
	/**
	 * cDestination is null when the action names no destination object.
	 */
	void Appear(ControlObject cDestination);
	void Disappear(ControlObject cDestination);
}
