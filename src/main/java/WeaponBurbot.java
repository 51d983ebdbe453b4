/**
 * Sets up a rifle-type weapon with a capacity of Integer.MAX_VALUE, whose Fire sends two bullets
 * side by side and plays its own sound and noise, without calling WeaponBullet.Fire.
 */
public class WeaponBurbot extends WeaponBullet
{
  WeaponBurbot()
  {
    MeshName = "Data/Meshes/Equipment/TPPpistol3.3DA";
    nType = EWeaponType._RIFLE;
    nInvIndex = 522;

    sName = "WeaponBurbot";
    sInfo = "WeaponBurbot";

    sTexFileName = null;
    nOnTexPosX = 0;
    nOnTexPosY = 40;
    nTexSizeX = 256;
    nTexSizeY = 256;
    nCellsHeight = 0;
    nCellsWidth = 0;

    SetAimAcc( 0.17f );
    vRecoilShift = new Vector( 0, 0, 0 );

    fDamage = 20;
    fPhysicsSimDamage = fDamage;
    fRange = 27500;
    fBulletSpeed = 100000;
    fRateOfFire = 600;

    eBulletType = 0;
    nCapacity = Integer.MAX_VALUE;
    bMountable = false;
    fNoiseShot = 10000;
    fNoiseHit = 500;

    sFPPHandsClass = "FPPHandsBurbot";

        // shot, reload and empty-click sounds
        sSoundShoot = "Data/Sounds/Weapon/B01_Fire";
        sSoundReload = "Data/Sounds/Weapon/B01_Reload";
        sSoundEmpty = "Data/Sounds/Weapon/B01_Click";

    sFXCombName = "FXGrzebienRifle";
    vBarrelElementPos = new Vector( 0, 10, 60 );
  }


  /**
   * Fires two parallel bullets from points 50 units to the right and 50 units to the left of the
   * barrel.
   */
  void Fire( Vector vBarrel, Vector vDir )
  //**************************************
  {
    fLastShotT = GetTime();

    Vector vShift = Owner.GetRightVector();
    vShift.Mul( 50 );

    vBarrel.Add( vShift );
    float fDist = FireBullet( vBarrel, vDir );

    // Multiplying by -2 turns the +50 shift into -100, moving the barrel point from +50 to -50;
    // vBarrel is changed in place and ends at the left point.
    vShift.Mul( -2 );
    vBarrel.Add( vShift );
    FireBullet( vBarrel, vDir );

    // The beam effect uses only the right bullet's distance.
    fFXPosY = fDist * 0.5f;
    fFXSizeY = fDist;

    if (nSoundShoot == 1)
    {
      // The sound plays at the left barrel point, where vBarrel now sits.
      PlaySound(sSoundShoot, vBarrel);
    }
    else
    {
      PlaySound(sSoundShoot+"0"+(RandomInt(nSoundShoot) + 1), vBarrel);
    }

    Owner.MakeNoise( fNoiseShot, 2 );
  }

}
