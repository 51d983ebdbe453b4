/**
 * Base of the shotguns: one trigger pull fires nShots pellets, each deflected by up to
 * fShotSpray from the aim and each dealing fDamage. Muzzle flash, sound and ammo are spent once.
 */
public class WeaponShotgun extends WeaponBullet
{
  // largest sideways part of a pellet's direction (about radians)
  public float fShotSpray = 0.05f;
  // pellets per shot; hides Weapon.nShots, the burst counter, which stays Weapon's own
  public int nShots = 8;


  WeaponShotgun()
  {
    nType = EWeaponType._RIFLE;
    eBulletType = 6;
    bPumpAction = true;
  }

  /**
   * The first pellet goes with the ordinary shot (flash, sound, ammo); the others are traced
   * after it.
   */
  void Fire( Vector vBarrelPos, Vector vDir, boolean bFireBullet )
  {
    // The ordinary shot carries the first pellet with its own spray.
    super.Fire( vBarrelPos, SprayDir( vDir ), bFireBullet );
    // When no bullet is fired, there are no extra pellets either.
    if( !bFireBullet )
      return;
    // Counting starts at 1 because super.Fire fired pellet 0; the total is nShots.
    for( int i = 1; i < nShots; i++ )
      FireBullet( vBarrelPos, SprayDir( vDir ) );
  }

  /**
   * Aim direction with a random offset of up to fShotSpray on each axis, kept unit length.
   */
  Vector SprayDir( Vector vDir )
  {
    Vector vPellet = new Vector( vDir );
    vPellet.fX += RandomFloat( 2.0f * fShotSpray ) - fShotSpray;
    vPellet.fY += RandomFloat( 2.0f * fShotSpray ) - fShotSpray;
    vPellet.fZ += RandomFloat( 2.0f * fShotSpray ) - fShotSpray;
    // Normalizing after the offsets keeps every pellet at unit length.
    vPellet.Normalize();
    return vPellet;
  }

  void ApplyNetParams()
  { }
}
