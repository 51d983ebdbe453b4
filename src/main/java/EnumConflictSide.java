/**
 * Conflict sides 1 to 3; EnemyTracer chooses a pointer texture from these.
 */
public class EnumConflictSide extends Enum
{
  public static final int _PRO_PLAYER     = 1;
  public static final int _NEUTRAL        = 2;
  public static final int _COUNTER_PLAYER = 3;

EnumConflictSide(int v) { super(v); }
};
