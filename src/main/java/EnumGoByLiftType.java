/**
 * Lift-use modes 1 to 3; the third combines starting and waiting.
 */
public class EnumGoByLiftType extends Enum {

    EnumGoByLiftType(int nVal) {
        super(nVal);
    }

    public static int _START_LIFT = 1;
	public static int _WAIT_FOR_FLOOR = 2;
	public static int _START_AND_WAIT = 3;
}
