/**
 * Declares a single method that takes two float gravity values.
 */
public interface ipar_Gravity { public void ChangeGravity(float fXperSecond, float fXperSecPerSec); }
