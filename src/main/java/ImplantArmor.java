/**
 * Implant with hint 11 whose recompute sets the class-wide _DAMAGE_MULTIPLIER to 0.5, which stays
 * -1 until a recompute runs; Deactivate returns early while the implant system is down.
 */
public class ImplantArmor extends Implant

{

	// zmienna globalna
	static float _DAMAGE_MULTIPLIER = -1.0f ;

	// hint
	{
		m_nHint = 11 ;
	}


	@Override
	public void Deactivate ( )

	{

		if ( !m_bImplantSystemWorking )
			return ;

		super.Deactivate ( ) ;
	}


	/** przelicz parametry implantu ***********************************************************************/
	@Override
	void ReinitImplantParams ( )

	{

		super.ReinitImplantParams ( ) ;

		_DAMAGE_MULTIPLIER = 0.5f ;
	}

}
