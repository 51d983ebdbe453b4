/**
 * Drives an AI creature: chooses looping animations from its motion state, plays step sounds on a
 * timer, and damages pawns inside a cube around its jaw while biting. CM_Move, CM_Rotate and
 * CM_Speed edit m_Motion and call UpdateMotion. UpdateMotion compares m_Motion with m_OldMotion,
 * picks an animation index, restarts StepDone at half the animation length and notifies the
 * controller. A hit freezes the controller and plays animation 14 until HitReactionEnd runs. Die
 * sets m_bPlayAnimDisabled, so the play and stop overrides drop later requests. That flag, the
 * aggression flag and the hit and bite timers are saved and loaded in chunk 1305.
 */
public class NewAIAnimal extends NewAI implements ipar_SightRange, ipar_SightAngle {

    public float fSightRange = 2000.0f;
    public float fSightRangeRecognitionMult = 0.5f;
    public float fSightAngle = 230.0f;
    public float fMaxEnemyRecognitionTime = 3.0f;
    public float fMaxEnemyKeepingDistance = 2000.0f;
    public float fBiteDamage = 100.0f;
    public float fBiteAttackRange;
    /**
     * Half the edge of the cube around the jaw element that TryToBiteActor searches, so 120 gives
     * a 240-unit cube.
     */
    public float fJawSize;
    public String sJawElementName;
    /**
     * Resolved from sJawElementName in OnCreate; TryToBiteActor deals damage only when this is
     * above -1.
     */
    int nJawElement;
    float fBiteAnimDelay;
    public String sDeathSound = null;
    public String sHitSound = null;
    public String sStepSoundNormal = null;
    public String sStepSoundAttack = null;
    public String sAttackSound = null;
    /**
     * Distances passed to PlaySound with both step sounds.
     */
    public float fStepSoundMin = 500.0f;
    public float fStepSoundMax = 2000.0f;
    /**
     * Indexed by motion speed 0 to 5 and read whenever the animal is aggressive or moving at speed
     * 5, so a subclass must fill both arrays before such motion.
     */
    public float[] m_aAggressiveMotionVelocity = null;
    public float[] m_aAggressiveMotionAngularVelocity = null;
    
    public boolean bAggressive = false;
    /**
     * Time of the last hit reaction, checked against _MIN_BTW_HITS_REACTION_TIME through
     * AIController.TimePassed to throttle reactions.
     */
    float m_fLastHitReactionTime = -100.0f;
    float _MIN_BTW_HITS_REACTION_TIME = 1.0f;
    boolean bIsBiting;
    /**
     * Game time from which OnFrame starts bite attempts; StartBitig sets it to now plus a delay.
     */
    float m_fStartBitingTime;
    float m_fLastBiteTime = -100.0f;
    float m_fTimeBtwBites = 1.0f;
    /**
     * Set by Die and checked by HitReaction, PlayAIAnim, PlayAIAnimLoop and StopAnim; it is saved
     * with the game.
     */
    boolean m_bPlayAnimDisabled = false;
    /**
     * Handle returned by RegisterCallMethod in OnCreate; it stays 0 until then.
     */
    int METHOD_StepDone = 0;

    NewAIAnimal() {
        super(); // PARENT CREATOR

        // The controller class is looked up by name once and kept in a static field for later
        // instances; a failed lookup becomes a NoClassDefFoundError.
        Class controllerClass = cachedControllerClass;
        if (controllerClass == null) {
            try {
                controllerClass = Class.forName("AIControllerAnimal");
            } catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedControllerClass = controllerClass;
        }
        m_sControllerClassName = controllerClass.getName();
        cAIWeapon = null;
        sDefaultItems = null;

        m_fMinTurnAngleToUpdateMotion = 30.0f;
        // Six entries, one for each speed index 0 to 5.
        m_aMotionVelocityStrafeMultiplier = new float[]{1.0f,1.0f,1.0f,1.0f,1.0f,1.0f};
        bUsePhysicsToDeathFall = false;
        bHitReactionAllowed = true;
        bCanTurnWhileMoving = false;
        bBlobHasFixedOrientation = false;
    }

