public class Player extends PawnAnimated implements ipar_Gravity,ipar_Camouflage,ipar_VisibilityFactor,ipar_FallDamage
{
	ImplantSystem			cImplantSystem	=	null;

	BaseAnimations			HandsAnims		=	null;

	public float			fSpeedMult		=	1;

	CameraPlayer			Camera			=	null;

	boolean					bRecoiling		=	false;
	
	//	-----------------------------------------------------------------------------------------------------
	//	STUFF FOR in-game MOVIES...
	//	-----------------------------------------------------------------------------------------------------

	boolean					bInMovie;
	boolean					bInMoviePhysicsDeactivated;
	public float			fPushedWeaponLODCoeff;

	float					m_fLastDivingTime			=	0.0f;
	float					_UNDERWATER_TIME_TO_DROWN	=	15.0f;

	public void InGameMovieEnd()
	{
		bInMovie							=	false;

		// Physics is turned back on only if this movie turned it off. The flag is cleared
		// afterwards so a later movie end does not turn it on again.
		if(bInMoviePhysicsDeactivated)
		{
			SetPhysicsActive(true);
		}

		if(bUnderWater)
		{
			// The drowning timer carries on from the dive time. For example, diving at 100 and
			// ending the movie at 110 leaves 10 s under water, so drowning starts in 15 - 10 = 5
			// s. At 15 s or more it starts at once.
			float fTimeUnderWater		=	GetTime() - m_fLastDivingTime;

			if(fTimeUnderWater >= _UNDERWATER_TIME_TO_DROWN)
				StartDrowning();
			else
				CallMethodIn("StartDrowning",_UNDERWATER_TIME_TO_DROWN - fTimeUnderWater);
		}

		bInMoviePhysicsDeactivated			=	false;

		((InventoryPlayer)cInventory).InGameMovieEnd();

		//	----	set LOD coeff back to the pushed weapon
		if(ActiveWeapon != null)
			ActiveWeapon.SetLODCoeff(fPushedWeaponLODCoeff);
	}

	
	//	STUFF FOR in-game MOVIES
	//	-----------------------------------------------------------------------------------------------------

	void SGLogs(byte nLog)
	{
		FileChunk.SetActiveLog(nLog);
	}

	void PlayMovie(int movie)
	{
			Movie	cCheatMovie			=	(Movie) CreateObject("Movie");

			cCheatMovie.nMovie			=	movie;
			// Zero fade-out and fade-in times.
			cCheatMovie.fMovieFadeOut	=	0;
			cCheatMovie.fWorldFadeIn	=	0;
			cCheatMovie.Play(null,null);
	}



	///////////////////////////////////////////////////////////////////////////////////////////
	//	START - CHEATS
	///////////////////////////////////////////////////////////////////////////////////////////



	boolean m_bLifeCheat	=	false;
	int		m_nDeathCount	=	0;

	
	// set health
	void SetHealth(float fNewHealth)
	{
		// This sets both current and maximum health, so a life-cheat revival restores this value.
		fHealth		= fNewHealth;
		fMaxHealth	= fNewHealth;
	}


	

     ///////////////////////////////////////////////////////////////////////////////////////////
	 //	START - DEBUG METHODS
	 ///////////////////////////////////////////////////////////////////////////////////////////

	public void Cheat()
	{
		m_bLifeCheat		=	true;
	}

	/**
	 * Without the life cheat, damage passes straight through. With it on, only a lethal hit is
	 * caught.
	 */
	public void Damage(float fDamage)
	{
		if(m_bLifeCheat == false)
			super.Damage(fDamage);
		else
		{
			// with the life cheat on, a lethal hit restores health and counts a death instead
			if(fHealth - fDamage <= 0.0f)
			{
				m_nDeathCount++;

				fHealth	=	fMaxHealth;

				PlaySound("Data/Sounds/_player/dead.wav");

				String	sText	=	"YOU HAVE BEEN KILLED. DEATH COUNT: "+m_nDeathCount;

				((PlayerHUD)this).TextMessage(sText);
				((PlayerHUD)this).HUD.GetHUDLogs().InputText(sText);
				((PlayerHUD)this).RefreshHealth();
			}
			else
				super.Damage(fDamage);
		}
	}




