/**
 * Registers named font IDs against the Lucida Sans Unicode face at fixed pixel heights, and picks
 * a size variant of a requested ID from the current screen width. The constructor registers the
 * Verdana-named IDs, or only one test font when FontTest._ON is set, and makes a default.
 * LoadFonts drops the HUD and hack entries for the current width through RemoveFonts, then adds
 * and loads all six again through the module. GetProperFont reads Module.GetScreenWidth on each
 * call, while RemoveFonts reads Game.GetScreenWidth. LoadScript separately registers fonts listed
 * in Fonts.scr.
 */
public class ChromeFonts extends Fonts
{
	/**
	 * These values are IDs passed to AddFont, not face names; the registrations map each ID to
	 * Lucida Sans Unicode, e.g. Verdana14 at 11 pixels and Konstrukcyjny32 at 32.
	 */
	static final String FONT_VERDANA_12 = "Verdana12";
	static final String FONT_VERDANA_14 = "Verdana14";
	static final String FONT_VERDANA_18 = "Verdana18";
	static final String FONT_VERDANA_22 = "Verdana22";
	static final String FONT_HUD_640 = "Konstrukcyjny25";
	static final String FONT_HUD_800 = "Konstrukcyjny32";
	static final String FONT_HUD_1024 = "Konstrukcyjny40";
	static final String FONT_HACK_640 = "Visitor25";
	static final String FONT_HACK_800 = "Visitor32";
	static final String FONT_HACK_1024 = "Visitor40";

	/**
	 * Each role holds a base ID that GetProperFont can swap for a neighbouring size; the fields
	 * are not final, so they can be reassigned at run time.
	 */
	static String FONT_HINT				= FONT_VERDANA_14;
	static String FONT_TERMINAL			= FONT_VERDANA_18;
	static String FONT_TRIGGER_TIP		= FONT_VERDANA_14;
	static String FONT_HUD				= FONT_VERDANA_12;
	static String FONT_HUD_BIGGER		= FONT_VERDANA_18;
	static String FONT_STATS			= FONT_VERDANA_14;
	static String FONT_TIMER_TITLE		= FONT_VERDANA_18;
	static String FONT_TIMER_TIME		= FONT_VERDANA_22;
	static String FONT_TIMER_BTN		= FONT_VERDANA_22;
	static String FONT_SUBTITLES		= FONT_VERDANA_18;
	static String FONT_MENU				= FONT_VERDANA_12;

	ChromeFonts()
	{
		// The test setup registers only MSSansSerif10 and makes it the default instead of
		// FONT_MENU.
		if( !FontTest._ON )
		{
			// Debug and release versions of ChromeFonts constructor
			AddFont("MSSansSerif10", "Lucida Sans Unicode", 10);
			
			AddFont("Verdana12", "Lucida Sans Unicode", 9);
			AddFont("Verdana14", "Lucida Sans Unicode", 11);
			AddFont("Verdana18", "Lucida Sans Unicode", 15);
			AddFont("Verdana22", "Lucida Sans Unicode", 19);

			// FONT_MENU is Verdana12 here, so the default is the 9-pixel registration above.
			SetDefaultFont(FONT_MENU);
		}
		else
		{
			// Font test version of ChromeFonts constructor
			AddFont("MSSansSerif10", "Lucida Sans Unicode", 10);
			SetDefaultFont("MSSansSerif10");
		}
	}

	/**
	 * Returns sFontID unchanged unless it is one of the IDs tested below; at most one block
	 * matches, because each compares against a different constant. Example: Verdana18 gives
	 * Verdana14 at width 640, stays Verdana18 at 800, and gives Verdana22 at 1280.
	 */
	String GetProperFont( String sFontID )
	{
		// Pick the font variant that fits the current screen width
		String sProperFont = sFontID;

		// Verdana12 only grows: from width 1024 it becomes Verdana14, and narrower screens keep
		// it.
		if( sFontID.equals(FONT_VERDANA_12) && Module.GetScreenWidth() >= 1024 )
		{
			sProperFont = new String( FONT_VERDANA_14 );
		}

		if( sFontID.equals(FONT_VERDANA_14) )
		{
			if( Module.GetScreenWidth() <= 640 )
			{
				sProperFont = new String( FONT_VERDANA_12 );
			}
			else if( Module.GetScreenWidth() >= 1280 )
			{
				sProperFont = new String( FONT_VERDANA_18 );
			}
		}

		if( sFontID.equals(FONT_VERDANA_18) )
		{
			if( Module.GetScreenWidth() <= 640 )
			{
				// 640 resolution needs smaller size than default
				sProperFont = new String( FONT_VERDANA_14 );
			}
			else if( Module.GetScreenWidth() >= 1280 )
			{
				sProperFont = new String( FONT_VERDANA_22 );
			}
		}

		// Verdana22 has no larger variant, so wide screens keep it.
		if( sFontID.equals(FONT_VERDANA_22) )
		{
			if( Module.GetScreenWidth() <= 640 )
			{
				// 640 resolution needs smaller size than default
				sProperFont = new String( FONT_VERDANA_18 );
			}
		}

		// Only the 800 IDs are mapped; a 640 or 1024 ID passed in comes back unchanged. Any width
		// of 1024 or more, 1280 included, gets the 1024 variant.
		if( sFontID.equals(FONT_HUD_800) )
		{
			if( Module.GetScreenWidth() <= 640 )
			{
				sProperFont = new String( FONT_HUD_640 );
			}
			else if( Module.GetScreenWidth() >= 1024 )
			{
				sProperFont = new String( FONT_HUD_1024 );
			}
		}

		if( sFontID.equals(FONT_HACK_800) )
		{
			if( Module.GetScreenWidth() <= 640 )
			{
				sProperFont = new String( FONT_HACK_640 );
			}
			else if( Module.GetScreenWidth() >= 1024 )
			{
				sProperFont = new String( FONT_HACK_1024 );
			}
		}

		return sProperFont;
	}

