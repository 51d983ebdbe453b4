/**
 * Ten slot indices from 0 to 9, with count 10 as the total number of slots.
 */
public class EWeaponSlot {
    static final byte _1st = 0;
    static final byte _2nd = 1;
    static final byte _3rd = 2;
    static final byte _4th = 3;
    static final byte _5th = 4;
    static final byte _6th = 5;
    static final byte _7th = 6;
    static final byte _8th = 7;
    static final byte _9th = 8;
    static final byte _10th = 9;
    static final byte count = 10;
    
    /**
     * 64 lies outside the range 0 to count, so it never equals a real slot index.
     */
    static final byte _NotUsed = 64;
}
