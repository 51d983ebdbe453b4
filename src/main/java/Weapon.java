/**
 * A weapon base class that keeps firing, accuracy, AI, effect and sound parameters, tracks
 * ammunition and shot timing, and runs shots through a small state machine. StartFire chooses a
 * mode and, depending on GetState, starts firing at once, schedules DelayedStartFire after the
 * remaining cool-down, or reports the state to the owner. Single shots are only flagged by
 * SetFireModeSingle and are performed in OnPostUpdate through FireModeSingle. Auto fire repeats
 * from OnPostUpdate timing, or through a scheduled FireModeAuto call for stationary weapons. Fire
 * requests from the network pass MsgRecvServerFire and ServerVerifyFire before PerformIncomingFire
 * replays them, and SGSaveChunk and SGLoadChunk must read and write fields in the same order.
 */
public abstract class Weapon extends InvObjectInst implements ipar_WeaponParams
{

  public int m_nCoKtoryTrafia = 2;

  static final byte _NO_FIRING = 0;
  static final byte _FIRING_PRIMARY = 1;
  static final byte _FIRING_SECONDARY = 2;

  public static void setaisinglefiredelay(float fVal)
  {
  }

  public static void setairandomsinglefiredelay(float fVal)
  {
  }

  public static void setaisinglebulletdelay(float fVal)
  {
  }

  public static void setairandomsinglebulletdelay(float fVal)
  {
  }

  public static void setaiburstfiredelay(float fVal)
  {
  }

  public static void setairandomburstfiredelay(float fVal)
  {
  }

  public static void setaiminsinglefirebullets(int nVal)
  {
  }

  public static void setaimaxsinglefirebullets(int nVal)
  {
  }

  public static void setaibursttime(float fVal)
  {
  }

  public static void setairandombursttime(float fVal)
  {
  }

  public static void setaimaxburstdistance(float fVal)
  {
  }

  public static void setaireadinesstoaim(int nVal)
  {
  }

  /**
   * When true, Fire(Vector) draws a green laser from the fire origin to a point 10000 units along
   * the shot direction.
   */
  boolean bShowFireTrace = false;
  boolean m_bCanSwitchFireMode = true;

  /**
   * Read once in OnCreate to decide whether to create _cTestLaser; _bTestBeamSingle is handed to
   * the laser when it is created and again by UpdateTestBeamParams.
   */
  boolean _bShowTestBeam = false;

  LaserPointer _cTestLaser = null;

  boolean _bTestBeamSingle = false;

  boolean m_bShowFXBeam = true;


  /**
   * Pending-shot flag: SetFireModeSingle sets it and OnPostUpdate consumes it, so each post-update
   * fires at most one shot however many times the flag was set.
   */
  boolean m_bFireModeSingle = false;


  protected boolean m_bFireEnabled = true;

  protected boolean m_bAimEnabled = true;

  boolean m_bAimCrossEnabled = true;

  protected boolean m_bReloadEnabled = true;

  protected boolean m_bCanSecondaryFire = false;

  boolean IsFireEnabled()
  {
    return m_bFireEnabled;
  }

  boolean IsAimEnabled()
  {
    return m_bAimEnabled;
  }

  boolean IsReloadEnabled()
  {
    return m_bReloadEnabled;
  }

  boolean CanSecondaryFire()
  {
    return m_bCanSecondaryFire;
  }

  boolean CanSwitchFireMode()
  {
    return m_bCanSwitchFireMode;
  }

  boolean m_bIsNetModule = false;


  /**
   * m_bSeriadochuja and m_fLastShotTime drive auto fire for non-stationary weapons: while the flag
   * is set, OnPostUpdate fires once each fDelay, and -1 means no shot has been timed yet.
   */
  boolean m_bSeriadochuja = false;
  float m_fLastShotTime = -1;

  /**
   * While non-null, GetOwnerFireDir returns this vector instead of asking the owner, even when
   * there is no owner.
   */
  Vector m_vForcedFireDir = null;


  public void ForceFireDir(Vector vDir)
  {
    m_vForcedFireDir = vDir;
  }


  /**
   * GetState returns STATE_NO_AMMO exactly when nAmmo <= 0, so this is true only for an empty
   * weapon whose reloading is enabled.
   */
  boolean IsReloadRequired()
  {
    if ((IsReloadEnabled() == true) && (GetState() == STATE_NO_AMMO))
    {
      return (true);
    }
    return (false);
  }

              float  fBobAmplitudeX = 2.0f;
              float  fBobAmplitudeY = 5.0f;
              float  fBobAmplitudeGunX = 2.2f;
              float  fBobAmplitudeGunY = 5.3f;
              float  fBobAmplitudeAimX = 0.8f;
              float  fBobAmplitudeAimY = 2.0f;
              float  fBobAmplitudeAimGunX = 0.9f;
              float  fBobAmplitudeAimGunY = 1.75f;
              float  fBobPeriod = 0.5f;

  /**
   * Accuracy values; the SP fields below are overrides where -1 means "not set", and the getters
   * ignore them when m_bIsNetModule is true.
   */
  private     float fBaseAcc = 3.5f;
  private     float fAimAcc = 1.5f;

  private     float fBaseAccSP = -1.0f;
  private     float fAimAccSP = -1.0f;

  public float fRunJumpAccChange = -0.4f;
  public float fDuckSnakeAccChange = 0.05f;
  public float fWalkSnakeAccChange = -0.2f;
  private float fRecoilAccChange = 0.5f;
  private float fRecoilAccChangeSP = -1.0f;
  private float fAccuracyChangeSpeed = 20.0f;
  private float fAccuracyChangeSpeedSP = -1.0f;
  public Vector vRecoilShift = new Vector(0.25f, 1.0f, 0.0f);
  public float fRecoilShiftChange = 0.0f;


  /**
   * Stays at the origin unless OnCreate finds a mesh element called "Barrel".
   */
  public Vector vBarrelElementPos = new Vector(0, 0, 0);

  public byte nType = 4;
  public byte nWeaponSlot = 0;
  public String sVisibleSlot = "";
  public int nCategoryIndex = 0;
  public boolean bPumpAction = false;
  public boolean bSingleBulletReload = false;  


  /**
   * Used by GetInfoString when there is no bullet, and by CutBodyPart multiplied by fDamageMult.
   */
  public float  fDamage       = 10;
  public float  fPhysicsSimDamage       = 10;
  public float  fDamageMult   = 1.0f;

  /**
   * GetInfoString shows this divided by 100 and truncated, with "m" appended: 10000 gives "100m".
   */
  public float  fRange        = 10000;

  public float  fBulletSpeed  = 100;

  /**
   * OnCreate derives fDelay = 60 / fRateOfFire (10 gives 6.0 s), while CanFire requires 1 /
   * fRateOfFire (10 gives 0.1 s) since the last shot.
   */
  public float  fRateOfFire   = 10;

  public byte   eBulletType   = 0;

  public int    nCapacity     = 60;
  /**
   * When non-zero, FireModeAuto stops a burst once nShots reaches this count; 0 allows unlimited
   * shots.
   */
  public int   nRoundShots = 0;

  public boolean bAutoReload  = true;

  public float  fShootLightScale = 400;
  public Vector vShootLightColor = new Vector(111.0f / 255.0f, 73.0f / 255.0f, 21.0f / 255.0f);

  public boolean bMountable = false;
  public boolean bCutBodyParts = false;
  /**
   * These copy bCutBodyParts once at field initialisation (false), so later changes to
   * bCutBodyParts do not reach them.
   */
  public boolean bCutBodyPartsBlood = bCutBodyParts;
  public boolean bCutBodyPartsCutPart = bCutBodyParts;
  public float  fNoiseShot    = 4000;
  public float  fNoiseHit     = 1000;

