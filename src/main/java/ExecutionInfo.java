/**
 * One step of a trigger's execution sequence (getting into a seat and the like): how the executor
 * moves (1..8, see TaskExecuteExtended) and where it must stand, in the trigger's local space.
 */
class ExecutionInfo implements ISaveGame
{
	int iExecutionMode = 0;				// 1 use, 2 push, 3 walk, 4 snap, 5 turn, 6 walk back, 7 get in, 8 get out
	int iNextStep = 0;					// index of the step that follows, 0 on the last one
	Vector vDestPos = null;				// local destination, null keeps the position
	Vector vDestDir = null;				// local direction, null keeps the facing

	ExecutionInfo()
	{

	}

	ExecutionInfo(int iExecutionMode, int iNextStep, Vector vDestPos, Vector vDestDir)
	{
		this.iExecutionMode = iExecutionMode;
		this.iNextStep = iNextStep;
		this.vDestPos = vDestPos;
		this.vDestDir = vDestDir;
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[ExecutionInfo.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// A chunk with another id leaves every field at its default, and the chunk is still
		// released.
		if(cFC.GetID() == 1453)
		{
			iExecutionMode	= cFC.LoadInt();
			iNextStep		= cFC.LoadInt();
			vDestPos		= cFC.LoadVector();
			vDestDir		= cFC.LoadVector();
		}

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[ExecutionInfo.SGSaveChunk]\n");

		// This id must match the one SGLoadChunk checks. The four values must be written in the
		// order the loader reads them.
		FileChunk cFC = GameObject.NewChunk(1453, cFCParent);

		cFC.SaveInt(iExecutionMode);
		cFC.SaveInt(iNextStep);
		cFC.SaveVector(vDestPos);
		cFC.SaveVector(vDestDir);

		cFC.delete();
	}

	/**
	 * Nothing needs rebuilding after a load. All state is in the four saved fields.
	 */
	public void SGUpdate()
	{
		FileChunk.Log("[ExecutionInfo.SGUpdate]\n");
	}
}
