/**
 * Blocks only ThrowGrenade while the controller has no grenades or cannot throw one now; otherwise
 * every scenario stays allowed after the base update.
 */
public class CanThrowGrenade extends Generator
{
	CanThrowGrenade( AIController controller )
	{
		super( controller );
		
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( ThrowGrenade._ID );	
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios(); 

		if( m_Controller.Grenades() <= 0 ||
			!m_Controller.CanThrowGrenade() )
			m_CurrScenarios.Set( m_GenScenarios );
		else
		 	m_CurrScenarios.SetAllBits();
	}
}
