/**
 * Adds a pause to the action chain and nothing else. When the condition holds, InvokeAction is
 * scheduled after fDelay and invokes cNext. When it fails, InvokeNext runs at once.
 */
public class act_Wait extends Action
{
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_Wait()
	{
		sEditorComment = "Action that simple holds evalualtion of next actions condition";
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void Invoke()
	{
		InvokeInternal();
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void InvokeInternal()
	{
		if (CheckCondition()) CallMethodIn("InvokeAction", fDelay);
		else InvokeNext();
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void InvokeAction()
	{
		// Calls cNext directly. If this is the last action, the chain ends here.
		if (cNext == null) return;
		cNext.Invoke();
	}
}