	public void Cyborg()
	{
		GetImplantSystem().Cheat();
	}

	// create pistol weapon and put into inventory
	void GivePistol()
	{
		GiveWeapon("WeaponPistol");
	}

	// create pistol weapon and put into inventory
	void GivePistolHeavy()
	{
		GiveWeapon("WeaponPistolHeavy");
	}

	// create pistol weapon and put into inventory
	void GivePistolSilenced()
	{
		GiveWeapon("WeaponPistolSilenced");
	}

	
	void Grenade()
	{
		// No class check is done here. The grenade takes one inventory cell.
		Weapon	cWeapon			=	(Weapon)CreateObject("WeaponGrenade");

		cWeapon.nCellsHeight	=	1;
		cWeapon.nCellsWidth		=	1;

		cWeapon.AddToInventory(this);
	}

	// create sniper rifle and put into inventory
	void GiveSniper()
	{
		GiveWeapon("WeaponRifleSniper");
	}
	
	// create heavy sniper rifle and put into inventory
	void GiveSniperHeavy()
	{
		GiveWeapon("WeaponRifleSniperHeavy");
	}

	// create grenade and put into inventory
	void GiveGrenade()
	{
		Grenade();
	}

	void GiveGrenadeCluster()
	{
		Weapon	cWeapon			=	(Weapon)CreateObject("WeaponGrenadeCluster");

		cWeapon.nCellsHeight	=	1;
		cWeapon.nCellsWidth		=	1;

		cWeapon.AddToInventory(this);
	}
	
	// adds a Grenade EMP object to the inventory	
	void GiveGrenadeEMP()
	{
		GiveObject("WeaponGrenadeEMP");
	}

	void GiveCloakingDevice()
	{
		GiveObject("CloakingDevice");
	}
	
	/**
	 * Seven EMP grenades; any that do not fit are dropped on the ground.
	 */
	void Emp()
	{
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
		GiveObject("WeaponGrenadeEMP");
	}
	
	// weapons
	void GiveRocketLauncher()
	{
		GiveWeapon("WeaponHeavyRocketLauncher");
	}
	
	void GiveGrenadeLauncher()
	{
		GiveWeapon("WeaponGrenadeLauncher");
		// The launcher gets one full 1000-round stack of rockets.
		Ammo ammo = null;
		ammo = (Ammo) CreateObject("AmmoRockets");
		ammo.nCellsHeight = 1;
		ammo.nCellsWidth = 1;
		ammo.nCapacity = 1000;
		ammo.nCount = 1000;
		ammo.AddToInventory(this);
	}
	
	void GiveRifle()
	{
		GiveWeapon("WeaponRifle");
	}
	void GiveHEXHeavy()
	{
		GiveWeapon("WeaponHeavyHEX");
	}
	
	void GiveRifleHeavy()
	{
		GiveWeapon("WeaponRifleHeavy");
	}

	void GiveElectro()
	{
		GiveWeapon("WeaponHeavyElectro");
	}

	
	void GivePistolAuto()
	{
		GiveWeapon("WeaponRifleShort");
	}
	
	void GivePistolAutoSilenced()
	{
		GiveWeapon("WeaponRifleShortSilenced");
	}
	
	void GiveBinoculars()
	{
		((InvObject)CreateObject("Binoculars")).AddToInventory(this);
	}
	
	void GiveMachineGun()
	{
		GiveWeapon("WeaponRifleMachineGun");
	}
	
	void GiveShotgun()
	{
		GiveWeapon("WeaponRifleShotgun");
	}
	
	String GiveObject(String sObject)
	{
		// A class ID of 0 means the class name is unknown, and nothing is created.
		if(GetClassID(sObject) != 0)
		{
			InvObject	cObject		=	(InvObject)CreateObject(sObject);

			// Returns a status text: created, dropped on the ground, or unknown class.
			if(cObject.AddToInventory(this))
				return "Object of class "+sObject+" created for Player!";
			else
			{
				// no room in the inventory - drop the object on the ground
				cObject.ChangeInvState(this,0);
				cObject.PhysicsDrop(ComputePhysicsDropPosition(),ComputePhysicsDropSpeed());

				return "on ground";
			}
		}
		else
			return "Can't create object of class "+sObject+" - no such class!";
	}
	
