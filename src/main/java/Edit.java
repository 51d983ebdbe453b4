/**
 * Text field that takes keyboard input while checked and reports EDIT_OK or EDIT_CANCEL through
 * nIDExtra when editing ends.
 */
class Edit extends Button
{

	static final int EDIT_OK = 1;
	static final int EDIT_CANCEL = 2;
	
	boolean bLCtrl = false, bRCtrl = false, bLAlt = false, bRAlt = false, bLShift = false, bRShift = false;

	String sOldText = "";
	String sPassText = "";

	int m_nTextPosFlags = (ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_LEFT);

	Sprite m_cCursorSprite = null;
	String m_sCursorSign = "_";
	float m_fCursorBlinkPeriod = 0.5f;
	
	/**
	 * Any other value limits by character count and skips the pixel-width check.
	 */
	int nCharsLimit = -1; 	// if -1, no chars limit check (only pixel width is checked)
	boolean m_bSetUpper = false;
	boolean m_bIsPassword = false;
	
	void Init(UIElement data, Module localmodule)
	{
		super.Init(data, localmodule);
		InitCursorSprite();
	}

	/**
	 * Creates the cursor sprite only once, so repeated calls reuse the same child.
	 */
	void InitCursorSprite()
	{
		if(m_cCursorSprite!=null)
			return;

		m_cCursorSprite = (Sprite) CreateObject("Sprite");
		AddChild(m_cCursorSprite);
		m_cCursorSprite.SetSize(new Vector(20.0f, 20.0f, 0.0f));
		m_cCursorSprite.Hide();
	}

	void SetCheck(boolean bCheck)
	{
		// Cleared on every call so a stale OK or Cancel result is not reported later.
		nIDExtra = -1;

		if((nBtnState & 2048) == 2048)
			return;

		if(bCheck)
		{
			if(nCheckedTex !=0)
				SetTexture(nCheckedTex, rCheckedTex);

			// Keeps the text from when editing began, so Escape can restore it.
			sOldText = new String(sText);
			nBtnState = 512;
			ProcessKb(true);
			UpdateText();
			CaptureMouse();
		}
		else
		{
			if(nUncheckedTex!=0)
				SetTexture(nUncheckedTex, rUncheckedTex);
			nBtnState = 256;
			UpdateText();

			ProcessKb(false);
			ClearCaptureMouse();
		}
	}
	
	//
	// CODE for showing cursor and paying proper size
	//////////////////////////////////////////////////
	
	public void SetTextPosFlags(int nFlags)
	{
		m_nTextPosFlags = nFlags;
		super.SetTextPosFlags(nFlags);
		m_cCursorSprite.SetTextPosFlags(nFlags);
	}

	public boolean SetFont(String sFont)
	{
		boolean bRet = super.SetFont(sFont);
		// SetFont can run before Init, so the cursor sprite is made here if it is still missing.
		if(m_cCursorSprite==null)
			InitCursorSprite();
		m_cCursorSprite.SetFont(sFont);
		m_cCursorSprite.DisplayTextFitSize(m_sCursorSign);
		return bRet;
	}

  void OnKeyPressed(int nKey, char nAsci)
	{
		  switch(nKey)
			{
					case 29		: bLCtrl = true; break;
					case 157	: bRCtrl = true; break;
					case 56		: bLAlt = true; break;
					case 184	: bRAlt = true; break;
					case 42		: bLShift	= true; break;
					case 54		: bRShift	= true; break;
  	}
  }

  void OnKeyReleased(int nKey, char nAsci)
  {
		String sChr = "";
		char chr = ' ';

		  switch(nKey)
			{
					case 1				: OnKeyEscape(); break;
					case 14				: OnKeyBackspace(); break;
					case 28				: OnKeyEnter(); break;
					case 29				: bLCtrl = false; break;
					case 157			: bRCtrl = false; break;
					case 56				: bLAlt = false; break;
					case 184			: bRAlt = false; break;
					case 42				: bLShift	= false; break;
					case 54				: bRShift	= false; break;
					// Character is added only when no Ctrl or Alt key is held, and only if it
					// still fits.
					default  					  : chr = nAsci;
                            sChr +=chr;
											if(!bLAlt && !bRAlt && !bRCtrl && !bLCtrl)
											{
												if(CheckExtent(sText+chr))
													sText +=sChr;
											}

											if(m_bSetUpper)
												sText = TextToUpperCase(sText );
											break;
					
  	}
		UpdateText();
  }

	boolean CheckExtent(String slocalText)
	{
		if(nCharsLimit != -1)
		{
			if(slocalText.length()<=nCharsLimit)
				return true;
			else
				return false;
		}

		// Three trailing spaces leave room at the edge, so text stops before it touches the
		// border.
		String sTest = new String(slocalText)+"   ";

		Vector vText = GetTextExtent(sTest);
		if(vText.fX>=GetSize().fX)
			return false;
		return true;
	}

