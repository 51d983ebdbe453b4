/**
 * Base AI task holding an AIController, a scenario-cleaning flag and an optional update time.
 * Perform starts a timed controller update only after SetUpdating has been called, and Cancel ends
 * the task by clearing the controller's task timing. The three fields are saved in chunk 1500.
 */
public class Task implements ISaveGame
{
	/**
	 * m_cAI must be set before Perform, Cancel or OnEndTask is called, because each of them uses
	 * it.
	 */
	public void SetAIController(AIController cAI) { m_cAI = cAI; }
	AIController m_cAI = null;

	boolean m_bScenarioCleaning = false;
	boolean m_bUpdating = false;
	float m_fUpdateTime = 0.0f;

	// member methods
	
	void SetScenarioCleaning()
	{
		m_bScenarioCleaning = true;
	}

	void SetUpdating(float fTime)
	{
		m_bUpdating = true;
		m_fUpdateTime = fTime;
	}

	boolean IsScenarioCleaning()
	{
		return m_bScenarioCleaning;
	}

	public void Perform()
	{
		if(m_bUpdating)
		{
			m_cAI.StartTaskUpdate(m_fUpdateTime);
		}
	}
	void Update()
	{
	}        

	public void Cancel(boolean bFast)
	{
		OnEndTask();
	}        

  public void ServeNotice(int nNotice)
  {
  }

	void OnEndTask()
	{
		m_cAI.ClearTaskTime();
		m_cAI.ClearTaskUpdate();
	}
	  
  public void SGLoadChunk(FileChunk cParentFC)
  {
  	FileChunk.Log("[Task.SGLoadChunk]\n");
  	FileChunk cFC = GameObject.LoadChunk( cParentFC );
    if( cFC.GetID() == 1500 )
    {
    	// Read in the order SGSaveChunk writes them: cleaning flag, updating flag, then update
    	// time.
    	m_bScenarioCleaning = cFC.LoadBool();
    	m_bUpdating = cFC.LoadBool();
    	m_fUpdateTime = cFC.LoadFloat();
    }


    cFC.delete();
  }
  
  public void SGSaveChunk(FileChunk cFCParent)
  {
  	FileChunk.Log("[Task.SGSaveChunk]\n");
  	FileChunk cFC = GameObject.NewChunk(1500, cFCParent);
    cFC.SaveBool(m_bScenarioCleaning);
    cFC.SaveBool(m_bUpdating);
    cFC.SaveFloat(m_fUpdateTime);
    cFC.delete();
  }
  	
  

  public void SGUpdate()
  {
		FileChunk.Log("[Task.SGUpdate]\n");
  }

	
}
