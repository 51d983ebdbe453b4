/**
 * Rocket: flies straight from the barrel leaving a smoke trail (sFXSmokeName every
 * fFXUpdateTime) and explodes on the first hit or when it has flown fRange.
 */
public class Rocket extends Bullet
{
	public float fRange = 30000.0f;			// units; shown /100 as metres
	public float fFXUpdateTime = 0.05f;		// seconds between smoke puffs
	public String sFXSmokeName = "FXRocketSmoke";
	int METHOD_UpdateSmoke = 0;

	Rocket()
	{
		sName = "Rocket";
		MeshName = "Data/Meshes/_Weapons/Rocket.3DA";
		fDamage = 100.0f;
		fDirectHitDamage = 0.0f;
		fPhysicsSimDamage = fDamage;
		fBlastDamage = 1000.0f;
		fPhysicsSimBlastDamage = fBlastDamage / 2.0f;
		fBlastRadius = 800.0f;
		fStartSpeed = 5000.0f;
		fTimeToLive = 10.0f;
		sFXHitName = "FXBlowGrenade";
		sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
		fExplosionNoiseRange = 8000.0f;
		fLightScaleExplosion = 800.0f;
	}

	public void OnCreate()
	{
		super.OnCreate();
		METHOD_UpdateSmoke = RegisterCallMethod("UpdateSmoke");
	}

	void Acquire(Module mod, Pawn owner)
	{
		super.Acquire(mod, owner);
		METHOD_UpdateSmoke = RegisterCallMethod("UpdateSmoke");
	}

	void Start(float fForce, Vector vPos, Vector vDir, float fTime)
	{
		// a rocket always flies at its own speed
		super.Start(0.0f, vPos, vDir, fTime);
		// the range bounds the flight time as well
		if (fStartSpeed > 0.0f && fRange / fStartSpeed < fTimeToLive)
		{
			// Any pending Explode is cancelled and one is scheduled for when the range is flown.
			DisableCallMethod("Explode");
			// Counted from fTime: 30000 / 5000 = 6 s, so a shot started 0.2 s ago explodes in 5.8
			// s.
			CallMethodIn("Explode", fRange / fStartSpeed + fTime - GetTime());
		}
		// No smoke name, no puffs.
		if (sFXSmokeName != null && sFXSmokeName.length() > 0)
			CallMethodIn(METHOD_UpdateSmoke, fFXUpdateTime);
	}

	/**
	 * One smoke puff behind the rocket; runs again every fFXUpdateTime while it flies.
	 */
	void UpdateSmoke()
	{
		// Stops rescheduling once exploded.
		if (bExploded)
			return;
		ExecuteFX(sFXSmokeName, GetPosition(), Vector.Up);
		CallMethodIn(METHOD_UpdateSmoke, fFXUpdateTime);
	}

	boolean IsOutOfRange()
	{
		// The same range limit as the scheduled Explode, by distance instead of time.
		return m_fDistanceFlown >= fRange;
	}

	/**
	 * A rocket explodes on whatever it hits.
	 */
	public class Flying extends Bullet.Flying
	{
		public Flying() { super(); }

		public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
		{
			if (bExploded)
				return;
			// Hits on the owner or the shooter are ignored, so the rocket does not blow up at the
			// barrel.
			if (Col != null && (Col == Owner || Col == m_cShooter))
				return;
			super.OnCollisionFullInfo(Col, vPoint, vNormal);
			// Any other collision explodes it after the base handling of the hit.
			Explode();
		}
	}

	void Explode()
	{
		// The pending smoke puff is cancelled before the base explosion.
		DisableCallMethod(METHOD_UpdateSmoke);
		super.Explode();
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Rocket.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Read order must match SGSaveChunk.
		if (cFC.GetID() == 1146)
		{
			super.SGLoadChunk(cFC);
			fRange = cFC.LoadFloat();
			sFXSmokeName = cFC.LoadString();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Rocket.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1146, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveFloat(fRange);
		cFC.SaveString(sFXSmokeName);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// A rocket still flying after a load restarts its smoke puffs.
		if (bStarted && !bExploded && sFXSmokeName != null && sFXSmokeName.length() > 0)
			CallMethodIn(METHOD_UpdateSmoke, fFXUpdateTime);
	}
}
