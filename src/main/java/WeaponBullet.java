/**
 * Traces an instant bullet and applies what it hits. Fire runs the base fire, calls FireBullet and
 * then plays muzzle effects, shot sounds and noise. FireBullet builds a segment from the barrel
 * out to fRange, with optional random spread. It tests terrain, trees, objects and the main
 * player's own bullet check, and keeps the nearest distance. A glass hit breaks the glass, and the
 * trace restarts just past it. A final hit goes through Hit, which scales the damage and hands
 * impact effects to FxAndSoundManager, and every trace may then trigger a near-miss whistle for
 * the main player. The scratch vectors and the whistle cooldown are static, so all instances share
 * them.
 */
public class WeaponBullet extends Weapon
{
  /**
   * Chance per trace pass that faces carrying flag 0x08 are skipped, letting the bullet pass
   * through them; 0.5 means about one pass in two.
   */
  static public float SHOT_THRU_FENCE_CHANCE = 0.5f;

  /**
   * Copied from fRange once, when this class's fields are initialized; Hit starts reducing damage
   * beyond this distance.
   */
  public float m_fEffectiveRange	= fRange;
  /**
   * Fraction of the damage lost per unit of distance past m_fEffectiveRange; at 1.0, a hit one
   * unit past the range already loses all its damage.
   */
  public float m_fDamageDropRatio	= 1.0f;

  /**
   * When set, FireBullet turns the direction by a random angle between minus and plus
   * m_fRandomizeFireDirAngle, first about Up and then about Forward.
   */
  public boolean m_bRandomizeFireDir			= false;
  public float   m_fRandomizeFireDirAngle	= 5.0f;

  /**
   * Actor that runs the terrain and tree traces and plays the hit effects; FireBullet falls back
   * to this weapon when it is null.
   */
  ChromeActor cFBMesh	= null;
  /**
   * Owner captured at the moment of Hit and passed on as the source of the damage.
   */
  ChromeActor cHitOwner	= null;

  /**
   * Shared scratch vectors: after FireBullet their contents (a start that may have moved, the
   * segment end) are read by Hit and the whistle check, so they stay valid only until the next
   * shot from any instance.
   */
  static Vector l_vStart		= new Vector();
  static Vector l_vEnd   		= new Vector();
  static Vector l_vEndOriginal   	= new Vector();
  static Vector l_vFireDir		= new Vector();


