/**
 * Int codes for a seat role in a vehicle, with two lookups that turn roles 0 to 2 into
 * ampersand-wrapped strings, one naming the role and one for the get-in tip.
 */
public class EPassengerRole
{
    static final int _VEHICLE_NONE = -1;
    static final int _MIN = 0;

    static final int _VEHICLE_DRIVER = 0;
    static final int _VEHICLE_PASSENGER = 1;
    static final int _VEHICLE_PASSENGER_IDLE = 2;
    /**
     * _MAX is 2, so _VEHICLE_ANY (3) lies outside the _MIN to _MAX range, as does _VEHICLE_NONE
     * (-1); both lookups return "UNKNOWN" for them.
     */
    static final int _VEHICLE_ANY = 3;
    static final int _MAX = 2;

    static String GetRoleName(int nRole)
    {
        switch(nRole)
        {
        case 0:	// _VEHICLE_DRIVER:
            return "&VehicleRoleDriver&";
        case 1:		//_VEHICLE_PASSENGER:
            return "&VehicleRoleGunner&";
        case 2:		//_VEHICLE_PASSENGER_IDLE:
            return "&VehicleRolePassengers&";
        default:
            return "UNKNOWN";
        }
    }
    /**
     * Same role cases as GetRoleName, returning the get-in string instead.
     */
    static String GetRoleNameForTip(int nRole)
    {
        switch(nRole)
        {
        case 0:	// _VEHICLE_DRIVER:
            return "&GET_IN_AS_DRIVER&";
        case 1:		//_VEHICLE_PASSENGER:
            return "&GET_IN_AS_GUNNER&";
        case 2:		//_VEHICLE_PASSENGER_IDLE:
            return "&GET_IN_AS_PASSENGER&";
        default:
            return "UNKNOWN";
        }


    }
}
