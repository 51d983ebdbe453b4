/*
 * Motion type that registers the objects of each destroy target as recognized enemies of an
 * AIController, then schedules the next waypoint activity after fTime. StopActivity cancels that
 * scheduled call. The merged target list is built once, cached in allTargets, and written to and
 * read back from save games.
 */
import java.util.ArrayList;

public class mt_Destroy extends ChromeMotionType
{
	public IDestroyTarget cTarget;
	public IDestroyTarget[] aTargets;
	public float fTime;
	public boolean bForgetAboutPreviousTargets;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Destroy()
	{
		fTime = 60.0f;
		cTarget = null;
		aTargets = null;
		bForgetAboutPreviousTargets = false;
		allTargets = null;

		//register this motion for some scenarios
		bSG = true;
		m_ValidScenarios.SetAllBits();
		// Every scenario except the editor ones: all bits are set, then intersecting with the
		// complement removes the editor scenario bits.
		m_ValidScenarios.CalcIntersectionWithComplement(Scenario._EDITOR_SCENARIOS);
	}

	public void StartActivity(AIController cController)
	{
		// Built only once, so later starts and a loaded save reuse this list instead of rereading
		// cTarget and aTargets. cTarget comes first, and null entries are skipped.
		if (allTargets == null)
		{
			allTargets = new ArrayList();

			if (cTarget != null)
				allTargets.add(cTarget);

			if (aTargets != null)
			{
				for (int i=0; i<aTargets.length; i++)
				{
					if (aTargets[i] != null)
						allTargets.add(aTargets[i]);
				}
			}
		}

		if(bForgetAboutPreviousTargets)
			cController.RemoveAllEditorEnemies(false);

		for (int i=0; i<allTargets.size(); i++)
			AddObjectsToDestroy(cController, (IDestroyTarget)allTargets.get(i));

		// A negative time becomes the largest float, which pushes the call as far out as possible.
		// The field itself is overwritten, so the change also holds for later starts.
		if(fTime < 0.0f) fTime = Float.MAX_VALUE;

		cController.CallMethodIn("ServeNextWaypointActivity", fTime);
	}

	public void StartActivity(FlyingTransporter cController)
	{
	}

	public void StopActivity(AIController cController)
	{
		cController.DisableCallMethod("ServeNextWaypointActivity");
	}

	/**
	 * A null target is ignored. Each non-null object becomes an enemy and is recognized only when
	 * AddEnemy returns a non-null entry.
	 */
	void AddObjectsToDestroy(AIController cController, IDestroyTarget cTarget)
	{
		if (cTarget == null)
			return;

		ChromeActor[] aObjectsToDestroy = cTarget.GetObjectsToDestroy();

		if (aObjectsToDestroy != null)
		{
			for (int i=0; i<aObjectsToDestroy.length; i++)
			{
				if (aObjectsToDestroy[i] == null)
					continue;

				EnemyInfo cEnemy = cController.AddEnemy(aObjectsToDestroy[i], true);
				if (cEnemy != null)
					cController.RecognizeEnemy(cEnemy);
			}
		}
	}

	// SAVE/LOAD chunks constants
	public final static int ID_CHNK_mt_DESTROY		= 1542;

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//   Save/Load
	//////////////////////////////////////////////////////////////////////////////////////////////////

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[mt_Destroy.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		if(cFC.GetID()==ID_CHNK_mt_DESTROY)
		{
			super.SGLoadChunk(cFC);
			// -1 marks a list that was never built; otherwise exactly nSize object references
			// follow, in the order SGSaveChunk wrote them.
			int nSize = cFC.LoadInt();
			if (nSize != -1)
			{
				allTargets = new ArrayList(nSize);

				for (int i=0; i<nSize; i++)
					allTargets.add(cFC.LoadObjectRef());
			}
			else
			{
				allTargets = null;
			}
		}

		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[mt_Destroy.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ID_CHNK_mt_DESTROY, cFCParent);
		super.SGSaveChunk(cFC);

		if (allTargets != null)
		{
			cFC.SaveInt(allTargets.size());
			for (int i=0; i<allTargets.size(); i++)
				cFC.SaveObjectRef((ISaveGame)allTargets.get(i));
		}
		else
		{
			cFC.SaveInt(-1);
		}

		cFC.delete();
	}

	public ArrayList allTargets;
}
