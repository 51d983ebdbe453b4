/**
 * Single-line text input built on a checkable button: a click checks the control, which saves the
 * current text for undo, captures the mouse and takes exclusive keyboard input. While it is
 * checked, OnInputKey routes key presses to OnKeyPressed. That method tracks modifiers, maps
 * numeric keypad codes to characters, filters each character by the allowed or forbidden set, the
 * length limit and the width limit, and then appends it to m_sEditText. UpdateText pushes that
 * string to the displayed text and moves a blinking cursor sprite behind it. Enter commits and
 * Escape restores the saved text; either one drops focus and unchecks, which releases the mouse
 * and keyboard again.
 */
public class UIEdit extends UIButton
{
	/**
	 * Modifier state, set by OnKeyPressed and cleared by OnKeyReleased or by ClearKeys when
	 * editing ends; a held Ctrl or Alt blocks character insertion, while Shift is only tracked.
	 */
	boolean		m_bLCtrl					= false;
	boolean		m_bRCtrl					= false;
	boolean		m_bLAlt						= false;
	boolean		m_bRAlt						= false;
	boolean		m_bLShift					= false;
	boolean		m_bRShift					= false;
	/**
	 * CheckExtent reserves this on both sides, so the usable width is the control width minus
	 * twice this value.
	 */
	float		m_fMargin					= 5f;						// Odstep i margines miedzy tekstem a kontrolka.
	/**
	 * Working copy being edited; UpdateText refreshes the displayed text from it.
	 */
	String		m_sEditText					= new String();
	/**
	 * Text restored by Escape; captured when editing starts and on every SetText.
	 */
	String 		m_sOldText					= "NO_DEFINED";
	String		m_sCursorSign				= "_";
	/**
	 * Consulted only when m_sAllowedChars is null; a non-null allowed set takes precedence and
	 * this list is then ignored.
	 */
	String		m_sForbiddenChars			= "";
	String 		m_sAllowedChars				= null;
	Sprite		m_cCursorSprite				= null;
	float		m_fCursorBlinkPeriod        = 0.5f;
	/**
	 * -1 means no length limit; otherwise insertion stops once m_nCountChar reaches this value.
	 */
	int			m_nMaxChar					= -1;
	/**
	 * Cached length of m_sEditText, refreshed by each active UpdateText.
	 */
	int			m_nCountChar				= 0;
	/**
	 * True while a repeating OnKeyBackspace call is scheduled, so CheckBackSpace knows to cancel
	 * it.
	 */
	boolean     m_bBackSpacePressed         = false;
	
	/**
	 * Decides whether a mouse release outside the control commits (Enter) or cancels (Escape) an
	 * edit in progress.
	 */
	boolean     m_bMouseBtnOutAsEnter       = true;

	void OnCreate()
	{
		// A null text is turned into an empty string so both copies start from the same value
		// before the base setup runs.
		if( m_sText == null )
			m_sText = "";

		m_sOldText = m_sText;
		m_sEditText = m_sText;

		// Przy wcisniecia przycisku myszy poza kontolka kontrolka nie traci focusa tylko zostaje zatwierdzone wpisywanie nowej nazwy.
		m_bMouseLeaveDestroyFocus = false;

		super.OnCreate();
	}

	/**
	 * Keeps the cursor sprite aligned with the same flags as the text; this can run before OnInit,
	 * which is why the sprite may be created here.
	 */
	public void			SetTextPosFlags(int nFlags)
	{
		super.SetTextPosFlags( nFlags );
		
		if(m_cCursorSprite == null)
			InitCursorSprite();

		m_cCursorSprite.SetTextPosFlags( nFlags );
	}
	
	/**
	 * The cursor sprite is refitted to one cursor sign in the new font so its box matches the text
	 * glyphs.
	 */
	public boolean		SetFont(String sFont)
	{
		boolean bRet = super.SetFont( sFont );
		
		if(m_cCursorSprite == null)
			InitCursorSprite();

		m_cCursorSprite.SetFont( sFont );
		m_cCursorSprite.DisplayTextFitSize( m_sCursorSign );
		
		return bRet;
	}
	
