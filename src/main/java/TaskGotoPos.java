/**
 * Sends the AI's mesh to a fixed world position and ends the task when the arrival notice comes or
 * when the time limit runs out, stopping the mesh on a timeout. A negative limit is replaced in
 * Perform by distance/speed*1.2.
 */
public class TaskGotoPos extends Task
{
	static final float _SPEED = 500f;

	Vector		m_vDestPos = null;		// absolute position in the world

	float		m_fEndTime = 0.f;		// for the AI
	/**
	 * Only used to work out the default time limit.
	 */
	float		m_fSpeed = _SPEED;

	public TaskGotoPos() {}

	public TaskGotoPos(Vector vDestPos)
	{
		this(vDestPos, -1f);
	}

	public TaskGotoPos(Vector vDestPos, float fEndTime)
	{
		m_vDestPos = new Vector(vDestPos);
		m_fEndTime = fEndTime;
	}

	/**
	 * Has an effect only if called before Perform and only when no explicit limit was given.
	 */
	public void SetSpeed(float fSpeed) {m_fSpeed = fSpeed;}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().GoToPosition(m_vDestPos);

		float fDist = m_cAI.GetMesh().GetDistanceTo(m_vDestPos);
		// Only a negative limit is replaced, so 0 stays as given; 600 units at speed 500 gives
		// 600/500*1.2 = 1.44 s.
		if (m_fEndTime < 0f)
			m_fEndTime = (fDist/m_fSpeed)*1.2f;	// default: distance/speed*1.2
		m_cAI.StartTaskTime(m_fEndTime);
	}

	public void Cancel(boolean bFast)
	{
		m_cAI.GetMesh().StopGoTo();
		super.Cancel(bFast);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
			case AIEvents._NOTICE_DEST_POS:
				m_cAI.Notify(AIEvents._NOTICE_END_TASK);
				break;
			case AIEvents._NOTICE_TASK_TIME_PASSED:
				m_cAI.GetMesh().StopGoTo();
				m_cAI.Notify(AIEvents._NOTICE_END_TASK);
				break;
			default:
				break;
		}
	}

	// to let various objects identify themselves
	public String toString()
	{
		return new StringBuffer("GotoPos(").append(m_fEndTime).append(")").toString();
	}

//////////////////////////////////////////
// state persistent saving

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TaskGotoPos.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Chunk 1510; m_fSpeed is not saved, since it is only used once the time limit has been
		// computed.
		if (cFC.GetID() == 1510)
		{
			super.SGLoadChunk(cFC);
			m_vDestPos = cFC.LoadVector();
			m_fEndTime = cFC.LoadFloat();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskGotoPos.SGSaveChunk]\n");//dbg
		FileChunk cFC = GameObject.NewChunk(1510, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveVector(m_vDestPos);
		cFC.SaveFloat(m_fEndTime);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskGotoPos.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