    public void OnCreate() {
        super.OnCreate();
        // Reads the sJawElementName that subclass constructors assign.
        nJawElement = GetElementID(sJawElementName);
        METHOD_StepDone = RegisterCallMethod("StepDone");
    }

    public float UpdateMotion() {
        // Cancels any pending deferred motion update, since the motion is being applied now.
        DisableCallMethod(METHOD_CallUpdateMotion);

        // Never changed, so the method always returns 0.
        float fTime = 0.0f;
        if(!IsFrozen() && !IsDead()) {
            // Runs only when the motion differs from the last one applied or IsPlaying("") reports
            // false, so an animation that has finished gets restarted.
            if(!m_Motion.IsEqual(m_OldMotion) || !IsPlaying("")) {
                int nAnimToPlay = -1;
                if(m_Motion.IsMoving()) {
                    // A turn in place uses 5 or 10 for positive iTurn and 4 or 9 for negative
                    // iTurn, the second value when aggressive; zero iTurn leaves -1 and reaches
                    // the CrashLog branch.
                    if(m_Motion.iMoveZ==0 && m_Motion.iMoveX==0) {
                        if(m_Motion.iTurn>0) nAnimToPlay = bAggressive ? 10 : 5;
                        else if(m_Motion.iTurn<0) nAnimToPlay = bAggressive ? 9 : 4;
                    } else {
                        // Speed 5 always uses animation 11 whatever bAggressive is; slower
                        // movement uses 3, or 8 when aggressive.
                        if(m_Motion.GetSpeed()==5) nAnimToPlay = 11;
                        else nAnimToPlay = bAggressive ? 8 : 3;
                    }
                } else {
                    // Standing still uses 0, or 6 when aggressive.
                    nAnimToPlay = bAggressive ? 6 : 0;
                }
                if(nAnimToPlay>=0) {
                    PlayAIAnimLoop(nAnimToPlay);
                    if(m_Motion.IsMoving()) {
                        // The step timer restarts only when movement axes, speed or turn changed,
                        // so restarting a finished animation leaves the current step rhythm alone.
                        if((m_OldMotion.iMoveX!=m_Motion.iMoveX || m_OldMotion.iMoveZ!=m_Motion.iMoveZ) || (m_OldMotion.GetSpeed()!=m_Motion.GetSpeed()) || (m_OldMotion.iTurn!=m_Motion.iTurn)) {
                            float fAnimLength = GetAIAnimLength(nAnimToPlay);
                            // Example: a 1.2 s walk cycle gives a step sound at once and then one
                            // every 0.6 s; a cycle of 0.1 s or less schedules none.
                            if(fAnimLength>0.1f) {
                                // step sound right away, then twice per anim cycle
                                CallMethodOnceIn(METHOD_StepDone, 0.0f);
                                CallMethodEvery(METHOD_StepDone, fAnimLength/2.0f);
                            }
                        }
                    }
                    else DisableCallMethod(METHOD_StepDone);
                } else {
                    CrashLog("[NewAIAnimal.UpdateMotion] nAnimToPlay == -1!!!\n");
                }
                // The next call compares against this snapshot built from m_Motion.
                m_OldMotion = new AIMotionState(m_Motion);
                m_Controller.MotionStateChanged();
            }
        }
        return fTime;
    }

    /**
     * Skipped completely while the listener is inside a building, including the water splash.
     */
    void StepDone() {
        if(SoundEmitter.bListenerInsideBuilding) return;
        // The attack step sound goes with speed 5 and the normal one with other speeds; a null
        // path plays nothing.
        if(m_Motion.GetSpeed()==5) {
            if (sStepSoundAttack != null) PlaySound(sStepSoundAttack, fStepSoundMin, fStepSoundMax);
        } else {
            if (sStepSoundNormal != null) PlaySound(sStepSoundNormal, fStepSoundMin, fStepSoundMax);
        }
        // bInWater comes from CheckIfSwimming; the splash is placed at the animal's X and Z but at
        // the water surface height.
        if(bInWater && !bSinkingDisabled) {
            float fWaterLevel = GetModule().GetWaterLevel();
            Vector vWaterFXPos = GetPositionVectorVolatile();
            vWaterFXPos.fY = fWaterLevel;
            ExecuteFX("FXWaterStep", vWaterFXPos, Vector.Up);
        }
    }

