//###############################################################################
public class act_DisplayMessage extends Action
{
  public String   sText;
  public boolean  bBlink;
  public float    fDisplayTime;
//-------------------------------------------------------------------------------
  /**
  Constructor.
  Initializes fields to predefined state.
  */
public act_DisplayMessage()
{
  sEditorComment = "Action of displaying text on player's hud";
  sText          = null;
  bBlink         = true;
  fDisplayTime   = 8.0f;
}
//-------------------------------------------------------------------------------
  /**
  Invokes this action on specified object.
  Puts specified text on player's hud.
  */
public void	InvokeAction()
{
  // Shows only in a ChromeModuleSingle module that has a messages manager.
  if (cModule instanceof ChromeModuleSingle )
  {
    MessagesManager cMessager = ((ChromeModuleSingle)cModule).GetMessagesManager();
    if( cMessager != null )
      cMessager.DisplayText( sText, fDisplayTime, bBlink );
  }
}
} // end of act_DisplayMessage
//###############################################################################
