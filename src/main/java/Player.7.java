public class Player extends PawnAnimated
					implements ipar_Gravity,
							   ipar_Camouflage,
							   ipar_VisibilityFactor,
							   ipar_FallDamage
{

//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------

	boolean			m_bUseWalkDestSpeed		= true;
	float			m_fStepDurationCrawl	= 1.0f;
	float			m_fStepDurationDuck   	= 1.0f;
	float			m_fStepDurationWalk 	= 1.0f;
	float			m_fStepDurationRun  	= 1.0f;
	float           m_fGrenadeThrowStrength        = 0.0f;
	int 			m_iCanTurnOnFlying 	= 1; 
	int 			m_iSpeed = 0;
	boolean			m_bJumpingOffLadder 	= false;
	boolean 		m_bIsSprintActive		= false;
	boolean 		m_bLastSprintKeyState	= false;

	// interpolates the forward velocity during the walk-to-crawl transition
	float m_fWalkToCrawlProgress = 1.0f;

//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------

	float[] fEllipsoidPos = {  86.5f, 20,	20,		65.0f,	86.5f,	86.5f };
	float[] fEllipsoidHeight =  { 173,  40,	40,		130,	173,	173 };
	float[] fEllipsoidRadius =   { 39.7f, 39.7f,	39.7f,	39.7f,	39.7f,	39.7f};
	float[] fMaxClimbAngle = {   0,     0,   60, 		30,		30, 	30 };


	BaseAnimations HandsAnims 		= null;
	BaseAnimations Anims 			= null;
	public float fSpeedMult = 1.0f;
	static float JUMP_STRENGTH = 1690.0f;
	static float LONG_JUMP = 1.0F;
	float fProbeInterval = 0.1F;
	protected float fLastProbe = 0.0F;

	CameraPlayer Camera = null;

    byte        nRenderMode = 0;
    boolean     bDucking    = false;
	boolean 	bCrawling   = false;

	int			nEnvironment = 1;

	byte		nFiringState  = 0;
	
	int METHOD_DegenerateStamina    = 0;
	int METHOD_RegenerateStamina = 0;
	float m_fLastRegenerateUpdate;

	boolean bMakingStepNoise;
	boolean m_bIsSprintActiveLastStepState;
	
	public float _JUMP_STOP_MUL;
	public float _JUMP_FORWARD_MUL;
	
	public float _ODE_JUMP_STOP_MUL;
	public float _ODE_JUMP_FORWARD_MUL;
	
	public float fJumpAngleThreshold;

	private boolean m_bJustJumping;
	boolean m_bJump;
	boolean m_bCheckIsJumpStarted;



	float _CHECK_CEILING_DISTANCE;
	
	boolean m_bDelayedCheckIsJumpStarted;



	boolean m_bSlowDownOnEndOfJump;
	boolean m_bCameraBumpOnEndOfJump;


//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------
//  ---------------------------------------------------------------------------------------------------

	// resize the collision ellipsoid for the given motion speed
	void SetEllipsoidAndMaxClimbAngle(final int iSpeed)
	{
		m_iSpeed = iSpeed;
		SetEllipsoid(fEllipsoidRadius[iSpeed], fEllipsoidHeight[iSpeed], fEllipsoidPos[iSpeed]);
		SetMaxClimbAngle(fMaxClimbAngle[iSpeed]);
	}
 
	boolean CanTurnOnFlying()
	{
		if (m_iCanTurnOnFlying == 0)
			return false;
					
		if (m_iCanTurnOnFlying == 2) 
			return true;

		Vector vLinVel = GetODEGWLinVel();
		// Vertical velocity is dropped so that only horizontal speed counts. Len2 below 1000 means
		// less than about 31.6 units per second.
		vLinVel.fY = 0.0F;
		if ((vLinVel.Len2() < 1000.0F))
			return true; 
		return false; 
	}
 
	public void UpdateSpeed()
	{
		// Speed 5 is treated as speed 4 for all velocity lookups below.
		if (motion.iSpeed == 5)
			motion.iSpeed = 4;

        if(AmIFlying() && !CanTurnOnFlying())
        {
			SetLocalSpeed(vSpeed, m_bUseWalkDestSpeed);
			return;
        }

		// XOR: the speed is zeroed only on the update that enters or leaves speed 2, not while
		// speed 2 is kept.
		if (motion.iSpeed==2
		^	oldMotion.iSpeed==2)
		{
   			vSpeed = new Vector(0.0f, 0.0F, 0.0f);
			SetLocalSpeed(vSpeed, true);
		}
		else
		{
			int iSpeed = motion.iSpeed;
            // Climbing uses entry 6 of the velocity and acceleration tables, past the six stance
            // entries.
            if (motion.nClimbing==1)
                iSpeed = 6;
            
			float vA = (motion.iMoveZ > 0 ? aMotionVelocity[iSpeed] : aMotionVelocityBack[iSpeed]) * GetSpeedMult();
			float vB = aStrafeVelocity[iSpeed] * GetSpeedMult();

			// Blends from the speed-4 forward velocity into the current one. For example, progress
			// 0.25 moving forward gives 0.75 * aMotionVelocity[4] + 0.25 * vA. Moving backward
			// keeps only the fading speed-4 part.
			if(m_fWalkToCrawlProgress < 1.0f)
			{
				if(motion.iMoveZ > 0)
                	vA = aMotionVelocity[4] * (1.0f - m_fWalkToCrawlProgress) + vA * m_fWalkToCrawlProgress;
				else
                	vA = aMotionVelocity[4] * (1.0f - m_fWalkToCrawlProgress);
			}
        
        	if(nEnvironment == 0)
        	{
        		vA *= 0.5f;
        		vB *= 0.5f;
        	}

			Vector vNewSpeed = new Vector();    

            if (motion.nClimbing!=1)
                vNewSpeed.Set(vB * motion.iMoveX, 0.0f, vA * motion.iMoveZ);
            else
            {
                
                float fSpeedY = vA * motion.iMoveZ;
                final Vector vEnd = GetAimDirLadderClimb();
                // On a ladder, forward input becomes vertical speed, flipped when the ladder aim
                // direction points down.
                fSpeedY *= vEnd.fY > 0.0f ? 1.0f : -1.0f;
                vNewSpeed.Set(vB * motion.iMoveX, fSpeedY, 0.0f );
				
            }
                
			if (motion.iMoveX == 0 || motion.iMoveZ == 0)
                SetWalkAccel(aMotionAcceleration[iSpeed]);
			else
			{
                vSpeed.Mul((float)(0.5 * (vA + vB) / Math.sqrt(vA*vA + vB*vB)));
                // On diagonals the new speed is rescaled to the forward speed. With vA = 300 and
                // both inputs 1, the length is 300, not about 424.
                vNewSpeed.Normalize();
                vNewSpeed.Mul(vA );

        		SetWalkAccel(aMotionAcceleration[iSpeed]);
			}
        
        	// In environment 0 the new speed is added onto the previous vSpeed, and vSpeed is left
        	// unchanged. Otherwise the new speed is stored for the next call.
        	if(nEnvironment == 0)
        	{
               vNewSpeed.Add(vSpeed);
             	SetLocalSpeed(vNewSpeed,  m_bUseWalkDestSpeed);
            }
        	else
            {
             	SetLocalSpeed(vNewSpeed, m_bUseWalkDestSpeed);
				vSpeed = vNewSpeed;
            }
		}
	}

	void UpdateState()
	{
		if (sCurrentState.compareTo("FreehandState")==0)
		{
			if (motion.bAiming
			&& motion.iSpeed != 1
			&& ((PlayerHUD) this).HUD.GetActiveHudMenu() == -1 // no aiming while a HUD menu is open
			)
			{
				// No aiming while standing still (speed 0 or below) or in environment 0.
				if (motion.iSpeed <= 0 || nEnvironment == 0)
					motion.bAiming = false;
				else
				{
					if (ActiveWeapon != null)
                    if (ActiveWeapon.nType == 5)
    				{
    					motion.bAiming = false;
    				}
					else
    				if (ActiveWeapon.IsAimEnabled()
    				    && !(ActiveWeapon instanceof WeaponBulletSniper && 
						     IsLeaning()))
					{
						// Entering aim cancels sprint. The speed is recomputed while the sprint
						// flag is still set, and stamina regeneration restarts after 0.01 s.
						if (m_bIsSprintActive) {
							m_bLastSprintKeyState = false;
							fSpeedMult = 1.0f;

							if (m_bIsSprintActive)
								UpdateSpeed();
							m_bIsSprintActive = false;
	                     ComputeAccuracy();
							m_fLastRegenerateUpdate = GetTime();	 
	                     	DisableCallMethod(METHOD_RegenerateStamina);
							DisableCallMethod(METHOD_DegenerateStamina);	
							CallMethodIn(METHOD_RegenerateStamina, 0.01f);	
							}						
	                        
						SetState("AimState");
						}
    				else
    				{
    					motion.bAiming = false;
    				}
				}
			}    else    
			if (motion.nClimbing==1)
			{
				SetState("ClimbState");
			}
			else if (motion.bReloading 
			&& ActiveWeapon != null
			&& ActiveWeapon.IsReloadEnabled())
				SetState("ReloadState");
			else
			{
				motion.bReloading = false;
				CheckGranades();
			}
		}
		else
		if (sCurrentState.compareTo("AimState")==0)
		{
			if (!motion.bAiming
			||   motion.iSpeed == 1)
			{
				RestoreViewAfterAiming();
				SetState("FreehandState");
			}
			// This can run right after the switch to FreehandState above. Reload only starts when
			// nFiringState is 0, and aiming is cleared first.
			if (motion.bReloading
			&&  ActiveWeapon != null
			&&  ActiveWeapon.IsReloadEnabled()
			&&  nFiringState == 0)
			{
				motion.bAiming = false;
				RestoreViewAfterAiming();
				SetState("ReloadState");
			}
		}
		else
		if (sCurrentState.compareTo("ClimbState")==0)
		{
			if (motion.nClimbing<=0)
				SetState("FreehandState");
		}
		else
		if (sCurrentState.compareTo("ReloadState")==0)
		{
			if (motion.bAiming
			&& motion.iSpeed != 1
			&& ((PlayerHUD) this).HUD.GetActiveHudMenu() == -1 // no aiming while a HUD menu is open
			)
			{
				if (motion.iSpeed <= 0 || nEnvironment == 0)
					motion.bAiming = false;
				else
				if (ActiveWeapon != null)
    				if (ActiveWeapon.nType == 5)
    					motion.bAiming = false;
    				else
    				if (ActiveWeapon.nType == 4
    				||  !ActiveWeapon.IsAimEnabled())
    					motion.bAiming = false;
				// Aiming is cleared on every path here, so ReloadState never hands over to
				// AimState.
				motion.bAiming = false;
			}
		}
	}

    void StartMakingStepNoise()
    {
		// Guards against scheduling StepDone twice.
		if (!bMakingStepNoise)
		{
			bMakingStepNoise = true;
			// The first step sounds immediately rather than after one interval.
			StepDone();
			
			if(Anims!=CharacterAnims)
				CharacterAnims.SetupAnims(motion,ActiveWeapon);

			float fStepDuration = CharacterAnims.GetLength(BaseAnimations.A_FORWARD) / 2;

			if (fStepDuration < 0.001F)
				fStepDuration = 0.3f;
            
			// Later assignments win, so the order of priority is crawl, then sprint, then duck,
			// then walk.
			fStepDuration = m_fStepDurationWalk;
            if (bDucking)
                fStepDuration = m_fStepDurationDuck;
            if (m_bIsSprintActive)
                fStepDuration = m_fStepDurationRun;			
			if (bCrawling)
				fStepDuration = m_fStepDurationCrawl;
				
			CallMethodEvery("StepDone", fStepDuration);
		}
    }

    void StopMakingStepNoise()
    {
		if (bMakingStepNoise)
		{
			bMakingStepNoise = false;
			DisableCallMethod("StepDone");
		}
    }


	void StepDone()
    {
        if ( IsRolling() || IsSlomoJumping() )
            return;

	    boolean bInWaterSound = false;

		// When sprint toggles, the repeating StepDone call is rescheduled with the new interval,
		// using the same priority as StartMakingStepNoise.
		if (m_bIsSprintActiveLastStepState != m_bIsSprintActive) {
			m_bIsSprintActiveLastStepState = m_bIsSprintActive;
			
			DisableCallMethod("StepDone");

			float fStepDuration = m_fStepDurationWalk;
            if (bDucking)
                fStepDuration = m_fStepDurationDuck;
            if (m_bIsSprintActive)
                fStepDuration = m_fStepDurationRun;			
			if (bCrawling)
				fStepDuration = m_fStepDurationCrawl;
				
			CallMethodEvery("StepDone", fStepDuration);
			
		}		
	    final ControlObject cParent = GetParent();

		// The water sound is used only when in water with sinking enabled and not standing on a
		// lift platform.
		if (! (  
				(!bInWater || bSinkingDisabled) 
		      ||(cParent instanceof LiftPlatformBase) ))
	    {
			bInWaterSound = true;
	    } 
		
	    if (!bInWaterSound) 
	    {            
			if (motion.iSpeed == 5)
				motion.iSpeed = 4;

            if (motion.nClimbing==1)
            {
                final Ladder cLadder = CheckForLadderObject();
                if (cLadder!=null)
                    PlayStepSound(motion, cLadder.eMaterial.nValue);
                else 
                    PlayStepSound(motion, 2);
            }
            else
                PlayStepSound(motion, nStandingOnMaterial);
	    } 
	    else 
	    {
	    	PlayStepSound(motion, 9);
	
	    	float fWaterLevel = GetModule().GetWaterLevel();
	
			final Vector vWaterFXPos = GetPositionVectorVolatile();
	    	// The effect keeps the player's X and Z but sits at the water surface.
	    	vWaterFXPos.fY	= fWaterLevel;
			ExecuteFX("FXWaterStep", vWaterFXPos, Vector.Up);
	    }

        // Speeds 4 and 5 share one sound path. The noise level is entry 5 while sprinting and
        // entry 4 otherwise.
        if (motion.iSpeed != 5
        && motion.iSpeed != 4)
                MakeNoise(aStepVirtualNoise[motion.iSpeed], 1); 	
		else if(m_bIsSprintActive)
				MakeNoise(aStepVirtualNoise[5], 1); 
		else
				MakeNoise(aStepVirtualNoise[4], 1); 

    }

	void CheckHomoErectus()
	{
	 	final float fCurTime = GetTime();

	 	// Limits the stance probe to once per fProbeInterval, 0.1 s by default.
	 	if (fCurTime - fLastProbe <= fProbeInterval)
	 		return;

		fLastProbe = fCurTime;

		HomoErectus();
	}

	// stand up to the highest stance that still fits under the ceiling
	void HomoErectus()
	{
		if (motion.iSpeed >= 4)
			return;

 		final byte iSpeed = GetSpeedFromKeyState();  

 		// Only raises the stance; it never lowers it.
 		if (iSpeed <= motion.iSpeed)
 			return;
 		
		// Height gain to the wanted stance, less 5. Going from index 1 (40) to index 3 (130) gives
		// 85.
		final Vector vMove = new Vector(0.0F, fEllipsoidHeight[iSpeed] - fEllipsoidHeight[motion.iSpeed], 0.0F);

		vMove.fY -= 5.0f;

		final Vector vOldMove = new Vector(vMove);

		final Vector vEllipsoid = GetEllipsoid();
		final Vector vPos = GetPosition();

		// The probe uses a 4-narrower, 5-raised ellipsoid so nearby walls do not block the upward
		// sweep.
		SetEllipsoid(vEllipsoid.fX - 4, vEllipsoid.fY, vEllipsoid.fZ + 5.0f);

		MoveByEllipsoidPure(vMove); 

		SetEllipsoid(vEllipsoid.fX, vEllipsoid.fY, vEllipsoid.fZ);

		// The ellipsoid and position are restored, so the probe never moves the player.
		SetPositionWorld(vPos);

		boolean bCanErectus = Math.abs(vMove.fY - vOldMove.fY) < 0.1f;

		if (!bCanErectus)
		{
			// Picks the highest intermediate stance whose height fits the free space. Climbing 50
			// from height 40 fits 90, which is below 130, so index 3 is skipped. If nothing fits,
			// the stance is left unchanged.
			for (int i = iSpeed - 1; i > motion.iSpeed; i--)		
				if (vMove.fY + vEllipsoid.fY >= fEllipsoidHeight[i])
				{
					motion.iSpeed = (byte) i;
					UpdateMotion();                                     
					return;
				}
		}	
		else{
			motion.iSpeed = (byte) iSpeed;
			UpdateMotion();
		}

	}

	void PlayerJump()
	{
		// A very large fall-speed cap so the jump and the fall are not clipped.
		SetMaxFallSpeed(new Vector(0.0F, -65000.0F, 0.0F));
		SetFallSpeed(new Vector(0.0F, 0.0F, 0.0F));
		Vector vJumpDir = new Vector(Vector.Up);

		Vector vPos = GetPosition();
		vPos.fY += 10;
		Vector vEnd = GetPosition();
		vEnd.fY -= 10000;

		if(GetPhysicsType() != 9)
		{
			Collision cColl = TraceForCollision(vPos, vEnd, null);

			// On a surface steeper than fJumpAngleThreshold, the jump goes along the surface
			// normal instead of straight up.
			if(cColl != null && cColl.vNormal.Dot(Vector.Up) < fJumpAngleThreshold)
			{
				vJumpDir = new Vector(cColl.vNormal);
				vJumpDir.Normalize();
			}
		}

		float fJumpForwardMul = 0.0f;
		float fJumpStopMul = 0.0f;

		if (GetPhysicsType() == 9)
		{
			fJumpForwardMul	= _ODE_JUMP_FORWARD_MUL;
			fJumpStopMul = _ODE_JUMP_STOP_MUL;
		}
		else
		{
			fJumpForwardMul = _JUMP_FORWARD_MUL;
			fJumpStopMul = _JUMP_STOP_MUL;
		}

		Vector vMove = new Vector(0.0f, _CHECK_CEILING_DISTANCE, 0.0f);
		Vector vOldMove = new Vector(vMove);
		Vector vEllipsoid = GetEllipsoid();

		Vector vOldPos = GetPosition();
		SetEllipsoid(vEllipsoid.fX-4.0f,  vEllipsoid.fY, vEllipsoid.fZ + 5.0f);

		MoveByEllipsoidPure(vMove);
		SetEllipsoid(vEllipsoid.fX,  vEllipsoid.fY, vEllipsoid.fZ);
		SetPositionWorld(vOldPos);

		float fCeilingModifier = 1.0f;

		// Jump strength scales with the free room overhead. If 40 of a 100 probe is free, the
		// strength is 0.4.
		if (Math.abs(vMove.fY - vOldMove.fY) > 0.1f)
			fCeilingModifier = vMove.fY / _CHECK_CEILING_DISTANCE;



		if(motion.IsMovingLinear())
			vJumpDir.Mul(JUMP_STRENGTH * fCeilingModifier * fJumpForwardMul);		
		else
			vJumpDir.Mul(JUMP_STRENGTH * fCeilingModifier * fJumpStopMul);

		// LONG_JUMP above 1 widens and flattens the jump. A value of 2 doubles X and Z and halves
		// Y.
		if (LONG_JUMP > 1.0F) 			
			Jump(new Vector(vJumpDir.fX * LONG_JUMP, vJumpDir.fY / LONG_JUMP, vJumpDir.fZ * LONG_JUMP));
		else
		Jump(vJumpDir);

		if (nRenderMode == 0)
		{
			if(motion.IsMovingLinear())
				Anims.Play(BaseAnimations.A_JUMP_FORWARD);
			else
				Anims.Play(BaseAnimations.A_JUMP);
		}
     	
		// These flags drive the post-jump ground check in OnPhysicsUpdate and OnODEPostUpdate.
		m_bJustJumping = true;
		m_bJump = true;
		m_bCheckIsJumpStarted = true;
	}

	void PlayerJumpOffLadder()
	{
		m_bJumpingOffLadder = true;
		SetMaxFallSpeed(new Vector(0.0F, 0.0F, 0.0F));
		SetFallSpeed(new Vector(0.0F, 0.0F, 0.0F));

		Ladder cLadder = CheckForLadderObject();

		if(cLadder != null)
		{
			Vector vDirToLadder = GetPosition().Sub2(cLadder.GetPosition());
			vDirToLadder.Normalize();
			// Pushes the player straight away from the ladder at strength 750.
			Vector vJump = vDirToLadder.Mul2(750);
			
			Jump(vJump);

			if (nRenderMode == 0)
			{
				if(motion.IsMovingLinear())
					Anims.Play(BaseAnimations.A_JUMP_FORWARD);
				else
					Anims.Play(BaseAnimations.A_JUMP);
			}
		}
     	
		// The jump flags are set even when no ladder was found.
		m_bJustJumping = true;
		m_bJump = true;
		m_bCheckIsJumpStarted = true;
	}

	void CheckAmIReallyFlyingAfterJump()
	{
		// The check only applies in physics environment 1.
		if (GetPhysicsEnv() != 1)
			return;
		
		SetFallSpeed( new Vector( 0.0f, 0.0f, 0.0f ) );
		StepDone();

		// end the jump without camera bump or slowdown, then restore the flags
		boolean bOldCameraBump = m_bCameraBumpOnEndOfJump;
		boolean bOldSlowDown = m_bSlowDownOnEndOfJump;
		m_bCameraBumpOnEndOfJump = false;
		m_bSlowDownOnEndOfJump = false;
		EndOfJump();
		m_bCameraBumpOnEndOfJump = bOldCameraBump;
		m_bSlowDownOnEndOfJump = bOldSlowDown;
		
		UpdateMotion();
		CheckVehicle();   
		if (GetPhysicsType() == 9)
			SetODEGWStateBParam1(false);// brak kontaktu z ziemi
	}


	void OnPhysicsUpdate(float fAbsoulteTime, float fSimInterval) 
	{
		// For physics types other than 9, the ground check runs on the first physics update after
		// the jump. Type 9 leaves the flag for OnODEPostUpdate.
		if (m_bCheckIsJumpStarted)
			if (GetPhysicsType() != 9)
			{
				CheckAmIReallyFlyingAfterJump();
				m_bCheckIsJumpStarted = false;
			}
		
		if(motion.IsClimbing())
			CheckClimbLeave();
		else if(sCurrentState.equals("FreehandState"))
			CheckClimbEnter();			
	}	

	void OnODEPostUpdate()
	{
		// The first post-update after the jump only arms the delayed check, so it runs one ODE
		// step later.
		if (m_bCheckIsJumpStarted)
		{
			m_bDelayedCheckIsJumpStarted = true;
			m_bCheckIsJumpStarted = false;
		}
		else if (m_bDelayedCheckIsJumpStarted)
		{
			CheckAmIReallyFlyingAfterJump();
			m_bDelayedCheckIsJumpStarted = false;
		}
	}

	///////////////////////////
	// Computes the grenade throw start and end positions; for alternate fire (bAlternateFire=true)
	// they are blended with the alternate positions by throw strength.
	// An unstarted grenade is moved along the throw path; the world end position is returned.
	//
	
	Vector CalcGrenadeStartPos(final Bullet grenade, final byte byMotionSpeed, boolean bAlternateFire)
	{
		// default start positions
		Vector startPos = aGrenadeThrowStartPosNormal[byMotionSpeed];
		Vector moveAndEnd = aGrenadeThrowEndPosNormal[byMotionSpeed];
		
		if(bAlternateFire)
		{
			// A strength of 10 maps to 0 (alternate positions) and 13 maps to 1 (normal
			// positions). For example, 11.5 gives 0.5; values outside that range are clamped.
			final float fInterpolator = (m_fGrenadeThrowStrength - 10.0f) / 3.0f;
		
			float fTmpInterpolator = 0f;

			if(fInterpolator > 1.0f)
			{
				fTmpInterpolator = 1.0f;
			}
			else if(fInterpolator < 0.0f)
			{
				fTmpInterpolator = 0.0f;
			}
			else
			{
				fTmpInterpolator = fInterpolator;
			}
		
			Vector vTmp0 = new Vector(aGrenadeThrowStartPosAlt[byMotionSpeed]);

			vTmp0.fX = (1.0f - fTmpInterpolator) * vTmp0.fX + fTmpInterpolator * startPos.fX;
			vTmp0.fY = (1.0f - fTmpInterpolator) * vTmp0.fY + fTmpInterpolator * startPos.fY;
			vTmp0.fZ = (1.0f - fTmpInterpolator) * vTmp0.fZ + fTmpInterpolator * startPos.fZ;
			startPos = vTmp0;

			vTmp0 = new Vector(aGrenadeThrowEndPosAlt[byMotionSpeed]);

			vTmp0.fX = (1.0f - fTmpInterpolator) * vTmp0.fX + fTmpInterpolator * moveAndEnd.fX;
			vTmp0.fY = (1.0f - fTmpInterpolator) * vTmp0.fY + fTmpInterpolator * moveAndEnd.fY;
			vTmp0.fZ = (1.0f - fTmpInterpolator) * vTmp0.fZ + fTmpInterpolator * moveAndEnd.fZ;
			moveAndEnd = vTmp0;
		}

		startPos = PointLocalToWorld(startPos);
		moveAndEnd = PointLocalToWorld(moveAndEnd);

		if(grenade != null && !grenade.IsStarted())
		{
			// The sweep can shorten the move, so the returned end point is where the grenade
			// actually stopped.
			moveAndEnd.Sub(startPos);
			grenade.SetPositionWorld(startPos);
			grenade.MoveByEllipsoidPure(moveAndEnd);
			moveAndEnd.Add(startPos);
		}
		
		return moveAndEnd;		
	}

	public Vector GetFireOrigin() 
	{
		if (ActiveWeapon==null)
			return GetBoneJointPos((byte) 2);                  

		if (ActiveWeapon.nType == 5)
        {
            return CalcGrenadeStartPos(ActiveWeapon.cBullet, motion.iSpeed, ActiveWeapon.bSecondaryMode);
        }

		if (nRenderMode == 1) 
			return Camera.GetPosition();

		Vector vPos = new Vector(GetPosition());
		// Ground position plus the eye height for the stance plus the barrel dummy height.
		vPos.fY+=CameraPlayer.fFPPHeightDef[motion.iSpeed];
		vPos.fY+=HandsAnims.GetBarrelDummyPos().fY;

		return vPos;
	}

	Vector GetWeaponBarrelPos()
	{
		if (nRenderMode == 1) 
		{
			Vector vBarrelPos = ((FPPHands) HandsAnims.cMesh).GetBarrelWorldPos();
			return vBarrelPos;
		}
		return ActiveWeapon.PointWorldToLocal(ActiveWeapon.vBarrelElementPos);
	}
	
	public Vector GetAimDir()
	{
		float fAngle;
		if (Camera == null)  
			fAngle = fAimAngleY;
		else
			fAngle = Camera.AimAngleCameraToWeapon();

		if(bDeletedInEngine)
			CrashLog("Player deleted from engine\n");
		

		Vector v = GetForwardVector();
        Vector vPlayerUp = new Vector(Vector.Up);

		// Pitches the forward vector by fAngle: 0 gives forward and pi/2 gives up.
		v.Mul((float) Math.cos(fAngle));
		vPlayerUp.Mul((float) Math.sin(fAngle));
		v.Add(vPlayerUp);

		if(ActiveWeapon != null && Camera != null)
		{
			if ( (nRenderMode == 1 
				  && (ActiveWeapon.nType == 4 && ActiveWeapon.nInvIndex != 15)
				  || (ActiveWeapon.nType == 5 ) ) )
			{
				// Threshold 0.1 rad is about 5.7 degrees.
				float fAngle2 = (float) Math.acos(Camera.GetForwardVector().Negate2().Dot(v));

				// fall back to the camera direction when it differs noticeably from the aim direction
				if(Math.abs(fAngle2) > 0.1f)
					return Camera.GetForwardVector().Negate2();
			}
		}	 
		
		return v;	
	}
	


}
