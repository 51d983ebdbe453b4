/**
 * Codes for getting in a vehicle: driver 0, passenger 1.
 */
public class EnumGetInType extends Enum {

    EnumGetInType(int nVal) {
        super(nVal);
    }

	public static int _DRIVER = 0;
	public static int _PASSENGER = 1;
}
