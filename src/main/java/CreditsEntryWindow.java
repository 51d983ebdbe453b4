public class CreditsEntryWindow extends UIControlObject
{
	java.util.Vector m_vNameWindows	= new java.util.Vector();
	java.util.Vector m_vNames			= new java.util.Vector();
	Vector vMargin								= new Vector(0,10,0);
	float m_fBlendTime				= 1.0f;
	/**
	 * This value is never read by the layout code here; each name's spacing comes from the
	 * CreditName.
	 */
	float m_fLineSpacing				= 5.0f;
	float m_fDestAlpha				= 0.0f;

	/**
	 * Counts live instances only for the log lines and is shared by all windows.
	 */
	static int nId = 0;

	public void OnCreate()
	{
		ActivateOnModule();
		super.OnCreate();

		++nId;
		LogR("CreditsEntryWindow.OnCreate " + nId);
	}

	public void OnDestroy()
	{
		super.OnDestroy();

		--nId;
		LogR("CreditsEntryWindow.OnDestroy " + nId);
	}

	public void SetText(String sText)
	{
		super.SetText(sText);

		Vector vTextSize = GetTextExtent(sText);
		SetRealSize(new Vector(GetSize().fX,vTextSize.fY,0));
	}

	public void Show()
	{
		m_fDestAlpha	= 1.0f;
		// Text starts fully transparent and OnFrame fades it in toward the target alpha.
		SetTextAlphaForAll(0);
		super.Show();
	}

	public void Hide()
	{
		// Hide sets only the target alpha; the window itself is hidden in OnFrame once the fade
		// has reached zero.
		m_fDestAlpha	= 0.0f;
	}

    float fLastFrameTime = 0f;
	public void OnFrame()
	{
        // The first frame gets a delta of zero, so the fade starts on the next frame.
        if(fLastFrameTime == 0f)
            fLastFrameTime = GetTime();
        float fTimeDelta = GetTime() - fLastFrameTime;

		super.OnFrame();

		if(m_fDestAlpha > m_fCurTextAlpha)
		{
			// Alpha changes linearly at 1/m_fBlendTime per second, e.g. a 1.0 blend time fades
			// fully in one second. It is clamped so it never overshoots the target.
			m_fCurTextAlpha += fTimeDelta * (1/m_fBlendTime);
			if (m_fDestAlpha < m_fCurTextAlpha)
				m_fCurTextAlpha = m_fDestAlpha;
		}
		else if (m_fDestAlpha < m_fCurTextAlpha)
		{
			m_fCurTextAlpha -= fTimeDelta * (1/m_fBlendTime);
			if (m_fDestAlpha > m_fCurTextAlpha)
				m_fCurTextAlpha = m_fDestAlpha;
		}

		SetTextAlphaForAll(m_fCurTextAlpha);

		if (m_fCurTextAlpha == 0 && m_fDestAlpha == 0)
			Hide();

        fLastFrameTime = GetTime();
	}

	/**
	 * Takes a name of ChromeCredits or of Credits: m_vNames keeps each name's line spacing.
	 */
	void AddName(String sName, String sFontName, float fFontScale, int nFontFlags, float fLineSpacing)
	{
		UIStatic cWnd = null;
		m_vNames.addElement(new Float(fLineSpacing));

		// Existing name windows are reused after Clear, and a new one is created only when more
		// names are needed than before.
		if (m_vNames.size() <= m_vNameWindows.size())
			cWnd = (UIStatic)m_vNameWindows.elementAt(m_vNames.size()-1);
		else
		{
			UIStatic cPattern = (UIStatic)GetPattern("Static");
			cWnd = (UIStatic)CreateObject("UIStatic");
            cWnd.m_sId = new StringBuffer("_NAME_").append(String.valueOf(m_vNames.size()-1)).toString();

			if (cPattern != null)
				cWnd.Copy(cWnd,cPattern);

			cWnd.OnSizeAndPos();

			AddElement(cWnd);
			m_vNameWindows.addElement(cWnd);
		}

		cWnd.SetVisible(true);
		cWnd.SetText(sName);
		cWnd.SetFont(sFontName);
		cWnd.SetFontScale(fFontScale);
		cWnd.SetTextPosFlags(nFontFlags);

		// Names stack below the title, each offset by the heights and line spacings of the names
		// above it.
		float fPosY = GetPos().fY + GetSize().fY + fLineSpacing;

		for (int i = 0; i < m_vNames.size()-1; i++)
		{
			fPosY += ((UIWindow)m_vNameWindows.elementAt(i)).GetSize().fY + ((Float)m_vNames.elementAt(i)).floatValue();
		}
		cWnd.UpdateLogicSizeAndPos(GetSize(),new Vector(GetPos().fX,fPosY,0));
		cWnd.OnSizeAndPos();
		cWnd.DisplayText();
	}

	void Clear()
	{
		m_vNames.removeAllElements();
		for (int i = 0; i < m_vNameWindows.size(); i++)
			((UIWindow)m_vNameWindows.elementAt(i)).Hide();
	}
};
