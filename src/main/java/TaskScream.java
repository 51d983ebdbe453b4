/**
 * Voices a scream or sends a radio message through the AI's mesh, then sets the task timer from
 * the scream's length or zero. ServeNotice answers notice 105 with notice 100 on the controller.
 * The three fields are saved under chunk 1517 and loaded back in the same order.
 */
public class TaskScream extends Task
{
	public static final int _SOURCE_VOICE = 0;
	public static final int _SOURCE_RADIO = 1;

	protected int m_nScreamType = 0;
	protected boolean m_bWait = false;

	protected int m_nScreamSource = 0;

	public TaskScream()
	{
	}

	/**
	 * Passing a source rather than a boolean leaves waiting off, so the timer is always set to
	 * zero.
	 */
	public TaskScream (int nScreamType, int nSource)
	{
		m_nScreamType = nScreamType;
		m_bWait = false;
		m_nScreamSource = nSource;
	}

	public TaskScream (int nScreamType, boolean bWaitForEnd)
	{
		m_nScreamType = nScreamType;
		m_bWait = bWaitForEnd;
		m_nScreamSource = _SOURCE_VOICE;
	}

	/**
	 * Defaults to a voice scream that waits for its end.
	 */
	public TaskScream (int nScreamType)
	{
		this(nScreamType, true);
	}

	public void Perform()
	{
		super.Perform();
		float fTime = 0.0f;

		if (m_nScreamSource == _SOURCE_VOICE)
			fTime = m_cAI.GetMesh().Scream(m_nScreamType);
		else
			m_cAI.GetMesh().SendRadioMessage(m_nScreamType);

		// Only a voice scream yields a length: waiting on a 1.5 s scream sets a 1.5 s timer, and
		// otherwise the timer is zero.
		m_cAI.StartTaskTime(m_bWait ? fTime : 0.0f);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
		case 105:
			m_cAI.Notify(100);
			break;
		}
	}

	public String toString()
	{
		return new StringBuffer("Scream(").
			append(m_nScreamType).append(", ").
			append(m_bWait).append(", ").
			append(m_nScreamSource).append(")").toString();
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskScream.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // The ID must match the one SGSaveChunk writes; on a mismatch nothing is read and the
        // fields keep their values.
        if(cFC.GetID() != 1517)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        m_nScreamType = cFC.LoadInt();
        m_bWait = cFC.LoadBool();
        m_nScreamSource = cFC.LoadInt();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskScream.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1517, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveInt(m_nScreamType);
        cFC.SaveBool(m_bWait);
        cFC.SaveInt(m_nScreamSource);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskScream.SGUpdate]\n");
        super.SGUpdate();
    }
}
