/**
 * Generator that chooses which scenarios may run. The constructor fills m_GenScenarios with every
 * bit except look-around, smoke, walk and play-anim idles. After the base update, UpdateScenarios
 * copies that reduced set into m_CurrScenarios when the alarm level is above zero. A calm
 * controller instead gets every scenario, minus IdleWalk when the mesh forbids random walking.
 */
public class IdleAllowed extends Generator
{

	IdleAllowed ( AIController pController )
	{

		super ( pController ) ;
		m_GenScenarios.SetAllBits ( ) ;

		// scenariusze zablokowane
		m_GenScenarios.ClearBit ( LookAroundIdle._ID ) ;
		m_GenScenarios.ClearBit ( IdleSmoke._ID ) ;
		m_GenScenarios.ClearBit ( IdleWalk._ID ) ;

		m_GenScenarios.ClearBit ( IdlePlayAnim._ID ) ;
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
