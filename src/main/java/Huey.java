/**
 * Huey sets up a flying transporter with six glow effects, retractable wings, landing skids and a
 * hidden wreck mesh. OnCreate resolves the glow dummies and registers the glow callbacks before
 * the base creation runs, then looks up the wing elements and builds the invisible wreck.
 * Activation and deactivation queue TurnGlowsOn or TurnGlowsOff through the callback scheduler.
 * TurnGlowsOn then re-spawns each glow effect every update period until TurnGlowsOff cancels the
 * refresh and deletes the spawned effects. The wreck is revealed on deletion, or after a load when
 * it was visible at save time, and save and load handle the same chunk fields in the same order.
 */
public class Huey extends FlyingTransporter {
   /**
    * Element IDs start at -1 and callback handles at 0; SetWings and SetGlows fill in the real
    * values during OnCreate. Health starts at its maximum of 2000.
    */
   public Huey() {
      m_iWingLeft = -1;
      sWingLeft = "Huey_skrzydloL";
      m_iWingRight = -1;
      sWingRight = "Huey_skrzydloP";
      sShowWingsAnim = "wysuwa_skrzydla";
      sHideWingsAnim = "chowa_skrzydla";
      m_aGlowDummies = new String[]{"Glow01", "Glow02", "Glow03", "Glow04", "Glow05", "Glow06"};
      m_aGlowDummiesIDs = null;
      m_aGlowFXsIDs = null;
      METHOD_UpdateGlowFXs = 0;
      _GLOW_FX_UPDATE_TIME = 60.0F;
      _GLOW_FX_NAME = "FXHueyGlow";
      METHOD_TurnGlowsOn = 0;
      METHOD_TurnGlowsOff = 0;
      m_sWreckMeshName = "Data/Meshes/_Vehicles/blackhawk-destro.3da";
      m_Wreck = null;
      m_bWreckVisible = false;
      m_bShootDown = false;
      m_bUnderWater = false;
      fMaxHealth = 2000.0F;
      fHealth = 2000.0F;
      fDamageThreshold = 100.0F;
      fBlowUpShakeStrength = 1500.0F;
      fBlowUpShakeDistMin = 1000.0F;
      fBlowUpShakeDistMax = 4000.0F;
      _VEHICLE_SMOKE = "SmokeFlyingVehicleSmall";
   }

   /**
    * SetGlows runs before super.OnCreate, so the glow arrays and callback handles exist before any
    * base creation code runs. The physics turn and angle limits are written last, after the base
    * creation.
    */
   public void OnCreate() {
      this.SetGlows();
      super.OnCreate();
      this.SetBlobMapSize(800.0F);
      this.SetWings();
      this.CreateWreck();
      this.m_Physics._MAX_TURN_SPEED = 200.0F;
      this.m_Physics._MAX_HORIZ_ANGLE = 40.0F;
      this.m_Physics._ACCEL_TURN = 80.0F;
   }

   /**
    * The bDead check skips the whole sequence once the object is marked dead. Glows are removed,
    * the scheduled waypoint, appearance and BurnEngines callbacks are cancelled, all sounds are
    * detached, and BurnEngines is then called directly once. Physics gets the current position and
    * the terrain height below it, and m_bShootDown is set only after SuperDie.
    */
   public void Die() {
      if (!this.bDead) {
         this.TurnGlowsOff();
         this.m_bLanded = false;
         if (this.m_bLanded) {
            this.ShowWreck();
         }

         this.SpawnBlowFX();
         this.PlaySound("Data/Sounds/Explosion/WalkerDieExplosion.wav", 10000.0F, 15000.0F);
         // A shake strength of zero or less turns the camera shake off.
         if (this.fBlowUpShakeStrength > 0.0F) {
            this.ShakePlayersCamera(this.fBlowUpShakeStrength, this.fBlowUpShakeDistMin, this.fBlowUpShakeDistMax);
         }

         this.DisableCallMethod(this.METHOD_CheckCurrWaypointCnd);
         this.DisableCallMethod(this.METHOD_WaitingForAppear);
         this.DeactivateChildren();
         this.DisableCallMethod("BurnEngines");
         this.DetachFlySound();
         this.DetachAllSounds();
         this.BurnEngines();
         this.SpawnSmoke();
         this.m_Physics.Physics_MakeUpDownDecision(this.GetPosition(), this.TerrainHeight(this.GetPosition().fX, this.GetPosition().fZ));
         super.SuperDie();
         this.m_bShootDown = true;
      }
   }