    /**
     * The aggressive table also covers speed 5 when calm; for the Dino, speed 2 gives 80 calm or
     * 70 aggressive, and speed 5 gives 600.
     */
    float GetSpeedValueForActualMotion() {
        int iSpeed = m_Motion.GetSpeed();
        if(bAggressive || iSpeed==5) return m_aAggressiveMotionVelocity[iSpeed];
        else return m_aMotionVelocity[iSpeed];
    }

    /**
     * Same table choice as GetSpeedValueForActualMotion, using the angular velocity arrays and the
     * given motion.
     */
    float GetAngSpeedForMotion(AIMotionState motion) {
        int iSpeed = motion.GetSpeed();
        if(bAggressive || iSpeed==5) return m_aAggressiveMotionAngularVelocity[iSpeed];
        else return m_aMotionAngularVelocity[iSpeed];
    }

    //////////////////////////////////
    // movement
    private Vector m_vUTODir = new Vector();

    /**
     * The target is the waypoint when one is set, otherwise the tracked object, so at least one
     * must be non-null.
     */
    protected void UpdateTrackingObject() {
        if(m_TrackedWaypoint!=null) m_TrackedWaypoint.GetPosition(m_vUTODir);
        else m_TrackedObject.GetPosition(m_vUTODir);
        // m_vUTODir now points from the animal to the target.
        m_vUTODir.Sub(GetPositionVectorVolatile());
        // Linear movement steers toward the target, with turn speed limited by the current speed
        // index; otherwise the animal only turns toward it.
        if(m_Motion.IsMovingLinear()) {
            TryToVerticalize();
            SetMaxAngSpeed(GetAngSpeedForMotion(m_Motion));
            SetFacingDestDir(m_vUTODir);
        }
        else Turn(m_vUTODir); // tylko w prawo i lewo
    }

