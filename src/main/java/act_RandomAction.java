/**
 * Invokes one action taken from aActions at an index given by RandomInt for the array length.
 */
public class act_RandomAction extends Action
{
	public Action[] aActions;
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_RandomAction()
	{
		sEditorComment = "Invokes one(random) action from array";
		aActions = null;
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void InvokeAction()
	{
		if (aActions == null) return;
		Action cAct = aActions[RandomInt(aActions.length)];
		// A null slot can be drawn, and then nothing is invoked.
		if (cAct == null) return;
		
		cAct.Invoke();
	}
}
