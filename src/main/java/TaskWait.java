//*************************************************************************************************
//TaskWait - task waiting fixed amount of time
//*************************************************************************************************
public class TaskWait extends Task {
	/**
	 * The stop conditions are bit flags that can be OR-ed together, and Update tests each one with
	 * &. For example, 3 enables both the damage check and the reload check.
	 */
	public static int _STOP_CND_NONE = 0;
	public static int _STOP_CND_TAKE_DAMAGE = 1;
	public static int _STOP_CND_RELOAD = 2;
	
	/**
	 * This is the interval handed to SetUpdating when any stop condition is set.
	 */
	public static float _DEFAULT_CHECK_INTERVAL = 0.2f;	
	
	float m_fDuration;
	int m_nStopConditions;
	float m_fCheckInterval;

	public TaskWait() {
	}

	public TaskWait(float fDuration) {
		this(fDuration, _STOP_CND_NONE);
	}

	public TaskWait(float fDuration, int nStopConditions) {
		this(fDuration, nStopConditions, _DEFAULT_CHECK_INTERVAL);
	}
	
	public TaskWait(float fDuration, int nStopConditions, float fCheckInterval) {
		m_fDuration = fDuration;
		m_nStopConditions = nStopConditions;
		m_fCheckInterval = fCheckInterval;
	}

	public void Perform() {
		// Periodic updates are switched on only when at least one stop condition is set. With
		// _STOP_CND_NONE the wait ends only through the task timer or notice 105.
		if (m_nStopConditions != _STOP_CND_NONE){
			SetUpdating(m_fCheckInterval);
		}
		
		super.Perform();
		// The task timer is started with the full duration after the base Perform has run.
		m_cAI.StartTaskTime(m_fDuration);
	}

	@Override
	public void Update() {		
		// Notify(100) is sent on any update tick where the damage flag is set and
		// JustGotDamageFromEnemy returns true.
		if ( ( m_nStopConditions&_STOP_CND_TAKE_DAMAGE )!=0 && m_cAI.JustGotDamageFromEnemy() ){
			m_cAI.Notify(100);
		}
		// Notify(100) is sent when the reload flag is set, an active weapon exists,
		// GetActiveWeaponAmmo is 0 and the mesh's m_nAmmoForActiveWeapon is above 0.
		if ( ( m_nStopConditions&_STOP_CND_RELOAD )!=0 && 
				m_cAI.GetActiveWeapon()!=null && 
				m_cAI.GetActiveWeaponAmmo() == 0 && 
				m_cAI.GetMesh().m_nAmmoForActiveWeapon>0  ){
			m_cAI.Notify(100);
		}
	}
	
	@Override
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
		switch (nNotice) {
		// Notice 105 ends the wait through Notify(100), whatever the stop conditions are.
		case 105:
			m_cAI.Notify(100);
			break;
		}
	}

	@Override
	public String toString() {
		return new StringBuffer().append("TaskWait(").append(m_fDuration).append(")").toString();
	}

	@Override
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskWait.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// The reads follow the same order as SGSaveChunk writes them: the duration float, the
		// conditions int, then the interval float.
		if (cFC.GetID() == 1526) {
			super.SGLoadChunk(cFC);			
			m_fDuration = cFC.LoadFloat();
			m_nStopConditions = cFC.LoadInt();
			m_fCheckInterval = cFC.LoadFloat();
		}
		cFC.delete();
	}

	@Override
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskWait.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk(1526, cFCParent);
		super.SGSaveChunk(cFC);		
		cFC.SaveFloat(m_fDuration);
		cFC.SaveInt(m_nStopConditions);
		cFC.SaveFloat(m_fCheckInterval);
		cFC.delete();
	}

	@Override
	public void SGUpdate() {
		FileChunk.Log("[TaskWait.SGUpdate]\n");
		super.SGUpdate();
	}
}
