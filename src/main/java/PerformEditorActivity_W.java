//==========================================================================

public class PerformEditorActivity_W extends Generator
{
	PerformEditorActivity_W( AIController controller ) {
		 super( controller );
		 m_GenScenarios.SetAllBits();
		 // Same default as PerformEditorActivity but removes the four editor scenarios one by one
		 // instead of using the editor group.
		 m_GenScenarios.ClearBit( EditorAppear._ID );
		 m_GenScenarios.ClearBit( EditorMove._ID );
		 m_GenScenarios.ClearBit( EditorPlayAnim._ID );
		 m_GenScenarios.ClearBit( EditorPlayRandomAnims._ID );
	 }

    void UpdateScenarios() {   
    	
    	super.UpdateScenarios();

     	// With no editor activity, the default scenarios are used.
     	if(!m_Controller.ShouldPerformEditorActivity()) {		// activity not performed, set all scenarios and exit
      		m_CurrScenarios.Set( m_GenScenarios );
      		return;
      	}
      		BitVector actScenarios = m_Controller.GetCurrActivity( ).GetScenariosVector(  );  // some activity performed, get its scenarios
  			// A running activity's scenarios replace the default set; if it has none the default
  			// is kept.
  			if( actScenarios != null ) {			// if some activity is performed, populate it's list of scenarios
      			m_CurrScenarios.Set( actScenarios );
      		} else {								// some activity performed, but no scenarios for him
       			m_CurrScenarios.Set( m_GenScenarios );
        		}
    	
    }
}
