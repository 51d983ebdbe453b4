/**
 * @ingroup rpg_entities
 *
 */




public class Player extends PawnAnimated 
implements 
	ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage
{

LightObject cLightWeapon = null;

float m_fGrenadeThrowStrength = 0;

byte nFiring = 0;

int m_nOnFrameDelay = 0;

double v_angle = 0;
double h_angle = 0;
float lastTime = 0;
float timeCoefficient = timeCoefficientZero;
float breathTime = 0;
boolean loHealth = false;

// == Animacje
BaseAnimations HandsAnims = null;
BaseAnimations Anims = null;

// ===
float fAccuracyPrevTime;								// czas ostatniej zmiany parametru Z
public float fCurrentAccuracy = 0f;								// aktualny parametr Z
// ===

public boolean bCamouflage = false; // kamuflaz

// "Attributes"
CameraPlayer Camera = null;
byte nCameraGameMode = 1;		// kamera podczas gry samej
byte nRenderMode = 0;			// *co ma by rysowane*
byte nFiringState = 0;

int nRightHandID = -1;

protected Weapon WeaponToUse;

Zoomer cZoomer = null;

protected Vector vRecoilTranslation = new Vector();
Vector vCurRecoilTranslation;
float fRecoilReturnSpeed;
float fMaxRecoil = 0.25f;

int METHOD_DeactivateLight = 0;
int METHOD_CheckStopThrowingGrenade = 0;

/**
 * Modele broni.
 *
 */

BaseAnimations aWeaponHands[] = new BaseAnimations[32];

float fShootLightTime;

Vector m_vGrenThrowCheckStart;
Vector m_vGrenThrowCheckEnd;
float _GRENADE_TRAJECTORY_CHECK_START_PHASE;
float _GRENADE_TRAJECTORY_CHECK_END_PHASE;

float[] m_aVisibilityFactors;
float m_fVisibilityRangeCloaked;
float m_fVisibilityRangeCloakedMoving;
float m_fVisibilityRangeUnarmed;

float[] m_aShootVisibilityFactors;
float m_fShootVisibilityMotionStateImportance;
float m_fShootVisibilityVelocityImportance;
float m_fShootVisibilityJumpImportance;

float[] m_aHitChanceMults;

float fLastZoom;
float fLastBreathSound;
float m_fLastPickupCheck;

public Vector GetFireDir()
{
	Vector v = GetAimDir();
	
	// Each offset component is (RandomFloat(2)-1) times fCurrentAccuracy/100, so accuracy 5 gives
	// a factor of 0.05. Normalizing first keeps the spread independent of the aim vector's length;
	// normalizing again returns a unit direction.
	Vector vDev = new Vector((RandomFloat(2)-1)*fCurrentAccuracy/100f, (RandomFloat(2)-1)*fCurrentAccuracy/100f, (RandomFloat(2)-1)*fCurrentAccuracy/100f);
	v.Normalize();
	v.Add(vDev);
	v.Normalize();

	// The default branch of ExecuteFXBarrel reads this to aim the beam effect; a zero-length value
	// falls back to the beam's default orientation.
	m_vLastFireDir.Set(v);
	
	return v;
}

void DeactivateLight()
{
	DisableCallMethod(METHOD_DeactivateLight);
	if(cLightWeapon != null)
		cLightWeapon.EnableDynLight(false);
}

private Vector m_vLastFireDir;
private Vector m_vFXBarrelPos;

void ExecuteFXBarrel(String sFXName)
{
	switch(nRenderMode)
	{
		case 1: // first-person hands
		{
			// Cancel the pending switch-off from an earlier shot, so a rapid second shot keeps the
			// light for its full fShootLightTime.
			DisableCallMethod(METHOD_DeactivateLight);
			
			if(cLightWeapon !=  null && ActiveWeapon !=  null)
			{
				cLightWeapon.EnableDynLight(true);
				Vector vScale = cLightWeapon.GetScale();
				cLightWeapon.SetScale(ActiveWeapon.fShootLightScale/vScale.fX, ActiveWeapon.fShootLightScale/vScale.fY, ActiveWeapon.fShootLightScale/vScale.fZ);
				cLightWeapon.SetColor(ActiveWeapon.vShootLightColor.fX, ActiveWeapon.vShootLightColor.fY, ActiveWeapon.vShootLightColor.fZ);
				
				cLightWeapon.SetPosition(((FPPHands)HandsAnims.cMesh).GetBarrelWorldPos());
				ExecuteFX(HandsAnims.cMesh, HandsAnims.GetBarrelDummyName(), sFXName, new Vector(0, 0, 0));

				CallMethodIn(METHOD_DeactivateLight, fShootLightTime);
			}
			break;
		}
		case 2:
		{
			break;
		}	
		default:
		{
			m_vFXBarrelPos.Set(Vector.Zero);
			ExecuteFX(ActiveWeapon, "Barrel", sFXName, m_vFXBarrelPos);

			if(ActiveWeapon !=  null)
			{
				m_vFXBarrelPos.Set(Vector.Zero);
				ExecuteFX(ActiveWeapon, "Barrel", sFXName, m_vFXBarrelPos);
				
				if(ActiveWeapon !=  null)
				{
					if(m_vLastFireDir.Len2() > 0)
						ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos, ActiveWeapon.VectorWorldToLocal(m_vLastFireDir));
					else
						ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
				}
			}			
			
			break;
		}
	}
}

