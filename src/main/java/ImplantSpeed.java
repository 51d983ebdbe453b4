//******************** speed implant ****************************************
public class ImplantSpeed extends Implant {
	
	public ImplantSpeed(){
		
		m_nHint = 12;
		
	}
	
	/**
	 * Stays at -1 until ReinitImplantParams sets it to 1.4.
	 */
	static float _SPEED_MULT = -1;
	
	public boolean Activate(){
		
		if ( super.Activate() ){
			
			if ( m_Player != null ) m_Player.OnSwitchImplantSpeed( true );

			return true;
			
		}
		
		return false;
		
	}
	
	public void Deactivate(){
		
		if ( !m_bImplantSystemWorking ) return;
		// The base deactivation and the player notification run only while the flag is active; a
		// null player is skipped.
		if ( m_bActiveFlag ){
			
			super.Deactivate();
			if ( m_Player != null ) m_Player.OnSwitchImplantSpeed( false );
		
		}
		
	}	
	
	void ReinitImplantParams(){
		
		super.ReinitImplantParams();
		_SPEED_MULT = 1.4f;
	   
	}
}
