/**
 * When invoked, calls LockOpened on the configured target.
 */
public class act_LockOpened extends Action
{
	public iact_LockOpened cTarget;
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_LockOpened()
	{
		sEditorComment = "Action of locking doors opened - ";
		cTarget = null;
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void InvokeAction()
	{
		// With no target set, the action does nothing.
		if (cTarget == null) return;

		cTarget.LockOpened();
	}
}
