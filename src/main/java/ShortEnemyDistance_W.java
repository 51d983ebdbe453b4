/**
 * Near the active enemy, allows every scenario except RunStraightAheadShoot_W; otherwise it allows
 * all of them.
 */
public class ShortEnemyDistance_W extends Generator
{
	ShortEnemyDistance_W( AIController controller )
	{
		super( controller );
		
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( RunStraightAheadShoot_W._ID );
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
