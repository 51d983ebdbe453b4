/**
 * Base of the projectiles (rockets, grenades). A weapon keeps one ready in cBullet, hidden and
 * inactive; ActionStart throws it from the barrel and it flies in state "Flying" until it hits
 * something or its time runs out. Explode deals the blast damage in fBlastRadius and plays the
 * explosion's FX, sound, light and noise.
 */
public class Bullet extends ChromeActor
{
	// Damage
	public float fDamage = 10.0f;				// damage to the object hit
	public float fDirectHitDamage = 0.0f;		// extra damage to the object hit (rockets)
	public float fPhysicsSimDamage = 10.0f;		// physics push of a hit
	public float fBlastDamage = 100.0f;			// damage in the middle of the blast
	public float fPhysicsSimBlastDamage = 50.0f;
	public float fBlastRadius = 500.0f;
	public float fDamgeShiftPos = 0.0f;			// blast centre raised by this, off the ground
	float m_fDamageDelay = -1.0f;				// blast damage this long after the explosion; negative: at once

	// Flight
	public float fStartSpeed = 1000.0f;			// speed at the start (grenades: per unit of force)
	public float fTimeToLive = 10.0f;			// seconds of flight before it explodes by itself

	// Effects
	public String sFXHitName = "FXBlowGrenade";
	public String sFXHitName2 = null;			// second emitter, with m_bSecondEmiter
	public String sSoundExplodeName = null;
	boolean m_bSecondEmiter = false;
	boolean m_bExecuteParticleSystem = true;
	public float fExplosionNoiseRange = 3000.0f;
	public float fLightScaleFlight = 0.0f;		// light carried in flight; 0: none
	public float fLightScaleExplosion = 500.0f;	// flash of the explosion; 0: none
	float fExplosionSoundMinDist = 1000.0f;
	float fExplosionSoundMaxDist = 20000.0f;

	// Owners
	public Pawn Owner = null;					// pawn the damage is counted to
	Weapon cWeaponOwner = null;					// weapon that threw it
	ChromeActor m_cShooter = null;				// object that fired it (pawn or vehicle)
	public boolean bPlayerShooter = false;		// fired by the player (AI damage counting)

	boolean m_bSetPositionWorld = false;
	boolean bStarted = false;
	public boolean bExploded = false;
	float m_fLastMoveTime = 0.0f;
	float m_fDistanceFlown = 0.0f;
	LightObject m_cFlightLight = null;

	Bullet()
	{
		bActiveTrigger = false;
	}

	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		DeleteFlightLight();
	}

