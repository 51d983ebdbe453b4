/**
 * Plays AI animation 42 once when the stored body is closer than 150 to the mesh, and otherwise
 * posts notice 100 at once. While the animation plays, notice 101 or 110 posts notice 100, and
 * Cancel stops the animation. The body is saved as an object reference in chunk 1503.
 */
public class TaskCheckBody extends Task {
	final static int _MAX_BODY_DIST	= 150;

	ChromeActor m_cBody = null;
	
	public TaskCheckBody() { }
	TaskCheckBody(ChromeActor cBody) { m_cBody = cBody; }
	
	public void Perform() {
		super.Perform();	
		
		// A null body and a body at exactly 150 both take the notify branch. At 149 the animation
		// plays.
		if(m_cBody != null && m_cBody.GetDistanceTo(m_cAI.GetMesh()) < _MAX_BODY_DIST) {
			m_cAI.GetMesh().CallOrRemoveUpdateMotion();
			m_cAI.GetMesh().PlayAIAnim(42, 1);
		}
		else { m_cAI.Notify(100); }
	}
	
	public void Cancel(boolean bQuick) {
		super.Cancel(bQuick);
		m_cAI.GetMesh().StopAIAnim(false);
	}


	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
		
		switch(nNotice) {
			case 101:
			case 110: {
				m_cAI.Notify(100); break;
			}
		}
	}
	
	public String toString() {
		return "CheckBody("+m_cBody+")";
	}
	
	//	************
	//	**** Save Game code
	//	************
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskCheckBody.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		if(cFC.GetID() == 1503) {
			// Call parent to restore data.
			super.SGLoadChunk(cFC);
					
			// This is read after the base data, matching the order in which SGSaveChunk writes it.
			m_cBody = (ChromeActor) cFC.LoadObjectRef();
		}
		
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskCheckBody.SGSaveChunk]\n");
		
		FileChunk cFC = GameObject.NewChunk(1503, cFCParent);
		
		// Call parent to handle it's own save game
		super.SGSaveChunk(cFC);
				
		cFC.SaveObjectRef(m_cBody);
		
		cFC.delete();
	}
	
	public void SGUpdate() {
		FileChunk.Log("[TaskCheckBody.SGUpdate]\n");
		
		super.SGUpdate();
	}
}
