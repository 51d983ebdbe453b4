/**
 * Declares a single method that switches hit reaction on or off.
 */
public interface ipar_HitReaction { public void EnableHitReaction(boolean bEnable); }
