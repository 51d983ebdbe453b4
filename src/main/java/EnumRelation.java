/**
 * Enum subclass holding int codes that name how two values compare.
 */
public class EnumRelation extends Enum{
	EnumRelation(int nVal){super(nVal);}

	// 1 - less, 2 - greater, 3 - equal
	public static int _LESS=1;
	public static int _GREATER=2;
	public static int _EQUAL=3;
}
