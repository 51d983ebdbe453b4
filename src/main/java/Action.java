/**
 * Base for scripted steps linked through cNext. Invoke runs this step only if the optional
 * Condition evaluates true, either at once or deferred by fDelay through CallMethodIn. It then
 * passes control to the next step, which waits fDelay only when bDelayWaits is set. Save-game
 * chunk 123 stores the base data plus the cNext reference.
 */
public abstract class Action extends GameObject
{
	
	public float fDelay = 0;
	
	public boolean bDelayWaits = false;
	
	public Condition cCondition = null;
	
	Action cNext = null;
	
	Module cModule = null;
	
	public GameObject m_cDefaultTarget = null;


	
	public void OnCreate()
	{
		cModule = GetModule();
		
		
		bSG = true;
	}


	
	boolean CheckCondition()
	{
		
		if (cCondition != null)
		{
			if (cCondition != null)
				if (!cCondition.Evaluate())
					return false;
	    }

		return true;
	}



	void Invoke()
	{
		InvokeInternal();
		// Runs even when the condition failed, so a false condition skips only this step, not the
		// rest of the chain.
		InvokeNext();
	}


	void InvokeInternal()
	{
		if (CheckCondition())
		{
	    	if (fDelay == 0)
				InvokeAction();
			else
				CallMethodIn("InvokeAction",fDelay);
		}
	}
	
	
	
	abstract void InvokeAction();

	
	
	void InvokeNext()
	{
		if (cNext == null)
			return;

		
		if (bDelayWaits == true)
			cNext.CallMethodIn("Invoke",fDelay);
		else
			cNext.Invoke();
	}



    public void OnDestroy()
    {
		if (cCondition != null)
		{
			cCondition.delete();
			cCondition = null;
		}
    }




	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Action.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		switch(cFC.GetID())
		{
			case 123:
				super.SGLoadChunk(cFC);

				
				this.cNext = (Action) cFC.LoadObjectRef();					
				break;
		}
		
		cFC.delete();
	}


	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Action.SGSaveChunk]\n");

		
		FileChunk cFC = NewChunk(123, cFCParent);
		super.SGSaveChunk(cFC);

		
		cFC.SaveObjectRef(cNext);

		cFC.delete();
	}
}
