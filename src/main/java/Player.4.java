public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage {

	////////////////////////////////////////////
	//
	// Fields
	//
	////////////////////////////////////////////
	//Sprinting
	float[] m_afLastPressTimes = new float[] { 0, 0, 0, 0 };
	boolean m_bIsSprintActive = false;
	boolean m_bLastSprintKeyState = false;

	//Stamina
	public float m_fMaxStamina = 5000;
	/**
	 * Computed once from the initial m_fMaxStamina (5000 / 10 = 500 per time unit), so an empty
	 * bar refills in 10 time units. Changing m_fMaxStamina later does not update this value.
	 */
	public float m_fRecoilSpeed = m_fMaxStamina / 10;

	float m_fStamina = m_fMaxStamina;
	/**
	 * Equals m_fMaxStamina whenever no drain toward a lower level is pending.
	 */
	float m_fDestStamina = m_fMaxStamina;

	static float s_fDegenerationSpeed = 500;
	static float s_fManouverDegenerationSpeed = 1500;

	float m_fLastIdleInteruptTime = 0;

	BaseAnimations Anims = null;

	public float fEyeZoomingFactor = 1; //player's eye zoom
	public float fSpeedMult = 1; //speed multiplier

	CameraPlayer Camera = null;
	byte nOldCameraMode = 0;
	byte nCameraGameMode = 1;
	byte nRenderMode = 0;

	boolean bNetClientAiming = false;

	int m_nCurrExtMove = 0;

	Binoculars cBinoculars = null;
	protected Weapon WeaponToUse; //holds next weapon

	Zoomer cZoomer = null;

	int METHOD_DegenerateStaminaStep = 0;
	int METHOD_DegenerateStamina = 0;
	int METHOD_RegenerateStamina = 0;

	boolean bMouseUnacquired;
	boolean bMouseButtonUnacquired;
	boolean bAimToggle;

	Weapon m_cNextWeaponToChange;

	MotionState m_cMotionMoveToApply;

	float fLastZoom;

	boolean bInMovie;

	/**
	 * Static scratch shared by every Player. It holds valid data only during one ProcessMotionKeys
	 * call.
	 */
	static MotionState sm_cTmpMotion = new MotionState();
	float m_fLastRegenerateUpdate;
	float m_fLastDegenerateUpdate;
	float m_fLastStaminaDegenerationUpdate;
	float fLastDeltaX;
	float fLastDeltaY;
	float fDeltaAccelX;
	float fDeltaThresholdX;
	float fDeltaAccelY;
	float fDeltaThresholdY;
	long m_lLastRealTime;
	float m_fRenderTimeDelta;
	float m_fAVIScaleMouse;
	Vector l_vDir;
	boolean bMoviePlaceGunDummy;
	Vector m_vBinocularsRotate;
	Vector m_vBinocularsMove;
	byte bDeformStrafe;
	boolean bBodyDeformAimAtH;
	boolean bBodyDeformAimAtV;


	////////////////////////////////////////////
	//
	// Methods
	//
	////////////////////////////////////////////
	void UseInvObjectDo(InvObject Object) {
		if (CanUseItem(Object)) {
			LogD("About to use item " + Object + "\n");
			Object.Use();
		} else {
			LogD("Can't use item " + Object + "\n");
		}
	}

	void GameDeactivatedToMenu() {
		UnregisterKeyRequest();
		UnregisterMouseAxisRequest();
		UnregisterMouseButtonRequest();


	}

	void GameActivatedFromMenu() {
		RegisterKeyRequest();
		SetupMouseAcquire();

		//check for  client pawn aiming state
		if (bNetIsOwner && !AmIAiming()) {
			ActionAimingStop();
		}
		// Keys were unregistered while in the menu, so releases made there never arrived. Clearing
		// the moves prevents movement that would otherwise continue on its own.
		m_nCurrExtMove = 0; //clear moves
		if (Camera != null) {
			Camera.ForceStopLeaning();
		}
	}

	void SetupMouseAcquire() {
		if (bMouseUnacquired)
			MouseUnacquire(bMouseButtonUnacquired);
		else
			MouseAcquire();
	}

	void MouseAcquire() {
		bMouseUnacquired = false;
		RegisterMouseAxisRequest();
		RegisterMouseButtonRequest();
		bMouseButtonUnacquired = false;
		//Store initial state.
		if (cSeatInfo == null) {
			int nKey = 61440;
			// Sends the button's current state, so a button already held when input is reacquired
			// is seen as pressed.
			CallOnInputKey(ConvertMouseButtonToKey(nKey), GetKeyState(nKey) ? 1 : 0,
					48);
		}
		if (Camera != null) {
			Camera.RegisterMouseAxisRequest();
		}
	}

	//Register camera mouse axes only
	void MouseAcquireCamera() {
		if (Camera != null) {
			Camera.RegisterMouseAxisRequest();
		}
	}

	void MouseUnacquire(boolean bButtonUnacquire) { //optionally unacquire the mouse buttons too
		bMouseUnacquired = true;

		UnregisterMouseAxisRequest();
		if (bButtonUnacquire) {
			UnregisterMouseButtonRequest();
			bMouseButtonUnacquired = true;
		}
		if (Camera != null) {
			Camera.UnregisterMouseAxisRequest();
		}
		//release the held button
		int nKey = 61440;
		if (GetKeyState(nKey)) {
			// Sends a release for the button if it is still down, so no press stays active after
			// input is released.
			CallOnInputKey(ConvertMouseButtonToKey(nKey), 0, 48);
		}
	}


	//
	// METHOD: Init view before aiming.
	//
	void InitViewForAiming() {

		if (Camera == null) {
			return;
		}

		// Saved so RestoreViewAfterAiming can pick the render mode: 0 gives render mode 0,
		// anything else gives 1.
		nOldCameraMode = Camera.GetMode();

		if (ActiveWeapon != null) {
			cZoomer = ActiveWeapon.cZoomer;

			if (cZoomer != null && cZoomer.eAimingType == 3) {
				Camera.SetMode((byte) 3);
			} else if (cZoomer != null && cZoomer.eAimingType == 2) {
				Camera.SetMode((byte) 1);
				nRenderMode = 1;
			} else //otherwise use the player's own zoomer
			{
				cZoomer = GetZoomer();
			}

			if (cZoomer != null) {
				cZoomer.Reset();
				// Aiming type 4 zooms smoothly and records the start zoom in fLastZoom. Other
				// types jump to the zoom at once.
				if (cZoomer.eAimingType == 4) {
					fLastZoom = cZoomer.GetZoom();
					Camera.SetZoomSmooth(cZoomer.GetZoom());
				} else {
					Camera.SetZoom(cZoomer.GetZoom());
				}
			} else {
				// Without any zoomer, aiming uses zoom 1.
				Camera.SetZoom(1);
			}
		}
	}

	void OnImplantZoomActivate(ImplantZoom cImplant) {
		// if player aiming at this moment with eye camera type
		// and implant zoom changed, start zooming
		if (ActiveWeapon != null && AmIAiming() && ActiveWeapon.nType != 4 && ActiveWeapon.nType != 5 && ActiveWeapon.IsAimEnabled() && sCurrentState.compareTo("AimState") == 0 && (cZoomer == null || (cZoomer != null && cZoomer.eAimingType != 3 && cZoomer.eAimingType != 2))) {
			cZoomer = GetZoomer();
			cZoomer.Reset();
			fLastZoom = cZoomer.GetZoom();


			if (Camera != null) {
				Camera.SetZoomSmooth(cZoomer.GetZoom());
			}
		}
	}

	void OnImplantZoomDeactivate() {
		// if player aiming at this moment with eye camera type,
		// return to the eye zoom

		if (Camera == null) {
			return;
		}

		if (nCurrentState == 1 && cZoomer != null && cZoomer.eAimingType == 4) {
			cZoomer.Reset();

			Camera.SetZoomSmooth(fEyeZoomingFactor);
		}
	}

	//
	// METHOD: Init view after aiming.
	//
	void RestoreViewAfterAiming() {

		if (Camera == null) {
			return;
		}

		LogD("\n");

		if (cZoomer != null && cZoomer.eAimingType == 4) {
			Camera.SetZoomSmooth(fEyeZoomingFactor);
		} else {
			Camera.SetZoom(fEyeZoomingFactor);
		}
		Camera.SetMode(nCameraGameMode);

		if (nOldCameraMode == 0) {
			nRenderMode = 0;
		} else {
			nRenderMode = 1;
		}

		cZoomer = null;
	}


	void UseBinoculars(Binoculars cNewBinoculars) {
		if (cNewBinoculars == null) {
			Tools.CrashLogError("Player.UseBinoculars dostalo null");
		}
		if (Camera != null) {
			nOldCameraMode = Camera.GetMode();
		}
		cBinoculars = cNewBinoculars;
		float fAnimTime = Anims.GetLength(BaseAnimations.A_WEA_PUTAWAY);
		if (ActiveWeapon != null && ActiveWeapon.nType != 6) {
			ChangeWeapon(GetNextWeapon((byte) 6));
		}
		// Delayed by the put-away animation length so the current weapon is away before the
		// binoculars take over the view.
		CallMethodIn("UseBinocularsDo", fAnimTime);
	}

	void UseBinocularsDo() {
		cBinoculars.UnregisterKeyRequest();
		cBinoculars.SetState("BeingUsed");
		if (bNetIsOwner) {
			cBinoculars.RegisterKeyRequest();
		}
		if (cBinoculars != null) {
			cZoomer = cBinoculars.cZoomer;
			if (Camera != null) {
				nOldCameraMode = Camera.GetMode();
				Camera.SetMode((byte) 3);
				Camera.SetZoom(cZoomer.GetZoom());
			}
		}
	}

	void RestoreViewAfterBinoculars() {

		if (Camera != null) {
			if (Camera.GetMode() == 3) {
				Camera.SetMode(nCameraGameMode);
			}
			Camera.SetZoom(fEyeZoomingFactor);
		}

		if (!bDead && PreviousActiveWeapon != null && cBinoculars != null) {
			ChangeWeapon(PreviousActiveWeapon);
		}
		// The render mode follows the camera mode after the restore. In a seat, a non-zero camera
		// mode leaves the render mode unchanged.
		if (Camera.GetMode() == 0) {
			nRenderMode = 0;
		} else if (cSeatInfo == null) {
			nRenderMode = 1;
		}

		cBinoculars = null;
		cZoomer = null;
	}

	void RestoreViewAfterLoad() {
	}


	//
	// METHOD: Initialize camera view for aiming with ZoomerAim
	//
	void InitViewForZoomerAim(ZoomerAim zoomerAim) {

		if (Camera == null) {
			return;
		}

		cZoomer = zoomerAim;

		nOldCameraMode = Camera.GetMode();

		if (cZoomer != null) {
			Camera.SetZoom(cZoomer.GetZoom());
		}
	}

	void RestoreViewAfterZoomerAim() {

		if (Camera == null) {
			return;
		}

		Camera.SetMode(nCameraGameMode);
		Camera.SetZoom(fEyeZoomingFactor);

		if (nOldCameraMode == 0) {
			nRenderMode = 0;
		} else {
			nRenderMode = 1;
		}

		cZoomer = null;
	}


	//
	// ProcessZoomKeys
	//
	void ProcessZoomKeys(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || bInMovie) {
			return;
		}

		byte bZoomType = -1;
		if (cZoomer != null) {
			if (nKeyCode == EGameControl.ZOOM_IN) {
				bZoomType = 0;
			} else if (nKeyCode == EGameControl.ZOOM_OUT) {
				bZoomType = 1;
			}

			// Camera zoom is resynced on both press and release, so it follows the zoomer as it
			// starts and stops.
			if (bZoomType != -1) {
				if (bKeyState) {
					cZoomer.StartZoomChange(bZoomType);
				} else {
					cZoomer.StopZoomChange(bZoomType);
				}

				if (Camera != null) {
					Camera.SetZoom(cZoomer.GetZoom());
				}
			}
		} else {	//Pass these two keys to the compass (if any is active and key was pressed)
			HUDCompass cHud = ((PlayerHUD) this).HUD.GetHUDCompass();
			// Only presses reach the compass map; releases are dropped.
			if (cHud != null && bKeyState) {
				if (nKeyCode == EGameControl.ZOOM_IN) {
					cHud.MapZoomIn();
				} else if (nKeyCode == EGameControl.ZOOM_OUT) {
					cHud.MapZoomOut();
				}
			}
		}
	}


	boolean AmIAiming() {
		if (

		GetKeyState(ConvertKeyToMouseButton(EGameControl.AIM)) || bAimToggle || bNetClientAiming)
			return true;
		return false;
	}

	//
	// ProcessWeaponChange
	//
	boolean ProcessWeaponChange(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || IsLeaning() || bInMovie) {
			return false;
		}

		//Only on key press of a weapon key
		if (bKeyState && cBinoculars == null && (nKeyCode == EGameControl.WEAPON_MELEE || nKeyCode == EGameControl.WEAPON_PISTOL || nKeyCode == EGameControl.WEAPON_RIFLE || nKeyCode == EGameControl.WEAPON_HEAVY || nKeyCode == EGameControl.WEAPON_GRENADE || nKeyCode == EGameControl.WEAPON_HANDS || nKeyCode == EGameControl.WEAPON_SLOT6 || nKeyCode == EGameControl.WEAPON_SLOT7 || nKeyCode == EGameControl.WEAPON_SLOT8 || nKeyCode == EGameControl.WEAPON_SLOT9 || nKeyCode == EGameControl.WEAPON_NEXT || nKeyCode == EGameControl.WEAPON_PREV)) {

			byte eWeaponSlot = -1;
			if (nKeyCode == EGameControl.WEAPON_MELEE) {
				eWeaponSlot = 0;
			} else if (nKeyCode == EGameControl.WEAPON_PISTOL) {
				eWeaponSlot = 1;
			} else if (nKeyCode == EGameControl.WEAPON_RIFLE) {
				eWeaponSlot = 2;
			} else if (nKeyCode == EGameControl.WEAPON_HEAVY) {
				eWeaponSlot = 3;
			} else if (nKeyCode == EGameControl.WEAPON_GRENADE) {
				eWeaponSlot = 4;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT6) {
				eWeaponSlot = 5;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT7) {
				eWeaponSlot = 6;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT8) {
				eWeaponSlot = 7;
			} else if (nKeyCode == EGameControl.WEAPON_SLOT9) {
				eWeaponSlot = 8;
			} else if (nKeyCode == EGameControl.WEAPON_HANDS) {
				eWeaponSlot = 9;
			}

			Weapon cReqWeapon = null;
			//search from the weapon shown in the selection menu
			Weapon cTmp = ActiveWeapon;
			if (HUDCompPlayer.s_bVisualizeWeaponSelection && ActiveWeaponTmp != null)
				ActiveWeapon = ActiveWeaponTmp;

			if (eWeaponSlot != -1) {
				cReqWeapon = GetNextWeaponFromSlot(eWeaponSlot);
			} else {
				if (nKeyCode == EGameControl.WEAPON_NEXT) {
					cReqWeapon = GetNextWeaponFromSlot((byte) -1);
				}
				if (nKeyCode == EGameControl.WEAPON_PREV) {
					cReqWeapon = GetPrevWeaponFromSlot();
				}
			}
			ActiveWeapon = cTmp;
			if (cReqWeapon != null) {

				// If we are changing weapon now - postpone this change
				if (sCurrentState.compareTo("ChangeWeaponState") == 0) {
					// Only the latest request is kept. Each new one cancels the pending call and
					// restarts the 0.1 delay.
					m_cNextWeaponToChange = cReqWeapon;
					DisableCallMethod("SetNextWeaponChange");
					CallMethodIn("SetNextWeaponChange", .1f);
					return true;
				}
				if (!HUDCompPlayer.s_bVisualizeWeaponSelection) {
					WeaponToUse = cReqWeapon;
					ActionChangeWeaponState();
				} else {
					ActiveWeaponTmp = cReqWeapon;
					GetHud().ShowWeaponSelectionMenu(ActiveWeaponTmp);
					//a slot key changes the weapon right away
					if (eWeaponSlot != -1) {
						WeaponToUse = cReqWeapon;
						ActionChangeWeaponState();
					}
				}
			}
		} else {
			return false;
		}
		// True for any weapon key press that was not blocked, even when no weapon was found for
		// it.
		return true;
	}

	public void SetNextWeaponChange() {
		DisableCallMethod("SetNextWeaponChange");
		// Keeps polling every 0.1 until the current weapon change has finished.
		if (sCurrentState.compareTo("ChangeWeaponState") == 0) {
			CallMethodIn("SetNextWeaponChange", .1f);
			return;
		}
		WeaponToUse = m_cNextWeaponToChange;
		ActionChangeWeaponState();
		if (HUDCompPlayer.s_bVisualizeWeaponSelection)
			GetHud().ShowWeaponSelectionMenu(m_cNextWeaponToChange);
	}


	boolean ProcessAimToggle(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		if (Precache.bPrecaching || ((ChromeModule) GetModule()).bInFadeState || bInMovie) {
			return false;
		}

		// Holding the plain aim key always cancels toggle mode.
		if (nKeyCode == EGameControl.AIM)
			bAimToggle = false;

		if (ActiveWeapon instanceof WeaponGrenadeLauncher)
			return false;

		if (nKeyCode == EGameControl.AIM_TOGGLE && ActiveWeapon instanceof WeaponGrenade) {
			//Grenade follows the key state
			CallOnInputKey(EGameControl.AIM_BY_TOGGLE, bKeyState ? 1 : 0, 48);
			//Send to camera also
			Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, bKeyState ? 1 : 0,
					48);
			return false;
		}

		// A press flips aiming based on the current motion state. Releases are ignored, so one
		// press holds aim until the next press.
		if (nKeyCode == EGameControl.AIM_TOGGLE && bKeyState) {
			if (motion.bAiming) {
				bAimToggle = false;
				CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
				Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
			} else {
				CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 1, 48);
				Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 1, 48);
				bAimToggle = true;
			}
			return true;
		}
		return false;
	}

	//
	// METHOD: Called to process motion key
	//
	boolean ProcessMotionKeys(int nKeyCode, boolean bKeyState, char nKeyAscii) {

		m_fLastIdleInteruptTime = GetModule().GetTime();

		if (Precache.bPrecaching || IsLeaning() || bInMovie) {
			return false;
		}
		
		// While flying without being able to turn, key input is applied to a separate stored
		// motion. The live motion stays untouched, and false is returned so the key counts as
		// unhandled.
		boolean bSuspendApplyKeys = AmIFlying() && !CanTurnOnFlying(); 
		if (bSuspendApplyKeys) {
			// backup current state
			sm_cTmpMotion.Set(motion);
			
			// if motion for move not yet allocated create it
			if (m_cMotionMoveToApply == null) {
				m_cMotionMoveToApply = new MotionState(motion);
			}
			
			// apply motion for move
			motion.SetMove(m_cMotionMoveToApply);
		}
		
		// do real work
		boolean bRet = ProcessMotionKeysDo(nKeyCode, bKeyState, nKeyAscii);
		
		if (bSuspendApplyKeys) {
			// save applied motion state
			m_cMotionMoveToApply.Set(motion);
			
			// restore the backed up motion
			motion.Set(sm_cTmpMotion);
			
			bRet = false;
		}
		return bRet;
	}

	public HUDCompPlayer GetHud() {
		return (HUDCompPlayer) ((PlayerHUD) this).HUD.aHUDComponent[1];
	}


	//
	// METHOD: Called to degenerate stamina to specific value (fDestStamina)
	//
	void DegenerateStaminaTo(float fDestStamina) {
		// Any refill in progress is cancelled before draining starts.
		DisableCallMethod(METHOD_RegenerateStamina);

		// Stamina can only be lowered here. A target above the current stamina, or above a drain
		// already pending, is ignored.
		if ((m_fStamina < fDestStamina) || (fDestStamina > m_fDestStamina))
			return;

		if (fDestStamina < 0.0f)
			fDestStamina = 0.0f;

		m_fDestStamina = fDestStamina;

		m_fLastStaminaDegenerationUpdate = GetModule().GetTime();
		CallMethodIn(METHOD_DegenerateStaminaStep, 0.03f);
	}


	//
	// METHOD: Degenerate player stamina to current stamina progress minus specified progress.
	//
	void DegenerateStaminaProgressBy(float fProgress) {
		// Uses the lower of the current and the pending level, so repeated calls stack. From 5000
		// with a pending 4000, a progress of 1000 gives a target of 3000.
		float fStaminaLevel = (m_fStamina < m_fDestStamina ? m_fStamina : m_fDestStamina);
		fStaminaLevel -= fProgress;
		DegenerateStaminaTo(fStaminaLevel);
	}

	//
	// METHOD: Called to step degenerate stamina to required level (destination level).
	//
	void DegenerateStaminaStep() {
		DisableCallMethod(METHOD_RegenerateStamina);
		DisableCallMethod(METHOD_DegenerateStaminaStep);

		if (m_fStamina <= m_fDestStamina) {
			return;
		}

		// Compute delta ..
		float fTime = GetModule().GetTime();
		// Degenerates at s_fManouverDegenerationSpeed per time unit. With steps about 0.03 apart,
		// each step removes about 0.03 * 1500 = 45, so a drop of 1000 takes about 0.67 time units.
		float fStaminaDegeneration = (fTime - m_fLastStaminaDegenerationUpdate) * s_fManouverDegenerationSpeed;
		m_fLastStaminaDegenerationUpdate = fTime;

		if ((m_fStamina - fStaminaDegeneration) < m_fDestStamina) {
			m_fStamina = m_fDestStamina;
			// Resetting the destination to max lets the next DegenerateStaminaTo pass its
			// "fDestStamina > m_fDestStamina" check. Regeneration then starts from the reached
			// level.
			m_fDestStamina = m_fMaxStamina;

			m_fLastRegenerateUpdate = fTime;
			CallMethodIn(METHOD_RegenerateStamina, 0.03f);
		} else {
			m_fStamina -= fStaminaDegeneration;
			CallMethodIn(METHOD_DegenerateStaminaStep, 0.03f);
		}
		UpdateHudStamina();
	}

	public void DegenerateStamina() {
		DisableCallMethod(METHOD_DegenerateStamina);

		// Compute delta ..
		float fCurrTime = GetModule().GetTime();
		// Sprint drain is 500 per time unit, so a full 5000 bar lasts about 10 time units.
		float fStaminaDegeneration = (fCurrTime - m_fLastDegenerateUpdate) * s_fDegenerationSpeed;
		m_fLastDegenerateUpdate = fCurrTime;

		if ((m_fStamina - fStaminaDegeneration) <= 0) {
			m_fStamina = 0;
			// The multiplier is reset before UpdateSpeed so the speed update sees normal speed.
			// UpdateSpeed is only called while the sprint flag is still set.
			fSpeedMult = 1;
			if (m_bIsSprintActive)
				UpdateSpeed();
			UpdateHudStamina();

			m_bLastSprintKeyState = false;
			m_bIsSprintActive = false;
			ComputeAccuracy();
			//recharge stamina
			m_fLastRegenerateUpdate = fCurrTime;
			DisableCallMethod(METHOD_RegenerateStamina);
			DisableCallMethod(METHOD_DegenerateStamina);
			CallMethodIn(METHOD_RegenerateStamina, 0.03f);
		} else {
			m_fStamina -= fStaminaDegeneration;
			UpdateHudStamina();
			CallMethodIn(METHOD_DegenerateStamina, 0.03f);
		}
	}

	void UpdateHudStamina() {
		HUDCompPlayer cHud = (HUDCompPlayer) ((PlayerHUD) this).HUD.aHUDComponent[1];
		cHud.SetStamina(m_fStamina);
	}

	void MeleeReady() {
		Anims.PlayLoop(BaseAnimations.A_WEA_MELEE_HOLD);
	}

	public void RegenerateStamina() {
		DisableCallMethod(METHOD_RegenerateStamina);
		float fCurrTime = GetModule().GetTime();
		// A zero timestamp marks the first call. Taking the current time avoids a delta measured
		// from time 0, which would refill the bar at once.
		if (m_fLastRegenerateUpdate == 0) {
			m_fLastRegenerateUpdate = fCurrTime;
		}

		// Compute delta ..
		float fStaminaRegeneration = (fCurrTime - m_fLastRegenerateUpdate) * m_fRecoilSpeed;
		m_fLastRegenerateUpdate = fCurrTime;

		if ((m_fStamina + fStaminaRegeneration) >= m_fMaxStamina) {
			m_fStamina = m_fMaxStamina;
			UpdateHudStamina();
			return;
		}

		m_fStamina += fStaminaRegeneration;

		UpdateHudStamina();
		// Rescheduling stops once max is reached, which ends the regeneration chain.
		CallMethodIn(METHOD_RegenerateStamina, 0.01f);
	}


	boolean ProcessMotionKeysDo(int nKeyCode, boolean bKeyState, char nKeyAscii) {
		if (Precache.bPrecaching || IsLeaning()) {
			return false;
		}

		boolean result = false;

		if (sCurrentState.compareTo("AimState") != 0) {
			// Sprint starts only outside aiming and at motion speeds 4 or 5. Both FORWARD and
			// SPRINT must be held, and releasing either one stops it.
			if (motion.iSpeed == 4 || motion.iSpeed == 5) {
				float fTime = GetTime();
				if (nKeyCode == EGameControl.FORWARD) {
					if (bKeyState && GetKeyState(EGameControl.SPRINT)) {
						SprintingStart();
					}
					else {
						SprintingStop();
					}
					// Records both presses and releases of FORWARD.
					m_afLastPressTimes[0] = fTime;
				}
				else if (nKeyCode == EGameControl.SPRINT) {
					if (GetKeyState(EGameControl.FORWARD) && bKeyState) {
						SprintingStart();
					}
					else {
						SprintingStop();
					}
				}
			}
		}
		return result;
	}
}
