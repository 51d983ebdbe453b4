/**
 * Credits screen that shows one CreditEntry at a time, each in its own window, and restarts the
 * sequence by reparsing the script once all entries have been shown.
 */
public class ChromeCredits extends ChromeMenuWindow
{
	String			m_sScriptName = "Data/Credits.scr";

	java.util.Vector m_vElements		= new java.util.Vector();

	GameObject		cCallback = null;			//Callback object

	void Init( MenuBackground cBack )
	{

		MenuModule = (ChromeMenuModule)GetModule();
		//some simple begin processing
		ParseKeyword Root = GameObject.ParseFile( m_sScriptName );
		if ( Root == null )
		{
			GameObject.CrashLog( "No file " + m_sScriptName + "!\n" );
			return;
		}

		ParseKeyword Key = null;

		// Defaults apply only to CreditEntry keys that come after them, because each entry copies
		// the current defaults when it is constructed.
		for ( Key = Root ; Key != null ; Key = Key.GetNext() )
		{
			if ( Key.Equals( "CreditEntry" ) )
			{
				String sElemId = Key.GetSParam( 1 );
				// Param 1 names a window element and param 0 is the title; an entry whose window
				// is not found is skipped silently.
				CreditsEntryWindow cWnd = (CreditsEntryWindow)GetElem(sElemId);
				if ( cWnd != null )
				{
					CreditEntry cEntry = new CreditEntry( this, Key.GetSParam(0), cWnd );
					cEntry.Load( Key );
					m_vElements.addElement( cEntry );
				}
			}
			else if ( Key.Equals( "DefaultTitleFont" ) )
			{
				m_sDefaultTitleFont = Key.GetSParam( 0 );
				m_fDefaultTitleFontScale = Key.GetFParam( 1 );
				m_nDefaultTitleFontFlags = GetTextFlagFromName( Key.GetSParam( 2 ) );
			}
			else if ( Key.Equals( "DefaultNameFont" ) )
			{
				m_sDefaultNameFont = Key.GetSParam( 0 );
				m_fDefaultNameFontScale = Key.GetFParam( 1 );
				m_nDefaultNameFontFlags = GetTextFlagFromName( Key.GetSParam( 2 ) );
			}
			else if ( Key.Equals( "DefaultLifeTime" ) )
			{
				m_fDefaultLifeTime = Key.GetFParam( 0 );

			}
			else if ( Key.Equals( "DefaultLineSpacing" ) )
			{
				m_fDefaultLineSpacing = Key.GetFParam( 0 );

			}
		} // end for

		Root.delete();
		// The first entry appears 2 seconds after init; after that, entries follow one another
		// through HideCurEntry.
		CallMethodIn( "ShowNextEntry", 2.0f );
	} // end Init()

	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );
		if ( cSender.m_sId.equals( "ID_124" ) )
			Discard();

	} // end OnUICommand()

	void Discard()
	{
		if ( !CanDiscard() )
			return;
		if ( !IsActuallyVisible() )
			return;
		MenuModule.SetMenu( "ChromeMainMenu" );

	} // end Discard()

	void ShowNextEntry()
	{
		// Entries are removed from the queue as they are shown, so an empty queue means every
		// entry has been displayed.
		if ( ( m_vElements != null ) && ( m_vElements.size() > 0 ) )
		{
			if ( m_cCurrentEntry != null )
			{
				m_cCurrentEntry.Hide();
				m_cCurrentEntry = null;
			}

			m_cCurrentEntry = (CreditEntry)m_vElements.elementAt( 0 );
			m_vElements.removeElementAt( 0 );
			m_cCurrentEntry.Show();
			// Each entry stays visible for its own lifetime before it is hidden.
			CallMethodIn( "HideCurEntry", m_cCurrentEntry.m_fLifeTime );
		} // end if
		else
			CallMethodIn( "Reinit", 5.0f );

	} // end ShowNextEntry()

	void Reinit()
	{
		// Init appends to m_vElements, which is empty by this point, so no entry is duplicated.
		Init( null );
	}

	void HideCurEntry()
	{
		if ( m_cCurrentEntry != null )
		{
			m_cCurrentEntry.Hide();
			// The next entry waits for this window's blend time so the fade-out can finish first.
			CallMethodIn( "ShowNextEntry", m_cCurrentEntry.m_cWindow.m_fBlendTime );
			m_cCurrentEntry = null;
		} // end if
	} // end HideCurEntry()

	/**
	 * Unrecognised names, including a missing third param, fall back to CENTER.
	 */
	int GetTextFlagFromName(String sName)
	{
		if ( sName.equals("Center") )
			return ESpriteText.CENTER;

		if ( sName.equals("Left") )
			return ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_LEFT;

		if ( sName.equals("Right") )
			return ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_RIGHT;

		if ( sName.equals("Multiline") )
			return ESpriteText.MULTILINE;

		if ( sName.equals("CenterMultiline") )
			return ESpriteText.CENTER | ESpriteText.MULTILINE;

		return ESpriteText.CENTER;

	} // end GetTextFlagFromName()


	// parsing infos
	String					m_sDefaultNameFont			= Fonts.GetDefaultFont();
	float					m_fDefaultNameFontScale		= 1.0f;
	int						m_nDefaultNameFontFlags		= ESpriteText.CENTER;
	float					m_fDefaultLifeTime			= 5.0f;
	String					m_sDefaultTitleFont			= Fonts.GetDefaultFont();
	float					m_fDefaultTitleFontScale	= 1.0f;
	int						m_nDefaultTitleFontFlags	= ESpriteText.CENTER;

	CreditEntry				m_cCurrentEntry				= null;		//current displayed entry;
	float					m_fDefaultLineSpacing		= 0.0f;


	public class CreditEntry
	{
		//constructors
		CreditEntry( ChromeCredits cCredits, String sTitle, CreditsEntryWindow cWindow )
		{
			m_cCredits		= cCredits;
			// Entry settings are copied from the defaults in force when the entry is created; a
			// later Default* key does not change it.
			m_sTitle				= new String( sTitle );
			m_cWindow		= cWindow;
			m_fLifeTime		= cCredits.m_fDefaultLifeTime;
			m_sFontName		= cCredits.m_sDefaultTitleFont;
			m_fFontScale	= cCredits.m_fDefaultTitleFontScale;
			m_nFontFlags	= cCredits.m_nDefaultTitleFontFlags;
			//rules about Konstrukcyjny32 font;
			if ( m_sFontName.compareTo( "Konstrukcyjny32" ) == 0 )
				m_sTitle = GameObject.TextToUpperCase( Text.Get( m_sTitle ) );
		}

		void Show()
		{
			m_cWindow.Clear();
			m_cWindow.SetText( m_sTitle );
			m_cWindow.SetFont( m_sFontName );
			m_cWindow.SetFontScale( m_fFontScale );
			m_cWindow.SetTextPosFlags( m_nFontFlags );
			m_cWindow.SetText( m_sTitle );
			for ( int i = 0; i < m_vNames.size(); i++ )
			{
				CreditName cName = (CreditName)m_vNames.elementAt( i );
				m_cWindow.AddName( cName.m_sName, cName.m_sFontName, cName.m_fFontScale, cName.m_nFontFlags, cName.m_fLineSpacing );
			}
			m_cWindow.Show();

		} // end Show()

		void Hide()
		{
			m_cWindow.Hide();
		} // end Hide()

		void Load( ParseKeyword cKey )
		{
			ParseKeyword cSubkey = null;
			// Each child is checked against every keyword, and a later Font or LifeTime overrides
			// an earlier one.
			for ( cSubkey = cKey.GetChild(); cSubkey != null; cSubkey = cSubkey.GetNext() )
			{
				if ( cSubkey.Equals( "LifeTime" ) )
					m_fLifeTime = cSubkey.GetFParam( 0 );
				if ( cSubkey.Equals( "Font" ) )
				{
					m_sFontName = cSubkey.GetSParam( 0 );
					m_fFontScale = cSubkey.GetFParam( 1 );
					m_nFontFlags = m_cCredits.GetTextFlagFromName( cSubkey.GetSParam( 2 ) );
				}
				if ( cSubkey.Equals( "Name" ) )
				{
					String sName = cSubkey.GetSParam( 0 );
					CreditName cName = new CreditName( m_cCredits, sName );
					cName.Load( cSubkey );
					m_vNames.addElement( cName );
				}
			} // end for cSubkey
		} // end Load()

		float					m_fLifeTime			= -1.0f;
		CreditsEntryWindow		m_cWindow			= null;
		String					m_sTitle				= null;
		String					m_sFontName			= null;
		float					m_fFontScale		= -1.0f;
		int						m_nFontFlags		= -1;

		ChromeCredits			m_cCredits			= null;

		java.util.Vector			m_vNames			= new java.util.Vector();

	}; // class CreditEntry


	public class CreditName
	{
		//constructors
		CreditName( ChromeCredits cCredits, String sName )
		{
			m_cCredits			= cCredits;
			m_sName				= new String( sName );
			m_sFontName			= cCredits.m_sDefaultNameFont;
			m_fFontScale		= cCredits.m_fDefaultNameFontScale;
			m_nFontFlags		= cCredits.m_nDefaultNameFontFlags;
			m_fLineSpacing		= cCredits.m_fDefaultLineSpacing;
		}
		void Load( ParseKeyword cKey )
		{
			ParseKeyword cSubkey = null;
			for ( cSubkey = cKey.GetChild(); cSubkey != null; cSubkey = cSubkey.GetNext() )
			{
				if ( cSubkey.Equals( "Font" ) )
				{
					m_sFontName = cSubkey.GetSParam( 0 );
					m_fFontScale = cSubkey.GetFParam( 1 );
					m_nFontFlags = m_cCredits.GetTextFlagFromName( cSubkey.GetSParam( 2 ) );
				}
				if ( cSubkey.Equals( "LineSpacing" ) )
					m_fLineSpacing = cSubkey.GetFParam( 0 );
			} // end for cSubkey
		} // end Load()

		String					m_sName				= "";
		String					m_sFontName			= null;
		float					m_fFontScale		= -1.0f;
		int						m_nFontFlags		= -1;
		ChromeCredits			m_cCredits			= null;
		float					m_fLineSpacing		= 0.0f;
	}; // class CreditName

}; // class ChromeCredits extends ChromeMenuWindow
