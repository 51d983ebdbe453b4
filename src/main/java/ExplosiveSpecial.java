/**
 * Specialises the bomb so that it can be planted only on an ExplosiveSpecialPlace. Use accepts
 * only a trace hit on such a place and remembers it. PlantBomb then copies the place's orientation
 * and position, notifies it and attaches to the place's parent, and Plant removes the place from
 * the world. Without a remembered place, the base placement runs.
 */
public class ExplosiveSpecial extends Explosive
{
	ExplosiveSpecialPlace m_PlantPlace = null;
	
	public void OnCreate()
	{
		super.OnCreate();
		// Set after super.OnCreate so that this damage type replaces the base _BLAST one.
		cDamageType = new EnumDamageType(EnumDamageType._BLAST_SPECIAL);
	}

	public void Use()
	{	
		Vector vStart = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetPosition();
		m_vEnd = ((ChromeModuleSingle)GetModule()).MainPlayer.Camera.GetForwardVector();
		m_vEnd.Mul(-fDistance);
		m_vEnd.Add(vStart);
		m_Collision = null;
		Collision coll = TraceTerrain(vStart, m_vEnd);
		if (coll != null)
			m_Collision = coll;
		coll = TraceTrees(vStart, m_vEnd);
		if (coll != null)
			m_Collision = coll;
		coll = TraceObjectsExclude(vStart, m_vEnd, Owner);
		if (coll != null)
			m_Collision = coll;
		if (m_Collision == null || !(m_Collision.Obstacle instanceof ExplosiveSpecialPlace))
		{
			Owner.TextMessage("&BOMB_CANNOT_PLANTED_POSITION&");
		}
		else 
		{
			m_PlantPlace = (ExplosiveSpecialPlace) m_Collision.Obstacle;
			RetrieveTimeToExplode();
		}
	}
	
	void PlantBomb()
	{
		if (m_PlantPlace != null)
		{
			FromUpForwardPos(m_PlantPlace.GetUpVector(), m_PlantPlace.GetForwardVector(), m_PlantPlace.GetPosition());
			ActivateOnModule();
			EnableRendering(true);
			m_PlantPlace.BombPlanted();
			ControlObject parent = m_PlantPlace.GetParent();
			// Attaches to the place's parent rather than to the place, since Plant removes the
			// place afterwards.
			if (bAttachToTarget && parent != null)
				parent.AttachChildAndKeepWorldPos(this);
		}
		else
			super.PlantBomb();
	}
	
	public void Plant()
	{
		super.Plant();
		if (m_PlantPlace != null)
		{
			m_PlantPlace.DetachFromParentAndKeepWorldPos();
			m_PlantPlace.EnableRendering(false);
			m_PlantPlace.DeactivateOnModuleAlways();
			// Cleared so that a later plant cannot reuse the removed place; Acquire clears it too.
			m_PlantPlace = null;
		}
	}
	void Acquire(Module mod, Pawn owner)
	{
		super.Acquire(mod, owner);
		m_PlantPlace = null;
	}
	
	
}
