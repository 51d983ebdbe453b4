/**
 * The only generated scenario is StandShoot. While bTest is true, each UpdateScenarios copies that
 * set into the current scenarios; otherwise it enables every bit.
 */
public class TestGenerator extends Generator {

	boolean bTest=true;
	
	TestGenerator( AIController controller ){
		super( controller );
		m_GenScenarios.SetBit(StandShoot._ID);
	}

	@Override
	void UpdateScenarios() {
		super.UpdateScenarios();
		if ( bTest ){
			m_CurrScenarios.Set(m_GenScenarios);
		}else{
			m_CurrScenarios.SetAllBits();	 
		}		
	}
}
