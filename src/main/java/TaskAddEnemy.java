/**
 * Task that adds its stored enemy to the AI controller and then sends notice 100. The enemy is
 * saved as an object reference in chunk 1522, after the base Task data.
 */
public class TaskAddEnemy extends Task
{
  protected ChromeActor m_EnemyToAdd = null;


	public TaskAddEnemy()
	{
	}

	public TaskAddEnemy(ChromeActor cEnemy)
	{
		m_EnemyToAdd = cEnemy;
	}

	public void Perform()
  {
		// super call
		super.Perform();

		// With no enemy, as after the default constructor, only the base update and the notice
		// run.
		if(m_EnemyToAdd != null)
		{
			m_cAI.AddEnemy(m_EnemyToAdd, true);
		}
		m_cAI.Notify(100);		
  }

	public void Cancel(boolean bQuick)
  {
		// super call
		super.Cancel(bQuick);
  }
  
	public String toString()
  {
    return "AddEnemy";
  }

	   
  public void SGLoadChunk(FileChunk cParentFC)
  {
  	FileChunk.Log("[TaskAddEnemy.SGLoadChunk]\n");
  	FileChunk cFC = GameObject.LoadChunk( cParentFC );
    if( cFC.GetID() == 1522)
    {
    	super.SGLoadChunk(cFC);
        // The reference is read after the base data, matching the save order.
        m_EnemyToAdd = (ChromeActor) cFC.LoadObjectRef();
    }
    cFC.delete();
  }
  
  public void SGSaveChunk(FileChunk cFCParent)
  {
  	FileChunk.Log("[TaskAddEnemy.SGSaveChunk]\n");
  	FileChunk cFC = GameObject.NewChunk(1522, cFCParent);
    super.SGSaveChunk(cFC);

    cFC.SaveObjectRef(m_EnemyToAdd);
    cFC.delete();
  }	
  
  public void SGUpdate()
  {
		FileChunk.Log("[TaskTrackingStart.SGUpdate]\n");
		super.SGUpdate();
  }
  

}
