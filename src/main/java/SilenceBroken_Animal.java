/**
 * With no active enemy, a just-heard ricochet, explosion, enemy shot, scream or enemy steps sets
 * every scenario bit; with none of these, or with an active enemy, only LookAroundAlarmed_Animal's
 * bit is cleared.
 */
public class SilenceBroken_Animal extends Generator
{

	SilenceBroken_Animal(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(LookAroundAlarmed_Animal._ID);
	}

	void	UpdateScenarios()
		{
		super.UpdateScenarios();

		if (m_Controller.GetActiveEnemy() == null)
			{

			if (	!m_Controller.JustHeardRicochet() &&
					!m_Controller.JustHeardExplosion() &&
					!m_Controller.JustHeardEnemyShot() &&
					!m_Controller.JustHeardScream() &&
					!m_Controller.JustHeardEnemySteps()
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
