/**
 * Byte codes 0 to 9 for surface materials, with GetMaterialName turning a code back into its
 * constant's name as a string.
 */
public class EMaterialType
{
    static  final byte _GROUND = 0;
    static  final byte _WOOD = 1;
    static  final byte _METAL = 2;
    static  final byte _PLASTIC = 3;
    static  final byte _GLASS = 4;
    static  final byte _CONCRETE = 5;
    static  final byte _PLEXI = 6;
    static  final byte _BODY = 7;
    static  final byte _ARMOR = 8;
    static  final byte _WATER = 9;

    /**
     * The byte constants widen to int here; _WATER (9) has no case, so it returns "UNKNOWN" like
     * any negative or larger code.
     */
    static String GetMaterialName(int nMat)
    {
        switch(nMat)
        {
        case 0:
            return "_GROUND";
        case 1:
            return "_WOOD";
        case 2:
            return "_METAL";
        case 3:
            return "_PLASTIC";
        case 4:
            return "_GLASS";
        case 5:
            return "_CONCRETE";
        case 6:
            return "_PLEXI";
        case 7:
            return "_BODY";
        case 8:
            return "_ARMOR";
        default:
            return "UNKNOWN";
        }
    }
}
