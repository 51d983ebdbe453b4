/**
 * Approaches a control object in zigzag legs instead of a straight walk. Each leg covers
 * m_fProgress of the current distance forward plus a random sideways offset of at least 250, and
 * each leg gets its own timer. When a leg is reached or its timer fires, the leg's time is added
 * to m_fEntireTime; the task ends once that total reaches m_fEndTime, and otherwise a new leg is
 * planned. Update runs every second and restarts the walk to the current leg point if the mesh has
 * stopped while still too far away.
 */
public class TaskGoToObjectZigZag extends Task
{
	static final float _SPEED = 500f;
	static final float _MIN_DEVIATION = 250f;

	ControlObject m_Object = null;
	float m_fEndTime = 0.f;
	/**
	 * Time spent on all legs so far, compared against m_fEndTime.
	 */
	float m_fEntireTime = 0f;
	/**
	 * AI time at which the current leg started.
	 */
	float m_fLastUpdateTime = 0f;
	float m_fMinDist = 0.f;

	final float _UPDATE_TIME	= 1f;
	float m_fMaxDeviation = 0f;
	/**
	 * Share of the current distance covered forward by each leg.
	 */
	float m_fProgress = 0f;

	Vector m_vCurrPos = null;

	public TaskGoToObjectZigZag() {}

	public TaskGoToObjectZigZag(ControlObject cObject, float fEndTime, float fMinDist,
		float fMaxDeviation, float fProgress)
	{
		m_Object = cObject;
		m_fEndTime = fEndTime;
		m_fMinDist = fMinDist;
		m_fMaxDeviation = fMaxDeviation;
		m_fProgress = fProgress;

		SetUpdating(_UPDATE_TIME);
	}

