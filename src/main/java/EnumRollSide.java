/**
 * Integer codes for roll side: left 0, right 1, random 2.
 */
public class EnumRollSide extends Enum{

	public static final int _LEFT = 0;
	public static final int _RIGHT = 1;
	public static final int _RANDOM = 2;

	EnumRollSide(int v)
	{
		super(v);
	}

}
