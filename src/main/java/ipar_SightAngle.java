/**
 * Declares a single method that receives a new float sight angle.
 */
public interface ipar_SightAngle { public void ChangeSightAngle(float fAngle); }
