/**
 * A static, non-physical fence mesh that, while enabled, renders, plays a looping ambient sound
 * and hurts any Actor that collides with it. Vehicles take fPlayerDamage, and players take it too
 * and are thrown back off the fence. Other actors take ten times their current health, with
 * inventory objects limited to one hit per second. Each hit that lands plays the touch FX,
 * particles and sound. Enable and Disable route through EnableForceField, which toggles rendering,
 * flag 1, module activation and the ambient loop, and records the state in bCurrEnabled for save
 * games.
 */
public class ForceFieldFence extends MeshObject implements iact_EnableDisable  {
	

	public boolean bIsEnabled = true;
	public float fPlayerDamage = 300;

	public float fPlayerJumpUp = 1300;
	public float fPlayerJumpHoriz = 400;

	public String sFXTouched = "FXBlowFence";
	public String sTouchedSound = "Data/Sounds/RedBarriersShock.wav";

	public String sAmbientSound = "Data/Sounds/RedBarriersLoop.wav";
	
	int nAmbientLoop = 0;
	
	boolean bCurrEnabled = false;

	void OnCreate() {
		super.OnCreate();
		bSG = true;
			
		SetFlags( 36 );
		SetPhysicsActive(false);

		SetCollType( 2 ); 
		SetCollHandler( 768 );

		if (bIsEnabled)
			CallMethodIn("Enable", 0.0f);
	}
	
	void AttachAmbient() {
		// nAmbientLoop is 0 when no loop is attached, and the check stops a second loop being
		// attached over the first.
		if (nAmbientLoop == 0)
			nAmbientLoop = AttachSound(sAmbientSound, 800, 1200);
	}

	void DetachAmbient() {
		if (nAmbientLoop != 0)
			DetachSound(nAmbientLoop);
		nAmbientLoop = 0;
	}

	void OnDestroy() {
		DetachAmbient();
	}
	
	public void OnCollisionFullInfo(
		ControlObject Col, 
		Vector vPoint, 
		Vector vNormal)
	{
		if (Col instanceof Actor) {
			Actor cActor = (Actor)Col;

			Vector vFXPoint = new Vector(vPoint);

			// Actors at zero health or below are ignored, so they get no damage, FX or sound.
			if (cActor.fHealth > 0) {
				if (cActor instanceof Vehicle) {
					Vehicle vehicle = (Vehicle)cActor;
					vehicle.TakeDamage(fPlayerDamage, EnumDamageType._BULLET);
				}
				else if (cActor instanceof Player) {
					Player cPlayer = (Player)cActor;
	
					cPlayer.TakeDamage(fPlayerDamage, fPlayerDamage, this, new Vector(Vector.Up), vNormal, -1, EnumDamageType._ELECTRIC);
					cPlayer.SetFallSpeed(new Vector(0, 0, 0));
					cPlayer.SetLocalSpeed(new Vector(), false);
	
					// jump
					Vector vJump = new Vector(vNormal);
					vJump.fY = fPlayerJumpUp;
					vJump.fX *= fPlayerJumpHoriz;
					vJump.fZ *= fPlayerJumpHoriz;
					cPlayer.Jump(vJump);
					
					// raise the FX point
					vFXPoint.fY += 50;
				}
				else if (cActor instanceof InvObject) {
					// inventory objects are hit at most once per second
					if (this.GetTime() - ((InvObject)cActor).fLastForceFieldCollision > 1.0f) {
						cActor.TakeDamage(
							cActor.fHealth * 10, cActor.fHealth * 10, // insta-kill invobjects
							this, 
							new Vector(Vector.Up), vNormal, -1, EnumDamageType._ELECTRIC);
						((InvObject)cActor).fLastForceFieldCollision = this.GetTime();
                                                
					}
					else return;
				}
				else cActor.TakeDamage(
					cActor.fHealth * 10, cActor.fHealth * 10, // insta-kill objects
					this, 
					new Vector(Vector.Up), vNormal, -1, EnumDamageType._ELECTRIC);
	
				ExecuteFX(sFXTouched, vFXPoint, Vector.Up);
				ExecuteParticleSystem(sFXTouched,vFXPoint,Vector.Up);
				PlaySound(sTouchedSound);
                                
                                
			}
		}
		else
			CrashLog("WARNING: ForceFieldFence - collision with NON-Actor object\n");
	}	

	public void EnableForceField(boolean bEnable) {
		bCurrEnabled = bEnable;

		this.EnableRendering(bEnable);
		if (bEnable) {
			SetFlag(1);
			(this).ActivateOnModule();
			AttachAmbient();						
		}
		else {
			ClearFlag(1);
			DetachAmbient();
			(this).DeactivateOnModuleAlways();
		}
	}	
	/**
	 * Cancels any pending deferred Enable or Disable, such as the one queued in OnCreate or
	 * SGUpdate, so it cannot undo this call.
	 */
	public void Enable() {		
		(this).DisableCallMethod("Enable");
		(this).DisableCallMethod("Disable");
		(this).EnableForceField(true);
	}
	public void Disable() {		
		(this).DisableCallMethod("Enable");		
		(this).DisableCallMethod("Disable");
		(this).EnableForceField(false);
	}

	public boolean IsEnabled() { return bIsEnabled; }

	boolean bCurrEnabledSG = false;

	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[ForceFieldFence.SGLoadChunk]\n");

		FileChunk cFC = LoadChunk(cParentFC);
		if (cFC.GetID() == 0x0656) {
			super.SGLoadChunk(cFC);
			bCurrEnabledSG=cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent) { 
		FileChunk.Log("[ForceFieldFence.SGSaveChunk]\n");

		FileChunk cFC = NewChunk(0x0656, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bCurrEnabled);
		cFC.delete();
	}

	public void SGUpdate() {
		FileChunk.Log("[ForceFieldFence.SGUpdate]\n");

		super.SGUpdate();
		// Clears any loop attached before the load, so the state applied next starts from no
		// ambient sound.
		DetachAmbient();
		if (bCurrEnabledSG)
			CallMethodIn("Enable",0.0f);
		else
			CallMethodIn("Disable",0.0f);
	}

	public void OnAudioReinitialize()
	{		
		if (nAmbientLoop != 0) {	
			// The handle is reset first because AttachAmbient skips attaching while it is
			// non-zero; only a loop that was playing is restored.
			nAmbientLoop = 0;
			AttachAmbient();
		}
	}
}
