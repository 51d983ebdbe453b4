/**
 * Thrown grenade that flies at a fixed speed, tumbles, bounces with damping and explodes on a
 * timer.
 */
public class AmmoGrenadeFree extends AmmoBulletFree
{
	AmmoGrenadeFree()
	{
		sName = "Grenades Grenades";
		MeshName = "Data/Meshes/Equipment/granat_zaczepny.3DA";
	
        fHealth = 1.0f;

		fDamage = 10.0f;
		fPhysicsSimDamage = fDamage;

		fBlastDamage = 1000.0f;
		fPhysicsSimBlastDamage = fBlastDamage;
        fBlastRadius = 1000.0f;
    
		fStartSpeed = 100;
		fSpeedUpdateTime = 0.1f;
		sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";

		
		sFXHitName = "FXBlowGrenade";
	}
	
	public void OnCreate()
	{
		super.OnCreate();
	
		SetMass(80);

		SetPhysicsType(4);
	
		SetCollAction(32);
	}

	public void Init(GameObject cBulletOwner)
	{
		super.Init(cBulletOwner);
	}
	

	public String sSoundCollisionName = "Data/Sounds/_weapons/GrenadeHit.wav";

	public float fExplodeTime = 3.0f;
	/**
	 * Multiplies fStartSpeed; with fStartSpeed 100 and force 2 the launch speed is 200.
	 */
	public float fThrowForce = 0;  //Sila uzyta przez gracza do rzucenia granatu
	public float fReduceSpeed = 100.0f;
	
	Vector vDir = null;
	
	public float fHitSoundDelay = 0.3f;
	
	void Start(float fForce, Vector vDirection)
	{
		// Copied so that scaling it by speed leaves the caller's vector unchanged.
		vDir = new Vector(vDirection);		
		RotateInit(m_fRotateMaxSpeed);
		fThrowForce = fForce;
		SetState("Flying");
	}
	
	float m_fRotateMaxSpeed = 800.0f;
	Vector m_vRotate = null;
	float m_fRotateLastTime = 0.0f;

	
	void RotateInit(float fRotateSpeed)
	{
		// Each axis gets a random spin rate in the range -fRotateSpeed to +fRotateSpeed.
		m_vRotate = new Vector(-fRotateSpeed, -fRotateSpeed, -fRotateSpeed);
		m_vRotate.fX += 2 * RandomFloat(fRotateSpeed);
		m_vRotate.fY += 2 * RandomFloat(fRotateSpeed);
		m_vRotate.fZ += 2 * RandomFloat(fRotateSpeed);
		// Resets the clock so the first Rotate step does not use a stale delta.
		m_fRotateLastTime = GetTime();
	}
	
	void Rotate()
	{
		// Threshold is 1% of launch speed; with launch speed 200 it stops spinning below 2.
		if(GetSpeedValue() > fStartSpeed*fThrowForce*0.01f) //Spin only while still moving fast enough
		{
			float fTime = GetTime();
			float fDeltaTime = fTime - m_fRotateLastTime;
			m_fRotateLastTime = fTime;

			RotateLocal(new Vector(1.0f, 0.0f, 0.0f), m_vRotate.fX * fDeltaTime);
			RotateLocal(new Vector(0.0f, 1.0f, 0.0f), m_vRotate.fY * fDeltaTime);
			RotateLocal(new Vector(0.0f, 0.0f, 1.0f), m_vRotate.fZ * fDeltaTime);
		}
	}	

	public class Flying extends AmmoBulletFree.Flying
	{
        public Flying()
        {
            super();
        }

		public void OnEnter()
		{
			super.OnEnter();
			
			fSpeed = fStartSpeed * fThrowForce;
			
			// vDir is scaled in place, so it must still be a unit direction here.
			vDir.Mul(fSpeed);
			SetSpeed(vDir);
			
			// The timer starts on entering Flying, not on collision.
			CallMethodIn("Explode", fExplodeTime);
		}
		
		void SpeedUpdate()
		{
			//Nie zmieniamy predkosci obiektu
		}
		
		void OnFrame()
		{
			super.OnFrame();
			Rotate();
		}

        public void OnTakeDamage(float flocalDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
		{
			super.OnTakeDamage(flocalDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
		}

        float fLastHitSoundTime = 0.0f;
        public void OnCollisionFullInfo(ControlObject Col, Vector v1, Vector v2)
		{
			super.OnCollisionFullInfo(Col, v1, v2);
			
			float fCurrentSpeed = GetSpeedValue();
			// Each bounce keeps 40% of speed, so 200 becomes 80, then 32.
			fCurrentSpeed *= 0.4f;

			SetSpeedValue(fCurrentSpeed);
			// A fresh random spin on every bounce.
			RotateInit(m_fRotateMaxSpeed);

            float fTime = GetTime();
            // Limits the hit sound to once per fHitSoundDelay during rapid bounces.
            if(fTime - fLastHitSoundTime > fHitSoundDelay)
            {
                PlaySound(sSoundCollisionName, GetPosition());
                fLastHitSoundTime = fTime;
            }
		}

  public void SGLoad(FileChunk fcParent)
    {
        FileChunk.Log("[AmmoGrenadeFree$Flying] : SGLoad\n");
        FileChunk fc = LoadChunk(fcParent);

        // An unexpected chunk ID is skipped without loading, leaving fLastHitSoundTime unchanged.
        if(fc.GetID() == 0x668)
        {
            super.SGLoad(fc);
            fLastHitSoundTime = fc.LoadFloat();
        }
        fc.delete();
    }
    
    public void SGSave(FileChunk fcParent)
    {
        FileChunk.Log("[AmmoGrenadeFree$Flying] : SGSave\n");
        FileChunk fc = NewChunk(0x668, fcParent);

        super.SGSave(fc);

        fc.SaveFloat(fLastHitSoundTime);
        fc.delete();
    }

		public void SGUpdate()
		{
			FileChunk.Log("[AmmoGrenadeFree$Flying] : SGUpdate\n");

			// Rebuilds velocity from the loaded vDir, which OnEnter already scaled by the speed.
			fSpeed = fStartSpeed * fThrowForce;
			
			SetSpeed(vDir);
		}
	}

	public void SGLoadChunk(FileChunk fcFather)
	{
		FileChunk.Log("[AmmoGrenadeFree.SGLoadChunk]\n");
		FileChunk fc = LoadChunk(fcFather);
		
		if(fc.GetID() == 0x662)
		{
			super.SGLoadChunk(fc);
			// Read order must match SGSaveChunk exactly.
			fThrowForce = fc.LoadFloat();
			vDir = fc.LoadVector();
			m_vRotate = fc.LoadVector();
			m_fRotateLastTime = fc.LoadFloat();
		}
		
		fc.delete();
	}

	public void SGSaveChunk(FileChunk fcFather)
	{
		FileChunk.Log("[AmmoGrenadeFree.SGSaveChunk]\n");
		FileChunk fc = NewChunk(0x662,fcFather);

		super.SGSaveChunk(fc);
		fc.SaveFloat(fThrowForce);
		fc.SaveVector(vDir);
		fc.SaveVector(m_vRotate);
		fc.SaveFloat(m_fRotateLastTime);
		
		fc.delete();
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[AmmoGrenadeFree.SGUpdate]\n");
		
		super.SGUpdate();
	}

}