void ExecuteFXBarrel(ControlObject oAttType_, String sFXName)
{
	switch(nRenderMode)
	{
		case 1: // first-person hands
		{			
			oAttType_.ExecuteFX(HandsAnims.cMesh, HandsAnims.GetBarrelDummyName(), sFXName, new Vector(0, 0, 0));
			ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
			
			break;
		}
		case 2:
		{
			break;
		}	
		default:
		{
			oAttType_.ExecuteFX(ActiveWeapon, sFXName, ActiveWeapon.vBarrelElementPos);
			ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
			
			break;
		}
	}
}

///////////////////////////////////////////////////////////////////////////

void MessageWeapon(int nState) // Odebranie komunikatu od Broni
{
	// The state bits are tested independently, so one message can carry several. They are handled
	// in the order 1, 4, 2, 0x20.
	if((nState & 1) != 0) // Broñ uaktywniona
	{
		if(IsImplantActive(ImplantSystem._IMPLANT_SLOMO))
			GetImplantSlomo().Speedup();
		
		if(nCameraGameMode != 0)
		{
			Anims.Stop(Anims.TORSO_BONE);
			Anims.Stop(Anims.ROOT_BONE);
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}
		else if(ActiveWeapon !=  null && ActiveWeapon.nType == 1)
		{
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}

		if(!ChromeGame.bFilms)
		{
			// odstrzel recoil
			float fEffectiveRecoil = (ActiveWeapon !=  null)?ActiveWeapon.fRecoilShiftChange:0f;
			if(IsImplantActive(ImplantSystem._IMPLANT_MUSCLE_IMPROVER))
				fEffectiveRecoil *= ImplantStrength._DAMAGE_RECOIL_MULT;			
			
			float fVShift = (RandomFloat(0.5f) + 0.5f)*((ActiveWeapon !=  null)?ActiveWeapon.vRecoilShift.fY:0f)*fEffectiveRecoil;
			
			// If this shot would push accumulated vertical recoil past fMaxRecoil either way, its
			// direction is flipped. Example: fY 0.2 plus a shift of 0.1 gives 0.3 > 0.25, so the
			// shift becomes -0.1 and fY ends at 0.1.
			if((vRecoilTranslation.fY + fVShift) > fMaxRecoil) 
				fVShift *= -1.0f;		
			
			if((vRecoilTranslation.fY + fVShift) < -fMaxRecoil) 
				fVShift *= -1.0f;		
			
			RotateV(fVShift);
			
			float fHShift = (RandomFloat(0.5f) + 0.5f)*((ActiveWeapon !=  null)?ActiveWeapon.vRecoilShift.fX:0f)*fEffectiveRecoil;

			// Horizontal kick is capped by the vertical one, including a flipped negative value,
			// before its sign is randomized.
			if(fHShift > fVShift) 
				fHShift = fVShift;
			
			if(RandomFloat(1) > 0.5f)
				fHShift *= -1.0f;
			RotateH(fHShift);
			
			// The total is kept so ProcessOnFrame can rotate the view back once firing stops.
			vRecoilTranslation.Add(new Vector(fHShift, fVShift, 0));
			
			if(ActiveWeapon !=  null)
				fCurrentAccuracy += ActiveWeapon.GetRecoilAccChange();
		}
		
		boolean bThrowingGrenade = (ActiveWeapon !=  null && ActiveWeapon.nType ==  5);
		StartThrowingGrenade(bThrowingGrenade);
	}

	if((nState & 4) != 0)
	{
		boolean bThrowingGrenade = (ActiveWeapon !=  null && ActiveWeapon.nType == 5);

		if(bThrowingGrenade && nCameraGameMode ==  0)
		{
			if(nFiring ==  2)
				Anims.PlayNoMorph(Anims.A_WEA_FIRE2);
			else
				Anims.PlayNoMorph(Anims.A_WEA_FIRE);
		}

		StopThrowingGrenade();

		nFiring = 0;
		UpdateState();
	}

	if((nState & 2) != 0)
	{
		// Broñ deaktywowana
		nFiring = 0;
		UpdateState();
	}

	if((nState & 0x20) != 0)
	{
		if(ActiveWeapon instanceof WeaponGrenade && HandsAnims !=  null && HandsAnims.cMesh != null)
			((FPPHandsGrenade)HandsAnims.cMesh).ShowGrenade();

		nFiring = 0;
		StopThrowingGrenade();
		UpdateState();
	}
}

