/**
 * Declares a single method that takes a boolean fall damage toggle.
 */
public interface ipar_FallDamage { public void GetDamageAfterFall(boolean bToggle); }
