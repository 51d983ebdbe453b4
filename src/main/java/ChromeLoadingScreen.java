/**
 * Loading screen whose three description blocks and wait text are each filled from a string or
 * hidden when that string is null. Its background can come from a fixed file, from a caller's
 * texture region, or from the key-definitions image.
 */
public class ChromeLoadingScreen extends ChromeMenuWindow
{
	
	void SetDescription( String sDescription )
	{
		// Null hides the whole group. Any other string, including an empty one, shows the group
		// and sets the text at 0.9 font scale.
		if ( sDescription != null )
		{
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION" )).Show();
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_TEXT" )).SetText( sDescription );
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_TEXT" )).SetFontScale( 0.90f );
		}
		else
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION" )).Hide();

	}
	void SetDescriptionTitle( String sDescription )
	{
		if ( sDescription != null )
		{
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_TITLE" )).Show();
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_TITLE_TEXT" )).SetText( sDescription );
		}
		else
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_TITLE" )).Hide();
	}
	void SetDescriptionObjectives( String sDescription )
	{
		if ( sDescription != null )
		{
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_OBJECTIVES" )).Show();
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_OBJECTIVES_TEXT" )).SetText( sDescription );
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_OBJECTIVES_TEXT" )).SetFontScale( 0.90f );
		}
		else
			((UIStatic) GetElem( "ID_LEVEL_DESCRIPTION_OBJECTIVES" )).Hide();
	}
	public void SetLoadingText( String sDescription )
	{
		if ( sDescription != null )
		{
			((UIStatic) GetElem( "ID_PLEASE_WAIT" )).Show();
			((UIStatic) GetElem( "ID_PLEASE_WAIT" )).SetText( sDescription );
		}
		else
			((UIStatic) GetElem( "ID_PLEASE_WAIT" )).Hide();
	}
	public void HideBack()
	{		
		GetElem( "ID_BACK" ).Hide();
	}
	
	
	void SetScreenShot( String sTex )
	{
	}

	void SetPreFilmBackground()
	{
		// Uses the region 0,0 to 800,600 of a 1024x1024 texture, with arguments in the same order
		// as in SetBackground below.
		UITexture cTexture = new UITexture( "Data/HUD/Background_loading.png", 1024, 1024, 0, 0, 800, 600 );
		SetNormalTexture( cTexture );	
	}
	void SetBackground( String sTexName, Vector vSize, Rect coords )
	{
		UITexture cTexture = new UITexture( sTexName, vSize.fX, vSize.fY, coords.fLeft, coords.fTop, coords.fRight, coords.fBottom );
		SetNormalTexture( cTexture );		
	}

	/**
	 * Hides all three description groups and the back element, then replaces the background with
	 * the key-definitions texture.
	 */
	void ShowKeysDefinitions()
	{
		SetDescription( null );
		SetDescriptionTitle( null );
		SetDescriptionObjectives( null );
		SetScreenShot( null );		
		HideBack();
		UITexture cTexture = new UITexture( HUDDefKeys._FILE_NAME, HUDDefKeys._TEXTURE_SIZE.fX, HUDDefKeys._TEXTURE_SIZE.fY, HUDDefKeys._TEXTURE_COORDS.fLeft, HUDDefKeys._TEXTURE_COORDS.fTop, HUDDefKeys._TEXTURE_COORDS.fRight, HUDDefKeys._TEXTURE_COORDS.fBottom );
		SetNormalTexture( cTexture );
	}
	public void OnInit()
	{
		super.OnInit();
	}
}
