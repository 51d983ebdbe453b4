/**
 * Moves the AI sideways relative to an object: FixDestPos computes a point off the line to the
 * object, and Perform walks there and starts a timer of m_fEndTime. Notice 103 completes the task,
 * while notice 105 cancels it. With no object, no position or zero distance, Perform notifies 100
 * at once.
 */
public class TaskStrafeObject extends Task
{
	/**
	 * Lower bound on the strafe length, applied in FixDestPos.
	 */
	static final float _MIN_STRAFE_DIST = 200.0f;

	ControlObject m_Object = null;
	float m_fEndTime = 0.0f;
	float m_fStrafeLengthMul = 0.0f;

	public TaskStrafeObject()
	{
	}

	public TaskStrafeObject(ControlObject cObject, float fEndTime, float fStrafeLengthMul)
	{
		m_Object = cObject;
		m_fEndTime = fEndTime;
		m_fStrafeLengthMul = fStrafeLengthMul;
	}

	public void Perform()
	{
		super.Perform();
		Vector vDestPos = FixDestPos();

		if (vDestPos != null)
		{
			m_cAI.GetMesh().GoToPosition(FixDestPos());
			m_cAI.StartTaskTime(m_fEndTime);
		}
		else
		{
			m_cAI.Notify(100);
		}
	}

	public void Cancel(boolean bFast)
	{
		// The walk is stopped before the base cancel runs.
		m_cAI.GetMesh().StopGoTo();
		super.Cancel(bFast);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch (nNotice)
		{
		case 103:
			m_cAI.Notify(100);
			break;
		case 105:
			Cancel(false);
			break;
		}
	}

	Vector FixDestPos()
	{
		if (m_Object == null)
			return null;

		Vector vObjectPos = m_Object.GetPosition();

		if (vObjectPos == null)
			return null;

		// The target used is the object's formation position, not its raw position.
		vObjectPos = m_cAI.GetMesh().GetInFormationPosition(vObjectPos, null);
		Vector vDelta = new Vector(vObjectPos);
		vDelta.Sub(m_cAI.GetMesh().GetPositionVectorVolatile());

		// A zero distance leaves no direction to strafe from.
		float fDist = vDelta.Len();

		if (fDist == 0.0f)
			return null;

		// Example: multiplier 0.3 at distance 400 gives 120, which is raised to the minimum of
		// 200.
		float fStrafeLength = m_fStrafeLengthMul * fDist;

		if (fStrafeLength < _MIN_STRAFE_DIST)
			fStrafeLength = _MIN_STRAFE_DIST;

		// Height is dropped so the offset and its rotation stay in the horizontal plane.
		vDelta.fY = 0.0f;
		// Angle whose cosine is half the strafe over the distance: distance 400, strafe 200 gives
		// acos(0.25), about 75.5 degrees. Once the strafe exceeds twice the distance, the cosine
		// is held at one.
		float fCos = (fStrafeLength / 2.0f) / fDist;

		// At distance 50 with strafe 200 the cosine is 2, clamped to 1, so the angle is 0 and the
		// move points straight at the object.
		if (fCos > 1.0f)
			fCos = 1.0f;

		float fAngle = (float)Math.acos(fCos);

		fAngle = 180.0f * fAngle / 3.1415927f;

		// A coin flip picks which side of the line to strafe to.
		if (GameObject.RandomFloat(100.0f) > 50)
			fAngle *= -1.0f;

		vDelta = m_cAI.RotateVector(vDelta, fAngle, Vector.Up);
		vDelta.Normalize();
		vDelta.Mul(fStrafeLength);

		// The rotated offset, scaled to the strafe length, is added to the AI's current position.
		Vector vDestPos = m_cAI.GetMesh().GetPosition();
		vDestPos.Add(vDelta);

		return vDestPos;
	}

	public String toString()
	{
		return new StringBuffer("GoStrafeObject(").append(
			m_Object.GetName()).append(",").append(m_fEndTime).append(")").toString();
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskStrafeObject.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1520)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

        m_Object = (ControlObject)cFC.LoadObjectRef();
        m_fEndTime = cFC.LoadFloat();
        m_fStrafeLengthMul = cFC.LoadFloat();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskStrafeObject.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1520, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveObjectRef(m_Object);
        cFC.SaveFloat(m_fEndTime);
        cFC.SaveFloat(m_fStrafeLengthMul);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskStrafeObject.SGUpdate]\n");
        super.SGUpdate();
    }
}
