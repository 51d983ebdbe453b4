/**
 * Scenario generator that narrows the allowed scenarios only while the controller has just heard
 * enemy steps. The constructor builds the restricted mask once, and UpdateScenarios picks between
 * it and the full set on each update.
 */
public class NoiseHeardEnemySteps extends Generator
{
   //============================================================================
   NoiseHeardEnemySteps(AIController controller)
   {
      super(controller);
      m_GenScenarios.SetAllBits();

      // These scenarios can't happen in this case
      m_GenScenarios.ClearBit(LookAroundIdle._ID);
      m_GenScenarios.ClearBit(RunToExamineBody._ID);
      m_GenScenarios.ClearBit(IdleSmoke._ID);
      m_GenScenarios.ClearBit(IdleWalk._ID);
      m_GenScenarios.ClearBit(IdlePlayAnim._ID);
   }

	//============================================================================
	// *** UpdateScenarios
	//============================================================================
	void UpdateScenarios()
	{      
		super.UpdateScenarios();

      // During the test phase the current set is left as the base update set it.
      if ( m_bTestPhase ) return;

      if ( m_Controller.JustHeardEnemySteps() ) m_CurrScenarios.Set(m_GenScenarios);
      else                                      m_CurrScenarios.SetAllBits();
	}   
}
