public class Player extends PawnAnimated implements
	ipar_Gravity,
	ipar_Camouflage,
	ipar_VisibilityFactor,
	ipar_FallDamage
{
	public static int	nScore				= 0;
	boolean				m_bJumpingOffLadder	= false;
	boolean m_bUseDamageDiffLevel = true;
	boolean				m_bIsSprintActive	= false;
	/*! arms meshe*/
	BaseAnimations		HandsAnims			= null;
	/*! current active state mesh*/
	BaseAnimations		Anims				= null;
	/*! current state accuracy*/
	public float				fCurrentAccuracy	= 0;
	/*! required state accuracy*/
	public float				fDestAccuracy		= 0;
	public float		fDamageRecoil					= 0.05f;
	/*! accuracy change speed*/
	float				fAccuracyChangeSpeed	= 30;
	/*! accuracy maximum value*/
	float				fAccuracyMax			= 2.5f;
	/*! jump accuracy multiplier*/
	float				fRunJumpAccMult			= 3.0f;
	/*! walking,snaking multiplier*/
	float				fWalkSnakeAccMult		= 1.25f;
	/*! ducking and snaking multiplier*/
	float				fDuckSnakeAccMult		= 0.8f;
	public float				fCrawlBlastDamageMult	              = 0.6f;
	
	CameraPlayer					Camera			= null;
	/*! player render mode*/
	byte					nRenderMode				= 0;
	Vector					vOldForward				= new Vector();
	/*! true if net client is aiming*/
	boolean					bNetClientAiming		= false;
	boolean					bWalking				= false;
	boolean					bDucking				= false;
	boolean					bCrawling				= false;
	boolean					bSwimming				= false;
	boolean					bDuckingToggle			= false;
	boolean					bCrawlingToggle			= false;
	boolean					bWasSwimming			= false;
	protected float							m_fRollStartTime = 0.0f;
	protected float							m_fRollLastTime = 0.0f;
	private float							m_fRollSpeedMult = 0.0f;
	protected float							m_fSlomoJumpStartTime = 0.0f;
	protected float							m_fSlomoJumpLastTime = 0.0f;
	protected float							m_fSlomoJumpTotalTime = 0.75f;
	private Vector							m_vSlomoJumpRollDir = null;
	int						m_nCurrExtMove			                 = 0;
	
	int				    nEnvironment				= 1;
	boolean                 bUnableToAct = false;
	/*! true if check for ladder neded*/
	boolean            bCheckForLadder    = false;
	boolean            bCheckForLadderExit= false;
	/*! number of killed enemyes*/
	int[]              aEnemyDeceased     = new int[17];
	String             sBestWeapon        = "Hands";
	int                nBestWeapon        = 0;
	int                nBestWeaponDeceased= 0;
	/**
	 * Degrees per radian, about 57.2958.
	 */
	static float              RAD2DEG = 360 / (2*(float)Math.PI);
	float fInjuries = 0.0f;
	boolean				m_bNetResimulate = false;
	
	/**
	 * One scratch vector shared by every Player. Its contents only hold until the next Set call.
	 */
	static Vector l_vTemp = new Vector();

	boolean				bBodyDeformAimAtH;
	private boolean		m_bJustJumping;
	boolean				m_bJump;
	boolean				m_bGetDamageFromFalling;

	/////////////////////////////////////////////////////////////////////////
	//
	// Mesh positioning
	// 
	/////////////////////////////////////////////////////////////////////////

	void SetHandsPos(Vector vFwd, Vector vUp, Vector vPos, CameraPlayer camera, float fCamAimAngle)
	{
		if (HandsAnims != null)
		{
			switch (m_nCurrExtMove)
			{
			case 0:
			case 1:
			case 2:
				{
					// Clear Z rotation
					vFwd.fY=0.0f;
				}
				
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				
				HandsAnims.cMesh.SetPosition(vPos);
				break;
			case 3:
			{
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), -Camera.m_fAngleChange*(1+Camera.m_fSlomoJumpToRollAngleRatio));
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fRollStartTime )*(1+Camera.m_fSlomoJumpToRollAngleRatio)-0.5f;
				if ( fH > 0.5f )
					fH = 0.5f;
				// At roll start fH is -0.5, so the height is fFPPHeightDef[motion.iSpeed]. It
				// falls to fFPPHeightDef[2] when fH reaches 0, after 0.5/(1+ratio) seconds, then
				// climbs back and stays at the stance height once fH is capped at 0.5.
				fH = 4 * fH*fH*(CameraPlayer.fFPPHeightDef[motion.iSpeed]-CameraPlayer.fFPPHeightDef[2]) + CameraPlayer.fFPPHeightDef[2];
				Camera.SetHeight(fH);
				// Distance per frame is the elapsed time times 100 times m_fRollSpeedMult. Case 4
				// uses the same formula with the sign flipped.
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fRollLastTime)*100*m_fRollSpeedMult ));
				m_fRollLastTime = fTime;
				break;
			}
			case 4:
			{
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), Camera.m_fAngleChange*(1+Camera.m_fSlomoJumpToRollAngleRatio));
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fRollStartTime )*(1+Camera.m_fSlomoJumpToRollAngleRatio)-0.5f;
				if ( fH > 0.5f )
					fH = 0.5f;
				fH = 4 * fH*fH*(CameraPlayer.fFPPHeightDef[motion.iSpeed]-CameraPlayer.fFPPHeightDef[2]) + CameraPlayer.fFPPHeightDef[2];
				Camera.SetHeight(fH);
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fRollLastTime)*-100*m_fRollSpeedMult ));
				m_fRollLastTime = fTime;
				break;
			}
			case 6:
			{
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), -Camera.m_fAngleChange);
				
				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fSlomoJumpStartTime )/m_fSlomoJumpTotalTime-0.5f;
				// A parabola over the jump: at the start and end fH is ±0.5, giving the stance
				// height. Halfway through, with the default 0.75 s total at 0.375 s, it peaks 20
				// units higher.
				fH = -80.0f*fH*fH + CameraPlayer.fFPPHeightDef[motion.iSpeed] + 20.0f;
				Camera.SetHeight(fH);
				// Moves 300 units per second along the roll direction, scaled by the time since
				// the previous frame.
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fSlomoJumpLastTime)*100*3.0f));
				// The jump ends once the total time has passed; EndCurExtMove runs before
				// m_fSlomoJumpLastTime is updated.
				if (( fTime - m_fSlomoJumpStartTime ) > m_fSlomoJumpTotalTime )
				{
					EndCurExtMove();
					break;
				}
				m_fSlomoJumpLastTime = fTime;
				break;
			}
			case 7:
			{
				HandsAnims.cMesh.SetDirLocal(vFwd);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(1.0f,0.0f,0.0f),fCamAimAngle*RAD2DEG);
				HandsAnims.cMesh.RotateLocal(l_vTemp.Set(0.0f,0.0f,1.0f), Camera.m_fAngleChange);

				HandsAnims.cMesh.SetPosition(vPos);
				float fTime = GetModule().GetTime();
				float fH = (fTime - m_fSlomoJumpStartTime )/m_fSlomoJumpTotalTime-0.5f;
				fH = -80.0f*fH*fH + CameraPlayer.fFPPHeightDef[motion.iSpeed] + 20.0f;
				Camera.SetHeight(fH);
				Move(m_vSlomoJumpRollDir.Mul2((fTime - m_fSlomoJumpLastTime)*-100*3.0f));
				if (( fTime - m_fSlomoJumpStartTime ) > m_fSlomoJumpTotalTime )
				{
					EndCurExtMove();
					break;
				}
				m_fSlomoJumpLastTime = fTime;
				break;
			}
			}//switch (m_nCurrExtMove)
		}
		else
		{
			LogD(" ERROR: HandsAnims == null!\n");
		}
	}
	
	void ShowPlayer(boolean bShow)
	{
		// The hidden flag is set first, even for render modes that enable nothing.
		bPlayerHidden = !bShow;
		if (bShow)
		{
			switch (nRenderMode)
			{
			case 0:
                CharacterAnims.cMesh.EnableRendering(true);
                // The weapon is only shown when the player is not seated.
                if (ActiveWeapon !=null      && cSeatInfo==null)
                    ActiveWeapon.EnableRendering(true);
				break;
			case 1:
				if (HandsAnims != null      && cSeatInfo==null)
				{
					Anims = HandsAnims;
					Anims.cMesh.EnableRendering(true);
				}
				break;
			}
		}
		else
			{//Disable rendering.
			CharacterAnims.cMesh.EnableRendering(false);
			if (HandsAnims != null)
			{
                Anims = HandsAnims;
                Anims.cMesh.EnableRendering(false);
			}
			if (ActiveWeapon != null )
                ActiveWeapon.EnableRendering(false);
		}
	}

	boolean				bPlayerHidden;

	// Accuracy stuff
	float GetCurrentAccuracy()
	{
		return fCurrentAccuracy;
	}
	
	float fAccuracyPrevTime;
	
	void UpdateAccuracy()
	{
		float fNow = GetTime();
		
		// On the first call the delta is 0, so accuracy does not jump from a huge elapsed time.
		if (fAccuracyPrevTime == 0)
		    fAccuracyPrevTime = fNow;
		
		float fDeltaTime = fNow - fAccuracyPrevTime;
		fAccuracyPrevTime = fNow;
		
		if (CurrentState != null)
			((PlayerState) CurrentState).ComputeAccuracy();
		
		// Make sure we stay in limits
		if (fDestAccuracy > fAccuracyMax)
		{
			fDestAccuracy = fAccuracyMax;
		}
		if (fCurrentAccuracy == fDestAccuracy)
			return;
		
		float fAccuracyChangeRate = 1.0f;
		
		float fSpeed = fAccuracyChangeSpeed;
		if (ActiveWeapon!=null)
		    fSpeed = ActiveWeapon.GetAccuracyChangeSpeed();
		
		// Sprint hack!
		if (m_bIsSprintActive || IsRolling())
		    fSpeed = 1000;
		
		if (fCurrentAccuracy<fDestAccuracy)
		{
			// With speed 30 and a 0.1 s frame, accuracy moves by 3 per update, clamped so it never
			// passes fDestAccuracy.
			fCurrentAccuracy+=fAccuracyChangeRate*fSpeed*fDeltaTime;
			if (fCurrentAccuracy>fDestAccuracy)
			{
				fCurrentAccuracy = fDestAccuracy;
			}
		}
		else
		{
			fCurrentAccuracy-=fAccuracyChangeRate*fSpeed*fDeltaTime;
			if (fCurrentAccuracy<fDestAccuracy)
			{
				fCurrentAccuracy = fDestAccuracy;
			}
		}
		
		// Make sure current accuracy is in limits
		if (fCurrentAccuracy>fAccuracyMax)
		{
			fCurrentAccuracy = fAccuracyMax;
		}
	} // UpdateAccuracy

	void ComputeAccuracy()
	{
		if (ActiveWeapon == null)
			return;
		float fBaseAccuracy = 0.0f;
		if (motion.bAiming && motion.GetMotionSpeed() != 1)
		{
		    fBaseAccuracy = ActiveWeapon.GetAimAcc();    // shooting while aiming
		}
		else
		{
		    fBaseAccuracy = ActiveWeapon.GetBaseAcc();
		}
			
		fDestAccuracy = fBaseAccuracy;

		boolean bImplantAccuracy = IsImplantActive(ImplantSystem._IMPLANT_TARGETING_ASSISTANCE);
		
		// Moving accuracy multipliers...
		if (motion.IsMoving())
		{
			boolean bNoMovingPenalty = bImplantAccuracy && ImplantAccuracy._ACCURACY_NO_MOVE_CHANGE;
			if (!bNoMovingPenalty)
			{
				switch(motion.GetMotionSpeed())
				{
				case 1:
				case 5:
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				case 2:
				case 3:
					fDestAccuracy = fWalkSnakeAccMult*fBaseAccuracy;
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				case 4:
					fDestAccuracy = fRunJumpAccMult*fBaseAccuracy;
					break;
				}//switch
			}
		}
		else
		{//not moving
			switch (motion.iSpeed)
			{
			case 2:
			case 3:
				fDestAccuracy = fDuckSnakeAccMult*fBaseAccuracy;
				break;
			}
		}
		
		// Sprint overrides!!!
		if (m_bIsSprintActive || IsRolling())
			fDestAccuracy = fRunJumpAccMult*fBaseAccuracy * 10;

		// Crouched aiming (iSpeed 2) overrides every earlier multiplier, the sprint one included.
		if ((motion.iSpeed == 2)&&(motion.bAiming))
		{
			fDestAccuracy = fBaseAccuracy*fDuckSnakeAccMult;
		}
		
		// The implant multiplier is applied last, on top of whichever multiplier won, and never
		// while seated.
		if (bImplantAccuracy && cSeatInfo == null)
		{
			fDestAccuracy *= ImplantAccuracy._ACCURACY_MUL;
		}

		// Only the lower bound is clamped here; UpdateAccuracy caps the upper bound at
		// fAccuracyMax.
		if ( fDestAccuracy < 0 )
			fDestAccuracy = 0.0f;
		
	} // ComputeAccuracy
	
	//////////////////////////////////////////////////////////////////////////
	//
	// Damage
	//
	public void Respawn()
	{
		// Do respawn by default
		super.Respawn();
		// nScore is static, so this resets the score shared by every Player.
		nScore=0;
		m_nCurrExtMove = 0;
		//Stop leaning
		if (Camera != null)
			Camera.ForceStopLeaning();
		// Default sets:
		fHealth = fMaxHealth;
		bDead = false;
		
		motion.Reset();
		// Stances:
		bWalking = false;
		bDucking = false;
		bCrawling = false;
		bSwimming = false;
		bDuckingToggle = false;
		bCrawlingToggle = false;
		bWasSwimming = false;
		
		nEnvironment = 1;
		SetFallSpeed(new Vector(0, 0, 0));
		
		bUnableToAct = false;
		bCheckForLadder = false;
		bCheckForLadderExit = false;
		ClearFlag(2);

		// Motion is updated once in camera mode 0 and once in mode 1, leaving the camera in mode
		// 1.
		Camera.SetMode((byte) 0);
		// do full update of motion
		UpdateMotion();
		Camera.SetMode((byte) 1);
		// do full update of motion
		UpdateMotion();
		vOldForward = GetForwardVector();
		bBodyDeformAimAtH = true;
		
        SetState( "FreehandState" );

	}
	
	static boolean sm_bImmortal = false;
	float fMinTakeHitSound;
	float fMaxTakeHitSound;

	void SetImmortal()
	{
		// The flag is static, so this applies to every Player.
		sm_bImmortal = true;
	}

	void ClearImmortal()
	{
		sm_bImmortal = false;
	}


	void TakeDamageSpecialEffects(float fDamage, Vector AssassinPos,Vector vHitLocation,Vector vlocalSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if (vHitLocation != null)
		{
			Vector vBloodDir = new Vector();
			vBloodDir.Set(vlocalSpeed);
			vBloodDir.Mul(-1);
			if (sFXBlood != null)
			{
			    ExecuteParticleSystem(sFXBlood, vHitLocation, vBloodDir);
				ExecuteFX(sFXBlood,vHitLocation,vBloodDir);
			}
		}
		
		String sTakeHitSound = GetHitSound(nMeshElementorBoneID, nDamageType);
		AttachOneShotSound(sTakeHitSound,fMinTakeHitSound,fMaxTakeHitSound);

		if (nMeshElementorBoneID != -1)
		{
			if (Camera!=null)
			if (Camera.GetMode() == 0)
			{
				if (GetHitFX() != null)
				{
					ExecuteFX(GetHitFX(),vHitLocation,vlocalSpeed);
				}
			}
		}
		if (Camera!=null)
		{
			float fMaxHitCameraShake = 100.0f;
			// Example: 25 damage with fMaxHealth 100 gives a shake of 25 on each axis.
			float fShake = fMaxHitCameraShake*fDamage/fMaxHealth;
			Camera.ShakeImpulse(fShake,fShake,fShake,3);
		}
	}

	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation,Vector vlocalSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if (((ChromeModule)(GetModule())).bMovieView)
		{
			return;
		}
		
		if (IsImplantActive(ImplantSystem._IMPLANT_DERMAL_ARMOR) && nDamageType!=EnumDamageType._FALL)
		{
			fDamage *= ImplantArmor._DAMAGE_MULTIPLIER;
		}
		
		if (this instanceof PlayerSingle )
		{
			if(nDamageType!= EnumDamageType._FALL && m_bUseDamageDiffLevel)
				fDamage *= ChromeGame.GetTakeDamageDiffLevelMult(); 
		}

		// Negative damage skips the shake and effects too. Zero damage still gets them.
		if (fDamage < 0)
		{
			return;
		}

		// Only Role 4 applies health loss; other roles still get the recoil shake and hit effects
		// below.
		if (!bDead && Role == 4 && !IsImmortal())
		{
			boolean bWasDead = bDead;
			if (bCrawling && ((nDamageType == EnumDamageType._BLAST) || (nDamageType == EnumDamageType._BLAST_SPECIAL)))
			{
				fDamage *= fCrawlBlastDamageMult;
			}
			
			fDamage *= GetDamageMultiplier(nMeshElementorBoneID);

			Damage(fDamage, nDamageType);

			if (bDead && bUsePhysicsToDeathFall)
			{
				Physics.Simulate(this, vHitLocation, vlocalSpeed, fPhSimDamage, nMeshElementorBoneID);
			}
			// Counts damage after all multipliers, even the part beyond remaining health.
			fInjuries += fDamage;

		}
		// do some camera shake on recoil
		if (!ChromeGame.bFilms && cSeatInfo==null)
		{
			float fShake = fDamageRecoil;
			// The shake only happens when RandomInt(5) returns 1; otherwise it is zero.
			if (Game.RandomInt(5) != 1)
			{
				fShake = 0;
			}

			if (IsImplantActive(ImplantSystem._IMPLANT_MUSCLE_IMPROVER))
			{
				fShake *= ImplantStrength._WEAPON_RECOIL_MULT;
			}
			
			// Keeps the shake within 0 to about pi before it is used as a rotation.
			if (fShake > 3.1415f) fShake = 3.1415f;
			if (fShake < 0) fShake = 0;
			
			// The -fShake/2 offset centres the random rotation on zero.
			RotateV(-fShake/2.0f + RandomFloat(fShake));
			RotateH(-fShake/2.0f + RandomFloat(fShake));
		}
		
		Vector vAssassinPos = null;
		if (Assassin instanceof ControlObject)
		{
			vAssassinPos = ((ControlObject)Assassin).GetPosition();
		}
		TakeDamageSpecialEffects(fDamage, vAssassinPos, vHitLocation,vlocalSpeed, nMeshElementorBoneID, nDamageType);
	}

	public void YouKilledMe(GameObject Victim)
	{
		if (ActiveWeapon!=null)
		{
		// nInvIndex is 1-based here, so it must be 1 to 17 to fit the 17-slot array.
		aEnemyDeceased[ActiveWeapon.nInvIndex-1]++;
		// A strict comparison: on a tie the earlier best weapon keeps the title.
		if (nBestWeaponDeceased < aEnemyDeceased[(ActiveWeapon.nInvIndex-1)] )
		{
			nBestWeapon = (ActiveWeapon.nInvIndex-1);
			nBestWeaponDeceased = aEnemyDeceased[nBestWeapon];
			sBestWeapon = ActiveWeapon.GetInvName();
		}
		}
	}

	
	//////////////////////////////////////////////////////////////////////////
	//
	// Environment parts
	//

	Vector vLastPosOnGround;
	boolean m_bOnChangeMovement;
	boolean bMouseUnacquired;
	boolean bMouseButtonUnacquired;
	boolean bAimToggle;
	Weapon m_cNextWeaponToChange;
	MotionState m_cMotionMoveToApply;
	
	void OnChangeMovement(int iEnv)
	{
		// Once the environment is 2 this method never changes it. Repeating the current value does
		// nothing.
		if ((nEnvironment!=2) && (nEnvironment!=iEnv) )
		{
			nEnvironment = iEnv;
			m_bOnChangeMovement = true;
			
			if (!m_bNetResimulate)
			{			
				switch (nEnvironment)
				{
					case 0:
					// Remembered so the landing in case 1 can measure how far the player fell.
					vLastPosOnGround = GetPosition();				
					StopMakingStepNoise();
					// do full update of motion
					UpdateMotion();
					break;
					case 1:
					{
					// if it is not getting to ladder we are jumping or we are in free fall
					// just land on the ground...
					boolean bLanding = ( motion.nClimbing <= 0 );
					if ( bLanding )
					{
						Vector vFallVector = GetFallSpeed();
						float fFallSpeed = 0;
						if ( vFallVector != null )
							fFallSpeed = vFallVector.fY;
						Vector vPos = GetPosition();
						// With no recorded ground position the distance is 10, below the 350
						// threshold, so no fall damage.
						float fFallDist = (vLastPosOnGround != null) ? vLastPosOnGround.fY - vPos.fY : 10;
					
						float fHurtHeight = 350.0f;
						// Damage needs both a fall longer than 350 and a downward fall speed.
						if ( m_bGetDamageFromFalling && fFallDist > fHurtHeight && fFallSpeed < 0 )
						{
							// Example: a 700-unit fall gives 2 × half of fMaxHealth, i.e. 100 when
							// max health is 100.
							float fDamage = fFallDist / fHurtHeight;
							fDamage *= fMaxHealth * 0.5f;
							PlaySound( "Data/Sounds/_player/HitGroundS_01.wav" );
							if ( Role == 4 )
								TakeDamage(fDamage, fDamage, this, null, null, -1, EnumDamageType._FALL);
						}
						StepDone();
					}
					EndOfJump();
					if ( (bNetIsOwner && AmIAiming()) || 
						(Role == 4 && !bNetIsOwner && bNetClientAiming))
					{
						ActionAimingStart();
						UpdateState();
					}
					UpdateMotion();
					CheckVehicle();
					break;
					}
				}
			}
			else
			{
				// Packet resimulation code
				switch (nEnvironment)
				{
					case 1:
					if ( (bNetIsOwner && AmIAiming()) || 
						(Role == 4 && !bNetIsOwner && bNetClientAiming))
					{
						ActionAimingStart();
						UpdateState();
						UpdateMotion();
					}
					break;
				}
			}
		}
		// Cleared on every call, whether or not the environment changed.
		m_bOnChangeMovement = false;
	}


	void Overload()
	{
		GetImplantSystem().Overload();
	}

	public void SetPhysicsEnv(int nEnv)
	{
		int nCurrhysicsEnv = GetPhysicsEnv();
		// Returns early only when both the physics environment and nEnvironment already match.
		if ((nCurrhysicsEnv==nEnv) && (nEnvironment==nEnv))
			return;
		if(nCurrhysicsEnv!=nEnvironment)
			LogD(" ERROR: GetPhysicsEnv "+nCurrhysicsEnv+" nEnvironment "+nEnvironment+"\n");
		LogD(" "+nEnvironment+"->"+nEnv+"\n");
		super.SetPhysicsEnv(nEnv);
		nEnvironment = nEnv;
	}

	void EndOfJump()
	{
		m_bJumpingOffLadder = false;
		m_bJustJumping = false;
		if (motion.nClimbing <= 0)
			SlowDownAndCameraBumpOnEndOfJump();
		m_bJump = false;
	}

	void ForceEndOfJump()
	{
		m_bJumpingOffLadder = false;
		m_bJustJumping = false;
		m_bJump = false;
	}
	
	public void Die()
	{
		super.Die();
		DisableCallMethod("StartDrowning");
		DisableCallMethod("Drown");
		SetState("DieState");
	}

	void CheckTriggers( boolean bOnlyTargetInfo )
	{
	}
	
	void CheckTriggers()
	{
	}

	void ExecuteTrigger()  {}

	boolean CanUseItem(InvObject cItem)
	{
		// Any state not listed below returns false.
		boolean bResult = false;
	
		if( sCurrentState.compareTo("FreehandState") == 0 )
		{
			if( IsLeaning() )
			{
				if( cItem.nInvIndex == 504 )
					bResult = false;
				else bResult = true;
			}
			else bResult = true;
		}
		else if( sCurrentState.endsWith("DriveState") || sCurrentState.endsWith("HeavyGunState") )
		{
			if (cItem.nInvIndex == 501 ||
				cItem.nInvIndex == 500)
				bResult = true;
			else bResult = false;
		}
		else if( sCurrentState.compareTo("AimState") == 0 )
		{
			
			bResult = cItem.CanUseWhileAiming();
		}
		else if( sCurrentState.compareTo("ReloadState") == 0 )
		{
			if( cItem.nInvIndex != 504 )
				bResult = true;
		}
		else if( sCurrentState.compareTo("ChangeWeaponState") == 0 )
		{
			if( cItem.nInvIndex != 504 )
				bResult = true;
		}
		
		return bResult;
	}

	/** Return number of healthex drugs player is using.
	*/
	int GetUsedHealthExCount()
	{
		int nCount = 0;
		DrugHealthex cDrug;
		GameObject [] aDrugs = null;
		aDrugs = GetObjectsFromClass("Drug");
		if(aDrugs!=null)
		{
			for(int i=0; i<aDrugs.length; i++)
			{
				if(aDrugs[i] instanceof DrugHealthex )
				{
					cDrug = (DrugHealthex)aDrugs[i];
					// Only drugs owned by this player that have added their full health amount are
					// counted.
					if( cDrug.Owner == this && cDrug.fUnitAlreadyAdded >= cDrug.fHealthUnitAdding)
						nCount++;
				}
			}
			return nCount;
		}
		else return nCount;
	}


	void UseInvObject(InvObject Object)
	{
		UseInvObjectDo(Object);
	}
	
}
