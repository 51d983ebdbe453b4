//*************************************************************************************************
//TaskTurnAtPos - task turning around at some position
//*************************************************************************************************
public class TaskTurnAtPos extends Task {
	Vector m_vDestPos = null;

	public TaskTurnAtPos() {
	}

	/**
	 * A null argument leaves m_vDestPos null, so Perform then calls Notify(100) straight away
	 * without turning the mesh.
	 */
	public TaskTurnAtPos(Vector vDestPos) {
		if (vDestPos != null) {
			m_vDestPos = new Vector(vDestPos);
		}
	}

	/**
	 * Scratch vector that each Perform call reuses for the turn direction, so no new Vector is
	 * built per call.
	 */
	private Vector m_vDir = new Vector();

	@Override
	public void Perform() {
		super.Perform();
		if (m_vDestPos == null) {
			m_cAI.Notify(100);
			return;
		}
		// The direction is the destination minus the mesh's current position, normalized. For
		// example, a destination of (10,0,0) and a position of (4,0,0) give (6,0,0), which
		// normalizes to (1,0,0).
		m_vDir.Set(m_vDestPos);
		m_vDir.Sub(m_cAI.GetMesh().GetPositionVectorVolatile());
		m_vDir.Normalize();
		m_cAI.GetMesh().Turn(m_vDir);
	}

	@Override
	public void Cancel(boolean bFast) {
		// The mesh turn is stopped before the base cancel runs.
		m_cAI.GetMesh().StopTurn();
		super.Cancel(bFast);
	}

	@Override
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
		switch (nNotice) {
		// Notice 102 leads to the same Notify(100) as the null-destination path in Perform.
		case 102:
			m_cAI.Notify(100);
			break;
		}
	}

	@Override
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskTurnAtPos.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Only a chunk with the id 1525 written by SGSaveChunk is read. Any other id leaves the
		// fields unchanged, but the chunk is still deleted.
		if (cFC.GetID() == 1525) {
			super.SGLoadChunk(cFC);
			m_vDestPos = cFC.LoadVector();
		}
		cFC.delete();
	}

	@Override
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskTurnAtPos.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk(1525, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveVector(m_vDestPos);
		cFC.delete();
	}

	@Override
	public void SGUpdate() {
		FileChunk.Log("[TaskTurnAtPos.SGUpdate]\n");
		super.SGUpdate();
	}
}
