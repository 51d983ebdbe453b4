/**
 * Defines integer material codes 0 through 9. GetMaterialName maps a code back to its constant's
 * name as text, and any value without a case returns "UNKNOWN".
 */
public class EnumMaterialType extends Enum
{
	public static final int _GROUND = 0;
	public static final int _WOOD = 1;
	public static final int _METAL = 2;
	public static final int _PLASTIC = 3;
	public static final int _GLASS = 4;
	public static final int _CONCRETE = 5;
	public static final int _PLEXI = 6;
	public static final int _BODY = 7;
	public static final int _ARMOR = 8;
	public static final int _WATER = 9;

	EnumMaterialType(int v)
	{
		super(v);
	}

	static String GetMaterialName(int nMat)
	{
		switch(nMat)
		{
		case _WOOD: return "_WOOD";
		case _GROUND : return "_GROUND";
		case _METAL : return "_METAL";
		case _PLASTIC : return "_PLASTIC";
		case _GLASS : return "_GLASS";
		case _CONCRETE : return "_CONCRETE";
		case _PLEXI : return "_PLEXI";
		case _BODY : return "_BODY";
		case _ARMOR : return "_ARMOR";
		default: return "UNKNOWN";
		}
	}
}
