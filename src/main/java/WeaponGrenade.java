//
// Base Grenade class
//		
public class WeaponGrenade extends Weapon
{
	// DATA
	public String sSoundPreShoot = "Data/Sounds/Weapon/GrenadePreShoot";
	/**
	 * Subclass constructors overwrite this, so CreateBullet makes the matching grenade class.
	 */
	public String sBulletClassName = "Grenade";
	/**
	 * Static, so it applies to every instance; when true, ThrowAnimEnded always throws at once and
	 * StopFire ignores a release that comes before the throw is allowed.
	 */
	static boolean sm_bThrowOnPressKey = false;

	// runtime data
	float m_fThrowDelay = 0.75f;
	/**
	 * Added to the Y of the owner's fire direction in primary mode.
	 */
	float m_fThrowAngleUp = 0.25f;
	float m_fThrowAngleUpSec = 0.25f; // for secondary fire mode
	/**
	 * Primary-mode force; in secondary mode a Player owner uses GetGrenadeThrowStrength and any
	 * other owner uses m_fThrowForceSec.
	 */
	float m_fThrowForce = 13f;
	float m_fThrowForceSec = 10.0f;
	/**
	 * Gates StopFire: while false, a release does not throw. Only DelayedThrow and
	 * AllowThrowOnAnimEnd set it true.
	 */
	boolean m_bThrowAllowed = false;


	//========================================
	//	WeaponGrenade 						:: CONSTRUCTOR
	//========================================
	WeaponGrenade()
	{
		// FILL DATABASE ENTRY

		////////////////////////////////////////
		// Weapon data
		//
		m_nFireMode = 2;
		MeshName = "Data/Meshes/Equipment/granat_zaczepny.3DA";
		m_bCanSwitchFireMode = false;

		// ChromeGUI Menu data

		nType = EWeaponType._GRENADE;
		nWeaponSlot = 6;
		nCategoryIndex = 0;


		sBulletClassName = "Grenade";

		nInvIndex = 16;
		sName = "&W_N_GRENADE_OFFENSIVE&";
		sInfo = "&W_N_GRENADE_OFFENSIVE&";

		// Icon
		sTexFileName = null;
		nOnTexPosX = 180;
		nOnTexPosY = 120;
		nTexSizeX = 256;
		nTexSizeY = 256;
		nCellsHeight = 2;
		nCellsWidth = 2;

		// Aim and according params
		SetAimAcc(GetBaseAcc());
		

		// bullet
		fDamage = 1850.0f;
		fPhysicsSimDamage = 200.0f;
		fRange = 65000.0f;
		fBulletSpeed = 100000.0f;
		fRateOfFire = 500.0f;
		eBulletType = 8; // Bullet type
		nCapacity = 1;
		
		fNoiseShot = 300.0f;
		fNoiseHit = 500.0f;
		sFPPHandsClass = "FPPHandsGrenadeNormal";

		// sounds
		sSoundShoot = "Data/Sounds/_weapons/GrenadeShoot";
		sSoundPreShoot = "Data/Sounds/Weapon/GrenadePreShoot";

		// fx name prefix
		sFXCombName = "FXGrzebienH01";

		vBarrelElementPos = new Vector(0.0f, 10.0f, 60.0f);

		
		
		// can switch to secondary mode
		m_bCanSecondaryFire = true;

	}

	/**
	 * Empty for every grenade class here, since no subclass overrides it.
	 */
	String GetInfoString()
	{
		return "";
	}

	// Bullet
	public float fUpdateGrenadeForceTime = 0.1f;
	public float fIncGrenadeForce = 1;
	/**
	 * Set by StopFire just before Fire and passed to the grenade's ActionStart as the throw force.
	 */
	public float fGrenadeForce = 0.0f;
	public float fMaxGrenadeForce = 15.0f;			// max force
	/**
	 * True once a throw has passed the gate; cleared by StartFire, InGameMovieStart and SGUpdate.
	 */
	boolean bStopFire = false;



	/**
	 * Handle from RegisterCallMethod; used to schedule ThrowAnimEnded and to cancel it when a
	 * movie starts.
	 */
	int METHOD_ThrowAnimEnded = 0;



	//========================================
	//	OnCreate 						:: UNREAL EVENT
	//========================================
	public void OnCreate()
	{

		// Registered before the base OnCreate and before the grenade exists.
		METHOD_ThrowAnimEnded = RegisterCallMethod("ThrowAnimEnded");

		super.OnCreate();

		CreateBullet();
	}

