/**
 * Byte codes 0 to 4 for the weapon aiming modes, with 0 meaning none.
 */
public class EWeaponAimingType {
    static final byte _NONE = 0;
    static final byte _NORMAL = 1;
    static final byte _WITH_ZOOM = 2;
    static final byte _SNIPER = 3;
    static final byte _IMPLANT_ZOOM = 4;
}
