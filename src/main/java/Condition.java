/**
 * Chain of conditions joined by AND through the and field, with an optional negation at each link.
 */
public abstract class Condition extends GameObject
{
	// next condition linked to this one in a chain
	public Condition and = null;
	public boolean		bNegate	= false;

	boolean Evaluate()
	{
		boolean bPositive;

		// Short-circuits: once this link fails, later links are not evaluated.
		if (!EvaluateInternal())
			bPositive = false;
		else if (and == null)
			bPositive = true;
		else
			bPositive = and.Evaluate();

		// The negation covers this link and the rest of the chain. For example, A(true) and
		// B(false) with bNegate on A gives true.
		return bPositive ^ bNegate;
	}

	abstract boolean EvaluateInternal();

	void Clear()
	{
	};



	//
	// Lifecycle
	//

	// called when object is destroyed
	public void OnDestroy()
	{
		// destroy conditions linked to this one in a chain
		if (and != null)
		{
			// The chain owns the links after it; deleting the head deletes every later link too.
			and.delete();
			and = null;
		}
	}

	//
	// Savegame
	//

	/** loads this instance from the parent file chunk. */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Condition.SGLoadChunk]\n");

		// load this chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Chunks with another ID are skipped, and the defaults are kept.
		if (cFC.GetID() == 127)
		{
			// load base class
			super.SGLoadChunk(cFC);

			// load this instance from this chunk
			and = (Condition) cFC.LoadObjectRef();
			bNegate = cFC.LoadBool();
		}

		cFC.delete();
	}

	/** saves the save data of this instance to the parent file chunk. */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Condition.SGSaveChunk]\n");

		// create this chunk
		final FileChunk cFC = NewChunk(127, cFCParent);

		// write base class
		super.SGSaveChunk(cFC);

		// write this object to this chunk
		cFC.SaveObjectRef(and);
		cFC.SaveBool(bNegate);

		cFC.delete();
	}
}