   /**
    * Both pending glow calls are disabled first, so after a quick activate and deactivate only the
    * latest request stays queued; TurnGlowsOn is then queued with zero delay and unfrozen.
    */
   public void ActivateVehicle() {
      super.ActivateVehicle();
      this.DisableCallMethod(this.METHOD_TurnGlowsOn);
      this.DisableCallMethod(this.METHOD_TurnGlowsOff);
      this.CallMethodIn(this.METHOD_TurnGlowsOn, 0.0F);
      this.UnfreezeCallMethod(this.METHOD_TurnGlowsOn);
      this.PlayAnim("Rotate", -1);
   }

   /**
    * Mirrors ActivateVehicle: both pending glow calls are cancelled, then TurnGlowsOff is queued
    * with zero delay and unfrozen.
    */
   public void DeactivateVehicle() {
      super.DeactivateVehicle();
      this.DisableCallMethod(this.METHOD_TurnGlowsOn);
      this.DisableCallMethod(this.METHOD_TurnGlowsOff);
      this.CallMethodIn(this.METHOD_TurnGlowsOff, 0.0F);
      this.UnfreezeCallMethod(this.METHOD_TurnGlowsOff);
   }

   void SetDoors() {
      this.m_iDoorElem = -1;
   }

   void SetEngines() {
      this.m_iEngine1Elem = -1;
      this.m_iEngine2Elem = -1;

      for(int i = 0; i < this._ENGINE_EXHAUST_NUM; ++i) {
         this.m_EnginesExhaust[i] = -1;
      }

      this.m_EnginesExhaust[0] = this.GetElementID("Engine");
      this.sEnginesExhaust = "FXFlyingEngine";
   }

   /**
    * Builds two arrays indexed like m_aGlowDummies: the dummies' element IDs, and spawned effect
    * IDs that start at -1 for none. For example, six dummy names give six element IDs and six
    * empty effect slots. ActivateVehicle, DeactivateVehicle and TurnGlowsOn schedule the three
    * callback handles registered here.
    */
   void SetGlows() {
      this.m_aGlowDummiesIDs = new int[this.m_aGlowDummies.length];

      for (int i = 0; i < this.m_aGlowDummies.length; ++i) {
         this.m_aGlowDummiesIDs[i] = this.GetElementID(this.m_aGlowDummies[i]);
      }

      this.m_aGlowFXsIDs = new int[this.m_aGlowDummiesIDs.length];

      for (int i = 0; i < this.m_aGlowFXsIDs.length; ++i) {
         this.m_aGlowFXsIDs[i] = -1;
      }

      this.METHOD_UpdateGlowFXs = this.RegisterCallMethod("UpdateGlowFXs");
      this.METHOD_TurnGlowsOn = this.RegisterCallMethod("TurnGlowsOn");
      this.METHOD_TurnGlowsOff = this.RegisterCallMethod("TurnGlowsOff");
   }

   /**
    * Schedules UpdateGlowFXs every _GLOW_FX_UPDATE_TIME (60) and also runs it at once, so the
    * glows appear without waiting for the first period.
    */
   void TurnGlowsOn() {
      this.CallMethodEvery(this.METHOD_UpdateGlowFXs, this._GLOW_FX_UPDATE_TIME);
      this.UpdateGlowFXs();
   }

   /**
    * The periodic refresh is cancelled before the effects are deleted, so no refresh spawns new
    * ones afterwards. Each deleted slot is reset to -1, so a second call deletes nothing.
    */
   void TurnGlowsOff() {
      this.DisableCallMethod(this.METHOD_UpdateGlowFXs);

      for(int i = 0; i < this.m_aGlowDummiesIDs.length; ++i) {
         if (this.m_aGlowFXsIDs[i] >= 0) {
            this.DeleteFXSequence(this.m_aGlowFXsIDs[i]);
            this.m_aGlowFXsIDs[i] = -1;
         }
      }

   }

