public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage
{
    /**
     * One radius per motion speed index; CheckForLadderObject reads it with motion.iSpeed.
     */
    float fEllipsoidRadius[] = {
            39.7f,
            39.7f,
            39.7f,
            39.7f,
            39.7f,
            39.7f,
    };

    byte nFiring = 0;

    //-------------------------------------------------------------------------
    BaseAnimations Anims = null;//Holds and controlls all animations.

    CameraPlayer Camera = null;

    boolean bSwimming = false;
    int m_nCurrExtMove = 0;

    /**
     * This static setting is shared by all players. When true, a weapon change is refused while
     * swimming.
     */
    public static boolean sm_bSwimmingCannotChangeWeapon = true;

    byte nFiringState = 0;

    boolean bUnableToAct = false;

    boolean bCheckForLadder = false;
    boolean bCheckForLadderExit = false;
    Binoculars cBinoculars = null;
    Zoomer cZoomer = null;
    static int CLASS_Ladder = 0;
    Vector vLastPosOnGround;
    GameObject[] aLadders;
    float fLadderThreshold;
    float fLadderThresholdFirst;
    float fLadderYThreshold;
    float fLadderCollisionDist;
    float fLadderHeight;
    float fLadderDownPart;
    float fSubOnEdge;

    // Returns 0 when no ladder applies, 1 when the ladder can be used, 2 when the player is above its top.
    int CheckForLadder(boolean bEntering, boolean bDebug) {
        if (bDebug) LogR("[Player.CheckForLadder]\n");
        Ladder cLadder = CheckForLadderObject(bDebug);
        if (bDebug) LogR("cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        if (cLadder != null) {
            Vector vLadderMin = new Vector(), vLadderMax = new Vector();
            cLadder.GetMeshExtents(vLadderMin, vLadderMax);
            fLadderHeight = vLadderMax.fY - vLadderMin.fY;
            Vector vPos = GetPosition();
            vPos = cLadder.PointWorldToLocal(vPos);
            float fPlayerY = vPos.fY;
            if (bDebug) LogR("fPlayerY=" + fPlayerY + " vLadderMin.fY=" + vLadderMin.fY + " vLadderMax.fY=" + vLadderMax.fY + " fLadderYThreshold=" + fLadderYThreshold + "\n");
            // Heights are compared in the ladder's local space. For example, extents 0 to 300 with
            // fLadderYThreshold 20 accept a player Y strictly between -20 and 320.
            if (fPlayerY > vLadderMin.fY - fLadderYThreshold && fPlayerY < vLadderMax.fY + fLadderYThreshold) {
                if (bEntering) {
                    //Near the top of the ladder
                    if (fPlayerY > vLadderMax.fY - fLadderYThreshold) {
                        return 1;
                    }
                    Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                    vStart.fY += 30.0;
                    vEnd.Mul(fLadderCollisionDist);
                    vEnd.Add(vStart);
                    // The trace only counts a hit on this ladder, so flag 8 is set on the ladder
                    // and cleared on the object underfoot for the trace alone. Both are put back
                    // before any return, in the reverse order.
                    if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                    cLadder.SetFlag(8);
                    Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                    cLadder.ClearFlag(8);
                    if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                    if (bDebug) LogR("stColl=" + (stColl == null ? "null" : stColl.Obstacle.GetName()) + "\n");
                    if (stColl != null && stColl.Obstacle == cLadder) {
                        vEnd = GetAimDirLadderClimb();
                        // The bottom part is the first fLadderDownPart units above the ladder's
                        // base. There, entering needs an upward aim and positive iMoveZ. Higher up
                        // it needs a downward aim.
                        boolean bDown = fPlayerY - vLadderMin.fY < fLadderDownPart;
                        if (bDown) {
                            if (vEnd.fY > 0 && motion.iMoveZ > 0) {
                                return 1;
                            }
                        } else {
                            if (vEnd.fY < 0) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                    return 0;
                } else { //if not entering ladder
                    //Near the bottom of the ladder
                    boolean bDown = fPlayerY - vLadderMin.fY < fLadderDownPart;
                    if (bDown) {
                        Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                        vStart.fY += 30.0;
                        // The trace reaches 1.4 times the ladder height. For example, a 300-high
                        // ladder gives a 420-long trace, starting 30 units above the player.
                        vEnd.Mul(fLadderHeight * 1.4f);
                        vEnd.Add(vStart);
                        if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                        cLadder.SetFlag(8);
                        Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                        cLadder.ClearFlag(8);
                        if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                        if (stColl != null && stColl.Obstacle == cLadder) {
                            // Pressing negative iMoveZ at the bottom lets the player step off even
                            // while still facing the ladder.
                            if (motion.iMoveZ < 0) {
                                return 0;
                            }
                            return 1;
                        }
                        return 0;
                    } else {
                        if (fPlayerY > vLadderMax.fY) {
                            //Trace along the aim direction, then with the horizontal direction reversed
                            for (int nShift = 0; nShift < 2; nShift++) {
                                Vector vEnd = GetAimDirLadderClimb(), vStart = GetPosition();
                                vStart.fY -= fSubOnEdge;
                                if (nShift == 1) {
                                    vEnd.fX = -vEnd.fX;
                                    vEnd.fZ = -vEnd.fZ;
                                    vEnd.Normalize();
                                }
                                vEnd.Mul(fLadderHeight * 1.4f);
                                vEnd.Add(vStart);
                                if (cStandingOnObject != null) cStandingOnObject.ClearFlag(8);
                                cLadder.SetFlag(8);
                                Collision stColl = TraceObjectsExclude(vStart, vEnd, this);
                                cLadder.ClearFlag(8);
                                if (cStandingOnObject != null) cStandingOnObject.SetFlag(8);
                                if (stColl != null && stColl.Obstacle == cLadder) {
                                    if (bDebug) LogR("No collision!\n");
                                    return 1;
                                }
                            }
                            return 2;
                        }
                        return 1;
                    }
                }
            } else {
                if (bDebug) LogR("fPlayerY=" + fPlayerY + " vLadderMax.fY=" + vLadderMax.fY + " bEntering=" + bEntering + "\n");
                // Outside the vertical band, only a player above the top who is already climbing
                // gets 2. Every other case gives 0.
                if (fPlayerY > vLadderMax.fY) {
                    if (!bEntering) {
                        return 2;
                    }
                }
            }
        }
        return 0;
    }
    /**
     * These static scratch vectors are shared by every Player and overwritten on each
     * CheckForLadderObject call.
     */
    static Vector l_vCorner1CFLO = new Vector(), l_vCorner2CFLO = new Vector();
    String CheckForLadderObjectString() {
        Ladder cLadder = CheckForLadderObject(true);
        return cLadder == null ? "null" : cLadder.GetName();
    }
    Ladder CheckForLadderObject() { return CheckForLadderObject(false); }
    Ladder CheckForLadderObject(boolean bDebug) {
        if (bDebug) LogR("[Player.CheckForLadderObject]\n");
        // The class list is fetched lazily. A null result leaves aLadders null so the next call
        // fetches again. An empty array is cached, and every later call returns null at once.
        if (aLadders == null) {
            aLadders = GetObjectsOfClass("Ladder");
            if ((aLadders == null) || (aLadders.length == 0)) return null;
        } else if (aLadders.length == 0) return null;
        if (bDebug) {
            if (cLastLadder != null) {
                Vector vLadderMin = new Vector(), vLadderMax = new Vector();
                cLastLadder.GetMeshExtents(vLadderMin, vLadderMax);
                LogR("cLastLadder.vPos=" + cLastLadder.GetPosition() + " vLadderMin=" + vLadderMin + " vLadderMax=" + vLadderMax + "\n");
            } else LogR("No last ladder\n");
        }
        GetPosition(l_vCorner1CFLO);
        GetPosition(l_vCorner2CFLO);
        float CHECK_RADIUS_Y = 1.0f, fEllRad = fEllipsoidRadius[4]; //Holds current ellipsoid radius.
        // motion.iSpeed indexes the six-entry radius table, so it must stay within 0 to 5. With
        // every entry at 39.7 and fLadderThresholdFirst 10, fCheckRadius is 49.7.
        if(!bDebug) fEllRad = fEllipsoidRadius[motion.iSpeed];
        float fCheckRadius = CHECK_RADIUS_Y*fEllRad+fLadderThresholdFirst;
        l_vCorner1CFLO.fX -= fCheckRadius;
        l_vCorner1CFLO.fY -= CHECK_RADIUS_Y + fLadderYThreshold;
        l_vCorner1CFLO.fZ -= fCheckRadius;
        l_vCorner2CFLO.fX += fCheckRadius;
        l_vCorner2CFLO.fY += CHECK_RADIUS_Y + fLadderYThreshold;
        l_vCorner2CFLO.fZ += fCheckRadius;
        if(bDebug) LogR("l_vCorner1CFLO=" + l_vCorner1CFLO + " l_vCorner2CFLO=" + l_vCorner2CFLO + " fCheckRadius=" + fCheckRadius + " vPlayerPos=" + GetPosition() + "\n");
        MeshObject cLadder = (MeshObject) GetObjectInExtentsOfClass(l_vCorner1CFLO, l_vCorner2CFLO, CLASS_Ladder);
        if (bDebug) LogR("First check - cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        if(cLadder != null) {
            // The second box is built in ladder space: X from -fCheckRadius to +fCheckRadius and Z
            // from 0 to fLadderThreshold. Its corners are moved to world space, then both Y values
            // are reset around the player's height.
            l_vCorner1CFLO.Zero();
            l_vCorner2CFLO.Zero();
            l_vCorner1CFLO.fX -= fCheckRadius;
            l_vCorner2CFLO.fX += fCheckRadius;
            l_vCorner2CFLO.fZ += fLadderThreshold;
            l_vCorner1CFLO.Set(cLadder.PointLocalToWorld(l_vCorner1CFLO));
            l_vCorner2CFLO.Set(cLadder.PointLocalToWorld(l_vCorner2CFLO));
            l_vCorner1CFLO.fY = GetPositionVectorVolatile().fY;
            l_vCorner2CFLO.fY = l_vCorner1CFLO.fY;
            l_vCorner1CFLO.fY -= CHECK_RADIUS_Y + fLadderYThreshold;
            l_vCorner2CFLO.fY += CHECK_RADIUS_Y + fLadderYThreshold;
            if(bDebug) LogR("l_vCorner1CFLO=" + l_vCorner1CFLO + " l_vCorner2CFLO=" + l_vCorner2CFLO + " fCheckRadius=" + fCheckRadius + " vPlayerPos=" + GetPosition() + "\n");
            cLadder = (MeshObject) GetObjectInExtentsOfClass(l_vCorner1CFLO, l_vCorner2CFLO, CLASS_Ladder);
            if (bDebug) LogR("Second check - cLadder=" + (cLadder == null ? "null" : cLadder.GetName()) + "\n");
        }
        // A null result also overwrites cLastLadder.
        cLastLadder = cLadder;
        return (Ladder)cLadder;
    }
    MeshObject cLastLadder;
    void ClimbLeave() {
        vLastPosOnGround = GetPosition();
        bCheckForLadderExit = false;
        bCheckForLadder = false;
        SetMass(fMass);
        motion.nClimbing = 0;
        fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN;
        SetFacingFlag(true);
        UpdateMotion();
        UpdateState();
        // This is the time the ladder was left, taken from GetTimeForLadder.
        m_fClimbLeaveTime = GetTimeForLadder(); //Time when the ladder was left.
    }
    float GetTimeForLadder() {
        return GetTime();
    }
    float fDirSpeed;
    boolean bException;
    public class ClimbState extends PlayerState {
        int nFrame = 0;
        public void OnEnter() {
            nCurrentState = 7;
            super.OnEnter();
            _OnEnter();
        }
        public void _OnEnter() {
            // Zero mass and zero fall speed keep the climber from dropping while attached.
            // ClimbLeave restores fMass.
            SetMass(0.0f);
            SetFallSpeed(Vector.Zero);
            // Speed index 4 is the same entry the debug ladder check reads from fEllipsoidRadius.
            motion.iSpeed = 4;
            Anims.SetupAnims(motion, ActiveWeapon);
            UpdateMotion();
            SetFacingFlag(false);
        }
        public void SGUpdate() {
            _OnEnter();
        }
        public void OnFrame() {
            SuperOnFrame();
            ProcessOnFrame();
        }
        void OnPostUpdate() {
            nFrame++;
            PlaceGun();
            //Check triggers every third frame only
            if (nFrame % 3 == 0) {
                CheckTriggers(true);
            }
        }
        void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
            if (ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii)) {
                UpdateMotion();
                return;
            }
            if (ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii)) return;
            if (!bUnableToAct && !((ChromeModule)GetModule()).bInFadeState && !IsLeaning()) {
                if (ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii)) return;
                if (bKeyState && cBinoculars == null) {
                    if(nKeyCode == EGameControl.JUMP) {
                        LogD(" Jump\n");
                        // The climb state is left before the ladder lookup. A ladder still in
                        // range makes nJumping 2, otherwise 1.
                        ClimbLeave();
                        Ladder cLadder = CheckForLadderObject();
                        if(cLadder != null) motion.nJumping = 2;
                        else motion.nJumping = 1;

                        UpdateMotion();
                        SetState("FreehandState");
                    } else if(nKeyCode == EGameControl.FIRE) {
                        // A new shot starts only when no firing is pending. Otherwise the press
                        // can confirm an open weapon selection menu.
                        if (CanFire() && nFiring == 0) nFiring = 1;
                        else if(GetHud().m_bIsWeapSelMenuVisible) GetHud().SelectWeapon();
                    }

                }
                else if (nKeyCode == EGameControl.FIRE) {
                    // Releasing fire stops it only in firing state 1.
                    if (nFiringState == 1) nFiring = 0;
                }

                else if(nKeyCode == EGameControl.AIM
                        || nKeyCode == EGameControl.AIM_BY_TOGGLE)
                {
                    if(nFiringState == 2) nFiring = 0;
                    else {
                        ActionAimingStop();
                        UpdateState();
                    }
                }
            }
        }
        public void OnInputMouseButton(int nButton, int nState) {
            ProcessMouseButtons(nButton, nState);
        }
        void OnChangeMovement(int iEnv) {
            switch(iEnv) {
                default:
                    break;
            };
        }
    }
    float m_fClimbLeaveTime;
    float _fY, _fZ;

    protected ControlObject m_cPlayerSpeaker;

    /*****
     * Player DieState implementation.*/
    public class DieState extends PlayerState {
        public void OnEnter() {
            if (m_cDeathCameraEyeDummy != null) {
                // The first element name in sm_aEyeElements that resolves is cached in nEyeId. -1
                // means none was found, and OnFrame retries the lookup.
                if (nEyeId == -1) {
                    for (int i = 0; i < sm_aEyeElements.length; i++) {
                        nEyeId = GetElementID(sm_aEyeElements[i]);
                        if (nEyeId != -1) break;
                    }
                }
                if (nEyeId != -1) {
                    m_cDeathCameraEyeDummy.SetPosition(GetElementPos(nEyeId));
                    
                    m_cDeathCameraEyeDummy.ActivateOnModule();
                }
            }
            nCurrentState = 8;
            super.OnEnter();
            // Firing is stopped once, and only when a firing state is active.
            if (nFiringState != 0) {
                nFiringState = 0;
                if(ActiveWeapon != null) ActiveWeapon.StopFire();
            }
            if(cZoomer != null) {
                if(cBinoculars != null) {
                    RestoreViewAfterBinoculars();
                }else RestoreViewAfterAiming();
            }
            Anims.StopAll();
            SetFlag(2);
        }
        public void SGUpdate() {
            // Re-entering runs super.OnEnter and the weapon and view teardown again.
            OnEnter();
        }
        void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {}
        Vector l_vDeathCamPos = new Vector();
        int nEyeId = -1;
        public void OnFrame() {
            if (m_cDeathCameraEyeDummy != null) {
                if (nEyeId == -1) {
                    for (int i = 0; i < sm_aEyeElements.length; i++) {
                        nEyeId = GetElementID(sm_aEyeElements[i]);
                        if (nEyeId != -1) break;
                    }
                }
                if (nEyeId > -1) {
                    // A zero fPrevTime marks the first death frame. The dummy is aimed along the
                    // eye's right vector once and the clock starts.
                    if (fPrevTime == 0) {
                        fPrevTime = GetTime();
                        vPrevDir = GetElementRightVector(nEyeId);
                        m_cDeathCameraEyeDummy.SetDir(vPrevDir);
                    }
                    //Move the death camera dummy towards the eye element and turn it gradually
                    Vector vPos = GetElementPos(nEyeId);
                    Vector vMove = vPos.Sub2(m_cDeathCameraEyeDummy.GetPositionVectorVolatile());
                    Vector vDir = m_cDeathCameraEyeDummy.GetForwardVector();
                    Vector vDirMove = GetElementRightVector(nEyeId).Sub2(vDir);
                    // The camera turns by the fraction fDirSpeed times the elapsed time of the
                    // remaining gap. For example, fDirSpeed 2 over 0.1 s closes 20 percent. A
                    // product above 1 overshoots.
                    vDirMove.Mul(fDirSpeed * (GetTime() - fPrevTime));
                    vDir.Add(vDirMove);
                    m_cDeathCameraEyeDummy.SetDir(vDir);
                    m_cDeathCameraEyeDummy.MoveByEllipsoidPure(vMove);
                    m_cDeathCameraEyeDummy.SetPosition(m_cDeathCameraEyeDummy.GetPositionVectorVolatile().Add2(vMove));
                    vPrevDir.Set(vDir);
                    fPrevTime = GetTime();
                }
            }
        }
        void OnChangeMovement(int iEnv) {
            switch(iEnv) {
                default:
                    break;
            };
        }
        Vector vPrevDir= new Vector();
        float fPrevTime= 0;
    }
    private ZoomerAim cZoomerAim;
    private float m_fZoom;

    //-------------------------------------------------------------------------
    void SetPlayerException(boolean bValue)
    {
        bException = bValue;
    }

    void PlayerException()
    {
    }

    protected Weapon WeaponToUse;

    //-------------------------------------------------------------------------
    boolean ServerOrClientOwner() {
        // False only when Role is below 4 and this instance is not the network owner.
        if (Role < 4 && !bNetIsOwner) {
            return false;
        }
        return true;
    }

    //-------------------------------------------------------------------------
    void ActionChangeWeaponState() {
        ActionChangeWeaponStateDo();
    }
    void ActionChangeWeaponStateDo() {
        if(WeaponToUse != null && WeaponToUse != ActiveWeapon) {
            // The held weapon is forced and any reload is broken before the swimming check. A
            // blocked change while swimming still ends the reload.
            ForceWeaponGot();
            // While in ReloadState, the change stops after ForceWeaponGot.
            if(sCurrentState.equals("ReloadState")) return;
            BreakWeaponReload();
        }
        else return;
		if(sm_bSwimmingCannotChangeWeapon)
		{
		    if (bSwimming) {
                return;
            }
		}

        // Aiming is ended and the view restored before the weapon-change state is entered.
        if (sCurrentState.compareTo("AimState") == 0) {
            ActionAimingStop();
            RestoreViewAfterAiming();
            SetState("FreehandState");
        }
        if(WeaponToUse != null && WeaponToUse != ActiveWeapon) {
            SetState("ChangeWeaponState");
        }
    }

    //-------------------------------------------------------------------------
    void ActionAimingStart() {
        // Aiming starts only when no HUD menu is active, shown by -1.
        if (((PlayerHUD)this).HUD.GetActiveHudMenu() == -1) {
            ActionAimingStartDo();
        }
    }
    void ActionAimingStartDo() {
    	motion.bAiming = true;

        //Show the aiming HUD for weapons without their own sight.
        if(((PlayerHUD)this).HUD != null && !(ActiveWeapon instanceof WeaponRifleSniper)
                && !(ActiveWeapon instanceof WeaponRifleSniperHeavy)
                && (!(ActiveWeapon instanceof WeaponHEX)
                || ActiveWeapon instanceof WeaponHeavyRocketLauncher)
                && !(ActiveWeapon instanceof WeaponHands)
                && !(ActiveWeapon instanceof WeaponKnife)
                && !(ActiveWeapon instanceof WeaponMachete)
                && !(ActiveWeapon instanceof WeaponGrenade)) {

            ((PlayerHUD)this).HUD.Activate(22);
        }
    }
    //-------------------------------------------------------------------------
    void ActionAimingStop() {
    	ActionAimingStopDo();
    }
    void ActionAimingStopDo() {
    	StopAiming();
    }

    //-------------------------------------------------------------------------
    void ActionReloadingStart() {
        ActionReloadingStartDo();
    }
    void ActionReloadingStartDo() {
    	motion.bReloading = true;
    }

    //-------------------------------------------------------------------------
    void ActionReloadingStop() {
        ActionReloadingStopDo();
    }
    void ActionReloadingStopDo() {
    	motion.bReloading = false;
    }

    //-------------------------------------------------------------------------
    void ActionRespawn()
    {
        Respawn();
    }

    boolean bInMovie;
    boolean bInMoviePhysicsDeactivated;
    boolean bInMovieCameraLeave;
    public float fPushedWeaponLODCoeff;
    boolean m_bLifeCheat;
    int m_nDeathCount;
    int nLadder;
    boolean bDebugSendMove;
    boolean bDebugJump;
    boolean m_bSlowDownOnEndOfJump;
    boolean m_bCameraBumpOnEndOfJump;
    boolean m_bDropSoundOnEndOfJump;
    float m_fSlowDownOnRecoilTime;
    float m_fSlowDownOnRecoil;
    float _SLOW_DOWN_ON_END_OF_JUMP_MIN;
    float _SLOW_DOWN_ON_END_OF_JUMP_MAX;
    public float _SLOW_JUMP_LEN_MIN;
    public float _BUMP_JUMP_LEN_MIN;
    public float _BUMP_JUMP_LEN_MAX;
    public float _SOUND_JUMP_LEN_MIN;
    String[] aEndOfJumpSounds;
    Vector l_vRight;
    float fLeanZ;
    float fLeanY;
    byte bFiringSG;
    boolean bInMovieSG;
    boolean[][] m_bWeaponSlots;
    boolean m_bGetDamageFromFalling;
    private float m_fDestSlomo;
    private float m_fCurrSlomo;
    private float m_fAdjustSlomoStep;
    private float m_fAdjustSlomoTime;
    private float m_fAdjustSlomoStepTime;

    void PutWeaponInHands(Weapon weapon) {
        super.PutWeaponInHands(weapon);
        UpdateMotion();
    }

    //-------------------------------------------------------------------------
    public void InGameMovieStart() {
        bInMovie = true;
        m_nCurrExtMove = 0;
        if(Camera != null) Camera.ForceStopLeaning();
        if(GetPhysicsActive()) {
            // This records that physics was turned off here, so it is reactivated only if this
            // call disabled it.
            bInMoviePhysicsDeactivated = true;
            SetPhysicsActive(false);
        }
        ((InventoryPlayer)cInventory).InGameMovieStart();

        DisableCallMethod("StartDrowning");
        DisableCallMethod("Drown");

        //Weapon LOD
        if(ActiveWeapon != null) {
            // The previous LOD coefficient is kept so it can be restored after the movie.
            fPushedWeaponLODCoeff = ActiveWeapon.GetLODCoeff();
            ActiveWeapon.SetLODCoeff(0.001f);
        }
    }
}
