/**
 * Plays the wave named by cFileName as a radio message through the communication system returned
 * by NewAI.GetCommSystem.
 */
public class act_SayRadioCommunicate extends Action
{
	public FileName cFileName;
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_SayRadioCommunicate()
	{
		sEditorComment = "Action of saying wave with radio";
		cFileName = null;		
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void InvokeAction()
	{
		// With no file set, the action does nothing.
		if (cFileName == null) return;
		
		NewAI.GetCommSystem().PlayRadioCommunicate(cFileName);
	}
}
