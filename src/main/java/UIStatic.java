/**
 * Shows a window's text through its base window: the raw text is looked up via Text.Get, may be
 * forced to upper or lower case, and is drawn with the stored font, scale, position flags, colour
 * and alpha. Each setter stores its value and calls DisplayText. DisplayText pushes every setting
 * to the base window and draws, but only once the window is active and initialised and has a font
 * and text, so values set earlier are applied on the next later call. Load reads these settings
 * from parsed keywords and Copy clones them from another instance. An optional fit mode resizes
 * and moves the window around the measured text plus a margin.
 */
class UIStatic extends UIWindow
{
    /**
     * Values for m_nForceTextUpperLowerCase, checked by the switch in SetText after the text has
     * been localised.
     */
    static final int FORCE_NONE = 0;
    static final int FORCE_UPPER_CASE = 1;
    static final int FORCE_LOWER_CASE = 2;

    int m_nForceTextUpperLowerCase = FORCE_NONE;
    String m_sText = null;
    /**
     * Text that is actually drawn: the localised and case-forced form of m_sText, rebuilt only by
     * SetText.
     */
    String m_sLocalizedText = null;
    /**
     * Colour currently drawn; m_vTextColor keeps the loaded or copied base colour, and only
     * SetTextAllColors writes both.
     */
    Vector m_vCurTextColor = null;
    Vector m_vTextColor = null;
    /**
     * m_fTextAlpha is a stored alpha, read by GetAlphaForText and by Load's TextColor handling,
     * while m_fCurTextAlpha is the alpha actually drawn.
     */
    float m_fTextAlpha = 1.0f;
    float m_fCurTextAlpha = 1.0f;

    String m_sFontId = null;
    float m_fFontScale = 1.0f;
    int m_nTextPosFlags = (ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);

    UIFlyText m_cFlyText = null;

    /**
     * When set, DisplayText resizes the window to the text extent plus twice the margin on each
     * axis.
     */
    boolean m_bFitTextSize = false;
    Vector m_vFitTextSizeMargin = new Vector();

    void OnCreate()
    {
        // Starts with the _FORCED_TEXT_COLOR_ constants, the same values Load puts in place of an
        // exact white TextColor.
        m_vCurTextColor = new Vector(_FORCED_TEXT_COLOR_R,_FORCED_TEXT_COLOR_G,_FORCED_TEXT_COLOR_B);
        m_vTextColor = new Vector(1.0f,1.0f,1.0f);
        super.OnCreate();
    }

    /**
     * Changes only the drawn colour and keeps the current alpha; the four-argument overload also
     * sets the alpha.
     */
    public void SetTextColor(float fR,float fG,float fB)
    {
        m_vCurTextColor.fX = fR;
        m_vCurTextColor.fY = fG;
        m_vCurTextColor.fZ = fB;

        DisplayText();
        return;
    }

    public void SetFontScale(float fScale)
    {
        m_fFontScale = fScale;
        // Only the base window is told here; DisplayText applies the scale again before each draw.
        super.SetFontScale(m_fFontScale);
    }

    void SetTextAlpha(float fA)
    {
        m_fCurTextAlpha = fA;
        DisplayText();
    }

    /**
     * Stores the alpha without redrawing; SetTextAlpha is what changes the drawn alpha.
     */
    void SetAlphaForText(float fA)
    {
        m_fTextAlpha = fA;
    }

    float GetAlphaForText()
    {
        return m_fTextAlpha;
    }

    public void SetTextPosFlags(int nFlags)
    {
        m_nTextPosFlags = nFlags;
        DisplayText();
    }

    public void OnFrame()
    {
        // Frames before initialisation are skipped entirely, including the base window's frame
        // work.
        if (!m_bInited) return;

        super.OnFrame();
    }

    public void Reload()
    {
        super.Reload();
        SetFont(m_sFontId);
        SetFontScale(m_fFontScale);
        SetTextPosFlags(m_nTextPosFlags);
        // Each of these setters also calls DisplayText, so the text may be drawn several times,
        // the last time with every setting restored.
        SetTextColor(m_vCurTextColor.fX,m_vCurTextColor.fY,m_vCurTextColor.fZ,m_fCurTextAlpha);

        DisplayText();
    }

    public void OnInit()
    {
        super.OnInit();
        // Falls back to the default font only when no font was set before initialisation, so that
        // DisplayText no longer stops early on a null font.
        if (m_sFontId == null)
        {
            m_sFontId = Fonts.GetDefaultFont();
            SetFont(m_sFontId);
        }
    }

