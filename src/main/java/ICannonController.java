/**
 * Controls a cannon attached to an owner mesh and is saved with the game. InitController binds the
 * mesh. The cannon is then either steered by a pawn through StartManualControl, with separate
 * camera height, back offset and field of view for the normal and aim views, or left to hunt a
 * target chosen by the user or drawn from a conflict side. Setters fix the search, horizontal and
 * vertical angle limits, turning speeds, fire, accuracy, ammo and effects, while getters report
 * the target and the origins and directions of the cannon and the shot.
 */
public abstract interface ICannonController extends ISaveGame
{
    public abstract void InitController(ICannonMesh ownerMesh);

    /**
     * The Hummer vehicles pass either their drive or their shoot camera offsets here, and set
     * bShootMode to false in drive-and-shoot mode.
     */
    public abstract boolean StartManualControl(Pawn controller, float fOverHeight, float fFromBack, float fOverHeightAim, float fFromBackAim, float fFOV, float fAimFOV, boolean bShootMode);

    public abstract void StopManualControl();

    public abstract void StartAutonomicHuntingByUser(ChromeActor target);

    public abstract void StartAutonomicHuntingByConflictSide(int iConflictSide);

    public abstract void StopAutonomicHunting();

    public abstract void SetTargetFindingAngle(float fAngle);

    public abstract float GetTargetFindingAngle();

    public abstract void SetMaxHorizAngle(float fAngle);

    public abstract float GetMaxHorizAngle();

    public abstract void SetMinVertAngle(float fAngle);

    public abstract float GetMinVertAngle();

    public abstract void SetMaxVertAngle(float fAngle);

    public abstract float GetMaxVertAngle();

    public abstract void SetHorizAngSpeed(float fSpeed);

    public abstract void SetVertAngSpeed(float fSpeed);

    public abstract void SetFireParams(int iParam, float fParam1, float fParam2, float fParam3, float fParam4);

    public abstract void SetAmmo(int iAmmo);

    public abstract void SetInitialFireDelay(float fDelay);

    public abstract void SetParticleSystem(String sName);

    public abstract ICannonMesh GetOwnerMesh();

    public abstract ChromeActor GetTarget();

    public abstract boolean HasClearShot();

    public abstract Vector GetFireDir();

    public abstract Vector GetFireOrigin();

    public abstract Vector GetCannonDir();

    public abstract Vector GetCannonOrigin();

    public abstract void AimAtPoint(Vector point);

    public abstract float GetBaseAccuracy();

    public abstract float GetAimAccChange();

    public abstract void SetAimMultiplier(float fMultiplier);

    public abstract void SetFXHitName(String sName);

    public abstract void SetBeamProbability(float fProbability);

    public abstract void SetBeamFX(String sName);

    public abstract void SetCombFX(String sName);

    public abstract void ActivateInAutoMode(boolean bActivate);

    public abstract boolean IsActiveInAutoMode();

    public abstract void StartFire(byte nMode);

    public abstract void SuperStartFire(byte nMode);

    public abstract void StopFire();

    public abstract void SetAccuracy(float fBaseAccuracy, float fAimAccChange);

    public abstract void Die();

    public abstract void SetFXSizeX(float fSize);

    public abstract void SetMinBeamDistance(float fDistance);

    public abstract void SetShotSound(String sSound);

    /**
     * Both Hummer variants call this with a range of 1000 to 15000.
     */
    public abstract void SetShotSoundRange(float fMinRange, float fMaxRange);

    public abstract Vector GetCannonToParentPositionDiff();

    public abstract void ChangeConflictSide(int iConflictSide);

    public abstract void SetIsSecurity();
}