  public String sFXCombName      = "FXGrzebien";
  public String sFXCombNamePlayer= "FXGrzebien";
  public String sFXHitName = null;
  public String sFXHitWater = null;


  int nSoundShoot = 1;
  public float fMinShootSound = 400.0f;
  public float fMaxShootSound = 1000.0f;
  public float fMinReloadSound = 200.0f;
  public float fMaxReloadSound = 500.0f;
  public float fMinEmptySound = 100.0f;
  public float fMaxEmptySound = 400.0f;
  public String sSoundShoot = "Data/Sounds/_weapons/R04_Fire";
  public String sSoundShootPlayer = "";
  public String sSoundEmpty = "Data/Sounds/Menu/Out_gren";
  public String sSoundReload = "Data/Sounds/_ai/sgshot";
  public String sSoundZoomIn = "Data/Sounds/Weapon/zoomIn";
  public String sSoundZoomOut = "Data/Sounds/Weapon/zoomOut";
  public String sSoundHitWater = "Data/Sounds/_weapons/RicWaterRifle.wav";



  /**
   * SwitchMode toggles m_nFireMode between _FIREMODE_SINGLE and _FIREMODE_BURST.
   */
  static final int _FIREMODE_NONE = 0;
  static final int _FIREMODE_SINGLE = 1;
  static final int _FIREMODE_BURST = 2;

  public int m_nFireMode = _FIREMODE_SINGLE;

  /**
   * SwitchMode does anything only when this equals 3.
   */
  public int nAIFireModes = 3;

  /**
   * AI timing, distance and accuracy tuning; SetWeaponParams replaces a value only when the
   * incoming one is not negative, and several are written to save games.
   */
  public float fAISingleFireDelay = 0.5f;
  public float fAIRandomSingleFireDelay = 2.0f;

  public float fAISingleBulletDelay = 0.1f;
  public float fAIRandomSingleBulletDelay = 0.3f;

  public float   fAIBurstFireDelay = 0.5f;
  public float   fAIRandomBurstFireDelay = 1.5f;

  public int     nAIMinSingleFireBullets = 2;
  public int     nAIMaxSingleFireBullets = 5;

  public float   fAIBurstTime = 0.4f;
  public float   fAIRandomBurstTime = 1.0f;

  public float   fAIMaxBurstDistance = 1500.0f;

  public int     nAIReadinessToAim = 99;

  public int     nAIReadinessToStopAiming = 100;

  public float   fAINearTargetDistance = 300;

  public float   fAIMaxAimingChanceDistance = 1000;

  public float   fAIFarTargetDistance = 3000.0f;

  public float   fAIEffectiveRange = 6000;

  public float   fAIMinDesiredHitRatio = 5;

  public float   fAIMaxDesiredHitRatio = 99;

  public float fAIAimingAccAdd = 0.1f;
  public float fAISingleFireAccAdd = 0.1f;

  public float   fAIAimingDeviation = 0.1f;

  public float   fAIBurstAimingDeviation = 0.5f;


  public float fAIHidingPosTime = 1.1f;
  
  
  public float fAIRandomHidingPosTime = 0.5f;

  public float fAIFiringPosTime = 1.1f;

  public float fAIRandomFiringPosTime = 0.5f;

  ControlObject oLastHit;

  String sFPPHandsClass = "FPPHands";

  /**
   * Ids of the methods scheduled through CallMethodIn and CallMethodEvery; they stay 0 until
   * RegisterCallMethods runs.
   */
  int METHOD_CheckSendClientAmmo = 0;

  int METHOD_DelayedStartFire = 0;

  int METHOD_FireModeAuto = 0;

  /**
   * Rounds currently loaded; nAmmoSent is the last count that CheckSendClientAmmo recorded as
   * sent, and a mismatch keeps that check running.
   */
  int nAmmo;


  int nAmmoSent;

  /**
   * Interval in seconds at which CheckSendClientAmmo reschedules itself while the ammo count keeps
   * changing.
   */
  static float sm_fMinUpdateClientAmmoTime = 0.5f;

  /**
   * Bit values; GetState returns only STATE_NO_AMMO, STATE_READY or STATE_OVERHEAT, FireModeAuto
   * tests STATE_NO_AMMO as a bit mask, and STATE_SHOT is sent to the owner after each shot.
   */
  static final int STATE_SHOT = 0x01;

  static final int STATE_END_OF_ROUND = 0x04;

  static final int STATE_NO_AMMO = 0x02;

  static final int STATE_STUCK = 0x10;

  static final int STATE_OVERHEAT = 0x80;

  static final int STATE_READY = 0x20;

  static final int STATE_ERROR = 0x40;

  /**
   * DelayedStartFire handles only MODE_SINGLE and MODE_AUTO, and FireModeAuto acts only in
   * MODE_AUTO.
   */
  static final byte MODE_IDLE = 0x00;
  static final byte MODE_SINGLE = 0x01;
  static final byte MODE_AUTO = 0x02;

  static final byte MODE_FAST_AUTO = 0x03;

  static final byte MODE_ALT = 0x04;

  public byte nCurrentMode;

  boolean bSecondaryMode = false;

  /**
   * Shots fired since the last StartFire; StartFire and CancelFire reset it, FireModeSingle
   * increments it, and FireModeAuto compares it with nRoundShots.
   */
  public int nShots = 0;

  /**
   * Time of the last local shot; fLastShotOnServerTime holds the time of the last shot replayed
   * from a network message.
   */
  protected float fLastShotT = 0;

  protected float fLastShotOnServerTime;

  /**
   * Seconds between auto shots and the cool-down GetState waits for; set in OnCreate, restored
   * from save games and capped at 0.5 by CheatTune.
   */
  protected float fDelay;

  public Zoomer cZoomer = null;

  public Bullet cBullet = null;

  public void ClearBulletRef()
  {
    cBullet = null;
  }


  public void OnReplicateServer()
  {
    super.OnReplicateServer();

  }

  boolean m_bNetModule = false;

  /**
   * Defaults for any weapon; vUpOnGround is the up axis used when the weapon lies on the ground.
   */
  Weapon()
  {
    nInvType = 0;
    sName = "Generic Weapon";
    sTexFileName = "Data/Textures/gun1_tex.png";
    vUpOnGround = new Vector(1.0f, 0.0f, 0.0f);
  }


  /**
   * With a bullet attached, damage and range come from the bullet: range is fStartSpeed *
   * fTimeToLive / 100, so speed 20000 and lifetime 0.5 show "100m"; the (int) casts truncate.
   */
  String GetInfoString()
  {
    if (cBullet != null)
    {
      return
                                        Text.Get("&W_D_AMMO&")    + EAmmoType.GetAmmoName(this.eBulletType)     + "\n" +
                                        Text.Get("&W_D_CAPACITY&")  + String.valueOf(this.nCapacity)                      + "\n" +
                                        Text.Get("&W_D_DAMAGE&")    + String.valueOf((int)cBullet.fBlastDamage)                     + "\n" +
                                        Text.Get("&W_D_RANGE&")     + String.valueOf( (int) ( (cBullet.fStartSpeed * cBullet.fTimeToLive) / 100.0f)  ) + "m";
    }
    return
                                      Text.Get("&W_D_AMMO&")    + EAmmoType.GetAmmoName(this.eBulletType)     + "\n" +
                                      Text.Get("&W_D_CAPACITY&")  + String.valueOf(this.nCapacity)                      + "\n" +
                                      Text.Get("&W_D_DAMAGE&")    + String.valueOf((int)this.fDamage)                     + "\n" +
                                      Text.Get("&W_D_RANGE&")     + String.valueOf( (int) (this.fRange / 100.0f) )  + "m";
  }