///////////////////////////////////////////////////////////////////////////

void SetGrenadeMoveFromAnim(int nAnimID)
{
	// zaokrglone do inta (z powodu int checkStartFrame, checkEndFrame)
	int internalAnimID = Anims.Anims[nAnimID];
	int checkStartFrame = -1;
	int checkEndFrame = -1;
	if(internalAnimID >= 0)
	{
		float firstFrame = GetFirstFrame( internalAnimID );
		float lastFrame = GetLastFrame( internalAnimID );
		// The phases are fractions of the animation, truncated to whole frames. Example: frames
		// 10..30 with phase 0.25 give frame 15. A missing animation leaves -1, and the hand is
		// then sampled at its current frame.
		checkStartFrame = (int)(firstFrame + _GRENADE_TRAJECTORY_CHECK_START_PHASE * (lastFrame - firstFrame));
		checkEndFrame = (int)(firstFrame + _GRENADE_TRAJECTORY_CHECK_END_PHASE * (lastFrame - firstFrame));
	}
	// This moves the animation's current frame; after the method runs it sits at the end-check
	// frame.
	if(checkStartFrame >= 0)
		SetFrame( Anims.Anims[nAnimID], checkStartFrame, -1 ); 
	GetElementPos(nRightHandID, m_vGrenThrowCheckStart);
	m_vGrenThrowCheckStart = PointWorldToLocal(m_vGrenThrowCheckStart);
	
	if(checkEndFrame >= 0)
		SetFrame( Anims.Anims[nAnimID], checkEndFrame, -1 );
	GetElementPos(nRightHandID, m_vGrenThrowCheckEnd);
	m_vGrenThrowCheckEnd = PointWorldToLocal(m_vGrenThrowCheckEnd);
}

void CheckGrenadeThrowPos() 
{
}

