/**
 * Walks the AI's mesh toward a control object, or toward its formation slot for that object, and
 * re-checks the target every update. A new destination is sent only when the target moved by a
 * Distance2 of more than 1 since the last update. Within m_fMinDist a moving mesh is stopped and
 * _NOTICE_DEST_POS is served, which ends the task unless position tracking is on. Expiry of the
 * time limit always stops the mesh and ends the task.
 */
public class TaskGoToObject extends Task
{
	/**
	 * Used only to estimate the default time limit.
	 */
	static final float _SPEED = 500f;

	ControlObject m_Object = null;
	float m_fEndTime = 0.f;	// for the AI
	float m_fMinDist = 0.f;	// for the AI
	/**
	 * When true, reaching the target does not end the task; only the time limit does.
	 */
	boolean m_bTrackObjectPos;

	final float _UPDATE_TIME	= 1f;
	Vector m_vLastObjPos = null;

	public TaskGoToObject() {}

	public TaskGoToObject(ControlObject cObject, float fEndTime, float fMinDist)
	{
		this(cObject, fEndTime, fMinDist, false);
	}

	public TaskGoToObject(ControlObject cObject, float fEndTime, float fMinDist, boolean bTrackObjectPos)
	{
		m_Object = cObject;
		m_fEndTime = fEndTime;
		m_fMinDist = fMinDist;
		m_bTrackObjectPos = bTrackObjectPos;
		SetUpdating(_UPDATE_TIME);
	}

	public void Perform()
	{
		super.Perform();

		// A limit of 0 or less is replaced by an estimate: a distance of 1000 gives 1000/500*1.5 =
		// 3.0 s.
		if (m_fEndTime <= 0f)
		{	// default: distance/speed*1.5
			NewAI mesh = m_cAI.GetMesh();
			float fDist;
			// In a group, the distance is measured to the formation position next to the object,
			// the same point Update walks to.
			if (mesh.GetAIGroup() != null)
			{
				fDist = mesh.GetDistanceTo(mesh.GetInFormationPosition(
												m_Object.GetPositionVectorVolatile(), null));
			}
			else
				fDist = mesh.GetDistanceTo(m_Object);
			m_fEndTime = (fDist/_SPEED)*1.5f;
		}
		m_cAI.StartTaskTime(m_fEndTime);

		// Running Update now starts the walk without waiting for the first update interval.
		Update();
	}

	public void Update()
	{
		if (m_Object != null)
		{
			Vector vPos = m_Object.GetPosition();
			// Without a target position the task cancels itself, which also stops the mesh.
			if (vPos == null)
			{
				Cancel(false);	// cancel the task
				return;
			}
			else
				vPos = m_cAI.GetMesh().GetInFormationPosition(vPos, null);

			// Read before any new order, so arrival stops the mesh and raises the notice only
			// while it is still moving.
			boolean bMove = m_cAI.GetMesh().m_Motion.IsMovingLinear();
			if (m_cAI.GetMesh().GetDistanceTo(vPos) > m_fMinDist)
			{
				// only send a new destination when the object has moved
				if (m_vLastObjPos == null || (m_vLastObjPos != null &&
					vPos.Distance2(m_vLastObjPos) > 1f))
				{
					// The first update always sends a destination, because no last position is
					// stored yet.
					m_cAI.GetMesh().GoToPosition(vPos);
				}
			}
			else
			{
				if (bMove)
				{
					m_cAI.GetMesh().StopGoTo();
					// Calls this class's ServeNotice directly, so the tracking check there decides
					// whether the task ends.
					ServeNotice(AIEvents._NOTICE_DEST_POS);
				}
			}

			// The target position is stored on every update, even when no order was sent.
			if (m_vLastObjPos == null)
				m_vLastObjPos = new Vector(vPos);
			else
				m_vLastObjPos.Set(vPos);
		}
	}

	public void Cancel(boolean bFast)
	{
		// The mesh is stopped before the base class cancels the task.
		m_cAI.GetMesh().StopGoTo();
		super.Cancel(bFast);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
			case AIEvents._NOTICE_DEST_POS:
				if (!m_bTrackObjectPos)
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
		return new StringBuffer("GoToObject(").
			append(m_Object.GetName()).
			append(",").
			append(m_fEndTime).
			append(",").
			append(m_fMinDist).
			append(")").toString();
	}

//////////////////////////////////////////
// state persistent saving

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TaskGoToObject.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Chunk 1508; the fields are read in the order SGSaveChunk writes them.
		if (cFC.GetID() == 1508)
		{
			super.SGLoadChunk(cFC);
			m_Object = (ControlObject)cFC.LoadObjectRef();
			m_fEndTime = cFC.LoadFloat();
			m_fMinDist = cFC.LoadFloat();
			m_bTrackObjectPos = cFC.LoadBool();
			m_vLastObjPos = cFC.LoadVector();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskGoToObject.SGSaveChunk]\n");//dbg
		FileChunk cFC = GameObject.NewChunk(1508, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_Object);
		cFC.SaveFloat(m_fEndTime);
		cFC.SaveFloat(m_fMinDist);
		cFC.SaveBool(m_bTrackObjectPos);
		cFC.SaveVector(m_vLastObjPos);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskGoToObject.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
