/**
 * Queues AI meshes whose object-sense updates are spread over several frames instead of run all at
 * once. Request adds to a ring buffer that doubles when full, and OnFrame removes and handles a
 * number of entries each frame. That number is the previous period's request count divided by its
 * frame count, rounded up. Remove blanks queued entries so they are skipped when reached. The save
 * and load methods write and read every field in the same order.
 */
public class CalcManager extends GameObject
{
    int m_nMaxRequests = 50;
	float m_fTimePeriod = 1f;
    NewAI[] m_aRequests = null;
    int m_nPutNdx = 0;
    int m_nGetNdx = 0;
    float m_fCurrTime = 0;
    float m_fSummaryTime = 0f;
    int m_nRequestsPerPeriod = 0;
    int m_nRequestsToHandlePerFrame = 1;
    int m_nFramesPerPeriod = 0;
    int m_nRequestsInList = 0;

    public void OnCreate()
    {
		m_aRequests = new NewAI[ m_nMaxRequests ];
		// The start time is needed for OnFrame's first elapsed-time step.
		m_fCurrTime = GetTime();
    }

	public void SetTimePeriod(float fPeriod)
	{
		m_fTimePeriod = fPeriod;
	}

    public void Request( ObjectsSense obj )
    {
        m_nRequestsPerPeriod++;
        m_nRequestsInList++;
        // Count reaching capacity plus one means every slot holds an unhandled entry, so the
        // buffer grows before this write would overwrite the oldest.
        if ( m_nRequestsInList == (m_nMaxRequests+1) )
            Resize();

		// The controller's mesh is stored; Handle later gets back to the sense through
		// GetController().m_ObjectsSense.
		m_aRequests[ m_nPutNdx ] = obj.m_Controller.GetMesh();
		m_nPutNdx++;
		if ( m_nPutNdx >= m_nMaxRequests )
		    m_nPutNdx = 0;
    }

	public void OnFrame()
	{
        float fTime = GetTime();
        // Adds the time since the previous frame to the period total.
        m_fSummaryTime += fTime - m_fCurrTime;
        m_nFramesPerPeriod++;
        if ( m_fSummaryTime > m_fTimePeriod )
        {
            // Example: 120 requests over 50 frames gives ceil(2.4) = 3 handled per frame in the
            // next period.
            m_nRequestsToHandlePerFrame = (int)Math.ceil( ((float)m_nRequestsPerPeriod)/((float)m_nFramesPerPeriod) );
            m_fSummaryTime = 0f;
            m_nRequestsPerPeriod = 0;
            m_nFramesPerPeriod = 0;
        }
        m_fCurrTime = fTime;

        if (m_nRequestsInList > 0)
            for(int i = 0; i < m_nRequestsToHandlePerFrame; i++)
                CheckRequest();
	}

	public void DumpTable()
	{
		CrashLog("TABDUMP\n");
        for(int i = 0; i < m_nMaxRequests; i++)
			CrashLog( m_aRequests[i] + " "  );
        CrashLog( "\nGET:" + m_nGetNdx + "\n" );
        CrashLog( "PUT:" + m_nPutNdx + "\n" );
        CrashLog( "REQUESTSINLIST:" + m_nRequestsInList + "\n" );
	}

	private void Resize()
	{
	    // Copies the entries oldest first starting at the get index, so the queue order survives.
	    // Example: capacity 50, get 10 gives temp[0..39] = old[10..49] and temp[40..49] =
	    // old[0..9], then get 0 and put 50.
	    NewAI temp[] = new NewAI[m_nMaxRequests*2];
	    int j = 0;
	    //najpierw kopiuj od GetNdx do Max
	    for(int i = m_nGetNdx; i < m_nMaxRequests; i++, j++)
			temp[j] = m_aRequests[i];
		//A TERAZ OD 0 do GetNdx
	    for(int i = 0; i < m_nGetNdx; i++, j++)
			temp[j] = m_aRequests[i];

        m_aRequests = temp;

        m_nGetNdx = 0;
        m_nPutNdx = m_nMaxRequests;

        m_nMaxRequests*=2;
	}

