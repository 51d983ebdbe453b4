/**
 * Pairs the object to call with an event type, filled either from another info or from a
 * controller's mesh. Save writes one chunk with ID 0x644 holding the object reference, then the
 * int. Load reads in that same order and only when the chunk ID matches; otherwise the fields keep
 * their values. Each chunk is deleted after use.
 */
class RequestInfo implements ISaveGame
{
	public NewAI  m_ObjToCall  = null;
	public int     m_nEventType = 0;


	
	void Set(RequestInfo info)
	{
		m_ObjToCall = info.m_ObjToCall;
		m_nEventType = info.m_nEventType;
	}

	void Set(AIController ai, int nEventType)
	{
		m_ObjToCall = ai.GetMesh();
		m_nEventType = nEventType;
	}



	// ---interface method --------------------------------
	// --- load ---------------------
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[RequestInfo.SGLoadChunk]\n");

		// ---refresh value
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 0x644)
		{
			m_ObjToCall = (NewAI)cFC.LoadObjectRef();
			m_nEventType = cFC.LoadInt();
		} // * if
		cFC.delete();
	} // * SGLoad



	// --- save ---------------------
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[RequestInfo.SGSaveChunk]\n");

		// ---save value
		FileChunk cFC = GameObject.NewChunk(0x644, cFCParent);
		cFC.SaveObjectRef(m_ObjToCall);
		cFC.SaveInt(m_nEventType);
		cFC.delete();
	} // * SGSave()


	// --- update ---------------------
	public void SGUpdate()
	{
		FileChunk.Log("[RequestInfo.SGUpdate]\n");
	} // * SGUpdate()


} // * class RequestInfo