    /**
     * Keywords are handled in the order they appear, and each takes effect at once, so
     * ForceTextUpperCase or ForceTextLowerCase must come before Text to change its case. A later
     * duplicate keyword overrides an earlier one. The base class parses the same keyword list
     * after this loop.
     */
    boolean Load(ParseKeyword key)
    {
        ParseKeyword paramKey;
        for (paramKey = key.GetChild();paramKey != null;paramKey = paramKey.GetNext())
        {
            if (paramKey.Equals("ForceTextUpperCase"))
            {
                m_nForceTextUpperLowerCase = FORCE_UPPER_CASE;
            }
            if (paramKey.Equals("ForceTextLowerCase"))
            {
                m_nForceTextUpperLowerCase = FORCE_LOWER_CASE;
            }

            if (paramKey.Equals("Text"))
            {
                m_sText = paramKey.GetSParam(0);
                SetText(m_sText);
            }
            if (paramKey.Equals("TextAlpha"))
            {
                SetAlphaForText( paramKey.GetFParam(0) );
                SetTextAlpha( paramKey.GetFParam(0) );
            }
            if (paramKey.Equals("TextColor"))
            {
                float r = paramKey.GetFParam(0);
                float g = paramKey.GetFParam(1);
                float b = paramKey.GetFParam(2);

                // An exact white (1,1,1) is replaced by the _FORCED_TEXT_COLOR_ constants; any
                // other colour is kept as given.
                if (r == 1.0f && g == 1.0f && b == 1.0f) // white color
                {
                    r = _FORCED_TEXT_COLOR_R;
                    g = _FORCED_TEXT_COLOR_G;
                    b = _FORCED_TEXT_COLOR_B;
                }

                m_vTextColor = new Vector(r,g,b);
                // Uses m_fTextAlpha as it stands at this point, so a TextAlpha keyword listed
                // after TextColor does not affect this call, though it still sets the drawn alpha
                // itself.
                SetTextColor(m_vTextColor.fX, m_vTextColor.fY,m_vTextColor.fZ,m_fTextAlpha);
            }

            if (paramKey.Equals("FitTextSizeWithMargin"))
            {
                m_bFitTextSize = true;
                m_vFitTextSizeMargin = new Vector(paramKey.GetFParam(0),paramKey.GetFParam(1),0);
            }

            if (paramKey.Equals("Font"))
            {
                m_sFontId = paramKey.GetSParam(0);
                SetFont(m_sFontId);
                // Reapplies the scale read so far; a later FontScale keyword still overrides it.
                SetFontScale(m_fFontScale);
            }
            if (paramKey.Equals("FontScale"))
            {
                m_fFontScale = paramKey.GetFParam(0);
                SetFontScale(m_fFontScale);
            }
            if (paramKey.Equals("TextPosFlags"))
            {
                m_nTextPosFlags = paramKey.GetIParam(0);
                SetTextPosFlags(m_nTextPosFlags);
            }
        }
        super.Load(key);
        return true;
    }

    /**
     * m_sText keeps the raw key for GetText, Reload and Copy; null clears the localised text, and
     * DisplayText then returns without drawing.
     */
    void SetText(String sText)
    {
        m_sText = sText;
        if (sText != null)
        {
            // Example: for the text &&ab& the key passed to Text.Get is &ab.
            if (sText.startsWith("&&"))
            {
                String sTemp = new String(sText);
                sTemp = sText.substring(1,sText.length()-1); // drops the first and the last character
                m_sLocalizedText = Text.Get(sTemp);
            }
            else
            {
                m_sLocalizedText = Text.Get(sText);
            }

            // Case forcing applies to the localised result, so the mode must be set before
            // SetText; FORCE_NONE leaves the text unchanged.
            switch (m_nForceTextUpperLowerCase)
            {
            case FORCE_UPPER_CASE:
                m_sLocalizedText = GameObject.TextToUpperCase(m_sLocalizedText);
                break;
            case FORCE_LOWER_CASE:
                m_sLocalizedText = GameObject.TextToLowerCase(m_sLocalizedText);
                break;
            }
        }
        else
        {
            m_sLocalizedText = null;
        }

        DisplayText();
    }

    String GetText()
    {
        return m_sText;
    }

