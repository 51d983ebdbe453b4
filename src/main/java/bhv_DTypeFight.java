/**
 * Gives the AI a fight point each time the activity starts. A fixed cFirstFightPoint is used if
 * set; otherwise the next entry of aSeqenceFightPoint is taken in turn. StopActivity clears the
 * point and its leave time.
 */
public class bhv_DTypeFight extends ChromeBehavior
{
	public FightPoint cFirstFightPoint = null;
	public Condition cEndCondition = null;
	
	/**
	 * Index of the next sequence entry; it persists between starts and wraps to 0.
	 */
	int nSequenceFightPoint = 0;
	public FightPoint[] aSeqenceFightPoint = null;
//------------------------------------------------------------------------------------------------------------------------------------------------------
	public bhv_DTypeFight()
	{
		m_ValidScenarios.SetBit(EditorDTypeFight._ID);
	}
//------------------------------------------------------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
		if (cFirstFightPoint != null)
			ai.m_CurrFightPoint = cFirstFightPoint;
		else
		{
			// A null or empty sequence assigns nothing and leaves the leave time unchanged.
			if ((aSeqenceFightPoint == null) || (nSequenceFightPoint >= aSeqenceFightPoint.length)) return;
			ai.m_CurrFightPoint = aSeqenceFightPoint[nSequenceFightPoint];
			
			nSequenceFightPoint++;
			// With three points, successive starts use indices 0, 1, 2, 0.
			if (nSequenceFightPoint >= aSeqenceFightPoint.length) nSequenceFightPoint = 0;
		}
		// -1 is written to the leave time on every start that assigns a point.
		ai.m_fFightPointLeaveTime = -1.0f;		
	}
//------------------------------------------------------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
		ai.m_CurrFightPoint = null;
		ai.m_fFightPointLeaveTime = -1.0f;
	}
//------------------------------------------------------------------------------------------------------------------------------------------------------
}
