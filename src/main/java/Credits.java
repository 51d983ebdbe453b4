public class Credits extends UserInterface
{
	java.util.Vector m_vElements	= new java.util.Vector();
	String m_sDefaultTitleFont	= Fonts.GetDefaultFont();
	float m_fDefaultTitleFontScale = 1.0f;
	int m_nDefaultTitleFontFlags	= ESpriteText.CENTER;
	String m_sDefaultNameFont	= Fonts.GetDefaultFont();
	float m_fDefaultNameFontScale = 1.0f;
	int m_nDefaultNameFontFlags	= ESpriteText.CENTER;
	float m_fDefaultLifeTime		= 5.0f;
	CreditEntry m_cCurrentEntry	= null;
	float m_fDefaultLineSpacing	= 0.0f;

	String m_sScriptName = "Data/Credits.scr";
    GameObject cCallback = null;

	public void OnCreate()
	{
		super.OnCreate();

		Load(GetModule(), "Data/menu/credits.scr",true);
	}

	public void OnInit()
	{
		super.OnInit();

		Init(m_sScriptName);
	}

	public void Init(String sScriptFile)
	{
		ParseKeyword Root = ParseFile(sScriptFile);
		if(Root == null)
		{
			CrashLog("No file " + sScriptFile + "!\n");
			return;
		}

		ParseKeyword Key = null;
		for (Key = Root; Key != null; Key = Key.GetNext())
		{
			if (Key.Equals("CreditEntry"))
			{
				String sElemId = Key.GetSParam(1);
				// A CreditEntry line whose window id is not found is dropped silently, and its
				// children are never parsed.
				CreditsEntryWindow cWnd = (CreditsEntryWindow)GetElem(sElemId);

				if (cWnd != null)
				{
					// The defaults are read when the entry is built, so Default* lines only affect
					// entries that come after them in the script.
					CreditEntry cEntry = new CreditEntry(this,Key.GetSParam(0),cWnd);
					cEntry.Load(Key);
					m_vElements.addElement(cEntry);
				}
			}
			else if (Key.Equals("DefaultTitleFont"))
			{
				m_sDefaultTitleFont		= Key.GetSParam(0);
				m_fDefaultTitleFontScale= Key.GetFParam(1);
				m_nDefaultTitleFontFlags= GetTextFlagFromName(Key.GetSParam(2));
			}
			else if (Key.Equals("DefaultNameFont"))
			{
				m_sDefaultNameFont		= Key.GetSParam(0);
				m_fDefaultNameFontScale = Key.GetFParam(1);
				m_nDefaultNameFontFlags = GetTextFlagFromName(Key.GetSParam(2));
			}
			else if (Key.Equals("DefaultLifeTime"))
			{
				m_fDefaultLifeTime = Key.GetFParam(0);
			}
			else if (Key.Equals("DefaultLineSpacing"))
			{
				m_fDefaultLineSpacing = Key.GetFParam(0);
			}
		}
		// The parsed tree is released only after the loop, because entries read their child keys
		// while it runs.
		Root.delete();

		// The first entry appears two seconds after parsing, not at once.
		CallMethodIn("ShowNextEntry",2.0f);
	}

	void TestInit()
	{
		Init("Data/credits.scr");
	}

	void ShowNextEntry()
	{
        CrashLog("ShowNextEntry");
		if (m_vElements != null && m_vElements.size() > 0)
		{
			if (m_cCurrentEntry != null)
			{
				m_cCurrentEntry.Hide();
				m_cCurrentEntry = null;
			}

			// Entries are consumed from the front, so each one is shown once, in file order, and
			// the list is empty after the last.
			m_cCurrentEntry = (CreditEntry)m_vElements.elementAt(0);
			m_vElements.removeElementAt(0);

			m_cCurrentEntry.Show();
			// Showing and hiding alternate: this entry stays up for its own life time, then
			// HideCurEntry schedules the next one.
			CallMethodIn("HideCurEntry",m_cCurrentEntry.m_fLifeTime);
		}
		else if (cCallback != null)
            cCallback.CallMethodIn("CreditsEndCallback",0f);
	}

	void HideCurEntry()
	{
		if (m_cCurrentEntry != null)
		{
			m_cCurrentEntry.Hide();
			// The next entry waits for this window's fade-out time, so consecutive entries do not
			// overlap while blending.
			CallMethodIn("ShowNextEntry",m_cCurrentEntry.m_cWindow.m_fBlendTime);
			m_cCurrentEntry = null;
		}
	}

	int GetTextFlagFromName(String sName)
	{
		if (sName.equals("Center"))
			return ESpriteText.CENTER;
		else if (sName.equals("Left"))
			return ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_LEFT;
		else if (sName.equals("Right"))
			return ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_RIGHT;
		else if (sName.equals("Multiline"))
			return ESpriteText.MULTILINE;
		else if (sName.equals("CenterMultiline"))
			return ESpriteText.CENTER | ESpriteText.MULTILINE;

		// Unknown names fall back to centered text, which is also the default flag value.
		return ESpriteText.CENTER;
	}

	/**
	 * One screen of the credits, with a title shown in one window and the names listed beneath it.
	 */
	public class CreditEntry
	{
		float m_fLifeTime			= -1;
		CreditsEntryWindow m_cWindow= null;
		String m_sTitle				= null;
		String m_sFontName			= null;
		float m_fFontScale			= -1;
		int m_nFontFlags			= -1;
		Credits m_cCredits			= null;

		java.util.Vector m_vNames	= new java.util.Vector();

		CreditEntry(Credits cCredits,String sTitle,CreditsEntryWindow cWindow)
		{
			m_cCredits	= cCredits;
			m_sTitle	= new String(sTitle);
			m_cWindow	= cWindow;

			m_fLifeTime	= cCredits.m_fDefaultLifeTime;
			m_sFontName = cCredits.m_sDefaultTitleFont;
			m_fFontScale= cCredits.m_fDefaultTitleFontScale;
			m_nFontFlags= cCredits.m_nDefaultTitleFontFlags;

			// The title is translated through Text.Get and uppercased only with this font; with
			// any other font the raw title is shown.
			if (m_sFontName.compareTo("Konstrukcyjny32") == 0)
				m_sTitle = GameObject.TextToUpperCase(Text.Get(m_sTitle));
		}

		void Show()
		{
			m_cWindow.Clear();
			m_cWindow.SetText(m_sTitle);
			m_cWindow.SetFont(m_sFontName);
			m_cWindow.SetFontScale(m_fFontScale);
			m_cWindow.SetTextPosFlags(m_nFontFlags);
			m_cWindow.SetText(m_sTitle);
			for (int i = 0; i < m_vNames.size(); i++)
			{
				CreditName cName = (CreditName)m_vNames.elementAt(i);
				m_cWindow.AddName(cName.m_sName, cName.m_sFontName, cName.m_fFontScale, cName.m_nFontFlags, cName.m_fLineSpacing);
			}

			m_cWindow.Show();
		}

		void Hide()
		{
			m_cWindow.Hide();
		}

		/**
		 * Later keys win: a second LifeTime or Font line overrides the first one.
		 */
		void Load(ParseKeyword cKey)
		{
			ParseKeyword cSubkey	= null;

			for (cSubkey = cKey.GetChild(); cSubkey != null;cSubkey = cSubkey.GetNext())
			{
				if (cSubkey.Equals("LifeTime"))
					m_fLifeTime = cSubkey.GetFParam(0);

				if (cSubkey.Equals("Font"))
				{
					m_sFontName = cSubkey.GetSParam(0);
					m_fFontScale= cSubkey.GetFParam(1);
					m_nFontFlags= m_cCredits.GetTextFlagFromName(cSubkey.GetSParam(2));
				}

				if (cSubkey.Equals("Name"))
				{
                    String sName = cSubkey.GetSParam(0);
					CreditName cName = new CreditName(m_cCredits,sName);
					cName.Load(cSubkey);
					m_vNames.addElement(cName);
				}
			}
		}
	}

	/**
	 * A single name line, with font and spacing taken from the name defaults unless its own Font
	 * or LineSpacing key overrides them.
	 */
	public class CreditName
	{
		String m_sName	= "";
		String m_sFontName = null;
		float m_fFontScale = -1;
		int m_nFontFlags = -1;
		Credits m_cCredits= null;
		float m_fLineSpacing= 0.0f;

		CreditName(Credits cCredits,String sName)
		{
			m_cCredits	= cCredits;
			m_sName		= new String(sName);

			m_sFontName = cCredits.m_sDefaultNameFont;
			m_fFontScale= cCredits.m_fDefaultNameFontScale;
			m_nFontFlags= cCredits.m_nDefaultNameFontFlags;
			m_fLineSpacing		= cCredits.m_fDefaultLineSpacing;
		}

		void Load(ParseKeyword cKey)
		{
			ParseKeyword cSubkey= null;

			for (cSubkey = cKey.GetChild(); cSubkey != null;cSubkey = cSubkey.GetNext())
			{
				if (cSubkey.Equals("Font"))
				{
					m_sFontName = cSubkey.GetSParam(0);
					m_fFontScale= cSubkey.GetFParam(1);
					m_nFontFlags= m_cCredits.GetTextFlagFromName(cSubkey.GetSParam(2));
				}

				if (cSubkey.Equals("LineSpacing"))
					m_fLineSpacing = cSubkey.GetFParam(0);

			}
		}
	};
}
