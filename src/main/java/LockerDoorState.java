/**
 * Holds one locker door's state, starting closed, and its open and close animation IDs.
 */
class LockerDoorState {
  public static final int _CLOSED = 0;
  public static final int _OPENED = 1;
  public static final int _IS_OPENING = 2;
  public static final int _IS_CLOSING = 3;
  
  public int nState = _CLOSED;
  public int nOpenAnimID = -1;
  public int nCloseAnimID = -1;
}