	/**
	 * Width seen by the last RemoveFonts call; -1 until it runs.
	 */
	int m_nResolution = -1;

	// Load Actual fonts
	void LoadFonts()
	{
		// In font test mode nothing is removed or loaded.
		if( !FontTest._ON )
		{
			// Remove fonts which should not be loaded
			RemoveFonts();

			// Its debug and release ver of the routine
			AddAndLoadFont( FONT_HUD_640,	"Lucida Sans Unicode", 25 );
			AddAndLoadFont( FONT_HACK_640,	"Lucida Sans Unicode", 25 );
			AddAndLoadFont( FONT_HUD_800,	"Lucida Sans Unicode", 32 );
			AddAndLoadFont( FONT_HACK_800,	"Lucida Sans Unicode", 32 );
			AddAndLoadFont( FONT_HUD_1024,	"Lucida Sans Unicode", 40 );
			AddAndLoadFont( FONT_HACK_1024,	"Lucida Sans Unicode", 40 );
		}
	}

	// Load font and add to Array
	boolean AddAndLoadFont( String sFontID, String sTTFName, int iHeight )
	{
		// The entry is added before the module load and stays registered whatever LoadFont
		// returns.
		AddFont( sFontID, sTTFName, iHeight );

		return m_cModule.LoadFont( sFontID, sTTFName, iHeight );
	}

	// Remove the HUD and hack fonts that match the current screen width
	void RemoveFonts()
	{
		m_nResolution = Game.GetScreenWidth();

		// Widths 1280 and 1600 share the 1024 fonts; any other width matches no case and removes
		// nothing.
		switch( m_nResolution )
		{
			case( 640 ):
			{
				RemoveFont( FONT_HUD_640 );
				RemoveFont( FONT_HACK_640 );
				break;
			}

			case( 800 ):
			{
				RemoveFont( FONT_HUD_800 );
				RemoveFont( FONT_HACK_800 );
				break;
			}

			case( 1024 ):
			case( 1280 ):
			case( 1600 ):
			{
				RemoveFont( FONT_HUD_1024 );
				RemoveFont( FONT_HACK_1024 );
				break;
			}
		}
	}

	void RemoveFont( String sFontId )
	{
		// -1 means the ID is not in the vector; the module release is still requested then.
		int nInd = GetFontVectorInd( sFontId );
		if( nInd != -1 )
			m_vFonts.removeElementAt(nInd);

		m_cModule.ReleaseFont(sFontId);
	}

	/**
	 * Static, unlike the constructor. Each AddFont line registers an ID made of the face name, a
	 * space and the size, e.g. face F with size 12 becomes "F 12".
	 */
	static void LoadScript()
	{
		ParseKeyword Root, Key;
		String sFont;
		int nSize;
		boolean bOldHeightMeasurement;
		String sFormatFile;

		Root = GameObject.ParseFile("Fonts.scr");
		// Without Fonts.scr the failure is logged and no script fonts are added.
		if (Root == null) {
			GameObject.CrashLog("No file Fonts.scr!\n");
			return;
		}
		for (Key=Root; Key!=null; Key=Key.GetNext()) {
			if (Key.Equals("AddFont")) {
				sFont = Key.GetSParam(0);
				nSize = Key.GetIParam(1);
				sFormatFile = Key.GetSParam(2);
				// Parameter 3 is a flag: any non-zero value turns on the old height measurement.
				bOldHeightMeasurement = (Key.GetIParam(3) != 0);
				AddFont(sFont + " " + String.valueOf(nSize), sFont, nSize, 0, sFormatFile, bOldHeightMeasurement);
			}
		}
	}
}
