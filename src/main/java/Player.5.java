/**
 * Routes player input (keys, mouse buttons, mouse axes) into stance, firing, aiming and movement
 * state.
 */
public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage
{


	boolean m_bUseWalkDestSpeed = true;

	/**
	 * Last press time per double-tap key: index 1 is BACKWARD, 2 is STRAFE_LEFT, 3 is
	 * STRAFE_RIGHT.
	 */
	float m_afLastPressTimes[] = { 0, 0, 0, 0 };

	// max time between two presses of a key to count as a double tap
	static float s_fTimeDiffToMoveExt = 0.2f;

	/**
	 * Bit flags: 1 is set by fire and grenade presses, 2 by secondary fire, which is only set
	 * while nothing else fires.
	 */
	byte nFiring = 0;

	boolean m_bExecutingTrigger = false;

	/**
	 * Cosine of the widest turn allowed away from vOldForward while bLimitMoves is set; 0.5 is 60
	 * degrees.
	 */
	float fCosMaxHRotation = 0.5f;

	CameraPlayer Camera = null;

	Vector vOldForward = new Vector();

	boolean bWalking = false;
	boolean bDucking = false;
	boolean bCrawling = false;
	boolean bSwimming = false;

	boolean bDuckingToggle = false;
	boolean bCrawlingToggle = false;

    /**
     * Cap on rotation accumulated per axis during a slomo jump; PI/5 is about 0.628 rad (36
     * degrees).
     */
    private float m_fSlomoMouseAxisDeltaMax = (float) (Math.PI / 5.0f);
    private float m_fSlomoMouseAxisYDelta = 0;
    private float m_fSlomoMouseAxisXDelta = 0;

	int m_nCurrExtMove = (int) 0;


	byte nFiringState = 0;

	boolean bUnableToAct = false;


	boolean bLimitMoves = false;
	boolean bCheckForLadder = false;
	boolean bCheckForLadderExit = false;

	Binoculars cBinoculars = null;

	protected Weapon WeaponToUse;

	Zoomer cZoomer = null;

	static float PIhalf = (float)(0.5f*Math.PI);

	int METHOD_StopFire = 0;

	private boolean single_shot;

	boolean bMouseUnacquired;

	MotionState m_cMotionMoveToApply;


	/**
	 * Static scratch copy, shared by all instances; it holds data only within one CheckMotionKeys
	 * call.
	 */
	static MotionState sm_cTmpMotion = new MotionState();

	float fLastDeltaX;
	float fLastDeltaY;
	float fDeltaAccelX;
	float fDeltaThresholdX;
	float fDeltaAccelY;
	float fDeltaThresholdY;

	long m_lLastRealTime;
	float m_fRenderTimeDelta;
	float m_fAVIScaleMouse;
	
	boolean bBodyDeformAimAtH;

	boolean bInMovie;


		/**
		 * Mouse buttons and keys share codes here, so every value, 61440 to 61442 included, comes
		 * back unchanged.
		 */
		static int ConvertMouseButtonToKey(int nMouseButton)
		{
			if (nMouseButton == 61440)
				return 61440;
			else
			if (nMouseButton == 61441)
				return 61441;
			else
			if (nMouseButton == 61442)
				return 61442;

			return nMouseButton;
		};


        static int ConvertKeyToMouseButton(int nKey)
        {
            if (nKey == 61440)
                return 61440;
            else
            if (nKey == 61441)
                return 61441;
            else
            if (nKey == 61442)
                return 61442;

            return nKey;
        };


	void ProcessMouseButtons(int nButton, int nState)
	{
		// While the mouse is unacquired, button 61440 is dropped; other buttons still pass
		// through.
		if(bMouseUnacquired && nButton == 61440)
		{
		    return;
		}

		CallOnInputKey(ConvertMouseButtonToKey(nButton), nState, '0');
		
	}

	/**
	 * Checked in priority order, so swimming wins over crawling, crawling over ducking. Walking
	 * and running both give 4. The values match motion.iSpeed, where 1 and 2 block melee attacks.
	 */
	byte GetSpeedFromKeyState()
	{
		// Check what is player speed state
		if (bSwimming)
		{
			return 1;
		}
		else
		if (bCrawling)
		{
			return 2;
		}
		else
		if (bDucking)
		{
			return 3;
		}
		else
		if (bWalking)
		{
			return 4;
		}
		else // Running
		return 4;
	}
	

	void FakePressKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Zoom keys are seen on every call, before the other handlers.
		ProcessZoomKeys(nKeyCode, bKeyState, nKeyAscii);
		
		// Motion and state keys are still consumed while bUnableToAct; only the motion update is
		// skipped. Every handler after the check below is blocked.
		if(ProcessMotionKeys(nKeyCode, bKeyState, nKeyAscii))
		{
			if(!bUnableToAct)
			{
				UpdateMotion();
		  }            
		  return;
		}
		else
		if(ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii))
		{
			if(!bUnableToAct)
			{
				UpdateMotion();
			}            
			return;
	  }
	
	  if(bUnableToAct)
		{
		  return;
		}

		if(ProcessAimToggle(nKeyCode, bKeyState, nKeyAscii))
		{
		  return;
		}

		if(ProcessWeaponChange(nKeyCode, bKeyState, nKeyAscii))
		{
		  return;
		}


		// Check set fire mode
		if(bKeyState && nKeyCode == EGameControl.SETFIREMODE)
		{
	    	SwitchMode();
	    	return;
		}


		// Releases, and also presses made while binoculars, a fade or a movie are active, take
		// this stop path. So a FIRE press with binoculars open acts like a release.
		if(!bKeyState || cBinoculars != null || ((ChromeModule) GetModule()).bInFadeState || bInMovie)
		{
		  // With a knife or machete in firing state 2, any key goes to the branch that clears
		  // nFiring.
		  if(nKeyCode != EGameControl.FIRE && (!(ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete)
					|| nFiringState != 2))
		  { // Check stop fire
		    if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
		    { // Aim by toggle is no longer aimining
		      if(nFiringState == 2)
		      {
						nFiring = 0;
		      }
		      else
		      { // Try to stop
						ActionAimingStop();
						UpdateState();
		      }
		    }
		    else
		    if (nKeyCode == EGameControl.MELEE_ATTACK && motion.iSpeed != 2 && motion.iSpeed != 1)
		    { // Finish melee attack
		      MakeMeleeAttack();
		    }
		  }
		  else
		  {
		    if(nFiringState == 1)
		    {
		      nFiring = 0;
		    }
		    else if(ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete)
		    {
					if(nFiringState == 2)
					{
						nFiring = 0;
					}
		    }
		    UpdateMotion();
		  }
		  return;
		}
	
		if(nKeyCode == EGameControl.THROW_GRENADE)
		{
		  if(CanFire())
		  {
		    if(ActiveWeapon != null && ActiveWeapon.nType == 5)
		    {
		      nFiring |= 1;
		      // The active type 5 weapon fires once, and StopFire is queued with no delay.
		      CallMethodIn(METHOD_StopFire, 0.0f);
		    }
		    else
		    { // Switch to a weapon from the grenade slot and throw it
		      Weapon cReqWeapon = GetNextWeaponFromSlot((byte)6);
		      if(cReqWeapon != null)
		      {
		        WeaponToUse = cReqWeapon;
		        ActionChangeWeaponState();
		        nFiring |= 1;
		        // After switching to the slot 6 weapon, StopFire is queued with a 1.0 delay rather
		        // than at once, and the shot is marked single.
		        CallMethodIn(METHOD_StopFire, 1.0f);
		        single_shot = true;
		      }
		    }
		  }
		  else
		  {
		    if (GetHud().m_bIsWeapSelMenuVisible)
		    {
		      GetHud().SelectWeapon();
		    }
		  }
		}
		else
		// Check fire with left button
		if(nKeyCode == EGameControl.FIRE)
		{
		  if(CanFire())
		  {
		    nFiring |= 1;
		  }
			else
			{
				if (GetHud().m_bIsWeapSelMenuVisible)
				{
					GetHud().SelectWeapon();
				}
			}
		}
		else
		if (nKeyCode == EGameControl.MELEE_ATTACK)
		{ // Begin melee attack
			if(motion.iSpeed != 2 && motion.iSpeed != 1)
			{
			  StartMeleeAttack();
			}
		}
		else
		// Check fire with right button
		if(nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE)
		{
			if (ActiveWeapon != null && ActiveWeapon.CanSecondaryFire())
		  { // Option to begin fire
		    if(CanFire())
		    {
	        if(nFiring == 0)
	        {
	      	  nFiring |= 2;
	        }
		    }
		  }
		  else if(CanAim())
		  { // Begin to aim
		    ActionAimingStart();
		    UpdateState();
		  }
		}
		else if (EGameControl.JUMP == nKeyCode)
		{
		    // A jump press always cancels ducking and crawling, even when the jump itself is
		    // refused.
		    bCrawling = bDucking = false;
		    bCrawlingToggle = false;

		    if (CanProcessJumpKey())
		    {
			    motion.nJumping = 1;
			    UpdateMotion();
		    }
		}
		else if (nFiringState == 0)
		{
		    if (nKeyCode == EGameControl.ACTION)
		    {
		      // Set before the deferred ExecuteTrigger call, so the execution state already holds
		      // in between.
		      m_bExecutingTrigger = true; // From now on player is in the execution state
		      CallMethodIn("ExecuteTrigger", 0.0f);
		    }
		    else
		    if (nKeyCode == EGameControl.RELOAD)
		    {
		        if (ActiveWeapon != null && ActiveWeapon.nAmmo != ActiveWeapon.nCapacity)
		        {
				    ActionReloadingStart();
					UpdateState();
		        }
		    }
		  }
	}


	public void CrawlTogleRelease()
	{
		// Queued 0.2 after a crawl toggle press. The release path skips the toggle and only
		// refreshes the nearby AI sight ranges.
		FakePressKey(EGameControl.CRAWL_TOGGLE, false, '\35');
	}

	public void DuckTogleRelease()
	{
		FakePressKey(EGameControl.DUCK_TOGGLE, false, '\35');
	}

	// Handles lean, double-tap and stance keys
	boolean ProcessStateKeys(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Returning false lets FakePressKey go on to its other handlers.
		if (Precache.bPrecaching || bInMovie)
		{
		  return false;
		}

		float fTime = GetTime();

		// check for lean left
		if(nKeyCode == EGameControl.LEAN_LEFT)
		{
		  if (bKeyState)
		  {
		    StartExMove(1);
		  }
		  else
		  {
		    StopExMove(1);
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.LEAN_RIGHT)
		{
		  if (bKeyState)
		  {
		    StartExMove(2);
		  }
		  else
		  {
		    StopExMove(2);
		  }
		  return true;
		}
		else
		// check if you made STRAFE_LEFT doubletap event
		if(nKeyCode == EGameControl.STRAFE_LEFT)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if((fTime - m_afLastPressTimes[2]) < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(6);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[2] = fTime;
		  }
		}
		else
		// check if you made STRAFE_RIGHT doubletap event
		if(nKeyCode == EGameControl.STRAFE_RIGHT)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if(fTime - m_afLastPressTimes[3] < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(7);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[3] = fTime;
		  }
		}
		else
		// check if you made BACKWARD doubletap event
		if(nKeyCode == EGameControl.BACKWARD)
		{
		  if (bKeyState)
		  {
		    // check if it was double tap event
		    if(fTime - m_afLastPressTimes[1] < s_fTimeDiffToMoveExt)
		    {
		      StartExMove(5);
		      return true;
		    }
		    // in other case update time
		    m_afLastPressTimes[1] = fTime;
		  }
		}
		else
		// can we do anything with that key
		if(IsLeaning())
		{
		    // can not
		    return false;
		}
		else
		if(nKeyCode == EGameControl.WALK_TOGGLE)
		{
		  if (bKeyState)
		  {
		    bWalking = !bWalking;
				
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.DUCK_TOGGLE)
		{
		  if (bKeyState)
		  {
		    // check if we can do anything with duck toggle
		    if(!bDucking && !CanChangeCameraHeightTo((byte)3))
		    {
		      TextMessage(Text.Get("&CANT_DUCK&"));
		      return true;
		    }
		    bDucking = !bDucking;
		    bDuckingToggle = bDucking;
		    if(bDucking)
		    {
		      bCrawling = false;
		      bCrawlingToggle = false;
		    }
			  CallMethodIn("DuckTogleRelease", 0.2f);
		  }
		  // Runs on press and release alike, even when the stance did not change. Each NewAIHuman
		  // within 100000 units gets its current fSightRange passed back in.
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }

		  return true;
		}
		else
		if(nKeyCode == EGameControl.CRAWL_TOGGLE)
		{
		  if (bKeyState)
		  {
		    // check if we can do anything with crawl toggle
		    if(!bCrawling && !CanChangeCameraHeightTo((byte)2))
		    {
		      TextMessage(Text.Get("&CANT_CRAWL&"));
		      return true;
		    }
		    bCrawling = !bCrawling;
		    bCrawlingToggle = bCrawling;
		    if(bCrawling)
		    {
		      bDucking = false;
		      bDuckingToggle = false;
		    }
			  CallMethodIn("CrawlTogleRelease", 0.2f);
		  }
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }

		  return true;
		}
		else
		if(nKeyCode == EGameControl.WALK)
		{
		  if (bKeyState)
		  {
		    bWalking = true;
		  }
		  else
		  {
		    bWalking = false;
		  }
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }
		  return true;
		}
		else
		if(nKeyCode == EGameControl.DUCK)
		{
		    if (bKeyState)
		    {
		        // check if we can duck
		        if(!CanChangeCameraHeightTo((byte)3))
		        {
		          TextMessage(Text.Get("&CANT_DUCK&"));
		          return true;
		        }
		        bDucking = true;
		        // A held duck clears the toggle, so releasing the key ends the duck.
		        bDuckingToggle = false;
		        bCrawling = false;
		      }
		      else
		      {
		        bDucking = false;
		      }
		      ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		      for(int i = 0; i < cTab.length; i++)
		      {
		        if( cTab[i] instanceof NewAIHuman )
		        {
		          ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		        }
		      }

		      return true;

		}
		else
		if(nKeyCode == EGameControl.CRAWL)
		{
			if (bKeyState)
			{
					// check if we can crawl
					if(!CanChangeCameraHeightTo((byte)2))
					{
					  TextMessage(Text.Get("&CANT_CRAWL&"));
					  return true;
					}
		    	bCrawling = true;
		    	bDucking = false;
		    	bCrawlingToggle = false;
			}
			else
			{
			    bCrawling = false;
			}
		  ControlObject[] cTab = GetModule().GetObjectsInRadiusFromClass(GetPosition(), 100000.0f, NewAIHuman.nActorClassID);
		  for(int i = 0; i < cTab.length; i++)
		  {
		    if( cTab[i] instanceof NewAIHuman )
		    {
		      ((NewAIHuman)cTab[i]).ChangeSightRange(((NewAIHuman)cTab[i]).fSightRange);
		    }
		  }
		  return true;
		}

		return false;
	}


	private boolean CanChangeCameraHeightTo(byte nSpeed)
	{
		// Water level minus the player's Y, plus a 10 margin. With water at 50 and Y at 0 this
		// gives 60, so the stance is allowed only if its eye height is above 60. The index is the
		// speed value: 3 for duck, 2 for crawl.
		float fWater = GetModule().GetWaterLevel()-GetPosition().fY+10.0f;
		if (fWater < CameraPlayer.fFPPHeightDef[nSpeed])
		{
		  return true;
		}

		return false;
	}

	boolean CanMixWithCamera()
	{
		if(m_nCurrExtMove == 0)
			return true;
		else
			return false;
	}

	boolean CanPressLeftCtrl()
	{
		// Throws ClassCastException unless this object is a PlayerHUD.
		if (((PlayerHUD)this).HUD.GetActiveHudMenu() != 10)
			return true;
		else
		return false;
	}


	public void UpdateAVIMouseTimer()
	{
		long lNow = System.currentTimeMillis();

		// The first call yields a delta of 0. After that, 16 ms between calls gives 0.016.
		if (m_lLastRealTime == 0)
			m_lLastRealTime = lNow;

		m_fRenderTimeDelta = (float)(lNow - m_lLastRealTime) / 1000.0f;
		m_lLastRealTime = lNow;
	}



	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		if(Game.cSingleton.IsScreenShotMode())
		{
		  return;
		}

		if (cSeatInfo != null)
		{
			return;
		}

		// no looking around while rolling
		if (IsRolling())
		{
			return;
		}

		// we will delay rot if zoom is on
		float fZoomerModifier = 1.0f;
		if(cZoomer != null)
		{
		  // Zoom 4 scales rotation by 0.25.
		  fZoomerModifier = 1/cZoomer.GetZoom();   
		}
		
		float fDelta = nDelta;
		
		if(Game.cSingleton.IsAviRecording())
		{
		  // Turns the delta into a rate per second: 4 over 0.02 s gives 200, before
		  // m_fAVIScaleMouse. A zero frame time gives no rotation instead of a division by zero.
		  if (m_fRenderTimeDelta == 0)
		    fDelta = 0;
		  else
		    fDelta /= m_fRenderTimeDelta;

		  LogR("fDelta="+fDelta+" fRenderTimeDelta="+m_fRenderTimeDelta+"\n");
		  
		  fDelta *= m_fAVIScaleMouse;
		}

		
		float fImplantModifier = 1.0f;
		switch(nAxis)
		{
			case 0: // X axis
			{
				float fDeltaAccel = 1.0f;
				// slomo aiming
				if(IsSlomoJumping())
				{
				  // check if we reached full delta
				  m_fSlomoMouseAxisXDelta += fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				  // Clamps the accumulated rotation to plus or minus the max and takes the excess
				  // off fDelta. fDeltaAccel is still 1 here, because acceleration is chosen
				  // afterwards.
				  if(m_fSlomoMouseAxisXDelta > m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisXDelta - m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisXDelta = m_fSlomoMouseAxisDeltaMax;
				  }
				  else
				  if(m_fSlomoMouseAxisXDelta < -m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisXDelta + m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisXDelta = -m_fSlomoMouseAxisDeltaMax;
				  }
				}
				
				// accelerate rotation if delta is large enough
				if(Math.abs(fDelta - fLastDeltaX) > fDeltaThresholdX)
				{
				  fDeltaAccel = fDeltaAccelX;
				}
				  
				// calculate delta
				fLastDeltaX = fDelta;
				float fRotate = fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				
				RotateH(fRotate);
				
				break;
			}
			case 1: // Y axis
			{
				float fDeltaAccel = 1.0f;
				
				// slomo aiming
				if(IsSlomoJumping())
				{
				  // check if we reached full delta
				  m_fSlomoMouseAxisYDelta += fDelta*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				  if(m_fSlomoMouseAxisYDelta > m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisYDelta - m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisYDelta = m_fSlomoMouseAxisDeltaMax;
				  }
				  else
				  if(m_fSlomoMouseAxisYDelta < -m_fSlomoMouseAxisDeltaMax)
				  {
				    fDelta -= (m_fSlomoMouseAxisYDelta + m_fSlomoMouseAxisDeltaMax)/ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;
				    m_fSlomoMouseAxisYDelta = -m_fSlomoMouseAxisDeltaMax;
				  }
				}
				
				// accelerate rotation if delta is large enough
				if(Math.abs(fDelta - fLastDeltaY) > fDeltaThresholdY)
				{
				  fDeltaAccel = fDeltaAccelY;
				}
				  
				// calculate delta
				float fInvert = (ControlLoadSave.Invert_Mouse) ? -1.0f : 1.0f;
				fLastDeltaY = fDelta;
				float fRotate = fDelta*fInvert*ControlLoadSave.fMouseSensitivity*fDeltaAccel*fZoomerModifier*fImplantModifier;

				RotateV(fRotate);
				
				break;
			}
			case 2: // wheel
			{
				if (cZoomer != null)
				{
					// The wheel sign is flipped, so a positive delta lowers the zoom. The camera
					// zoom follows it.
					cZoomer.AddZoom(-nDelta);
					if (Camera != null)
						Camera.SetZoom(cZoomer.GetZoom());
				}
				else
				{
					HUDManager.ProcessMouseWheel(this, nAxis, nDelta);
				}
				break;
			}
		}
	}


	void RotateH(float fTurn)
	{
		// Perform rotation
		RotateHDo(fTurn);
	}


	void RotateV(float fTurn)
	{
		// The camera pitch is clamped first, then the pawn is rotated by the unclamped amount.
		RotateVCameraOnly(fTurn);
		RotateVDo(fTurn);
	}


	void RotateHDo(float fTurn)
	{
    	RotateHDo(fTurn, true);
	}


	void RotateHDo(float fTurn, boolean bFull)
	{
		Vector vPlayerForward = GetForwardVectorVolatile();
		Vector vPlayerRight = GetRightVectorVolatile();

		// New forward is forward*cos + right*sin. For a turn of 0.1 that is 0.995 and 0.0998.
		vPlayerForward.Mul((float)Math.cos(fTurn));
		vPlayerRight.Mul((float)Math.sin(fTurn));

		vPlayerForward.Add(vPlayerRight);

		if(bLimitMoves)
		{
			// only rotate while the new direction stays within the max angle of the old forward
			if(vPlayerForward.Dot(vOldForward) > fCosMaxHRotation)
			{
				SetDir(vPlayerForward);
			}
		}
		else
			SetDir(vPlayerForward);

		if (bFull)
		{
			bBodyDeformAimAtH = true;

			// while flying without turn control keep the current local speed
			if(AmIFlying() && !CanTurnOnFlying())
			{
			  GetLocalSpeed(vSpeed);
			}
			SetLocalSpeed(vSpeed, m_bUseWalkDestSpeed);
		}
	}


	void RotateVCameraOnly(float fTurn)
	{
		// apply rotation
		if (Camera != null)
		{
		  // Pitch stays within plus or minus (PI/2 - 0.05), about 1.521 rad. A positive turn
		  // lowers fAimAngleY.
		  if (Camera.fAimAngleY-fTurn <= -PIhalf+0.05)
		  {
		    Camera.fAimAngleY = -PIhalf+0.05f;
		  }
		  else
		  if (Camera.fAimAngleY-fTurn >= PIhalf-0.05)
		  {
		    Camera.fAimAngleY = PIhalf-0.05f;
		  }
		  else
		  {
		    Camera.fAimAngleY -= fTurn;
		  }
		}
	}


	/**
	 * Rebuilds iMoveX and iMoveZ from the held keys. The ladder flags are only reset when the
	 * early return is not taken.
	 */
	void CheckMotionKeys()
	{
		boolean bSuspendApplyKeys = AmIFlying() && !CanTurnOnFlying();
		
		if (IsLeaning() || !IsRegisteredKeyRequest() || bInMovie)
			return;

		// In flight without turn control, key input is collected into m_cMotionMoveToApply and
		// motion is restored afterwards. The live motion therefore does not change.
		if (bSuspendApplyKeys)
		{
			sm_cTmpMotion.Set(motion);
			if (m_cMotionMoveToApply == null)
				m_cMotionMoveToApply = new MotionState(motion);
			motion.SetMove(m_cMotionMoveToApply);
		}

		int nPrevMoveX = motion.iMoveX;
		int nPrevMoveZ = motion.iMoveZ;

		// new move speed
		motion.iMoveZ = 0;
		// check for backward movement key
		if(GetKeyState(EGameControl.BACKWARD))
		{
    	    // Forward and backward held together cancel to 0.
    	    motion.iMoveZ--;
		}
		// Forward counts only while IsLeaning_() is true and IsLeaning3_() is false.
		if(!IsLeaning_() || IsLeaning3_() || !GetKeyState(EGameControl.FORWARD))
		{
			// not up-key
		}
		else
		{
			motion.iMoveZ++;
		}

		// Check if you should check for ladder
		bCheckForLadderExit = false;
		bCheckForLadder = false;
		// Ladder checks only happen at speed 4 and above.
		if (motion.iSpeed>= 4)
		{
			if (motion.iMoveZ > 0)
			{
				// player has up-key pressed
				bCheckForLadder = true;
			}
			else
			if (motion.iMoveZ < 0)
			{
				// Player has down-key pressed
				bCheckForLadderExit = true;
			}
		}

		motion.iMoveX = 0;
		if (GetKeyState(EGameControl.STRAFE_LEFT))
		{
		    // Left is +1 and right is -1; holding both gives 0.
		    motion.iMoveX++;
		}

		if(GetKeyState(EGameControl.STRAFE_RIGHT))
		{
		    motion.iMoveX--;
		}

		// disable moving if locked due to lost connection
		if(IsLockedByConnectionStatusManager())
		{
		  motion.iMoveX = 0; motion.iMoveY = 0; motion.iMoveZ = 0;
		}

		if (bSuspendApplyKeys)
		{
			m_cMotionMoveToApply.Set(motion);
			motion.Set(sm_cTmpMotion);
		}
		else
		if (motion.iMoveX != nPrevMoveX || motion.iMoveZ != nPrevMoveZ )
		{
			if(!bUnableToAct)
			{
				// While aiming, a swimming player (speed 1) gets no motion update.
				if (sCurrentState.equals("AimState"))
				{
					// while aiming update motion only from speed 2 up
					if (motion.iSpeed >= 2)
					{
				  	  	UpdateMotion();
					}
				}
				else
					UpdateMotion();
			}
		}
	}
}
