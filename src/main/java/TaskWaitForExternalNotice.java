//*************************************************************************************************
//TaskWaitForExternalNotice - task waiting for a notice from some external code
//*************************************************************************************************
public class TaskWaitForExternalNotice extends Task {

	public TaskWaitForExternalNotice() {	}

	@Override
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
		switch (nNotice) {
		// Only notice 107 leads to Notify(100). Every other notice goes to the base handler alone.
		case 107:
			m_cAI.Notify(100);
			break;
		}
	}
	
	@Override
	public String toString() {
		return this.getClass().getName();
	}
}
