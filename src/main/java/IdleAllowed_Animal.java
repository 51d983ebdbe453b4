/**
 * Animal version of the same choice: the alarm-time set drops the animal play-anim idle and
 * IdleWalk. Calm controllers get every scenario, with IdleWalk removed only when the mesh forbids
 * random walking.
 */
public class IdleAllowed_Animal extends Generator
{

	IdleAllowed_Animal ( AIController pController )
	{

		super ( pController ) ;
		m_GenScenarios.SetAllBits ( ) ;

		// scenariusze zablokowane
		m_GenScenarios.ClearBit ( IdlePlayAnim_Animal._ID ) ;
		m_GenScenarios.ClearBit ( IdleWalk._ID ) ;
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
			if ( !m_Controller.GetMesh ( ).bRandomWalkAllowed )
			{
				m_CurrScenarios.ClearBit ( IdleWalk._ID ) ;
			}
		}
	}

}
