/**
 * Adds a fading full-screen flash overlay to a camera. OnCreate builds one sprite with a red and a
 * white texture, and OnAttachedToView fits that sprite to the view rectangle. Flash raises an
 * intensity value and picks a texture; ProcessFlashOnFrame, run from OnFrame, lowers the intensity
 * over time and uses it as the sprite's alpha. Activation state decides whether a flash is shown,
 * kept hidden or dropped. A flash can also be forwarded to a HUD component through the module's
 * main player, and the flash state is written to and read from a save chunk.
 */
public class CameraExtended extends Camera
{
	
	boolean	m_bActive = false;

	Sprite		m_cFlashSprite = null;			

	/**
	 * Texture handles returned by AddTexture, indexed by the _FLASH_ ids and sized _FLASH_MAXCNT
	 * in OnCreate.
	 */
	int[]	m_aFlashTex = null;
	/**
	 * Current flash strength, where zero means no flash; it may rise above 1 up to the caller's
	 * fMaxValue, but the alpha it produces is clamped to 1.
	 */
	float								m_fFlashIntensity = 0.0f;
	float								m_fFlashLastTime = 0.0f;
	/**
	 * Intensity lost per unit of time while fading; Flash sets it.
	 */
	float								m_fFlashSpeed = 0.2f;
	Vector								m_vFlashSpritePos = new Vector( 0.0f, 0.0f, 0.0f );
	Vector								m_vFlashSpriteSize = new Vector( 1024.0f, 1024.0f, 0.0f );

	final static int					_FLASH_BLOOD =	0;
	final static int					_FLASH_WHITE =	1;
	/**
	 * Number of flash textures, so Flash accepts only ids 0 to _FLASH_MAXCNT - 1.
	 */
	final static int					_FLASH_MAXCNT =	2; 
	
	/**
	 * When true, flashes still build up and survive while the camera is inactive, and OnActivate
	 * shows them again.
	 */
	boolean 							m_bKeepFlashIfNotActive = false;
	
	/**
	 * Forwards every Flash call to the HUD component, and m_bAcceptPropagatedFlash lets
	 * PropagatedFlash apply a flash forwarded to this camera.
	 */
	boolean								m_bPropagateFlash = true;
	boolean								m_bAcceptPropagatedFlash = false;
	
	void OnCreate()
	{
		m_cFlashSprite = (Sprite)CreateObject( "Sprite" );
		m_cFlashSprite.SetPos( m_vFlashSpritePos );
		m_cFlashSprite.SetSize( m_vFlashSpriteSize );
		m_cFlashSprite.SetName( "m_cFlashSprite" );
		
		m_aFlashTex = new int[_FLASH_MAXCNT];
		// The order of AddTexture calls must match the _FLASH_ id constants, because Flash indexes
		// this array by id.
		m_aFlashTex[_FLASH_BLOOD] = m_cFlashSprite.AddTexture( "Data/interface/ER_T_Red.png" );
		m_aFlashTex[_FLASH_WHITE] = m_cFlashSprite.AddTexture( "Data/interface/ER_T_White.png" );
		
		// Starts with the red texture and alpha 0, so nothing is visible until Flash raises the
		// intensity.
		m_cFlashSprite.SetTexture( m_aFlashTex[_FLASH_BLOOD], new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );
		m_cFlashSprite.SetAlpha( 0.0f );
		
		AddSprite( m_cFlashSprite );
		m_cFlashSprite.MoveTop();		
	}
		
	public void OnDestroy()
	{
		if( m_aFlashTex != null )
		{
			// Textures are released through the sprite, so this loop must run before the sprite is
			// deleted below.
			for( int i=0; i < m_aFlashTex.length; ++i )
				m_cFlashSprite.ReleaseTexture( m_aFlashTex[i] );
		}	
		
		if( m_cFlashSprite != null )
		{
			 RemoveSprite( m_cFlashSprite );	
			 m_cFlashSprite.delete();
			 m_cFlashSprite = null;
		}
	}
	
