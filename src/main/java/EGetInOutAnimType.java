/**
 * Side codes: left is 0, right is 1 and unknown is -1. The fields are public and not final.
 */
public class EGetInOutAnimType
{
	public EGetInOutAnimType() { super(); }

	public static int _UNKNOWN = -1;
	public static int _LEFT_SIDE = 0;
	public static int _RIGHT_SIDE = 1;
	
}
