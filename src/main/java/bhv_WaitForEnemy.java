/*
 * id=1544
 */
public class bhv_WaitForEnemy extends ChromeBehavior
{
	NewAI		m_MeshAI		= null;

	public BitVector	GetScenariosVector()	     {return null;}

	// ------------------------------------------
	public void StartActivity(AIController ai) 
	{
		m_MeshAI=ai.GetMesh();
		// Polls by method name every 0.2 s until an enemy appears.
		CallMethodEvery("CheckForEnemy",0.2f);
	}

	public void StopActivity(AIController ai)
	{
	}
	
	public void CheckForEnemy()
	{
		AIController aic=m_MeshAI.GetController();
		// Once the controller has an active enemy, polling stops and the controller moves on to
		// the next waypoint activity.
		if (aic.GetActiveEnemy()!=null)
		{
			DisableCallMethod("CheckForEnemy");
			aic.ServeNextWaypointActivity();
		}
	}
	
	// ===========================================
	// SAVE GAME
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[bhv_WaitForEnemy.SGLoadChunk]\n");
		FileChunk cFC=GameObject.LoadChunk(cParentFC);
		// Only a chunk with the ID written by SGSaveChunk is read; any other chunk is skipped but
		// still deleted.
		if (cFC.GetID()==1544)
		{
			super.SGLoadChunk(cFC);
			m_MeshAI=(NewAI)cFC.LoadObjectRef();
		}

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[bhv_WaitForEnemy.SGSaveChunk]\n");

		// Wraps the parent data and the mesh reference in a chunk with ID 1544, which SGLoadChunk
		// checks.
		FileChunk cFC=NewChunk(1544,cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_MeshAI);

		cFC.delete();
	}	

	public void SGUpdate()
	{
		FileChunk.Log("[bhv_WaitForEnemy.SGUpdate]\n");
		super.SGUpdate();
	}	
}