  /**
   * Returns the distance of the nearest hit, or 1E10 when nothing was struck; Fire clamps this
   * result to fRange.
   */
  float FireBullet( Vector vBarrelPos, Vector vDir )
  //***********************************************
  {
    if(cFBMesh == null) cFBMesh = this;
    
    // Sentinel larger than any range, so the first real hit always wins the minimum.
    float fDist	= 1E10f;

    l_vStart.Set( vBarrelPos );

    if(m_bRandomizeFireDir) 
    {
      // Yaw jitter, then pitch jitter on the result; with the default of 5, each turn lands
      // between -5 and +5.
      l_vEnd.Set( RotateVector( vDir, RandomFloat( 2.0f * m_fRandomizeFireDirAngle ) - m_fRandomizeFireDirAngle, Vector.Up ) );
      l_vEnd.Set( RotateVector( l_vEnd, RandomFloat( 2.0f * m_fRandomizeFireDirAngle ) - m_fRandomizeFireDirAngle, Vector.Forward ) );
    }
    else
    {
      l_vEnd.Set( vDir );
    }

    l_vEnd.Mul( fRange );

    // End = barrel + direction * fRange; e.g. barrel (0,0,0), direction (0,0,1) and range 1000
    // give (0,0,1000); the segment has length fRange only if vDir is unit length.
    l_vEnd.Add( vBarrelPos );

    // small step along the fire direction, used to continue the trace behind broken glass
    l_vFireDir.Set( vDir );
    l_vFireDir.Normalize();
    l_vFireDir.Mul(0.1f);
    // Saved so that every pass behind glass aims at the same far end.
    l_vEndOriginal.Set( l_vEnd );

    Vector vNormal = null;
    ControlObject cObstacle     = null;
    int     nObstacleElement    = 0;
    int nMaterial               = -1;
    int nMaterialFlags          = 0;

    boolean bCollision          = false;
    boolean bWaterCollision     = false;

    int nCollisions = 0;
    do {
      // Reset on each pass so that a glass material left from the previous pass cannot keep the
      // loop going.
      nMaterial = -1;
      nMaterialFlags = 0;

      Collision stCollTerrain=cFBMesh.TraceTerrain(l_vStart, l_vEnd);
      // Checking collision with terrain
      if(stCollTerrain!=null) 
      {
        fDist=stCollTerrain.fDistance;
      }

      // Checking collision with trees
      Collision stCollTrees=cFBMesh.TraceTrees( l_vStart, l_vEnd );
      if(stCollTrees!=null && stCollTrees.fDistance < fDist)
      {
        fDist = stCollTrees.fDistance;
      }

      // Checking for collision with objects.
      Collision stCollObjects=new Collision();
      int nFaceSkipFlags = 1;  // Bit mask of face flags to skip
      // The skip mask is rolled again on every pass, so one shot can pass a flagged face on one
      // pass and stop at one on the next.
      if (RandomFloat(1.0f) < SHOT_THRU_FENCE_CHANCE)	nFaceSkipFlags = nFaceSkipFlags | 0x08; //bit 4
      boolean bCollObjects = TraceObjectsWithFaceFlags( stCollObjects, l_vStart, l_vEnd, GetObjectDamageExclude(),
                                                        0, nFaceSkipFlags );
      if (bCollObjects)
      {
        if(stCollObjects.fDistance < fDist)
        {
          fDist = stCollObjects.fDistance;
        }
        oLastHit = stCollObjects.Obstacle;
      }
      else
      {
        // Nulled so the choice below treats a failed object trace as no object hit.
        stCollObjects = null;
        oLastHit = null;
      }

      Player player = ((ChromeModule)GetModule()).GetMainPlayer();
      // Skipped when the object trace already hit the player; otherwise the player's bullet check
      // can replace the object hit, along with its distance and obstacle.
      if(player != null && oLastHit != player)
      {
        Collision camColl = player.CheckBulletTrajectory( this, l_vStart, l_vEnd );
        if(camColl != null)
        {
          stCollObjects = camColl;
          if(stCollObjects.fDistance < fDist)
          {
            fDist = stCollObjects.fDistance;
          }
          oLastHit = stCollObjects.Obstacle;
        }
      }

      if (sFXHitWater != null)
      {
        float fWaterLevel = GetModule().GetWaterLevel();

        // Water counts only when the shot starts above the level and ends at or below it; a level
        // of -1 means there is no water.
        if ((fWaterLevel != -1) && (vBarrelPos.fY > fWaterLevel) && (l_vEnd.fY <= fWaterLevel))
        {
          // Fraction of the way down to the water; e.g. barrel y 10, level 0 and end y -90 give
          // 0.1, so the splash sits 10% along the segment from the barrel.
          float fDistWater = (vBarrelPos.fY - fWaterLevel) / (vBarrelPos.fY - l_vEnd.fY);
          Vector vWaterHit = new Vector(l_vEnd);

          vWaterHit.Sub(vBarrelPos);
          vWaterHit.Mul(fDistWater);
          vWaterHit.Add(vBarrelPos);

          cFBMesh.ExecuteFX(sFXHitWater, vWaterHit, Vector.Up);
          cFBMesh.ExecuteParticleSystem(sFXHitWater, vWaterHit, Vector.Up);
          cFBMesh.PlaySound(sSoundHitWater, vWaterHit);
          bWaterCollision = true;
        }
      }

      // Choosing the hit obstacle: objects first, then trees, then terrain
      if ((stCollTerrain == null)&&(stCollObjects == null)&&(stCollTrees == null))
        bCollision = false;
      else
      {
        bCollision = true;

        // An object hit is used whenever one exists, while fDist keeps the nearest distance of all
        // the traces.
        if(stCollObjects != null)
        {
          cObstacle = stCollObjects.Obstacle;
          nObstacleElement = stCollObjects.ObstacleElement;

          vNormal = stCollObjects.vNormal;
          nMaterial = stCollObjects.nMaterial;
          nMaterialFlags = stCollObjects.nMaterialFlags;
        }
        else
        {
          // At least one hit exists in this branch, so stCollTerrain is non-null whenever
          // stCollTrees is null.
          vNormal = (stCollTrees != null) ? stCollTrees.vNormal : stCollTerrain.vNormal;
          nMaterial = (stCollTrees != null) ? stCollTrees.nMaterial : stCollTerrain.nMaterial;
          nMaterialFlags = (stCollTrees != null) ? stCollTrees.nMaterialFlags : stCollTerrain.nMaterialFlags;
        }
      }

      // glass: break it and trace on behind it
      if (nMaterial == 4)
      {
        StaticExecBreakGlass(l_vEnd,vNormal,vDir,cObstacle,nObstacleElement);
        
        // Restarts a small step beyond the end point so the next trace does not hit the same pane
        // again.
        l_vStart.Set(l_vEnd);
        l_vStart.Add(l_vFireDir);
        l_vEnd.Set(l_vEndOriginal);
      }

      // Caps the loop at 100 passes even if glass keeps being found.
      nCollisions++;

    } while ((nMaterial == 4) && (nCollisions < 100));

    if(bCollision)
    {
      cFBMesh.MakeNoiseOnPosition( l_vEnd, fNoiseHit, 3 );
      Hit( fDist, cObstacle, nObstacleElement, l_vEnd, vDir, vNormal, nMaterial, nMaterialFlags, bWaterCollision );
    }

  // Runs for every shot, hit or miss, using the segment of the last pass.
  CalculateWhistleSound( l_vStart, l_vEnd, cObstacle, (ChromeModule)GetModule(), Owner, GetTime() );


  return fDist;
  }  // WeaponBullet::FireBullet



