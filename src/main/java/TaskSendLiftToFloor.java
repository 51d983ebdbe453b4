/**
 * Sends a lift platform to a chosen floor: Perform starts a zero-length task timer and runs the
 * lift, and notice 105 is answered with notice 100. The lift and floor are saved as object
 * references under chunk 1518 and loaded back in the same order.
 */
public class TaskSendLiftToFloor extends Task
{
	LiftPlatform m_cLift = null;
	LiftPlatformFloor m_cFloor = null;

	public TaskSendLiftToFloor()
	{
	}

	/**
	 * The default constructor leaves both references null, so Perform needs them set here or by
	 * SGLoadChunk.
	 */
	TaskSendLiftToFloor(LiftPlatform cLift, LiftPlatformFloor cFloor)
	{
		m_cLift = cLift;
		m_cFloor = cFloor;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.StartTaskTime(0.0f);
		m_cLift.Run(m_cFloor);
	}

	public String toString()
	{
		return "TaskSendLiftToFloor";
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

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskSendLiftToFloor.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1518)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        m_cLift = (LiftPlatform)cFC.LoadObjectRef();
        m_cFloor = (LiftPlatformFloor)cFC.LoadObjectRef();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskSendLiftToFloor.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1518, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveObjectRef(m_cLift);
        cFC.SaveObjectRef(m_cFloor);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskSendLiftToFloor.SGUpdate]\n");
        super.SGUpdate();
    }
}