	//========================================
	//	CreateBullet 						:: 
	//========================================
	void CreateBullet()
	{
		// Only when Role equals 4 is a grenade made; otherwise cBullet stays as it was.
		if(Role == 4)
		{
			cBullet = (Grenade)CreateObject(sBulletClassName);

			if(cBullet != null)
			{
				if(Owner instanceof Player)
				{
					cBullet.bPlayerShooter = true;
				}
				cBullet.Init(this);
				// Virtual, so each subclass fills the new grenade with its own damage and blast
				// values.
				SetGrenadeParams((Grenade)cBullet);
			}
			else
			{
				LogD("ERROR:Grenade not created\n");
			}
		}
	}

	
	
	
	//========================================
	//	Clean 								:: 
	//========================================
	void Clean()
	{
		super.Clean();
		// Only a missing grenade is recreated, so an unthrown one is kept and not duplicated.
		if(cBullet == null)		// if throwed - create new grenade
			CreateBullet();

		// Reset so GrenadeStarted runs again for the next throw.
		bGrenadeStarted = false;
	}



	//========================================
	//	StartFire 							:: 
	//========================================
	public void StartFire(byte nMode)
	{
		bStopFire = false;
		m_bThrowAllowed = false;
		m_bForceStopFireOnEnfOfAnim = false;

		// ThrowAnimEnded runs m_fThrowDelay (0.75) later; the throw happens then or on a later
		// release.
		CallMethodIn(METHOD_ThrowAnimEnded, m_fThrowDelay);

		// nMode is not read; every press sends state 1 to the owner.
		SendWeaponMessage(1);
	}

	boolean bDisableStopFireOnce = false;
	//========================================
	//	StopFire 							:: 
	//========================================
	public void StopFire()
	{
		// Swallows exactly one call, including one made from DelayedThrow or AllowThrowOnAnimEnd.
		if(bDisableStopFireOnce)
		{
			bDisableStopFireOnce = false;
			return;
		}
		if(!m_bThrowAllowed)
		{
			// In press-key mode an early release is ignored, because the timer throws by itself.
			if(sm_bThrowOnPressKey)
			{
				return;
			}

			// Records an early release; e.g. a release 0.3 after the press sets this, and at 0.75
			// AllowThrowOnAnimEnd sees it and throws.
			m_bForceStopFireOnEnfOfAnim = true;

			return;
		}

		bStopFire = true;

		////////////////////////////////////////////////

		if(Owner == null)
		{
			// With no owner there is no throw; a side that is not the net owner only passes state
			// 4 to the grenade's owner.
			if(cBullet != null && cBullet.Owner != null)
			{
				if(!bNetIsOwner)
					cBullet.Owner.MessageWeapon(4);
			}
			return;
		}

		SendWeaponMessage(4);
		SayFireInTheHole();

		Vector vOwnerFireDir = GetOwnerFireDir();

		// E.g. a direction of (0, 0, 1) becomes (0, 0.25, 1) in primary mode; the result is not
		// normalised here.
		vOwnerFireDir.fY += (bSecondaryMode ? m_fThrowAngleUpSec : m_fThrowAngleUp);

		// Primary mode always uses 13; secondary mode uses the player's strength or 10.
		fGrenadeForce = 
			(bSecondaryMode ? 
				(
					(Owner instanceof Player) ?
						((Player)Owner).GetGrenadeThrowStrength()
					:
						m_fThrowForceSec
				)
			:
				m_fThrowForce)
		;

		// fire!!
		Fire(vOwnerFireDir);

	}




	//========================================
	//	ThrowAnimEnded 						:: 
	//========================================
	void ThrowAnimEnded()
	{
		// Throws at once in press-key mode, or in a ChromeModuleSingle module when the owner is
		// not leaning; otherwise it only allows the throw and waits for a release.
		if(sm_bThrowOnPressKey || (GetModule() instanceof ChromeModuleSingle && !IsLeaning_()))
			DelayedThrow();
		else
			AllowThrowOnAnimEnd();
	}


	void DelayedThrow()
	{
		// Opened only for this call so StopFire passes the gate, then closed so a later release
		// does not throw a second time.
		m_bThrowAllowed = true;

		StopFire();
		
		m_bThrowAllowed = false;
	}



