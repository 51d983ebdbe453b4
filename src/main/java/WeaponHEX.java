/**
 * Keeps a ready projectile in cBullet for a rocket-style weapon. The rocket is built in OnCreate,
 * rebuilt in Clean or Fire when it is missing, and built again after every shot. Fire launches the
 * current cBullet through ActionStart, then plays barrel FX and the shot sound, makes noise,
 * prepares the next rocket and schedules the reloading sound. Subclasses tune each new rocket
 * through SetHEXBulletParams, which is empty here, and pick its class through sRocketClassName.
 */
public class WeaponHEX extends Weapon
{
	String sRocketClassName="Rocket";//default
   WeaponHEX()
	{
		m_bShowFXBeam=false;	
		nWeaponSlot=5;
	}
	public void OnCreate()
	{
		super.OnCreate();
		CreateRocket();
	}
	void CreateRocket()
	{
		// A rocket is only made when Role equals 4. Otherwise cBullet is left as it was.
		if (Role==4)
		{
			cBullet=(Rocket)CreateObject(sRocketClassName);
			if (cBullet!=null)
			{
				if (Owner instanceof Player)
					cBullet.bPlayerShooter=true;
				cBullet.Init(this);
				// Runs after Init, so subclass values set here win over whatever Init assigned.
				SetHEXBulletParams((Rocket)cBullet);
			}
			else LogD("ERROR:Rocket not created\n");
		}
	}
	void Clean()
	{
		super.Clean();

		if (cBullet==null)
			CreateRocket();
	}
	void Fire(Vector	vBarrelPos,Vector	vDir)
	{	 
		// Also rebuilds when the held rocket has lost its module, not only when it is null.
		if (cBullet==null||cBullet.GetModule()==null)
			CreateRocket();
		super.Fire(vBarrelPos, vDir);
		Vector vEnd = new Vector(vDir);
		vEnd.Add(vBarrelPos);
		
		if (cBullet!=null)
		{
			if (Owner instanceof Player)
				cBullet.bPlayerShooter=true;	
			cBullet.SetOwner(this);
			cBullet.ActionStart(this, 0, vBarrelPos, vDir);
		}
		else CrashLog("[WeaponHEX.Fire] no bullet\n");
		
		if (sFXCombName!=null)
			OwnerExecuteFXBarrel(sFXCombName);
		
		ChromeModule cModule=(ChromeModule)GetModule();
		// The main player hears the player-specific sound through the module as a .wav file, but
		// only when that name is non-empty. Every other case attaches the positional one-shot
		// sound within the min and max distances.
		if (Owner==cModule.GetMainPlayer()&&sSoundShootPlayer.length()>0)
			cModule.PlayWave(sSoundShootPlayer+".wav");
		else 
			AttachOneShotSound(sSoundShoot,fMinShootSound,fMaxShootSound);
		
		Owner.MakeNoise(fNoiseShot,2);

		// Runs after ActionStart, so cBullet is replaced by a fresh rocket for the next shot (when
		// Role is 4) while the launched one keeps flying.
		CreateRocket();
		SpawnReloadingSound();
	}
	
	String m_sReloadingSound=null;
	float	m_fReloadingSoundDuration=0;
	
	void SpawnReloadingSound()
	{
		if (m_sReloadingSound!=null)
		{
			// A zero duration means it has not been measured yet. It is looked up once and cached.
			if (m_fReloadingSoundDuration==0)
				m_fReloadingSoundDuration=GetWaveDuration(m_sReloadingSound);
			
			// Schedules the sound so it ends as fDelay runs out. For example, fDelay 2 and a
			// duration of 0.5 give a call 1.5 later. If the sound is as long as or longer than the
			// delay, it is never played.
			float fSpawn=fDelay-m_fReloadingSoundDuration;
			if (fSpawn>0)
				CallMethodIn("SpawnReloadingSoundDo",fSpawn);
		}
	}
	
	void SpawnReloadingSoundDo()
	{
		if (m_sReloadingSound!=null)
			AttachOneShotSound(m_sReloadingSound);
	}
	
	void OwnerExecuteFXBarrel(String slocalFXCombName)
	{
		Owner.ExecuteFXBarrel(slocalFXCombName);
	}
	
	String GetInfoString()
	{
	   // With no rocket held, an object of the rocket class is fetched so its stats can still be
	   // shown.
	   if (cBullet==null) 
	   	cBullet=(Bullet)GetObjectOfClass(sRocketClassName);
	  	
	   String range = "";
	   if (cBullet instanceof Rocket)
	      range = Text.Get("&W_D_RANGE&")+String.valueOf((int)(((Rocket)cBullet).fRange / 100))+"m";
	   
	   return Text.Get("&W_D_AMMO&")+EAmmoType.GetAmmoName(eBulletType)+"\n"+
	          Text.Get("&W_D_CAPACITY&")+String.valueOf(nCapacity)+"\n"+
	          Text.Get("&W_D_DAMAGE&")+String.valueOf((int)cBullet.fBlastDamage)+"\n"+
	          range;
	}
	
	void SetSendClientAmmoMode()
	{
		bSendClientAmmoReliable=true;
	}

	/**
	 * Empty hook, overridden by subclasses to set damage values on each newly created rocket.
	 */
	public void SetHEXBulletParams(Rocket cProjectile)
	{
	}
	void ApplyNetParams()	{}
}
