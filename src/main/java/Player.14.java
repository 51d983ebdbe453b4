public class Player extends PawnAnimated implements ipar_Gravity,
		ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage {
	/*
	 * Extended moves (m_nCurrExtMove): 1-2 lean, 3-4 roll, 5 turn around,
	 * 6-7 slomo jump.
	 */
	byte nFiring = 0;
	boolean bAutoReloadDefault = true;
	/**
	 * Field initializers run in declaration order, so bAutoReloadDefault must stay declared above
	 * this line.
	 */
	boolean m_bAutoReload = bAutoReloadDefault;

	static float s_fSprintMultiplier = 1.8f;
	boolean m_bIsSprintActive = false;
	boolean m_bLastSprintKeyState = false;
	float m_fStamina = m_fMaxStamina;
	float m_fWalkToCrawlProgress = 1;
	int m_nWalkToCrawlStage = 0;

	float m_fLastIdleInteruptTime = 0;
	public static float TIME_TO_IDLE = 30;

	protected int m_nInSafespots = 0;

	BaseAnimations Anims = null;

	public float fSpeedMult = 1;
	CameraPlayer Camera = null;
	boolean bDucking = false;
	boolean bCrawling = false;
	boolean bDuckingToggle = false;
	boolean m_bMeleeAttack = false;

	/**
	 * Indexed by motion.iSpeed when a roll starts, so iSpeed must stay within 0..6.
	 */
	public static float[] m_afRollDistMults = { 3, 0.3f, 1, 2.5f, 3, 3.2f, 3 };
	// index is motion.iSpeed.
	protected float m_fRollStartTime = 0;
	protected float m_fRollLastTime = 0;
	private float m_fRollSpeedMult=0;
	private boolean m_bAimAfterRoll = false;

	protected float m_fSlomoJumpStartTime = 0;
	protected float m_fSlomoJumpLastTime = 0;
	public boolean m_bRollNoSlomo = true;
	private Vector m_vSlomoJumpRollDir = null;
	// parameters of slomo jump
	private float m_fSlomoMouseAxisYDelta = 0;
	private float m_fSlomoMouseAxisXDelta = 0;
	private boolean m_bSlomoUsesStamina = true;

	/**
	 * Indexed by extended move number; only entries 5, 6 and 7 are read.
	 */
	protected float m_afStaminaRequired[] = { 0, 0, 0, 0, 0, // turning
			0.1f * m_fMaxStamina, m_fMaxStamina * 0.55f, // jump left & right
			m_fMaxStamina * 0.55f };

	int m_nCurrExtMove = 0;

	byte nFiringState = 0;

	// METHODS
	int METHOD_WalkToCrawlChange = 0;
	int METHOD_AdjustSlomo = 0;
	int METHOD_MeleeReady = 0;
	int METHOD_CheckForIdle = 0;
	int METHOD_DegenerateStamina = 0;
	int METHOD_RegenerateStamina = 0;

	static boolean sm_bImmortal = false;
	
	boolean bAimToggle;
	float m_fLastRegenerateUpdate;
	float m_fLastDegenerateUpdate;
	void ResetInVehiclePos() {
		if (cSeatInfo == null) return;
		Vector vNewPos = cSeatInfo.GetSeatPos();
		if (vNewPos == null) return;
		Vector vNewDir = cSeatInfo.GetSeatDir();
		// set player physical orientation.
		Vector vDiff = GetPosition();
		int iElemID = GetElementID("Bip01");
		vDiff.Sub(GetElementPos(iElemID));
		vNewPos.Add(vDiff);
		FromUpForwardPos(cSeatInfo.GetSeatUpDir(), vNewDir, vNewPos);
	}
	void ResetInVehicleAnim() {
		if (cSeatInfo == null) return;
		// set first animation for seats:
				if (
					(cSeatInfo.GetRole() == 1)
					|| (cSeatInfo.GetRole() == 2)
				) {
					SetFrame(CharacterAnims.Anims[BaseAnimations.A_RIDE],
							GetFirstFrame(CharacterAnims.Anims[BaseAnimations.A_RIDE]), -1);
				} else {
					GetFirstFrame(CharacterAnims.Anims[BaseAnimations.A_DRIVE]);
				}
	}
	void TryPlayObjectiveChangeSound() {
		if (Precache.bPrecaching) {
			// retry once precaching is over
			CallMethodIn("TryPlayObjectiveChangeSound",0.1f);
			return;
		}
		AttachOneShotSound("ObjectiveUpdate.wav");
	}
	void StartExMove(int nExtMove) {
		// StopExMove or EndCurExtMove must reset m_nCurrExtMove to 0 before another move can
		// start.
		if (m_nCurrExtMove != 0) return;// can't perform two moves
										// simultanously
		if (CanPerformExtMove(nExtMove) == false) {
			return;
		}
		m_nCurrExtMove = nExtMove;
		if (nExtMove == 5) {
			if (m_bSlomoUsesStamina)
				DegenerateStaminaProgressBy(m_afStaminaRequired[5]);
			Anims.Play(BaseAnimations.A_WEA_PUTAWAY);
		} else if (nExtMove == 6) {
			m_bAutoReload = false;
			// At speed 1 or 2 a jump request becomes the plain roll in the same direction (6 to 3,
			// 7 to 4), with no slomo and no stamina cost.
			if (motion.iSpeed == 2
					|| motion.iSpeed == 1) {
				m_bRollNoSlomo = true; // standard roll
				m_nCurrExtMove = 3;
			} else {
				m_bRollNoSlomo = false;
				m_vSlomoJumpRollDir = GetRightVector();
				m_fSlomoJumpLastTime = m_fSlomoJumpStartTime = GetModule()
						.GetTime();
				ResetSlomoVars();
				m_fSlomoMouseAxisXDelta = 0;
				m_fSlomoMouseAxisYDelta = 0;
				SlomoTo(0.2f);
				if (m_bSlomoUsesStamina)
					DegenerateStaminaProgressBy(m_afStaminaRequired[6]);
			}
		} else if (nExtMove == 7) {
			m_bAutoReload = false;
			if (motion.iSpeed == 2
					|| motion.iSpeed == 1) {
				m_bRollNoSlomo = true; // standard roll
				m_nCurrExtMove = 4;
			} else {
				m_bRollNoSlomo = false;
				m_vSlomoJumpRollDir = GetRightVector();
				m_fSlomoJumpLastTime = m_fSlomoJumpStartTime = GetModule()
						.GetTime();
				ResetSlomoVars();
				m_fSlomoMouseAxisXDelta = 0;
				m_fSlomoMouseAxisYDelta = 0;
				SlomoTo(0.2f);
				if (m_bSlomoUsesStamina)
					DegenerateStaminaProgressBy(m_afStaminaRequired[7]);
			}
		}
		if (m_nCurrExtMove == 3
				|| m_nCurrExtMove == 4) {
			m_bAutoReload = false;
			// Runs both for direct rolls and for rolls converted from a jump, so m_nCurrExtMove is
			// checked rather than nExtMove.
			m_fRollLastTime = m_fRollStartTime = GetModule().GetTime();
			// Keeps a direction already set by a preceding slomo jump; EndCurExtMove clears it
			// when the roll ends.
			if (m_vSlomoJumpRollDir == null)
				m_vSlomoJumpRollDir = GetRightVector();
			m_fRollSpeedMult=m_afRollDistMults[motion.iSpeed];
		}
		Camera.StartExtMove(m_nCurrExtMove);
	}

	boolean CanPerformExtMove(int nExtMove) {
		boolean bRet = false;
		boolean bStamina = true;
		if (nExtMove == 1 || nExtMove == 2) {
			bRet = CanLean();
		} else if (nExtMove == 3) {
			// This check has side effects: it records whether to re-aim after the roll and sends
			// an aim-toggle key to the player and the camera.
			if(CurrentState instanceof AimState){
				m_bAimAfterRoll = true;
			}else{
				m_bAimAfterRoll = false;
			}
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			bAimToggle =false;
			bRet = true;
		} else if (nExtMove == 4) {
			if(CurrentState instanceof AimState){
				m_bAimAfterRoll = true;
			}else{
				m_bAimAfterRoll = false;
			}
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			bAimToggle =false;
			bRet = true;
		} else if (nExtMove == 5) {
			// Stamina must be strictly greater than the cost.
			bStamina = m_afStaminaRequired[5] < m_fStamina;
			bRet = false;
		} else if (nExtMove == 6) {
			bStamina = m_afStaminaRequired[6] < m_fStamina;
		} else if (nExtMove == 7) {
			bStamina = m_afStaminaRequired[7] < m_fStamina;
		}
		return bRet && (m_bSlomoUsesStamina == false || m_bSlomoUsesStamina
				&& bStamina);
	}

	void StopExMove(int nExtMove) {
		// Ignores a stop for a move other than the current one.
		if (m_nCurrExtMove != nExtMove)
			return;
		Camera.StopExtMove(m_nCurrExtMove);
		if (m_nCurrExtMove == 1) {
			if (bDucking && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 2) {
			if (bDucking && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		}
		m_nCurrExtMove = 0;
		m_bAutoReload = bAutoReloadDefault;
		if ((ActiveWeapon.IsReloadRequired()) && (m_bAutoReload)
				&& (bNetIsOwner)) {
			nFiring = 0;
			ActionReloadingStart();
			UpdateState();
		}
	}

	boolean IsImmortal() {
		return sm_bImmortal;
	}

	boolean IsLeaning() {
		if (m_nCurrExtMove != 1
				&& m_nCurrExtMove != 2)
			return false;
		return true;
	}

	boolean CanLean() {
		if (sCurrentState.compareTo("AimState") == 0
				&& (ActiveWeapon instanceof WeaponCrossbow || ActiveWeapon instanceof WeaponRifleSniper))
			return false;
		if (!(sCurrentState.compareTo("FreehandState") == 0 || sCurrentState
				.compareTo("AimState") == 0)
				|| nFiringState != 0
				|| nFiring != 0
				|| bCrawling
				|| motion.IsMoving()) {

			return false;
		} else {
			return true;
		}
	}

	public Collision CheckBulletTrajectory(Weapon weapon, Vector vStart,
			Vector vEnd) {
		
		return null;
	}

	public void TakeDamage(float fDamage, float fPhSimDamage,
			GameObject Assassin, Vector vHitLocation, Vector vlocalSpeed,
			int nMeshElementorBoneID,int nDamageType) {
		// Only applies in a safespot at speed 2. Grenades and rockets deal half damage there, and
		// other hits are mostly ignored.
		if(m_nInSafespots > 0 && motion.iSpeed == 2){
			if( (Assassin instanceof Grenade) || (Assassin instanceof Rocket)
				){
				fDamage*=0.5f;
			}else if(RandomInt(1000) > 75){// about 7.5 % chance to be damaged
				return;
			}
		}else if(Assassin instanceof NewAIHuman){
			NewAIHuman cAI = (NewAIHuman)Assassin;

			if(cAI.m_bFakeShooting){
				return;
			}
			// The controller must be an AIControllerHuman, or the cast throws.
			if( ((AIControllerHuman)cAI.GetController()).m_fFirstTimeAccuracyModifier < 1.0f){
				return;
			}
			if(ChromeGame.GetDiffLevel() == 1){				
					cAI.m_nShotsFired++;
					if(cAI.ActiveWeapon !=null)
					{
						// On difficulty 1, every m_nCoKtoryTrafia-th shot from this AI is ignored
						// and its counter restarts.
						if((cAI.m_nShotsFired%
							((Weapon)cAI.ActiveWeapon).m_nCoKtoryTrafia)
							== 0 )
						{
							cAI.m_nShotsFired =0;
							return;
						}
					}
			}
		}
		super.TakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation,
				vlocalSpeed, nMeshElementorBoneID, nDamageType);
	}public String GetDiffLvl()
	{
		switch (ChromeGame.GetDiffLevel()) {
		case 0:			
			return "DIFF_VERY_EASY";
			
		case 1:
			return "DIFF_EASY";
			
		case 2:
			return "DIFF_NORMAL";
			
		case 3:
			return "DIFF_HARD";
			
		case 4:
			return "DIFF_VERY_HARD";
			
		}
		// Returned for any level outside 0..4.
		return "default EASY";
	}
	/**
	 * Mirrors the damage rules of the overload above; keep the two in step.
	 */
	public void TakeDamage(float fDamage, float fPhSimDamage,
			GameObject Assassin, Vector vHitLocation, Vector vlocalSpeed,
			int nDamageType) {
		if(m_nInSafespots > 0 && motion.iSpeed == 2){
			if( (Assassin instanceof Grenade) || (Assassin instanceof Rocket)
				){
				fDamage*=0.5f;
			}else if(RandomInt(1000) > 75){// about 7.5 % chance to be damaged
				return;
			}
		}else if(Assassin instanceof NewAIHuman){
			NewAIHuman cAI = (NewAIHuman)Assassin;

			if(cAI.m_bFakeShooting ){
				return;
			}
			if( ((AIControllerHuman)cAI.GetController()).m_fFirstTimeAccuracyModifier < 1.0f){
				return;
			}
			if(ChromeGame.GetDiffLevel() == 1){
				cAI.m_nShotsFired++;
				if(cAI.ActiveWeapon !=null && (cAI.m_nShotsFired%
					((Weapon)cAI.ActiveWeapon).m_nCoKtoryTrafia )== 0 )
				{
					cAI.m_nShotsFired =0;
					return;
				}
			}
		}
		super.TakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation,
				vlocalSpeed, nDamageType);
	}

	boolean IsLockedByConnectionStatusManager() {
		return false;
	}

	private float m_fZoom;
	private ZoomerAim cZoomerAim;
	private float m_fDestSlomo;
	private float m_fCurrSlomo;
	private float m_fAdjustSlomoStep;
	private float m_fAdjustSlomoTime;
	private float m_fAdjustSlomoStepTime;		
	public void InitZoomAim() {
			cZoomerAim = (ZoomerAim) CreateObject("ZoomerAim");
			cZoomerAim.eAimingType = 4;
			cZoomerAim.cOwner = this;
			cZoomerAim.fInitialZoom = m_fZoom;			
			cZoomerAim.Reset();						
	}
	public ZoomerAim GetZoomer() {
		if(cZoomerAim ==null)
			InitZoomAim();
		return cZoomerAim;
	}
	public void Slomo(boolean bLocal) {
		Slomo(bLocal, 0.2f);
	}
	public void Slomo(boolean bLocal, float fMult) {

		// true applies fMult as the time speed and the slomo sound environment. false restores
		// speed 1 and the normal sound environment.
		if (bLocal) {
			m_fCurrSlomo = fMult;
			// slomo sound environment
			GetModule().ForceSoundEnvironment(23);
			GetModule().TimerSetSpeedUp(fMult);
		} else {
			m_fCurrSlomo = 1.0f;
			GetModule().TimerSetSpeedUp(1f);
			GetModule().UnforceSoundEnvironment();			
		}
	}
	public void SetSlomoUsesStamina(boolean bUses) {
		m_bSlomoUsesStamina = bUses;
	}
	void ResetSlomoVars() {
		m_fDestSlomo = 0.3f;
		m_fCurrSlomo = 1;
		m_fAdjustSlomoStep = 0.1f;
		m_fAdjustSlomoTime = 0.5f;
		m_fAdjustSlomoStepTime = 0;
	}
	public void SlomoTo(float fVal) {
		// Also prevents the division by zero below.
		if(fVal == m_fCurrSlomo)
			return;
		DisableCallMethod(METHOD_AdjustSlomo);
		m_fDestSlomo = fVal;
		// recompute m_fAdjustSlomoStepTime to have constant transmission time
		m_fAdjustSlomoStepTime = m_fAdjustSlomoTime * m_fAdjustSlomoStep	/ Math.abs(m_fDestSlomo - m_fCurrSlomo);
		CallMethodIn(METHOD_AdjustSlomo, m_fAdjustSlomoStepTime	* m_fCurrSlomo);
	}
	public void AdjustSlomo() {
		// Speeding up finishes through Slomo(false), which sets exactly 1.0. Slowing down clamps
		// to the target and stops rescheduling.
		if (m_fDestSlomo >= 1) {
			m_fCurrSlomo += m_fAdjustSlomoStep;
			if (m_fCurrSlomo >= m_fDestSlomo) {
				Slomo(false);				
			} else {
				Slomo(true, m_fCurrSlomo);
				CallMethodIn(METHOD_AdjustSlomo, m_fAdjustSlomoStepTime	* m_fCurrSlomo);
			}
		} else {
			m_fCurrSlomo -= m_fAdjustSlomoStep;
			if (m_fCurrSlomo <= m_fDestSlomo) {
				m_fCurrSlomo = m_fDestSlomo;				
			} else {
				CallMethodIn(METHOD_AdjustSlomo,
						m_fAdjustSlomoStepTime * m_fCurrSlomo);
			}
			Slomo(true, m_fCurrSlomo);
		}
	}
	void SlomoBackFromJump() {
		// From 0.2 this gives 16 steps of 0.05, each 1.5 * 0.05 / 0.8 = 0.09375 before scaling.
		m_fAdjustSlomoStep = 0.05f;
		m_fAdjustSlomoTime = 1.5f;
		SlomoTo(1);
	}
	void CheckGranades() {
		if (ActiveWeapon instanceof WeaponGrenade) {
			// Warns when one or fewer objects of this kind remain.
			if (CountGranades() <= 1) {
				Log("[Player.CheckGranades] No ammo available!\n");
				TextMessage(Text.Get("&NO_AMMO_AVAILABLE&"));
			}
		}
	}

	// count inventory objects of the same kind as the active weapon
	int CountGranades() {
		int nGrenades = 0;
		// ActiveWeapon must be non-null here.
		java.util.Vector aGuns = cInventory.GetInvObjects(0);
		InvObject cObj;
		for (int i = 0; i < aGuns.size(); i++) {
			cObj = (InvObject) aGuns.elementAt(i);
			if (cObj.nInvIndex == ActiveWeapon.nInvIndex) {
				nGrenades++;
			}
		}
		return nGrenades;
	}

	void WalkToCrawlChange()
	{
		// A progress of 1 or more means no transition is running. Progress is stage squared / 200
		// * 1.23: stage 12 gives 0.886 and stage 13 gives 1.04. The call after stage 13 therefore
		// stops the timer.
		if (m_fWalkToCrawlProgress >= 1) {
			DisableCallMethod(METHOD_WalkToCrawlChange);
			if (motion.iMoveZ == 0) {
				vSpeed = new Vector(0, 0, 0);
				SetLocalSpeed(vSpeed);
				SetDestSpeed(new Vector(0, 0, 0));
			}
		} else {
			// Progress is computed from the stage before it is incremented.
			m_fWalkToCrawlProgress = m_nWalkToCrawlStage
					* m_nWalkToCrawlStage / 200f * 1.23f;
			m_nWalkToCrawlStage++;
			UpdateSpeed();
		}
	}
	public boolean IsRolling() {
		if (m_nCurrExtMove != 3
				&& m_nCurrExtMove != 4)
			return false;
		return true;
	}
	public boolean IsSlomoJumping() {
		if (m_nCurrExtMove != 6
				&& m_nCurrExtMove != 7)
			return false;
		return true;
	}
	public boolean CanAim(){
		if(IsRolling() || IsSlomoJumping())return false;
		return true;		
	}
	public boolean IsTurning() {
		if (m_nCurrExtMove != 5)
			return false;
		return true;
	}
	void EndCurExtMove() {
		boolean bEnd = true;
		if (m_nCurrExtMove == 1) {
			if ((bDucking) && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 2) {
			if ((bDucking) && (bDuckingToggle == false)
					&& (GetKeyState(EGameControl.DUCK) == false))
				bDucking = false;
		} else if (m_nCurrExtMove == 3
				|| m_nCurrExtMove == 4) {
			m_vSlomoJumpRollDir = null;
			if(m_bAimAfterRoll){
				ActionAimingStart();
				UpdateState();
			}
		}
		else if (m_nCurrExtMove == 6) {
			// SlomoTo back to 1
			SlomoBackFromJump();
			bEnd = false;
			// Play standard roll
			m_nCurrExtMove = 0;
			StartExMove(3);
		} else if (m_nCurrExtMove == 7) {
			// SlomoTo back to 1
			SlomoBackFromJump();
			bEnd = false;
			// Play same standard roll
			m_nCurrExtMove = 0;
			StartExMove(4);
			
		}
		if (bEnd) {
			m_nCurrExtMove = 0;
			m_bAutoReload = bAutoReloadDefault;
			if ((ActiveWeapon.IsReloadRequired()) && (m_bAutoReload)
					&& (bNetIsOwner)) {
				nFiring = 0;
				ActionReloadingStart();
				UpdateState();
			}
		}
	}
	void SprintingStart() {

		float fCurrTime = GetModule().GetTime();
		m_bLastSprintKeyState = true;
		m_bIsSprintActive = true;
		fSpeedMult = s_fSprintMultiplier;
		UpdateSpeed();
		// Restarts elapsed-time measurement from now, and replaces any pending regeneration with
		// degeneration.
		m_fLastRegenerateUpdate = fCurrTime;
		m_fLastDegenerateUpdate = fCurrTime;
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStamina);
		CallMethodIn(METHOD_DegenerateStamina, 0.01f);
	}

	void SprintingStop() {

		float fCurrTime = GetModule().GetTime();
		m_bLastSprintKeyState = false;
		fSpeedMult = 1.0f;
		// The speed is recomputed only if a sprint was actually running.
		if (m_bIsSprintActive)
			UpdateSpeed();
		m_bIsSprintActive = false;
		ComputeAccuracy();
		m_fLastRegenerateUpdate = fCurrTime;
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStamina);
		CallMethodIn(METHOD_RegenerateStamina, 0.01f);
	}
	
	void StartMeleeAttack() {
		if ((ActiveWeapon.m_bCanMeleeAttack) && (nFiring == 0)) {
			m_bMeleeAttack = true;
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Play(BaseAnimations.A_WEA_MELEE_READY);
			CallMethodIn(METHOD_MeleeReady,
					Anims.GetLength(BaseAnimations.A_WEA_MELEE_READY));
		}
	}	
	void MakeMeleeAttack() {
		if ((ActiveWeapon.m_bCanMeleeAttack) && (nFiring == 0)) {
			motion.bAiming=false;
			SetState("HitState");
		}
	}
	
	void CheckForIdle() {
		float fCurrTime = GetModule().GetTime();
		if (fCurrTime - m_fLastIdleInteruptTime > TIME_TO_IDLE) {
			m_fLastIdleInteruptTime = GetModule().GetTime();
		}
		// Reschedules itself every 10 s.
		CallMethodIn(METHOD_CheckForIdle, 10.0f);
	}

	public void SetGrass() {	
		GetModule().ReplaceGrassMaterial("trawa", "trawaalfa.mat");
	}

	void CheckCameraInWater() {
		// Speed 2 first tries height 3 and switches to ducking. Speed 3, or a failed try, clears
		// both crouch flags. Other speeds are left unchanged.
		if (CanChangeCameraHeightTo(motion.iSpeed) == false) {
			boolean bOk = false;
			switch (motion.iSpeed) {
			case 2:								
			if(CanChangeCameraHeightTo((byte) 3)){
				bCrawling = false;
				bDucking = true;
				bOk = true;
			}			
			break;
			case 3:			
				break;
			default:
				return;
			}
			if(bOk ==false)
			{
				bCrawling = false;
				bDucking = false;
			}
		}
	}
}