	void OnKeyBackspace()
	{
		int nSLen = sText.length();
		if(nSLen>0)
			sText = sText.substring(0,nSLen-1);
		UpdateText();
	}

	String sTextToDisplay = "";

	void UpdateText()
	{
		if(m_bIsPassword)
		{
			// The mask string only grows; its first sText.length() stars are shown, so deleting
			// characters shortens the display.
			int nCharsToGenerate = sText.length() - sPassText.length();
			while(nCharsToGenerate-- > 0)
			{
				sPassText+='*';
			}
			sTextToDisplay = sPassText.substring(0, sText.length());
		}
		else
		{
			sTextToDisplay = sText;
		}
		SetTextPosFlags(m_nTextPosFlags);

		DisplayText(sTextToDisplay);

		if(GetCheck())
		{
			ShowTextCursor(true);
			UpdateTextCursorPos();
		}
		else
		{
			ShowTextCursor(false);
		}
	}

	void ShowTextCursor(boolean bShow)
	{
		// Removes the earlier blink timer so repeated calls never stack several timers.
		DisableCallMethod("BlinkCursor");

		if(bShow)
		{
			m_cCursorSprite.Show();
			CallMethodEvery("BlinkCursor", m_fCursorBlinkPeriod);
		}
		else
			m_cCursorSprite.Hide();
	}

	void UpdateTextCursorPos()
	{
		Vector vCursorPos = new Vector();
		// With text, the cursor sits just past the end of the displayed string.
		if(sTextToDisplay.length()!=0)
		{
			vCursorPos = GetTextExtent(sTextToDisplay);
			vCursorPos.fY = 0.0f;
			vCursorPos.Add(GetTextPos());
		}
		else
		{
			// With no text, the cursor is placed from the alignment flags and the height of one
			// letter.
			Vector vLetterSize = GetTextExtent("N");

			if((m_nTextPosFlags&ESpriteText.HORIZ_LEFT)==ESpriteText.HORIZ_LEFT)
				vCursorPos.fX = 0.0f;
			if((m_nTextPosFlags&ESpriteText.HORIZ_MIDDLE)==ESpriteText.HORIZ_MIDDLE)
				vCursorPos.fX = GetSize().fX/2.0f;
			if((m_nTextPosFlags&ESpriteText.HORIZ_RIGHT)==ESpriteText.HORIZ_RIGHT)
				vCursorPos.fX = GetSize().fX;

			if((m_nTextPosFlags&ESpriteText.VERT_TOP)==ESpriteText.VERT_TOP)
				vCursorPos.fY = 0.0f;
			if((m_nTextPosFlags&ESpriteText.VERT_MIDDLE)==ESpriteText.VERT_MIDDLE)
				vCursorPos.fY = GetSize().fY/2.0f - vLetterSize.fY/2.0f;
			if((m_nTextPosFlags&ESpriteText.VERT_BOTTOM)==ESpriteText.VERT_BOTTOM)
				vCursorPos.fY = GetSize().fY-vLetterSize.fY;


		}
		m_cCursorSprite.SetRelativePos(vCursorPos);
	}

	void BlinkCursor()
	{
		if(m_cCursorSprite.IsVisible())
			m_cCursorSprite.Hide();
		else
			m_cCursorSprite.Show();
	}

	//
	// End of CODE for showing cursor and paying proper size
	//////////////////////////////////////////////////



  void OnKeyEnter()
  {
  	SetCheck(false);
	SetHighlight(false,false);

	nIDExtra = EDIT_OK;

	CallOnButton(this);
  }

  void OnKeyEscape()
  {
  	// Restores the text from before editing, then reports Cancel.
  	SetText(sOldText);
	UpdateText();

	SetCheck(false);
	SetHighlight(false,false);

	nIDExtra = EDIT_CANCEL;

	CallOnButton(this);
  }

  void SetText(String sNewText)
  {
	// A text set from outside becomes the value Escape returns to.
	sOldText = new String(sNewText);
 	super.SetText(sNewText);
	UpdateText();
  }

  /**
   * Clicking outside the field with either button confirms the edit as if Enter was pressed.
   */
  void OnRBDownOut(float fMouseX, float fMouseY)
  {
	OnKeyEnter();
  }

  void OnLBDownOut(float fMouseX, float fMouseY)
  {
	OnKeyEnter();
  }

	public void DumpHeader(ScriptWriter cWriter)
	{
		cWriter.Write("Button(\"UIEdit\", \"ID_"+String.valueOf(nID)+"\", "+"\""+sText+"\""+", "+"\"Specific\")");
	}

	//dumps script extensions for class member data
	public void DumpData(ScriptWriter cWriter)
	{
		super.DumpData(cWriter);
	}

}
