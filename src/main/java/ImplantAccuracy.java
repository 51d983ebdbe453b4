/**
 * Implant with hint 10 that has the player recompute accuracy when it is switched on or off.
 * Activate recomputes only after a successful base activation. Deactivate returns early while the
 * implant system is down. Otherwise it calls the base method and then recomputes whenever a player
 * is attached, even when the base method left the flag set because bNetIsOwner is false.
 */
public class ImplantAccuracy extends Implant

{

	// hint
	{
		m_nHint = 10 ;
	}

	static float _ACCURACY_MUL = -1.0f ;
	static boolean _ACCURACY_NO_MOVE_CHANGE = true ;
	static float _ACCURACY_CHANGE_RATE = 2.0f ;


	/** aktywuj *******************************************************************************************/
	@Override
	public boolean Activate ( )

	{

		if ( super.Activate ( ) )
		{
			if ( m_Player != null )
				m_Player.ComputeAccuracy ( ) ;
			return true ;
		}

		return false ;
	}


	@Override
	public void Deactivate ( )

	{

		if ( !m_bImplantSystemWorking )
			return ;

		super.Deactivate ( ) ;

		if ( m_Player != null )
			m_Player.ComputeAccuracy ( ) ;
	}


	/** przelicz parametry implantu ***********************************************************************/
	@Override
	void ReinitImplantParams ( )

	{

		super.ReinitImplantParams ( ) ;

		// Class-wide statics, so each instance's recompute writes the same fixed values; until the
		// first recompute _ACCURACY_MUL stays -1.
		_ACCURACY_MUL = 0.6f ;
		_ACCURACY_NO_MOVE_CHANGE = true ;
		_ACCURACY_CHANGE_RATE = 2.0f ;
	}
}