	/**
	 * Same refit as in SetFont, applied to the new scale.
	 */
	public void			SetFontScale(float fScale)
	{
		super.SetFontScale( fScale );

		if(m_cCursorSprite == null)
			InitCursorSprite();

		m_cCursorSprite.SetFontScale( fScale );
		m_cCursorSprite.DisplayTextFitSize( m_sCursorSign );
	}
	
	public void			OnInit()
	{
		super.OnInit();

		InitCursorSprite();
	}

	/**
	 * Creates the cursor child sprite only once: hidden, 20 by 20, with the default font; later
	 * calls return immediately.
	 */
	void InitCursorSprite()
	{
		if(m_cCursorSprite != null)
			return;

		m_cCursorSprite = (Sprite)CreateObject("Sprite");
		AddChild(m_cCursorSprite);

		m_cCursorSprite.SetSize(new Vector(20, 20, 0));
		m_cCursorSprite.Hide();
		m_cCursorSprite.SetFont( Fonts.GetDefaultFont() );
	}

	/**
	 * Reads the two edit-specific keywords into the button's checked-state texture and colour
	 * fields, then hands the same keyword block to the base loader. Always returns true.
	 */
	boolean		Load(ParseKeyword key)
	{
		for(ParseKeyword paramKey = key.GetChild(); paramKey != null; paramKey = paramKey.GetNext())
		{
			if(paramKey.Equals("TextureEdit"))
			{
				m_cCheckedTex = new UITexture(this);
				m_cCheckedTex.m_sFileName	= paramKey.GetSParam(0);
				m_cCheckedTex.m_rRect		= null;

				LoadTexture(m_cCheckedTex);
			}
			if(paramKey.Equals("TextEditColor"))
			{
				float r = paramKey.GetFParam(0);
				float g = paramKey.GetFParam(1);
				float b = paramKey.GetFParam(2);

				m_vCheckedTxtColor = new Vector(r, g, b);
			}
		}

		super.Load(key);
		return true;
	}

	/**
	 * Edit state changes only when the requested state differs from the current one; a repeated
	 * call with the same value just refreshes the texture and the text.
	 */
	void		SetCheck(boolean bCheck)
	{
		if(!m_bActive)
			return;

		// Rozpoczecie edycji: zapamietanie tekstu i przejecie myszy oraz klawiatury.
		if(!m_bChecked && bCheck)
		{
			m_bChecked = true;
			m_sOldText = new String(m_sEditText);
			CaptureMouse();
			RegisterKeyRequestExclusive();
		}

		// Zakonczenie edycji.
		if(m_bChecked && !bCheck)
		{
			m_bChecked = false;
			ClearKeys();
			// Cancels a backspace repeat that is still scheduled, so it cannot keep deleting after
			// editing ends.
			CheckBackSpace();
			ClearCaptureMouse();
			UnregisterKeyRequestExclusive();
		}

		OnTextureChange();
		UpdateText();
	}

	/**
	 * Gaining focus turns keyboard processing on; losing focus turns it off and ends any edit,
	 * before the base class records the new focus state.
	 */
	void		SetFocus(boolean bActive)
	{
		if(!m_bActive)
			return;

		if(!m_bFocus && bActive)
			ProcessKb(true);

		if(m_bFocus && !bActive)
		{
			ProcessKb(false);
			SetCheck(false);
		}

		super.SetFocus(bActive);
	}

	/**
	 * Idle state: a left-button release on the control focuses it if needed, then starts editing
	 * if CanProcessMouse allows it.
	 */
	public class Idle extends State
	{
		public void	OnEnter()
		{
		}

		void		OnLBDown(float fMouseX, float fMouseY)
		{
		}

		void		OnLBUp(float fMouseX, float fMouseY)
		{
			if(!m_bActive)
				return;

			if(!m_bActive)
				return;

			if(!m_bFocus)
				SetFocus(true);

			if(!CanProcessMouse())
				return;

			SetCheck(true);
		}
	}
	
