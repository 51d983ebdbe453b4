/**
 * Hummer sets up an armored vehicle with engine sounds, mesh and wreck paths, cannon camera
 * offsets, angle limits and a speed table. OnCreate replaces the seats with a driver and one
 * passenger, whose seat slot and offset depend on whether a cannon exists, and applies the turning
 * and cannon limits. Firing loops the "strzal" animation on the "Hummve" element, and stopping
 * plays it once.
 */
public class Hummer extends ArmoredTransporter {
   /**
    * The speed fields repeat the six entries of m_aSpeeds, from 0 when still to 1200 when running.
    */
   Hummer() {
      m_cAnimSeqFile = null;
      m_sSoundStartName = "Data/Sounds/_vehicles/ArmoredEngineStart";
      m_sSoundLoopName = "Data/Sounds/_vehicles/ArmoredEngineLoop";
      m_sSoundStopName = "Data/Sounds/_vehicles/ArmoredEngineStop";
      this.LoadSoundParams("Data/Sounds/_vehicles/Armored.scr");
      this.m_fAIControlledCannonHAngle = 180.0F;
      this.m_iStampSize = 21;
      this.MeshName = "Data/Meshes/_Vehicles/Hummve.3DA";
      this.m_sWreckMeshName = "Data/Meshes/_Vehicles/Hummve_destro.3DA";
      this.m_cAnimSeqFile = "Data/Meshes/_Vehicles/Hummve.scr";
      this.m_fCannonHorizAngSpeed = 2000.0F;
      this.m_fFromCannonBackShoot = 0.0F;
      this.m_fOverCannonHeightShoot = 50.0F;
      this.m_fFromCannonBackDrive = 175.0F;
      this.m_fOverCannonHeightDrive = 200.0F;
      this.m_fCannonMinVAngle = -30.0F;
      this.m_fCannonMaxVAngle = 20.0F;
      this.m_aSpeeds = new float[]{0.0F, 100.0F, 300.0F, 600.0F, 900.0F, 1200.0F};
      this.fSpeed0Still = 0.0F;
      this.fSpeed1Swim = 100.0F;
      this.fSpeed2Crawl = 300.0F;
      this.fSpeed3Duck = 600.0F;
      this.fSpeed4Walk = 900.0F;
      this.fSpeed5Run = 1200.0F;
   }

   /**
    * The animation sequence file is loaded after base creation. With a cannon, the passenger takes
    * slot 1, raised and moved back. Without one, the passenger takes slot 2 at the driver's height
    * on the opposite side. The cannon offsets and angle limits are written again after
    * super.OnCreate, so the constructor values hold even if base creation changes them.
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
      if (this.cCannon != null) {
         seat = new SeatInfo(this, "Passenger", 1, EGetInOutAnimType._UNKNOWN, new Vector(-140.0F, -100.0F, 100.0F));
         seat.m_fBeginPosRadius = 1000.0F;
         this.AddSeatInfo(seat);
      } else {
         seat = new SeatInfo(this, "Passenger", 2, EGetInOutAnimType._UNKNOWN, new Vector(-140.0F, 0.0F, 0.0F));
         seat.m_fBeginPosRadius = 1000.0F;
         this.AddSeatInfo(seat);
      }

      if (this.m_Physics != null) {
         this.m_Physics.m_Params._MAX_TURN_ANGLE = 50.0F;
      }

      this.m_fAIControlledCannonVMaxAngle = 2.0F;
      if (this.cCannon != null) {
         this.cCannon.SetShotSoundRange(1000.0F, 15000.0F);
      }

      this.m_fFromCannonBackShoot = 0.0F;
      this.m_fOverCannonHeightShoot = 50.0F;
      this.m_fFromCannonBackDrive = 175.0F;
      this.m_fOverCannonHeightDrive = 200.0F;
      this.m_fCannonMinVAngle = -30.0F;
      this.m_fCannonMaxVAngle = 20.0F;
   }

   /**
    * In drive-and-shoot mode the camera starts at the drive offsets and shoot mode is off.
    * Otherwise it starts at the shoot offsets in shoot mode, and the controller pawn is hidden.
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
    * m_bStopFiring makes the stop branch run once per burst. While firing, the animation plays
    * with 1000 and the flag clears. On the first call after firing ends, the animation is stopped,
    * played once with 1, and the flag is set.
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
    * Stops the firing animation after a load, so none is running when play resumes.
    */
   public void SGUpdate() {
      super.SGUpdate();
      this.StopAnim("Hummve");
   }

   String m_cAnimSeqFile;
   boolean m_bStopFiring = false;
}
