/**
 * Plays a full-screen slideshow of pictures with captions, then waits for a key press before
 * exiting the game. The picture and caption lists are chosen by demo flags. Timed callbacks form a
 * cycle. StartIncreaseAlpha fades the picture in, then ShowNextPicture is scheduled after
 * fDelayTime. DecreaseAlfa fades the picture out, and ShowPictureNr loads the next picture and
 * starts the next fade-in. After the last picture, DecreaseAlfaTheEnd sets m_bWaitForExit. Key
 * presses cancel any pending callbacks and skip ahead.
 */
public class ChromeCreditsMenu extends ChromeMenuWindow
{

	float fFadeTime = 0.5f;
	float fDelayTime = 6.0f;

	java.util.Vector vTexturesNames = new java.util.Vector( 5 );
	java.util.Vector vTexts = new java.util.Vector( 5 );
	float fSizeX = 640.0f;
	float fSizeY = 480.0f;

	float fOnTexPosX = 640.0f;
	float fOnTexPosY = 480.0f;
	/**
	 * The index starts at -1, so the first ShowNextPicture advances it to 0. Index 0 is the second
	 * slide, because Init shows the first one directly.
	 */
	int nActualPictIdx = -1;
	float fPrevTime = 0;
	float fActualTime = 0;
	float fAlfaChangeStep = 0.03f;
	/**
	 * The current fade level is shared by the fade-in and fade-out callbacks and is stepped by
	 * elapsed time.
	 */
	float fAlfa = 0;

	float fScrSizeX = 0;
	float fScrSizeY = 0;

	Sprite cBackgr = null;
	int nTexture = 0;

	Sprite cBlack = null;
	int nBlackTex = 0;

	Sprite cText = null;

	boolean m_bWaitForExit = false;

	String GetScriptName()
	{

		return null;
	}

	public void OnCreate()
	{
		super.OnCreate();
	}

	String sCurText = null;

