/**
 * Joystick input codes: six axes numbered 0 to 5, and four buttons from 0xF00 up, so button and
 * axis codes never overlap.
 */
public class EJoy
{
    static final int _AXIS_X = 0;
    static final int _AXIS_Y = 1;
    static final int _AXIS_Z = 2;
    static final int _AXIS_RX = 3;
    static final int _AXIS_RY = 4;
    static final int _AXIS_RZ = 5;
    static final int _BUTTON_1 = 0xF00;
    static final int _BUTTON_2 = 0xF01;
    static final int _BUTTON_3 = 0xF02;
    static final int _BUTTON_4 = 0xF03;

}
