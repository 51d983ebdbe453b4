/**
 * Starts a zero task timer and tells the AI its editor activity ended, then posts notice 100 when
 * notice 105 arrives.
 */
public class TaskEditorActivityEnd extends Task {

	TaskEditorActivityEnd() {
		
	}
	
	public void Perform() {
		super.Perform();
		m_cAI.StartTaskTime(0);
		m_cAI.EditorActivityEnded();
	}
	
	public String toString() {
		return "TaskEditorActivityEnd";
	}

	
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
	
		switch(nNotice) {
			case 105: { m_cAI.Notify(100); break;}
			default: break;
		}
	}
}
