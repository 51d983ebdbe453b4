/**
 * Runs vehicle physics in fixed 0.05-second steps, with the vertical angle limit set to 25. Its
 * GotoPointState and StartState override OnFrame to repeat their turn decisions and
 * UpdatePhysics(fTimeNow) until less than one step of time remains since m_fLastT. Each step calls
 * UpdateOneStep, advances m_fLastT, rebuilds orientation from world up and the current forward
 * vector, and sets the owner's speed.
 */
public class FlyingVehiclePhysicsNet extends FlyingVehiclePhysics
{
	FlyingVehiclePhysicsNet()
	{
		_MIN_PHYSICS_UPDATE_GRAIN       = 0.05f;
		_MAX_VERT_ANGLE					= 25.0f;
	}

	public class GotoPointState extends FlyingVehiclePhysics.GotoPointState
	{
		public void OnFrame()
		{
			float fTimeNow = GetTime();

			do
			{
				Physics_MakeUpTurnDecision( _DEG_PRECISION );

				CheckMoveDecision();

				Physics_MakeUpDownDecision( m_Owner.GetPosition(), m_vDestPoints[ m_iCurrPoint ].fY );
			}
			while ( UpdatePhysics( fTimeNow ) );
		}
	}

	public class StartState extends FlyingVehiclePhysics.StartState
	{
		public void OnFrame()
		{
			float fTimeNow = GetTime();

			do
			{
				if ( bSetLandingAngle )
				{
					Physics_MakeUpTurnDecision( 1 );

					if ( Math.abs( Physics_CalcAngle() ) < 1.0f )
					{
						bSetLandingAngle = false;
						m_iTurnFlag = _NO_TURN;
					}
				}

				FryingActors();
			}
			while ( UpdatePhysics( fTimeNow ) );
		}
	}

	public void UpdatePhysics()
	{
		float fTimeNow = GetTime();

		while ( UpdatePhysics( fTimeNow ) )
		{
		}
	}

	// Advances the physics by one fixed step; returns true while more time is left to simulate
	boolean UpdatePhysics( float fTimeNow )
	{
		float fTimeToUpdate = fTimeNow - m_fLastT;
		if ( fTimeToUpdate >= _MIN_PHYSICS_UPDATE_GRAIN )
		{
			m_vVehicleForward = m_Owner.GetForwardVector();
			m_vVehiclePos = m_Owner.GetPosition();

			UpdateOneStep( _MIN_PHYSICS_UPDATE_GRAIN );
			// Example: with m_fLastT 1.00 and fTimeNow 1.12, the first call steps to 1.05 and
			// returns true, the second steps to 1.10 and returns false, leaving 0.02 for the next
			// frame.
			fTimeToUpdate -= _MIN_PHYSICS_UPDATE_GRAIN;
			m_fLastT += _MIN_PHYSICS_UPDATE_GRAIN;

			float fUpDown = m_fCurrSpeed / _MAX_FW_SPEED / 3;
			if ( fUpDown > 1 )
			{
				fUpDown = 1;
			}
			fUpDown *= _MAX_VERT_ANGLE;
			float fLeftRight = m_fCurrTurnSpeed / _MAX_TURN_SPEED;
			fLeftRight *= _MAX_HORIZ_ANGLE;
			Vector vUp = new Vector( Vector.Up );
			m_Owner.FromUpForwardPos( vUp, m_vVehicleForward, m_vVehiclePos ); 

			Vector vSpeed = m_Owner.GetForwardVector();
			vSpeed.Mul( m_fCurrSpeed );
			vSpeed.fY = m_fCurrUpDownSpeed;
			m_Owner.SetSpeed( vSpeed );
		}

		if ( fTimeToUpdate >= _MIN_PHYSICS_UPDATE_GRAIN )
		{
			return true;
		}
		
		return false;
	}
}
