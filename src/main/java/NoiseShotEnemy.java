/**
 * Scenario generator that, while the controller has just heard an enemy shot, allows every
 * scenario except the two cleared in the constructor, and otherwise allows all of them.
 */
public class NoiseShotEnemy extends Generator
{
   //============================================================================
   NoiseShotEnemy(AIController controller)
   {
      super(controller);
      m_GenScenarios.SetAllBits();
      m_GenScenarios.ClearBit(RunToExamineBody._ID);
      m_GenScenarios.ClearBit(RunStraightAhead._ID);
   }

	//============================================================================
	// *** UpdateScenarios
	//============================================================================
	void UpdateScenarios()
	{      
		super.UpdateScenarios();
      // There is no test-phase check here, so this choice is made on every update.
      if ( m_Controller.JustHeardEnemyShot() ) m_CurrScenarios.Set(m_GenScenarios);
      else                                   m_CurrScenarios.SetAllBits();

	}
}
