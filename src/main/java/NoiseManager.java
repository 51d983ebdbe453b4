/**
 * Queues AI event requests in a circular buffer and spreads their dispatch over frames. Request
 * writes at m_nPutNdx and doubles the buffer when it overflows. OnFrame measures how many requests
 * arrive per time period and turns that into a per-frame quota. CheckRequest takes the oldest
 * entry and forwards its event type to the requester's controller. OnCreate allocates the buffer,
 * so it has to run before any Request, and the chunk methods save and restore every field in one
 * fixed order.
 */
public class NoiseManager extends GameObject
{
   /**
    * Starting capacity; Resize doubles this together with the buffer.
    */
   int m_nMaxRequests        = 50;
   float m_fTimePeriod       = 1.0f;
   RequestInfo[] m_aRequests = null;

   /**
    * m_nPutNdx is the next slot to write and m_nGetNdx the next one to read; both wrap to 0 at
    * m_nMaxRequests.
    */
   int   m_nPutNdx               = 0;
   int   m_nGetNdx               = 0;
   float m_fCurrTime             = 0.0f;
   float m_fSummaryTime          = 0.0f;
   int m_nRequestsPerPeriod      = 0;
   /**
    * Starts at 1 so queued requests are handled before the first period has been measured.
    */
   int m_nRequestsToHandlePerFrame = 1;
   int m_nFramesPerPeriod        = 0;
   int m_nRequestsInList         = 0; 

   public void OnCreate()
   {
      m_aRequests = new RequestInfo[m_nMaxRequests];
      for ( int i = 0; i < m_aRequests.length; i++ ) m_aRequests[i] = new RequestInfo();
      m_fCurrTime = GetTime();
   }

   public void SetTimePeriod(float fPeriod)
   {
      m_fTimePeriod = fPeriod;
   }


   public void Request(AIController ai, int nEventType)
   {
      //Increase requests count
      m_nRequestsPerPeriod++;

      //Increase total number of requests that waits in the list
      m_nRequestsInList++;
      // Resize runs as soon as the count would exceed capacity. With 50 slots, the 51st pending
      // request triggers it before the write, so the oldest unread entry is not overwritten.
      if ( m_nRequestsInList == m_nMaxRequests + 1 ) Resize();

      //Add request to the list
      m_aRequests[m_nPutNdx].Set(ai,nEventType);
      m_nPutNdx++;
      if ( m_nPutNdx >= m_nMaxRequests ) m_nPutNdx = 0;
   }


   public void OnFrame()
   {
      //Count summary time
      float fTime = GetTime();
      m_fSummaryTime += fTime - m_fCurrTime;
      
      //Increase frame count
      m_nFramesPerPeriod++;

      //Check if summary time is bigger than desired time -> 
      //set new number of requests that should be handled 
      if ( m_fSummaryTime > m_fTimePeriod )
      {
         // Rounded up so that any traffic in the period yields at least one request per frame: 7
         // requests over 3 frames give ceil(2.33) = 3. A period with no requests sets the quota to
         // 0 until the next period recalculates it.
         m_nRequestsToHandlePerFrame = (int)(Math.ceil( (float)m_nRequestsPerPeriod / (float)m_nFramesPerPeriod ));
         m_fSummaryTime = 0.0f;
         m_nRequestsPerPeriod = 0;
         m_nFramesPerPeriod = 0;
      }
      m_fCurrTime = fTime;
      

      //Handle "m_nRequestsToHandlePerFrame" requests
      if ( m_nRequestsInList > 0 )
      {
         // The loop can run more times than there are queued entries; CheckRequest does nothing
         // once the count reaches zero.
         for ( int i = 0; i < m_nRequestsToHandlePerFrame; i++ )
         {
            CheckRequest();
         }
      }

   }


   public void DumpTable()
   {
      CrashLog("TABDUMP\n");
      for ( int i = 0; i < m_nMaxRequests; i++ )
      {
         CrashLog(m_aRequests[i] + " ");
      }
      CrashLog("\nGET:" + m_nGetNdx + "\n");
      CrashLog("PUT:" + m_nPutNdx + "\n");
      CrashLog("REQUESTSINLIST:" + m_nRequestsInList + "\n");
   }


