/**
 * Interface of sensors that tell whether something has already entered or left them.
 */
public interface IEnterLeave
{
	/**
	 * True once something has entered; IsAlreadyLeft answers the same for leaving.
	 */
	boolean IsAlreadyEntered();
	boolean IsAlreadyLeft();
}