  public void OnCreate()
  {

    // Call-method ids are registered before the base creation runs.
    RegisterCallMethods();

    super.OnCreate();

    bSG = true;

    Owner = null;
    oLastHit = null;

    // Computed once here, so a later change to fRateOfFire does not change fDelay.
    fDelay = 60.0f / fRateOfFire;

    // A new weapon starts full, with nothing pending to send.
    nAmmoSent = nAmmo = nCapacity;
    nCurrentMode = MODE_IDLE;



    InitializeZoomer();

    SetLighting(true);

    if (_bShowTestBeam)
    {
      CreateTestBeamLaser();
    }

    ActivateOnModule();


    // Element lookup returns -1 when the mesh has no such element, which leaves vBarrelElementPos
    // at its default.
    int nBarrelElem = GetElementID("Barrel");
    if (nBarrelElem > -1)
    {
      vBarrelElementPos.Set(GetElementPos(nBarrelElem));
    }
    m_bNetModule = false;

    // The water-hit effect name is derived from eBulletType, so it must be set before OnCreate.
    sFXHitWater = EAmmoType.GetFXHitWater(eBulletType);
  }

  abstract void ApplyNetParams();

  /**
   * The bullet is only scheduled for deletion, not deleted here; ammo is refilled to capacity.
   */
  public void OnDestroy()
  {
    super.OnDestroy();

    if (cBullet != null)
    {
      cBullet.ScheduleDeleteOnWeaponDelete();
    }

    Owner = null;
    oLastHit = null;

    nAmmoSent = nAmmo = nCapacity;
  }

  /**
   * Resets the weapon for reuse: clears the owner and last hit, refills ammo, cancels all three
   * scheduled calls so no pending shot or ammo check runs afterwards, and reorients to world up
   * and forward at the current position.
   */
  void Clean()
  {
    if (Owner instanceof Player) CrashLog("Clean");

    super.Clean();

    Owner = null;
    oLastHit = null;

    nAmmoSent = nAmmo = nCapacity;

    bSendingAmmo = false;

    DisableCallMethod(METHOD_CheckSendClientAmmo);
    DisableCallMethod(METHOD_DelayedStartFire);
    DisableCallMethod(METHOD_FireModeAuto);

    FromUpForwardPos(Vector.Up, Vector.Forward, GetPosition());
  }

  /**
   * Called from both OnCreate and Acquire, so the ids are registered again whenever the weapon is
   * acquired by a module.
   */
  void RegisterCallMethods()
  {
    METHOD_CheckSendClientAmmo = RegisterCallMethod("CheckSendClientAmmo");

    METHOD_DelayedStartFire = RegisterCallMethod("DelayedStartFire");

    METHOD_FireModeAuto = RegisterCallMethod("FireModeAuto");
  }

  /**
   * Creates the laser only once; later calls keep the existing one.
   */
  void CreateTestBeamLaser()
  {
    if (_cTestLaser == null)
    {
      _cTestLaser = Tools.CreateLaserPointer(GetModule(), "LaserBeamRed", 1, fRange, _bTestBeamSingle);
    }
  }

  /**
   * Requires _cTestLaser to exist, that is, CreateTestBeamLaser has run.
   */
  void UpdateTestBeamParams()
  {
    _cTestLaser.SetRange(fRange);
    _cTestLaser.m_bSingleBeam = _bTestBeamSingle;
  }

  void InitializeZoomer()
  {
  }

  /**
   * Moves the zoomer into the same module, detaches the weapon when it has no owner, and sets
   * fLastShotT to now, so GetState reports STATE_OVERHEAT (with ammo loaded) until fDelay has
   * passed.
   */
  void Acquire(Module mod, Pawn owner)
  {
    super.Acquire(mod, owner);

    if (cZoomer != null)
    {
      mod.AcquireObjectModule(cZoomer);
    }

    if (owner == null)
    {
      DetachFromParent();
    }

    RegisterCallMethods();

    fLastShotT = GetTime();

    oLastHit = null;
  }

  /**
   * Normalizes a copy of the direction, so the caller's vector is not changed; without an owner,
   * firing is cancelled and nothing is fired.
   */
  void Fire(Vector v)
  {
    if (Owner == null)
    {
      LogR(" " + this + " Fire() Owner == null! (bNetIsOwner:" + bNetIsOwner + ")\n");
      CancelFire();
      return;
    }

    Vector vBarrelLocal = GetOwnerFireOrigin();

    Vector vDir = new Vector(v);
    vDir.Normalize();


    if (bShowFireTrace)
    {

      if (cFireTraceLaser == null)
      {

        cFireTraceLaser = Tools.CreateLaserPointer(GetModule(), "LaserBeamGreen");

      }



      // End point = origin + direction * 10000.
      Vector vEnd = new Vector(vDir);
      vEnd.Mul(10000);
      vEnd.Add(vBarrelLocal);
      cFireTraceLaser.PointFromTo(vBarrelLocal, vEnd);

    }

    Fire(vBarrelLocal, vDir);
  }

  /**
   * Returns false for a missing or dead user, or for a NewAI that is not active; the barrel and
   * direction arguments are not examined.
   */
  boolean CheckIfCanLocalFire(ChromeActor cUser, Vector vBarrelLocal, Vector vDir)
  {

    boolean bReturn = true;


    if (cUser == null)
    {

      return false;
    }

    if (cUser.bDead)
    {

      return false;
    }

    if ( (cUser instanceof NewAI) == true)
    {
      if ( ( (NewAI) cUser).m_bIsActive == false)
      {
        return false;
      }
    }


    return bReturn;
  }

  LaserPointer cFireTraceLaser = null;

  final static int MSG_SERVER_FIRE = 100;
  final static int MSG_CLIENT_FIRE = 101;
  final static int MSG_CLIENT_AMMO = 102;

  /**
   * Packs the barrel position and then the direction; MsgRecvServerFire unpacks them in the same
   * order.
   */
  void MsgSendServerFire(Vector vBarrel, Vector vDir)
  {
    MessageNewServerFire();
    MessagePackVector(vBarrel);
    MessagePackVector(vDir);
    MessageSend();
  }

  void MessageNewServerFire()
  {
    MessageNewUnreliable(MSG_SERVER_FIRE);
  }

  void MsgRecvServerFire()
  {
    // Both vectors are read and the message is ended before any check, so every early return below
    // still consumes the whole message.
    Vector vBarrel = MessageUnPackVector();
    Vector vDir = MessageUnPackVector();
    MessageEnd();

    // With m_bFireOnlyFromHands set, fire is accepted only while nInvState is 2.
    if ( (m_bFireOnlyFromHands == true) && (nInvState != 2) )
    {
      return;
    }

    if (Owner == null)
    {
      return;
    }

    if (bDeleted == true)
    {
      return;
    }

    if (ServerVerifyFire(vBarrel) == false)
    {
      return;
    }

    if (GetState() == STATE_NO_AMMO)
    {
      // Forces nAmmoSent to differ from nAmmo (for example 0 and 1), so the ammo check treats the
      // count as changed and the client gets the empty state.
      nAmmoSent = nAmmo + 1;
      StartCheckSendClientAmmo();
      return;
    }

    Owner.WeaponFireOnServer();
    PerformIncomingFire(vBarrel, vDir);
  }

  void PerformIncomingFire(Vector vBarrel, Vector vDir)
  {
    // the local shot time is kept; the server-side shot time is stored separately
    float fTemp = fLastShotT;
    Fire(vBarrel, vDir);
    // Fire has just set fLastShotT to now; that time is recorded as the server shot before the
    // local time is restored.
    fLastShotOnServerTime = fLastShotT;
    fLastShotT = fTemp;
  }