	public void Perform()
	{
		// The distance is taken before super.Perform: 1500 gives a default limit of 1500/500*2 = 6
		// s.
		float fDist = m_cAI.GetMesh().GetDistanceTo(m_Object);
		if (m_fEndTime <= 0f)
		{	// default: distance/speed*2
			m_fEndTime = fDist/_SPEED*2.f;
		}

		super.Perform();

		// UpdateNextCurPos below also starts a timer for the first leg.
		m_cAI.StartTaskTime(m_fEndTime);

		UpdateNextCurPos();
		Update();

		// Reset after the first leg is planned, so the total counts from here.
		m_fEntireTime = 0f;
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
				// The leg's timer is cleared because this leg has already been reached.
				m_cAI.ClearTaskTime();
				// A leg started at 4.0 and reached at 6.5 adds 2.5 to the total.
				m_fEntireTime += m_cAI.GetTime()-m_fLastUpdateTime;
				if (m_fEntireTime >= m_fEndTime)
					m_cAI.Notify(AIEvents._NOTICE_END_TASK);
				else
					UpdateNextCurPos();
				break;

			case AIEvents._NOTICE_TASK_TIME_PASSED:
				m_fEntireTime += m_cAI.GetTime()-m_fLastUpdateTime;
				if (m_fEntireTime >= m_fEndTime)
				{
					m_cAI.GetMesh().StopGoTo();
					m_cAI.Notify(AIEvents._NOTICE_END_TASK);
				}
				else
					UpdateNextCurPos();

				break;
			default:
				break;
		}
	}

	public void Update()
	{
		if (m_Object != null)
		{
			Vector vPos = m_Object.GetPosition();
			if (vPos == null)
				Cancel(false);	// cancel the task
			else
				vPos = m_cAI.GetMesh().GetInFormationPosition(vPos, null);

			boolean bMove = m_cAI.GetMesh().m_Motion.IsMovingLinear();
			// Distance is measured from the object itself, not from the formation position.
			if (m_Object.GetDistanceTo(m_cAI.GetMesh()) > m_fMinDist)
			{
				// A new order is sent only when the mesh has stopped, so a leg under way is not
				// interrupted.
				if (!bMove)
				{
					m_cAI.GetMesh().GoToPosition(m_vCurrPos);
				}
			}
			else
			{
				if (bMove)
					m_cAI.GetMesh().StopGoTo();
			}
		}
	}

	void UpdateNextCurPos()
	{
		if (m_Object == null)
			return;

		Vector vObjectPos = m_Object.GetPosition();
		if (vObjectPos == null)
			return;
		vObjectPos = m_cAI.GetMesh().GetInFormationPosition(vObjectPos, null);
		float fDistance = m_cAI.GetMesh().GetDistanceTo(vObjectPos);
		Vector vDelta = new Vector(vObjectPos);
		vDelta.Sub(m_cAI.GetMesh().GetPositionVectorVolatile());
		// Zeroing Y and rotating 90 degrees about the up axis gives a horizontal direction across
		// the line to the target.
		vDelta.fY = 0f;
		vDelta = m_cAI.RotateVector(vDelta, 90f, Vector.Up);
		vDelta.Normalize();
		float fMaxDelta = fDistance*m_fMaxDeviation;
		// Random offset within fMaxDelta: distance 1000 and max deviation 0.6 give fMaxDelta 600,
		// and a random 0.9 gives 0.4*600 = 240.
		float fDelta = fMaxDelta * (GameObject.RandomFloat(1f)-0.5f);
		// check minimum deviation
		if (fDelta < 0f && fDelta > -_MIN_DEVIATION)
			fDelta = -_MIN_DEVIATION;
		// Any offset under 250 in size is pushed out to 250 on its side, and 0 becomes +250, so
		// 240 becomes 250 and -240 becomes -250.
		if (fDelta >= 0f && fDelta < _MIN_DEVIATION)
			fDelta = _MIN_DEVIATION;

		vDelta.Mul(fDelta);

		Vector vDist = new Vector(vObjectPos);
		vDist.Sub(m_cAI.GetMesh().GetPositionVectorVolatile());
		vDist.Normalize();
		// Forward part: progress 0.5 at distance 1000 is 500; adding the 250 sideways part gives a
		// leg of about 559.
		vDist.Mul(m_fProgress*fDistance);
		vDist.Add(vDelta);
		float fPartDistance = vDist.Len();

		m_vCurrPos = m_cAI.GetMesh().GetPosition();
		m_vCurrPos.Add(vDist);
		// The leg is planned even inside the minimum distance, but the mesh is sent only when it
		// is farther than that.
		if (m_Object.GetDistanceTo(m_cAI.GetMesh()) > m_fMinDist)
			// still too far, start moving
			m_cAI.GetMesh().GoToPosition(m_vCurrPos);

		// The leg timer allows 30% extra over travel time at _SPEED: 559/500*1.3 is about 1.45 s.
		float fPartTime = fPartDistance / _SPEED*1.3f;
		m_cAI.StartTaskTime(fPartTime);
		m_fLastUpdateTime = m_cAI.GetTime();
	}


	// to let various objects identify themselves
	public String toString()
	{
		return new StringBuffer("GoToObjectZigZag(").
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
		FileChunk.Log("[TaskGoToObjectZigZag.SGLoadChunk]\n");//dbg
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Chunk 1509; the fields are read in the order SGSaveChunk writes them.
		if (cFC.GetID() == 1509)
		{
			super.SGLoadChunk(cFC);
			m_Object = (ControlObject)cFC.LoadObjectRef();
			m_fEndTime = cFC.LoadFloat();
			m_fEntireTime = cFC.LoadFloat();
			m_fLastUpdateTime = cFC.LoadFloat();
			m_fMinDist = cFC.LoadFloat();
			m_fMaxDeviation = cFC.LoadFloat();
			m_fProgress = cFC.LoadFloat();
			m_vCurrPos = cFC.LoadVector();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TaskGoToObjectZigZag.SGSaveChunk]\n");//dbg
		FileChunk cFC = GameObject.NewChunk(1509, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_Object);
		cFC.SaveFloat(m_fEndTime);
		cFC.SaveFloat(m_fEntireTime);
		cFC.SaveFloat(m_fLastUpdateTime);
		cFC.SaveFloat(m_fMinDist);
		cFC.SaveFloat(m_fMaxDeviation);
		cFC.SaveFloat(m_fProgress);
		cFC.SaveVector(m_vCurrPos);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[TaskGoToObjectZigZag.SGUpdate]\n");//dbg
		super.SGUpdate();
	}
}