   //=================================================================================
   // *** Function that is called when internal buffer is filled !!!
   //=================================================================================
   public void Resize() // doubles actual size of contener and copies actual data
   {
      RequestInfo[] temp = new RequestInfo[m_nMaxRequests*2];
      for ( int i = 0; i < temp.length; i++ ) temp[i] = new RequestInfo();
      // The old buffer is full here, so copying from m_nGetNdx onward and then from 0 lays the
      // pending entries out oldest-first in slots 0 to old capacity minus 1.
      int j = 0;
  
      //first, copy elements from m_nGetNdx till m_aRequest.length into temp;
      for ( int i = m_nGetNdx; i < m_nMaxRequests; ++i ) temp[j++].Set(m_aRequests[i]);

      //then, copy from 0 till m_nGetNdx - 1 to temp
      for ( int i = 0; i < m_nGetNdx; ++i ) temp[j++].Set(m_aRequests[i]);

      //reset index
      m_aRequests = temp;
      m_nGetNdx = 0;
      // Every old slot was pending, so the first free slot is the old capacity, for example 50 in
      // a 100-slot buffer.
      m_nPutNdx = m_nMaxRequests;

      m_nMaxRequests *= 2;

   }

//=================================================================================
// * CheckRequest
//=================================================================================
   public void CheckRequest()
   {
      if ( m_nRequestsInList > 0 )
      {
         m_nRequestsInList--;
         // The slot object stays in place and is only overwritten by a later Set.
         m_aRequests[m_nGetNdx].m_ObjToCall.GetController().RequestEvent(m_aRequests[m_nGetNdx].m_nEventType);
         m_nGetNdx++;
         if ( m_nGetNdx >= m_nMaxRequests) m_nGetNdx = 0;
      }
   }

	//=================================================================================
	// * LOAD CHUNK
	//=================================================================================
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[NoiseManager.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Fields are read only when the chunk carries the ID that SGSaveChunk writes; otherwise
		// every field keeps its current value.
		if ( cFC.GetID() == 0x643 )
		{
			super.SGLoadChunk(cFC);
			
			m_nMaxRequests = cFC.LoadInt();
			m_fTimePeriod = cFC.LoadFloat();

			int elemz = cFC.LoadInt();
			// A negative count, written when the buffer was null at save time, restores a null
			// buffer.
			if ( elemz >= 0 )
			{
				m_aRequests = new RequestInfo[elemz];
				for ( int i = 0; i < elemz; i++ ) m_aRequests[i] = (RequestInfo)cFC.LoadObjectRef();
			} else {
				m_aRequests = null;
			}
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

	//=================================================================================
	// * SAVE CHUNK
	//=================================================================================
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[NoiseManager.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(0x643, cFCParent);

		super.SGSaveChunk(cFC);

		cFC.SaveInt(m_nMaxRequests);
		cFC.SaveFloat(m_fTimePeriod);

		if ( m_aRequests != null )
		{
			cFC.SaveInt(m_aRequests.length);
			// Entries are stored as object references, and SGLoadChunk reads them back with
			// LoadObjectRef in the same order.
			for ( int i = 0; i < m_aRequests.length; i++ ) cFC.SaveObjectRef(m_aRequests[i]);
		} else {
			cFC.SaveInt(-1);
		}
		cFC.SaveInt(m_nPutNdx);
		cFC.SaveInt(m_nGetNdx);
		cFC.SaveFloat(m_fCurrTime);
		cFC.SaveFloat(m_fSummaryTime);
		cFC.SaveInt(m_nRequestsPerPeriod);
		cFC.SaveInt(m_nRequestsToHandlePerFrame);
		cFC.SaveInt(m_nFramesPerPeriod);
		cFC.SaveInt(m_nRequestsInList);

		cFC.delete();

	}

	//=================================================================================
	// * UPDATE
	//=================================================================================
	public void SGUpdate()
	{
		FileChunk.Log("[NoiseManager.SGUpdate]\n");
		super.SGUpdate();
	}

}
