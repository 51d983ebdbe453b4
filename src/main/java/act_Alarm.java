/**
 * Calls SetAlarmed on the single target and on each non-null entry of the target array; when both
 * are set, both are used.
 */
public class act_Alarm extends Action
{
	public IAlarmTarget		m_cTarget;		// single target
	public IAlarmTarget[]	m_aTargets;		// multiple target
	
	public act_Alarm()
	{
		sEditorComment = "Action of setting one or more AIs their enemy to destroy";
		
		m_cTarget = null;
		m_aTargets = null;
	}
	
  public void InvokeAction()
  {
  	if( m_cTarget != null )
  	{
  		m_cTarget.SetAlarmed();
  	}
  	
  	if( m_aTargets != null )
  		for( int i = 0; i < m_aTargets.length; i++ )
  			if( m_aTargets[i] != null ) m_aTargets[i].SetAlarmed();
  }
}
