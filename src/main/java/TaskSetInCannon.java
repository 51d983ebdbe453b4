/**
 * Sets the AI's in-cannon flag and notifies 100 inside Perform, so the task completes in the same
 * call; the flag is saved under chunk 1530.
 */
public class TaskSetInCannon extends Task
{
	boolean m_bInCannon;
		
	/**
	 * Leaves m_bInCannon at the Java default of false.
	 */
	public TaskSetInCannon()
	{
	}

	public TaskSetInCannon(boolean bInCannon)
	{
		m_bInCannon = bInCannon;
	}

	public void Perform()
	{
		super.Perform();

		m_cAI.SetInCannon(m_bInCannon);
		m_cAI.Notify(100);
	}

	public String toString()
	{
		return "TaskSetInCannon";
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskSetInCannon.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1530)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        // Read in the position SGSaveChunk wrote it, after the base task's data.
        m_bInCannon = cFC.LoadBool();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskSetInCannon.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1530, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveBool(m_bInCannon);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskSetInCannon.SGUpdate]\n");
        super.SGUpdate();
    }
}