public float GetVisibilityRangeFactor(ChromeActor cObserver)
{
	// motion.iSpeed must be a valid index here. SetVisibilityFactor ignores out-of-range indices.
	float fFactor = m_aVisibilityFactors[motion.iSpeed];

	return fFactor;
}

public float GetVisibilityRangeThreshold(ChromeActor cObserver)
{
	// cloak ma prioryet
	if(m_bCloaking)
	{
		if(motion.IsMovingLinear())
			return m_fVisibilityRangeCloakedMoving*ChromeGame.GetCloakingDeviceDiffLevelMult();
		else 
			return m_fVisibilityRangeCloaked*ChromeGame.GetCloakingDeviceDiffLevelMult();
	}
	else if(bCamouflage && (ActiveWeapon ==  null || ActiveWeapon instanceof WeaponHands))
	{
		// Camouflage counts only with no weapon or bare hands, and only when not cloaked.
		return m_fVisibilityRangeUnarmed * m_aVisibilityFactors[motion.iSpeed];			
	}
	else
		return super.GetVisibilityRangeThreshold(cObserver);
}

public void SetCamouflage(boolean blocalCamouflage)
{
	bCamouflage = blocalCamouflage;
}

public void SetVisibilityFactor(int iMotionState, float fValue)
{
	if(iMotionState >= 0 && iMotionState < m_aVisibilityFactors.length)
		m_aVisibilityFactors[iMotionState] = fValue;	
}

private Vector m_vShootVisObsDir; 
private Vector m_vShootVisPrep; 
private Vector m_vShootVisSpeed; 
public float GetShootVisibilityFactor(ChromeActor cObserver)
{
	// sprawdzanie porzdku przemieszczenia gracza wzgldem obserwatora
	GetSpeed(m_vShootVisSpeed);
	float fSpeedFactor = 0f;
	float fSpeed = m_vShootVisSpeed.Len();
	// Speeds of 0.1 or less count as standing still, giving the best factor of 1.
	if(fSpeed > 0.1f)
	{
		// sprawdzanie kotu miedzy kierunkiem ruchu a kierunkiem spojrzenia bota
		// zak cosinusa: 0deg -> 0, 90deg -> 1
		
		GetPosition(m_vShootVisObsDir);
		m_vShootVisObsDir.Sub(cObserver.GetPositionVectorVolatile());
		m_vShootVisObsDir.Normalize();
		m_vShootVisObsDir.CrossStatic(Vector.Up, m_vShootVisPrep);
		m_vShootVisPrep.Normalize();
		m_vShootVisSpeed.Mul(1f/fSpeed);
		// Dividing by fSpeed and multiplying back gives the speed component across the observer's
		// line of sight. Example: sideways speed at half of aMotionVelocity[5] gives a factor of
		// 0.5.
		float fPrepSpeedLen = Math.abs(m_vShootVisSpeed.Dot(m_vShootVisPrep)*fSpeed);

		// im mniej tym lepiej dla gracza
		fSpeedFactor = 1.0f - fPrepSpeedLen/aMotionVelocity[5];		// 0 - pelna predkosc, 1 - zero		
		if(fSpeedFactor < 0.0f)
			fSpeedFactor = 0.0f;
		else if(fSpeedFactor > 1.0f)
			fSpeedFactor = 1.0f;
	}
	else
		fSpeedFactor = 1.0f;

	float fRet =  	m_fShootVisibilityMotionStateImportance*m_aShootVisibilityFactors[motion.iSpeed] +
					m_fShootVisibilityVelocityImportance*fSpeedFactor +
					(AmIFlying()?0.0f:m_fShootVisibilityJumpImportance);
	// A weighted average of the three terms; the three importances must not sum to zero. The jump
	// weight is added only when AmIFlying() is false.
	fRet /= m_fShootVisibilityMotionStateImportance+m_fShootVisibilityVelocityImportance+m_fShootVisibilityJumpImportance;
	
	if(fRet < 0.0f)
		fRet = 0.0f;
	else if(fRet > 1.0f)
		fRet = 1.0f;
	
	return fRet;		
}

