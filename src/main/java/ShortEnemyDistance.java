/**
 * Near the active enemy, limits current scenarios to a mask that drops two running and two
 * shooting scenarios; otherwise it allows all of them.
 */
public class ShortEnemyDistance extends Generator
{
	ShortEnemyDistance( AIController controller )
	{
		super( controller );
		
		m_GenScenarios.SetAllBits();
		
		m_GenScenarios.ClearBit( RunZigZag._ID );
		m_GenScenarios.ClearBit( RunStraightAhead._ID );
		
		m_GenScenarios.ClearBit( DuckShoot._ID );
		m_GenScenarios.ClearBit( StrafeShoot._ID );
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		
		if ( m_Controller.IsNearToActiveEnemy() )
		{
			m_CurrScenarios.Set( m_GenScenarios );
		}
		else
		{
			m_CurrScenarios.SetAllBits();
		}
	}
}
