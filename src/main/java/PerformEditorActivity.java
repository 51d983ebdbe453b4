//==========================================================================

public class PerformEditorActivity extends Generator
{
	PerformEditorActivity( AIController controller ) {
		 super( controller );
		 m_GenScenarios.SetAllBits();
		 // Keeps every scenario except the editor ones as the default set.
		 m_GenScenarios.CalcIntersectionWithComplement( Scenario._EDITOR_SCENARIOS );	// all scenarios except editor
	 }

    void UpdateScenarios() {   
    	
    	super.UpdateScenarios();

     	// With no editor activity, the default non-editor scenarios are used.
     	if(!m_Controller.ShouldPerformEditorActivity()) {		// activity not performed, set all scenarios and exit
      		m_CurrScenarios.Set( m_GenScenarios );
      		return;
      	}
      		BitVector actScenarios = m_Controller.GetCurrActivity( ).GetScenariosVector(  );  // some activity performed, get its scenarios
  			// A running activity with its own scenarios replaces the default set entirely; without
  			// them the default is kept.
  			if( actScenarios != null ) {			// if some activity is performed populate its list of scenarios
      			m_CurrScenarios.Set( actScenarios );
      		} else {								// some activity performed, but no scenarios for him
       			m_CurrScenarios.Set( m_GenScenarios );
        		}
    	
    }
}
