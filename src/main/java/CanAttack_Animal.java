/**
 * A scenario generator that, while the controller has no active enemy, offers every scenario
 * except AnimalAttack, and offers all scenarios once there is an enemy.
 */
public class CanAttack_Animal extends Generator
{
	CanAttack_Animal( AIController controller )
	{
		super( controller );

		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( AnimalAttack._ID );
	}
		
	void UpdateScenarios()
	{
		super.UpdateScenarios();

		if( m_Controller.GetActiveEnemy() == null )
		{
			m_CurrScenarios.Set( m_GenScenarios );
		}
		else m_CurrScenarios.SetAllBits();
	}
}
