/**
 * Implements a placeable bomb item. Use traces a line from the player camera and stores the hit in
 * m_Collision and the end point in m_vEnd, then RetrieveTimeToExplode either plants at once with
 * the default timer or hands the bomb to the HUD timer. PlantBomb places and attaches the mesh
 * from that stored hit, and Plant takes it out of the owner's inventory and schedules Explode.
 * Explode deals distance-scaled blast damage, plays effects and removes the bomb. Use must run
 * before PlantBomb, since only Use fills m_Collision and m_vEnd.
 */
public class Explosive extends InvObjectInst
{
	/**
	 * Delay passed to CallMethodIn before Explode runs; SetTimer overwrites it and save games
	 * store it.
	 */
	public float fDetonationDelay = 20.0f;
	/**
	 * Radius of Blast's actor search, and the distance at which its damage drops to zero.
	 */
	public float fBlastRange = 500.0f;
	public float fBlastDamage = 300.0f;
	public String sBlowFX = "FXBlowEnergy";
	public String sBlowSound = "Data/Sounds/_weapons/ExplosiveExplosion.wav";
	public String sActiveSound = "Data/Sounds/_others/BombBeep.wav";
	float fMinSoundDist = 200.0f;
	float fMaxSoundDist = 1000.0f;
	/**
	 * Handle of the attached beep sound, where 0 means none; Explode, Acquire and loading detach
	 * it and reset it to 0.
	 */
	int nActiveSound_id = 0;
	
	/**
	 * Length of Use's aiming trace along the camera forward vector.
	 */
	float fDistance = 350.0f;
	
	
	/**
	 * When true, RetrieveTimeToExplode plants at once with fDefaultTimer instead of going through
	 * the HUD timer.
	 */
	public boolean bUseDefaultTimer = false;
	public float fDefaultTimer = 15.f;
	public boolean bAttachToTarget = true;
	
	/**
	 * Hit chosen by Use and read by PlantBomb; Acquire clears it together with m_vEnd.
	 */
	Collision m_Collision = null;
	Vector m_vEnd = null;
	
	public EnumDamageType cDamageType = new EnumDamageType(EnumDamageType._BLAST);
	
	Explosive()
	{
		super();
		MeshName = "Data/Meshes/Equipment/bomba_zdalna.3DA";
		nInvIndex = 511;
		nInvType = 3;
		this.sName = "&E_N_EXPLOSIVES&";
		sTexFileName = "Data/Textures/CH_I_Weapons2.png";
		nCellsWidth  = 2;
		nCellsHeight = 2;
		nOnTexPosX   = 160;
		nOnTexPosY   = 180;
		nTexSizeX    = 256;
		nTexSizeY    = 256;
		fHealth = 1.0f;
	}

	public void OnCreate()
	{
		super.OnCreate();
		ClearFlag(32);
		bActiveTrigger = true;
		fDamageThreshold = 100000000.f;
	}

	public void Use()
	{	
		Vector vStart = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetPosition();
		m_vEnd = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetForwardVector();
		// The end point is the camera position minus fDistance times the camera forward vector.
		m_vEnd.Mul(-fDistance);
		m_vEnd.Add(vStart);
		m_Collision = null;
		Collision coll = TraceTerrain(vStart, m_vEnd);
		if (coll != null)
			m_Collision = coll;
		// Each later trace overwrites an earlier hit, so an object hit beats a tree hit, which
		// beats terrain, whatever their distances.
		coll = TraceTrees(vStart, m_vEnd);
		if (coll != null)
			m_Collision = coll;
		coll = TraceObjectsExclude(vStart, m_vEnd, Owner);
		if (coll != null)
			m_Collision = coll;
		
		// A miss, or a hit on a Pawn, refuses planting with a message and leaves the bomb in the
		// inventory.
		if (m_Collision == null || m_Collision.Obstacle instanceof Pawn)
		{
			Owner.TextMessage("&BOMB_CANNOT_PLANTED_POSITION&");
		}
		else 
		{
		
			RetrieveTimeToExplode();
		}
	}
	