    /**
     * The early returns keep settings stored but undrawn until the window is active and
     * initialised and has a font and text; a later setter, Reload or OnEffectSizeEnd then triggers
     * the draw.
     */
    void DisplayText()
    {
        if (!m_bActive || !m_bInited) return;
        if (m_sFontId == null) return;

        if (m_sText == null || m_sLocalizedText == null)
        {
            return;
        }

        // Every setting goes to the base window right before drawing, so values stored while
        // drawing was skipped are not lost.
        super.SetFont(m_sFontId);
        super.SetFontScale(m_fFontScale);
        super.SetTextPosFlags(m_nTextPosFlags);
        super.SetTextColor(m_vCurTextColor.fX,m_vCurTextColor.fY,m_vCurTextColor.fZ,m_fCurTextAlpha);

        DisplayText(m_sLocalizedText);

        if (m_bFitTextSize)
        {
            // Example: an extent of 100x20 with a margin of 5x3 gives a target size of 110x26.
            Vector vTextSize = GetTextExtent(m_sLocalizedText);
            vTextSize.fX += 2.0f * m_vFitTextSizeMargin.fX;
            vTextSize.fY += 2.0f * m_vFitTextSizeMargin.fY;

            Vector RealPos = GetPos();
            Vector RealSize = GetSize();

            // When the size already matches, the first draw stands and the position is kept, so
            // repeated calls do not shift the window.
            if (RealSize.IsEqual(vTextSize))
            {
                // nothing to do
                return;
            }

            // Middle is tested before right, so when both bits are set the text is centred; when
            // neither is set, the left edge stays where it was.
            if ((m_nTextPosFlags & ESpriteText.HORIZ_MIDDLE) == ESpriteText.HORIZ_MIDDLE) // center text
            {
                // Centring keeps the middle fixed: a 200-wide window at x=50 fitted to 110 moves
                // to x=95.
                RealPos.fX += 0.5f * (RealSize.fX - vTextSize.fX);
            }
            else if ((m_nTextPosFlags & ESpriteText.HORIZ_RIGHT) == ESpriteText.HORIZ_RIGHT)
            {
                // Right alignment keeps the right edge fixed: the new x is the old x plus the old
                // width minus the new width.
                Vector vTopRight = new Vector(RealPos.Add2(RealSize).fX,RealPos.fY,0);
                RealPos.fX = vTopRight.fX - vTextSize.fX;
            }

            if ((m_nTextPosFlags & ESpriteText.VERT_MIDDLE) == ESpriteText.VERT_MIDDLE) // center text
            {
                RealPos.fY += 0.5f * (RealSize.fY - vTextSize.fY);
            }
            else if ((m_nTextPosFlags & ESpriteText.VERT_BOTTOM) == ESpriteText.VERT_BOTTOM)
            {
                // Bottom alignment keeps the bottom edge fixed in the same way; with neither
                // middle nor bottom set, the top edge stays where it was.
                Vector vBottomRight = new Vector(RealPos.fX,RealPos.Add2(RealSize).fY,0);
                RealPos.fY = vBottomRight.fY - vTextSize.fY;
            }

            // set new position
            SetRealPos(RealPos);
            // set new size
            SetRealSize(vTextSize);

            // draw with new params
            DisplayText(m_sLocalizedText);
        }
    }

    /**
     * Both windows must be UIStatic, or the casts fail. The font id is assigned directly, not
     * through SetFont. Text is set last, so it is localised with the copied case mode and drawn
     * with all the copied settings.
     */
    void Copy(UIWindow cWndDest,UIWindow cWndSrc)
    {
        UIStatic cDest = (UIStatic) cWndDest;
        UIStatic cSrc = (UIStatic) cWndSrc;

        super.Copy(cDest,cSrc);

        // text

        if (cSrc.m_vTextColor != null)
        {
            cDest.m_vTextColor = new Vector(cSrc.m_vTextColor);
            // The destination's drawn colour comes from the source's base colour, not from the
            // source's current colour.
            cDest.SetTextColorV(cDest.m_vTextColor);
        }
        else
        {
            cDest.m_vTextColor = null;
        }

        // font
        cDest.m_sFontId = cSrc.m_sFontId;
        cDest.SetFontScale(cSrc.m_fFontScale);
        cDest.SetTextPosFlags(cSrc.m_nTextPosFlags);

        cDest.m_bFitTextSize = cSrc.m_bFitTextSize;

        if (cSrc.m_vFitTextSizeMargin != null)
        {
            cDest.m_vFitTextSizeMargin = new Vector(cSrc.m_vFitTextSizeMargin);
        }

        cDest.m_nForceTextUpperLowerCase = cSrc.m_nForceTextUpperLowerCase;
        cDest.SetAlphaForText(cSrc.m_fTextAlpha);
        // The destination's drawn alpha is taken from the source's stored alpha, not from its
        // drawn alpha.
        cDest.SetTextAlpha(cSrc.m_fTextAlpha);
        cDest.SetText(cSrc.m_sText);
    }

