/**
 * Declares a single method that takes a boolean camouflage flag.
 */
public interface ipar_Camouflage { public void SetCamouflage(boolean bCamouflage); }
