/**
 * Pairs a control object with a dot value. compareTo puts larger fDot first, so a sort yields
 * descending order; for example, 0.9 comes before 0.5.
 */
class TargetObject implements Comparable
{
	ControlObject cObject = null;
	float fDot = 0.0f;

	TargetObject()
	{
	}

	void SetValues(ControlObject clocalObject, float flocalDot)
	{
		cObject = clocalObject;
		fDot  = flocalDot;
	}
	
	TargetObject(ControlObject cObject, float fDot)
	{
		this.cObject = cObject;
		this.fDot = fDot;
	}

	public int compareTo(Object cObj)
	{
		float fDiff = (((TargetObject) cObj).fDot) - fDot;
		return fDiff > 0.0f ? 1 : fDiff < 0.0f ? -1 : 0;
	}
}