    public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal) {
        super.OnCollisionFullInfo(Col, vPoint, vNormal); // parent
        // Touching an Actor while walking ends the current go-to and marks it unsuccessful.
        if(Col instanceof Actor && m_ActualMotion.IsMovingLinear()) { // dynamiczna blokada
            m_bLastGoToSuccessfull = false;
            GoToFinished();
        }
    }

    public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType) {
        super.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
        // Bleed gets exactly the same arguments that reached OnTakeDamage.
        Bleed(fDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
    }

    public void HitReaction(Vector vHitDir) {
        float fTime = GetTime();
        if(!IsFrozen() && !IsDead() && !m_bPlayAnimDisabled) {
            // At most one reaction per _MIN_BTW_HITS_REACTION_TIME (1 s); extra hits inside that
            // window only take damage.
            if(AIController.TimePassed(m_fLastHitReactionTime, _MIN_BTW_HITS_REACTION_TIME, fTime)) {
                m_fLastHitReactionTime = fTime;
                if(!m_Controller.IsFrozen()) m_Controller.Freeze();
                if(m_Motion.IsMoving()) StopGoTo();
                StopAIAnim(true);
                CallUpdateMotion();
                m_Anims.Play(14);
                if(sHitSound!=null) PlaySound(sHitSound);
                // Cancels an already scheduled end first, so HitReactionEnd runs only once, one
                // animation length after this reaction.
                DisableCallMethod("HitReactionEnd");
                CallMethodIn("HitReactionEnd", GetAIAnimLength(14)); // wait for end of anim
            }
        }
    }

    /**
     * Reverses HitReaction: releases the hit animation, reapplies the motion, unfreezes the
     * controller and raises controller event 6.
     */
    public void HitReactionEnd() {
        StopAIAnim(false);
        CallUpdateMotion();
        m_Controller.Unfreeze();
        m_Controller.RequestEvent(6, true);
    }

    public void Die() {
        // Later calls after death do nothing.
        if(!IsDead()) {
            super.Die();
            if(sDeathSound!=null) PlaySound(sDeathSound);
            DisableCallMethod(METHOD_StepDone);
            SetCollType(2);
            UpdatePathMap(false);
            // The death animation must play before the flag is set, because the PlayAIAnim
            // override drops requests once the flag is true.
            PlayAIAnim(15);
            m_bPlayAnimDisabled = true; // block other anims
        }
    }

    /**
     * After Die these three overrides ignore every play and stop request, which keeps the death
     * pose.
     */
    public void PlayAIAnim(int nID, int nTimes) {
        if(!m_bPlayAnimDisabled) super.PlayAIAnim(nID, nTimes);
    }

    public void PlayAIAnimLoop(int nID) { 
        if(!m_bPlayAnimDisabled) super.PlayAIAnimLoop(nID);
    }

    public void StopAnim(String elem) {
        if(!m_bPlayAnimDisabled) super.StopAnim(elem);
    }

    /**
     * Returns false for any activator.
     */
    public boolean IsActive(ControlObject Activator) {
        return false;
    }

    /**
     * Both the eye point and the look direction come from bone 5.
     */
    public Vector GetLookFromPoint() { return GetBoneJointPos((byte)5); }
    public Vector GetLookDir() { return GetBonePerpVector((byte)5); }

    /**
     * Example: called at time 10 with a delay of 0.5, OnFrame begins bite attempts at 10.5;
     * passing false stops them.
     */
    public void StartBitig(boolean bStart, float fDelay) {
        bIsBiting = bStart;
        m_fStartBitingTime = GetTime() + fDelay;
    }

    public void OnFrame() {
        super.OnFrame();
        CheckIfSwimming();
        // TryToBiteActor applies its own m_fTimeBtwBites throttle, so this can run on every frame.
        if(bIsBiting && !IsDead() && !IsFrozen()) {
            if(GetTime()>=m_fStartBitingTime) {
                TryToBiteActor();
            }
        }
    }

    void CheckIfSwimming() {
        Vector vPos = GetPositionVectorVolatile();
        float fWaterLevel = GetModule().GetWaterLevel();
        // Example: with water level 0 the animal counts as in water for Y strictly between
        // -(_MIN_DEEP_TO_START_SWIMMING + 20) and 0.
        float fWaterBottom = fWaterLevel - Player._MIN_DEEP_TO_START_SWIMMING - 20.0f;
        bInWater = (fWaterLevel>vPos.fY && fWaterBottom<vPos.fY);
    }

    /**
     * Static scratch vectors shared by every instance and overwritten on each bite attempt.
     */
    private static Vector m_vBiteMinExt = new Vector();
    private static Vector m_vBiteMaxExt = new Vector();
    private static Vector m_vJawOrigin = new Vector();
    static Class cachedControllerClass;

    void TryToBiteActor() {
        float fTime = GetTime();
        // At most one bite per m_fTimeBtwBites; the sound plays and the timer resets even when
        // nothing is hit.
        if(AIController.TimePassed(m_fLastBiteTime, m_fTimeBtwBites, fTime)) {
            m_fLastBiteTime = fTime;
            if(sAttackSound!=null) PlaySound(sAttackSound);
            if(nJawElement>-1) {
                GetElementPos(nJawElement, m_vJawOrigin); // tam zadaje
                m_vBiteMinExt.Set(m_vJawOrigin); m_vBiteMaxExt.Set(m_vJawOrigin);
                m_vBiteMinExt.fX -= fJawSize; m_vBiteMinExt.fY -= fJawSize; m_vBiteMinExt.fZ -= fJawSize;
                m_vBiteMaxExt.fX += fJawSize; m_vBiteMaxExt.fY += fJawSize; m_vBiteMaxExt.fZ += fJawSize;
                // Axis-aligned cube from jaw minus fJawSize to jaw plus fJawSize on each axis.
                ControlObject[] aObjs = GetObjectsInExtents(m_vBiteMinExt, m_vBiteMaxExt);
                if(aObjs!=null) {
                    for(int i=0;i<aObjs.length;i++) {
                        // The min-extent vector is reused to carry the forward direction passed as
                        // the hit velocity.
                        GetForwardVector(m_vBiteMinExt); // direction
                        if(aObjs[i]!=this) {
                            // Only Pawns other than this animal are damaged; each one takes
                            // fBiteDamage as both damage values, knife type, no element.
                            if(aObjs[i] instanceof Pawn) {
                                // m_vJawOrigin = miejsce bite impact
                                aObjs[i].TakeDamage(fBiteDamage, fBiteDamage, this, m_vJawOrigin, m_vBiteMinExt, -1, EnumDamageType._KNIFE);
                            }
                        }
                    }
                }
            }
        } 
    }

    //////////////////////////////////
    // caller interface
    public void CM_Move(int iMoveZ, int iMoveX) {
        // Values are cut to bytes, and the motion is applied at once.
        m_Motion.iMoveZ = (byte)iMoveZ;
        m_Motion.iMoveX = (byte)iMoveX;
        UpdateMotion();
    }

    public void CM_Rotate(int iTurn) {
        m_Motion.iTurn = (byte)iTurn;
        UpdateMotion();
    }

    public void CM_Speed(int iSpeed) {
        m_Motion.SetSpeed((byte)iSpeed);
        UpdateMotion();
    }

    /**
     * Turns toward the main player; the module must be a ChromeModuleSingle.
     */
    public void track() {
        Vector vDir = ((ChromeModuleSingle)GetModule()).MainPlayer.GetPosition();
        vDir.Sub(GetPosition());
        Turn(vDir);
    }

    public void go() {
        GoToPosition(((ChromeModuleSingle)GetModule()).MainPlayer.GetPosition());
    }

    /**
     * Points velocity along the facing and zeroes its magnitude.
     */
    public void resetspeed() {
        SetSpeedDir(GetForwardVector());
        SetSpeedValue(0.0f);
    }

    /**
     * Writes one speed into every index of both tables; the aggressive array must be at least as
     * long as m_aMotionVelocity.
     */
    public void spd(float speed) {
        for(int i=0;i<m_aMotionVelocity.length;i++) {
            m_aMotionVelocity[i] = speed;
            m_aAggressiveMotionVelocity[i] = speed;
        }
    }

    /**
     * Always reports material 7.
     */
    public int GetHitMaterial(int iMaterialType, int iObstacleElem) { return 7; }

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[NewAIAnimal.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // Only a chunk with ID 1305 is read, in the exact order SGSaveChunk writes; any other ID
        // loads nothing, but the chunk is still deleted.
        if (cFC.GetID()==1305) {
            super.SGLoadChunk(cFC); // parent chunk
            bAggressive = cFC.LoadBool();
            m_fLastHitReactionTime = cFC.LoadFloat();
            
            bIsBiting = cFC.LoadBool();
            m_fStartBitingTime = cFC.LoadFloat();
            m_fLastBiteTime = cFC.LoadFloat();
            
            m_bPlayAnimDisabled = cFC.LoadBool();
        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[NewAIAnimal.SGSaveChunk]\n");
        // Field order must match SGLoadChunk: parent data, aggression, hit time, biting flag, bite
        // start, last bite, animation lock.
        FileChunk cFC = NewChunk(1305, cFCParent);
        super.SGSaveChunk(cFC); // parent chunk
        cFC.SaveBool(bAggressive);
        cFC.SaveFloat(m_fLastHitReactionTime);
        
        cFC.SaveBool(bIsBiting);
        cFC.SaveFloat(m_fStartBitingTime);
        cFC.SaveFloat(m_fLastBiteTime);
        
        cFC.SaveBool(m_bPlayAnimDisabled);
        cFC.delete();
    }

    public void SGUpdate() {
        FileChunk.Log("[NewAIAnimal.SGUpdate]\n");
        super.SGUpdate(); // parent chunk
    }

    public void ChangeSightRange(float fVal) {
        fSightRange = fVal;
        // The controller is refreshed so the new value takes effect.
        m_Controller.Refresh(this);
    }

    public void ChangeSightAngle(float fVal) {
        fSightAngle = fVal;
        m_Controller.Refresh(this);
    }
}