public float GetHitChanceMult(ChromeActor cShooter)
{
	return m_aHitChanceMults[motion.iSpeed];
}

protected boolean m_bIsThrowingGrenade;
void StartThrowingGrenade(boolean bStart)
{
	m_bIsThrowingGrenade = bStart;
	// Only secondary fire (nFiring 2) charges a throw. Charging starts at 7 and is polled every
	// 0.1 s.
	if(m_bIsThrowingGrenade && nFiring ==  2)
	{
		m_fGrenadeThrowStrength = 7.0f;
		DisableCallMethod(METHOD_CheckStopThrowingGrenade);
		CallMethodIn(METHOD_CheckStopThrowingGrenade, 0.1f);
	}
}

void CheckStopThrowingGrenade()
{
	// Each 0.1 s tick adds 0.75. From 7 it reaches 14.5 after ten ticks and 15.25 on the eleventh,
	// which the next tick clamps to 15.
	if(m_fGrenadeThrowStrength < 15.0f)
	{
		// This cast requires the instance to be a PlayerHUD.
		HUDCompPlayer cHud = (HUDCompPlayer)((PlayerHUD)this).HUD.aHUDComponent[1];

        m_fGrenadeThrowStrength += 0.75f;
        cHud.SetGrenadeThrowStrength(m_fGrenadeThrowStrength);
	}
	else
		m_fGrenadeThrowStrength = 15.0f;

	// Polling continues while the fire input is held. Release hides the meter and ends the throw.
	if(nFiringState !=  0)
	{
		DisableCallMethod(METHOD_CheckStopThrowingGrenade);
		CallMethodIn(METHOD_CheckStopThrowingGrenade, 0.1f);
	}
	else
	{
		// gracz odpuci przycisk myszy - wysyamy sygna wystrzau
		HUDCompPlayer cHud = (HUDCompPlayer)((PlayerHUD)this).HUD.aHUDComponent[1];
		cHud.HideGrenadeThrowStrength();
		StopThrowingGrenade();
	}
}
void StopThrowingGrenade()
{
	m_bIsThrowingGrenade = false;
}

public float GetGrenadeThrowStrength()
{
	return m_fGrenadeThrowStrength;
}

void ChangeWeapon(Weapon weapon)
{
	if(sCurrentState.compareTo("AimState") == 0)
	{
		// Aiming is cancelled and the view restored before leaving AimState, so the weapon change
		// never starts from it.
		ActionAimingStop(); // najpierw cancel aimingu
		RestoreViewAfterAiming();
		SetState("FreehandState");
	}
 	LogD("\n");
	
	super.ChangeWeapon(weapon);
	
	// ChangeWeaponState reads this to know which weapon to bring up.
	WeaponToUse = weapon;
	SetState("ChangeWeaponState");
}

void UseWeapon(Weapon weapon) 
{
	if(sCurrentState.compareTo("AimState") == 0)
	{
		RestoreViewAfterAiming();
		SetState("FreehandState");
	}

	super.UseWeapon(weapon);
	
	if(HandsAnims !=  null && HandsAnims.cMesh != null)
	{
		HandsAnims.cMesh.EnableRendering(false);
		HandsAnims.cMesh.SetFlag(4);
		HandsAnims.Unlock();
	}
	
	Class cClass = ActiveWeapon != null?ActiveWeapon.getClass():GetWeaponClassIfActiveWeaponNull();
	if(cClass == null)
	{
		LogD(" klasa broni == null\n");
		
		return;
	}
	
	int nWeaponHandIndex = FindWeaponByName(cClass);
	// When no hands model is found, HandsAnims keeps the previous weapon's hands.
	if(nWeaponHandIndex == -1)
		CrashLog("Nie ma modelu FPP dla broni <" + cClass.getName() + ">!!!\n");
	else
		HandsAnims = aWeaponHands[nWeaponHandIndex];
	
	if(nRenderMode != 0)
	{
		Anims = HandsAnims;

		if(HandsAnims != null && HandsAnims.cMesh != null)
		{
			// przeswituj cloaking
			((FPPHands)HandsAnims.cMesh).SetCloaking(m_bCloaking);
			((FPPHands)HandsAnims.cMesh).SetTermovision(IsImplantActive(ImplantSystem._IMPLANT_TERMOVISION_SYSTEM));
			HandsAnims.cMesh.EnableRendering(true);
			HandsAnims.cMesh.ClearFlag(4);
			if(HandsAnims.cMesh instanceof FPPHandsGrenade)
			{
				((FPPHandsGrenade)HandsAnims.cMesh).ShowGrenade();
			}
		}
	}
	
	if(ActiveWeapon != null)
	{
		// The world weapon model is drawn only in render mode 0. Other modes show the hands mesh.
		ActiveWeapon.EnableRendering(nRenderMode == 0);
	}
}

