/**
 * Generator whose alarm-time set drops LookAroundIdle_W and IdlePlayAnim_W. A calm controller gets
 * every scenario, with no random-walk check.
 */
public class IdleAllowed_W extends Generator
{

	IdleAllowed_W ( AIController pController )
	{

		super ( pController ) ;
		m_GenScenarios.SetAllBits ( ) ;

		// scenariusze zablokowane
		m_GenScenarios.ClearBit ( LookAroundIdle_W._ID ) ;
		m_GenScenarios.ClearBit ( IdlePlayAnim_W._ID ) ;
	}


	@Override
	void UpdateScenarios ( )
	{

		super.UpdateScenarios ( ) ;

		if ( m_Controller.GetAlarmLevel ( ) > 0 )
		{
			m_CurrScenarios.Set ( m_GenScenarios ) ;
		}
		else
		{

			m_CurrScenarios.SetAllBits ( ) ;
		}
	}

}
