/**
 * Jump modes 1 to 4; toString returns the matching constant's name.
 */
public class EnumJumpMode extends Enum {
  public static final int _LOW       = 1;
  public static final int _NORMAL    = 2;
  public static final int _HIGH      = 3;
  public static final int _NA_PANTERE = 4;

EnumJumpMode(int v) { super(v); }

}
