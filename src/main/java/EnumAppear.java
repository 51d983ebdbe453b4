/**
 * Enum subclass whose two static int codes mark appearing and disappearing.
 */
public class EnumAppear extends Enum{
	EnumAppear(int nVal){super(nVal);}

	public static int _APPEAR=1;
	public static int _DISAPPEAR=2;
}
