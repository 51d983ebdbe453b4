/**
 * Byte codes for weapon kinds, with _MINIGUN sharing _HEAVY's value of 4.
 */
public class EWeaponType {
    /**
     * count is 7 and not final; it covers codes 0 to 6, which leaves _VEHICLE at 7 and _STATIONARY
     * at 8 outside it.
     */
    static byte count = 7;
    
    static final byte _HAND = 0;
    static final byte _KNIFE = 1;
    static final byte _PISTOL = 2;
    static final byte _RIFLE = 3;
    static final byte _HEAVY = 4;
    static final byte _GRENADE = 5;
    static final byte _BINOCULARS = 6;
    static final byte _VEHICLE = 7;
    static final byte _STATIONARY = 8;
    
    static final byte _MINIGUN = _HEAVY;
}
