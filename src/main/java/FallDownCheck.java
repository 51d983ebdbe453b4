/**
 * Limits which fall down scenarios an AI may pick each update.
 */
public class FallDownCheck extends Generator
{
	FallDownCheck(AIController controller)
	{
		super(controller);
		// Every scenario is allowed except the two fall down ones, which need the checks below.
		m_GenScenarios.SetAllBits();
		
		m_GenScenarios.ClearBit(FallDownToHide._ID);
		m_GenScenarios.ClearBit(FallDownToShoot._ID);
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();
		NewAI mesh = m_Controller.GetMesh();

		// Start each update from the base set so an earlier restriction does not persist.
		m_CurrScenarios.Set(m_GenScenarios);
		
		// Only applies while alarmed, guarding something, and after a failed move.
		if (m_Controller.GetAlarmLevel() > 0 && mesh.m_GuardedObject != null && !mesh.m_bLastGoToSuccessfull)
		{
			// near the edge of the guarded area with the player far away: only falling down to shoot is allowed
			if (mesh.GetDistanceTo(mesh.m_GuardedObject) > mesh.m_fGuardedAreaRadius - 150.0f)
			{
			if (!m_Controller.JustHeardDangerousObject() &&
								(m_Controller.GetActiveEnemy() == m_Controller.m_Player)  && 
					m_Controller.IsFarAwayFromActiveEnemy() &&
				((AIControllerHuman)m_Controller).CanLieDown())
				{
					m_CurrScenarios.ClearAllBits();
					m_CurrScenarios.SetBit(FallDownToShoot._ID);
				}
			}
		}
	}
};
