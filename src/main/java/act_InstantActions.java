//###############################################################################
// this action serves to group instant actions together
public class act_InstantActions extends Action
{
  public InstantAction[]  aInstantActions;
//-------------------------------------------------------------------------------
public act_InstantActions()
{
  sEditorComment = "Action of invoke special actions on objects";
  aInstantActions        = null;
}
public void  InvokeAction()
{
	if( aInstantActions == null ) return;
	// Each instant action is invoked in array order, and null entries are skipped.
	for( int i = 0; i < aInstantActions.length; i++ )
		if( aInstantActions[i] != null ) aInstantActions[i].Invoke();
}
public void OnDestroy()
{
	if( aInstantActions == null ) return;
	// Each instant action is deleted and its slot cleared; the array itself remains, so a later
	// InvokeAction only meets null slots and does nothing.
	for( int i = 0; i < aInstantActions.length; i++ )
		if( aInstantActions[i] != null ){ aInstantActions[i].delete(); aInstantActions[i]=null; }
}
//-------------------------------------------------------------------------------
} // end of act_InstantActions
//###############################################################################