  int m_nReceivedAmmoCounter = 0;
  int m_nReceivedAmmo = 0;

  /**
   * When true, server fire is rejected unless nInvState is 2 and the owner's ActiveWeapon is this
   * weapon.
   */
  boolean m_bFireOnlyFromHands = true;

  /**
   * The ammo is decremented only when Role is 4 and at least one round is left; the shot time is
   * stamped in every case, even with an empty weapon.
   */
  void Fire(Vector vBarrelPos, Vector vDir)
  {
    if ( (Role == 4) && (nAmmo > 0) )
    {
      nAmmo--;
      StartCheckSendClientAmmo();
    }

    fLastShotT = GetTime();
  }


  /**
   * Camera distance is forced to 0 when the owner is the module's main player, so that player's
   * own hits always pass the distance limits in StaticFxAndSoundManager.
   */
  void FxAndSoundManager(MeshObject obj,
                         int iMaterialType,
                         Vector vPos,
                         Vector vNormal,
                         Vector vSpeed,
                         ControlObject cObstacle,
                         int ObstacleElement,
                         int elocalBulletType,
                         String slocalFXHitName,
                         boolean bNoTrace)
  {
    if (obj == null)
    {
      LogD(" ERROR: " + this + " nInvState:" + nInvState + " cInventory:" + cInventory + "\n");
      return;
    }
    ChromeModule cModule = ( (ChromeModule) GetModule());

    float fCameraDistance = cModule.GetCameraDistance(vPos);
    if (this.Owner == cModule.GetMainPlayer()) fCameraDistance = 0.0f;

    StaticFxAndSoundManager(obj,
                            iMaterialType,
                            vPos,
                            vNormal,
                            vSpeed,
                            cObstacle,
                            ObstacleElement,
                            elocalBulletType,
                            slocalFXHitName,
                            bNoTrace,
                            fCameraDistance);
  }

  /**
   * Hit sounds play when the camera is nearer than fMaxHitSound (4000), and visual effects stop
   * beyond fMaxDistanceToCamera (3500), so a hit at distance 3800 is heard but shows no effect.
   */
  static float fMinHitSound = 1500.0f;

  static float fMaxHitSound = 4000.0f;


  static float fMaxDistanceToCamera = 3500.0f;

  static float fMinGlassSound = 1000.0f;
  static float fMaxGlassSound = 5000.0f;
  /**
   * Works only for a MeshObject obstacle with a valid element; vSpeed is normalized in place, so
   * the caller's vector changes, and the shatter sound plays only when the glass effect reports a
   * break.
   */
  static void StaticExecBreakGlass(Vector vPos, Vector vNormal, Vector vSpeed, ControlObject cObstacle, int ObstacleElement)
  {
    if ( (cObstacle != null) && (ObstacleElement != -1) && (cObstacle instanceof MeshObject) == true)
    {
      MeshObject mo = (MeshObject) cObstacle;

      float fVelocity = 1000.0f;
      float fRadius = 40.0f;

      vSpeed.Normalize();
      if (mo.FXBrokenGlass_ShotABulletToElement(ObstacleElement, vPos, vSpeed, fVelocity, fRadius) == true)
      {
        mo.PlaySound("Data/Sounds/GlassShatter.wav", vPos, fMinGlassSound, fMaxGlassSound);
      }

    }

  }

  /**
   * Plays the hit sound, then either marks the obstacle in its local space or plays the effects in
   * world space at the hit point, depending on the obstacle's class.
   */
  static void StaticFxAndSoundManager(MeshObject obj,
                                      int iMaterialType,
                                      Vector vPos,
                                      Vector vNormal,
                                      Vector vSpeed,
                                      ControlObject cObstacle,
                                      int ObstacleElement,
                                      int eBulletType,
                                      String sFXHitName,
                                      boolean bNoTrace,
                                      float fCameraDistance)
  {
    if (obj == null) return;


    if (fCameraDistance < fMaxHitSound)
    {
      obj.PlaySound(EAmmoType.GetSoundName(eBulletType, iMaterialType), vPos, fMinHitSound, fMaxHitSound);
    }

    if (fCameraDistance > fMaxDistanceToCamera) return;



    if (sFXHitName != null)
    {
      obj.ExecuteFX(sFXHitName, vPos);
    }

    // Any obstacle whose class is not exactly MeshObject takes this branch, including subclasses
    // of MeshObject.
    if (cObstacle != null && cObstacle.getClass()!=MeshObject.class)
    {
      // Non-NewAI pawns and Individuals get no impact effects beyond the hit sound and the named
      // hit effect.
      if ( (cObstacle instanceof Pawn && !(cObstacle instanceof NewAI) || cObstacle instanceof Individual))
      {
        return;
      }
      else if ( (cObstacle instanceof NewAI) == true)
      {
        // NewAI can substitute its own material for the element that was hit.
        iMaterialType = ( (NewAI) cObstacle).GetHitMaterial(iMaterialType, ObstacleElement);
      }

      Vector vPosInObstacle = null;
      Vector vNormalInObstacle = null;

      // Without tracing, or with a negative material, the else branch returns, so such obstacles
      // never reach the world-space effects below.
      if (bNoTrace == false && iMaterialType > -1)
      {
        if (cObstacle instanceof StationaryCannon)
        {
          return;
        }
        else
        {
          if ( (cObstacle instanceof NewAI) == true)
          {
            return;
          }
          else
          {
            if (cObstacle != null && cObstacle.getClass()!=MeshObject.class)
            {
              // Element -1 means the whole object: the hit is converted to the obstacle's local
              // space; otherwise it is converted to the space of that mesh element.
              if (ObstacleElement == -1)
              {
                vPosInObstacle = cObstacle.PointWorldToLocal(vPos);
                vNormalInObstacle = cObstacle.VectorWorldToLocal(vNormal);

                obj.ExecuteFXTrace(cObstacle,
                                   EAmmoType.GetFXName(eBulletType, iMaterialType),
                                   vPosInObstacle,
                                   vNormalInObstacle);
                return;
              }
              else
              {
                vPosInObstacle = ( (MeshObject) cObstacle).PointWorldToLocal(ObstacleElement, vPos);
                vNormalInObstacle = ( (MeshObject) cObstacle).VectorWorldToLocal(ObstacleElement, vNormal);

                obj.ExecuteFXTrace(cObstacle,
                                   ObstacleElement,
                                   EAmmoType.GetFXName(eBulletType, iMaterialType),
                                   vPosInObstacle,
                                   vNormalInObstacle);
                return;
              }
            }
          }
        }
      }
      else
      {

        return;
      }
    }

    // Reached when there is no obstacle, or the obstacle is exactly a MeshObject.
    obj.ExecuteFX(EAmmoType.GetFXName(eBulletType, iMaterialType), vPos, vNormal);
    obj.ExecuteParticleSystem(EAmmoType.GetFXName(eBulletType, iMaterialType), vPos, vNormal);



    if (bNoTrace == false)
    {
      obj.ExecuteFXTrace(EAmmoType.GetFXName(eBulletType, iMaterialType), vPos, vNormal);
    }

  }