	public void RetrieveTimeToExplode()
	{
		if (bUseDefaultTimer)
		{
			PlantBomb();
			SetTimer(fDefaultTimer);
		}
		else 
		{
		
			// The HUD timer is given this bomb and activated, and the bomb is placed only if the
			// timer reports itself active afterwards; this path does not call SetTimer.
			PlayerHUD player = ((ChromeModuleSingle)GetModule()).MainPlayer;
			player.HUD.GetHUDTimer().SetExplosive(this);
			player.HUD.GetHUDTimer().Activate();
			if (player.HUD.GetHUDTimer().bActiveFlag)
			{
				PlantBomb();
			}
		}
	}
	
	/**
	 * The delay is stored before Plant so that StartCountDown schedules Explode with it.
	 */
	public void SetTimer(float fTime)
	{
		fDetonationDelay = fTime;
		Plant();
	}
	
	/**
	 * Detaches from the target only when bAttachToTarget allowed attaching, then takes the bomb
	 * off the module.
	 */
	public void Disarm()
	{
		if (bAttachToTarget)
			DetachFromParentAndKeepWorldPos();
		DeactivateOnModuleAlways();
	}
	
	void PlantBomb()
	{
		Vector vNormal = m_Collision.vNormal;
		vNormal.Normalize();
		// A normal within about 2.6 degrees of straight up or down is nearly parallel to
		// Vector.Up. In that case the up axis is built from the owner's right vector crossed with
		// Up, and the normal becomes the forward axis; otherwise the bomb faces along the normal.
		if (Math.abs(vNormal.Dot(Vector.Up)) > .999f)
		{
			Vector vUp = Owner.GetRightVector();
			vUp = vUp.Cross(Vector.Up);
			FromUpForwardPos(vUp, vNormal, m_vEnd);
		}
		else
		{
			SetPosition(m_vEnd);
			SetDir(vNormal);
		}
		ActivateOnModule();
		EnableRendering(true);
		if (bAttachToTarget && m_Collision.Obstacle instanceof MeshObject)
		{
			// An element id of -1 attaches to element 0 instead.
			if (m_Collision.ObstacleElement != -1)
			{
				((MeshObject)(m_Collision.Obstacle)).AttachChildAndKeepWorldPos(this, m_Collision.ObstacleElement);
			}
			else
			{
				((MeshObject)(m_Collision.Obstacle)).AttachChildAndKeepWorldPos(this, 0);
			}
		}
	}
	
	/**
	 * Removes the bomb from the owner's inventory, schedules Explode through StartCountDown,
	 * attaches the beep sound and clears bActiveTrigger.
	 */
	public void Plant()
	{
		Owner.TextMessage("&BOMB_PLANTED&");
		Owner.cInventory.RemoveInvObject(this);
		StartCountDown();
		nActiveSound_id = AttachSound(sActiveSound, fMinSoundDist, fMaxSoundDist);
		bActiveTrigger = false;
	}
	
	
	/**
	 * Overridable so that subclasses can skip scheduling; ExplosiveSpecialNoTimer leaves it empty.
	 */
	protected void StartCountDown()
	{
		CallMethodIn("Explode", fDetonationDelay);
	}
	
	void Explode()
	{
		if (bDead)
			return;
		// Calls super.Die rather than Die, because the override below would call Explode again.
		super.Die();
		if (nActiveSound_id != 0)
		{
			DetachSound(nActiveSound_id);
			nActiveSound_id = 0;
		}
		
		// Blast is skipped only when range and damage are both zero or less.
		if (fBlastRange > 0.f || fBlastDamage > 0.f)
		{
			Blast();
		}
		
		SpawnFX();
		DetachFromParentAndKeepWorldPos();
		EnableRendering(false);
		DeactivateOnModuleAlways();
	}
	
