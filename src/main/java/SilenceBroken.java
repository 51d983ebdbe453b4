/**
 * Chooses the scenario mask from what the controller just heard while it has no active enemy. With
 * an active enemy, or when no listed sound was heard, it uses the mask that lacks both DuckHide
 * and LookAroundAlarmed.
 */
public class SilenceBroken extends Generator
{
	static	float	_MIN_DIST_TO_FALL_DOWN = 2500.0f;
	static	float	_MIN_DIST_TO_FALL_DOWN_EXPLOSION = 3000.0f;
	/**
	 * Distance at or under which a ricochet or enemy shot clears DuckHide: a ricochet at 800
	 * clears it, but one at 1500 leaves every bit set.
	 */
	static	float	_MIN_DIST_TO_DUCK_HIDE = 1000.0f;

	SilenceBroken(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(DuckHide._ID);
		m_GenScenarios.ClearBit(LookAroundAlarmed._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();

		if (m_Controller.GetActiveEnemy() == null)
			{
			m_CurrScenarios.SetAllBits();

			// Steps, or enemy passage noise still inside the very long sound importance time, take
			// priority: they clear DuckHide before any other sound is checked.
			if (	m_Controller.JustHeardEnemySteps() ||
					!AIController.TimePassed(
						m_Controller.m_fLastPassageEnemyNoiseTime,
						AIController._VERY_LONG_SOUND_IMPORTANCE_TIME,
						m_Controller.GetTime()
					)
				)
				{
					m_CurrScenarios.ClearBit(DuckHide._ID);
				}
			else
				{
				// An explosion on its own, or a ricochet or shot farther than the threshold,
				// leaves every bit set.
				if (	m_Controller.JustHeardRicochet() ||
						m_Controller.JustHeardExplosion() ||
						m_Controller.JustHeardEnemyShot() ||
						m_Controller.JustHeardScream()
					)
					{
					m_CurrScenarios.SetAllBits();
					if (m_Controller.JustHeardRicochet())
						{
						float	fDist = m_Controller.GetLastRicochetMakerDist();
						if (fDist <= _MIN_DIST_TO_DUCK_HIDE)
							{
							m_CurrScenarios.ClearBit(DuckHide._ID);
							}
						}

					if (m_Controller.JustHeardEnemyShot())
						{
						float	fDist = m_Controller.GetLastEnemyShotMakerDist();
						if (fDist <= _MIN_DIST_TO_DUCK_HIDE)
							{
							m_CurrScenarios.ClearBit(DuckHide._ID);
							}
						}

					if (m_Controller.JustHeardScream())
						{
						m_CurrScenarios.ClearBit(DuckHide._ID);
						}
					}
					else
					{
					m_CurrScenarios.Set(m_GenScenarios);
					}
				}
			}
		else
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		};
};