  /**
   * Works only on pawns with a bone mapped to the element and a CanCutBodyPart check that passes;
   * the detached-part effect runs before the cut and does not depend on bCutBodyParts.
   */
  public void CutBodyPart(MeshObject obj, int iElement, Vector vSpeed)
  {

    if (! (obj instanceof Pawn))
    {
      return;
    }

    byte eBone = obj.GetBoneIDFromMeshElem(iElement);

    if (eBone == -1)
    {
      return;
    }

    if (!( (Pawn) obj).CanCutBodyPart(eBone, fDamage * fDamageMult))
    {
      return;
    }

    if (bCutBodyPartsCutPart == true)
    {
      // Modifies the caller's vector: a speed of (100000, 0, 0) becomes (100, 400, 0).
      vSpeed.Mul(0.001f);
      vSpeed.fY += 400.0f;
      obj.ExecuteFXMeshPart(obj, iElement, vSpeed, 1.0f, "CutBodyPartMeshPart",
                            new Vector(0.0f, 0.0f, 0.0f), new Vector(0.0f, 0.0f, 1.0f));
    }

    boolean bCut = false;
    if (bCutBodyParts)
    {
      bCut = ( (Pawn) obj).CutBodyPart(eBone, fDamage * fDamageMult);
    }

    if (!bCut)
    {
      return;
    }

    // Blood is spawned only after a successful cut and only when the pawn has a non-empty blood
    // effect name for that bone.
    if (bCutBodyPartsBlood && ( (Pawn) obj).sCutBodyPartsBlood[eBone].length() != 0)
    {
      Vector vPos = obj.PointWorldToLocal(iElement, obj.GetBoneJointPos(eBone));
      Vector vNormal = obj.VectorWorldToLocal(iElement, obj.GetBoneDirVector(eBone));
      obj.ExecuteParticleSystem(obj, iElement, ( (Pawn) obj).sCutBodyPartsBlood[eBone], vPos, vNormal);

    }
  }


  /**
   * Needs at least one round and 1 / fRateOfFire seconds since the last shot: with a rate of 10,
   * 0.1 s.
   */
  boolean CanFire()
  {
    if ( (nAmmo > 0) && (GetTime() - fLastShotT >= 1 / fRateOfFire))
    {
      return true;
    }
    return false;
  }

  /**
   * An empty weapon wins over timing: with fDelay 6 and the last shot 2 s ago, a loaded weapon
   * reports STATE_OVERHEAT and an empty one STATE_NO_AMMO.
   */
  int GetState()
  {
    if (nAmmo <= 0)
    {
      return (STATE_NO_AMMO);
    }
    else if (GetTime() - fLastShotT >= fDelay)
    {
      return (STATE_READY);
    }
    return (STATE_OVERHEAT);
  }

  public void StartFire(byte nMode)
  {
    // Stopping first clears any pending delayed start or auto repeat from the previous mode.
    StopFire();
    nCurrentMode = nMode;
    nShots = 0;

    int iWeaponState = GetState();
    if (iWeaponState == STATE_READY)
    {
      DelayedStartFire();
    }
    else if ( (iWeaponState == STATE_OVERHEAT) && (nMode == MODE_AUTO))
    {
      // Remaining cool-down, clamped at 0: with fDelay 0.1 and 0.04 s since the last shot, auto
      // fire starts in 0.06 s.
      float fCoolDownTime = fDelay - (GetTime() - fLastShotT);
      if (fCoolDownTime < 0)
      {
        fCoolDownTime = 0;
      }

      CallMethodIn(METHOD_DelayedStartFire, fCoolDownTime);
    }
    else
    {
      // Single mode while cooling down, and any mode with no ammo, only report the state to the
      // owner.
      SendWeaponMessage(iWeaponState);
    }
  }

  /**
   * The secondary flag must be set before StartFire, because StartFire can fire immediately.
   */
  public void StartFire(byte nMode, boolean bSecondary)
  {
    bSecondaryMode = bSecondary;
    StartFire(nMode);
  }

  boolean m_bFirstFireModeAuto = false;

  /**
   * Single mode only flags a shot for OnPostUpdate; auto mode fires its first shot now, and
   * stationary weapons also repeat FireModeAuto every fDelay.
   */
  protected void DelayedStartFire()
  {
    switch (nCurrentMode)
    {
      case MODE_SINGLE:
        SetFireModeSingle();
        break;
      case MODE_AUTO:
        m_bFirstFireModeAuto = true;
        FireModeAuto();
        if (m_bIsThisStationary)
        {
          CallMethodEvery(METHOD_FireModeAuto, fDelay);
        }
        break;
    }
  }

  boolean m_bIsThisStationary = false;
  /**
   * Performs the flagged single shot, clears m_bFirstFireModeAuto so it is true only during the
   * update in which auto fire started, and paces auto fire for non-stationary weapons.
   */
  void OnPostUpdate()
  {
    if (m_bFireModeSingle)
    {
      FireModeSingle();
      m_bFireModeSingle = false;
    }

    m_bFirstFireModeAuto = false;

    if (m_bSeriadochuja && !m_bIsThisStationary)
    {
      float fTime = GetModule().GetTime();

      // Fires only when more than fDelay has passed: with fDelay 0.1 and a last shot at 5.0, the
      // next shot comes at the first update after 5.1.
      if (m_fLastShotTime + this.fDelay < fTime)
      {
        FireModeAuto();
        m_fLastShotTime = fTime;
      }
    }
  }

  boolean m_bSetSendClientStateOnPlayerGotInHands = false;


  /**
   * Defers sending the client state until the next OnPlayerGotInHands call.
   */
  void SetSendClientStateOnPlayerGotInHands()
  {
    m_bSetSendClientStateOnPlayerGotInHands = true;
  }

  void OnPlayerGotInHands()
  {
    if (m_bSetSendClientStateOnPlayerGotInHands == true)
    {
      // The flag is cleared before the Role check, so when Role is below 4 the deferred send is
      // dropped instead of retried.
      m_bSetSendClientStateOnPlayerGotInHands = false;

      if (Role < 4)
      {
        return;
      }
      MsgSendClientState();
    }
  }


  /**
   * Counts shots fired through FireModeSingle; on the easy level it limits an NewAIHuman's auto
   * burst to 10 shots.
   */
  public int m_nAIShotsOnEasy = 0;

  /**
   * Each call flags one shot and arranges the next call, or stops firing and reports the state to
   * the owner.
   */
  protected void FireModeAuto()
  {
    if (nCurrentMode == MODE_AUTO)
    {
      int nState = GetState();

      if (Owner != null && Owner instanceof NewAIHuman && ChromeGame.GetDiffLevel() == ChromeGame.DIFF_EASY)
      {
        if (m_nAIShotsOnEasy < 10 && (nState & STATE_NO_AMMO) == 0)
        {
          SetFireModeSingle();
          if (m_bIsThisStationary)
          {
            CallMethodIn("FireModeAuto", fDelay);
          }
          else
          {
            m_bSeriadochuja = true;
            if (m_fLastShotTime == -1)
            {
              m_fLastShotTime = GetModule().GetTime();
            }
          }
        }
        else
        {
          // After 10 shots on easy (or with no ammo), the counter is reset and the ammo set to 0,
          // so the state sent is STATE_NO_AMMO and the AI must reload.
          m_nAIShotsOnEasy = 0;
          nAmmo = 0;
          StopFire();
          int nState2 = GetState();


          SendWeaponMessage(nState2);

          m_bSeriadochuja = false;
          m_fLastShotTime = -1;
        }
      }
      else
      if ( (nState & STATE_NO_AMMO) == 0 &&
          ( (nRoundShots == 0) || (nShots < nRoundShots)))
      {
        SetFireModeSingle();

        if (m_bIsThisStationary)
        {
          CallMethodIn("FireModeAuto", fDelay);
        }
        else
        {
          m_bSeriadochuja = true;
          if (m_fLastShotTime == -1)
          {
            m_fLastShotTime = GetModule().GetTime();
          }
        }
      }
      else
      {
        StopFire();
        SendWeaponMessage(nState);
        m_bSeriadochuja = false;
        m_fLastShotTime = -1;
      }
    }
  }

