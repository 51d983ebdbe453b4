/**
 * Passes its aim flag to the AI's SetCanFire and notifies 100 at once, so it finishes within
 * Perform; the flag is saved under chunk 1519.
 */
public class TaskStartFire extends Task
{
	boolean m_bCanAim;

	public TaskStartFire()
	{
		// With no argument, aiming defaults to true.
		this(true);
	}

	public TaskStartFire(boolean bCanAim)
	{
		m_bCanAim = bCanAim;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.SetCanFire(m_bCanAim);
		m_cAI.Notify(100);
	}

	public String toString()
	{
		return "StartFire";
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskStartFire.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1519)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        // Load order mirrors SGSaveChunk: base data first, then this flag.
        m_bCanAim = cFC.LoadBool();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskStartFire.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1519, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveBool(m_bCanAim);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskStartFire.SGUpdate]\n");
        super.SGUpdate();
    }
}
