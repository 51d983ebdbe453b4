/**
 * Postpones the base bullet hit by the bullet's travel time, capped at fHitDelayClamp, holding one
 * pending hit that DelayedHit later applies through the base Hit.
 */
public class WeaponBulletSniper extends WeaponBullet
{
  float fHitDelayClamp = 0.3f;

  /**
   * Holds only one pending hit; a Hit arriving before the delay ends replaces it, and the earlier
   * one is never applied.
   */
  DelayedHit cCurrentHit = null;

  void Hit( float fDistance, ControlObject cObstacle, int nObstacleElement, Vector vHitPoint, Vector vDir, Vector vNormal, int nMaterial, int nMaterialFlags, boolean bWaterHit )
  //*******************************************************************************************
  {
    DelayedHit cHit = new DelayedHit(fDistance, cObstacle, nObstacleElement, vHitPoint, vDir, vNormal, nMaterial, nMaterialFlags, bWaterHit);

    cCurrentHit = cHit;

    // E.g. 50000 units at speed 100000 gives 0.5, which is clamped to 0.3.
    float fHitDelay = fDistance / fBulletSpeed;
    if( fHitDelay > fHitDelayClamp ) fHitDelay = fHitDelayClamp;

    CallMethodIn( "DelayedHit", fHitDelay );
  }


  void DelayedHit()
  {
    if( cCurrentHit != null)
    {
      super.Hit( cCurrentHit.fDistance, cCurrentHit.cObstacle, cCurrentHit.nObstacleElement, cCurrentHit.vHitPoint,
                 cCurrentHit.vDir, cCurrentHit.vNormal, cCurrentHit.nMaterial, cCurrentHit.nMaterialFlags, cCurrentHit.bWaterHit );

      cCurrentHit = null;
    }
  }

  void Acquire( Module mod, Pawn owner )
  {
    super.Acquire( mod, owner );

    // Drops any hit still pending from before this acquisition.
    cCurrentHit = null;
  }

}