  /**
   * Only flags the shot; the shot itself happens in OnPostUpdate.
   */
  protected void SetFireModeSingle()
  {
    m_bFireModeSingle = true;
  }

  /**
   * Fires in the owner's (or the forced) direction, tells the owner STATE_SHOT and advances both
   * shot counters.
   */
  protected void FireModeSingle()
  {
    Fire(GetOwnerFireDir());
    SendWeaponMessage(STATE_SHOT);

    nShots++;
    m_nAIShotsOnEasy++;
  }

  public void StopFire()
  {
    CancelFire();
  }

  /**
   * Returns to idle and cancels both scheduled calls and the update-driven auto timing, so nothing
   * fires after this call until the next StartFire.
   */
  public void CancelFire()
  {
    nCurrentMode = MODE_IDLE;
    nShots = 0;
    DisableCallMethod(METHOD_DelayedStartFire);
    DisableCallMethod(METHOD_FireModeAuto);
    m_bSeriadochuja = false;
    m_fLastShotTime = -1;
  }

  /**
   * Replaces the load rather than topping it up: 45 rounds with capacity 30 load 30 and leave 15,
   * and 20 rounds load 20 and leave 0; the wrong ammo type changes nothing.
   */
  void Reload(Ammo ammo)
  {
    if (ammo.eAmmoType == eBulletType)
    {
      if (ammo.nCount >= nCapacity)
      {
        nAmmo = nCapacity;
      }
      else
      {
        nAmmo = ammo.nCount;
      }
      ammo.nCount -= nAmmo;

      nAmmoSent = nAmmo;
      Log("[Weapon.Reload] Weapon reloaded!\n");
    }
    else
    {
      Log("[Weapon.Reload] Attempt to reload with wrong bullet type!\n");
    }
  }

  /**
   * Sets the count directly when it is within capacity; a larger count is logged and the ammo
   * stays as it was.
   */
  void Reload(int nCount)
  {
    if (nCount <= nCapacity)
    {
      nAmmo = nCount;

      nAmmoSent = nAmmo;
      Log("[Weapon.Reload] Weapon reloaded!\n");
    }
    else
    {
      Log("[Weapon.Reaload] Attempt to reload with too many bullets!\n");
    }
  }

  void Execute(Actor executor)
  {
    super.Execute(executor);
  }

  /**
   * Without an owner, firing is cancelled and the world origin is returned.
   */
  Vector GetOwnerFireOrigin()
  {
    if (Owner == null)
    {
      CancelFire();
      return Vector.Zero;
    }
    return (Owner.GetFireOrigin());
  }

  /**
   * A forced direction takes priority; otherwise it is the owner's fire direction, or
   * Vector.Forward with firing cancelled when there is no owner.
   */
  Vector GetOwnerFireDir()
  {
    if (m_vForcedFireDir == null)
    {
      if (Owner == null)
      {
        CancelFire();
        return Vector.Forward;
      }
      return (Owner.GetFireDir());
    }

    return (m_vForcedFireDir);
  }

  /**
   * Without an owner, the message is dropped and firing is cancelled.
   */
  void SendWeaponMessage(int nState)
  {
    if (Owner == null)
    {
      CancelFire();
      return;
    }
    (Owner).MessageWeapon(nState);
  }

  private int nWeaponID = 0;
  void SetWeaponID(int nID)
  {
    nWeaponID = nID;
  }

  int GetWeaponID()
  {
    return nWeaponID;
  }

  void JustAddedToInventory()
  {

  }

  /**
   * Single-entry exclusion list reused by each GetObjectInSight call.
   */
  ControlObject[] l_aTmpObject = new ControlObject[1];

  /**
   * Traces fRange units from the owner's fire origin along the aim direction, ignoring glass and
   * excluding the owner, and returns the first obstacle, or null.
   */
  ControlObject GetObjectInSight()
  {
    if (Owner == null) return null;

    Vector vDir = Owner.GetAimDir();
    Vector vOrigin = Owner.GetFireOrigin();
    Vector vEnd = new Vector(vDir);
    vEnd.Mul(fRange);
    vEnd.Add(vOrigin);

    l_aTmpObject[0] = GetObjectDamageExclude();
    Collision stCollObjects = NewAI.AITrace(this, vOrigin, vEnd,
                                            NewAI._AITRACE_IGNORE_GLASS, l_aTmpObject);
    if (stCollObjects != null)
    {

      return stCollObjects.Obstacle;
    }
    return null;
  }


  /**
   * A negative field means "keep the current value": -1 leaves a setting unchanged, while 0 is
   * applied.
   */
  public void SetWeaponParams(ParamWeaponParams params)
  {

    if (params.fAIEffectiveRange >= 0) fAIEffectiveRange = params.fAIEffectiveRange;
    if (params.fAIBurstTime >= 0) fAIBurstTime = params.fAIBurstTime;
    if (params.fAIRandomBurstTime >= 0) fAIRandomBurstTime = params.fAIRandomBurstTime;
    if (params.fAIMaxBurstDistance >= 0) fAIMaxBurstDistance = params.fAIMaxBurstDistance;
    if (params.fAIBurstFireDelay >= 0) fAIBurstFireDelay = params.fAIBurstFireDelay;
    if (params.fAIRandomBurstFireDelay >= 0) fAIRandomBurstFireDelay = params.fAIRandomBurstFireDelay;
    if (params.fDamageMult >= 0) fDamageMult = params.fDamageMult;
    if (params.nAIReadinessToAim >= 0) nAIReadinessToAim = params.nAIReadinessToAim;
    if (params.nAIReadinessToStopAiming >= 0) nAIReadinessToStopAiming = params.nAIReadinessToStopAiming;
    if (params.fAISingleFireDelay >= 0) fAISingleFireDelay = params.fAISingleFireDelay;
    if (params.fAIRandomSingleFireDelay >= 0) fAIRandomSingleFireDelay = params.fAIRandomSingleFireDelay;
    if (params.fAISingleBulletDelay >= 0) fAISingleBulletDelay = params.fAISingleBulletDelay;
    if (params.fAIRandomSingleBulletDelay >= 0) fAIRandomSingleBulletDelay = params.fAIRandomSingleBulletDelay;
    if (params.nAIMinSingleFireBullets >= 0) nAIMinSingleFireBullets = params.nAIMinSingleFireBullets;
    if (params.nAIMaxSingleFireBullets >= 0) nAIMaxSingleFireBullets = params.nAIMaxSingleFireBullets;
    if (params.fAIMinDesiredHitRatio >= 0) fAIMinDesiredHitRatio = params.fAIMinDesiredHitRatio;
    if (params.fAIMaxDesiredHitRatio >= 0) fAIMaxDesiredHitRatio = params.fAIMaxDesiredHitRatio;
    if (params.fAIAimingAccAdd >= 0) fAIAimingAccAdd = params.fAIAimingAccAdd;
    if (params.fAISingleFireAccAdd >= 0) fAISingleFireAccAdd = params.fAISingleFireAccAdd;
    
  }

  void StartFire()
  {
  }

  ChromeActor GetObjectDamageExclude()
  {
    return Owner;
  }

  /**
   * Attaching a bullet initializes it for this weapon straight away.
   */
  void SetBullet(Bullet bullet)
  {
    cBullet = bullet;
    UpdateBullet();
  }

  private void UpdateBullet()
  {
    if (cBullet != null)
    {
      cBullet.Init(this, null);
    }
  }

