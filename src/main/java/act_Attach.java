//###############################################################################
public class act_Attach extends Action
{
  public ControlObject  cChild;
  public ControlObject  cParent;
  public EnumAttach     cType;
//-------------------------------------------------------------------------------
public act_Attach()
{
  sEditorComment = "Action of attaching one object to another";
  cChild  = null;
  cParent = null;
  // By default the action attaches.
  cType   = new EnumAttach( EnumAttach._ATTACH );
}
//-------------------------------------------------------------------------------
// attaches or detaches while keeping the world position
public void  InvokeAction()
{
	 // Any value other than attach or detach does nothing.
	 int nType = cType.GetValue();
   if( nType == EnumAttach._ATTACH )
   {
   	// Attaching needs both objects; if either is missing, the call returns silently.
   	if( cParent == null || cChild == null ) return;
   	cParent.AttachChildAndKeepWorldPos(cChild);
   }
   else if( nType == EnumAttach._DETACH )
   {
  	// Detaching uses only cChild, so cParent is ignored.
  	if( cChild  == null ) return;
      cChild.DetachFromParentAndKeepWorldPos();
  }
}
//-------------------------------------------------------------------------------
} // end of act_Attach
//###############################################################################
