//###############################################################################
public class act_Debug extends Action
{
  public String   sText;
  public Script   cExpr;
  public boolean  cShowScore;
  public float    fScoreTime;
//-------------------------------------------------------------------------------
  /**
  Constructor.
  Initializes fields to predefined state.
  */
public act_Debug()
{
  sText    = null;
  cExpr    = null;
  cShowScore = false;
  fScoreTime = 8.0f;
}
//-------------------------------------------------------------------------------
  /**
  Invokes this action on specified object.
  With cheats enabled puts specified text and expression value on player's hud.
  Optionally displays the score.
  */
void  InvokeAction()
{
	// Text and expression show only with cheats on, and need cModule to be a ChromeModuleSingle;
	// the score display does not depend on cheats.
	if( Game.cSingleton.bCheats )
	{
    if( sText != null ) ((ChromeModuleSingle)cModule).MainPlayer.HUD.AddConsText( sText );
    if( cExpr != null )
    {
      int   nVal = EvaluateExpression( cExpr );
      // Shows the expression next to its integer value, as "expr=value".
      String sVal = new String( cExpr + "=" + nVal );
      ((ChromeModuleSingle)cModule).MainPlayer.HUD.AddConsText( sVal );
    }
	}
	if( cShowScore )
	if( cModule instanceof ChromeModuleSingle )
	{
			MessagesManager cMessager = ((ChromeModuleSingle)cModule).GetMessagesManager();
			if( cMessager != null )
				cMessager.DisplayText( "Score: " + Player.nScore, fScoreTime, false );
	}
}
//-------------------------------------------------------------------------------
} // end of act_Debug
//###############################################################################