  static Vector l_rvSpeed = new Vector( Vector.Zero );
  static Vector l_rvSpeedTmp = new Vector( Vector.Zero );

  /**
   * Applies damage to a struck obstacle, then impact effects unless the water flag is set.
   */
  void Hit( float fDistance, ControlObject cObstacle, int nObstacleElement, Vector vHitPoint, Vector vDir, Vector vNormal, int nMaterial, int nMaterialFlags, boolean bWaterHit )
  //****************************************************************************************
  {
    cHitOwner = Owner;

    // Impact velocity = direction * fBulletSpeed, used for the damage and the effects.
    l_rvSpeed.Set( vDir );
    l_rvSpeed.Mul( fBulletSpeed );

    if(cObstacle != null)
    {
      // Copy of the velocity handed to CutBodyPart, separate from the l_rvSpeed given to
      // TakeDamage.
      l_rvSpeedTmp.Set( l_rvSpeed );
      boolean bEnemy = ( cHitOwner != null &&  cObstacle instanceof Player && ((Player)cObstacle).IsEnemy( cHitOwner ) );
      float fCloseCombatDmgCoeff = 1.0f;
      // Enemy players within 200 units take ten times the damage.
      if( fDistance <= 200 && bEnemy ) fCloseCombatDmgCoeff = 10.0f;
      int iBoneId = ((MeshObject)cObstacle).GetBoneIDFromMeshElem( nObstacleElement );

      // damage drops beyond the effective range
      float fModifiedDamage = fDamage * fDamageMult;
      // E.g. damage 20, effective range 1000, ratio 0.001 and distance 1500 give 20 - 500 * 0.001
      // * 20 = 10.
      if(fDistance > m_fEffectiveRange) fModifiedDamage -= (fDistance - m_fEffectiveRange) * m_fDamageDropRatio * fModifiedDamage;
      // When the range drop reaches zero or below, damage, modifiers and body-part cuts are all
      // skipped.
      if(fModifiedDamage > 0)
      {
        // shotgun of an AI human - half damage
        if (this instanceof WeaponShotgun)
        {
          if (Owner instanceof NewAIHuman)  fModifiedDamage /=  2;
        }
        // sniping AI human hitting the player - double damage
        if (cObstacle instanceof Player)
        {
          if (Owner instanceof NewAIHuman)
          {
            NewAIHuman  ai = (NewAIHuman) Owner;
            if (ai.GetController().GetCurrBehavior() instanceof bhv_Snipe)   fModifiedDamage *= 2;
          }
        }
        // Order of steps: range drop, shotgun halving, sniper doubling, then the close-range
        // factor; e.g. 20 from a sniping AI to a player within 200 units who counts as its enemy
        // gives 20 * 2 * 10 = 400.
        cObstacle.TakeDamage( fModifiedDamage * fCloseCombatDmgCoeff, fPhysicsSimDamage, cHitOwner, vHitPoint, l_rvSpeed, iBoneId, EnumDamageType._BULLET );

        CutBodyPart( (MeshObject)cObstacle, nObstacleElement, l_rvSpeedTmp );
      }
    }

    // The water flag ends Hit here, skipping impact effects even when an obstacle was also struck.
    if ( bWaterHit )  // water with bullet collision
    {
      return;
    }


    // A hit with no material falls back to material 0 for the effects.
    if (nMaterial == -1)
      nMaterial = 0;

    // no hit trace on glass or on faces with material flag 0x8
    boolean bNoTrace = (nMaterial == 4) || ((nMaterialFlags & 0x8) != 0);

    FxAndSoundManager( cHitOwner, nMaterial, vHitPoint, vNormal, l_rvSpeed, cObstacle, nObstacleElement, eBulletType, sFXHitName, bNoTrace );

  } // WeaponBullet::Hit




