public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor,
        ipar_FallDamage {
    boolean m_bCanRunWithHeavyGun = true;
    boolean m_bCanRunBackward = false;

    // Service data
    int m_iSpeed = 0;

    byte nFiring = 0;

    float fCosMaxHRotation = 0.5f; //cos kąta, o jaki może obrócić się postać zaraz po zmianie kierunku przez gracza
    BaseAnimations HandsAnims = null;
    BaseAnimations Anims = null;
    CameraPlayer Camera = null;
    byte nOldCameraMode = 0;
    byte nCameraGameMode = 1;
    byte nRenderMode = 0;

    static float TURN_SPEED = 10.0f;

    Vector vOldForward = new Vector();
    boolean bWalking = false;
    boolean bDucking = false;
    boolean bCrawling = false;

    boolean bSwimming = false;
    boolean bWasSwimming = false;   // Determinate whether the player swam before start the move
    boolean bRecoiling = false;   // Marker. when weapon is recoiling, true.
    int nEnvironment = 1;
    byte nFiringState = 0;
    boolean bUnableToAct = false;

    int nLeftHandID = -1;
    int nRightHandID = -1;

    static float RAD2DEG = 57.2957795f;//rad->deg
    static float PIhalf = (float) (Math.PI / 2);

    int METHOD_MotionModeChanged = 0;

    Vector vLastPosOnGround;

    MotionState m_cMotionMoveToApply;

    Vector l_vDir;

    boolean bMoviePlaceGunDummy;

    Vector m_vBinocularsRotate;
    Vector m_vBinocularsMove;

    byte bDeformStrafe;
    boolean bBodyDeformAimAtH;
    boolean bBodyDeformAimAtV;

    boolean bInMovie = false;

    void RotateVDo(float fTurn) {

        if (Camera != null)
            fAimAngleY = -Camera.fAimAngleY;
        else {
            // With a camera the pitch is copied from it with the sign flipped. Otherwise it is
            // clamped to ±(π/2 − 0.05) rad, about ±87.1°, so the aim never reaches straight up or
            // down.
            if (fAimAngleY - fTurn <= -PIhalf + 0.05) fAimAngleY = -PIhalf + 0.05f;
            else if (fAimAngleY - fTurn >= PIhalf - 0.05) fAimAngleY = PIhalf - 0.05f;
            else fAimAngleY -= fTurn;
        }

        bBodyDeformAimAtV = true;

        if (motion.nClimbing >= 1)
            UpdateSpeed();
    }

    void SetAimDirection(Vector vAimVector) {
        l_vDir.Set(vAimVector.fX, 0, vAimVector.fZ);
        SetDir(l_vDir);
        SetAimAngleY(vAimVector.fY);
        bBodyDeformAimAtH = true;
        bBodyDeformAimAtV = true;
    }

    Vector GetAimDirection() {
        Vector vFwd = GetForwardVectorVolatile();
        return new Vector(vFwd.fX, GetAimAngleY(), vFwd.fZ);
    }

    float GetAimAngleY() {
        return fAimAngleY;
    }

    /**
     * The camera stores the pitch negated. Keep this sign flip in step with RotateVDo and
     * BodyDeformAimAtVDo.
     */
    void SetAimAngleY(float fAngle) {
        if (Camera != null)
            Camera.fAimAngleY = -fAngle;
        else
            fAimAngleY = fAngle;
    }

    void FrameFinished() {
    }

    void PlaceGun() {
        if (ActiveWeapon != null && nRenderMode == 0) {
            Vector vGunAxis = null, vGunPos = null;
            if (bInMovie) {
                if (bMoviePlaceGunDummy) {
                    ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                            GetElementForwardVector(nRightHandID),
                            GetElementPos(nRightHandID));
                } else {
                    vGunAxis = GetElementPos(nLeftHandID);
                    vGunPos = new Vector(vGunAxis);
                    vGunPos = PointWorldToLocal(nLeftHandID, vGunPos);
                    vGunAxis.Sub(GetElementPos(nRightHandID));
                }
            } else if (ActiveWeapon.nType == 2) {
                vGunAxis = GetBoneDirVector((byte) 12);
                Vector vGunAxisPerp = GetBonePerpVector((byte) 12);
                vGunAxisPerp.Mul(-1);
                ActiveWeapon.FromUpForwardPos(vGunAxisPerp, vGunAxis, ActiveWeapon.GetPositionVectorVolatile());
                return;
            } else if (ActiveWeapon.nType == 1) {
                ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                        GetElementForwardVector(nRightHandID),
                        GetElementPos(nRightHandID));
            } else if (ActiveWeapon.nType == 6) {
                vGunAxis = GetBonePerpVector((byte) 12);
                vGunAxis.Negate();
                vGunAxis.Add(m_vBinocularsRotate);
                // The binocular axis is lowered more when crawling (0.4) than when ducking (0.3).
                if (bCrawling)
                    vGunAxis.fY -= 0.4F;
                else if (bDucking)
                    vGunAxis.fY -= 0.3F;
                vGunPos = m_vBinocularsMove;
            } else {
                ActiveWeapon.FromUpForwardPos(GetElementUpVector(nRightHandID),
                        GetElementForwardVector(nRightHandID),
                        GetElementPos(nRightHandID));
                // Both vectors are cleared so the weapon keeps the pose set just above.
                vGunAxis = vGunPos = null;
            }

            if (vGunPos != null)
                ActiveWeapon.SetPosition(vGunPos);
            if (vGunAxis != null)
                ActiveWeapon.SetDir(vGunAxis);
        }
    }

    void BodyDeformStrafe(byte dir) {
        // The rotation is applied only when the strafe direction changes, so repeated calls with
        // the same dir do nothing. A dir of ±1 gives ±30° on bone 0 and ∓15° on bones 1 and 2.
        if (nRenderMode == 0 && motion.iSpeed >= 3 && bDeformStrafe != dir) {
            BoneRotate((byte) 0, new Vector(1, 0, 0), dir * 30);
            BoneRotate((byte) 1, new Vector(1, 0, 0), -dir * 15);
            BoneRotate((byte) 2, new Vector(1, 0, 0), -dir * 15);
            bDeformStrafe = dir;
        }
    }

    void BodyDeformStrafeReset() {
        if (nRenderMode == 0 && bDeformStrafe != 0) {
            BoneRotate((byte) 0, new Vector(1, 0, 0), 0);
            BoneRotate((byte) 1, new Vector(1, 0, 0), 0);
            BoneRotate((byte) 2, new Vector(1, 0, 0), 0);
            bDeformStrafe = 0;
        }
    }

    void BodyDeformAimAtV() {
        if (bBodyDeformAimAtV && nRenderMode == 0 && motion.iSpeed >= 4) {
            BodyDeformAimAtVDo();
        }
    }

    /**
     * Converts the pitch to degrees, clamps it to ±45 and splits it evenly over bones 4 and 5. For
     * example, 0.5 rad is 28.6°, so each bone gets 14.3°.
     */
    void BodyDeformAimAtVDo() {
        bBodyDeformAimAtV = false;
        float deform;
        if (Camera != null)
            deform = Camera.fAimAngleY * RAD2DEG;
        else
            deform = -fAimAngleY * RAD2DEG;
        if (deform > 45) deform = 45;
        else if (deform < -45) deform = -45;
        BoneRotate((byte) 4, new Vector(0, 1, 0), deform * 0.5f);
        BoneRotate((byte) 5, new Vector(0, 1, 0), deform * 0.5f);
    }

    void BodyDeformAimAtVReset() {
        BoneRotate((byte) 4, new Vector(0, 1, 0), 0);
        BoneRotate((byte) 5, new Vector(0, 1, 0), 0);
    }

    /**
     * Returns true when the body turned far enough to need a correction in a net game.
     */
    boolean BodyDeformAimAtH() {
        boolean bRequiredCorrectonInNetGame = false;

        if (nRenderMode == 0 && bBodyDeformAimAtH) {
            bBodyDeformAimAtH = false;
            if (!motion.IsMovingLinear() && motion.iSpeed >= 4) {
                // Both vectors are unit forward vectors, so the dot product is the cosine of the
                // turn. With fCosMaxHRotation at 0.5, a turn beyond 60° re-bases vOldForward and
                // flags a net correction.
                float deform = vOldForward.Dot(GetForwardVector());
                if (deform < fCosMaxHRotation) {
                    vOldForward = GetForwardVector();
                    bRequiredCorrectonInNetGame = true;
                }

                // A dot product of 0.999 or more (under about 2.6°) counts as no turn. This also
                // keeps acos away from values at or just past 1.
                if (deform < 0.999) {
                    deform = (float) (Math.acos(deform) * RAD2DEG);
                    if (vOldForward.Dot(GetRightVector()) < 0) deform = -deform;
                } else
                    deform = 0;

                // Bone 0 takes the full angle and bones 1 and 2 each take half of it the other
                // way. For example, a 30° turn gives +30, −15 and −15.
                BoneRotate((byte) 0, new Vector(1, 0, 0), deform);
                BoneRotate((byte) 1, new Vector(1, 0, 0), -deform * 0.5f);
                BoneRotate((byte) 2, new Vector(1, 0, 0), -deform * 0.5f);

            }
        }
        return bRequiredCorrectonInNetGame;
    }

    void BodyDeformAimAtHReset() {
        vOldForward = GetForwardVector();
        BoneRotate((byte) 0, new Vector(1, 0, 0), 0);
        BoneRotate((byte) 1, new Vector(1, 0, 0), 0);
        BoneRotate((byte) 2, new Vector(1, 0, 0), 0);
    }

    void PrepareToGetIn(SeatInfo seat) {
        // The first pawn to reserve the seat keeps it; later calls leave the reservation
        // unchanged.
        if (seat.GetReserver() != null) return;

        seat.Reserve(this);
    }

    void GetIn(SeatInfo seatInfo) {
        super.GetIn(seatInfo);

        // If the super call left no seat assigned, nothing else here applies.
        if (cSeatInfo == null) return;

        if (Camera != null) {
            // Saved so SetupAnimsAndCamerasToGetOut can choose the render mode after leaving.
            nOldCameraMode = Camera.GetMode();
        }

        // Roles 0 and 2 take the vehicle camera setup. Only role 0 switches the vehicle to
        // DrivenState.
        if (cSeatInfo.GetRole() == 0 || cSeatInfo.GetRole() == 2) {
            if (cSeatInfo.GetOccupiedObject() instanceof Vehicle) {
                Vehicle vehicle = (Vehicle) cSeatInfo.GetOccupiedObject();
                SetupAnimsAndCamerasToGetIn(vehicle);
                if (cSeatInfo.GetRole() == 0) {
                    vehicle.SetState("DrivenState");
                }
            }

        } else {
            // Passenger and other roles
            SitDownToDrive();
        }

        if (cSeatInfo.GetOccupiedObject() instanceof ISeatVehicle)
            ((ISeatVehicle) cSeatInfo.GetOccupiedObject()).PawnGotIn(cSeatInfo, this);

        // entering a vehicle turns this collision flag off
        ClearCollFlags(0x1000000);
        StopMakingStepNoise();
    }

    boolean GetOut() {
        ISeatVehicle vehicle = (ISeatVehicle) cSeatInfo.GetOccupiedObject();
        // The free-space check runs before super.GetOut, so a blocked exit leaves the pawn seated
        // and unchanged.
        Vector vPos = GetCheckedPosToGetOut(vehicle, cSeatInfo);
        if (vPos == null) // Check if there is free space near the seat to get out
            return false;

        if (!super.GetOut())
            return false;

        Vector vDir = cSeatInfo.GetSeatDir();
        // The seat direction is flattened so the pawn stands upright after leaving.
        vDir.fY = 0;
        vDir.Normalize();

        SetPositionWorld(vPos);
        SetDir(vDir);

        if (cSeatInfo.GetRole() == 0 && vehicle instanceof Vehicle) {
            ((Vehicle) vehicle).SetState("UncaredDriveState");
        }
        // The vehicle is notified while cSeatInfo is still set. The seat is cleared only
        // afterwards.
        vehicle.PawnGotOut(cSeatInfo, this);
        cSeatInfo.Occupy(null);
        cSeatInfo = null;
        motion.Reset();
        UpdateMotion();
        UpdateState();
        SetupAnimsAndCamerasToGetOut();

        // back on the ground the collision flag is turned on again
        SetCollFlags(0x1000000);
        // The ground position is reset to the exit point.
        vLastPosOnGround = GetPosition();

        return true;
    }

    Vector GetCheckedPosToGetOut(ISeatVehicle cVehicle, SeatInfo cSeat) {
        return cVehicle.GetCheckedPosToGetOut(cSeat);
    }

    void SetupAnimsAndCamerasToGetIn(Vehicle vehicle) {
        SitDownToDrive();


        if (Camera != null) {
            Camera.m_fObservedSightVAngle = vehicle.m_fObservedSightVAngle;
            Camera.m_fOverObservedHeight = vehicle.m_fOverObservedHeight;
            Camera.m_fOverObservedBack = vehicle.m_fOverObservedBack;
            if (cSeatInfo != null && cSeatInfo.GetRole() == 2)
                Camera.SetMode((byte) 7);
            else
                Camera.SetMode((byte) 2);

            nRenderMode = 0;
        }
    }


    void SitDownToDrive() {
        motion.Stop();
        oldMotion.Stop();
        bDucking = false;
        bCrawling = false;
        bWalking = false;

        if (cSeatInfo != null) {
            BodyDeformAimAtVReset();
            BodyDeformAimAtHReset();
        }

        ResetBodyInVehicle();
    }


    void SetupAnimsAndCamerasToGetOut() {
        if (Camera != null) {
            Camera.SetMode(nCameraGameMode);
            Camera.SetTake(motion, false);
            // Camera mode 0 before entering restores render mode 0; any other mode gives render
            // mode 1.
            if (nOldCameraMode == 0)
                nRenderMode = 0;
            else
                nRenderMode = 1;
        }
    }

    void VehicleCrashed() {
        super.VehicleCrashed();
        ActionGetOut();

        // The flash is shown only for the owning player.
        if (bNetIsOwner) {   // Make flash visual effect, only local player
            Camera.Flash(0, 0.3f, 1, 1);
        }
    }

    /**
     * About 0.7071.
     */
    static float oneOverSqrt2 = (float) (1.0 / Math.sqrt(2));

    byte nHitReaction;
    int m_nLastAnim;
    boolean m_bStopOnAimingAndCrawling;

    boolean bMakingStepNoise;
    boolean m_bIsSprintActiveLastStepState;
    public float _JUMP_STOP_MUL;
    public float _JUMP_FORWARD_MUL;
    public float _ODE_JUMP_STOP_MUL;
    public float _ODE_JUMP_FORWARD_MUL;
    public float fJumpAngleThreshold;
    private boolean m_bJustJumping;
    boolean m_bJump;
    boolean m_bCheckIsJumpStarted;
    float _CHECK_CEILING_DISTANCE;
    boolean m_bDelayedCheckIsJumpStarted;
    private Vector m_vLastFireDir;
    private Vector m_vFXBarrelPos;
    float fShootLightTime;
    Vector m_vGrenThrowCheckStart;
    Vector m_vGrenThrowCheckEnd;
    float _GRENADE_TRAJECTORY_CHECK_START_PHASE;
    float _GRENADE_TRAJECTORY_CHECK_END_PHASE;
    MeshObject helper1;
    MeshObject helper2;
    float[] m_aVisibilityFactors;
    float m_fVisibilityRangeCloaked;
    float m_fVisibilityRangeCloakedMoving;
    float m_fVisibilityRangeUnarmed;
    float[] m_aShootVisibilityFactors;
    float m_fShootVisibilityMotionStateImportance;
    float m_fShootVisibilityVelocityImportance;
    float m_fShootVisibilityJumpImportance;
    private Vector m_vShootVisObsDir;
    private Vector m_vShootVisPrep;
    private Vector m_vShootVisSpeed;
    float[] m_aHitChanceMults;
    protected boolean m_bIsThrowingGrenade;
    private boolean single_shot;
    float fLastZoom;
    boolean m_bFireChanged;
    float fRecoilReturnSpeed;
    float fLastBreathSound;
    Vector vCurRecoilTranslation;
    float m_fLastPickupCheck;

    void UpdateMotion() {
        if (bNetIsOwner) {

            if (AmIFlying() && !CanTurnOnFlying()) return;

            if (m_cMotionMoveToApply != null) {
                motion.SetMove(m_cMotionMoveToApply);
                m_cMotionMoveToApply = null;
            }
        }


        // Switch to ladder movement while climbing
        if (motion.nClimbing > 0 && nEnvironment != 1) OnChangeMovement(1);


        if (nEnvironment == 0) {
            motion.iSpeed = 4;
        } else {
            byte iSpeed;

            // Speed drops to the key-state speed at once. It only rises to 5 or above here when it
            // is already at least 4.
            if ((iSpeed = GetSpeedFromKeyState()) < motion.iSpeed) motion.iSpeed = iSpeed;


            if (motion.iSpeed >= 4 && iSpeed >= 5)
                motion.iSpeed = iSpeed;


            // Sprint (5) falls back to 4 in these cases: moving backward when that is not allowed,
            // aiming, recoil, a pending hit reaction, or a type 4 weapon when running with a heavy
            // gun is off.
            if (motion.iSpeed == 5 && (motion.iMoveZ == -1 && !m_bCanRunBackward || motion.bAiming || bRecoiling || nHitReaction != 0 ||
                    (!m_bCanRunWithHeavyGun && ActiveWeapon != null && ActiveWeapon.nType == 4))) {
                motion.iSpeed = 4;// no sprint in these cases
            }

            // Climbing caps speed at 4.
            if (motion.nClimbing > 0) motion.iSpeed = 4;
        }


        // The ellipsoid and the camera take are refreshed only when speed changes.
        if (motion.iSpeed != oldMotion.iSpeed) {
            UpdateEllipsoidAndMaxClimbAngle();
            if (Camera != null)
                Camera.SetTake(motion, true);
        }

        if (nRenderMode == 0) {
            if (oldMotion.iMoveZ == 0 && motion.iMoveZ != 0)
                BodyDeformAimAtHReset();
            // Dropping below speed 4 clears all body deformation. It also re-bases vOldForward so
            // the next horizontal deform starts from the current facing.
            if (oldMotion.iSpeed >= 4 && motion.iSpeed < 4) { //spowolnienie
                BodyDeformAimAtVReset();
                BodyDeformAimAtHReset();
                BodyDeformStrafeReset();
                vOldForward = GetForwardVector();
            } else if (oldMotion.iSpeed < 4 && motion.iSpeed >= 4) //przyspieszenie
                BodyDeformAimAtV();

        }


        UpdateSpeed();

        Anims.SetupAnims(motion, ActiveWeapon);

        if (!sCurrentState.equals("AimState"))
            HandsAnims.Reset(this);

        if (motion.IsMovingLinear())    // Walk moves
        {
            if (nEnvironment == 0)
                StopMakingStepNoise();
            else {
                if (!motion.IsEqualMoving(oldMotion))
                    bMakingStepNoise = false;
                StartMakingStepNoise();
            }
        } else            // No walk moves
            StopMakingStepNoise();

        // Frames where speed enters or leaves 2 are skipped. Speed must either stay at 2 or stay
        // away from it.
        if (nEnvironment != 0 && (oldMotion.iSpeed != 2 || motion.iSpeed == 2) && (oldMotion.iSpeed == 2 || motion.iSpeed != 2)) {
            if (oldMotion.iSpeed == 1 && motion.iSpeed != 1) {
                LogLine("Wstajemy z plywania");
                // Cleared again in MotionModeChanged after CameraPlayer.fHeightChangeTime.
                bUnableToAct = true;
                int nAnim = BaseAnimations.A_SWIM2STAND;
                // Leaving speed 1 into speed 3 uses the duck variant.
                if (motion.iSpeed == 3)
                    nAnim = BaseAnimations.A_SWIM2DUCK;
                if (UpdateMotionCanPlayAnim())
                    Anims.Play(nAnim);
                CallMethodIn(METHOD_MotionModeChanged, CameraPlayer.fHeightChangeTime);
            } else if (oldMotion.iSpeed != 1 && motion.iSpeed == 1) {
                LogLine("Kladziemy sie do plywania");
                bUnableToAct = true;

                // Just before stand down
                BodyDeformStrafeReset();

                int nAnim = BaseAnimations.A_STAND2SWIM;
                // Coming from speed 3 uses the duck variant.
                if (oldMotion.iSpeed == 3)
                    nAnim = BaseAnimations.A_DUCK2SWIM;
                if (UpdateMotionCanPlayAnim())
                    Anims.Play(nAnim);
                CallMethodIn(METHOD_MotionModeChanged, CameraPlayer.fHeightChangeTime);
            }            // normal
            else if (motion.IsMovingLinear()) {
                switch (motion.iMoveZ) {
                    case 0:

                        {
                            if (motion.iSpeed == 5) {
                                if (UpdateMotionCanPlayAnim())
                                    Anims.PlayLoop(BaseAnimations.A_FORWARD);
                                // At speed 5 a sideways move plays the forward loop and leans the
                                // body instead of strafing.
                                BodyDeformStrafe(motion.iMoveX);
                            } else {                                        // STRAFE
                                int nAnim = motion.iMoveX > 0 ? BaseAnimations.A_STRAFE_LEFT : BaseAnimations.A_STRAFE_RIGHT;
                                if (UpdateMotionCanPlayAnim())
                                    Anims.PlayLoop(nAnim);
                            }
                        }
                        break;
                    case 1:
                        if (UpdateMotionCanPlayAnim())
                            Anims.PlayLoop(BaseAnimations.A_FORWARD);
                        if (motion.iSpeed >= 4)
                            BodyDeformStrafe(motion.iMoveX);
                        break;
                    case -1:
                        if (UpdateMotionCanPlayAnim())
                            Anims.PlayLoop(BaseAnimations.A_BACKWARD);
                        if (motion.iSpeed >= 4)
                            BodyDeformStrafe((byte) -motion.iMoveX);
                        break;
                }
            } else if (!motion.IsJumping()) //gdy ma byc skok, nie chcemy sie obracac
            {
                //standing
                BodyDeformStrafeReset();
                if (UpdateMotionCanPlayAnim())
                    Anims.PlayLoop(BaseAnimations.A_STAND);

                if (motion.iTurn != 0)
                    SetAngSpeed(motion.iTurn * TURN_SPEED);
                else SetAngSpeed(0);
            }
        }

        if (nHitReaction != 0) {
            // The hit reaction plays, then the animations are locked so nothing overrides it.
            // HitReactionEndAnim unlocks them after the clip length.
            Anims.Unlock();
            Anims.PlayNoMorph(nHitReaction);
            Anims.Lock();
            float fLen = Anims.GetLength(nHitReaction);

            CallMethodIn("HitReactionEndAnim", fLen);
        }


        // nJumping 1 is a normal jump and 2 is a jump off a ladder. A jump that is not allowed is
        // dropped.
        if (motion.nJumping == 1) {
            if (CanPlayerJump())
                PlayerJump();            // Handle player jumps
            else {
                Log("CantJump!\n");
                motion.nJumping = 0;
            }
        }

        if (motion.nJumping == 2) {
            if (CanPlayerJump())
                PlayerJumpOffLadder();
            else {
                LogLine("CantJump!\n");
                motion.nJumping = 0;
            }
        }

        // The snapshot is taken after every old/new comparison and before PostUpdateMotion clears
        // the one-shot jump and hit-reaction values.
        oldMotion = new MotionState(motion);

        PostUpdateMotion();
    }

    void HitReactionEndAnim() {
        Anims.Unlock();
        UpdateMotion();
    }

    boolean UpdateMotionCanPlayAnim() {
        // During a grenade throw outside camera game mode 0, locomotion animations are not
        // started.
        if (m_bIsThrowingGrenade && nCameraGameMode != 0) return false;
        return true;
    }

    void PostUpdateMotion() {
        // These are one-shot requests consumed by a single UpdateMotion.
        motion.nJumping = 0;
        nHitReaction = 0;
    }

    void MotionModeChanged() {
        bUnableToAct = false;

        // One update is run with the move stopped. The motion state is pushed before it and popped
        // after it.
        if (m_bStopOnAimingAndCrawling && nCurrentState == 1 && bCrawling) {
            // After standing up, stop moving
            motion.Push();
            motion.StopMove();
            UpdateMotion();
            motion.Pop();

        } else if (nCurrentState == 1 && bSwimming) {
            StopAiming();
        } else {
            if (m_bStopOnAimingAndCrawling && bWasSwimming) {
                bWasSwimming = false;
                // After standing up, stop moving
                motion.Push();
                motion.StopMove();
                UpdateMotion();
                motion.Pop();
            }
            UpdateMotion();
        }

        if (bNetIsOwner && AmIAiming()) {
            ActionAimingStart();
            UpdateState();
        }


        // If the aim key (state 2) or fire key (state 1) was released during the mode change,
        // firing is cleared.
        if (nFiringState == 2) {
            // aiming
            if (!GetKeyState(EGameControl.AIM)) nFiring = 0;
        }            // firing
        else if (nFiringState == 1) {
            if (!GetKeyState(EGameControl.FIRE)) nFiring = 0;
        }
    }

    boolean CanProcessJumpKey() {
        // Jump input needs an environment other than 0, speed 3 or higher, and no roll in
        // progress.
        if (nEnvironment != 0 && motion.iSpeed >= 3 && !IsRolling()) return true;
        return false;
    }

    boolean CanPlayerJump() {
        if (motion.nClimbing <= 0 && nEnvironment != 0 && motion.iSpeed >= 3)
            return true;
        return false;
    }

    /**
     * Sets size of ellipsoid and configures maximum climbing angle by current pawns speed.
     */
    void UpdateEllipsoidAndMaxClimbAngle() {
        // Cached copy of the speed used for the current ellipsoid.
        m_iSpeed = motion.iSpeed;
        SetEllipsoidAndMaxClimbAngle(motion.iSpeed);
    }


}
