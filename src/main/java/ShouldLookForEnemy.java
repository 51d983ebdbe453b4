/**
 * Sets every scenario bit when no enemy is active and the alarm level is 1 or more, or when an
 * active enemy's gun trace has been lost longer than short while the controller is not hiding
 * behind a hideout; otherwise clears only LookForEnemy's bit.
 */
public class ShouldLookForEnemy extends Generator
{
	ShouldLookForEnemy(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(LookForEnemy._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (	(	(m_Controller.GetActiveEnemy() == null) &&
					(m_Controller.GetAlarmLevel() >= 1)
				)
				||
				(	(m_Controller.GetActiveEnemy() != null) &&
					(!m_Controller.IsHidingBehindHideout()) &&
					(m_Controller.ActiveEnemyGunTraceLostMoreThanShort())
				)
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