  boolean   bNoShootSound = false;

  /**
   * The default overload always traces a bullet.
   */
  void Fire( Vector vBarrelPos, Vector vDir )    { Fire( vBarrelPos, vDir, true );  }

  void Fire( Vector vBarrelPos, Vector vDir, boolean bFireBullet )
  //**************************************************************
  {


    super.Fire( vBarrelPos, vDir );
    float fDist = 0;
    if(bFireBullet)
		fDist = FireBullet( vBarrelPos, vDir );

    // Clamps the 1E10 no-hit distance to fRange; with no bullet fired the distance stays 0.
    if(fDist > fRange) fDist = fRange;

    if( _bShowTestBeam )   // just for test
    {
      if( _cTestLaser == null ) CreateTestBeamLaser();   // must have
      UpdateTestBeamParams();
      _cTestLaser.SetRange( fDist );
      _cTestLaser.PointFromTowards( vBarrelPos, vDir );
    }

    // The beam effect spans the shot: its size is the shot length and its position is the
    // midpoint.
    fFXSizeY = fDist;
    fFXPosY = fFXSizeY * 0.5f;

  //Execute Muzzle Flash FX and Sound

    ChromeModule chModule = (ChromeModule)this.GetModule();
    // The main player uses its own muzzle effect name and other owners use sFXCombName; a null or
    // empty name plays nothing.
    if(Owner == chModule.GetMainPlayer())
    {
      if(sFXCombNamePlayer!=null && sFXCombNamePlayer.length() > 0 ) OwnerExecuteFXBarrel(sFXCombNamePlayer);
    }
    else if(sFXCombName!=null && sFXCombName.length() > 0 ) OwnerExecuteFXBarrel(sFXCombName);

    if(Owner!=null)
    {
      if( !bNoShootSound )
      {
        // a weapon may have several shooting sounds, numbered after the base name
        ChromeModule cModule = (ChromeModule)GetModule();
        // Shots by the main player play a wave through the module, while other owners attach a
        // one-shot sound to themselves.
        if( Owner == cModule.GetMainPlayer() && sSoundShootPlayer.length() > 0 )
        {
          if (nSoundShoot == 1)  // single shooting sound: the base name itself
          {
            cModule.PlayWave(sSoundShootPlayer+".wav");
          }
          else
          {
            // With several variants the name is base + "0" + index; e.g. a RandomInt result of 1
            // gives base02.wav.
            cModule.PlayWave(sSoundShootPlayer+"0"+(RandomInt(nSoundShoot) + 1)+".wav");
          }
        }
        else
        {
          if (nSoundShoot == 1)  // single shooting sound: the base name itself
          {
            Owner.AttachOneShotSound( sSoundShoot, fMinShootSound, fMaxShootSound );
          }
          else
          {
            Owner.AttachOneShotSound(sSoundShoot+"0"+(RandomInt(nSoundShoot) + 1), fMinShootSound, fMaxShootSound);
          }
        }
      }

    // Noise is made even when the shoot sound is suppressed.
    Owner.MakeNoise( fNoiseShot, 2 );
    }

    else LogR( "WeaponBullet.Fire Owner == null\n" );
  }  // WeaponBullet::Fire

