// ______________________________________________________________________________________________
// ______________________________________________________________________________________________
//
// 			PhysicsJeep
// ______________________________________________________________________________________________

public class PhysicsJeep extends PhysicsVehicleSwayBeam
{
	PhysicsJeep() { }

	PhysicsJeep(Vehicle vehicle) 
	{
		super( vehicle );
		// Frame numbers are passed through unchanged to the sway-beam base.
		SetFrontWheelFrames( 50, 110);
		SetRearWheelFrames( 50, 80);
		m_fMovieWheelsAngleMult = 1.5f;
	}
	
	/**
	 * Does nothing in calculation-only mode, and otherwise plays at most once per
	 * _TIME_BETWEEN_BRAKE_SOUNDS. With a 0.5 interval and a last sound at 10.0, a call at 10.3 is
	 * silent and one at 10.6 plays.
	 */
	void PlaySoundBrake() 
	{
		if ( m_bPhysicsCalcOnly ) return;
					
		if( m_fNowTime-m_fBrakePressTime > m_Params._TIME_BETWEEN_BRAKE_SOUNDS ) {
			m_Vehicle.BrakeSound();
			m_fBrakePressTime = m_fNowTime;
		}
	}
	
	//______________________________________________________________________________
	void PlaySoundAccel() 
	{
		if ( m_bPhysicsCalcOnly ) return;
					
		if( m_fNowTime-m_fBrakePressTime > m_Params._TIME_BETWEEN_BRAKE_SOUNDS ) {
			m_Vehicle.BrakeSound();
			m_fBrakePressTime = m_fNowTime;
		}
	}
	
}