Class GetWeaponClassIfActiveWeaponNull()
{
	return GetInbornWeaponClass();
}

void WeaponThrowAway()
{
	// Captured before the base call so the discarded weapon is excluded from the replacement
	// choice.
	Weapon cExcludeWeapon = ActiveWeapon;
	super.WeaponThrowAway();
	ChangeWeapon(GetBestWeapon(cExcludeWeapon));
}

void WeaponGrenadeThrown()
{
	if(HandsAnims.cMesh instanceof FPPHandsGrenade && !(((ChromeModule)GetModule()).bMovieView))
		((FPPHandsGrenade)HandsAnims.cMesh).HideGrenade();
}

private boolean single_shot;
void WeaponAnnihilate(Weapon cToAnnihilate)
{
	if(cToAnnihilate != null)
	{
		cInventory.RemoveInvObject(cToAnnihilate);
		
		if(cToAnnihilate == ActiveWeapon)
		{
			Weapon newWpn = null;
			// single_shot skips the slot lookup once and is cleared. Fallback order: same
			// inventory slot, next weapon of the same type, previous weapon if still in the
			// inventory, best weapon.
			if(single_shot)
				single_shot = false;
			else
			{
				newWpn = (Weapon)cInventory.GetSpecificInvObject(ActiveWeapon.nInvIndex);
				if(newWpn == null)
					newWpn = GetNextWeapon(ActiveWeapon.nType);
			}

			if(newWpn ==  null)
			{
				if(PreviousActiveWeapon != null && cInventory.GetIndex(PreviousActiveWeapon) != -1)
					newWpn = PreviousActiveWeapon;
				else newWpn = GetBestWeapon();
			}

			ChangeWeapon(newWpn);
		}

		cToAnnihilate.DeactivateOnModuleAlways();
		// Deletion is deferred by 3 seconds.
		cToAnnihilate.CallMethodIn("delete", 3.0f);
	}
	UpdateMotion();
}

public void OnFrame()
{
	SuperOnFrame();
	ProcessOnFrame();
}

public void UpdateSlomo()
{
	ImplantSlomo cImplant = GetImplantSlomo();
	if(cImplant !=  null)
		cImplant.UpdateSlomo();	
}

public void SuperOnFrame()
{
	UpdateAVIMouseTimer();
	
	if(bNetIsOwner)
		CheckMotionKeys();

	UpdateSlomo();
	
	CheckCameraInWater();
	super.OnFrame();
}

