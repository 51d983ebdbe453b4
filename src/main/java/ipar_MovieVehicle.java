/**
 * Declares a single method taking two flags: use the vehicle, and fly.
 */
public interface ipar_MovieVehicle { public void SetVehicleForMovie(boolean bUse, boolean bFly); }