	// the work of one request
	void Handle(ObjectsSense cSense)
	{
		cSense.DoUpdateObjectsInformation();
	}

	private void CheckRequest()
	{
        if (m_nRequestsInList > 0)
        {
            m_nRequestsInList--;
			// An entry blanked by Remove still uses up its slot and its count.
			if (m_aRequests[ m_nGetNdx ] != null)
				Handle(m_aRequests[ m_nGetNdx ].GetController().m_ObjectsSense);
            m_nGetNdx++;
            if ( m_nGetNdx >= m_nMaxRequests )
                m_nGetNdx = 0;
        }
	}

    public void Remove( ObjectsSense obj )
    {
        NewAI toRemove = obj.m_Controller.GetMesh();
        // Only blanks matching slots; the queued count and indices stay as they are so the ring
        // stays in step.
        for(int i = 0; i < m_aRequests.length; i++)
            if (m_aRequests[ i ] == toRemove)
                m_aRequests[ i ] = null;
    }



    //SAVE GAME UTILS
    public void SGLoadChunk(FileChunk cParentFC)
    {
		FileChunk.Log( "[CalcManager.SGLoadChunk]\n" );
	    FileChunk cFC = GameObject.LoadChunk( cParentFC );
	    // Fields are read only for chunk 1601, in exactly the order SGSaveChunk writes them; a
	    // length of -1 stands for a null array.
	    if ( cFC.GetID() == 1601 )
	    {
			super.SGLoadChunk( cFC );
		    m_nMaxRequests = cFC.LoadInt();
			m_fTimePeriod = cFC.LoadFloat();
		    int elemz = cFC.LoadInt();
			if (elemz >= 0)
			{
			    m_aRequests = new NewAI[ elemz ];
				for(int i = 0; i < elemz; i++)
			        m_aRequests[i] = (NewAI)cFC.LoadObjectRef();
			}
		    else
			    m_aRequests = null;
		    m_nPutNdx = cFC.LoadInt();
		    m_nGetNdx = cFC.LoadInt();
		    m_fCurrTime = cFC.LoadFloat();
		    m_fSummaryTime = cFC.LoadFloat();
		    m_nRequestsPerPeriod = cFC.LoadInt();
		    m_nRequestsToHandlePerFrame = cFC.LoadInt();
		    m_nFramesPerPeriod = cFC.LoadInt();
		    m_nRequestsInList = cFC.LoadInt();
	    }
	    cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
		FileChunk.Log( "[CalcManager.SGSaveChunk]\n" );
	    FileChunk cFC = NewChunk( 1601, cFCParent );
		super.SGSaveChunk( cFC );
	    cFC.SaveInt( m_nMaxRequests );
		cFC.SaveFloat( m_fTimePeriod );
		if (m_aRequests != null)
		{
		    cFC.SaveInt( m_aRequests.length );
			for(int i = 0; i < m_aRequests.length; i++)
			    cFC.SaveObjectRef( m_aRequests[i] );
		}
		else
		    cFC.SaveInt( -1 );
	    cFC.SaveInt( m_nPutNdx );
	    cFC.SaveInt( m_nGetNdx );
	    cFC.SaveFloat( m_fCurrTime );
	    cFC.SaveFloat( m_fSummaryTime );
	    cFC.SaveInt( m_nRequestsPerPeriod );
	    cFC.SaveInt( m_nRequestsToHandlePerFrame );
	    cFC.SaveInt( m_nFramesPerPeriod );
	    cFC.SaveInt( m_nRequestsInList );
	    cFC.delete();
    }

    public void SGUpdate()
    {
		FileChunk.Log( "[CalcManager.SGUpdate]\n" );
	    super.SGUpdate();
    }
}
