/**
 * Int codes for joint parameters in three banks of eleven: the first axis uses 0 to 10, the second
 * adds 256 and the third adds 512, so each parameter keeps one offset in every bank. GetFlagName
 * turns a code back into its constant's name.
 */
public class EODEJointParameters
{
    static final	int _PARAM_LO_STOP = 0;
    static final	int _PARAM_HI_STOP=1;
    static final	int _PARAM_VEL = 2;
    static final	int _PARAM_FMAX = 3;
    static final	int _PARAM_FUDGE_FACTOR =	4;
    static final	int _PARAM_BOUNCE =5;
    static final	int _PARAM_CFM = 6;
    static final	int _PARAM_STOP_ERP = 7;
    static final	int _PARAM_STOP_CFM = 8;
    static final	int _PARAM_SUSPENSION_ERP = 9;
    static final	int _PARAM_SUSPENSION_CFM = 10;
    /**
     * Second bank is 256 plus the offset, e.g. _PARAM_VEL2 is 256 + 2 = 258, lining up with
     * _PARAM_VEL at 2.
     */
    static final	int _PARAM_LO_STOP2 = 256;
    static final	int _PARAM_HI_STOP2  = 257;
    static final	int _PARAM_VEL2 = 258;
    static final	int _PARAM_FMAX2 = 259;
    static final	int _PARAM_FUDGE_FACTOR2= 260;
    static final	int _PARAM_BOUNCE2 = 261;
    static final	int _PARAM_CFM2 = 262;
    static final	int _PARAM_STOP_ERP2 = 263;
    static final	int _PARAM_STOP_CFM2 = 264;
    static final	int _PARAM_SUSPENSION_ERP2 = 265;
    static final	int _PARAM_SUSPENSION_CFM2 = 266;
    /**
     * Third bank is 512 plus the offset, e.g. _PARAM_STOP_ERP3 is 512 + 7 = 519.
     */
    static final	int _PARAM_LO_STOP3 = 512;
    static final	int _PARAM_HI_STOP3= 513;
    static final	int _PARAM_VEL3 = 514;
    static final	int _PARAM_FMAX3 = 515;
    static final	int _PARAM_FUDGE_FACTOR3= 516;
    static final	int _PARAM_BOUNCE3 = 517;
    static final	int _PARAM_CFM3 = 518;
    static final	int _PARAM_STOP_ERP3 = 519;
    static final	int _PARAM_STOP_CFM3 = 520;
    static final	int _PARAM_SUSPENSION_ERP3 = 521;
    static final	int _PARAM_SUSPENSION_CFM3 = 522;
    /**
     * The lookup matches exact values and does not split out the bank offset, so every banked code
     * needs its own case.
     */
    static String GetFlagName(int nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return "_PARAM_LO_STOP";

        case 1:
            return "_PARAM_HI_STOP";

        case 2:
            return "_PARAM_VEL";

        case 3:
            return "_PARAM_FMAX";
        case 4:
            return "_PARAM_FUDGE_FACTOR";
        // Offsets 5 (bounce) and 6 (CFM) have no case in any bank, so 5, 6, 261, 262, 517 and 518
        // fall to the default.
        case 7:
            return "_PARAM_STOP_ERP";
        case 8:
            return "_PARAM_STOP_CFM";
        case 9:
            return "_PARAM_SUSPENSION_ERP";
        case 10:
            return "_PARAM_SUSPENSION_CFM";
        case 256:
            return "_PARAM_LO_STOP2";

        case 257:
            return "_PARAM_HI_STOP2";

        case 258:
            return "_PARAM_VEL2";

        case 259:
            return "_PARAM_FMAX2";
        case 260:
            return "_PARAM_FUDGE_FACTOR2";

        case 263:
            return "_PARAM_STOP_ERP2";
        case 264:
            return "_PARAM_STOP_CFM2";
        case 265:
            return "_PARAM_SUSPENSION_ERP2";
        case 266:
            return "_PARAM_SUSPENSION_CFM2";
        case 512:
            return "_PARAM_LO_STOP3";

        case 513:
            return "_PARAM_HI_STOP3";

        case 514:
            return "_PARAM_VEL3";

        case 515:
            return "_PARAM_FMAX3";
        case 516:
            return "_PARAM_FUDGE_FACTOR3";

        case 519:
            return "_PARAM_STOP_ERP3";
        case 520:
            return "_PARAM_STOP_CFM3";
        case 521:
            return "_PARAM_SUSPENSION_ERP3";
        case 522:
            return "_PARAM_SUSPENSION_CFM3";
        // Any other code, including gaps between banks such as 11 to 255, returns the unknown
        // marker.
        default:
            return "__UNKNOWN FLAG____";
        }

    }
}
