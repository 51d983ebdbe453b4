/**
 * Calls Execute on the trigger object with the AI's mesh, starts a zero task timer and writes both
 * to the crash log. It posts notice 100 once notice 105 arrives. The trigger is stored as an
 * object reference in save chunk 1505.
 */
public class TaskExecute extends Task {
	TriggerObject 				m_cTrigger = null;
	
	public TaskExecute() {  }
	
	TaskExecute(TriggerObject cTrigger) {		
		m_cTrigger = cTrigger;
	}
	
	public void Perform() {
		super.Perform();
		
		m_cAI.StartTaskTime(0);
		m_cTrigger.Execute(m_cAI.GetMesh());
		
		GameObject.CrashLog("[TaskExecute.Perform] m_cTrigger="+m_cTrigger+" AI="+m_cAI+"\n");

	}
	
	public String toString() {
		return "TaskExecute";
	}
	
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
	
		switch(nNotice) {
			case 105: { m_cAI.Notify(100); break;}
		}
	}
	
	//	**************
	//	** Save Game
	//	**************
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskExecute.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		// A chunk with any other ID leaves the trigger unchanged, and the chunk is still deleted.
		if(cFC.GetID() == 1505) {
			// Load parents staff first
			super.SGLoadChunk(cFC);
					
			m_cTrigger = (TriggerObject) cFC.LoadObjectRef();
		}
		
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskExecute.SGSaveChunk]\n");
		
		FileChunk cFC = GameObject.NewChunk(1505, cFCParent);
		
		// Save parents staff too.
		super.SGSaveChunk(cFC);
				
		cFC.SaveObjectRef(m_cTrigger);
		
		cFC.delete();
	}
	
	public void SGUpdate() {
		FileChunk.Log("[TaskExecute.SGUpdate]\n");
		
		super.SGUpdate();
	}
}
