/**
 * Allows every scenario except StrafeShoot while the controller is far from its active enemy, and
 * all scenarios otherwise.
 */
public class LongEnemyDistance extends Generator
{

	LongEnemyDistance(AIController controller)
	{
		super(controller);
		
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(StrafeShoot._ID);
	}

	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		
		if(m_Controller.IsFarAwayFromActiveEnemy())
		{
			m_CurrScenarios.Set(m_GenScenarios);
		}
		else
		{
			m_CurrScenarios.SetAllBits();
		}
	}

	

}
