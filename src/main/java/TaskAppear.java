/**
 * Task that makes the controller's mesh appear or disappear relative to an optional control
 * object, then sends notice 100. Every constructor chains to the two-argument form; the defaults
 * are appear, with no reference. State is saved in chunk 1502 after the base Task data.
 */
public class TaskAppear extends Task
{
  /**
   * Passed to Appear or Disappear; it is null when no spawn point is given.
   */
  ControlObject m_cRefMtxHolder = null;
  boolean m_bAppear = true;

	public TaskAppear()
	{
		this(true);
	}

	public TaskAppear(boolean bAppear)
	{
		this(null, bAppear);
	}

	public TaskAppear(ControlObject cSpawnPoint)
	{
		this(cSpawnPoint, true);
	}

	public TaskAppear(ControlObject cSpawnPoint, boolean bAppear)
	{
		m_cRefMtxHolder = cSpawnPoint;
		m_bAppear = bAppear;
	}

	public void Perform()
  {
		// super call
		super.Perform();

		// Initiate appearance or disappearance.
		if(m_bAppear)
		{
			m_cAI.GetMesh().Appear(m_cRefMtxHolder);
		}
		else
		{
			m_cAI.GetMesh().Disappear(m_cRefMtxHolder);
		}

		// notify AI
		m_cAI.Notify(100);
  }


	   
  public void SGLoadChunk(FileChunk cParentFC)
  {
  	FileChunk.Log("[TaskAppear.SGLoadChunk]\n");
  	FileChunk cFC = GameObject.LoadChunk( cParentFC );
    if( cFC.GetID() == 1502)
    {
    	super.SGLoadChunk(cFC);
        m_cRefMtxHolder = (ControlObject) cFC.LoadObjectRef();
        // Read in save order: base data, then the reference, then the flag.
        m_bAppear = cFC.LoadBool();
    }
    cFC.delete();
  }
  
  public void SGSaveChunk(FileChunk cFCParent)
  {
  	FileChunk.Log("[TaskAppear.SGSaveChunk]\n");
  	FileChunk cFC = GameObject.NewChunk(1502, cFCParent);
    super.SGSaveChunk(cFC);
    cFC.SaveObjectRef(m_cRefMtxHolder);
    cFC.SaveBool(m_bAppear);
    cFC.delete();

  }	
  
  public void SGUpdate()
  {
	  FileChunk.Log("[TaskAppear.SGUpdate]\n");
	  super.SGUpdate();
  }

}