	int		m_nViewId	= -1;
	public void OnAttachedToView( int nViewId )
	{                       
		m_nViewId = nViewId;

		Module cModule = GetModule();
		if( cModule == null ) return;

		float fSpriteSizeX = cModule.GetViewSizeX( m_nViewId );
		float fSpriteSizeY = cModule.GetViewSizeY( m_nViewId );
		float fSpritePosX  = cModule.GetViewOriginX( m_nViewId );
		// Converts the view's Y origin to the sprite's opposite vertical convention: screen height
		// 768, origin 0 and view height 384 give sprite y 384.
		float fSpritePosY  = GetScreenHeight()  - cModule.GetViewOriginY( m_nViewId ) - fSpriteSizeY;
		m_vFlashSpritePos = new Vector(fSpritePosX, fSpritePosY, 0.0f ); 

		m_vFlashSpriteSize = new Vector( fSpriteSizeX, fSpriteSizeY,0.0f );

		   	
		// If OnCreate has not run yet, only the vectors are stored, and OnCreate later applies
		// them to the new sprite.
		if( m_cFlashSprite != null )
		{
			m_cFlashSprite.SetPos( m_vFlashSpritePos );
			m_cFlashSprite.SetSize( m_vFlashSpriteSize );
		}
    }
	
	
	public void OnActivate()
	{
		m_bActive = true;
		
		// Resumes a flash that was kept while the camera was inactive; the immediate call applies
		// the decay since m_fFlashLastTime and sets the alpha before the next frame.
		if( m_bKeepFlashIfNotActive && (m_cFlashSprite != null) && (m_fFlashIntensity > 0.0f) )
		{
			m_cFlashSprite.MoveTop();
			m_cFlashSprite.Show();
			ProcessFlashOnFrame();
		}
		
	}
	
	public void OnDeactivate()
	{
		m_bActive = false;
		
		if( m_cFlashSprite != null )
		{
			// Without the keep flag the flash is dropped, so reactivating shows nothing; with the
			// flag the intensity is kept for OnActivate.
			if( (m_fFlashIntensity > 0.0f) )
			{
				if( !m_bKeepFlashIfNotActive )
					m_fFlashIntensity = 0.0f;
				m_cFlashSprite.Hide();					
			}
		}
	}
	
	public void Flash( int nId, float fDuration, float fValue, float fMaxValue ) 
	{
		
		LogD( " "+this+" m_bPropagateFlash "+m_bPropagateFlash+"\n" );
		
		// Forwarding happens before the checks below, so the HUD still gets the flash even when
		// this camera rejects it.
		if( m_bPropagateFlash )		
			PropagateFlash( nId, fDuration, fValue, fMaxValue );
			
		if( m_cFlashSprite == null )
		{
			CrashLog( " CameraExtended::Flash(), m_cFlashSprite == null!\n" );
			return;
		}
		
		if( nId < 0 || nId >= _FLASH_MAXCNT )
		{
			CrashLog( " CameraExtended::Flash(), flash id "+nId+" not found!\n" );
			return;
		}
		
		// While inactive with the keep flag set, the intensity and texture are updated but the
		// sprite stays hidden.
		if( m_bActive || m_bKeepFlashIfNotActive)
		{	
			LogD( " 2\n" );
			// Flashes add up and are capped at fMaxValue.
			m_fFlashIntensity += fValue;
			if( m_fFlashIntensity > fMaxValue )
				m_fFlashIntensity = fMaxValue;

			// Calculate time when sprite is interpolated.
			m_fFlashLastTime = GetTime();
			// Sets the speed so the whole summed intensity fades to zero in fDuration. For
			// example, intensity 1.5 and duration 0.5 give speed 3.
			m_fFlashSpeed = (1.0f / fDuration ) * m_fFlashIntensity;

			m_cFlashSprite.SetTexture( m_aFlashTex[nId], new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );
			if( m_bActive )
			{
				LogD( " 3\n" );
				m_cFlashSprite.MoveTop();
				m_cFlashSprite.Show();
			}
		}		
	}		
	
	public void OnFrame()
	{
		ProcessFlashOnFrame();
	}
	
	void ProcessFlashOnFrame()
	{
		if( m_cFlashSprite == null )
			return;
		
		// This is the only place where the intensity falls.
		if( m_fFlashIntensity > 0.0f)
		{
			// Calculate logical alpha value for frame
			float fNowTime = GetTime();
			float fDeltaTime = fNowTime - m_fFlashLastTime;
			m_fFlashLastTime = fNowTime;
			// With speed 3, a time step of 0.1 takes intensity 1.5 down to 1.2, and alpha stays
			// clamped at 1; after a further 0.2 it is 0.6, and the alpha is 0.6.
			m_fFlashIntensity -= m_fFlashSpeed * fDeltaTime;
			
			if( m_fFlashIntensity <= 0.0f )
			{
				m_fFlashIntensity = 0.0f;
				m_cFlashSprite.Hide();					
			}
			else
			{				
				if( m_fFlashIntensity > 1.0f )
					m_cFlashSprite.SetAlpha( 1.0f );
				else
					m_cFlashSprite.SetAlpha( m_fFlashIntensity );
			}
		}
	}
	