  /**
   * On success, network ownership moves to the executor, and any bullet is re-owned and
   * re-initialized for the weapon.
   */
  boolean AddToInventory(Actor executor, boolean bLoud)
  {

    if (super.AddToInventory(executor, bLoud))
    {
      ChangeNetOwner(executor);

      if (cBullet != null)
      {
        cBullet.SetOwner(this);
        cBullet.Init(this);
      }
      return true;
    }
    return false;
  }

  /**
   * Chunk id 0x46E is 1134, the id SGSaveChunk writes; any other id skips all fields, and the
   * fields are read in exactly the order they are saved.
   */
  public void SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[Weapon.SGLoadChunk]\n");

    FileChunk cFC = GameObject.LoadChunk(cParentFC);

    if (cFC.GetID() == 0x46E)
    {
      super.SGLoadChunk(cFC);

      m_bFireModeSingle = cFC.LoadBool();
      nAmmo = cFC.LoadInt();
      oLastHit = (ControlObject)cFC.LoadObjectRef();
      nCurrentMode = (byte)cFC.LoadInt();
      nShots = cFC.LoadInt();
      fLastShotT = cFC.LoadFloat();
      fLastShotOnServerTime = cFC.LoadFloat();
      fDelay = cFC.LoadFloat();
      nWeaponID = cFC.LoadInt();

      boolean bBullet = cFC.LoadBool();
      if (bBullet)
      {
        // The save holds bullet data but this weapon has no bullet: the nested chunk is loaded and
        // deleted without being applied.
        if (cBullet == null)
        {
          CrashLog("ERROR! Bullet in save but no bullet in weapon <" + GetName() + ":" + GetUniqueID() + "> \n");

          FileChunk cFCDumpChunk;

          cFCDumpChunk = GameObject.LoadChunk(cFC);

          cFCDumpChunk.delete();
        }
        else
        {
          FileChunk.Log("[Weapon.SGLoadChunk] Bullet -> Name = <" + cBullet.GetName() + "> ClassName = <" + cBullet.getClass().getName() + "> \n");
          cBullet.SGLoadChunk(cFC);
        }
      }
      else
      {
        // The save has no bullet: an existing bullet is deactivated, hidden and dropped from this
        // weapon.
        if (cBullet != null)
        {
          cBullet.DeactivateOnModuleAlways();
          cBullet.EnableRendering(false);
          ClearBulletRef();
        }
      }


      boolean bZoomer = cFC.LoadBool();
      if (bZoomer)
      {
        // A zoomer is created on demand so the saved zoomer data has somewhere to load.
        if (cZoomer == null)
        {
          cZoomer = (Zoomer) CreateObject("Zoomer");
          cZoomer.cOwner = this;
        }
        cZoomer.SGLoadChunk(cFC);
      }

      fAIEffectiveRange = cFC.LoadFloat();
      fAIBurstTime = cFC.LoadFloat();
      fAIRandomBurstTime = cFC.LoadFloat();
      fAIMaxBurstDistance = cFC.LoadFloat();
      fAIBurstFireDelay = cFC.LoadFloat();
      fAIRandomBurstFireDelay = cFC.LoadFloat();
      fDamageMult = cFC.LoadFloat();
      nAIReadinessToAim = cFC.LoadInt();
      nAIReadinessToStopAiming = cFC.LoadInt();


      m_bFireOnlyFromHands = cFC.LoadBool();


      nRoundShots = cFC.LoadInt();
      
      
      fRateOfFire = cFC.LoadFloat();
      
      fRange = cFC.LoadFloat();
      fDamage = cFC.LoadFloat();
      fPhysicsSimDamage = cFC.LoadFloat();
    }

