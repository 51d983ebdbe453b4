/**
 * Filters which AI scenarios may be chosen, depending on whether shooting is possible right now.
 * The constructor builds m_GenScenarios as every scenario except eight shooting ones. Each
 * UpdateScenarios call runs the base update first. It then either loads that reduced mask into
 * m_CurrScenarios, or allows every scenario and drops only DuckShoot when firing position 12 is
 * not valid.
 */
public class CanShoot extends Generator
{
	CanShoot( AIController controller )
	{
		super( controller );
		
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( GotoHideoutShoot._ID );
		m_GenScenarios.ClearBit( DuckShoot._ID );
		m_GenScenarios.ClearBit( RunStraightAheadShoot_W._ID );
		m_GenScenarios.ClearBit( StrafeShoot._ID );		
		m_GenScenarios.ClearBit( GoAfterObjectShoot._ID );			
		m_GenScenarios.ClearBit( AttackFromHideout._ID );
		m_GenScenarios.ClearBit( StandShoot._ID );
		m_GenScenarios.ClearBit( RetreatShoot_W._ID );		
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios(); 

		if( m_Controller.GetActiveWeapon() == null ||
			m_Controller.GetActiveWeaponAmmo() <= 0 ||
			m_Controller.GetActiveEnemy() == null ||
			!( m_Controller.ActiveEnemyVisibleFromGun() ||
			   m_Controller.CanAttackFromCurrentHideout() ||
				 m_Controller.GetValidFiringPositions() != 0 ) )
		{
			m_CurrScenarios.Set( m_GenScenarios );
		}
		else
		{
		 	m_CurrScenarios.SetAllBits();
            if( !m_Controller.IsValidFiringPosition( 12 ) )
                m_CurrScenarios.ClearBit( DuckShoot._ID );
		}
	}
}
