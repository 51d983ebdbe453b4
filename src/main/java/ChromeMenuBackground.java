/**
 * Menu backdrop loaded from ChromeMenuBackground.scr, with its frame hidden at creation. OnInit
 * caches the layer elements. FullView sets the chrome and ring layers to full alpha and hides the
 * left fade when a full view is asked for. UpdateBlackness shows the 3D scene module and hides the
 * black layer only when that module exists and GetMenu3dBack returns true; otherwise it does the
 * reverse.
 */
public class ChromeMenuBackground extends UserInterface
{
	UIWindow m_cBlackness = null;
	UIWindow m_cChrome = null;
	UIWindow m_cRingOut = null;
	UIWindow m_cRingIn = null;
	UIWindow m_cBackFade = null;
	UIWindow m_cRingSmall = null;

	UIStatic m_cGameVersion = null;

	public void OnCreate()
	{
		super.OnCreate();
		Load( GetModule(), "Data/menu/ChromeMenuBackground.scr", true );
		HideFrame();
	}
	
	public void OnInit()
	{
		super.OnInit();
		// These lookups rely on the Load call in OnCreate, so the fields stay null until OnInit
		// runs.
		m_cBlackness = GetElem( "ID_BLACKNESS" );
		m_cChrome = GetElem( "ID_CHROME" );
		m_cRingOut = GetElem( "ID_RING_OUT" );
		m_cRingIn = GetElem( "ID_RING_IN" );
		m_cRingSmall = GetElem( "ID_RING_SMALL" );
		m_cBackFade = GetElem( "ID_BACKGROUND_LEFT" );

		m_cGameVersion = (UIStatic) GetElem( "ID_GAME_VERSION" );
	}

	public void FullView( boolean bFull )
	{
		// The alpha is 1.0 whatever bFull is; only the left fade depends on bFull.
		float fAlpha = 1.0f;
		
		m_cChrome.SetAlpha( fAlpha );
		m_cRingOut.SetAlpha( fAlpha );
		m_cRingIn.SetAlpha( fAlpha );
		m_cRingSmall.SetAlpha( fAlpha );
		
		if ( bFull )
		{
			m_cBackFade.Hide();
		}
		else
		{
			m_cBackFade.Show();			
		}
	}

	public void ShowFrame()
	{
		GetElem( "ID_FRAME" ).Show();
	}
	/**
	 * Hides the version text, like Show does; the main menu calls it 0.1 after showing.
	 */
	public void ShowGameVersion()
	{
		m_cGameVersion.Hide();
	}

	public void HideFrame()
	{
		GetElem( "ID_FRAME" ).Hide();
	}
	
	public void HideCaption()
	{
		((UIStatic) GetElem( "ID_CAPTION" )).Hide();
	}
	
	public void SetCaption( String sCaption )
	{
		((UIStatic) GetElem( "ID_CAPTION" )).SetText( sCaption );
	}

	
	public void UpdateBlackness()
	{
		// Without an ID_BLACKNESS element, nothing changes, not even the 3D scene's visibility.
		if( m_cBlackness != null ) 
		{
			/* Set 3D scene visible/hidden */
			Chrome3DSceneModule c3DScene = ChromeMenuModule.m_c3DSceneModule;
			if( c3DScene != null && GetMenu3dBack() )
			{
				if( c3DScene != null ) c3DScene.Show();
				m_cBlackness.SetVisible( false );
			}
			else
			{
				if( c3DScene != null ) c3DScene.Hide();
				m_cBlackness.SetVisible( true );
			}
		}
	}

	public void Show()
	{
		super.Show();
		UpdateBlackness();
		if ( m_cGameVersion != null )
		{
			m_cGameVersion.Hide();
		}
	}

}