	void PropagateFlash( int nId, float fDuration, float fValue, float fMaxValue )
	{
		Module cModule = GetModule();
		
		// Forwarding works only under ChromeModuleSingle; any other module is logged and skipped.
		if( !(cModule instanceof ChromeModuleSingle) )
		{
			LogD( " "+this+" skipped\n" );
			return;
		}

		// Each link from the main player down to the HUD component is checked in turn, and a
		// missing link logs and stops forwarding.
		if( ((ChromeModuleSingle)cModule).MainPlayer == null )
		{
			CrashLog( " MainPlayer not found in ChromeModuleSingle!\n" );
			return;			
		}
		
		if(  ((ChromeModuleSingle)cModule).MainPlayer.HUD == null )
		{
			CrashLog( " MainPlayer.HUD not found in ChromeModuleSingle!\n" );
			return;			
		}			
				
		HUDCompNiunia cHudNiunia = ((ChromeModuleSingle)cModule).MainPlayer.HUD.GetHUDNiunia();				
		if( cHudNiunia == null )
		{
			CrashLog( " MainPlayer.HUD. HUDCompNiunia not found in ChromeModuleSingle!\n" );
			return;			
		}		
						
		cHudNiunia.PropagatedFlash( nId, fDuration, fValue, fMaxValue );			
	}
	
	public void PropagatedFlash( int nId, float fDuration, float fValue, float fMaxValue )
	{
		if( !m_bAcceptPropagatedFlash )
		{
			LogD( " "+this+" skipped\n" );
			return;
			
		}
		
		LogD( " "+this+"\n" );
		
		// Forwarding is turned off during the nested Flash so the flash is not sent back to the
		// HUD, and the previous setting is restored afterwards.
		boolean bPropagateFlash = m_bPropagateFlash;
		m_bPropagateFlash = false;
		
		Flash( nId, fDuration, fValue, fMaxValue );

		m_bPropagateFlash = bPropagateFlash;						
	}		
	
	void SetKeepFlashIfNotActive( boolean bKeep )
	{
		m_bKeepFlashIfNotActive = bKeep;	
	}
	
	void SetPropagateFlash( boolean bPropagate )
	{
		m_bPropagateFlash = bPropagate;
	}
	
	void SetAcceptPropagatedFlash( boolean bAccept )
	{
		m_bAcceptPropagatedFlash = bAccept;
	}
	
	/**
	 * Holds the keep flag read from a save; loading does not change m_bKeepFlashIfNotActive
	 * itself.
	 */
	boolean 							m_bKeepFlashIfNotActiveSG = false;

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[CameraExtended.SGLoadChunk]\n" );
		
		final FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		// Only chunk 1112 is read, and in the same order SGSaveChunk writes; with any other id all
		// fields keep their current values.
		if( cFC.GetID() == 1112 )
		{
			super.SGLoadChunk( cFC );
		
			m_bActive			= cFC.LoadBool();
			m_fFlashIntensity			= cFC.LoadFloat();
			m_fFlashLastTime = cFC.LoadFloat();
			m_fFlashSpeed				= cFC.LoadFloat();
			m_vFlashSpritePos	= cFC.LoadVector();
			m_vFlashSpriteSize	= cFC.LoadVector();
			m_nViewId			= cFC.LoadInt();		
			
			m_bKeepFlashIfNotActiveSG = cFC.LoadBool();
		}
		
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[CameraExtended.SGSaveChunk]\n" );
		
		// The field order here must match the reads in SGLoadChunk.
		final FileChunk cFC		= NewChunk( 1112, cFCParent );
		
		super.SGSaveChunk( cFC );
		
		cFC.SaveBool( m_bActive );
		cFC.SaveFloat( m_fFlashIntensity );
		cFC.SaveFloat( m_fFlashLastTime );
		cFC.SaveFloat( m_fFlashSpeed );
		cFC.SaveVector( m_vFlashSpritePos );
		cFC.SaveVector( m_vFlashSpriteSize );
		cFC.SaveInt( m_nViewId );
		cFC.SaveBool( m_bKeepFlashIfNotActive );

		cFC.delete();
	}
}
