/**
 * Declares a single method that receives the ControlObject to handicap.
 */
public interface ipar_HandicapObject { public void SetObjectToHandicap(ControlObject cObject); }