  void OwnerExecuteFXBarrel(String slocalFXCombName)
  {
    if(Owner != null)
    {
      Owner.ExecuteFXBarrel(slocalFXCombName);
    }
  } // void OwnerExecuteFXBarrel(String slocalFXCombName)

  /**
   * Static cooldown shared by all instances: at most one whistle per window, whichever weapon
   * fired.
   */
  static float m_fNextWhistleSoundTime = -1.0f;
  static float _MIN_TIME_BTW_WHISTLE = 0.3f;
  static float _MAX_TIME_BTW_WHISTLE = 3.0f;
  static Vector m_vWhistleTempPos = new Vector();
  static float _MAX_DIST_TO_WHISTLE = 2000.0f;
  static String m_Dir = "Data/Sounds/_weapons/_whistle/";
  static String m_Whistle = "BulletWhistle_0";

  /**
   * Plays a near-miss whistle at the point of the shot segment closest to the main player.
   */
  static void CalculateWhistleSound( Vector vStart, Vector vEnd, ControlObject cObstacle, ChromeModule module, Pawn owner, float fTime )
  {
    Player player = module.GetMainPlayer();

    // no whistle for the player's own shots, without a player, or when the player was hit
    if( owner == player ) return;
    if( player == null ) return;
    if( cObstacle == player ) return;

    // An early return below leaves the cooldown unchanged, so the next shot checks again at once.
    if( fTime > m_fNextWhistleSoundTime )
    {
      // nearest point of the shot segment to the main player
      Tools.findNearestPointOnSection( vStart, vEnd, player.GetPositionVectorVolatile(), m_vWhistleTempPos );

      // no whistle if the nearest point is an end of the segment
      if( m_vWhistleTempPos.IsEqual( vStart ) || m_vWhistleTempPos.IsEqual( vEnd ) ) return;

      // limit to reasonable distance otherwise it lacks credibility
      if( player.GetPositionVectorVolatile().Distance( m_vWhistleTempPos ) > _MAX_DIST_TO_WHISTLE ) return;

      // Picks a numbered variant after the "_0" prefix; 500 and 3000 are passed as the sound's
      // distance limits.
      player.PlaySound( m_Dir + m_Whistle + ( Game.RandomInt( 5 ) + 1 ) + ".wav", m_vWhistleTempPos, 500.0f, 3000.0f );

      // The next whistle becomes possible between 0.3 and 3.0 time units later.
      m_fNextWhistleSoundTime = fTime + Game.RandomFloat( _MIN_TIME_BTW_WHISTLE, _MAX_TIME_BTW_WHISTLE );
    }
  }

  void ApplyNetParams()
  {
  }  // WeaponBullet::ApplyNetParams

  public void ResetForcedParams()
  //*******************************************************************************************************************
  {
    // clear the forced fire direction
    m_vForcedFireDir = null;
    // keep randomizing the fire direction, with no spread angle
    m_bRandomizeFireDir = true;
    // An angle of zero makes both random turns zero, so the direction passes through unchanged.
    m_fRandomizeFireDirAngle = 0;
  } // void ResetForcedParams()

}  // class WeaponBullet