   /**
    * Each pass deletes the previous effect in a slot and spawns a fresh one at its dummy. Dummies
    * whose element ID is below 0 get no new effect.
    */
   void UpdateGlowFXs() {
      for(int i = 0; i < this.m_aGlowDummiesIDs.length; ++i) {
         if (this.m_aGlowFXsIDs[i] >= 0) {
            this.DeleteFXSequence(this.m_aGlowFXsIDs[i]);
         }

         if (this.m_aGlowDummiesIDs[i] >= 0) {
            this.m_aGlowFXsIDs[i] = this.ExecuteFX(this, this.m_aGlowDummiesIDs[i], this._GLOW_FX_NAME, new Vector());
         }
      }

   }

   /**
    * The three skids fill the front and two rear wheel slots, with the retract and extend
    * animation names set before the base SetWheels call.
    */
   void SetWheels() {
      this.sForwardWheel = "Huey_plozaT";
      this.sBackwardRightWheel = "Huey_plozaR";
      this.sBackwardLeftWheel = "Huey_plozaL";
      this.sHideWheelsAnim = "chowa_podwozie";
      this.sShowWheelsAnim = "wysuwa_podwozie";
      super.SetWheels();
   }

   /**
    * ShowWings and HideWings skip any wing whose ID is -1.
    */
   void SetWings() {
      this.m_iWingLeft = this.GetElementID(this.sWingLeft);
      this.m_iWingRight = this.GetElementID(this.sWingRight);
   }

   /**
    * Plays the extend animation on each wing found. Flight started in the editor calls this, and
    * landing calls HideWings instead.
    */
   void ShowWings() {
      if (this.m_iWingLeft != -1) {
         this.PlayAnim(this.sWingLeft, this.sShowWingsAnim, 1);
      }

      if (this.m_iWingRight != -1) {
         this.PlayAnim(this.sWingRight, this.sShowWingsAnim, 1);
      }

   }

   void HideWings() {
      if (this.m_iWingLeft != -1) {
         this.PlayAnim(this.sWingLeft, this.sHideWingsAnim, 1);
      }

      if (this.m_iWingRight != -1) {
         this.PlayAnim(this.sWingRight, this.sHideWingsAnim, 1);
      }

   }

   public void EditorStartFly(mt_StartFlying motionType) {
      super.EditorStartFly(motionType);
      this.ShowWings();
   }

   void VehicleLanded(float fTime) {
      super.VehicleLanded(fTime);
      this.HideWings();
   }

   /**
    * Tear-down runs in this order: deactivation, which queues TurnGlowsOff; physics released and
    * nulled; glows removed at once; effect deletion queued 10 time units later; and the wreck
    * shown at the current position and heading.
    */
   public void DeleteFlying() {
      CrashLog("Delete Flying");
      this.DeactivateVehicle();
      if (this.m_Physics != null) {
         this.m_Physics.delete();
         this.m_Physics = null;
      }

      this.DeactivateOnModuleAlways();
      this.TurnGlowsOff();
      this.CallMethodIn("DeleteFXes", 10.0F);
      this.ShowWreck();
   }

   /**
    * Builds the wreck once, and only when a mesh name is set. It is loaded with its collision and
    * lighting settings, but rendering stays off until ShowWreck.
    */
   void CreateWreck() {
      if (this.m_Wreck == null) {
         if (this.m_sWreckMeshName == null) {
            return;
         }

         this.m_Wreck = (MeshObject)this.CreateObject("MeshObject");
         this.m_Wreck.LoadMesh(this.m_sWreckMeshName);
         this.m_Wreck.SetFlag(46);
         this.m_Wreck.ClearFlag(1);
         this.m_Wreck.ClearFlag(16777216);
         this.m_Wreck.SetCollType(2);
         this.m_Wreck.SetCollHandler(0);
         this.m_Wreck.SetTraceCollType(5);
         this.m_Wreck.SetLighting(true);
         this.m_Wreck.SetFlag(256);
         this.m_Wreck.EnableRendering(false);
      }
   }

