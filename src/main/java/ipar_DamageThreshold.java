/**
 * Declares a single method that receives a float damage threshold.
 */
public interface ipar_DamageThreshold { public void ChangeDamageThreshold(float fDamage); }
