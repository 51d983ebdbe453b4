/**
 * Integer side codes 1 through 4, kept in non-final static fields.
 */
public class EnumSides  extends Enum{
	EnumSides(int nVal){super(nVal);}
	
	public static int _PLAYER=1;
	public static int _ENEMY=2;
	public static int _NEUTRAL=3;
	public static int _FRIEND=4;
}
