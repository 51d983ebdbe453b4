/**
 * Placeable mine that explodes when its laser beam is crossed or, with m_bLaserTriggered off, when
 * a living ChromeActor is found nearby. Use traces from the player's camera to pick a surface.
 * PlantBomb then positions the mine (PlantBombLaser for the laser variant) and schedules Activate,
 * which starts the beam, the collision mesh and the periodic checks. The LaserPointer and
 * LaserMineCollision created in OnCreate are shared by PlantBombLaser, Activate and Explode, so
 * OnCreate must run before planting. Explode tears both helpers down and nulls them, so any later
 * call skips that cleanup.
 */
public class LaserMine extends Explosive
{
	public float		m_fActivationTime				= 3.0f;
	public float		m_fSeekTargetTime				= 0.075f;
	public float		m_fSeekTargetRange				= 250.0f;
	
	/**
	 * Maximum trace length for the beam; PlantBombLaser needs a hit within it or planting fails.
	 */
	public float		m_fLaserRange					= 500.0f;
	/**
	 * Chooses the laser trigger; when false, no beam objects are created and the mine polls
	 * SeekTarget instead.
	 */
	public boolean		m_bLaserTriggered				= true;
	/**
	 * Point just beyond the full-range beam end, kept in the mine's local space so it moves with
	 * the mine; CheckLaserEndPoint converts it back to world space.
	 */
	public Vector		m_vLaserTarget					= null;
	public Vector		m_vLaserPos						= null;
	/**
	 * When true, OnCreate plants and activates at once, with no surface alignment, no inventory
	 * removal and no beep.
	 */
	public boolean		m_bArmOnCreate					= false;
	
	LaserMineCollision	m_cLaserCollision		= null;
	String		m_sLaserFX						= "FXLaserMine";
	LaserPointer	m_cLaser						= null;
	
