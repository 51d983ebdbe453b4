/**
 * HummerGrenadeLauncher sets up the same vehicle as Hummer, but with a grenade cannon controller,
 * a lower cannon height, narrower vertical limits and always two seats. Firing starts a polling
 * callback that plays the "strzal" animation at most once per fire interval, 60 divided by
 * fRateOfFire. The callback rechecks every 0.1 until firing stops.
 */
public class HummerGrenadeLauncher extends ArmoredTransporter {
    /**
     * GrenadeCannonController is chosen as the cannon's controller type. m_fLastReload starts at
     * 0, which AmmoMove reads as no shot timed yet.
     */
    HummerGrenadeLauncher() {
        this.m_cAnimSeqFile = null;
        this.m_cCannonControllerClass = GrenadeCannonController.class;
        this.m_sSoundStartName = "Data/Sounds/_vehicles/ArmoredEngineStart";
        this.m_sSoundLoopName = "Data/Sounds/_vehicles/ArmoredEngineLoop";
        this.m_sSoundStopName = "Data/Sounds/_vehicles/ArmoredEngineStop";
        this.LoadSoundParams("Data/Sounds/_vehicles/Armored.scr");
        this.m_fAIControlledCannonHAngle = 180.0F;
        this.m_iStampSize = 21;
        this.MeshName = "Data/Meshes/_Vehicles/Hummve.3DA";
        this.m_sWreckMeshName = "Data/Meshes/_Vehicles/Hummve_destro.3DA";
        this.m_cAnimSeqFile = "Data/Meshes/_Vehicles/Hummve.scr";
        this.m_fCannonHorizAngSpeed = 2000.0F;
        this.m_fFromCannonBackShoot = 0.0F;
        this.m_fOverCannonHeightShoot = 40.0F;
        this.m_fFromCannonBackDrive = 175.0F;
        this.m_fOverCannonHeightDrive = 200.0F;
        this.m_fCannonMinVAngle = -20.0F;
        this.m_fCannonMaxVAngle = 10.0F;
        this.m_aSpeeds = new float[]{0.0F, 100.0F, 300.0F, 600.0F, 900.0F, 1200.0F};
        this.fSpeed0Still = 0.0F;
        this.fSpeed1Swim = 100.0F;
        this.fSpeed2Crawl = 300.0F;
        this.fSpeed3Duck = 600.0F;
        this.fSpeed4Walk = 900.0F;
        this.fSpeed5Run = 1200.0F;
        this.m_fLastReload = 0.0F;
    }

    /**
     * Unlike Hummer, the passenger always takes slot 1. The AmmoMove handle registered last is the
     * one AmmoMove cancels and reschedules.
     */
    void OnCreate() {
        super.OnCreate();
        if (this.m_cAnimSeqFile != null) {
            this.InitAnimSeqFile(this.m_cAnimSeqFile);
        }

        this.DeleteAllSeatsInfos();
        SeatInfo seat = new SeatInfo(this, "Driver", 0, EGetInOutAnimType._UNKNOWN, new Vector(140.0F, 0.0F, 0.0F));
        seat.m_fBeginPosRadius = 1000.0F;
        this.AddSeatInfo(seat);
        seat = new SeatInfo(this, "Passenger", 1, EGetInOutAnimType._UNKNOWN, new Vector(-140.0F, -100.0F, 100.0F));
        seat.m_fBeginPosRadius = 1000.0F;
        this.AddSeatInfo(seat);
        if (this.m_Physics != null) {
            this.m_Physics.m_Params._MAX_TURN_ANGLE = 50.0F;
        }

        this.m_fAIControlledCannonVMaxAngle = 2.0F;
        if (this.cCannon != null) {
            this.cCannon.SetShotSoundRange(1000.0F, 15000.0F);
        }

        this.m_fFromCannonBackShoot = 0.0F;
        this.m_fOverCannonHeightShoot = 40.0F;
        this.m_fFromCannonBackDrive = 175.0F;
        this.m_fOverCannonHeightDrive = 200.0F;
        this.m_fCannonMinVAngle = -20.0F;
        this.m_fCannonMaxVAngle = 10.0F;
        this.METHOD_AmmoMove = this.RegisterCallMethod("AmmoMove");
    }

    /**
     * Same camera choice as Hummer: drive offsets without shoot mode, or shoot offsets with the
     * controller pawn hidden.
     */
    void StartControllingCannonByPlayerDo() {
        if (this.cCannon != null) {
            if (this.m_bDriveAndShootMode) {
                this.cCannon.StartManualControl(this.m_CannonController, this.m_fOverCannonHeightDrive, this.m_fFromCannonBackDrive, this.m_fOverCannonHeightShoot, this.m_fFromCannonBackShoot, this.m_fOverCannonFOV, this.m_fOverCannonAimFOV, false);
            } else {
                this.cCannon.StartManualControl(this.m_CannonController, this.m_fOverCannonHeightShoot, this.m_fFromCannonBackShoot, this.m_fOverCannonHeightShoot, this.m_fFromCannonBackShoot, this.m_fOverCannonFOV, this.m_fOverCannonAimFOV, true);
                this.m_CannonController.EnableRendering(false);
            }
        }

    }

    /**
     * m_bStopFiring makes the stop branch run only once after each burst.
     */
    public void UpdateRotationBarrel() {
        if (!this.bDead) {
            this.UpdateCannonSounds(this.m_fCurrAngleSpeed);
        }

        if (this.m_bFiring) {
            this.PlayAnim("Hummve", "strzal", 1000);
            this.m_bStopFiring = false;
        } else if (!this.m_bStopFiring) {
            this.StopAnim("Hummve");
            this.PlayAnim("Hummve", "strzal", 1);
            this.m_bStopFiring = true;
        }

    }

    /**
     * If more than one fire interval has passed since m_fLastReload, the value becomes 1. For
     * example, with fRateOfFire 120 the interval is 0.5; a gap of 3 sets it to 1, and AmmoMove
     * then measures from time 1. AmmoMove is then queued with zero delay.
     */
    public void FireStarted(byte nMode) {
        super.FireStarted(nMode);
        if (this.GetModule().GetTime() - this.m_fLastReload > 60.0F / this.fRateOfFire) {
            this.m_fLastReload = 1.0F;
        }

        this.CallMethodIn("AmmoMove", 0.0F);
    }

    /**
     * Any pending AmmoMove is cancelled before this one decides whether to reschedule. A zero
     * m_fLastReload is replaced by the current time, so that poll plays nothing. With fRateOfFire
     * 600 the interval is 0.1, so a poll 0.15 after the last shot plays the animation and restarts
     * the timing. When m_bFiring is false, nothing is rescheduled and the loop ends.
     */
    public void AmmoMove() {
        this.DisableCallMethod(this.METHOD_AmmoMove);
        if (this.m_fLastReload == 0.0F) {
            this.m_fLastReload = this.GetModule().GetTime();
        }

        float fDiff = this.GetModule().GetTime() - this.m_fLastReload;
        if (this.m_bFiring) {
            if (fDiff > 60.0F / this.fRateOfFire) {
                this.PlayAnim("strzal", 1);
                this.m_fLastReload = this.GetModule().GetTime();
            }

            this.CallMethodIn(this.METHOD_AmmoMove, 0.1F);
        }

    }

    int METHOD_AmmoMove;
    String m_cAnimSeqFile;
    boolean m_bStopFiring = false;
    /**
     * Time of the last timed shot animation; 0 means not yet set.
     */
    float m_fLastReload;
}
