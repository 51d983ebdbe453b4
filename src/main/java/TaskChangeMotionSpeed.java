/**
 * Sets one motion-speed value on the mesh and then posts notice 100 at once. The value is applied
 * only when both fields were set, so the no-argument constructor's -1 values make the task do
 * nothing but notify. Cancel applies the same value again, and the pair is kept in save chunk
 * 1550.
 */
public class TaskChangeMotionSpeed extends Task {
	
	int		iMotionType = -1;
	float 	fMotionSpeed = -1.0f;
	
	public TaskChangeMotionSpeed() {
	}
	
	public TaskChangeMotionSpeed(int iMotionType, float fSpeed) {		
		this.iMotionType = iMotionType;
		this.fMotionSpeed = fSpeed;
	}
	
	public void Perform() {
		super.Perform();
		if(iMotionType != -1 && fMotionSpeed >= 0) {
			m_cAI.GetMesh().SetMotionSpeedValue(iMotionType, fMotionSpeed);
			m_cAI.GetMesh().UnsetSpeedForDTypeFight();
		}
		m_cAI.Notify(100);
	}

	public void Cancel(boolean bFast) {
		super.Cancel(bFast);	
		if(iMotionType != -1 && fMotionSpeed >= 0) {
			m_cAI.GetMesh().SetMotionSpeedValue(iMotionType, fMotionSpeed);
		}
	}

	public String toString() {
		return "ChangeMotionSpeed("+iMotionType+", "+fMotionSpeed+")";
	}
	
	// **********
	// **** Save-game
	// **********
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskChangeMotionSpeed.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		// A chunk with any other ID leaves both fields as constructed, and the chunk is deleted
		// either way.
		if(cFC.GetID() == 1550) {
			super.SGLoadChunk(cFC);
			
			iMotionType = cFC.LoadInt();
			fMotionSpeed = cFC.LoadFloat();
		}
		
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskChangeMotionSpeed.SGSaveChunk]\n");
		
		// The base data goes into this chunk first, then the int and the float, in the same order
		// SGLoadChunk reads them.
		FileChunk cFC = GameObject.NewChunk(1550, cFCParent);
		
		super.SGSaveChunk(cFC);
		
		cFC.SaveInt(iMotionType);
		cFC.SaveFloat(fMotionSpeed);
		
		cFC.delete();
	}
	
	public void SGUpdate() {
		FileChunk.Log("[TaskChangeMotionSpeed.SGUpdate]\n");
	
		super.SGUpdate();
	}
}
