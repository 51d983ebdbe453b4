//###############################################################################
public class act_Jump extends Action
{
  public NewAI m_cAI;
  public Waypoint m_cDirection;
  public EnumJumpMode m_nJumpMode;

//-------------------------------------------------------------------------------
public act_Jump()
{
  sEditorComment = "Action jumping";
  
  m_cAI			     = null;
  m_cDirection	 = null;
  // The default jump mode is built with the value 2.
  m_nJumpMode = new EnumJumpMode( 2 );	
}

  public void  InvokeAction()
  {
    if( m_cAI == null ) return;    
    
    // The direction is given to the AI as its waypoint, stopping its current activity, before
    // JumpAction is called; m_cDirection is passed even when it is null.
    m_cAI.ChangeWaypoint( m_cDirection, true );
    
    m_cAI.JumpAction( m_nJumpMode );
  }

//-------------------------------------------------------------------------------
} // end of act_Jump
//###############################################################################
