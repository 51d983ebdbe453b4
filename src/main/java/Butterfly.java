public class Butterfly extends Destroyable
{
  int i=0;
  
  float m_fUpdatePeriod = 2.0f;
  float m_fUpdatePeriodDelta = 1.5f;
  float m_fLastUpdateTime = 0.0f;
  float m_fDeltaRay = 200.0f;
  Vector m_vPos;
  Vector m_vDir;
  Vector m_vDeltaPos = new Vector(0.0f, 0.0f, 0.0f);
  Vector m_vDeltaDir = new Vector(0.0f, 0.0f, 0.0f);

  float fXRadius = 300.0f;
  float fYRadius = 300.0f;
  float fZRadius = 300.0f;
  float fXMin, fXMax;
  float fYMin, fYMax;
  float fZMin, fZMax;
  
  float m_fUpdatePeriodCurrent;

  Vector vLevelExtents = null;

  Butterfly()
  {
    MeshName = "Data/Meshes/animals/MotylekNieruchomy.3da";
    fHealth = 1.0f;
    fBlastRange = 100.0f;
    fBlastDamage = 1.0f;
    fDelayTime = 0.0f;
    bDeleteAfterDestroy = true;
    sBlowFX   = "FXWoodAmmo";
    sBlowSound = null;
  }
  
  static float m_fCheckWorldExtentsTime = 5.0f;

  public void OnCreate()
  {
    super.OnCreate();

    ClearFlag(32);
    ClearFlag(4);
    m_vPos = GetPosition();
    m_vDir = GetForwardVector();
    fXMin = m_vPos.fX - fXRadius;
    fXMax = m_vPos.fX + fXRadius;
    fYMin = m_vPos.fY - fYRadius;
    fYMax = m_vPos.fY + fYRadius;
    fZMin = m_vPos.fZ - fZRadius;
    fZMax = m_vPos.fZ + fZRadius;
    InitAnimSeq("fly", 0, 10);
    PlayAnim("fly", 0);
    m_fUpdatePeriodCurrent = m_fUpdatePeriod;
    // Period is randomised per butterfly so a flock does not retarget in sync; with 2.0 and delta
    // 1.5 it falls between 0.5 and 3.5 seconds.
    m_fUpdatePeriodCurrent += (Math.random() - 0.5f) * 2.0f * m_fUpdatePeriodDelta;
    
    vLevelExtents = GetTerrainSize();
    
    if (m_fCheckWorldExtentsTime >= 0.0f)
      CallMethodEveryMinMax("CheckWorldExtents", m_fCheckWorldExtentsTime, 3.0f * m_fCheckWorldExtentsTime);

    if (m_bFollowPlayer)
      InitFollowPlayer();
  }
  
  void OnDestroy()
  {
    // Without this the scheduled extents check would keep firing after the object is gone.
    DisableCallMethod("CheckWorldExtents");
  }
  
  public void OnTakeDamage (float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
  {
    super.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
  }

  public void SpawnFX()
  {
    if (sBlowFX != null)
    {
      ExecuteFX(sBlowFX, GetPosition(), Vector.Up); 
      ExecuteFXTrace(sBlowFX, GetPosition(), Vector.Up);
      ExecuteParticleSystem(sBlowFX, GetPosition(), Vector.Up);
    }
    if (sBlowSound != null)
      PlaySound(sBlowSound);
  }


  public void OnFrame()
  {
    float fTime = GetTime();

    // Retargeting happens only once the current leg has run its randomised period; between legs
    // the frame just interpolates.
    if (fTime - m_fLastUpdateTime >= m_fUpdatePeriodCurrent)
    {
      m_fUpdatePeriodCurrent = m_fUpdatePeriod;
      m_fUpdatePeriodCurrent += (Math.random() - 0.5f) * 2.0f * m_fUpdatePeriodDelta;
      
      // Commit the finished leg once before picking the next, so the new leg starts where the old
      // one ended.
      m_vPos.Add(m_vDeltaPos);
      m_vDir.Add(m_vDeltaDir);
      m_vDeltaPos = new Vector();
      m_vDeltaDir = new Vector();

      int counter = 5;
      do
      {
        // Each axis offset lies in -0.5..0.5 before scaling, so with a ray of 200 a leg moves at
        // most 100 units per axis.
        float x = (float)Math.random() - 0.5f;
        float y = (float)Math.random() - 0.5f;
        float z = (float)Math.random() - 0.5f;

        x *= m_fDeltaRay;
        y *= m_fDeltaRay;
        z *= m_fDeltaRay;
        Vector vEnd = new Vector(m_vPos);
        vEnd.fX += x;
        vEnd.fY += y;
        vEnd.fZ += z;
        
        // check object collision etc...
        Module cModule = GetModule();

        // A target is taken only if the segment hits no terrain, tree or other object; up to six
        // tries are made, and if all fail the butterfly stays where the leg ended and the timer is
        // not reset, so the next frame tries again.
        if (TraceTerrain(m_vPos, vEnd) == null &&
            TraceTrees(m_vPos, vEnd) == null &&
            TraceObjectsExclude(m_vPos, vEnd, this) == null)
        {
          if (cModule != null)
          {
            // if under water - goto upper
            if (cModule.GetWaterLevel() > vEnd.fY)
              if (y < 0.0f)
                y = -y;
          }
          
          // Zero ends the do-while on this pass.
          counter = 0;
          
          m_fLastUpdateTime = fTime;
          m_vDeltaPos = new Vector( x, y, z );
          m_vDeltaDir = new Vector( x, y, z );
          // Heading change is the new direction minus the current one, kept horizontal so the
          // butterfly never pitches.
          m_vDeltaDir.Sub(m_vDir); 
          m_vDeltaDir.fY = 0.0f;
        }
      }
      while (counter-- > 0);
    }
      

    // Update positions
    float t = (fTime - m_fLastUpdateTime) / m_fUpdatePeriodCurrent;
    if (t > 1.0f)
      t = 1.0f;
    
    Vector vPos = new Vector(m_vDeltaPos); 
    vPos.Mul( t );
    vPos.Add(m_vPos);
    
    Vector vDir = new Vector(m_vDeltaDir);
    vDir.Mul( t );
    vDir.Add(m_vDir);
    // A butterfly following the player may roam beyond its spawn box of plus or minus 300 units
    // per axis; others are held inside it.
    if (!m_bFollowPlayer)
    {
      if (vPos.fX > fXMax) vPos.fX = fXMax;
      if (vPos.fX < fXMin) vPos.fX = fXMin;
      
      if (vPos.fY > fYMax) vPos.fY = fYMax;
      if (vPos.fY < fYMin) vPos.fY = fYMin;
      
      if (vPos.fZ > fZMax) vPos.fZ = fZMax;
      if (vPos.fZ < fZMin) vPos.fZ = fZMin;
    }
    SetPosition(vPos);
    SetDir(vDir);
  }











  boolean m_bFollowPlayer = false;
  Player m_PlayerToFollow = null;
  float m_fCheckPlayerDistaceTime = 10.0f;
  float m_fMaxPlayerDistance = 100.0f;
  /**
   * With a 100 unit limit, a respawn lands between 25 and 75 units from the player.
   */
  float m_fMinStartDistance = m_fMaxPlayerDistance * 0.25f;
  float m_fMaxStartDistance = m_fMaxPlayerDistance * 0.75f;
  float m_fDeltaStartDistance = m_fMaxStartDistance - m_fMinStartDistance;
  float m_fMaxStartHeight = 100.0f;

  void InitFollowPlayer()
  {
    // use distance mode pos is next to a player +-...
    m_PlayerToFollow = GetPlayerToFollow();
    CheckPlayerDistance();
  }

  void CheckPlayerDistance()
  {
    // check distance between butter and player
    if (m_PlayerToFollow == null)
      return;
    
    Vector vPlayerPos = m_PlayerToFollow.GetPosition();
    // Only when the butterfly has drifted further than the limit is it moved back near the player.
    if (vPlayerPos.Distance(GetPosition()) > m_fMaxPlayerDistance)
    {
      // calc new pos
      Vector vDelta = new Vector(Vector.Forward);
      vDelta.Mul(m_fMinStartDistance + m_fDeltaStartDistance * RandomFloat(1.0f));
      vDelta = RotateVector(vDelta, RandomFloat(360.0f), Vector.Up);
      Vector vNewPos = new Vector(vPlayerPos);
      vNewPos.Add(vDelta);
      // calc on terrain height
      CheckWorldExtents(vNewPos);
      vNewPos.fY = TerrainHeight(vNewPos.fX, vNewPos.fZ);
      vNewPos.fY += RandomFloat(m_fMaxStartHeight);
      Vector vUp = new Vector(0.0f, 1000.0f, 0.0f);
      vUp.Add(vNewPos);
      // The move is skipped if anything lies within 1000 units straight above the new spot.
      Collision stCollObject = TraceObjectsExclude(vNewPos, vUp, this);
      if (stCollObject == null)
        SetPosition(vNewPos);
    }
    
    // Reschedules itself every 10 seconds, even when no move happened.
    CallMethodIn("CheckPlayerDistance", m_fCheckPlayerDistaceTime);
  }

  Player GetPlayerToFollow()
  {
    // Only a ChromeModuleSingle module supplies a player to follow; any other module gives null,
    // and following then stays idle.
    Module cModule = GetModule();
    if (cModule == null)
      return null;
    if (cModule instanceof ChromeModuleSingle)
    {
      ChromeModuleSingle mod = (ChromeModuleSingle) cModule;
      return mod.MainPlayer;
    }
    return null;
  }
  
  void CheckWorldExtents()
  {
    Vector vPos = GetPosition();
    if (CheckWorldExtents(vPos))
      SetPosition(vPos);
  }
  
  float fMarginExtents = 200.0f; 
  
  /**
   * Moves vPos in place and reports whether any axis changed; requires vLevelExtents to be set, so
   * it must not run before OnCreate.
   */
  boolean CheckWorldExtents(Vector vPos)
  {
    boolean bChanged = false;
    
    // An out of range axis is pulled 200 units inside the edge, not onto it.
    if (vPos.fX < 0.0f)
    { vPos.fX = fMarginExtents; bChanged = true; }
    if (vPos.fZ < 0.0f)
    { vPos.fZ = fMarginExtents; bChanged = true; }
    if (vPos.fX > vLevelExtents.fX)
    { vPos.fX = vLevelExtents.fX - fMarginExtents; bChanged = true; }
    if (vPos.fZ > vLevelExtents.fZ)
    { vPos.fZ = vLevelExtents.fZ - fMarginExtents; bChanged = true; }
    
    float fHeight = TerrainHeight(vPos.fX, vPos.fZ);
    // Height is valid from terrain up to twice the max start height (200 above ground); outside
    // that band it snaps to ground.
    if ((vPos.fY < fHeight) || (vPos.fY > (fHeight + m_fMaxStartHeight * 2.0f)))
    { vPos.fY = fHeight; bChanged = true; }

    return bChanged;
  }
  
 
}