    cFC.delete();
  }

  /**
   * Writes the chunk SGLoadChunk reads; every field added here must be added there in the same
   * position.
   */
  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[Weapon.SGSaveChunk]\n");

    FileChunk cFC = NewChunk( 1134, cFCParent);

    super.SGSaveChunk(cFC);

    cFC.SaveBool(m_bFireModeSingle);
    cFC.SaveInt(nAmmo);
    cFC.SaveObjectRef(oLastHit);
    cFC.SaveInt(nCurrentMode);
    cFC.SaveInt(nShots);
    cFC.SaveFloat(fLastShotT);
    cFC.SaveFloat(fLastShotOnServerTime);
    cFC.SaveFloat(fDelay);
    cFC.SaveInt(nWeaponID);

    // The bullet is written only when its own bSG flag is false; the boolean tells the loader
    // whether bullet data follows.
    if (cBullet != null && !cBullet.bSG)
    {
      cFC.SaveBool(true);

      FileChunk.Log("[Weapon.SGSaveChunk] Bullet -> Name = <" + cBullet.GetName() + "> ClassName = <" + cBullet.getClass().getName() + "> \n");

      cBullet.SGSaveChunk(cFC);
    }
    else
    {
      cFC.SaveBool(false);
    }

    cFC.SaveBool(cZoomer != null);
    if (cZoomer != null)
    {
      cZoomer.SGSaveChunk(cFC);
    }

    cFC.SaveFloat(fAIEffectiveRange);
    cFC.SaveFloat(fAIBurstTime);
    cFC.SaveFloat(fAIRandomBurstTime);
    cFC.SaveFloat(fAIMaxBurstDistance);
    cFC.SaveFloat(fAIBurstFireDelay);
    cFC.SaveFloat(fAIRandomBurstFireDelay);
    cFC.SaveFloat(fDamageMult);
    cFC.SaveInt(nAIReadinessToAim);
    cFC.SaveInt(nAIReadinessToStopAiming);


    cFC.SaveBool(m_bFireOnlyFromHands);


    cFC.SaveInt(nRoundShots);
    
      cFC.SaveFloat(fRateOfFire);
      
      cFC.SaveFloat(fRange);
      
      cFC.SaveFloat(fDamage);
      cFC.SaveFloat(fPhysicsSimDamage);
    
    cFC.delete();
  }

  /**
   * Updates the base object, then the attached bullet, if there is one.
   */
  public void SGUpdate()
  {
    FileChunk.Log("[Weapon.SGUpdate]\n");

    super.SGUpdate();

    if (cBullet != null)
    {
      cBullet.SGUpdate();
    }

    return;
  }


  boolean bSendingAmmo = false;

  void StartCheckSendClientAmmo()
  {
  }

  /**
   * While the ammo keeps changing, records the new count and checks again after
   * sm_fMinUpdateClientAmmoTime; once the count is stable, clears bSendingAmmo and stops the
   * repeating check.
   */
  void CheckSendClientAmmo()
  {
    if (nAmmoSent != nAmmo)
    {
      nAmmoSent = nAmmo;

      bSendingAmmo = true;

      CallMethodIn(METHOD_CheckSendClientAmmo, sm_fMinUpdateClientAmmoTime);
      return;
    }

    bSendingAmmo = false;

    DisableCallMethod(METHOD_CheckSendClientAmmo);
  }

  boolean bSendClientAmmoReliable = false;

  boolean bSendClientNotOwnerAmmo = false;

  int nSendClientNotOwnerAmmoCnt = 0;

  /**
   * Reliable when empty, full, not currently sending, or during network init; the non-owner send
   * happens when empty, full, or when the counter is a multiple of 6 (0, 6, 12...), so the first
   * call always sends.
   */
  void SetSendClientAmmoMode()
  {
    bSendClientAmmoReliable = ( (nAmmo <= 0) || (nAmmo == nCapacity) || (bSendingAmmo == false) || (bNetInit == true) );
    bSendClientNotOwnerAmmo = ( (nAmmo <= 0) || (nAmmo == nCapacity) || (nSendClientNotOwnerAmmoCnt % 6 == 0));
    nSendClientNotOwnerAmmoCnt++;
  }

  /**
   * Only for a PlayerSingle owner; 500 rounds may exceed nCapacity.
   */
  void CheatGiveAmmo()
  {
    if ( (Owner instanceof PlayerSingle) == true)
    {
      nAmmo = 500;
    }

  }

  /**
   * Only for a PlayerSingle owner: sharpens accuracy, removes movement and recoil penalties,
   * raises damage to at least 500 and caps fDelay at 0.5.
   */
  void CheatTune()
  {
    if ( (Owner instanceof PlayerSingle) == true)
    {
      SetBaseAcc(0.8f);
      SetAimAcc(0.6f);
      fRunJumpAccChange = 0.0f;
      fWalkSnakeAccChange = 0.0f;
      fRecoilShiftChange = 0.0f;
      fRecoilAccChange = 0.0f;

      if (fDamage < 500) fDamage = 500;
      if (fDelay > 0.5f) fDelay = 0.5f;

    }

  }


  /**
   * Every weapon type except EWeaponType._BINOCULARS can be used by the player.
   */
  boolean CanBeUsedByPlayer()
  {
    if (nType != EWeaponType._BINOCULARS)
    {
      return true;
    }

    return false;
  }

  public void SetPositionOnGroundDrop(Vector vPos, Vector vDroppingPawnPos)
  {
    Vector vDir = Vector.Forward;

    // Lays the weapon on its side with a random tilt: up = (-1, 0, 1 - RandomFloat(2)), normalized
    // before use.
    vUpOnGround.fX = -1.0f;
    vUpOnGround.fY = 0.0f;
    vUpOnGround.fZ = 1.0f - RandomFloat(2.0f);
    vUpOnGround.Normalize();


    FromUpForwardPos(vUpOnGround, vDir, vPos);


    Vector vMin = new Vector();
    Vector vMax = new Vector();
    GetMeshExtents(vMin, vMax);


    // Changes the caller's vPos: it is raised by the magnitude of the mesh's lowest Y extent
    // before the base placement runs.
    vPos.fY = vPos.fY + Math.abs(vMin.fY);


    super.SetPositionOnGroundDrop(vPos, vDroppingPawnPos);
  }

  Vector m_vReqUpOnGround = null;
  public float m_fMeleeAttackRadius = 200;
  public boolean m_bCanMeleeAttack = false;

  /**
   * Uses the values stored by UnPackStateOnGround, which must have run first, because
   * m_vReqUpOnGround starts as null.
   */
  void ApplyPosition()
  {
    FromUpForwardPos(m_vReqUpOnGround, Vector.Forward, m_vReqPos);
    vUpOnGround = m_vReqUpOnGround;
  }

  /**
   * Packs the position and then the up axis; UnPackStateOnGround reads them in the same order.
   */
  void PackStateOnGround()
  {
    MessagePackVector(GetPosition());
    MessagePackVector(vUpOnGround);
  }

  void UnPackStateOnGround()
  {
    m_vReqPos = MessageUnPackVector();
    m_vReqUpOnGround = MessageUnPackVector();
  }

  /**
   * Squared distance limit; the default 302500 is 550 squared, and the setter squares its
   * argument.
   */
  private static float sm_fMaxDistance2ToVerifyFire = 302500.0f;

  static void SetMaxDistanceToVerifyFire(float fDist)
  {
    sm_fMaxDistance2ToVerifyFire = fDist * fDist;
  }

  static boolean sm_bUseAxisYToVerifyFire = false;
  static Vector sm_vCurrentOwnerPos = new Vector();
  /**
   * Accepts fire only from a live owner holding this weapon (when m_bFireOnlyFromHands is set),
   * with the barrel within the distance limit of the owner's position.
   */
  boolean ServerVerifyFire(Vector vBarrel)
  {

    if (Owner == null || Owner.bDead == true)
    {
      return false;
    }

    if ( (m_bFireOnlyFromHands == true) &&
        ( Owner.ActiveWeapon != this ))
    {
      return false;
    }

    Owner.GetPosition(sm_vCurrentOwnerPos);

    // Copying the barrel's Y into the owner position makes only horizontal distance count: a
    // barrel 500 units away and 300 units up gives 250000, below 302500, and is accepted.
    if (sm_bUseAxisYToVerifyFire == false)
    {
      sm_vCurrentOwnerPos.fY = vBarrel.fY;
    }

    if (vBarrel.Distance2(sm_vCurrentOwnerPos) < sm_fMaxDistance2ToVerifyFire)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  void EmptyClip()
  {
    nAmmo = 0;
  }

  /**
   * Network modules always use fBaseAcc; otherwise an SP override other than -1 takes priority.
   */
  float GetBaseAcc()
  {
    if (m_bIsNetModule == true)
    {
      return fBaseAcc;
    }

    if (fBaseAccSP != -1)
    {
      return fBaseAccSP;
    }

    return fBaseAcc;
  }

  float GetAimAcc()
  {
    if (m_bIsNetModule == true)
    {
      return fAimAcc;
    }

    if (fAimAccSP != -1)
    {
      return fAimAccSP;
    }

    return fAimAcc;
  }

  void SetBaseAcc(float fNewAcc)
  {
    fBaseAcc = fNewAcc;
  }

  void SetAimAcc(float fNewAcc)
  {
    fAimAcc = fNewAcc;            
  }

  void SetBaseAccSP(float fNewAcc)
  {
    fBaseAccSP = fNewAcc;
  }

  void SetAimAccSP(float fNewAcc)
  {
    fAimAccSP = fNewAcc;
  }

  /**
   * Same rule as the accuracy getters: the SP value is used only outside network modules and only
   * when it is not -1.
   */
  float GetRecoilAccChange()
  {
    if (m_bIsNetModule == true)
    {
      return fRecoilAccChange;
    }

    if (fRecoilAccChangeSP != -1)
    {
      return fRecoilAccChangeSP;
    }

    return fRecoilAccChange;
  }

  void SetRecoilAccChange(float fNewRecoilAccChange)
  {
    fRecoilAccChange = fNewRecoilAccChange;
  }

  void SetRecoilAccChangeSP(float fNewRecoilAccChange)
  {
    fRecoilAccChangeSP = fNewRecoilAccChange;
  }

  void SetAccuracyChangeSpeed(float fNewSpeed)
  {
    fAccuracyChangeSpeed = fNewSpeed;
  }

  void SetAccuracyChangeSpeedSP(float fNewSpeed)
  {
    fAccuracyChangeSpeedSP = fNewSpeed;
  }

  float GetAccuracyChangeSpeed()
  {
    if (m_bIsNetModule == true)
    {
      return (fAccuracyChangeSpeed);
    }
    if (fAccuracyChangeSpeedSP != -1)
    {
      return (fAccuracyChangeSpeedSP);
    }
    return (fAccuracyChangeSpeed);
  }

  /**
   * Burst switches to single; any other mode, including _FIREMODE_NONE, switches to burst. The
   * owner gets a text message, so an owner must be set.
   */
  void SwitchMode()
  {
    if (nAIFireModes == 3)
    {
      if (this.m_nFireMode == Weapon._FIREMODE_BURST)
      {
        this.m_nFireMode = Weapon._FIREMODE_SINGLE;
        Owner.TextMessage(Text.Get("&FIREMODE_SINGLE&"));
      }
      else
      {
        this.m_nFireMode = Weapon._FIREMODE_BURST;
        Owner.TextMessage(Text.Get("&FIREMODE_BURST&"));

      }
    }
  }


  public void ResetForcedParams()
  {
  }

  public float GetRandomShotDelay()
  {
    return 1.0f;
  }
}
