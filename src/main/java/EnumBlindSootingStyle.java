/**
 * Blind-firing styles numbered 0 to 4; a wrapped value prints as its constant's name.
 */
public class EnumBlindSootingStyle extends Enum {
  public static final int _DEFAULT     = 0;
  public static final int _SINGLE_FIRE = 1;
  public static final int _SHORT_BURST = 2;
  public static final int _WHOLE_MAG   = 3;
  public static final int _RANDOM      = 4;

EnumBlindSootingStyle(int v) { super(v); }
}
