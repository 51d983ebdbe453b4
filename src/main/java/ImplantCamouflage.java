/**
 * Implant that switches player cloaking on after a successful activation and off on deactivation,
 * in both cases only with a player attached; Deactivate returns early while the implant system is
 * down.
 */
public class ImplantCamouflage extends Implant

{

	@Override
	public boolean Activate ( )

	{

		if ( super.Activate ( ) )
		{
			if ( m_Player != null )
				m_Player.SetCloaking ( true ) ;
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
		{
			m_Player.SetCloaking ( false ) ;
		}
	}
}
