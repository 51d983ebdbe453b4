/**
 * Passes the enable flag and the delay to the animal mesh's StartBitig and then posts notice 100.
 * The float constructor always enables biting with that delay, and the boolean one uses no delay.
 */
public class TaskEnableBiting extends Task {
	
	boolean m_bEnabled;
	float m_fDelay;

	public TaskEnableBiting() {
		this(true);
	}
	public TaskEnableBiting(boolean bEnable) {
		m_bEnabled = bEnable;
		m_fDelay = 0;
	}
	public TaskEnableBiting(float fDelay) {
		m_bEnabled = true;
		m_fDelay = fDelay;
	}

	public void Perform() {
		super.Perform();
		((NewAIAnimal)m_cAI.GetMesh()).StartBitig(m_bEnabled, m_fDelay);
		m_cAI.Notify(100);
	}
	
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
		switch(nNotice) {
			default: return;
		}
	}
	
	public String toString() {
		return "EnableBiting("+m_bEnabled+")";
	}
	
}