	void Blast()
	{
		ControlObject[] aObjects = GetObjectsInRadiusFromClass(fBlastRange, "Actor");
		Vector vPos = GetPosition();
		for (int i = 0; i < aObjects.length; i++)
		{
			ControlObject cObj = aObjects[i];
			float flocalDistance = vPos.Distance(cObj.GetPosition());
			// Damage falls linearly with distance: with range 500 and damage 300, an actor 250
			// away takes (1 - 250/500) * 300 = 150, and one at the centre takes 300.
			float fDamage = (1 - (flocalDistance/fBlastRange)) * fBlastDamage;
			cObj.TakeDamage(fDamage,
				fDamage, this, null, cObj.GetForwardVector(), -1, cDamageType.GetValue());
		}
	}
	
	public void SpawnFX()
	{
		if (sBlowFX != null)
		{
			ExecuteFX(sBlowFX, GetPosition(), Vector.Up);
			ExecuteParticleSystem(sBlowFX, GetPosition(), Vector.Up);
		}
		if (sBlowSound != null)
		{
			PlaySound(sBlowSound);
		}
	}
	
	/**
	 * Routes any death of the item through Explode, so destroying it detonates it.
	 */
	public void Die()
	{
		if (!bDead)
		{
			Explode();
		}
	}
	
	public void OnTakeDamage
	( float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation,
		Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		// Damage applies only while nInvState is 0; in other states hits are ignored.
		if (nInvState == 0)
		{
			Damage
			( fDamage,
				nDamageType);
		}
	}

	boolean bDisappeared = false;

	public void Disappear(ControlObject cDestinationObj)
	{
		super.Disappear(cDestinationObj);
		if (nActiveSound_id != 0)
			StopSound(nActiveSound_id);
		bDisappeared = true;
	}

	public void Appear(ControlObject cDestinationObj)
	{
		super.Appear(cDestinationObj);
		if (nActiveSound_id != 0 && !IsPlaying(nActiveSound_id))
		{
			PlaySound(nActiveSound_id);
		}
		bDisappeared = false;
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
	      FileChunk.Log("[Explosive.SGLoadChunk]\n");
	      FileChunk cFC = GameObject.LoadChunk(cParentFC);
	      // The reads follow SGSaveChunk's write order: parent data, delay, sound-active flag,
	      // disappeared flag. A chunk with another id is skipped but still deleted.
	      if(cFC.GetID()==1617)
	      {
	          super.SGLoadChunk(cFC);
	          fDetonationDelay = cFC.LoadFloat();
      		if (nActiveSound_id != 0)
      		{
      			DetachSound(nActiveSound_id);
      			nActiveSound_id = 0;
      		}
      		boolean bAct = cFC.LoadBool();
      		boolean bDis = cFC.LoadBool();
      		// The beep is re-attached only if it was active and the bomb had not disappeared.
      		if (bAct && ! bDis)
      			nActiveSound_id = AttachSound(sActiveSound, fMinSoundDist, fMaxSoundDist);
	      }
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
	      FileChunk.Log("[Explosive.SGSaveChunk]\n");
	      FileChunk cFC = NewChunk(1617, cFCParent);
	      super.SGSaveChunk(cFC);
	      cFC.SaveFloat(fDetonationDelay);
	      // Saves whether a beep handle exists rather than the handle itself, because loading
	      // attaches a fresh one.
	      cFC.SaveBool(nActiveSound_id > 0);
	      cFC.SaveBool(bDisappeared);
		cFC.delete();
	}
	
	/**
	 * Picking the bomb up detaches its beep and drops the previous aim, so a new Use has to trace
	 * again.
	 */
	void Acquire(Module mod, Pawn owner)
	{
		if (nActiveSound_id != 0)
		{
			DetachSound(nActiveSound_id);
			nActiveSound_id = 0;
		}
		super.Acquire(mod, owner);
		m_Collision = null;
		m_vEnd = null;
	}

	/**
	 * Re-attaches the beep under a new handle if one was attached before the audio reset.
	 */
	public void OnAudioReinitialize()
	{
		if (nActiveSound_id != 0)
		{
			nActiveSound_id = AttachSound(sActiveSound, fMinSoundDist, fMaxSoundDist);
		}
	}
}
