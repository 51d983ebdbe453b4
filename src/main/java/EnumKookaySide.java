/**
 * Side codes: left is 1 and right is 2.
 */
public class EnumKookaySide extends Enum {
    public static final int _LEFT = 1;
    public static final int _RIGHT = 2;

    EnumKookaySide(int v) {
        super(v);
    }
}
