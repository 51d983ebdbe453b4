/**
 * Declares a single method that receives a new float health value.
 */
public interface ipar_Health { public void ChangeHealth(float fHealth); }