	boolean m_bForceStopFireOnEnfOfAnim = false;
	//========================================
	//	AllowThrowOnAnimEnd 						:: 
	//========================================
	void AllowThrowOnAnimEnd()
	{
		// Left true, so a later release throws directly in StopFire.
		m_bThrowAllowed = true;

		// An earlier release was recorded, so the throw happens now.
		if(m_bForceStopFireOnEnfOfAnim)
			StopFire();

	}


	void SayFireInTheHole()
	{
		if(Owner != null)
		{
			boolean bNetIsOwner = Owner.bNetIsOwner;
		}
	}

	//========================================
	//	SendWeaponMessage 					:: 
	//========================================
	void SendWeaponMessage(int nState)
	{
		// With no owner, messages are dropped.
		if(Owner == null)
			return;

		Owner.MessageWeapon(nState);
	}



	void InGameMovieStart()
	{
		// Only Player owners reset; other owners keep their throw state during a movie.
		if (Owner instanceof Player)
		{
			m_bThrowAllowed = false;
			m_bForceStopFireOnEnfOfAnim = false;
			bStopFire = false;

			super.InGameMovieStart();

			// Cancels the pending ThrowAnimEnded so no throw fires during the movie.
			DisableCallMethod(METHOD_ThrowAnimEnded);

			if( Owner.ActiveWeapon == this)
			{
				// Stop firing when we are the active weapon
				SendWeaponMessage(32);
			}

		}
	}
	void InGameMovieEnd()
	{
		if (Owner instanceof Player)
		{
			// Clears only the early-release flag; the throw stays disallowed until the next press.
			m_bForceStopFireOnEnfOfAnim = false;
			super.InGameMovieEnd();

			if( Owner.ActiveWeapon == this)
			{
				// Stop firing when we are the active weapon
				SendWeaponMessage(32);
			}
		}
	}

	//========================================
	//	Fire 							:: 
	//========================================
	void Fire(Vector vBarrel, Vector vDir)
	{

	// BARREL POS

		if(Owner != null)
		{		
			Vector vPos = Owner.GetPosition();
			
			// Clamps the start height to at least 5 above the owner; e.g. owner Y 100 and barrel Y
			// 102 gives 105. This changes the passed vector, which GrenadeThrow then gets.
			if(vBarrel.fY < vPos.fY + 5.0f)
				vBarrel.fY =  vPos.fY + 5.0f;
		}

		super.Fire(vBarrel,vDir);

		if(Owner instanceof Player)
		{
			cBullet.bPlayerShooter = true;
		}

		// Gets the clamped barrel position.
		GrenadeThrow(vBarrel, vDir);
	}
	//========================================
	//	GrenadeThrow 						:: THROW AT LAST!!!!
	//========================================
	void GrenadeThrow(Vector vBarrel, Vector vDir)
	{
		if(cBullet != null && Owner != null)
		{
			// Every side sets the owner, but only the net owner starts the flight with
			// fGrenadeForce.
			cBullet.SetOwner(this);
			
			if(bNetIsOwner)
				cBullet.ActionStart(this, fGrenadeForce, vBarrel, vDir);
		}


		// Runs even when there was no grenade or owner.
		GrenadeStarted();
	}


	boolean bGrenadeStarted = false;
	//========================================
	//	GrenadeStarted 						:: 
	//========================================
	void GrenadeStarted()
	{
		// Keeps the sound, noise and removal to once per throw until Clean or SGLoadChunk clears
		// the flag.
		if(bGrenadeStarted)
			return;

		bGrenadeStarted = true;

		AttachOneShotSound(sSoundShoot, fMinShootSound, fMaxShootSound);

		// Set noises..
		Owner.MakeNoise ( fNoiseShot, 2 );

		Owner.WeaponGrenadeThrown();

		// Runs last, after the owner has been told the grenade was thrown.
		WeaponAnnihilate();
	}

	//========================================
	//	WeaponAnnihilate 						:: 
	//========================================
	void WeaponAnnihilate()
	{
		if(Owner != null)
		{
			Owner.WeaponAnnihilate(this);
		}
	}


	//========================================
	//	Unacquire 					:: 
	//========================================
	void Unacquire()
	{
		// Destroy bullet object, it is already 'thrown'
		if(cBullet != null)
		{
			// Deletes an unthrown grenade and drops the reference so it is not used again.
			cBullet.delete();
			ClearBulletRef();		
		}
	}

