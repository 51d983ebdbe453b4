/**
 * Damage categories, carried by the last int of TakeDamage/OnTakeDamage. _ALL is the "any type"
 * filter value (Actor.GetsDamageIfType) and the type of forced kills.
 */
public class EnumDamageType extends Enum
{
	/**
	 * Zero is the "any type" filter, so real damage types start at 1.
	 */
	public static final int _ALL = 0;
	public static final int _BULLET = 1;
	public static final int _KNIFE = 2;
	public static final int _COLLISION = 3;
	public static final int _HEAT = 4;
	// Actor.MakeBlastDamage passes 5 for its blast hits
	public static final int _BLAST = 5;
	public static final int _BLAST_SPECIAL = 6;
	public static final int _ELECTRIC = 7;
	public static final int _FALL = 8;
	public static final int _DROWNING = 9;

	/**
	 * The constants are plain ints. The constructor only wraps one value for the Enum base.
	 */
	EnumDamageType(int v)
	{
		super(v);
	}
}