	/**
	 * With no edit in progress this does nothing.
	 */
	void OnLBUpOut(float fMouseX, float fMouseY)
	{
		if(!m_bActive)
			return;

		if(m_bChecked)
		{
			if( m_bMouseBtnOutAsEnter )
				OnKeyEnter();
			else
				OnKeyEscape();
		}
	}
	
	/**
	 * Removes the last character if there is one, then reschedules itself 0.2 s later even on
	 * empty text; the next key press or release, or the end of the edit, cancels the repeat
	 * through CheckBackSpace.
	 */
	void		OnKeyBackspace()
	{
		if(!m_bActive)
			return;

		int nLen = m_sEditText.length();

		if( nLen > 0 )
		{
			String sNewText = m_sEditText.substring(0, nLen-1); 
			m_sEditText = sNewText;
			
			UpdateText();
		}

		// Powtarzanie kasowania dopoki klawisz jest wcisniety.
		m_bBackSpacePressed	= true;
		CallMethodIn("OnKeyBackspace", 0.200f);
	}
	
	/**
	 * Sends command 3 to itself before dropping focus; when the control had focus, SetFocus(false)
	 * already unchecks it, so the following SetCheck(false) finds nothing left to end.
	 */
	void		OnKeyEnter()
	{
		if(!m_bActive)
			return;

		Command(this, 3);
	
		SetFocus(false);
		SetCheck(false);
	}

	/**
	 * Same sequence as OnKeyEnter, but with command 4, and m_sEditText is reset to the saved text
	 * before the display refresh.
	 */
	void		OnKeyEscape()
	{
		if(!m_bActive)
			return;

		Command(this, 4);
	
		m_sEditText = m_sOldText;
		UpdateText();

		SetFocus(false);
		SetCheck(false);
	}
	
