public class ImplantHack extends Implant

{

	// hint
	{
		m_nHint = 8 ;
	}

	@Override
	public void OnCreate ( )

	{

		super.OnCreate ( ) ;
		// Set after super.OnCreate, so the player cannot activate this implant directly.
		bPlayerCanActivate = false ;
	}


	/** aktualizuj stan implantu ********************************************************************** */
	@Override
	public float Update ( float fTime )

	{

		// Never contributes overload, whatever its active state.
		return 0 ;
	}

	/** przelicz parametry implantu ***********************************************************************/
	@Override
	void ReinitImplantParams ( )

	{

		super.ReinitImplantParams ( ) ;
		// nie jest # implantem aktywowalnym
		m_fOverload = 0.0f ;
	}

}