	/**
	 * An unknown class name is ignored without any message. Weapons made here take a 1x2 grid
	 * area.
	 */
	void GiveWeapon(String sWeapon)
	{
		if(GetClassID(sWeapon) != 0)
		{
			Weapon	cWeapon			=	(Weapon)CreateObject(sWeapon);

			cWeapon.nCellsHeight	=	1;
			cWeapon.nCellsWidth		=	2;
	
			cWeapon.AddToInventory(this);
		}
	}

	//ammo
	void GiveAllAmmo()
	{
		Ammo ammo = null;
		// Each loop below adds nAmount stacks of one ammo type, each stack full at 1000 rounds.
		int	 nAmount = 1;
			
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo8mmLong");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoBolt");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoGrenadeLauncher");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo9mmShort");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo9mmParabellum");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo14mmLong");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("Ammo12mmShort");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoEnergyRockets");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoRockets");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoEnergy");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
		for(int i = 0;i < nAmount;i++)
		{
			ammo = (Ammo) CreateObject("AmmoShotgun");
			ammo.nCellsHeight = 1;
			ammo.nCellsWidth = 1;
			ammo.nCapacity = 1000;
			ammo.nCount = 1000;
			ammo.AddToInventory(this);
		}
	}


	void GiveAllWeapons()
	{
	GiveWeapon("WeaponPistol");
	GiveWeapon("WeaponPistolHeavy");
	GiveWeapon("WeaponRifleAK");
	GiveSniper();
	GiveRocketLauncher();
	GiveWeapon("WeaponRifleSpas");
	GiveWeapon("WeaponMachete");
	GiveWeapon("WeaponSilencedMP5");
	GiveGrenadeLauncher();
	GiveCrossbow();
	GiveGrenade();	
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();		
	GiveGrenade();
	}

	void GiveCrossbow()
	{
		GiveWeapon("WeaponCrossbow");
	}


	void GiveHealthEx()
	{
		((InvObject)CreateObject("DrugHealthex")).AddToInventory(this);
	}

	void GiveRadio()
	{
		((InvObject)CreateObject("Radio")).AddToInventory(this);
	}


	void Pos()
	{
		CrashLog("MainPlayer position="+GetPosition()+"\n");
	}
	
	void SetPos(float x,float y,float z)
	{
		CrashLog("MainPlayer position="+GetPosition()+" and set to=");

		SetPosition(new Vector(x,y,z));

		CrashLog(GetPosition()+"\n");
	}
	
	void ShowBase()
	{		
		CrashLog("Player fd="+GetForwardVector()+"\n");
		CrashLog("Player up="+GetUpVector()+"\n");
		CrashLog("Player rt="+GetRightVector()+"\n");
	}


	void KillEnemiesInFrustum()
	{
		// Enemy AIBase objects are those whose team relation is -1. NewAI objects count unless
		// they are friends. The damage value is large enough to kill outright.
		ControlObject aObjectsInFrustum[] = GetObjectsInFrustum(Camera,-1);

		for(int i=0;i<aObjectsInFrustum.length;i++)
		{

			if(aObjectsInFrustum[i] instanceof AIBase)
				if(	GetTeamRelation( (AIBase)aObjectsInFrustum[i] ) == -1 )
				
						((AIBase)aObjectsInFrustum[i]).TakeDamage(
							100000.0f, 100000.0f, Player.this, new Vector(),new Vector(1,0,0),-1,EnumDamageType._BULLET);

			if(aObjectsInFrustum[i] instanceof NewAI)
			{
				NewAI cAI	=	(NewAI)aObjectsInFrustum[i];

				if(IsFriend(cAI) == false)
				
						cAI.TakeDamage(
							100000.0f, 100000.0f, Player.this, new Vector(),new Vector(1,0,0),-1,EnumDamageType._BULLET);

			}

		}
	}




	ImplantSystem GetImplantSystem()
	{
		return	cImplantSystem;
	}




	void ActionImplantOn(int nImplant)
	{
		ImplantOn(nImplant);
	}

	void ActionImplantOff(int nImplant)
	{
		ImplantOff(nImplant);
	}

	void ImplantOn(int nImplant)
	{
		// The implant system must exist. An unknown implant number is ignored.
		Implant	cImplant	=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			cImplant.Activate();
	}	

	void ImplantOff(int nImplant)
	{
		Implant	cImplant	=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			cImplant.Deactivate();
	}

	boolean IsImplantActive(int nImplant)
	{
		// This returns false rather than failing when there is no implant system or no such
		// implant.
		Implant	cImplant	=	(GetImplantSystem() != null) ? GetImplantSystem().GetImplant(nImplant) : null;
		
		if(cImplant != null)
			return	GetImplantSystem().IsImplantActive(nImplant);
		else
			return	false;
	}

	ImplantSlomo GetImplantSlomo()
	{
		Implant	cImplant	=	(GetImplantSystem() != null) ? GetImplantSystem().GetImplant(ImplantSystem._IMPLANT_SLOMO) : null;
		
		return	(ImplantSlomo)cImplant;
	}
	
	boolean IsImplantDisabled(int nImplant)
	{
		// The implant system must exist here. An unknown implant number counts as disabled.
		Implant	cImplant			=	GetImplantSystem().GetImplant(nImplant);

		if(cImplant != null)
			return	GetImplantSystem().GetImplant(nImplant).IsDisabled();
		else
			return	true;
	}

	/**
	 *	Turn on/off Termovision
	 */
	void SetTermovision(boolean bOn)
	{
		// The hands mesh and ammo display update only while hands animations exist. The HUD mode
		// always switches.
		if(HandsAnims != null)
		{
			((FPPHands)HandsAnims.cMesh).SetTermovision(bOn);
			((PlayerHUD)this).RefreshAmmoLeft();
		}

		if(bOn)
			((PlayerHUD)this).HUD.TermovisionOn();
		else
			((PlayerHUD)this).HUD.TermovisionOff();
	}

	// callback method
	void OnSwitchImplantSpeed(boolean bActive)
	{
		UpdateSpeed();
	}

	/**
	 *	Forces player's implants to overload
	 */
	void ForceImplantOverload()
	{
		// Without an implant system, neither the overload nor its effects happen.
		if(GetImplantSystem() != null)
		{
			GetImplantSystem().ConstantOverload();
			GrenadeEMP.FXs(this);
		}
	}

	InventoryRoom GetInventoryRoom()
	{
		return	null;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//	START - LADDER DEBUG METHODS
	///////////////////////////////////////////////////////////////////////////////////////////
		
	GameObject	aLadders[]	=	null;

	int			nLadder				=	0;

	// moves the player to the next ladder, wrapping around at the end
	void NextLadder()
	{
		// aLadders must be set and non-empty. The index wraps, so with 3 ladders the order is 0,
		// 1, 2, 0.
		SetPosition( ((Ladder)aLadders[nLadder]).GetPosition() );

		nLadder++;

		if(nLadder >= aLadders.length)
			nLadder		=	0;
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////
	//	END - LADDER DEBUG METHODS
	///////////////////////////////////////////////////////////////////////////////////////////


	void DebugShowPos()	{}	

	public void SetLocalSpeed(Vector v, boolean bAccel)
	{
		// Above normal speed, acceleration is skipped and the speed is applied directly.
		if(fSpeedMult > 1)
			super.SetLocalSpeed(v,false);
		else
			super.SetLocalSpeed(v,bAccel);
	}

	boolean					m_bJump						=	false;

	//	-----------------------------------------------------------------------------------------------------
	//	STUFF FOR CAMERA-BUMP/SLOW-DOWN ON END OF JUMP
	//	-----------------------------------------------------------------------------------------------------

	boolean					m_bSlowDownOnEndOfJump		=	false;

	boolean					m_bCameraBumpOnEndOfJump	=	false;
	boolean					m_bDropSoundOnEndOfJump		=	false;

	float					m_fSlowDownOnRecoilTime		=	0.0f;

	float					_SLOW_DOWN_ON_END_OF_JUMP_MIN;
	float					_SLOW_DOWN_ON_END_OF_JUMP_MAX;

	public float			_SLOW_JUMP_LEN_MIN;

	public float			_BUMP_JUMP_LEN_MIN;
	public float			_BUMP_JUMP_LEN_MAX;

	public float			_SOUND_JUMP_LEN_MIN;

	String aEndOfJumpSounds[];

	Vector vLastPosOnGround							=	null;
	
	void SlowDownAndCameraBumpOnEndOfJump()
	{
		Vector vPos				=	GetPosition();

		// A positive value means the player landed lower than the last ground point. For example,
		// ground Y 10 and landing Y 7 give 3. Without a recorded ground point the value is 0.
		float fLenJump			=	(vLastPosOnGround != null) ? vLastPosOnGround.fY - vPos.fY : 0;

		if(m_bSlowDownOnEndOfJump && bNetIsOwner)
		{
			// The slow-down uses the absolute height, so landing higher also counts. It runs only
			// on the owning machine.
			if(Math.abs(fLenJump) >= _SLOW_JUMP_LEN_MIN)
			{				
				StartSlowDownOnEndOfJump(_SLOW_DOWN_ON_END_OF_JUMP_MAX);				
			}
			else
			{
				if(m_bJump)
					StartSlowDownOnEndOfJump(_SLOW_DOWN_ON_END_OF_JUMP_MIN);
			}
		}

		if(m_bCameraBumpOnEndOfJump)
		{
			if(Camera != null)
			{
				if(fLenJump >= _BUMP_JUMP_LEN_MIN || m_bJump)
				{
					// The coefficient is 0 at the minimum bump height and 1 at the maximum. With
					// min 1, max 5 and a 3-unit fall it is 0.5. It is not clamped, so it goes
					// below 0 for a jump-triggered short fall and above 1 past the maximum.
					float	fBumpCoeff	=	(fLenJump - _BUMP_JUMP_LEN_MIN) / (_BUMP_JUMP_LEN_MAX - _BUMP_JUMP_LEN_MIN);
					Camera.StartCameraBump(fBumpCoeff);
				}
			}
		}

		if(m_bDropSoundOnEndOfJump)
		{
			if(fLenJump >= _SOUND_JUMP_LEN_MIN)
			{
				// aEndOfJumpSounds must hold at least one entry when drop sounds are enabled.
				PlaySound(aEndOfJumpSounds[RandomInt(aEndOfJumpSounds.length)]);
			}
		}
	}

	//	-----------------------------------------------------------------------------------------------------
	//	SLOW DOWN MOVEMENT
	//	-----------------------------------------------------------------------------------------------------

	int METHOD_StopSlowDown = 0;
	
	void StartSlowDownOnRecoil()
	{
		StartSlowDownOnRecoil(m_fSlowDownOnRecoilTime);
	}
	
	void StartSlowDownOnRecoil(float fTime)
	{
		if(bRecoiling == false)
		{
				bRecoiling = true;
				
				UpdateMotion();
		}

		// Any pending stop is cancelled before a new one is scheduled, so the latest call sets
		// when the slow-down ends. Motion is updated only when recoiling turns on.
		DisableCallMethod(METHOD_StopSlowDown);
		CallMethodIn(METHOD_StopSlowDown,fTime);
	}
		
	void StartSlowDownOnEndOfJump(float fTime)
	{
		if(bRecoiling == false)
		{
				bRecoiling = true;
				
				UpdateMotion();
		}

		// This uses the same single stop timer as the recoil slow-down, so a landing can cut short
		// or extend a recoil slow-down.
		DisableCallMethod(METHOD_StopSlowDown);
		CallMethodIn(METHOD_StopSlowDown,fTime);
	}

	void StopSlowDown()
	{
		// Motion is updated only on the change from recoiling to not recoiling, so repeated calls
		// do nothing.
		if(bRecoiling == true)
		{
				bRecoiling = false;
			
				UpdateMotion();
		}
	}

	Vector GetRenderPosition()
	{
		return	GetPosition();
	}

	void GetRenderPosition(Vector vPos)
	{
		GetPosition(vPos);
	}

	Vector	l_vRight;

	void GetRenderPositionWithLeaning(Vector vPos,float fLeanDelta)
	{
		// A lean delta of 0 leaves the plain render position. l_vRight is overwritten on each call
		// before use.
		GetRenderPosition(vPos);

		// shift the position sideways by the lean amount
		if(fLeanDelta != 0.0f)
		{		
				l_vRight.Set(GetRightVectorVolatile());
				l_vRight.Mul(fLeanDelta);
	
				vPos.Add(l_vRight);
		}
	}

}
