//*************************************************************************************************
//TaskWaitFire - task waiting until no shots heard
//*************************************************************************************************
public class TaskWaitFire extends Task {
	/**
	 * This is the fixed interval passed to SetUpdating, so Update checks the shot time on that
	 * period.
	 */
	static float _UPDATE_TIME = 0.2f;
	float m_fTimeToWait = 0;

	public TaskWaitFire() {
		
	}

	public TaskWaitFire(float fTimeToWait) {
		m_fTimeToWait = fTimeToWait;
	}

	@Override
	public void Perform() {
		// SetUpdating is called before the base Perform, in the same order TaskWait uses.
		SetUpdating(_UPDATE_TIME);
		super.Perform();
	}
	
	@Override
	public void Update() {
		float fTime = m_cAI.GetTime();
		// Notify(100) is sent once the time since the last heard enemy shot exceeds m_fTimeToWait.
		// For example, a time of 12 with a last shot at 10 and a wait of 1.5 gives 2 > 1.5. With
		// the default wait of 0, any positive gap triggers it.
		if (fTime - m_cAI.m_fLastHeardEnemyShotTime > m_fTimeToWait) {
			m_cAI.Notify(100);
		}
	}
	
	@Override
	public void SGLoadChunk(FileChunk cParentFC){
		FileChunk.Log("[TaskWaitFire.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Chunk id 1527 pairs with SGSaveChunk. A mismatched id keeps the current wait time.
		if ( cFC.GetID() == 1527 ){
			super.SGLoadChunk( cFC );
			m_fTimeToWait = cFC.LoadFloat();
		}
		cFC.delete();
	}
	@Override
	public void SGSaveChunk(FileChunk cFCParent){
		FileChunk.Log("[TaskWaitFire.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk( 1527, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveFloat(m_fTimeToWait);
		cFC.delete();
	}
	@Override
	public void SGUpdate(){
		FileChunk.Log("[TaskWaitFire.SGUpdate]\n");
		super.SGUpdate();
	}	
}
