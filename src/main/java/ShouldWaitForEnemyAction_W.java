/**
 * Sets every scenario bit only while there is an active enemy that cannot be traced and neither
 * its visibility nor its gun trace has been lost longer than short; otherwise clears only
 * WaitForEnemyAction_W's bit, with no hideout check.
 */
public class ShouldWaitForEnemyAction_W extends Generator
{
	ShouldWaitForEnemyAction_W(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(WaitForEnemyAction_W._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (	(m_Controller.GetActiveEnemy() != null) &&
				(!m_Controller.ActiveEnemyCanBeTraced()) &&
				(!m_Controller.ActiveEnemyVisibilityLostMoreThanShort()) &&
				(!m_Controller.ActiveEnemyGunTraceLostMoreThanShort())
			)
			{
			m_CurrScenarios.SetAllBits();
			}
		else
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		};
};