	void Acquire(Module mod, Pawn owner)
	{
		// The base call runs first, and then a missing grenade is made before the method handle is
		// registered again.
		super.Acquire(mod, owner);

		if(cBullet == null)		// if throwed - create new grenade
			CreateBullet();

		METHOD_ThrowAnimEnded = RegisterCallMethod("ThrowAnimEnded");

		// Still null when CreateBullet made nothing, e.g. when Role is not 4.
		if (cBullet == null)
		{
			LogR("cBullet ==  null");
			return;
		}

		cBullet.Acquire(mod, owner);
	}



	//========================================
	//	OnDestroy 							:: UNREAL EVENT
	//========================================
	public void OnDestroy()
	{
		super.OnDestroy();

		// Deletes the held grenade after the base teardown.
		if(cBullet != null)
		{
			cBullet.delete();
			ClearBulletRef();
		}
	}


	//========================================
	//	SGLoadChunk 							:: 
	//========================================
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[WeaponGrenade.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

				// Only a chunk with ID 1658, the one SGSaveChunk writes, is loaded; anything else
				// is skipped, but the chunk is still deleted.
				if(cFC.GetID() == 1658)
				{
					super.SGLoadChunk(cFC);

					bGrenadeStarted = false;
				}

		cFC.delete();
	}
	//========================================
	//	SGSaveChunk 							:: 
	//========================================
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[WeaponGrenade.SGSaveChunk]\n");

		// Wraps only the base weapon data; no grenade fields are saved.
		FileChunk cFC = NewChunk(1658, cFCParent);

			super.SGSaveChunk( cFC );

		cFC.delete();
	}
	//========================================
	//	SGUpdate 							:: 
	//========================================
	public void SGUpdate()
	{
		FileChunk.Log("[WeaponGrenade.SGUpdate]\n");

		super.SGUpdate();

		// reset data
		bStopFire = false;

		m_bThrowAllowed = false;
		m_bForceStopFireOnEnfOfAnim = false;

		// Cancels all scheduled calls, including a pending ThrowAnimEnded, so a loaded game does
		// not throw on its own.
		DisableCallMethods();
		SendWeaponMessage(32);
	}

//-------------------------------
//
//	Grenade Net Params
//
	static private float sm_fDefaultBulletDamage = 10.0f;
	static private float sm_fDefaultBulletDirectHitDamage = 0.0f;
	/**
	 * Copies the damage default (10) once at class load; SetBulletDamage does not change it later.
	 */
	static private float sm_fDefaultBulletPhysicsSimDamage = sm_fDefaultBulletDamage;
	static private float sm_fDefaultBulletBlastDamage = 1000.0f;
	/**
	 * 1000 / 2 = 500 by default.
	 */
	static private float sm_fDefaultBulletPhysicsSimBlastDamage = sm_fDefaultBulletBlastDamage/2.0f;
	static private float sm_fDefaultBulletBlastRadius = 1000.0f;




	/**
	 * Shared by WeaponGrenade and Flash grenades made after the call; the Cluster, EMP and
	 * Offensive versions of SetGrenadeParams do not read these fields.
	 */
	static public void SetBulletDamage(float fVal)
	{
		sm_fDefaultBulletDamage = fVal;
	}
	static public void SetBulletDirectHitDamage(float fVal)
	{
		sm_fDefaultBulletDirectHitDamage = fVal;
	}
	static public void SetBulletPhysicsSimDamage(float fVal)
	{
		sm_fDefaultBulletPhysicsSimDamage = fVal;
	}
	static public void SetBulletBlastDamage(float fVal)
	{
		sm_fDefaultBulletBlastDamage = fVal;
	}
	static public void SetBulletPhysicsSimBlastDamage(float fVal)
	{
		sm_fDefaultBulletPhysicsSimBlastDamage = fVal;
	}
	static public void SetBulletBlastRadius(float fVal)
	{
		sm_fDefaultBulletBlastRadius = fVal;
	}

	
	void ApplyNetParams()
	{
	}
	
	void SetGrenadeParams(Grenade grenade)
	{
		// The grenade gets the static 10, not the weapon's fDamage of 1850.
		grenade.fDamage = sm_fDefaultBulletDamage;
		grenade.fDirectHitDamage = sm_fDefaultBulletDirectHitDamage;
		grenade.fPhysicsSimDamage = sm_fDefaultBulletPhysicsSimDamage;
		grenade.fBlastDamage = sm_fDefaultBulletBlastDamage;
		grenade.fPhysicsSimBlastDamage = sm_fDefaultBulletPhysicsSimBlastDamage;
		grenade.fBlastRadius = sm_fDefaultBulletBlastRadius;
	}



	
}
