/**
 * Provides a zoom implant. Activation notifies the player before the base activation, and
 * deactivation notifies only while active. The ZoomerAim is created lazily by GetZoomer using
 * m_fZoom as its initial zoom. ReinitImplantParams raises the zoom to 2.5 and resets any existing
 * zoomer.
 */
public class ImplantZoom extends Implant
{
	float /*!State!*/ m_fZoom;
	
	public ImplantZoom()
	{
		m_nHint		= 9;
		m_fZoom		= 2.0f;
		cZoomerAim			= null;
	}
	
	ZoomerAim 	cZoomerAim;

/*!Frame:1!*/public boolean Activate()
	{
		// The player is notified even if super.Activate then returns false.
		if(m_Player != null) m_Player.OnImplantZoomActivate(this);

		return super.Activate();
	}

/*!Frame:1!*/	public void Deactivate()
	{
		if( !m_bImplantSystemWorking )
			return;
		
		if( m_bActiveFlag )
		{
			if(m_Player != null) m_Player.OnImplantZoomDeactivate();
			else GameObject.LogD(" ERROR: m_Player == null\n");
		}
		
		super.Deactivate();
	}
	
	public void InitZoomAim()
	{
		cZoomerAim = (ZoomerAim)m_Player.CreateObject( "ZoomerAim" );
		cZoomerAim.eAimingType		= 4;
		cZoomerAim.cOwner 			= m_Player;
		cZoomerAim.fInitialZoom 	= m_fZoom;
		cZoomerAim.Reset();
	}
	public ZoomerAim GetZoomer()
	{
		if (cZoomerAim == null) InitZoomAim();
		return cZoomerAim;
	}
	
	/*!Frame:1!*/void ReinitImplantParams()
	{
		super.ReinitImplantParams();
		
		// Replaces the constructor default of 2.0. A zoomer not created yet picks this value up in
		// InitZoomAim.
		m_fZoom = 2.5f;
		if (cZoomerAim!=null)
		{
			cZoomerAim.fInitialZoom 	= m_fZoom;
			cZoomerAim.Reset();
		}
	}
}