	void Init( MenuBackground cBack )
	{
		cBlack = (Sprite)CreateObject( "Sprite" );
		AddSprite( cBlack );
		// An opaque black sprite covers the screen, so gaps during fades show black.
		cBlack.SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0.0f ) );
		cBlack.Show();
		nBlackTex = cBlack.AddTexture( "er_t_black.png" );
		cBlack.SetTexture( nBlackTex, new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );

		cBackgr = (Sprite)CreateObject( "Sprite" );
		AddSprite( cBackgr );
		cBackgr.SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0.0f ) );
		cBackgr.Show();
		sCurText = "";

		// With no demo flag set, only this black texture is shown, and the picture list stays
		// empty.
		nTexture = cBackgr.AddTexture( "Data/interface/ER_T_Black.png", true, false, 5 );

		if ( ChromeModuleSingle._bCDActionDemo )
		{
			nTexture = cBackgr.AddTexture( "Data/Textures/slideshow/SlideShow01.jpg", true, false, 5 );
			sCurText = "&SLIDESHOW_01&";
		}
		else if ( ChromeModuleSingle._bPrologDemo )
		{
			nTexture = cBackgr.AddTexture( "Data/Textures/slideshow/SlideShow_01.png", true, false, 5 );
			sCurText = "";
		}
		else if ( ChromeModule._bMultiplayerDemo )
		{
			nTexture = cBackgr.AddTexture( "Data/Textures/slideshow/SlideShow_01.png", true, false, 5 );
			sCurText = "";
		}

		cBackgr.SetTexture( nTexture, new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );

		MenuModule = (ChromeMenuModule)GetModule();

		cBackgr.MoveTop();

		cText = (Sprite)CreateObject( "Sprite" );
		AddSprite( cText );

		cText.SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0.0f ) );
		// The caption is placed one sixth of the way across and two thirds of the way down. For
		// example, on a 640 by 480 screen it sits at (106.67, 320).
		cText.SetPos( new Vector( GetScreenWidth() / 6.0f, GetScreenHeight() - GetScreenHeight() / 3, 0.0f ) );
		cText.Show();
		cText.SetFont( "Verdana22" );
		cText.SetTextPosFlags( ESpriteText.MULTILINE );
		cText.MoveTop();



		ChromeMenuModule.cCursor.Hide();

		fScrSizeX = GetScreenWidth();
		fScrSizeY = GetScreenHeight();

		SetRelativePos( new Vector( 0.0f, 0.0f, 0.0f ) );
		SetSize( new Vector( fScrSizeX, fScrSizeY, 0.0f ) );
		// Mouse and keyboard processing are enabled so that OnInputKey receives presses.
		ProcessMouse( true );

		ProcessKb( true );

		if ( ChromeModuleSingle._bCDActionDemo )
		{
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow02.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow03.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow04.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow05.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow06.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow07.jpg" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow08.jpg" );

			vTexts.addElement( "&SLIDESHOW_02&" );
			vTexts.addElement( "&SLIDESHOW_03&" );
			vTexts.addElement( "&SLIDESHOW_04&" );
			vTexts.addElement( "&SLIDESHOW_05&" );
			vTexts.addElement( "&SLIDESHOW_06&" );
			vTexts.addElement( "&SLIDESHOW_07&" );
			vTexts.addElement( "&SLIDESHOW_08&" );
		}
		else if ( ChromeModuleSingle._bPrologDemo )
		{
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_02.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_03.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_04.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_05.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_06.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_07.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_08.png" );

			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
		}
		else if ( ChromeModule._bMultiplayerDemo )
		{
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_02.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_03.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_04.png" );
			vTexturesNames.addElement( "Data/Textures/slideshow/SlideShow_05.png" );

			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
			vTexts.addElement( "" );
		}



		// The picture and caption start fully transparent, matching fAlfa's initial 0, so the
		// first fade-in starts from zero.
		cBackgr.SetAlpha( 0.0f );
		cText.SetTextColor( 1.0f, 1.0f, 1.0f, 0.0f );
		cText.DisplayText( sCurText );

		fActualTime = GetTime();
		CallMethodIn( "StartIncreaseAlpha", 0.0f );
		RegisterKeyRequest();
	} // end Init()

	public void OnDestroy()
	{
		super.OnDestroy();
		// Releases what Init created, so Init must have run, or these fields are null and the
		// calls fail.
		cBackgr.ReleaseTexture( nTexture );
		RemoveSprite( cBackgr );
		cBackgr.delete();
		cBackgr = null;

		cBlack.ReleaseTexture( nBlackTex );
		RemoveSprite( cBlack );
		cBlack.delete();
		cBlack = null;

		RemoveSprite( cText );
		cText.delete();
		cText = null;
	} // end OnDestroy()

	void Discard()
	{
		if ( !CanDiscard() )
			return;
		// Discarding this menu exits the game instead of returning to another menu.
		ExitGame();
	} // end Discard()

	public void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
		// Only key-down events act.
		if ( bKeyState )
		{
			if ( m_bWaitForExit == true )
				ExitGame();
			else
			{
				PlaySound( ChromeMenuModule.SoundButtonClicked );
				// All pending fade and advance callbacks are cancelled, so the forced skip does
				// not run alongside a scheduled one.
				DisableCallMethod( "ShowNextPicture" );
				DisableCallMethod( "StartIncreaseAlpha" );
				DisableCallMethod( "IncreaseAlfa" );
				DisableCallMethod( "DecreaseAlfa" );
				ShowNextPicture();
			} // end if
		} // end if
	} // end OnInputKey()

	void ShowNextPicture()
	{
		nActualPictIdx++;
		// Moving past the last index steps it back so that it stays valid, and runs the final fade
		// instead of loading a picture.
		if ( nActualPictIdx > vTexturesNames.size() - 1 )
		{
			nActualPictIdx--;//the end
			cBackgr.SetAlpha( 1.0f );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, 1.0f );
			fActualTime = GetTime();
			CallMethodEvery( "DecreaseAlfaTheEnd", 0.01f );
		}
		else
		{//next image
			cBackgr.SetAlpha( 1.0f );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, 1.0f );
			fActualTime = GetTime();
			CallMethodEvery( "DecreaseAlfa", 0.01f );
		}
	} // end ShowNextPicture()

	void ShowPictureNr( int idx )
	{
		if ( nTexture != 0 )
			cBackgr.ReleaseTexture( nTexture );
		// The index must be valid for both vTexturesNames and vTexts.
		nTexture = cBackgr.AddTexture( (String)vTexturesNames.elementAt( idx ), true, false, 5 );
		cBackgr.SetTexture( nTexture, new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );

		sCurText = (String)vTexts.elementAt( idx );
		cBackgr.SetAlpha( 0.0f );
		cText.SetTextColor( 1.0f, 1.0f, 1.0f, 0.0f );
		cText.DisplayText( sCurText );

		// The new picture starts transparent and fades in again, which continues the cycle.
		CallMethodIn( "StartIncreaseAlpha", 0.0f );
	} // end ShowPictureNr()

	void TheEnd()
	{
		m_bWaitForExit = true;
	}

	void IncreaseAlfa()
	{
		Log( "Zwiekszam alfe \n" );
		fPrevTime = fActualTime;
		fActualTime = GetTime();
		// The step is proportional to elapsed time, so the fade lasts about fFadeTime whatever the
		// tick rate. With fFadeTime 0.5 and 0.01-second ticks, each tick adds about 0.02, so the
		// fade takes about 50 ticks.
		fAlfa += ( fActualTime - fPrevTime ) / fFadeTime;

		if ( fAlfa >= 1.0f )
		{
			fAlfa = 1.0f;
			cBackgr.SetAlpha( fAlfa );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, fAlfa );
			cText.DisplayText( sCurText );

			// The repeating callback stops at full opacity, and the picture then holds for
			// fDelayTime.
			DisableCallMethod( "IncreaseAlfa" );
			CallMethodIn( "ShowNextPicture", fDelayTime );
		}
		else
		{
			cBackgr.SetAlpha( fAlfa );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, fAlfa );
			cText.DisplayText( sCurText );
		}
	} // end IncreaseAlfa()

	void DecreaseAlfa()
	{
		fPrevTime = fActualTime;
		fActualTime = GetTime();
		fAlfa -= ( fActualTime - fPrevTime ) / fFadeTime;

		if ( fAlfa <= 0.0f )
		{
			fAlfa = 0.0f;
			cBackgr.SetAlpha( fAlfa );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, fAlfa );
			cText.DisplayText( sCurText );
			DisableCallMethod( "DecreaseAlfa" );
			// The next picture is loaded only once this one is fully transparent.
			ShowPictureNr( nActualPictIdx );
		}
		else
		{
			cBackgr.SetAlpha( fAlfa );
			cText.SetTextColor( 1.0f, 1.0f, 1.0f, fAlfa );
			cText.DisplayText( sCurText );
		}
	} // end DecreaseAlfa()

	void DecreaseAlfaTheEnd()
	{
		fPrevTime = fActualTime;
		fActualTime = GetTime();
		// Only fAlfa is lowered here and the sprites are left unchanged, so the last picture stays
		// visible while the final delay counts down.
		fAlfa -= ( fActualTime - fPrevTime ) / fFadeTime;

		if ( fAlfa <= 0.0f )
		{
			TheEnd();
			return;
		}

		return;
	} // end DecreaseAlfaTheEnd()

	void StartIncreaseAlpha()
	{
		// The clock is reset so that the first IncreaseAlfa tick measures only its own interval.
		fActualTime = GetTime();
		CallMethodEvery( "IncreaseAlfa", 0.01f );
	} // end StartIncreaseAlpha()

} // end class ChromeCreditsMenu