    public boolean SetFont(String sFontID)
    {
        // This method does not change m_sFontId itself; _SetFont is what stores the id and
        // redraws.
        Module.fonts.UIStaticSetFont(this,sFontID);
        return true;
    }

    public void _SetFont(String sFontID)
    {
        m_sFontId = new String(sFontID);

        DisplayText();
    }

    public void SetTextColor(float r,float g,float b,float a)
    {
        m_vCurTextColor.fX = r;
        m_vCurTextColor.fY = g;
        m_vCurTextColor.fZ = b;
        m_fCurTextAlpha = a;

        DisplayText();
    }

    public void SetTextAllColors(float r,float g,float b)
    {
        // Writes both the drawn and the base colour, so a later Copy from this window carries the
        // new colour.
        m_vCurTextColor.Set(r,g,b);

        if (m_vTextColor != null)
        {
            m_vTextColor.Set(r,g,b);
        }

        DisplayText();
    }

    public void SetTextAllAlpha(float fAlpha)
    {
        m_fTextAlpha = fAlpha;
        m_fCurTextAlpha = fAlpha;

        DisplayText();
    }

    /**
     * Recurses through the child windows; only UIStatic children are updated, and the children of
     * other window types are not visited.
     */
    void SetTextAlphaForAll(float fAlpha)
    {
        SetTextAlpha( fAlpha );

        UIWindow wnd = null;
        int cnt = m_vChildWindows.size();
        for (int i=0;i<cnt;i++)
        {
            wnd = (UIWindow) m_vChildWindows.elementAt(i);

            if (wnd != null && wnd instanceof UIStatic)
            {
                ((UIStatic) wnd).SetTextAlphaForAll(fAlpha);
            }
        }
    }

    public void SetTextColorV(Vector color)
    {
        m_vCurTextColor.Set(color);

        DisplayText();
    }

    public void OnEffectSizeStart()
    {
        // Draws an empty string through the base window while a size effect runs, leaving the
        // stored text intact; OnEffectSizeEnd redraws it.
        super.DisplayText("");
    }

    public void OnEffectSizeEnd()
    {
        DisplayText();
    }

    /**
     * Creates the fly-text child on first use, then resets its mode, its colour to black, its text
     * and its size, and starts it.
     */
    void SetFlyText(String sText,int nFlyMode,Vector vBorderSize)
    {
        LogLine(" SetFlyText ");

        if (m_cFlyText == null)
        {
            CreateFlyText();
        }

        m_cFlyText.m_nFlyTextMode = nFlyMode;
        m_cFlyText.SetTextColor(0,0,0);
        m_cFlyText.SetText(sText);
        m_cFlyText.SetLogicSize(vBorderSize);
        m_cFlyText.Fly();
    }

    void CreateFlyText()
    {
        // Created by type name, cast to UIFlyText, attached as a child and initialised at once.
        m_cFlyText = (UIFlyText) CreateObject("UIFlyText");
        AddChild(m_cFlyText);

        m_cFlyText.OnInit();
    }

    /**
     * Restarts an existing fly text without changing its parameters; does nothing until SetFlyText
     * or SetFlyTextParam has created one.
     */
    void SetFlyText()
    {
        if (m_cFlyText != null)
        {
            m_cFlyText.Fly();
        }
    }

    void StopFlyText()
    {
        if (m_cFlyText != null)
        {
            m_cFlyText.StopFly();
        }
    }

    /**
     * Only stores parameters on the fly-text child; it is not started here.
     */
    void SetFlyTextParam(int nFlyTextMode,boolean bFlyWrap, float fFlyWrapTime, float fFlyTextTime)
    {
        if (m_cFlyText == null)
        {
            CreateFlyText();
        }

        m_cFlyText.m_nFlyTextMode = nFlyTextMode;
        m_cFlyText.m_bFlyWrap = bFlyWrap;
        m_cFlyText.m_fFlyWrapTime = fFlyWrapTime;
        m_cFlyText.m_fFlyTextTime = fFlyTextTime;
    }

    /**
     * Turns fit mode on for good and copies the margin into the existing vector before SetText
     * draws with it.
     */
    void DisplayTextFitSizeWithMargin(String sText,Vector vMargin)
    {
        m_bFitTextSize = true;
        m_vFitTextSizeMargin.Set( vMargin );
        SetText(sText);
    }

    void DisplayTextTest()
    {
        // Uses a zero margin, so the window is sized exactly to the text extent.
        DisplayTextFitSizeWithMargin("TEST TESTOWY",new Vector());
    }


}