   /**
    * Enables and renders the wreck with world up and the helicopter's forward direction at its
    * position. For the listed mesh path, compared ignoring case, it is placed 120 units lower, so
    * a helicopter at height 500 puts the wreck at 380.
    */
   void ShowWreck() {
      if (this.m_Wreck != null) {
         this.m_Wreck.ActivateOnModule();
         this.m_Wreck.SetFlag(1);
         this.m_Wreck.EnableRendering(true);
         if (this.m_sWreckMeshName.equalsIgnoreCase("Data/Meshes/_Vehicles/ka50_destro.3da")) {
            this.m_Wreck.FromUpForwardPos(Vector.Up, this.GetForwardVector(), new Vector(this.GetPosition().fX, this.GetPosition().fY - 120.0F, this.GetPosition().fZ));
         } else {
            this.m_Wreck.FromUpForwardPos(Vector.Up, this.GetForwardVector(), this.GetPosition());
         }

         this.m_bWreckVisible = true;
      }
   }

   /**
    * Reverses ShowWreck and clears m_bWreckVisible, so SGUpdate will not show the wreck again.
    */
   void HideWreck() {
      if (this.m_Wreck != null) {
         this.m_Wreck.DeactivateOnModuleAlways();
         this.m_Wreck.ClearFlag(1);
         this.m_Wreck.EnableRendering(false);
         this.m_bWreckVisible = false;
      }
   }

   /**
    * Only leaving movie mode turns the glows off; entering it leaves them as they are.
    */
   public void SetVehicleForMovie(boolean bEnable, boolean bPlayEngineStartStopSound) {
      super.SetVehicleForMovie(bEnable, bPlayEngineStartStopSound);
      if (!bEnable) {
         this.TurnGlowsOff();
      }

   }

   /**
    * Fields are read in the order SGSaveChunk writes them: base data, a presence flag and the
    * wreck, then the visible, shot-down and underwater flags. A chunk with an ID other than 1626
    * is skipped entirely, including the base data, but is still deleted.
    */
   public void SGLoadChunk(FileChunk cParentFC) {
      FileChunk.Log("[Huey.SGLoadChunk]\n");
      FileChunk cFC = GameObject.LoadChunk(cParentFC);
      if (cFC.GetID() == 1626) {
         super.SGLoadChunk(cFC);
         if (cFC.LoadBool()) {
            this.m_Wreck = (MeshObject)cFC.LoadObject(this.m_Wreck, this);
         }

         this.m_bWreckVisible = cFC.LoadBool();
         this.m_bShootDown = cFC.LoadBool();
         this.m_bUnderWater = cFC.LoadBool();
      }

      cFC.delete();
   }

   /**
    * The presence flag lets a null wreck be saved, and SGLoadChunk then keeps the current m_Wreck.
    */
   public void SGSaveChunk(FileChunk cFCParent) {
      FileChunk.Log("[Huey.SGSaveChunk]\n");
      FileChunk cFC = this.NewChunk(1626, cFCParent);
      super.SGSaveChunk(cFC);
      cFC.SaveBool(this.m_Wreck != null);
      if (this.m_Wreck != null) {
         cFC.SaveObject(this.m_Wreck);
      }

      cFC.SaveBool(this.m_bWreckVisible);
      cFC.SaveBool(this.m_bShootDown);
      cFC.SaveBool(this.m_bUnderWater);
      cFC.delete();
   }

   /**
    * Restores the wreck's rendering and placement after a load when it was visible at save time.
    */
   public void SGUpdate() {
      FileChunk.Log("[Huey.SGSaveChunk]\n");
      super.SGUpdate();
      if (this.m_bWreckVisible) {
         this.ShowWreck();
      }

   }

   /**
    * Names of the mesh elements that carry glow effects; their order matches both ID arrays.
    */
   String[] m_aGlowDummies;
   int[] m_aGlowDummiesIDs;
   /**
    * Spawned effect ID for each glow slot, -1 when the slot is empty.
    */
   int[] m_aGlowFXsIDs;
   /**
    * Callback handle from RegisterCallMethod, 0 until SetGlows runs.
    */
   int METHOD_UpdateGlowFXs;
   public float _GLOW_FX_UPDATE_TIME;
   public String _GLOW_FX_NAME;
   int METHOD_TurnGlowsOn;
   int METHOD_TurnGlowsOff;
   int m_iWingLeft;
   String sWingLeft;
   int m_iWingRight;
   String sWingRight;
   String sShowWingsAnim;
   String sHideWingsAnim;
   public String m_sWreckMeshName;
   MeshObject m_Wreck;
   /**
    * True while the wreck is shown; it is saved, and SGUpdate reads it.
    */
   boolean m_bWreckVisible;
   boolean m_bShootDown;
   boolean m_bUnderWater;
}
