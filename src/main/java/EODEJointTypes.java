/**
 * Int codes 0 to 9 for joint types, with GetFlagName returning each code's constant name.
 */
public class EODEJointTypes{
    static final int _JOINT_TYPE_NONE =0;
    static final int _JOINT_TYPE_BALL = 1;
    static final int _JOINT_TYPE_HINGE=2;
    static final int _JOINT_TYPE_SLIDER = 3;
    static final int _JOINT_TYPE_CONTACT = 4;
    static final int _JOINT_TYPE_UNIVERSAL = 5;
    static final int _JOINT_TYPE_HINGE2 =	6;
    static final int _JOINT_TYPE_FIXED= 7;
    /**
     * A separate code from _JOINT_TYPE_NONE (0), and both have their own case below.
     */
    static final int _JOINT_TYPE_NULL = 8;
    static final int _JOINT_TYPE_AMOTOR = 9;

    static String GetFlagName(int	nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return "_JOINT_TYPE_NONE";
        case 1:
            return "_JOINT_TYPE_BALL";
        case 2:
            return "_JOINT_TYPE_HINGE";
        case 3:
            return "_JOINT_TYPE_SLIDER";
        case 4:
            return "_JOINT_TYPE_CONTACT";
        case 5:
            return "_JOINT_TYPE_UNIVERSAL";
        case 6:
            return "_JOINT_TYPE_HINGE2";
        case 7:
            return "_JOINT_TYPE_FIXED";
        case 8:
            return "_JOINT_TYPE_NULL";
        case 9:
            return "_JOINT_TYPE_AMOTOR";
        // Out-of-range codes return the same name as 0, so in the output an unknown type cannot be
        // told apart from _JOINT_TYPE_NONE.
        default:
            return "_JOINT_TYPE_NONE";
        }

    }
}
