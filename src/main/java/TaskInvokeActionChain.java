/**
 * Gives an array of actions to the mesh's InvokeActionChain and ends the task at once. Save writes
 * the array length followed by each action as an object reference, with -1 standing for a null
 * array, and load rebuilds the array from that count.
 */
public class TaskInvokeActionChain extends Task
{
	Action[]	m_aChain = null;

	public TaskInvokeActionChain() {}

	public TaskInvokeActionChain(Action[] aChain)
	{
		m_aChain = aChain;
	}

	public void Perform()
	{
		super.Perform();

		m_cAI.GetMesh().InvokeActionChain(m_aChain);
		m_cAI.Notify(AIEvents._NOTICE_END_TASK);
	}

	// to let various objects identify themselves
	public String toString()
	{
		return "InvokeActionChain(...)";
	}

//////////////////////////////////////////
// state persistent saving

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TaskInvokeActionChain.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1528)
		{
			super.SGLoadChunk(cFC);
			int size = cFC.LoadInt();
			// A count of 0 gives an empty array, and only a negative count gives null.
			if (size >= 0)
			{
				m_aChain = new Action[size];
				for (int i = 0; i < size; i++)
					m_aChain[i] = (Action)cFC.LoadObjectRef();
			}
			else
				m_aChain = null;
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskInvokeActionChain.SGSaveChunk]\n");//dbg
		FileChunk cFC = GameObject.NewChunk(1528, cFCParent);
		super.SGSaveChunk(cFC);
		if (m_aChain != null)
		{
			cFC.SaveInt(m_aChain.length);
			for (int i = 0; i < m_aChain.length; i++)
				cFC.SaveObjectRef(m_aChain[i]);
		}
		else
			cFC.SaveInt(-1);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskInvokeActionChain.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
