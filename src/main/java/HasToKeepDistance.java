/**
 * A scenario generator that starts from all bits except RetreatShoot_W; that bit is also set on
 * each update only when the controller is very close to the active enemy or the enemy is stronger.
 */
public class HasToKeepDistance extends Generator
{
	HasToKeepDistance(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(RetreatShoot_W._ID);
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		if (m_Controller.IsVeryCloseToActiveEnemy() || m_Controller.EnemyStronger())
			m_CurrScenarios.SetAllBits();
		else
			m_CurrScenarios.Set(m_GenScenarios);
	}	
}
