/**
 * With no active enemy, a just-heard ricochet, explosion, enemy shot or scream sets every scenario
 * bit; otherwise only LookAroundAlarmed_W's bit is cleared, and steps are not checked.
 */
public class SilenceBroken_W extends Generator
{

	SilenceBroken_W(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(LookAroundAlarmed_W._ID);
	}

	void	UpdateScenarios()
		{
		super.UpdateScenarios();

		if (m_Controller.GetActiveEnemy() == null)
			{

			if (	!m_Controller.JustHeardRicochet() &&
					!m_Controller.JustHeardExplosion() &&
					!m_Controller.JustHeardEnemyShot() &&
					!m_Controller.JustHeardScream()
				)
				{
					m_CurrScenarios.Set(m_GenScenarios);
				}
			else
				{
				m_CurrScenarios.SetAllBits();
				}
			}
		else
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		};
};
