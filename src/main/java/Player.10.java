public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage
{
	Player thisPlayer = this;

	byte nFiring = 0;		// Firing mode
	boolean m_bExecutingTrigger = false;

	float lastTime = 0.0f;

	float timeCoefficientZero = 0.01f;
	float timeCoefficient = timeCoefficientZero;
	float breathTime = 0.0f;

	BaseAnimations HandsAnims = null;
	BaseAnimations Anims = null;

	CameraPlayer Camera = null;
	byte nOldCameraMode = 0;

	byte nRenderMode = 0;

	boolean bCrawling = false;

	byte nFiringState = 0;

	boolean bUnableToAct = false;
	Binoculars cBinoculars = null;

	protected Weapon WeaponToUse;

	int METHOD_StartAiming = 0;
	int METHOD_WeaponReloaded = 0;
	int METHOD_WeaponLeft = 0;
	int METHOD_WeaponGot = 0;

	boolean bMouseUnacquired;
	boolean bAimToggle;
	boolean m_bStopOnAimingAndCrawling;

	GameObject[] aLadders;

	public class AimState extends PawnAnimated.PlayerState
	{
		public AimState()
		{
			super();
		}

		boolean bReady = false;
		byte nFired = 0;
		int nFrame = 0;

		public void OnEnter()
		{
			nCurrentState = 1;
			super.OnEnter();

			// Coming back from a reload: if this owner has let go of aim meanwhile, aiming is
			// dropped and entry ends here. Otherwise bAiming is set again, since ReloadState
			// cleared it through ActionAimingStop.
			if(sLastOtherState.compareTo("ReloadState") == 0)
			{
				if(bNetIsOwner && !AmIAiming())
				{
					ActionAimingStop();

					return;
				}

				motion.bAiming = true;
			}

			// Cancel any pending StartAiming first so that re-entering the state leaves only one
			// call scheduled.
			DisableCallMethod(METHOD_StartAiming);

			// Start aiming once the hands have morphed into the new animation
			CallMethodIn(METHOD_StartAiming, Anims.fAnimMorphTime);

			// At speed 2 or below, StopMove is bracketed by Push and Pop around UpdateMotion, so
			// the stopped movement is applied only for that update.
			if(m_bStopOnAimingAndCrawling && motion.iSpeed <= 2)
			{
				motion.Push();
				{
					motion.StopMove();

					UpdateMotion();
				}
				motion.Pop();
			}
			else
			 	UpdateMotion();
		}

		void StartAiming()
		{
			DisableCallMethod(METHOD_StartAiming);

			timeCoefficient = timeCoefficientZero;
			breathTime = 0.0f;
			lastTime = Game.GetTimeNow();

			InitViewForAiming();

			Aimed();
		}

		/**
		 * A fire press that came before aiming finished was buffered in nFired. It is replayed
		 * here once the view is ready.
		 */
		void Aimed()
		{
			bReady = true;

			if(nFired != 0)
			{
				nFiring = nFired;

				UpdateState();
			}
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			ProcessZoomKeys(nKeyCode, bKeyState, nKeyAscii);

			// Motion keys
			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				if(motion.iSpeed >= 2)
					UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				if(!bUnableToAct)
				{
					if(m_bStopOnAimingAndCrawling && bCrawling)
					{
						motion.Push();
						{
							motion.StopMove();

							UpdateMotion();
						}
						motion.Pop();
					}
					else
						UpdateMotion();
				}

				return;
			}

			if(((ChromeModule)GetModule()).bInFadeState)
				return;

			if(ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(bKeyState && nKeyCode == EGameControl.SETFIREMODE)
			{
				SwitchMode();

				return;
			}
			else if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
			{
				if(!bKeyState)
				{
					ActionAimingStop();

					HandsAnims.SetupAnims(motion, ActiveWeapon);
					HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

					return;
				}
			}

			if(nKeyCode == EGameControl.FIRE)
			{
				// Bit 1 goes to nFiring once aimed, otherwise into the nFired buffer. A release
				// clears both.
				if(bKeyState && CanFire())
				{
					if(bReady)
						nFiring |= 1;
					else
						nFired |= 1;
				}
				else
				{
					nFired = 0;
					nFiring = 0;

					if(GetHud().m_bIsWeapSelMenuVisible)
						GetHud().SelectWeapon();
				}
			}
			else if(nKeyCode == EGameControl.JUMP)
			{
				if(bKeyState)
					if(CanProcessJumpKey())
					{
						motion.nJumping = 1;
						UpdateMotion();
						UpdateState();
					}
			}
			else if(nKeyCode == EGameControl.RELOAD)
			{
				if(bKeyState)
				{
					if(ActiveWeapon != null && ActiveWeapon.nAmmo != ActiveWeapon.nCapacity)
					{
						ActionReloadingStart();

						UpdateState();
					}
				}
			}
			else if(nKeyCode == EGameControl.ACTION)
			{
				// Action while aiming first sends an aim-toggle release to the player and the
				// camera, then sends Action again so it is handled after aiming has been dropped.
				if(motion.bAiming)
				{
					CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);
					Camera.CallOnInputKey(EGameControl.AIM_BY_TOGGLE, 0, 48);

					bAimToggle = false;

					CallOnInputKey(EGameControl.ACTION, 1, 48);
				}
			}
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		public void OnFrame()
		{
			SuperOnFrame();
			ProcessOnFrame();
		}

		/**
		 * Triggers are checked only on every third post-update.
		 */
		void OnPostUpdate()
		{
			nFrame++;
			if((nFrame % 3) == 0)
				CheckTriggers();
		}

		public void SGUpdate()
		{
			super.SGUpdate();
		}
	}

	/**
	 * The camera mode is saved before aiming is cleared.
	 */
	void StopAiming()
	{
		DisableCallMethod(METHOD_StartAiming);

		if(Camera != null)
			nOldCameraMode = Camera.GetMode();

		motion.bAiming = false;

		if(((PlayerHUD)this).HUD != null)
			((PlayerHUD)this).HUD.Deactivate(22);

		UpdateState();
		
		// Motion is not updated while in CarDriveState.
		if(!sCurrentState.equals("CarDriveState"))
			UpdateMotion();
	}

	void ClearReloadingFlag()
	{
		motion.bReloading = false;
	}

	public class ReloadState extends PawnAnimated.PlayerState
	{
		public ReloadState() { super(); }

		int nFrame = 0;
		int nSound = 0;

		public void _OnEnter()
		{
			if(IsAmmoAvailable())
			{
				HandsAnims.SetupAnims(motion, ActiveWeapon);
				HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

				ChromeModule cModule = (ChromeModule)GetModule();

				float fAnimTime = 0.0f;

				nSound = cModule.PlayWave(ActiveWeapon.sSoundReload + ".wav");

				// Single-round reload: the completion time is half of animation plus morph. For
				// example, (1.2 + 0.2) * 0.5 = 0.7 s. The sound is cut at 0.75 s only when more
				// than one round is missing and more than one is in reserve, because
				// WeaponReloaded loops back into this state.
				if(ActiveWeapon.bSingleBulletReload)
				{
					if(
						(ActiveWeapon.nCapacity - ActiveWeapon.nAmmo) > 1
					)
					if(
						((PlayerHUD)thisPlayer).GetTotalAmmoCount(ActiveWeapon) > 1
					)
						CallMethodIn("StopReloadSound", 0.75f);

					Anims.Play(Anims.A_WEA_RELOAD);
					fAnimTime = Anims.GetLength(Anims.A_WEA_RELOAD) + Anims.fAnimMorphTime;
					fAnimTime *= 0.5f;
				}
				else
				{
					Anims.Play(Anims.A_WEA_RELOAD);
					fAnimTime = Anims.GetLength(Anims.A_WEA_RELOAD) + Anims.fAnimMorphTime;
				}

				// Leaving aim for a reload marks sLastOtherState as "ReloadState".
				// AimState.OnEnter checks for that name to resume aiming.
				if(sLastOtherState.equals("AimState"))
				{
					ActionAimingStop();

					RestoreViewAfterAiming();

					sLastOtherState = "ReloadState";
				}

				CallMethodIn(METHOD_WeaponReloaded, fAnimTime);
			}
			else
			{
				HandsAnims.SetupAnims(motion, ActiveWeapon);
				HandsAnims.Reset(((ChromeModuleSingle)GetModule()).GetMainPlayer());

				boolean bDispText = true;
				
				// For a grenade, the no-ammo text appears only when no grenades are left.
				if(ActiveWeapon instanceof WeaponGrenade)
				{
					if(ActiveWeapon instanceof WeaponGrenade && CountGranades() < 1)
						bDispText = true;
					else
						bDispText = false;
				}

				if(bDispText)
				{
					Log("[ReloadState.OnEnter] No ammo available!\n");
					TextMessage(Text.Get("&NO_AMMO_AVAILABLE&"));
					
				}

				ChromeModule cModule = (ChromeModule)GetModule();
				cModule.PlayWave(ActiveWeapon.sSoundEmpty + ".wav");

				motion.bReloading = false;

				if(sLastOtherState.equals("AimState"))
				{
					SetState("FreehandState");

					ActionAimingStop();

					RestoreViewAfterAiming();

					bAimToggle = false;
				}
				else
				{
					SetLastOtherState();
  				}

				GetHud().CalcWeaponTable();
			}
		}

		public void OnEnter()
		{
			nCurrentState = 4;
			super.OnEnter();

			_OnEnter();
		}

		/**
		 * SGUpdate runs the entry steps again, so the reload animation and the scheduled
		 * WeaponReloaded are set up once more.
		 */
		public void SGUpdate()
		{
			super.SGUpdate();

			nCurrentState = 4;
			_OnEnter();
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			// Ignore empty key events
			if(nKeyCode == 0)
				return;

			// Melee aborts the reload and goes to FreehandState before attacking.
			if(nKeyCode == EGameControl.MELEE_ATTACK)
			{
				SetState("FreehandState");
				StartMeleeAttack();
				return;
			}

			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
		 		if(!bUnableToAct)
		 			UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
		 		if(!bUnableToAct)
		 			UpdateMotion();

				return;
			}

			if(nKeyCode == EGameControl.AIM_TOGGLE)
			{
				if(ActiveWeapon instanceof WeaponGrenadeLauncher)
				{
					return;
				}

				ActionAimingStart();

				UpdateState();

				motion.bAiming = false;
			}
			
			if(bUnableToAct)
				return;

			if(IsLeaning())
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;

			if(bKeyState && cBinoculars == null)
			{
				if(nKeyCode == EGameControl.JUMP)
				{
					if(bKeyState)
						if(CanProcessJumpKey())
						{
							motion.nJumping = 1;

							UpdateMotion();
						}
				}
			}
		}

		public void StopReloadSound()
		{
			ChromeModule cModule = (ChromeModule)GetModule();

		    if(nSound != 0)
		    	cModule.StopWave(nSound);
		}
		
		/**
		 * Completion adds the ammo. Cancelling the scheduled call, as BreakWeaponReload does,
		 * leaves the weapon unloaded.
		 */
		void WeaponReloaded()
		{
			DisableCallMethod(METHOD_WeaponReloaded);

			motion.bReloading = false;

			WeaponReload();
			WeaponUsed();

			SetLastOtherState();
			
			// If fire is still held and fire-mode bit 2 is set, firing resumes right after the
			// reload, in secondary mode when nFiring was 2.
			if(
				GetKeyState(EGameControl.FIRE)
				&& (ActiveWeapon.m_nFireMode & 2) == 2
				&& !m_bExecutingTrigger
			)
			{
				boolean bSecondary = ActiveWeapon.CanSecondaryFire() && nFiring == 2;
				ActiveWeapon.StartFire((byte)2, bSecondary);
				nFiringState = nFiring = (byte)(bSecondary ? 2 : 1);
			}

 			UpdateMotion();

			// Single-round weapons reload again, one round per pass, until full, out of reserve,
			// or fire is held.
			if(
				ActiveWeapon.bSingleBulletReload
				&& (ActiveWeapon.nCapacity - ActiveWeapon.nAmmo) > 0
				&& ((PlayerHUD)thisPlayer).GetTotalAmmoCount(ActiveWeapon) > 0
				&& !GetKeyState(EGameControl.FIRE)
			)
			{
				SetState("ReloadState");
			}
		}

		void OnPostUpdate()
		{
			nFrame++;
			if((nFrame % 3) == 0)
				CheckTriggers();
		}
	}

	/**
	 * Does nothing outside ReloadState.
	 */
	void BreakWeaponReload()
	{
		if(!sCurrentState.equals("ReloadState"))
			return;

 		DisableCallMethod(METHOD_WeaponReloaded);

		motion.bReloading = false;

       ((PlayerState)CurrentState).SetLastOtherState();
		
		UpdateMotion();
	}

	/**
	 * Skips the put-away wait and finishes the change at once. Does nothing outside
	 * ChangeWeaponState.
	 */
	void ForceWeaponGot()
	{
		if(!sCurrentState.equals("ChangeWeaponState"))
			return;

		DisableCallMethod(METHOD_WeaponLeft);

		UseWeapon(WeaponToUse);

		Anims.SetupAnims(motion, ActiveWeapon);

		((ChangeWeaponState)CurrentState).WeaponGot();
	}

	public class ChangeWeaponState extends PawnAnimated.PlayerState
	{
		public ChangeWeaponState() { super(); }

		public void OnEnter()
		{
            // Aiming is dropped and the current state name is rewritten before super.OnEnter runs.
            if(sCurrentState.compareTo("AimState") == 0)
			{
				ActionAimingStop();

                sCurrentState = "FreehandState";
			}
            LogD(ActiveWeapon + " " + PreviousActiveWeapon + " \n");
			
			nCurrentState = 5;
			super.OnEnter();

			if(nFiringState != 0)
			{
				nFiringState = 0;

				if(ActiveWeapon instanceof WeaponGrenade)
					ActiveWeapon.InGameMovieStart();
				else if(ActiveWeapon != null)
					ActiveWeapon.StopFire();
			}

			// Changing to the weapon already in hand is logged and the state returns at once.
			if(ActiveWeapon != WeaponToUse)
				WeaponChange();
			else
			{
				CrashLog("ERROR: ChangeWeaponState WeaponToUse == ActiveWeapon " + ActiveWeapon + ", skipped\n");

				SetLastOtherState();
			}
		}

  		public void SGUpdate()
		{
		}

		Weapon m_cTargetWeapon = null;

		void WeaponChange()
		{
			if(ActiveWeapon != null)
			{
				Anims.Play(Anims.A_WEA_PUTAWAY);

				// The target is kept from the first request and is cleared only in WeaponGot.
				if(m_cTargetWeapon == null)
					m_cTargetWeapon = WeaponToUse;

				CallMethodIn(METHOD_WeaponLeft, GetHandsAnimLength(Anims.A_WEA_PUTAWAY));
			}
			else
				WeaponLeft();
		}

		void WeaponLeft()
		{
			UseWeapon(WeaponToUse);

			// Morphing is switched off for the draw while nRenderMode is non-zero. WeaponGot
			// restores the morph time.
			if(nRenderMode != 0)
		  		Anims.cMesh.SetAnimMorphTime(0.0f);

			Anims.SetupAnims(motion, ActiveWeapon);

			DisableCallMethod(METHOD_WeaponGot);

			if(ActiveWeapon != null)
			{
				Anims.Play(Anims.A_WEA_GET);

				if(m_cTargetWeapon == null)
					m_cTargetWeapon = WeaponToUse;

				CallMethodIn(METHOD_WeaponGot, GetHandsAnimLength(Anims.A_WEA_GET));
			}
			else
				WeaponGot();
		}

		void WeaponGot()
		{
		    m_cTargetWeapon = null;
			DisableCallMethod(METHOD_WeaponGot);

			Anims.cMesh.SetAnimMorphTime(Anims.fAnimMorphTime);

			UpdateMotion();

			SetLastOtherState();
			
			// Fire and aim keys still held are re-sent to the state just restored, unless the
			// mouse is unacquired.
			if(GetKeyState(EGameControl.FIRE) && !bMouseUnacquired)
				CallOnInputKey(EGameControl.FIRE, 1, 48);

			if(GetKeyState(EGameControl.AIM) && !bMouseUnacquired)
				CallOnInputKey(EGameControl.AIM, 1, 48);

			if(ActiveWeapon != null)
				ActiveWeapon.OnPlayerGotInHands();
		}

		/**
		 * Hands animations, when present, are set up for the current weapon before their length is
		 * read.
		 */
		float GetHandsAnimLength(int nAnim)
		{
			BaseAnimations cAnimsToGetAnimLength = (HandsAnims != null) ? HandsAnims : Anims;

			if(cAnimsToGetAnimLength != Anims)
			{
				cAnimsToGetAnimLength.SetupAnims(motion, ActiveWeapon);
			}

			return cAnimsToGetAnimLength.GetLength(nAnim);
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			ProcessMouseButtons(nButton, nState);
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				UpdateMotion();

				return;
			}
			else if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
			{
				UpdateMotion();

				return;
			}

			if(IsLeaning())
				return;

			if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
				return;
		}
	}

	/**
	 * True when terrain or an object lies within 50 units below. Ladders are flagged 8 only while
	 * the object trace runs, then cleared. An empty aLadders skips both loops.
	 */
	boolean LadderClimbDown()
	{
		Vector vStart = GetPosition();
		Vector vEnd = new Vector(0.0f, -50.0f, 0.0f);
		vEnd.Add(vStart);

		if(TraceTerrain(vStart, vEnd) != null)
			return true;

		// Flag the ladders while tracing for objects below the player
		int i;
		for(i = 0; i < aLadders.length; i++)
			((Ladder)aLadders[i]).SetFlag(8);

		boolean bReturned = TraceObjectsExclude(vStart, vEnd, this) != null;

		for(i = 0; i < aLadders.length; i++)
			((Ladder)aLadders[i]).ClearFlag(8);

		return bReturned;
	}

	static float _CHECK_FOR_LADDER_LOGAN_UP = 30.0f;
	static float _CHECK_FOR_LADDER_TERRAIN_DELTA = 5.0f;
	float fLadderThreshold;
	float fLadderThresholdFirst;
	float fLadderYThreshold;
	float fLadderCollisionDist;

	static final int _CHECK_FOR_LADDER_TRUE = 1;
	static final int _CHECK_FOR_LADDER_FALSE = 0;
	static final int _CHECK_FOR_LADDER_LEAVING = 2;
	static final String[] _CFL = {"_CHECK_FOR_LADDER_FALSE", "_CHECK_FOR_LADDER_TRUE", "_CHECK_FOR_LADDER_LEAVING"};

	LaserPointer a;
	LaserPointer b;
	LaserPointer c;

	float fLadderHeight;
	float fLadderDownPart;
	float fSubOnEdge;

	Vector GetAimDirLadderClimb()
	{
		return GetAimDir();
	}

	/**
	 * The returned names follow the same order as _CFL.
	 */
	String CheckForLadderString(boolean bEntering)
	{
		switch(CheckForLadder(bEntering, true))
		{
			case 0:
				return "_CHECK_FOR_LADDER_FALSE";
			case 1:
				return "_CHECK_FOR_LADDER_TRUE";
			case 2:
				return "_CHECK_FOR_LADDER_LEAVING";
			default:
				return "";
		}
	}

	int CheckForLadder(boolean bEntering)
	{
		return CheckForLadder(bEntering, false);
	}
}
