/**
 * Moves the AI's mesh in a straight line onto its seat or back off it while a get-in or get-out
 * animation plays. Perform plays the animation, picks the end position, saves and clears three
 * mesh flags, and starts the task timer. Update is set up with SetUpdating(0.01f) and places the
 * mesh along the start-to-end line by elapsed time. When the timer notice arrives, ServeNotice
 * ends the task, and OnEndTask snaps the mesh to the end position and restores the saved flags.
 */
public class TaskGetInOut extends Task
{
	/**
	 * Offset of -80 on Y that is added to the end position only when no seat joint was found to
	 * align with.
	 */
	static Vector _MOVE_DIFF = new Vector(0f, -80f, 0f);

	static int _GET_IN_TYPE = 0;
	static int _GET_OUT_TYPE = 1;

	int m_iType = _GET_IN_TYPE;	// 0 - getting in, 1 - getting out
	int m_iAnim = -1;
	/**
	 * Length of the move: 80% of the animation length, or 0 when no animation is given.
	 */
	float m_fMoveTime = 0.f;

	Vector m_vEndPos = null;
	Vector m_vStartPos = null;

	Vector m_vCurrPos = null;
	Vector m_vDir = null;
	float m_fStartTime = 0f;
	int m_iFlags = 0;

	String m_sAISeatName = "Seat";	// name of the AI's seat joint, to which we'll align
	int m_iAISeatID = -1;	// ID of a joint to which we'll align

	public TaskGetInOut() {}

	TaskGetInOut(int iType, int iAnimation)
	{
		m_iType = iType;
		m_iAnim = iAnimation;
		SetUpdating(0.01f);
	}

	public void Perform()
	{
		super.Perform();

		if (m_iAnim != -1)
		{
			// The move takes 80% of the clip, so it finishes before the animation does; a 2.5 s
			// clip gives a 2.0 s move.
			m_fMoveTime = m_cAI.GetMesh().m_Anims.GetLength(m_iAnim)*0.8f;
			m_cAI.GetMesh().PlayAIAnim(m_iAnim, 1);
		}

		m_vStartPos = m_cAI.GetMesh().GetPosition();

		if (m_iType == _GET_IN_TYPE)
		{
			if (m_cAI.GetSeat() != null)
				m_cAI.GetSeat().GetOccupiedObject().Execute(m_cAI.GetMesh());
			m_vEndPos = new Vector(m_cAI.GetSeat().GetSeatPos());

			// we need to calc seat by AI position
			m_iAISeatID = m_cAI.GetMesh().GetElementID(m_sAISeatName);
			// End = seat position + (mesh origin - joint position), so the mesh's seat joint lands
			// on the seat if it keeps its offset from the origin; origin (0,0,0), joint (0,50,0),
			// seat (100,0,0) gives end (100,-50,0).
			if (m_iAISeatID != -1)
			{
				Vector vDiff = new Vector(m_vStartPos);
				vDiff.Sub(m_cAI.GetMesh().GetElementPos(m_iAISeatID));
				m_vEndPos.Add(vDiff);
			}
		}
		else
		{	// _GET_OUT_TYPE
			// Getting out ends at the seat's start position.
			m_vEndPos = new Vector(m_cAI.GetSeat().GetStartPos());
		}

		// The get-out branch never looks up the joint, so m_iAISeatID stays -1 there and the
		// offset is always applied, unless the ID was restored from a save.
		if (m_iAISeatID == -1)
			// don't have the mesh we have to align to. Just move to the end pos (+ _MOVE_DIFF)
			m_vEndPos.Add(_MOVE_DIFF);

		m_vCurrPos = new Vector(m_vStartPos);
		// The direction is the full start-to-end displacement, not a unit vector, so Update only
		// has to scale it by a 0..1 fraction.
		m_vDir = new Vector(m_vEndPos);
		m_vDir.Sub(m_vStartPos);
		m_fStartTime = m_cAI.GetMesh().GetTime();

		// remember the flags, restored in OnEndTask
		m_iFlags = m_cAI.GetMesh().GetFlags();
		// Flags 1, 8 and 16 stay cleared for the whole move; the flag word saved above is written
		// back in OnEndTask.
		m_cAI.GetMesh().ClearFlag(1);
		m_cAI.GetMesh().ClearFlag(8);
		m_cAI.GetMesh().ClearFlag(16);

		// ServeNotice ends the task when _NOTICE_TASK_TIME_PASSED arrives.
		m_cAI.StartTaskTime(m_fMoveTime);
	}

	void Update()
	{
		float fTime = m_cAI.GetMesh().GetTime();
		m_vCurrPos.Set(m_vDir);
		// Fraction of the move done: start 10, move time 2, now 11 gives 0.5, so the mesh sits
		// halfway; clamping at 1 keeps late updates from passing the end.
		float fValue = (fTime-m_fStartTime)/m_fMoveTime;
		if (fValue > 1f)
			fValue = 1f;
		m_vCurrPos.Mul(fValue);
		m_vCurrPos.Add(m_vStartPos);
		m_cAI.GetMesh().SetPositionWorld(m_vCurrPos);
	}

	void OnEndTask()
	{
		super.OnEndTask();

		// The last Update may have run with a fraction below 1, so the exact end position is set
		// here.
		m_cAI.GetMesh().SetPositionWorld(m_vEndPos);
		m_cAI.GetMesh().SetFlags(m_iFlags);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
			case AIEvents._NOTICE_TASK_TIME_PASSED:
				m_cAI.Notify(AIEvents._NOTICE_END_TASK);
				break;
			default:
				break;
		}
	}

	// to let various objects identify themselves
	public String toString()
	{
		return "TaskGetInOut";
	}

//////////////////////////////////////////
// state persistent saving

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TaskGetInOut.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with a different ID leaves every field as it was, but the chunk is still
		// deleted; m_iType is not in the chunk.
		if (cFC.GetID() == 1507)
		{
			super.SGLoadChunk(cFC);
			m_iAnim = cFC.LoadInt();
			m_fMoveTime = cFC.LoadFloat();
			m_vEndPos = cFC.LoadVector();
			m_vStartPos = cFC.LoadVector();
			m_vCurrPos = cFC.LoadVector();
			m_vDir = cFC.LoadVector();
			m_fStartTime = cFC.LoadFloat();
			m_iFlags = cFC.LoadInt();
			m_iAISeatID = cFC.LoadInt();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskGetInOut.SGSaveChunk]\n");//dbg
		// The write order must match the read order in SGLoadChunk.
		FileChunk cFC = GameObject.NewChunk(1507, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveInt(m_iAnim);
		cFC.SaveFloat(m_fMoveTime);
		cFC.SaveVector(m_vEndPos);
		cFC.SaveVector(m_vStartPos);
		cFC.SaveVector(m_vCurrPos);
		cFC.SaveVector(m_vDir);
		cFC.SaveFloat(m_fStartTime);
		cFC.SaveInt(m_iFlags);
		cFC.SaveInt(m_iAISeatID);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskGetInOut.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
