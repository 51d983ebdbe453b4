/**
 * Declares a single method that receives a ParamWeaponParams object.
 */
public interface ipar_WeaponParams { public void SetWeaponParams(ParamWeaponParams cWeaponParams); }
