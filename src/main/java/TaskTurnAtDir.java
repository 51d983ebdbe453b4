/**
 * Turns the mesh to face a stored direction: Perform starts the turn, notice 102 completes it with
 * notice 100, and Cancel stops the turn first. The direction is saved under chunk 1523.
 */
public class TaskTurnAtDir extends Task
{
	Vector m_vDestDir = null;

	public TaskTurnAtDir() { }

	public TaskTurnAtDir(Vector vDestDir)
	{
		// A null direction stays null and is passed as is to Turn.
		if (vDestDir != null)
			m_vDestDir = new Vector(vDestDir);
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().Turn(m_vDestDir);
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
        FileChunk.Log("[TaskTurnAtDir.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1523)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        // Loaded in the same position SGSaveChunk writes it.
        m_vDestDir = cFC.LoadVector();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskTurnAtDir.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1523, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveVector(m_vDestDir);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskTurnAtDir.SGUpdate]\n");
        super.SGUpdate();
    }
}