	void		OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
			if (bKeyState) OnKeyPressed(nKeyCode, nKeyAscii);
			else OnKeyReleased(nKeyCode, nKeyAscii);
	}

	/**
	 * Programmatic change: the previous edit text becomes the Escape fallback, and the base
	 * display is set directly, without the cursor handling of UpdateText.
	 */
	public void 		SetText(String sNewText)
	{
		m_sOldText = new String(m_sEditText);
		m_sEditText = new String(sNewText);	
		super.SetText(m_sEditText);
	}
	
	/**
	 * Both copies are emptied first, so the SetText call also leaves m_sOldText empty.
	 */
	public void ClearTexts()
	{
		m_sOldText = "";
		m_sEditText = "";	
		SetText("");
	}
	
	void		UpdateText()
	{
		// While the control is inactive nothing is refreshed, and m_nCountChar keeps its last
		// value.
		if(!m_bActive)
			return;

		// Ustawia najpierw tekst.
		super.SetText(m_sEditText);

		if(m_bChecked)
		{
			// Wlacza blink kursora.
			ShowTextCursor(true);
			// Ustawia pozycje kursora w miejscu za tym co jest wstawiane.
			UpdateTextCursorPos();
		}
		else
		{
			ShowTextCursor(false);
		}

		m_nCountChar = m_sEditText.length();
	}
	
	void		SetMaxChar(int nCount)
	{
		m_nMaxChar = nCount;
	}
	
	/**
	 * Any running blink is cancelled first, so repeated calls never stack several periodic
	 * BlinkCursor timers.
	 */
	void		ShowTextCursor(boolean bShow)
	{
		// Wylacza metode blinkowania kursorka
		DisableCallMethod("BlinkCursor");

		if(bShow)
		{
			m_cCursorSprite.Show();
			CallMethodEvery("BlinkCursor", m_fCursorBlinkPeriod);
		}
		else
		{
			m_cCursorSprite.Hide();
		}
	}

	/**
	 * With text, the cursor sits at the text extent's width offset by the text position, with y
	 * forced to 0 so only the horizontal offset comes from the extent. With empty text, the
	 * alignment flags decide, and the height of an N is used to centre or bottom-align it.
	 * Example: a 100-high control with VERT_MIDDLE and a 20-high letter puts the cursor at y 40.
	 */
	void		UpdateTextCursorPos()
	{
		if(!m_bInited)
			return;

		Vector vCursorPos = new Vector();

		if(m_sEditText.length() != 0)
		{
			vCursorPos = GetTextExtent(m_sEditText);
			vCursorPos.fY = 0;
			vCursorPos.Add(GetTextPos());
		}
		else
		{
			Vector vLetterSize = GetTextExtent("N");

			if((m_nTextPosFlags & ESpriteText.HORIZ_LEFT)		== ESpriteText.HORIZ_LEFT)		vCursorPos.fX = 0;
			if((m_nTextPosFlags & ESpriteText.HORIZ_MIDDLE)	== ESpriteText.HORIZ_MIDDLE)	vCursorPos.fX = GetSize().fX/2f;
			if((m_nTextPosFlags & ESpriteText.HORIZ_RIGHT)	== ESpriteText.HORIZ_RIGHT)		vCursorPos.fX = GetSize().fX;

			if((m_nTextPosFlags & ESpriteText.VERT_TOP)		== ESpriteText.VERT_TOP)		vCursorPos.fY = 0;
			if((m_nTextPosFlags & ESpriteText.VERT_MIDDLE)	== ESpriteText.VERT_MIDDLE)		vCursorPos.fY = GetSize().fY/2f - vLetterSize.fY/2f;
			if((m_nTextPosFlags & ESpriteText.VERT_BOTTOM)	== ESpriteText.VERT_BOTTOM)		vCursorPos.fY = GetSize().fY - vLetterSize.fY;
		}

		m_cCursorSprite.SetRelativePos(vCursorPos);
	}

	/**
	 * Toggles visibility on each periodic call started by ShowTextCursor.
	 */
	void		BlinkCursor()
	{
		if(m_cCursorSprite.IsVisible())
			m_cCursorSprite.Hide();
		else
			m_cCursorSprite.Show();
	}

	/**
	 * Forgets all held modifiers, so a key still down when editing ends cannot block input in the
	 * next edit.
	 */
	void		ClearKeys()
	{
		m_bLCtrl  = false;
		m_bRCtrl  = false;
		m_bLAlt   = false;
		m_bRAlt   = false;
		m_bLShift = false;
		m_bRShift = false;
	}

	/**
	 * Returns false when the text plus a margin on each side reaches or exceeds the control width.
	 * Example: width 100, margin 5 and text 91 wide give 101, so the text does not fit.
	 */
	boolean 	CheckExtent(String sText)
    {
		String sTmpTest = new String(sText);

		Vector vText = GetTextExtent(sTmpTest);

		if(vText.fX + 2*m_fMargin >= GetSize().fX)
			return false;

		return true;
    }
	
	void		CheckBackSpace()
	{
        if(m_bBackSpacePressed)
        {
        	DisableCallMethod("OnKeyBackspace");
        	m_bBackSpacePressed = false;
        }
	}
	
	/**
	 * Works only during an edit. Control keys are handled first by scan code; any other key
	 * becomes one character and is appended only if the length limit, the character filter and the
	 * width check all pass. The early returns skip the final UpdateText.
	 */
	void		OnKeyPressed(int nKey, char nAsci)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;

		CheckBackSpace();
		
		char ch = ' ';
		
		String sChar = "";

		// Modyfikatory do przetwarzania teksu.
		switch(nKey)
		{
			// Enter.
			case	28:
			case	156:
				// Enter is deferred with a zero delay instead of running inside this key handler.
				if(m_bChecked)
					CallMethodIn("OnKeyEnter", 0.0f);
				break;
			// Backspace.
			case	14:
				OnKeyBackspace();
				break;
			// Escape.
			case	1:
				if(m_bChecked)
					OnKeyEscape();
				break;

			// Tab - zawsze przy wprowadzaniu tekstu zablokowany.
			case	15:
				break;

			// Modyfikatory zarzadza klasa UIEdit.
			case	29:		// LCtrl
				m_bLCtrl = true;
				break;
			case	157:	// RCtrl
				m_bRCtrl = true;
				break;
			case	56:		// LAlt
				m_bLAlt  = true;
				break;
			case	184:	// RAlt
				m_bRAlt  = true;
				break;
			case	42:		// LShift
				m_bLShift = true;
				break;
			case	54:		// RShift
				m_bRShift = true;
				break;

			default:

				if(!m_bChecked)
					break;

				// Keypad scan codes get a fixed character that replaces the passed ASCII; other
				// keys keep nAsci for the zero check and take their character from GetKeyAscii.
				boolean bNumPad = true;
				// Klawisze z NumPad.
				switch(nKey)
				{
					case 181:
						nAsci = '/';
						break;
					case 82:
						nAsci = '0';
						break;
					case 79:
						nAsci = '1';
						break;
					case 80:
						nAsci = '2';
						break;
					case 81:
						nAsci = '3';
						break;
					case 75:
						nAsci = '4';
						break;
					case 76:
						nAsci = '5';
						break;
					case 77:
						nAsci = '6';
						break;
					case 71:
						nAsci = '7';
						break;
					case 72:
						nAsci = '8';
						break;
					case 73:
						nAsci = '9';
						break;
					case 83:
						nAsci = '.';
						break;
					default :
						bNumPad = false;
				}

				// Zabezpieczenie czy nie wystapilo juz przekroczenie.
				if( (m_nCountChar >= m_nMaxChar) && m_nMaxChar != -1 )
					return;

				// Jesli znak jest zerowy to wyjdz. Takiego nie ma.
				if(nAsci == 0)
					return;

				if(bNumPad)
					ch = nAsci;
				else
					ch = GetKeyAscii(nKey);

				sChar = new StringBuffer(sChar).append(ch).toString();

				// Jesli nie ma modyfikatorow.
				if( !(m_bLAlt	||
					  m_bRCtrl	||
					  m_bLCtrl	||
					  m_bRAlt))
				{
					// Dozwolone znaki.
					if(m_sAllowedChars != null)
					{
						if(m_sAllowedChars.indexOf(sChar) == -1)
							return;
					}
					// Zakzaz wpisywania wybranych znakow.
					else
					{
						if(m_sForbiddenChars.indexOf(sChar) != -1)
							return;
					}

					// The width check includes the cursor sign, so the cursor still fits after the
					// new character.
					if(CheckExtent(m_sEditText + ch + m_sCursorSign))
						// Jesli tekst sie miesci to wstawi znak.
						m_sEditText = m_sEditText + sChar;
				}

				break;
			}
		UpdateText();
	}

	/**
	 * Besides cancelling a pending backspace repeat, a release only clears modifier flags.
	 */
	void		OnKeyReleased(int nKey, char nAsci)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;
		
		CheckBackSpace();
		
		switch(nKey)
		{
			// Szukamy juz tylko klawiszy modyfikujacych
			case	29:		// LCtrl
				m_bLCtrl = false;
				break;
			case	157:	// RCtrl
				m_bRCtrl = false;
				break;
			case	56:		// LAlt
				m_bLAlt  = false;
				break;
			case	184:	// RAlt
				m_bRAlt  = false;
				break;
			case	42:		// LShift
				m_bLShift = false;
				break;
			case	54:		// RShift
				m_bRShift = false;
				break;
		}
	}

	/**
	 * The base teardown runs first; then the cursor sprite is removed and released once, and the
	 * null guard covers a sprite that was never created.
	 */
	void	OnDestroy()
	{
		super.OnDestroy();

		if( m_cCursorSprite!=null )
		{
			RemoveSprite(m_cCursorSprite);
			m_cCursorSprite.delete();
			m_cCursorSprite = null;
		}
	}

}
