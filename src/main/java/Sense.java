/*
 * A class representing a 'sense'. This
 * class is used by the AI controller.
 */
public class Sense extends GameObject implements IFreezable
{
	/**
	 * Set only through Init; nothing here reads it.
	 */
	AIController m_Controller = null;
	
	/**
	 * Both flags are saved and restored, so freeze and death survive a reload.
	 */
	boolean m_bIsFrozen = false;
	boolean m_bIsDead = false;
	
	public void Init( AIController controller )
	{
		m_Controller = controller;
	}
	
	public void Freeze()
	{
		m_bIsFrozen = true;
	}
	
	public void Unfreeze()
	{
		m_bIsFrozen = false;
	}
	
	public boolean IsFrozen()
	{
		return m_bIsFrozen;
	}
	
	public void Die()
	{
		m_bIsDead = true;
	}
	
	public void Respawn()
	{
		m_bIsDead = false;
	}
	
	public boolean IsDead()
	{
		return m_bIsDead;
	}
	
	
	
	static final int ChunkClassID                     = 1605;
	
	/**
	 * Reads the frozen flag and then the dead flag, the order SGSaveChunk writes them. A chunk
	 * with another ID is skipped and still deleted.
	 */
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[Sense.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		switch( cFC.GetID() )
		{
		  case ChunkClassID:
			super.SGLoadChunk( cFC );
			
			// sense
			m_bIsFrozen = cFC.LoadBool();
			m_bIsDead = cFC.LoadBool();
			
			break;
		}
		cFC.delete();
	}
	
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[Sense.SGSaveChunk]\n");
		// Chunk ID 1605 tags this class's data so SGLoadChunk can match it.
		FileChunk cFC = NewChunk( ChunkClassID, cFCParent );
		// base class
		super.SGSaveChunk( cFC );
		
		// sense
		cFC.SaveBool( m_bIsFrozen );
		cFC.SaveBool( m_bIsDead );
		
		cFC.delete();
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[Sense.SGUpdate]\n");
		super.SGUpdate();
	
	}
};
