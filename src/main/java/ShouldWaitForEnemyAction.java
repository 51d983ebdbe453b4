/**
 * Sets every scenario bit only while there is an active enemy that cannot be traced, the
 * controller is not hiding behind a hideout, and neither visibility nor gun trace has been lost
 * longer than short; otherwise clears only WaitForEnemyAction's bit.
 */
public class ShouldWaitForEnemyAction extends Generator
{
	ShouldWaitForEnemyAction(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(WaitForEnemyAction._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (	(m_Controller.GetActiveEnemy() != null) && 
				(!m_Controller.ActiveEnemyCanBeTraced()) &&
				(!m_Controller.IsHidingBehindHideout()) &&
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