//	Owner and start
//##############################################

	void Init(Weapon cWeapon)
	{
		Init(cWeapon, null);
	}

	/**
	 * Readies the bullet for cWeapon: hidden and inactive until it is started. cShooter is the
	 * object that fires it when that is not the weapon's owner (a vehicle's cannon).
	 */
	void Init(Weapon cWeapon, ChromeActor cShooter)
	{
		cWeaponOwner = cWeapon;
		m_cShooter = cShooter;
		// A pawn that fires is the owner itself; any other shooter leaves the owner to come from
		// the weapon.
		if (cShooter instanceof Pawn)
			Owner = (Pawn)cShooter;
		else
			SetOwner();
		if (Owner instanceof Player)
			bPlayerShooter = true;
		bStarted = false;
		bExploded = false;
		// A readied bullet is hidden and inactive until Start makes it visible and active.
		EnableRendering(false);
		DeactivateOnModule();
	}

	void SetOwner(Weapon cWeapon)
	{
		cWeaponOwner = cWeapon;
		SetOwner();
	}

	/**
	 * Takes the owner of the weapon; without a weapon the owner set from outside stays.
	 */
	void SetOwner()
	{
		if (cWeaponOwner != null)
			Owner = cWeaponOwner.Owner;
		if (Owner instanceof Player)
			bPlayerShooter = true;
	}

	/**
	 * Fires the bullet from vPos along vDir; fForce scales the start speed of thrown ones.
	 */
	void ActionStart(Weapon cWeapon, float fForce, Vector vPos, Vector vDir)
	{
		if (cWeapon != null)
		{
			SetOwner(cWeapon);
			// the bullet is on its own now: the weapon's deletion no longer takes it
			cWeapon.ClearBulletRef();
		}
		Start(fForce, vPos, vDir, GetTime());
	}

	/**
	 * Flight from vPos along vDir at fStartSpeed (times fForce when given), counted from fTime.
	 */
	void Start(float fForce, Vector vPos, Vector vDir, float fTime)
	{
		SetStarted();
		// Set again here because Start can be called without ActionStart.
		SetOwner();
		if (Owner != null)
			ChangeConflictSide(Owner.GetConflictSide());
		// Detached so the bullet no longer moves with the weapon it hung on.
		DetachFromParent();
		if (m_bSetPositionWorld)
			SetPositionWorld(vPos);
		else
			SetPosition(vPos);
		SetDir(vDir);
		Vector vSpeed = new Vector(vDir);
		vSpeed.Normalize();
		// A force of zero or below uses fStartSpeed as it is; e.g. fStartSpeed 1000 with fForce
		// 0.5 gives speed 500.
		vSpeed.Mul(fForce > 0.0f ? fStartSpeed * fForce : fStartSpeed);
		SetSpeed(vSpeed);
		m_fDistanceFlown = 0.0f;
		m_fLastMoveTime = fTime;
		ActivateOnModule();
		// Any Explode already scheduled is cancelled, so a bullet started again explodes only
		// once, on the new timer.
		DisableCallMethod("Explode");
		// The time to live counts from fTime, e.g. fTime 2 s ago with fTimeToLive 10 explodes in 8
		// s.
		CallMethodIn("Explode", fTimeToLive + fTime - GetTime());
		SetState("Flying");
	}

	void SetStarted()
	{
		bStarted = true;
		bExploded = false;
		EnableRendering(true);
		CreateFlightLight();
		BulletStarted();
	}

	/**
	 * Hook for subclasses: the bullet has just left the weapon.
	 */
	void BulletStarted()
	{
	}

	boolean IsStarted()
	{
		return bStarted;
	}

	/**
	 * The weapon is being deleted: a bullet still in it goes too, one in flight flies on.
	 */
	void ScheduleDeleteOnWeaponDelete()
	{
		// A bullet in flight only drops the weapon reference and flies on; one still in the weapon
		// is deleted with it.
		if (bStarted)
		{
			cWeaponOwner = null;
			return;
		}
		DeactivateOnModuleAlways();
		CallMethodIn("delete", 0.0f);
	}

	/**
	 * An in-game movie starts: bullets in flight vanish without exploding.
	 */
	void RemoveForMovie()
	{
		// Cancels the pending timed Explode.
		DisableCallMethods();
		// Marked exploded so any late hit or Explode call does nothing.
		bExploded = true;
		EnableRendering(false);
		DeleteAttachedFXes();
		DetachAllSounds();
		DeleteFlightLight();
		DeactivateOnModuleAlways();
		CallMethodIn("delete", 0.0f);
	}

	void Acquire(Module mod, Pawn owner)
	{
		if (mod != null)
			mod.AcquireObjectModule(this);
		Owner = owner;
		if (Owner instanceof Player)
			bPlayerShooter = true;
	}

//	Light
//##############################################

	void CreateFlightLight()
	{
		// No light when the scale is 0 or below, and never a second one, so SGUpdate can call this
		// again.
		if (fLightScaleFlight <= 0.0f || m_cFlightLight != null)
			return;
		m_cFlightLight = (LightObject)CreateObject("LightObject");
		if (m_cFlightLight == null)
			return;
		m_cFlightLight.SetPosition(GetPosition());
		m_cFlightLight.SetScale(fLightScaleFlight, 0.05f);
		m_cFlightLight.SetColor(1.0f, 0.8f, 0.5f);
		m_cFlightLight.EnableDynLight(true);
		// Attached so the light follows the bullet.
		AttachChildAndKeepWorldPos(m_cFlightLight);
	}

	void DeleteFlightLight()
	{
		if (m_cFlightLight == null)
			return;
		m_cFlightLight.EnableDynLight(false);
		m_cFlightLight.delete();
		m_cFlightLight = null;
	}

