/**
 * Turns the mesh toward an object's position, computed once in Perform: notice 102 completes the
 * task and Cancel stops the turn. A missing object or position makes Perform notify 100 at once.
 * The object reference is saved under chunk 1524.
 */
public class TaskTurnAtObject extends Task
{
	ControlObject m_Object = null;

	public TaskTurnAtObject() { }

	public TaskTurnAtObject(ControlObject cObject)
	{
		m_Object = cObject;
	}

	public void Perform()
	{
		super.Perform();

		if (m_Object != null)
		{
			Vector vDestPos = m_Object.GetPosition();
			if (vDestPos != null)
			{
				// vDir is the same vector as vDestPos, not a copy, so the subtraction changes it
				// in place.
				Vector vDir = vDestPos;
				vDir.Sub(m_cAI.GetMesh().GetPositionVectorVolatile());
				// Example: a target at (10,0,0) and the AI at (4,0,0) give (6,0,0), normalized to
				// (1,0,0).
				vDir.Normalize();
				m_cAI.GetMesh().Turn(vDir);
			}
			else
			{
				m_cAI.Notify(100);
			}
		}
		else
		{
			m_cAI.Notify(100);
		}
	}

	public void Cancel(boolean bFast)
	{
		m_cAI.GetMesh().StopTurn();
		super.Cancel(bFast);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
		case 102:
			m_cAI.Notify(100);
			break;
		}
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskTurnAtObject.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1524)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        // Only the reference is saved, so the direction is worked out again when Perform runs.
        m_Object = (ControlObject)cFC.LoadObjectRef();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskTurnAtObject.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1524, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveObjectRef(m_Object);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskTurnAtObject.SGUpdate]\n");
        super.SGUpdate();
    }
}
