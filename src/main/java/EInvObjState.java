/**
 * Object state codes 0 to 4, with a lookup from a value back to its constant name.
 */
public class EInvObjState
{
  public static final int _ONGROUND = 0;
  public static final int _INVENTORY = 1;
  public static final int _HANDS = 2;
  public static final int _MENU = 3;
  public static final int _SPARE = 4;
  
  // lazily resolved class used to look up constant names by value
  static Class cachedClass;
  /**
   * Resolves the Class once and caches it, then asks GameObject.GetFieldNameForIntValue for the
   * field that holds nVal. A failed lookup is rethrown as NoClassDefFoundError instead of a
   * checked exception.
   */
  static String GetName(int nVal)
  {
    Class c = cachedClass;
    if (c == null) {
      try {
        c = Class.forName("EInvObjState");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      cachedClass = c;
    }    
    return GameObject.GetFieldNameForIntValue(c, nVal, null);
  }
}
