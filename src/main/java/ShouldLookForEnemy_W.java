/**
 * Sets every scenario bit when no enemy is active and the alarm level is 1 or more, or when an
 * active enemy's gun trace has been lost longer than short, with no hideout check; otherwise
 * clears only LookForEnemy_W's bit.
 */
public class ShouldLookForEnemy_W extends Generator
{
	ShouldLookForEnemy_W(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(LookForEnemy_W._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (	((m_Controller.GetActiveEnemy() == null) && (m_Controller.GetAlarmLevel() >= 1)) ||
				((m_Controller.GetActiveEnemy() != null) && (m_Controller.ActiveEnemyGunTraceLostMoreThanShort()))
			)
			{
			m_CurrScenarios.SetAllBits();
			}
		else
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		};

}
