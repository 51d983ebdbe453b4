/**
 * Byte modifier codes 0 to 4: none, add, set, delete and disable.
 */
public class EInventoryRoomModifiers
{
  static final byte _NONE         = 0;
  static final byte _ADD          = 1;
  static final byte _SET          = 2;
  static final byte _DEL          = 3;
  static final byte _DISABLE      = 4; // to disable
}
