/**
 * Builds a scenario bit mask on each update: every bit except DuckShoot's while the controller is
 * behind a hideout with an active enemy that is not far away, otherwise every bit except
 * AttackFromHideout's.
 */
public class ShouldAttackFromHideout extends Generator
{
	ShouldAttackFromHideout(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(AttackFromHideout._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (	m_Controller.IsBehindHideout() &&
				(m_Controller.GetActiveEnemy() != null) &&
				(!m_Controller.IsFarAwayFromActiveEnemy())
			   )
			{
			m_CurrScenarios.SetAllBits();
			m_CurrScenarios.ClearBit(DuckShoot._ID);
			}
		else
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		};

}
