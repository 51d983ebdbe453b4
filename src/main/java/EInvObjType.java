/**
 * Object type codes: -1 for none, then 0 to 4 for gun, ammo, drug, equipment and key.
 */
public class EInvObjType {

  public static final int _NONE  = -1;
  public static final int _GUN   = 0;
  public static final int _AMMO  = 1;
  public static final int _DRUG  = 2;
  public static final int _EQUIP = 3;
  public static final int _KEY   = 4;
  
}
