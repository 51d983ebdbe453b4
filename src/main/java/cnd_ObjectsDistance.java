/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 ***********************************************************************************************************************
 */
public class cnd_ObjectsDistance extends Condition
{
	public ControlObject	cObject1			= null;
	public ControlObject	cObject2			= null;
	public float			fDistance			= 0.0f;
	public String			sDistanceScriptVar	= null;
	public EnumRelation		cRelation			= null;
    /**
     * The squared threshold, so that comparisons can use GetDistance2To without a square root.
     * OnCreate sets it; fDistance 5 gives 25.
     */
    float                   fDist2 = 0.0f;
    boolean                 bDebug = false;

    void OnCreate()
    {
        fDist2 = fDistance * fDistance;
    }

	boolean EvaluateInternal()
	{
        float fCurrDist2;

		// If either object is unset, the condition is false.
		if(cObject1 == null || cObject2 == null) return false;
		if(sDistanceScriptVar != null)
		{
			// When a script variable is named, the threshold is recomputed on every evaluation and
			// overwrites both fDistance and fDist2.
			fDistance = EvaluateExpression(new Script(sDistanceScriptVar));
            fDist2 = fDistance * fDistance;
		}
        fCurrDist2 = cObject1.GetDistance2To(cObject2);
        
        // The debug log prints the squared distance, not the plain distance.
        if(bDebug)
            CrashLog("[cnd_ObjectsDisance] cObject1='" + cObject1.GetName() + "':" + cObject1.GetUniqueID()  + " cObject2='" + 
                            cObject2.GetName() + "':" + cObject2.GetUniqueID() + " fCurrDist2=" + fCurrDist2 + "\n" );

		// 1 - mniejsze, 2 - wieksze, 3 - rowne
		if(cRelation.GetValue() == 1)
        {
			// Relation 1 means strictly closer. A distance of 4 against a threshold of 5 compares
			// 16 < 25 and returns true.
			if(fCurrDist2 < fDist2) return true;
        }
        else if(cRelation.GetValue() == 2)
        {
			// Relation 2 means strictly farther than the threshold.
			if(fCurrDist2 > fDist2) return true;
        }
		else if(cRelation.GetValue() == 3)
        {
			// Relation 3 needs the two squared float values to be exactly equal, with no
			// tolerance.
			if(fCurrDist2 == fDist2) return true;
        }
		// Any other relation value, or a comparison that fails, gives false.
		return false;
	}
}
