/**
 * Gathers package-level UI constants: element states, click and edit command codes, focus events,
 * widget type names, and edit and resize modes.
 */
public class EUIConst {

    /**
     * -1 marks an undefined value, and sNO_DEFINED is its text form.
     */
    static final int NO_DEFINED =-1;

    static final String sNO_DEFINED =
        "No defined";

    static final int STATE_NORMAL = 0;

    /**
     * The button states continue from STATE_NORMAL at 0, so states 0 to 4 form one range.
     */
    static final int BTN_STATE_CHECKED = 1;
    static final int BTN_STATE_PUSHED = 2;
    static final int BTN_STATE_DISABLED = 3;
    static final int BTN_STATE_HIGHLIGHTED = 4;

    static final float DOUBLE_CLICK_TIME = 0.3f;

    static final String strPATTERN_BTN = "Button";

    static final String strREGULAR = "Regular";
    static final String strSPECIFIC = "Specific";
    static final String strPATTERN = "Pattern";

    static final int CM_CLICK = 0;
    static final int CM_DBCLICK = 1;
    static final int CM_RETURN = 2;
    static final int CM_EDIT_ENTER = 3;
    static final int CM_EDIT_ESC = 4;
    static final int CM_SEL = 5;
    static final int CM_SEL_DBCLICK = 6;
    static final int CM_SLIDER_CHANGEPOS = 7;

    /**
     * Event codes restart at 0 and overlap the command codes above, so a value only has meaning
     * alongside its group.
     */
    static final int EV_FOCUS = 0;
    static final int EV_FOCUSOFF = 1;

    static final String sWINDOW = "Window";
    static final String sSTATIC = "Static";
    static final String sCONTROL_OBJECT = "ControlObject";
    /**
     * sBUTTON holds the same text as strPATTERN_BTN.
     */
    static final String sBUTTON = "Button";
    static final String sEDIT = "Edit";
    static final String sMENUBUTTON ="MenuButton";
    static final String sMENU = "Menu";
    static final String sUSER_INTERFACE = "UserInterface";

    static final int EDIT_NONE = 0;
    static final int EDIT_RESIZE = 1;
    static final int EDIT_MOVE = 2;

    static final int RESIZE_LEFT = 0;
    static final int RESIZE_RIGHT = 1;
    static final int RESIZE_UP = 2;
    static final int RESIZE_BOTTOM = 3;

}
