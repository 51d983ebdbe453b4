/**
 * Attach and detach codes 1 and 2, named through Enum.toString.
 */
public class EnumAttach extends Enum {

    EnumAttach(int nVal) {
        super(nVal);
    }

	public static int _ATTACH = 1;
	public static int _DETACH = 2;
}
