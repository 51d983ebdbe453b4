/**
 * Hands guarding of an object to the mesh's GuardObject, with a radius and a critical flag, and
 * ends the task at once. The guarding itself goes on in the mesh; the task only keeps the three
 * values for save and load.
 */
public class TaskGuard extends Task
{
	protected ControlObject m_GuardedObject = null;
	protected float m_fGuardedAreaRadius = 0f;
	protected boolean m_bGuardCritical;

	public TaskGuard() {}

	public TaskGuard(ControlObject cObject, float fRadius, boolean bCritical)
	{
		m_GuardedObject = cObject;
		m_fGuardedAreaRadius = fRadius;
		m_bGuardCritical = bCritical;
	}

	public void Perform()
	{
		super.Perform();

		m_cAI.GetMesh().GuardObject(m_GuardedObject, m_fGuardedAreaRadius, m_bGuardCritical);
		// Ends right away, since the mesh keeps guarding without this task.
		m_cAI.Notify(AIEvents._NOTICE_END_TASK);
	}

//////////////////////////////////////////
// state persistent saving

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TaskGuard.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Chunk 1511; the fields are read in the order SGSaveChunk writes them.
		if (cFC.GetID() == 1511)
		{
			super.SGLoadChunk(cFC);
			m_GuardedObject = (ControlObject)cFC.LoadObjectRef();
			m_fGuardedAreaRadius = cFC.LoadFloat();
			m_bGuardCritical = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskGuard.SGSaveChunk]\n");//dbg
		FileChunk cFC = GameObject.NewChunk(1511, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_GuardedObject);
		cFC.SaveFloat(m_fGuardedAreaRadius);
		cFC.SaveBool(m_bGuardCritical);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskGuard.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