void ProcessOnFrame()
{
	if(m_nOnFrameDelay != 0)
	{
		try
		{
			// A non-zero delay blocks this thread for that many milliseconds every frame.
			Thread.sleep(m_nOnFrameDelay);
		}
		catch(InterruptedException e)
		{
			LogR("INTERRUPTED");
		}
	}

	super.ProcessOnFrame();

	CheckHomoErectus();
	
	if(!ChromeGame.bFilms && nFiring ==  0 && vRecoilTranslation.Len() > 0.0000000001f)
	{
		// The delta uses fAccuracyPrevTime as it stands before UpdateAccuracy runs later in this
		// method.
		float fTimeDelta = GetTime()-fAccuracyPrevTime;

		vCurRecoilTranslation.Set(vRecoilTranslation);
		// Each frame returns the fraction fRecoilReturnSpeed*dt of the remaining recoil, so it
		// decays geometrically. Example: speed 5 and dt 0.02 remove 10% per frame.
		vCurRecoilTranslation.Mul(fRecoilReturnSpeed*fTimeDelta);

		RotateH( -vCurRecoilTranslation.fX ); 
		RotateV( -vCurRecoilTranslation.fY );

		vRecoilTranslation.Sub(vCurRecoilTranslation);
	}

	BodyDeformAimAtH();
	BodyDeformAimAtV();
	
	if(cZoomer !=  null && Camera !=  null)
	{
		float fZoom = cZoomer.GetZoom();
		if(fLastZoom != fZoom)
		{
			Camera.SetZoom(fZoom);
	
			fLastZoom = fZoom;
		}
	}
	
	CheckIfFireChanged();

	FrameFinished();
		
	// Accuracy
	UpdateAccuracy();

	if(ActiveWeapon == null)
		UseWeapon(GetNextWeaponFromSlot((byte)0));
	
	//Breath Sound
	if((ActiveWeapon.nInvIndex == 9 || ActiveWeapon.nInvIndex == 10) && motion.bAiming)
	{
		// The breath sound plays only at the start of a cycle, not on low health, and at most
		// every 5 seconds.
		if (breathTime == 0 && !loHealth  && Math.abs(GetModule().GetTime() - fLastBreathSound) >= 5.0f)
		{
			GetModule().PlaySound("Data/Sounds/_player/oddech.wav");
			fLastBreathSound = GetModule().GetTime();
		}
		breathTime = Math.abs(GetModule().GetTime() - lastTime);
		// breathTime cycles from 0 to 10 seconds.
		if (breathTime > 10)
		{
			breathTime = 0;
			lastTime = GetModule().GetTime();
		}
		
		double v_rot = Math.sin(v_angle) * 0.0001f;
		double h_rot = Math.cos(h_angle) * 0.0005f;
		
		// iSpeed 2 damps sway to 0.1 and iSpeed 3 to 0.5.
		float motionCeofficient = 1;
		if (motion.iSpeed == 2)
			motionCeofficient = 0.1f;
		else if (motion.iSpeed == 3)
			motionCeofficient = 0.5f;
		
		v_rot *= timeCoefficient*motionCeofficient;
		h_rot *= timeCoefficient*motionCeofficient;
		float breathCoefficient = 0;
		// Rises during the first 1.5 s and sinks between 3.7 and 5.3 s, fading linearly. Example:
		// breathTime 0.5 gives 0.00025.
		if (breathTime > 0 && breathTime < 1.5f)
			breathCoefficient = 0.00025f*(1.5f - breathTime);
		else if (breathTime > 3.7f && breathTime < 5.3f)
			breathCoefficient = -0.00025f*(5.3f - breathTime);
		v_rot += breathCoefficient;
		
		RotateV((float)v_rot); 
		RotateH((float)h_rot);

		v_angle += 0.5f*breathTime;
		if (v_angle > 180)
			v_angle = 0;
		h_angle += 1.5f*breathTime;
		if (h_angle > 180)
			h_angle = 0;
		
		// Sway strength ramps up while aiming and is capped at 1.
		timeCoefficient += 0.01f*breathTime;
		if (timeCoefficient > 1)
			timeCoefficient = 1;
	}
	
	// Auto-pickup is checked at most every 0.5 s. abs() also triggers it if the module clock goes
	// backwards.
	if(Math.abs(GetModule().GetTime() - m_fLastPickupCheck) >= 0.5f)
	{
		m_fLastPickupCheck = GetModule().GetTime();

		CheckAutoPickup();
	}
}



} // End of class
