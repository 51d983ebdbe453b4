/**
 * Like HasToKeepDistance, but only being very close to the active enemy adds the RetreatShoot_W
 * bit during an update.
 */
public class HasToKeepDistance_W extends Generator
{
	HasToKeepDistance_W(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(RetreatShoot_W._ID);
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		if (m_Controller.IsVeryCloseToActiveEnemy())
			m_CurrScenarios.SetAllBits();
		else
			m_CurrScenarios.Set(m_GenScenarios);
	}	
}
