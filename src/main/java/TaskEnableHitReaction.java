/**
 * Sets the mesh's hit-reaction-disabled flag to the opposite of the stored enable flag, then posts
 * notice 100 at once. The flag defaults to true and is kept in save chunk 1504.
 */
public class TaskEnableHitReaction extends Task {

	boolean m_bEnable;
	
	public TaskEnableHitReaction() { this(true); }
	public TaskEnableHitReaction(boolean bEnable) {
		m_bEnable = bEnable;
	}
	public void Perform() {
		super.Perform();
		
		m_cAI.GetMesh().m_bHitReactionDisabled = !m_bEnable;
		
		m_cAI.Notify(100);

	}
	
	public String toString() {
		return "EnableHitReaction("+m_bEnable+")";
	}
	
	//	**********
	//	**** Save-Game
	//	**********
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskEnableHitReaction.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		// A chunk with any other ID leaves the flag as constructed, and the chunk is deleted
		// either way.
		if(cFC.GetID() == 1504) {
			super.SGLoadChunk(cFC);
			
			m_bEnable = cFC.LoadBool();
		}
		
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskEnableHitReaction.SGSaveChunk]\n");
		
		FileChunk cFC = GameObject.NewChunk(1504, cFCParent);
		
		super.SGSaveChunk(cFC);
		
		cFC.SaveBool(m_bEnable);
		
		cFC.delete();
	}
	
	public void SGUpdate() {
		FileChunk.Log("[TaskEnableHitReaction.SGUpdate]\n");
		
		super.SGUpdate();
	}
}