//	Flight
//##############################################

	public class Flying extends State
	{
		public Flying() { super(); }

		public void OnEnter()
		{
			// Restarts the clock so the first frame does not move the bullet by time spent before
			// the state began.
			m_fLastMoveTime = GetTime();
		}

		void OnFrame()
		{
			SpeedUpdate();
		}

		/**
		 * Moves the bullet along its speed for the time since the last frame; the first object
		 * or ground on the way stops it there.
		 */
		void SpeedUpdate()
		{
			float fTime = GetTime();
			float fDeltaTime = fTime - m_fLastMoveTime;
			m_fLastMoveTime = fTime;
			// A zero or negative step moves nothing; an exploded bullet no longer moves.
			if (fDeltaTime <= 0.0f || bExploded)
				return;

			UpdateSpeed(fDeltaTime);
			Vector vStart = new Vector(GetPosition());
			Vector vMove = GetSpeed();
			vMove.Mul(fDeltaTime);
			Vector vEnd = new Vector(vStart);
			vEnd.Add(vMove);

			Collision cHit = TraceObjectsExclude(vStart, vEnd, Bullet.this);
			// the bullet flies through the one who fired it
			if (cHit != null && cHit.Obstacle != null && (cHit.Obstacle == Owner || cHit.Obstacle == m_cShooter))
				cHit = null;
			Collision cGround = TraceTerrain(vStart, vEnd);
			// Whichever of object and ground is nearer along the move wins.
			if (cGround != null && (cHit == null || cGround.fDistance < cHit.fDistance))
				cHit = cGround;

			if (cHit != null)
			{
				// Hit point is the start plus the unit move direction times the hit distance, e.g.
				// move (0,0,200) and distance 50 give start + (0,0,50).
				Vector vHitPos = new Vector(vMove);
				vHitPos.Normalize();
				vHitPos.Mul(cHit.fDistance);
				vHitPos.Add(vStart);
				SetPosition(vHitPos);
				m_fDistanceFlown += cHit.fDistance;
				// Straight up stands in when the trace gives no normal.
				OnCollisionFullInfo(cHit.Obstacle, vHitPos, cHit.vNormal != null ? cHit.vNormal : new Vector(0.0f, 1.0f, 0.0f));
				return;
			}

			SetPosition(vEnd);
			m_fDistanceFlown += vMove.Len();
			// A zero move keeps the last direction instead of normalizing a zero vector.
			if (vMove.Len() > 0.0f)
				SetDir(vMove.Normalize2());
			if (IsOutOfRange())
				Explode();
		}

		/**
		 * A hit deals the bullet's damage to the object hit; the owner and shooter are not hit.
		 */
		public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
		{
			if (bExploded || Col == null)
				return;
			if (Col == Owner || Col == m_cShooter || Col == Bullet.this)
				return;
			float fHitDamage = fDamage + fDirectHitDamage;
			// Nothing is dealt when the sum is 0 or below; any direct-hit damage makes the hit
			// count as blast, not collision.
			if (fHitDamage > 0.0f)
			{
				Col.TakeDamage(fHitDamage, fPhysicsSimDamage, Bullet.this, vPoint, GetSpeed(), -1,
					fDirectHitDamage > 0.0f ? EnumDamageType._BLAST : EnumDamageType._COLLISION);
			}
		}

		public void SGUpdate()
		{
			super.SGUpdate();
			// After loading, the clock restarts so the first frame does not fly the whole time
			// since the save.
			m_fLastMoveTime = GetTime();
		}
	}

	/**
	 * Hook for subclasses: changes the speed before a move (gravity of thrown projectiles).
	 */
	void UpdateSpeed(float fDeltaTime)
	{
	}

	/**
	 * Hook for subclasses: true when the bullet has flown its range.
	 */
	boolean IsOutOfRange()
	{
		return false;
	}

