//******************** time operating implants ****************************************
public class ImplantSlomo extends Implant {
	
	public ImplantSlomo(){
		
		m_nHint = 13;
		m_fSpeedupStartTime = 0;
		m_fSpeedupInterval = 0.3f;
		m_fSlomoInterpolationSpeed = 0.01f;  // the speed at which slomo can change no matter what is the difference between desired and current time speed
		m_fDesiredSlomo = 0;
		m_fCurrentSlomo = 1;
		m_bUpdateSlomo = false;
		
	}
	
	/**
	 * These statics are shared by every instance; ReinitImplantParams overwrites them, for example
	 * setting _SLOMO_SPEEDUP to 0.3.
	 */
	static float _SLOMO_FREEZE = 0.001f;
	static float _SLOMO_SPEEDUP = 0.5f;
	static float _PLAYER_SLOMO = -1;
	
	float m_fSpeedupStartTime;
	float m_fSpeedupInterval;
	float m_fSlomoInterpolationSpeed;
	float m_fDesiredSlomo;
	float m_fCurrentSlomo;
	boolean m_bUpdateSlomo;
	
	public boolean Activate(){
		
		if ( super.Activate() ){
			
			// Activation starts time at near-freeze, and the speed-up value is passed to the
			// module timer.
			m_fCurrentSlomo = _SLOMO_FREEZE;
			m_Player.GetModule().ForceSoundEnvironment( 22 );
			m_Player.GetModule().TimerSetSpeedUp( _SLOMO_SPEEDUP );
			
			return true;
		}
		return false;
	}
	
	public void Deactivate(){
		
		// While the implant system is not working, nothing is undone and super.Deactivate is not
		// called.
		if ( !m_bImplantSystemWorking ) return;
		if ( m_bActiveFlag ){
			
			m_Player.GetModule().TimerSetSpeedUp( 1 );
			m_Player.GetModule().UnforceSoundEnvironment();
		
		}
		super.Deactivate();
	}
	
	void ReinitImplantParams(){
		
		super.ReinitImplantParams();
		_SLOMO_FREEZE = 0.001f;
	   _SLOMO_SPEEDUP = 0.3f;
	   _PLAYER_SLOMO = 1;
		
	}
	
	public void Speedup(){
		
		m_fSpeedupStartTime = GameObject.GetAbsoluteTime();
		m_fDesiredSlomo = _SLOMO_SPEEDUP;
		
	}
	
	public void UpdateSlomo(){  
		
		// Does nothing unless updating is enabled and the implant is active.
		if ( !m_bUpdateSlomo ) return;
		if ( !m_bActiveFlag ) return; 
		float fNow = GameObject.GetAbsoluteTime();
		
		// Within m_fSpeedupInterval seconds after Speedup, the target is _SLOMO_SPEEDUP; after
		// that it returns to _SLOMO_FREEZE.
		if ( fNow < m_fSpeedupStartTime + m_fSpeedupInterval )  m_fDesiredSlomo = _SLOMO_SPEEDUP; 
		else  m_fDesiredSlomo = _SLOMO_FREEZE;
		float fDiff = m_fDesiredSlomo - m_fCurrentSlomo;
		// Limits each step to at most ±0.01, so moving from 0.001 to 0.3 takes about 30 calls.
		if( fDiff > m_fSlomoInterpolationSpeed ) fDiff = m_fSlomoInterpolationSpeed;
		if( fDiff < -m_fSlomoInterpolationSpeed ) fDiff = -m_fSlomoInterpolationSpeed;
		
		m_fCurrentSlomo += fDiff;
		m_Player.GetModule().TimerSetSpeedUp( m_fCurrentSlomo );
		
	}

}
