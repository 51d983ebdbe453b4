/**
 * Three int codes, 0 to 2, for the control mode, with GetFlagName returning the matching name or
 * an unknown marker.
 */
public class EODEControlMode
{
    static final int _NONE = 0;
    static final int _CENTER_BODY = 1;
    static final int _CENTER_OF_MASS = 2;

    static String GetFlagName(int nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return "_NONE";
        case 1:
            return "_CENTER_BODY";
        case 2:
            return "_CENTER_OF_MASS";
        default:
            return "__UNKNOWN FLAG____";
        }
    }
}