//	Explosion
//##############################################

	void Explode()
	{
		// Runs once: the timer, a hit or IsOutOfRange may each call it.
		if (bExploded)
			return;
		bExploded = true;
		DisableCallMethod("Explode");

		Vector vPos = new Vector(GetPosition());
		// The raised centre is used by both the effects and the blast.
		vPos.fY += fDamgeShiftPos;

		// effects
		if (sFXHitName != null && sFXHitName.length() > 0)
		{
			ExecuteFX(sFXHitName, vPos, Vector.Up);
			if (m_bExecuteParticleSystem)
				ExecuteParticleSystem(sFXHitName, vPos, Vector.Up);
		}
		if (m_bSecondEmiter && sFXHitName2 != null && sFXHitName2.length() > 0)
			ExecuteFX(sFXHitName2, vPos, Vector.Up);
		if (sSoundExplodeName != null && sSoundExplodeName.length() > 0)
			AttachOneShotSound(sSoundExplodeName, fExplosionSoundMinDist, fExplosionSoundMaxDist);
		ExplosionFlash(vPos);
		MakeNoise(fExplosionNoiseRange, 7);

		// the blast
		m_vExplosionPos = vPos;
		// A delay of 0 or below deals the blast at once.
		if (m_fDamageDelay > 0.0f)
			CallMethodIn("MakeExplosionDamage", m_fDamageDelay);
		else
			MakeExplosionDamage();

		// the bullet itself is gone; the object stays a while for its sound and FX
		EnableRendering(false);
		SetSpeed(new Vector(0.0f, 0.0f, 0.0f));
		SetPhysicsActive(false);
		DeleteFlightLight();
		SetState("Exploded");
		// The object stays 5 s so its sound and FX can finish.
		CallMethodIn("delete", 5.0f);
	}

	Vector m_vExplosionPos = null;

	void MakeExplosionDamage()
	{
		// Without a prior Explode the blast is centred on the current position.
		if (m_vExplosionPos == null)
			m_vExplosionPos = new Vector(GetPosition());
		MakeBlastDamage(fBlastDamage, fPhysicsSimBlastDamage, m_vExplosionPos, fBlastRadius, true, null, EnumDamageType._BLAST);
	}

	void ExplosionFlash(Vector vPos)
	{
		if (fLightScaleExplosion <= 0.0f)
			return;
		LightObject cLight = (LightObject)CreateObject("LightObject");
		if (cLight == null)
			return;
		cLight.SetPosition(vPos);
		cLight.SetScale(fLightScaleExplosion, 0.05f);
		cLight.SetColor(1.0f, 0.7f, 0.4f);
		cLight.EnableDynLight(true);
		// The flash lasts 0.3 s.
		cLight.CallMethodIn("delete", 0.3f);
	}

	/**
	 * After the explosion: no more flight or hits until the object is deleted.
	 */
	public class Exploded extends State
	{
		public Exploded() { super(); }

		void OnFrame()
		{
		}

		public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
		{
		}
	}

//	SG
//##############################################

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Bullet.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Read order must match SGSaveChunk.
		if (cFC.GetID() == 1136)
		{
			super.SGLoadChunk(cFC);
			fDamage = cFC.LoadFloat();
			fDirectHitDamage = cFC.LoadFloat();
			fPhysicsSimDamage = cFC.LoadFloat();
			fBlastDamage = cFC.LoadFloat();
			fPhysicsSimBlastDamage = cFC.LoadFloat();
			fBlastRadius = cFC.LoadFloat();
			Owner = (Pawn)cFC.LoadObjectRef();
			cWeaponOwner = (Weapon)cFC.LoadObjectRef();
			m_cShooter = (ChromeActor)cFC.LoadObjectRef();
			bPlayerShooter = cFC.LoadBool();
			bStarted = cFC.LoadBool();
			bExploded = cFC.LoadBool();
			m_fDistanceFlown = cFC.LoadFloat();
		}
		// The chunk is deleted whether or not its id matched.
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Bullet.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1136, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveFloat(fDamage);
		cFC.SaveFloat(fDirectHitDamage);
		cFC.SaveFloat(fPhysicsSimDamage);
		cFC.SaveFloat(fBlastDamage);
		cFC.SaveFloat(fPhysicsSimBlastDamage);
		cFC.SaveFloat(fBlastRadius);
		cFC.SaveObjectRef(Owner);
		cFC.SaveObjectRef(cWeaponOwner);
		cFC.SaveObjectRef(m_cShooter);
		cFC.SaveBool(bPlayerShooter);
		cFC.SaveBool(bStarted);
		cFC.SaveBool(bExploded);
		cFC.SaveFloat(m_fDistanceFlown);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		m_fLastMoveTime = GetTime();
		// a bullet still in its weapon stays hidden
		if (!bStarted)
		{
			EnableRendering(false);
			DeactivateOnModule();
		}
		else if (fLightScaleFlight > 0.0f && !bExploded)
			CreateFlightLight();
	}
}
