/**
 * Filters AI scenarios using only enemy visibility. With no active enemy, or one not visible from
 * the gun, m_CurrScenarios takes the constructor's mask, which lacks three shooting scenarios;
 * otherwise every scenario is allowed.
 */
public class CanShoot_W extends Generator
{
	CanShoot_W( AIController controller )
	{
		super( controller );
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( RunStraightAheadShoot_W._ID );
		m_GenScenarios.ClearBit( StandShoot_W._ID );	
		m_GenScenarios.ClearBit( RetreatShoot_W._ID );		
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios(); 

		if( m_Controller.GetActiveEnemy() == null ||
			!m_Controller.ActiveEnemyVisibleFromGun() )
		{
			m_CurrScenarios.Set( m_GenScenarios );
		}
		else
			m_CurrScenarios.SetAllBits();
	}
}
