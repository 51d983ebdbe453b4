public class Player extends PawnAnimated implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor,
		ipar_FallDamage
{
	void	CheckAutoPickup ( )
	{
		Collision stCollObjects = null;
		Vector vEnd, vStart = new Vector ( GetPositionVectorVolatile ( ) );
		// The trace runs from 100 above to 100 below the player, finding what the player stands
		// on.
		vStart.fY += 100.0f;
		vEnd = new Vector ( vStart.fX, vStart.fY - 200.0f, vStart.fZ );

		stCollObjects = TraceObjectsExclude ( vStart, vEnd, this );


		// On a hover vehicle every item within a fixed 500 is picked up. Elsewhere each item's own
		// fDefAutoPickupDistance applies. Both compare squared distances, e.g. 500 * 500 = 250000.
		if ( stCollObjects != null && stCollObjects.Obstacle instanceof HoverVehicle )
		{
			ControlObject[] lstOther;

			lstOther = GetObjectsInRadiusFromClass ( 500.0f, "InvObject" );

			if ( lstOther != null && lstOther.length > 0 )
			{
				InvObject obj;

				for ( int i = 0; i < lstOther.length; i ++ )
				{
					obj = (InvObject) lstOther[i];
					if ( obj != ActiveWeapon )
						if ( 500.0f * 500.0f >= obj.GetPosition ( ).Distance2 ( GetPosition ( ) ) )
							obj.AutoPick ( this );
				}

				return;
			}
		}
		else
		{
			ControlObject[] lstOther;

			lstOther = GetObjectsInRadiusFromClass ( 300.0f, "InvObject" );

			if ( lstOther != null && lstOther.length > 0 )
			{
				InvObject obj;

				for ( int i = 0; i < lstOther.length; i ++ )
				{
					obj = (InvObject) lstOther[i];
					if ( obj != ActiveWeapon )
						if ( obj.fDefAutoPickupDistance * obj.fDefAutoPickupDistance >= obj.GetPosition ( ).Distance2 ( GetPosition ( ) ) )
							obj.AutoPick ( this );
				}

				return;
			}
		}
	}


	/**
	 * Lets the inner state classes pass the outer Player as the damage source.
	 */
	Player thisPlayer = this;

	void CheckIfFireChanged()
	{
		// A connection lock forces a release, so any firing in progress stops below.
		if( IsLockedByConnectionStatusManager() )
			nFiring = 0;


		if( nFiringState != nFiring )
		{
			// A request for the other fire mode while one is already firing is not honoured; the
			// request is pulled back to the mode in progress.
			if( ( nFiringState != 0 ) && ( nFiring != 0 ) )
			{
				nFiring = nFiringState;
			}
			else
			{
				m_bFireChanged = true;

				if( nFiring != 0 )
				{
					// Fire starts only in these three states; in any other state the request stays
					// pending.
					if((sCurrentState.compareTo("FreehandState") == 0) || (sCurrentState.compareTo("AimState") == 0) || (sCurrentState.compareTo("ClimbState") == 0) )
					{
						boolean bDuringGrenadeThrow = false;
						if( ActiveWeapon!= null && ActiveWeapon instanceof WeaponGrenade && m_bIsThrowingGrenade )
							bDuringGrenadeThrow = true;

						if( (ActiveWeapon!= null) && ActiveWeapon.IsFireEnabled() && !bDuringGrenadeThrow )
						{
							if( ActiveWeapon.IsReloadRequired() && ( m_bAutoReload==true ) && (bNetIsOwner) )
							{
								nFiring = 0;

								int nClipAmmo = ActiveWeapon.nAmmo;
								int nBackpackAmmo = ((PlayerHUD)this).GetTotalAmmoCount( ActiveWeapon );

								// With no crossbow bolts left anywhere while aiming, the aim
								// toggle is sent to both player and camera to leave aiming instead
								// of starting a reload.
								if( (ActiveWeapon instanceof WeaponCrossbow) && (nClipAmmo == 0) && (nBackpackAmmo == 0) && (sCurrentState.compareTo("AimState") == 0) )
								{
									CallOnInputKey( EGameControl.AIM_BY_TOGGLE, 0, 48 );
									Camera.CallOnInputKey( EGameControl.AIM_BY_TOGGLE, 0, 48 );

									bAimToggle = false;
								}
								else
								{
									ActionReloadingStart();
									UpdateState();
								}
							}
							else
							{
								nFiringState = nFiring;
								boolean bSecondary = ActiveWeapon.CanSecondaryFire() && nFiring == 2;

						// Reset the recoil translation vector
								Vector vRecoilTranslation = this.vRecoilTranslation;
								vRecoilTranslation.fY = vRecoilTranslation.fX = 0;

						// Fire method calling
								if( (ActiveWeapon.m_nFireMode & 0x01) == 0x01 && m_bExecutingTrigger == false )
								{
									ActiveWeapon.StartFire((byte)1, bSecondary);
									CallMethodIn( METHOD_StopFire, 0.0f );
								}
								else if( (ActiveWeapon.m_nFireMode & 0x02) == 0x02 && m_bExecutingTrigger == false )
								{
									ActiveWeapon.StartFire((byte)2, bSecondary);
								}
							}
						}
						else
							nFiring = 0;	// weapon dont fire
					}
				}
				else
				{
					nFiringState = 0;
					if (ActiveWeapon !=null)
						ActiveWeapon.StopFire ( );

					// An empty clip on release schedules AutoReload half a second later rather
					// than reloading straight away.
					if( ActiveWeapon != null && ActiveWeapon.nAmmo == 0 && ( ActiveWeapon.bAutoReload || nCurrentState != 1 ) && m_bAutoReload && bNetIsOwner )
					{
						nFiring = 0;
						CallMethodIn("AutoReload", 0.5f);
					}
				}
			}
		}
		else if( nFiringState == 0 && ActiveWeapon == null )
		{
			nFiringState = 0;
		}
	}

	public void	SwitchMode()
	{
		if( ActiveWeapon != null && ActiveWeapon.CanSwitchFireMode() )
		{
			ActiveWeapon.SwitchMode();
			GetHud().ShowFireMode( ActiveWeapon );
		}
	}

	void	StopFire()
	{
		nFiring = 0;
	}

	public void	DumpWeapon()
	{
		// Requires ActiveWeapon to be set. Mode 2 is labelled BURST, any other value SINGLE.
		CrashLog( " m_nFireMode  = (" + ActiveWeapon.m_nFireMode + ")  " + ( ActiveWeapon.m_nFireMode == 2 ? "BURST" : "SINGLE" ) );
		CrashLog( " nAIFireModes = " + ActiveWeapon.nAIFireModes );
		CrashLog( " nCurrentMode = " + ActiveWeapon.nCurrentMode );
		CrashLog( " nRoundShots  = " + ActiveWeapon.nRoundShots );
	}

	public void	AutoReload()
	{
		nFiring = 0;
		ActionReloadingStart();
		UpdateState();
	}

	boolean m_bJumpingOffLadder = false;
	boolean m_bAutoReload = bAutoReloadDefault;
	boolean m_bExecutingTrigger = false;
	BaseAnimations Anims = null;

	CameraPlayer Camera = null;

/**
 *   Player flags.
 * 	true    - Player is in specified state
 * 	false   - Player isnt in specified state
 */
	boolean bDucking = false;
	boolean bCrawling = false;
	boolean bSwimming = false;
	boolean bCrawlingToggle = false;
	boolean m_bMeleeAttack = false;
	int nEnvironment = 1;

/**
 *   Weapon firing :
 * 	nFiringState
 * 		0 - don't fire
 * 		1 - fire first mode
 * 		2 - fire second mode
 */
	byte nFiringState = 0;
	boolean bUnableToAct = false;

/** Binoculars, pointer to them, if used */
	Binoculars cBinoculars = null;


	protected Weapon 		WeaponToUse;		// Weapon selected by 'Change weapon' state

	protected Vector		vRecoilTranslation = new Vector ( );



	int METHOD_StopFire = 0;

	int METHOD_MeleeReady = 0;

	boolean bAimToggle;
	private Vector m_vFXBarrelPos;
	protected boolean m_bIsThrowingGrenade;
	private boolean single_shot;
	boolean m_bFireChanged;
	float fLadderHeight;
	boolean bInMovie;


	public	class	FreehandState extends PlayerState
	{
		int nFrame = 0;

		public	void	OnEnter()
		{
			nCurrentState = 0;

			super.OnEnter();

			// Returning from a reload resumes aiming if the aim control is still held.
			if( sLastOtherState.compareTo("ReloadState") == 0 && bNetIsOwner && AmIAiming() )
			{
				ActionAimingStart();
				UpdateState();
			}

			// 9 is the type SetPhysicsODE stores.
			if ( GetPhysicsType ( ) == 9 )
				ODE_EnableODEGWAfterInputImpulse ( );
		}



		void	OnFrame()
		{
			SuperOnFrame ( );

			ProcessOnFrame ( );
		}



		void OnPostUpdate()
		{
			nFrame++;

			PlaceGun ( );

			// Triggers are checked only every third post-update.
			if( nFrame % 3 == 0 )
				CheckTriggers ( );
		}



		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if ( nKeyCode == 0 )
				return;

			ProcessZoomKeys ( nKeyCode, bKeyState, nKeyAscii );

			// Motion and state keys are consumed even while unable to act; only the motion update
			// is skipped.
			if ( ProcessMotionKeys ( nKeyCode, bKeyState, nKeyAscii ) )
			{
				if( bUnableToAct == false )
				{
					UpdateMotion ( );
				}

				return;
			}

			if ( ProcessStateKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
			{
				if ( bUnableToAct == false )
					UpdateMotion ( );
				return;
			}

			if ( bUnableToAct )
			{
				return;
			}


			if ( ProcessAimToggle ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;

			if ( ProcessWeaponChange ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;


			if( bKeyState == true && nKeyCode == EGameControl.SETFIREMODE )
			{
				SwitchMode();
				return;
			}


			// Presses are ignored with binoculars up, during a fade or in a movie; releases below
			// are always handled.
			if( bKeyState == true && cBinoculars == null && !((ChromeModule) GetModule ( )).bInFadeState && !bInMovie )
			{

				if ( nKeyCode == EGameControl.THROW_GRENADE )
				{
					if( CanFire ( ) == true )
					{
						if ( ActiveWeapon != null && ActiveWeapon.nType == 5 )
						{
							nFiring |= 0x01;
							CallMethodIn( METHOD_StopFire, 0.0f );
						}
						else
						{
							// No grenade in hand: switch to the next weapon in slot 6. The fire
							// request is held for one second while the change runs.
							Weapon	cReqWeapon = GetNextWeaponFromSlot ( (byte) 6 );

							if( cReqWeapon != null )
							{
								WeaponToUse = cReqWeapon;
								ActionChangeWeaponState();
								nFiring |= 0x01;
								CallMethodIn( METHOD_StopFire, 1.0f );
								single_shot = true;
							}
						}
					}
					else
					{
						if( GetHud().m_bIsWeapSelMenuVisible )
						{
							GetHud().SelectWeapon();
						}
					}
				}
				else if( nKeyCode == EGameControl.FIRE )
				{
					if( CanFire( ) == true )
					{
						nFiring |= 0x01;
					}
					else
					{
						if( GetHud().m_bIsWeapSelMenuVisible )
						{
							GetHud().SelectWeapon();
						}
					}
				}
				else if ( nKeyCode == EGameControl.MELEE_ATTACK )
				{
					if ( motion.iSpeed != 2 && motion.iSpeed != 1 )
						StartMeleeAttack ( );

				}
				else if( nKeyCode == EGameControl.AIM || nKeyCode == EGameControl.AIM_BY_TOGGLE )
				{
					if( ActiveWeapon != null && ActiveWeapon.CanSecondaryFire() )
					{
						if( CanFire( ) == true && nFiring == 0 )
						{
							// Secondary fire starts only when nothing else is requested.
							nFiring |= 0x02;
						}
					}
					else
					{
						if( CanAim ( ) )
						{
							ActionAimingStart ( );
							UpdateState ( );
						}
					}
				}
				else if( nKeyCode == EGameControl.JUMP )
				{
					// Jumping first clears crouch and crawl, even if the jump itself is refused.
					bCrawling = false;
					bDucking = false;
					bCrawlingToggle = false;

					if ( CanProcessJumpKey ( ) )
					{
						motion.nJumping = 1;
						UpdateMotion ( );
					}
				}
				else
				{
					// Use and reload are accepted only while not firing.
					if( nFiringState==0 )
					{
						if( nKeyCode == EGameControl.ACTION )
						{
							m_bExecutingTrigger = true;
							CallMethodIn("ExecuteTrigger", 0.0f );
						}
						else if( nKeyCode == EGameControl.RELOAD )
						{
							if( ActiveWeapon != null )
							{
								if( ActiveWeapon.nAmmo != ActiveWeapon.nCapacity )
								{
									ActionReloadingStart();
									UpdateState();
								}
							}
						}
					}
				}
			}
			else
			{
				// Knife and machete secondary fire stops on any released key.
				if (	nKeyCode == EGameControl.FIRE ||
						( ( ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete ) && nFiringState == 2 ) )
				{
					if (nFiringState == 1)
					{
						// stopping shooting
						nFiring = 0;
					}
					else
					if ( ( ActiveWeapon instanceof WeaponKnife || ActiveWeapon instanceof WeaponMachete ) &&  nFiringState == 2 )
					{
						// stopping aiming
						nFiring = 0;
					}

					UpdateMotion ( );
				}
				else if( nKeyCode == EGameControl.AIM ||  nKeyCode == EGameControl.AIM_BY_TOGGLE )
				{
					if (nFiringState == 2)
					{
						nFiring = 0;
					}
					else
					{
						ActionAimingStop ( );
						UpdateState ( );
					}
				}
				else if ( nKeyCode == EGameControl.MELEE_ATTACK )
				{
					if ( motion.iSpeed != 2 && motion.iSpeed != 1 )
						MakeMeleeAttack ( );
				}


			}
		}


	public void OnInputMouseButton(int nButton, int nState)
	{
		ProcessMouseButtons ( nButton, nState );
	}

	}

	/**
	 * Bit 0x01 requests primary fire and 0x02 secondary, matching nFiringState values 1 and 2.
	 */
	byte	nFiring = 0;


	void CheckIfSwimming()
	{
		Vector vPos = GetPositionVectorVolatile ( );
		float fWaterLevel = GetModule ( ).GetWaterLevel ( );
		// Worked example: with water level 1000, the bottom is 1000 - 170 - 20 = 810. So y = 900
		// counts as in water and y = 800 does not.
		float fWaterBottom = fWaterLevel - _MIN_DEEP_TO_START_SWIMMING - 20.0f ;

		bInWater = ( fWaterLevel > vPos.fY ) && ( fWaterBottom < vPos.fY );
	}


	void SetOnWater()
	{
	//-- set player on water surface
		float fTerrainLevel;
		float fWaterLevel;
		Vector vPos;

		vPos = GetPosition();


		fWaterLevel = GetModule().GetWaterLevel();

		if (bSinking)
		{
			vPos.fY = fWaterLevel - _DEEP_IN_SINKING;
		}
		else
		{
			vPos.fY = fWaterLevel - _DEEP_IN_SWIMMING;
		}


		fTerrainLevel = TerrainHeight( vPos.fX, vPos.fZ );
		// The target depth is clamped so shallow water never places the player below the terrain.
		if ( vPos.fY < fTerrainLevel )
			vPos.fY = fTerrainLevel;

		SetPosition( vPos );
	}

	/**
	 * Swimming uses physics type 3 with zero mass. Leaving it restores nGravityPhysics and fMass,
	 * so those must hold the land settings.
	 */
	void SwitchPhysiscBetweenSwimming()
	{
	//-- switch physics type and mass

		if (bSwimming)
		{
			SetPhysicsType( 3 );
			SetMass(0.0f);

			SetOnWater();
		}
		else
		{
			SetPhysicsType(nGravityPhysics);
			SetMass(fMass);
		}

		LogR("Swimming Mode Changed: " + bSwimming + "\n");
	}


	void SetPhysicsODE ( )
	{
		// nGravityPhysics is set before switching so the new type applies now on land, or when
		// swimming ends.
		nGravityPhysics = 9;
		SwitchPhysiscBetweenSwimming ( );
	}


	void SetPhysicsNormal ( )
	{
		nGravityPhysics = 5;
		SwitchPhysiscBetweenSwimming ( );
	}



	boolean	IsPawnInRadius ( float fRadius )
	{
		ControlObject[] lstPawns;

		lstPawns = GetObjectsInRadiusFromClass ( fRadius, "Pawn" );
		if ( lstPawns.length != 0 )
			return true;

		return false;
	}

	boolean	IsTargetedPawnInRadius ( float fRadius )
	{
		ControlObject cObj = ActiveWeapon.GetObjectInSight ( );
		if ( cObj!=null )
		{
			if ( cObj instanceof Pawn )
			{
				float fDist = GetPosition().Distance2 ( cObj.GetPosition ( ) );

				if ( fDist <= fRadius * fRadius )
					return true;
			}
		}

		return false;
	}

	boolean	IsPawnInRadiusAndSight ( float fRadius )
	{
		ControlObject lstPawns[];
		ControlObject cObj;
		Vector vVectorTo;

		lstPawns = GetObjectsInRadiusFromClass ( fRadius, "Pawn" );

		if ( lstPawns.length > 0 )
		{
			for ( int i = 0; i < lstPawns.length; i ++ )
			{
				cObj = lstPawns[i];

				vVectorTo = cObj.GetPosition ( ).Sub2 ( GetPosition () );
				vVectorTo.Normalize ( );
				vVectorTo.Sub ( GetAimDirection().Normalize2() );
				// Both vectors are unit length, so a squared difference below 0.25 means they
				// differ by under 0.5. That puts the pawn within about 29 degrees of the aim
				// direction, since 2·sin(14.5°) ≈ 0.5.
				if ( vVectorTo.Len2() < 0.25f )
					return true;
			}
		}

		return false;
	}

	void CheckClimbEnter()
	{
		if ( m_bJumpingOffLadder )
			return;


		// wait until player loosed ladder
		if( GetTimeForLadder ( ) - m_fClimbEnterDelay < m_fClimbLeaveTime &&
			motion.iMoveZ >= 0 )
		{
			return;
		}

		int nCheckForLadder = CheckForLadder(true);
		// Climbing starts only at speed 4 or more. Mass is zeroed while on the ladder and restored
		// otherwise.
		if( motion.iSpeed >= 4 && nCheckForLadder >= 1 )
		{
			if ( nEnvironment != 1 )
			{
				OnChangeMovement ( 1 );
			}
			motion.nClimbing = 1;
			fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN + fLadderHeight;

			SetMass ( 0.0f );

			UpdateState();
		}
		else
		{
			SetMass ( fMass );
		}
	}



	int nPrevCheckForLadder = 0;

	void CheckClimbLeave()
	{
		int nCheckForLadder = CheckForLadder(false);

		// Going from ladder state 2 to 1 zeroes ODE velocity, force and speed so the player does
		// not keep drifting.
		if ( nPrevCheckForLadder == 2 && nCheckForLadder == 1 )
		{
			SetODEGWLinVel ( Vector.Zero );
			SetODEGWForce ( Vector.Zero );
			SetSpeed ( Vector.Zero );
		}

		if ( nCheckForLadder == 2 )
		{
			if ( motion.iMoveZ != 0 )
			{
				motion.nClimbing = 2;
				fStepCheckTraceLen = MAX_STEP_CHECK_TRACE_LEN;
				UpdateMotion();
			}
		}
		else
		if ( nCheckForLadder == 0 )
		{
			ClimbLeave ( );
		}
		else
		{
			motion.nClimbing = 1;
		}

		// The current result is kept so the next call can detect the 2-to-1 change.
		nPrevCheckForLadder = nCheckForLadder;
	}


// Swimming defines
	static float _MIN_DEEP_TO_START_SWIMMING = 170.f;
	static float _MIN_DEEP_TO_KEEP_SWIMMING = 140.f;
	static final float _MIN_DEEP_TO_START_SINKING = 500.f;
	static float _DEEP_IN_SWIMMING 	= 15.f;
	static float _DEEP_IN_SINKING 	= 25.f;


	float m_fClimbLeaveTime = 0, m_fClimbEnterDelay = 0;	// Time, when it's possible to catch ladder again

	float fJumpFwd = 0, fJumpUp = 0;					// intensity of mosnter jump

	public	class	HitState extends PlayerState
	{
		public void	OnEnter()
		{
			DisableCallMethod ( METHOD_MeleeReady );

			nCurrentState = 6;

			super.OnEnter();

			// This Push is undone by motion.Pop in HitEnd; SGUpdate calls OnEnter again, which
			// pushes once more.
			motion.Push();
			motion.Stop();
			UpdateMotion();
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Play(BaseAnimations.A_WEA_MELEE_ATTACK);
			// HitEnd runs after one third of the attack animation.
			CallMethodIn("HitEnd", Anims.GetLength(BaseAnimations.A_WEA_MELEE_ATTACK)/3);
		}

		boolean bStop = false;

		public void	HitEnd()
		{
			bAimToggle = false;
			ControlObject cObj = ActiveWeapon.GetObjectInSight ( );

	// Damage the targeted Pawn if necessary
			if( cObj != null && IsTargetedPawnInRadius( ActiveWeapon.m_fMeleeAttackRadius ) )
			{
				Pawn	cPawn = (Pawn)cObj;
				// The hit deals three quarters of the target's starting health, whatever its
				// current health.
				cPawn.TakeDamage( cPawn.m_fStartingHealth*0.75f, 200.0f/*fPhSimDmg*/, thisPlayer, thisPlayer.m_vFXBarrelPos, thisPlayer.GetForwardVector ( ).Mul2 ( 1000 ), 5, EnumDamageType._COLLISION );
			}

			if ( iHitAnim == BaseAnimations.A_PUNCH )
				bStop = true;
			else
				bStop = true;

			if ( bStop )
			{
				motion.Pop();

				// after a punch or kick the motion is only updated if the player is moving
				if ( iHitAnim != BaseAnimations.A_PUNCH && iHitAnim != BaseAnimations.A_KICK || motion.IsMoving ( ) )
				{
					LogLine ( "updating motion" );
					UpdateMotion();
				}
				m_bMeleeAttack = false;

				SetState("FreehandState");
			}
			else
			{
				Anims.Play (BaseAnimations.A_WEA_MELEE_ATTACK);
				CallMethodIn("HitEnd", Anims.GetLength(BaseAnimations.A_WEA_MELEE_ATTACK)/3);
			}
		}

		public void	OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if ( ProcessStateKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
				return;

			if ( ProcessMotionKeys ( nKeyCode, bKeyState, nKeyAscii ) == true )
			{
				LogLine ( "motion keys processed" );
				return;
			}


			if( bKeyState==false &&
				(  ( nKeyCode == EGameControl.FIRE && iHitAnim == BaseAnimations.A_PUNCH ) || ( nKeyCode == EGameControl.AIM && ( iHitAnim == BaseAnimations.A_KICK || iHitAnim == BaseAnimations.A_BUTT_HIT ) ) ) )
			{
				bStop = true;
				motion.bAiming = false;
				nFiring = 0;
			}
		}


		public void OnInputMouseButton( int nButton, int nState )
		{
			if( nState == 0 )
			{
				ProcessMouseButtons ( nButton, nState );
			}
		}

		public void SGLoad( FileChunk	cParentFC )
		{
			FileChunk.Log("[Player$HitState] : SGLoad\n");

			FileChunk	cFC;

			cFC = GameObject.LoadChunk( cParentFC );
			// 0x0670 must match the id written by SGSave, and fields load in save order: base
			// state, then bStop. Any other chunk leaves bStop unchanged.
			if( cFC.GetID() == 0x0670 )
			{
				super.SGLoad( cFC );

				bStop = cFC.LoadBool();
			}
			cFC.delete();
		}


		public void SGSave( FileChunk	cFCParent )
		{
			FileChunk.Log("[Player$HitState] : SGSave\n");

			FileChunk	cFC;
			cFC = Player.NewChunk( 0x0670, cFCParent );
			super.SGSave( cFC );

			cFC.SaveBool( bStop );
			cFC.delete();
		}


		public void SGUpdate()
		{
			FileChunk.Log("[Player$HitState] : SGUpdate\n");

			OnEnter();

			if( m_bPawnInBuilding == true )
			{
				ClearCollFlags( 0x01000000 );
			}
			else
			{
				ClearCollFlags( 0x01000000 );
			}
		}
	}


	public int iHitAnim;


	GameObject	aLadders [] = null;
}
