/**
 * Ammunition inventory item holding a round count and a capacity. The count set at creation is
 * kept so Clean can restore it. Die hides and deactivates the item, plays its blast effects and
 * marks it exploded, after which server-side action checks refuse it. Saves use chunk 0x46D, with
 * the parent data first and then the count.
 */
public class Ammo extends InvObjectInst
{
	byte eAmmoType = 0;
	public int nCapacity = 100;
	public int nCount = 100;
	public int nMaxAmmo = 1000;
	int nDefaultCount = 0;
	
	Ammo()
	{
		MeshName = "Data/Meshes/Equipment/Pocisk.3DA";
		nOnTexPosX = 0.0f;
		nOnTexPosY = 220.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		
		nInvType = 1;
		nCellsWidth = 3;
		nCellsHeight = 2;
		sName = "Generic Ammo";
		sTexFileName = null;
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		nDefaultCount = nCount;
	}
	
	void Clean()
	{
		super.Clean();
		// Count and capacity both become the count captured at creation, so 50 rounds with
		// capacity 200 end as 50/50.
		nCount = nCapacity = nDefaultCount;
		m_bExploded = false;
		bDead = false;
	}
	
	public String GetInvName()
	{
		// Appends count over capacity to the base name, for example " 12/12".
		return super.GetInvName() + " " + nCount + "/" + nCapacity; 
	}
	
	
	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed,
		  int nMeshElementorBoneID, int nDamageType)
	{
		if(!bDead && Role >= 4) return;
	}
	boolean m_bExploded = false;
	static final int MSG_CLIENT_EXPLODE = 50;
	static final int MSG_CLIENT_COUNT = 51;
	
	public void Die()
	{
		super.Die();
		EnableRendering(false);
		DeactivateOnModuleAlways();
		ExecuteFX(this, "FXBlowAmmo", GetUpVector());
		ExecuteParticleSystem(this, "FXBlowAmmo", new Vector(), GetUpVector());
		m_bExploded = true;
	}
	
	boolean ServerVerifyActionExecute(Actor cExecutor, float fMaxDistance)
	{
		if(!super.ServerVerifyActionExecute(cExecutor, fMaxDistance)) return false;
		// no action once exploded
		if(m_bExploded) return false;
		return true;
	}
	

	int m_nReceivedCountCounter = 0;
	int m_nReceivedCount = 0;
	
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Ammo.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == 0x46D)
		{
		   // Parent data comes before the count, matching SGSaveChunk.
		   super.SGLoadChunk(cFC);
		   nCount = cFC.LoadInt();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Ammo.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(0x46D, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveInt(nCount);
		cFC.delete();
	}
}
