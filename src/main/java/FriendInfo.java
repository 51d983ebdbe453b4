/**
 * Per-ally perception state kept by a controller, the counterpart of EnemyInfo; times start at
 * -100 so the checks for recent events are false from the start.
 */
class FriendInfo implements ISaveGame
{
	ChromeActor m_Reference = null;						// the allied NPC or hero
	float m_fDeadBodySeeTime = -100f;					// when this ally's body was spotted
	float m_fLastDeadBodyTraceTimeCheck = -100f;		// last trace made to see the body

	/**
	 * The empty form leaves m_Reference null until the save game is loaded.
	 */
	FriendInfo()
	{

	}

	FriendInfo(ChromeActor ai)
	{
		m_Reference = ai;
	}

	/**
	 * The body counts as spotted once a see time has been set.
	 */
	boolean WasBodySpotted()
	{
		// Only a see time above the -100 start counts, so a time at or below -100 reads as not
		// spotted.
		return m_fDeadBodySeeTime > -100f;
	}

	public String toString()
	{
		return "m_Reference:"+m_Reference+"\n"+
			   "m_fDeadBodySeeTime:"+m_fDeadBodySeeTime+"\n"+
			   "m_fLastDeadBodyTraceTimeCheck:"+m_fLastDeadBodyTraceTimeCheck+"\n";
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[FriendInfo.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// With any chunk ID other than 1452, the defaults stay. The order must match SGSaveChunk.
		if(cFC.GetID() == 1452)
		{
			m_Reference						= (ChromeActor)cFC.LoadObjectRef();
			m_fDeadBodySeeTime				= cFC.LoadFloat();
			m_fLastDeadBodyTraceTimeCheck	= cFC.LoadFloat();
		}

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[FriendInfo.SGSaveChunk]\n");

		FileChunk cFC = GameObject.NewChunk(1452, cFCParent);

		cFC.SaveObjectRef(m_Reference);
		cFC.SaveFloat(m_fDeadBodySeeTime);
		cFC.SaveFloat(m_fLastDeadBodyTraceTimeCheck);

		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[FriendInfo.SGUpdate]\n");
	}
}