	//-----------------------------------------------
	
	
	LaserMine()
	{
		MeshName = "Data/Meshes/Equipment/LaserMine.3DA";
		nInvIndex = 0x20C;
		nInvType = 3;
		sName = "&E_N_LASERMINE&";
		sTexFileName = "er_t_Red.png";
		nCellsWidth = 2;
		nCellsHeight = 2;
		nOnTexPosX = 160.0f;
		nOnTexPosY = 180.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		fHealth = 1.0f;
		m_fActivationTime = 3.0f;
		fBlastRange = 500.0f;
		fBlastDamage = 300.0f;
		sBlowFX = "FXBlowGrenade";
		sBlowSound = "Data/Sounds/Weapon/GrenadeExplosion.wav";
		sActiveSound = "Data/Sounds/BombBeep.wav";
		nActiveSound_id = -1;
		fDistance = 200.0f;
		bAttachToTarget = true;
		
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		if (m_bLaserTriggered == true)
		{
			// PlantBombLaser and Activate use these helpers whenever m_bLaserTriggered is true, so
			// they are created only in that case.
			m_cLaser = Tools.CreateLaserPointer(GetModule(), m_sLaserFX, 1, m_fLaserRange, true);
			m_cLaser.SetPosition(Vector.Zero);
			
			m_cLaserCollision = (LaserMineCollision)CreateObject("LaserMineCollision");
			GetModule().AddControlObject(m_cLaserCollision);
			// Init links the mesh back to this mine for its collision callback and keeps it
			// inactive until Activate switches it on.
			m_cLaserCollision.Init(this);
		}

		// arm immediately if requested
		if (m_bArmOnCreate == true)
		{
			// Planting here keeps the mine's current placement, because PlantBombLaser skips
			// surface alignment when m_bArmOnCreate is set.
			PlantBomb();
		}
		
	}
	
	
	void OnRemoveFromInventory()
	{
		super.OnRemoveFromInventory();
		
		// Reparenting while keeping world position makes the beam and collision mesh follow the
		// mine once it leaves the inventory.
		if (m_cLaser != null)
			m_cLaser.AttachAsChildToAndKeepWorldPos(this);
		if (m_cLaserCollision != null)
			m_cLaserCollision.AttachAsChildToAndKeepWorldPos(this);
	}
	
	
	// laser collision callback
	void LaserCollision(ControlObject cObj, Vector vPoint)
	{
		// Any contact reported by the collision mesh detonates the mine, whatever object touched
		// the beam.
		Explode();
	}
	
	
	/**
	 * Seeks for a location for the bomb
	 */
	public void Use()
	{
		Vector vStart = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetPosition();
		// The end point is fDistance along the negated camera forward vector from the camera
		// position, so with fDistance 200 the trace is 200 units long.
		m_vEnd = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetForwardVector();
		m_vEnd.Mul(-fDistance);
		m_vEnd.Add(vStart);

		m_Collision = null;
				
		// trace terrain, trees and objects
		Collision coll = TraceTerrain(vStart, m_vEnd);
		// Later hits overwrite earlier ones, so an object hit beats a tree hit, which beats
		// terrain, whichever is nearer.
		if (coll != null)
			m_Collision = coll;
		
		coll = TraceTrees(vStart, m_vEnd);
		if (coll != null)
			m_Collision = coll;
		
		coll = TraceObjectsExclude(vStart, m_vEnd, Owner);
		if (coll != null)
			m_Collision = coll;
		
		// With no surface, or with a Pawn as the target, the mine stays in the inventory
		// unplanted.
		if ((m_Collision == null) || (m_Collision.Obstacle instanceof Pawn))
			return;
		
		PlantBomb();
	}
	
	
	void PlantBomb()
	{
		// laser mine
		if (m_bLaserTriggered == true)
		{
			// A failed laser trace leaves the mine unplanted and clears m_bArmOnCreate, so a later
			// plant goes through the timed activation path.
			if (!PlantBombLaser())
			{
				m_bArmOnCreate = false;
				return;
			}
		}

		// normal mine
		else
		{
			super.PlantBomb();
		}
		
		// Activate mine
		if (m_bArmOnCreate == false)
		{
			// A player-planted mine arms after m_fActivationTime (3 by default) and leaves the
			// owner's inventory.
			CallMethodIn("Activate", m_fActivationTime);
			
			// remove from inventory
			Owner.cInventory.RemoveInvObject(this);
		}
		else
		{
			CallMethodIn("Activate", 0.0f);
		}
		
		// un trigger pickup
		bActiveTrigger = false;
	}
	
	
	boolean PlantBombLaser()
	{
		// set laser mine's position
		if (m_bArmOnCreate == false)
		{
			Vector vNormal = m_Collision.vNormal;
			vNormal.Normalize();
			
			// laser plant on floor
			if (Math.abs(vNormal.Dot(Vector.Up)) > 0.999f)
			{
				// A normal within about 2.6 degrees of vertical (|dot| above 0.999) is parallel to
				// world up. A horizontal up axis is therefore built from the owner's right vector,
				// and the mine faces along the normal.
				Vector vUp = Owner.GetRightVector();
				vUp = vUp.Cross(Vector.Up);
				FromUpForwardPos(vUp, vNormal, m_vEnd);
			}
			
			// plant on a wall
			else
			{
				SetPosition(m_vEnd);
				SetDir(vNormal);
			}
		}
		
		// find laser collision
		Vector vDir = GetForwardVectorVolatile();
		Vector vOrigin = GetPositionVectorVolatile();
		// Full-range end point: origin plus forward times m_fLaserRange, which is 500 units ahead
		// by default.
		Vector vEnd = new Vector(vDir);
		vEnd.Mul(m_fLaserRange);
		vEnd.Add(vOrigin);
		Collision stCollTerrain = null;
		Collision stCollTrees = null;
		Collision stCollObjects = null;
		Collision stColl = null;
		
		// check if something collides with laser
		stCollTerrain = TraceTerrain(vOrigin, vEnd);
		stCollTrees = TraceTrees(vOrigin, vEnd);
		stCollObjects = TraceObjectsExclude(vOrigin, vEnd, Owner);
		
		// object collision comes first
		if (stCollObjects != null)
			stColl = stCollObjects;
		// trees next
		else if (stCollTrees != null)
			stColl = stCollTrees;
		// terrain last
		else
		{
			// With no hit within m_fLaserRange it returns false before the mine is activated or
			// shown.
			if (stCollTerrain != null)
				stColl = stCollTerrain;
			// no colls
			else
				return false;
		}
		
		// make object 'active' - update
		ActivateOnModule();
		
		// show mesh
		EnableRendering(true);

		// attach to target if necessary
		if (bAttachToTarget == true && m_bArmOnCreate == false)
		{
			if (m_Collision.Obstacle instanceof MeshObject)
			{
				// An element index of -1 means no specific element, so the mine attaches to
				// element 0.
				if (m_Collision.ObstacleElement != -1)
					((MeshObject)(m_Collision.Obstacle)).AttachChildAndKeepWorldPos(this, m_Collision.ObstacleElement);
				else
					((MeshObject)(m_Collision.Obstacle)).AttachChildAndKeepWorldPos(this, 0);
			}
		}

		// set laser dir and range
		m_cLaser.SetRange(stColl.fDistance);
		// Range was just set to the chosen hit's distance; Activate reads it back through m_fRange
		// as both beam length and collision length.
		m_cLaser.SetDir(GetForwardVector());
		
		// calculate laser target pos local
		m_vLaserTarget = PointWorldToLocal(vEnd.Add2(vDir.Mul2(3.0f)));
		m_vLaserPos = GetPosition();
		
		return true;
	}
	
	
	/**
	 * Do harm to the actor caught in blast, if any
	 */
	void Blast()
	{
		MakeBlastDamage(fBlastDamage, fBlastDamage, GetPosition(), fBlastRange, true, null, EnumDamageType._BLAST);
	}
	
	
	void Activate()
	{
		// laser triggered
		if (m_bLaserTriggered == true)
		{
			// enable laser pointer
			m_cLaser.PointForwardAttach(m_cLaser.m_fRange);
			
			// enable laser collision
			m_cLaserCollision.FromUpForwardPos(GetUpVector(), GetForwardVector(), GetPosition());
			// The collision mesh is aligned with the mine and stretched to the beam length, so
			// crossing the beam reaches LaserCollision.
			m_cLaserCollision.SetLength(m_cLaser.m_fRange);
			m_cLaserCollision.ActivateOnModule();
		}
		// not triggered by laser
		else
		{
			// The proximity variant polls SeekTarget every m_fSeekTargetTime (0.075 by default).
			CallMethodEvery("SeekTarget", m_fSeekTargetTime);
		}
		
		// request beep sound
		if (m_bArmOnCreate == false)
		{
			PlaySound(sActiveSound);
		}
		
		// check endpoint pos periodically
		if (m_bLaserTriggered == true)
			CallMethodEveryMinMax("CheckLaserEndPoint", 0.25f, 2.0f);
	}
	
	
	/**
	 * Hit distance from the previous CheckLaserEndPoint; 0 means no check has recorded one yet.
	 */
	float	fLastCollDistance = 0.0f;
	/**
	 * Checks trace from laser mine to laser target. 
	 * If nothing is hit, mine explodes. Laser point moved more than a few units is detected also.
	 */
	void CheckLaserEndPoint()
	{
		// The trace runs from the mine to the point past full beam range and excludes the mine
		// itself; no hit at all detonates.
		Collision stColl = TraceForCollision(GetPositionVectorVolatile(), PointLocalToWorld(m_vLaserTarget), this);
		
		if (stColl == null)
			Explode();
		else
		{
			// A change of more than 10 units between checks detonates. For example, 120 then 135
			// differs by 15 and explodes, while 120 then 128 only records 128. The first check
			// only records.
			if (Math.abs(stColl.fDistance - fLastCollDistance) > 10.0f &&
				fLastCollDistance != 0.0f)
				Explode();
			
			fLastCollDistance = stColl.fDistance;
		}
	}
	
	
	void Explode()
	{
		// Stopping scheduled calls first keeps the periodic checks from calling Explode again.
		DisableCallMethods();
		
		super.Explode();
		
		if (m_cLaser != null)
		{
			m_cLaser.DeactivateOnModuleAlways();
			m_cLaser.CallMethodIn("delete", 0.0f);
		}
		
		if (m_cLaserCollision != null)
		{
			m_cLaserCollision.ClearFlag(32);
			m_cLaserCollision.DeactivateOnModuleAlways();
			m_cLaserCollision.CallMethodIn("delete", 0.0f);
		}
		
		// Nulling the helpers makes a second Explode skip their teardown.
		m_cLaser = null;
		m_cLaserCollision = null;
	}
	
	
	/**
	 * Checks for enemies to get close
	 */
	void SeekTarget()
	{
		GameObject[] tab = GetObjectsInRadiusFromClass(GetPositionVectorVolatile(), m_fSeekTargetRange, "ChromeActor");
		ChromeActor cActor = null;
		
		// check each actor in range
		for (int i = 0; i < tab.length; i++)
		{
			cActor = (ChromeActor)(tab[i]);
			if (cActor != this && cActor.bDead == false)
			{
				Vector vActorMin = new Vector();
				Vector vActorMax = new Vector();
				cActor.GetMeshExtents(vActorMin, vActorMax);
				// Zeroing X and Z keeps every sample point on the actor's vertical axis, starting
				// from its lowest Y.
				vActorMin.fX = 0.0f;
				vActorMin.fZ = 0.0f;
				
				// traces
				int nSamples = 4;
				// Four samples step up from the mesh bottom. For extents 0 to 180 the step is 45
				// and Y takes 0, 45, 90 and 135, never the top.
				float fStep = (vActorMax.fY - vActorMin.fY) / nSamples;
				for (int j = 0; j < nSamples; j++)
				{
					if (CheckTrace(cActor, new Vector(), vActorMin))
					{
						Explode();
						return;
					}
					
					vActorMin.fY += fStep;
				}
			}
		}
	}
	
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[LaserMine.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Fields are restored only from a chunk with ID 1617 and in the exact order SGSaveChunk
		// writes them; the chunk is released either way.
		if (cFC.GetID() == 1617)
		{
			super.SGLoadChunk(cFC);
			
			m_vEnd = cFC.LoadVector();
			m_vLaserTarget = cFC.LoadVector();
			m_vLaserPos = cFC.LoadVector();
			fLastCollDistance = cFC.LoadFloat();
			m_cLaser = (LaserPointer)cFC.LoadObject(m_cLaser, this);
			m_cLaserCollision = (LaserMineCollision)cFC.LoadObject(m_cLaserCollision, this);
		}
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[LaserMine.SGSaveChunk]\n");
		// This ID and the write order below must match SGLoadChunk.
		FileChunk cFC = NewChunk(1617, cFCParent);
		super.SGSaveChunk(cFC);

		cFC.SaveVector(m_vEnd);
		cFC.SaveVector(m_vLaserTarget);
		cFC.SaveVector(m_vLaserPos);
		cFC.SaveFloat(fLastCollDistance);
		cFC.SaveObject(m_cLaser);
		cFC.SaveObject(m_cLaserCollision);
		
		cFC.delete();
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[LaserMine.SGUpdate]\n");
		super.SGUpdate();
	}
	
	
	void Acquire(Module mod, Pawn owner)
	{
		super.Acquire(mod, owner);
		
		// Picking the mine up clears the old beam target; PlantBombLaser recomputes it when the
		// mine is planted again.
		m_vLaserTarget = null;
		m_vLaserPos = null;
		
		if (m_cLaserCollision != null)
			AcquireObjectModule(m_cLaserCollision);
	}
}
