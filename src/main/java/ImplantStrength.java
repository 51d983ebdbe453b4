//******************** strong hand implant **************************************************************

public class ImplantStrength extends Implant {
	
	public ImplantStrength(){
		
		m_nHint = 14;
		
	}
	
	/**
	 * Both multipliers stay at -1 until ReinitImplantParams sets them to 0.5 and 0.4.
	 */
	static float _WEAPON_RECOIL_MULT = -1; 
	static float _DAMAGE_RECOIL_MULT = -1;
				  
	public void Deactivate(){
		
		// While the implant system is not working, deactivation is skipped entirely.
		if ( !m_bImplantSystemWorking ) return;
		super.Deactivate();
		
	}	

	void ReinitImplantParams(){
		
		super.ReinitImplantParams();
		_WEAPON_RECOIL_MULT = 0.5f;
	    _DAMAGE_RECOIL_MULT = 0.4f;
	   
	}
}
