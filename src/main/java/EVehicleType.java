/**
 * Byte codes 0, 1 and 2 for the motorcycle, car and boat vehicle kinds.
 */
public class EVehicleType {
    static final byte _MOTORCYCLE = 0;
    static final byte _CAR = 1;
    static final byte _BOAT = 2;
}
