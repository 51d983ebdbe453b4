//--------------------------------------------------------------------------------------
// This is generic button
// Can be implemented as pushbutton, checkbox or group of checkboxes
//--------------------------------------------------------------------------------------
class Button extends Window
{
  /**
   * An arbitrary caller payload that the button only stores and returns.
   */
  Object cData = null;

  //Do not use these variables directly.
  int nBtnType;
  /**
   * Bit flags as used here: 0x100 unchecked, 0x200 checked, 0x400 left button held, 0x800
   * disabled, 0x1000 highlighted.
   */
  int nBtnState = 256;  //Temporary state (which can change often)
  /**
   * Texture handles, where 0 means no texture was loaded. Init, SetCheck and ReleaseTextures all
   * test for 0.
   */
  int nUncheckedTex = 0;
  int nCheckedTex = 0;
  int nDisabledTex = 0;
  int nHighlightedTex = 0;
  Rect rUncheckedTex = new Rect();
  Rect rCheckedTex = new Rect();
  Rect rDisabledTex = new Rect();
  Rect rHighlightedTex = new Rect();
  int nID;
  int nIDExtra;
  boolean bCallingPressButton = false;
  String sText = "";
  String sTextExtra = "";
  boolean bMouseInside = false;
  boolean bDoubleClick = false;
  float fClickTime = 0.0f;
  /**
   * Two clicks closer together than this many seconds count as a double click.
   */
  float fDblClckTime = 0.3f;

  //-------------------------- public interface -------------------

  void SetData(Object cRef)
  {
    cData = cRef;
  }
  Object GetData()
  {
    return cData;
  }

  void Init(UIElement data, Module localmodule)
  {
    m_cElementData = data;
    SetModule(localmodule);
    nID = data.nID;
    nIDExtra = data.nIDExtra;

    // The low byte of nFlags is the button type, and a non-zero high byte is the initial state.
    // For example, 0x0201 gives type 1 starting checked (512).
    nBtnType = data.nFlags & 0x00ff;
    if ((data.nFlags & 0xff00) != 0)
      nBtnState = (data.nFlags & 0xff00);

    if (data.sUncheckedTex.length() > 0)
    {
      nUncheckedTex = AddTexture(data.sUncheckedTex, true, true);
      rUncheckedTex = data.rUncheckedTex;
    }
    if (data.sCheckedTex.length() > 0)
    {
      nCheckedTex = AddTexture(data.sCheckedTex, true, true);
      rCheckedTex = data.rCheckedTex;
    }
    if (data.sHighlightedTex.length() > 0)
      nHighlightedTex = AddTexture(data.sHighlightedTex, true, true);
    rHighlightedTex = data.rHighlightedTex;
    if (data.sDisabledTex.length() > 0)
      nDisabledTex = AddTexture(data.sDisabledTex, true, true);
    rDisabledTex = data.rDisabledTex;

    // Shows the texture matching the initial checked state, if one was loaded.
    if (nBtnState == 256)
    {
      if (nUncheckedTex != 0)
        SetTexture(nUncheckedTex, rUncheckedTex);
    }
    else
    {
      if (nCheckedTex != 0)
        SetTexture(nCheckedTex, rCheckedTex);
    }

    sText = data.sText;

    SetSize(data.vSize);
    SetRelativePos(data.vPos);
    ProcessMouse(true);

    Show();
    SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);

    SetState("Idle");
  }

  void SetCheck(boolean bCheck)
  {
    // do not check if button is disabled
    if ((nBtnState & 0x800) == 2048)
      return;

    if (bCheck)
    {
      if (nCheckedTex != 0)
        SetTexture(nCheckedTex, rCheckedTex);
      // Assigning the state instead of OR-ing it clears the 0x400 press bit and the 0x1000
      // highlight bit along with the old check bit.
      nBtnState = 512;
    }
    else
    {
      if (nUncheckedTex != 0)
        SetTexture(nUncheckedTex, rUncheckedTex);
      nBtnState = 256;
    }
  }
  boolean GetCheck()
  {
    if ((nBtnState & 0x200) == 512)
      return true;
    else
      return false;
  }
  void OnRBUp(float fMouseX, float fMouseY)
  {
  }
  
  void SetHighlight(boolean bHighlight, boolean bNotify)
  {
      // do not highlight if button is disabled
      if((nBtnState & 0x800) == 2048)
      {     
          return;
      }
      
	  // Types 8 and 4 never show a highlight.
	  if(nBtnType==8 || nBtnType==4)
          {
          
          return;
          }
      	//Process MOUSE_ENTER
      	if(bHighlight)
      	{                               
			// highlight only if not highlighted yet
			if((nBtnState & 0x1000) == 0) 
			{
				// The notification fires only when a highlighted texture exists.
				nBtnState |= 0x1000;
				if(nHighlightedTex!=0)		
                    {
                    	SetTexture(nHighlightedTex , rHighlightedTex);
                    	//Fire notification message
                    	if(bNotify) 
                                ButtonHighlighted(this);
                    }
			}
	    }
        else
        {
         	// Un-highlighting restores the check texture through SetCheck, which also resets the
         	// other state bits.
         	if((nBtnState & 0x1000) == 4096)
         	{
				nBtnState &= ~(0x1000);
				//Restore checked or unchecked texture
                SetCheck((nBtnState & 0x200) == 512);
			}
                }                
  }

  void OnMouseEnter(float fMouseX, float fMouseY)
  {
      if (!CanProcessMouseMove()) return;
      
	  bMouseInside = true;
      SetHighlight(true,true);
  }

  void OnMouseLeave(float fMouseX, float fMouseY)
  {
    if(!CanProcessMouseMove()) return;

    bMouseInside = false;

    super.OnMouseLeave(fMouseX, fMouseY);

    if((nBtnState & 0x800) == 2048)
        return;

    // Leaving while the left button is held cancels the press. Types 1 and 64, which look checked
    // while pressed, are unchecked again.
    if ((nBtnState & 0x400) == 1024)
    {           
          SetHighlight(false,true);
     
          //Clear press status
          nBtnState &= ~0x400;
          
          //Uncheck the button
          if( nBtnType==1 
          	|| nBtnType==64)
          {
          	SetCheck(false);
          }                 
    }
    else
    {
		//Remove highlight on mouse leave
          SetHighlight(false,true);
    }
  }

  void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
  {
    if(!CanProcessMouseMove()) return;

    super.OnMouseMove(fMouseX, fMouseY, iButtonsFlags);
    bMouseInside = true;
    SetHighlight(true,true);
  }

  void ButtonPushed(Button btnSender)
  {
    float fPrevTime = fClickTime;
    fClickTime = GetTime();

    if (btnSender == null)
      btnSender = this;

    // For example, clicks at 10.0 and 10.2 differ by 0.2 < 0.3 and form a double click. Resetting
    // fClickTime to 0 makes a third click at 10.4 a single click.
    if ((fClickTime - fPrevTime) < fDblClckTime)
    {
      // PressButton reads and clears this flag to skip one auto-repeat callback after a double
      // click.
      bDoubleClick = true;
      CallOnButtonDoubleClick(btnSender);
      fClickTime = 0.0f;
    }
    else
      CallOnButton(btnSender);

  }
  void ButtonHighlighted(Button btnSender)
  {
    if (btnSender == null)
      btnSender = this;
    CallOnButtonHighlight(btnSender);
  }
  void ButtonPushedRB(Button btnSender)
  {
    if (btnSender == null)
      btnSender = this;
    CallOnButtonRB(btnSender);
  }

  /**
   * Enabling reapplies the checked or unchecked texture. Disabling also stops any running
   * PressButton repeat.
   */
  void Enable(boolean bEnable)
  {
    if (bEnable)
    {
      nBtnState &= ~0x800;
      SetCheck((nBtnState & 0x200) == 512);
      SetState("Idle");
    }
    else
    {
      nBtnState |= 0x800;
      if (bCallingPressButton)
        DisableCallMethod("PressButton");
      bCallingPressButton = false;
      if (nDisabledTex != 0)
        SetTexture(nDisabledTex, rDisabledTex);
      SetState("Disabled");
    }
  }
  //-------------------------- private interface ------------------

  //------------------------- RMB is down -------------------------------------------
  public class RMBDown extends State
  {
    /**
     * A right click completes only on button-up while in this state. A second right press or any
     * enter or leave returns to Idle without a callback.
     */
    public void OnEnter()
    {
    }

    void OnRBUp(float fMouseX, float fMouseY)
    {
      ButtonPushedRB(Button.this);
      SetState("Idle");
    }

    void OnRBDown(float fMouseX, float fMouseY)
    {
      SetState("Idle");
    }

    void OnMouseEnter(float fMouseX, float fMouseY)
    {
      SetHighlight(true,true);
      SetState("Idle");
    }

    void OnMouseLeave(float fMouseX, float fMouseY)
    {
      Button.this.OnMouseLeave(fMouseX, fMouseY);
      SetHighlight(false,true);
      SetState("Idle");
    }
  }

  //------------------------- idle state --------------------------------------------
  public class Idle extends State
  {
      public void OnEnter()
      {
        // Returning to Idle stops the auto-repeat that LMBDown started for type 64.
        if (nBtnType == 64)
        {
          if (bCallingPressButton)
            DisableCallMethod("PressButton");
          bCallingPressButton = false;
        }
      }

      void OnLBDown(float fMouseX, float fMouseY)
      {
    	if(!CanProcessMouseBtns()) return;
    	  
        // Types 1 and 64 look checked only while the left button is held.
        if (nBtnType == 1 || nBtnType == 64)
          SetCheck(true);
        nBtnState |= 0x400;  //Left button down
        SetState("LMBDown");
      }

      void OnRBDown(float fMouseX, float fMouseY)
      {
    	if(!CanProcessMouseBtns()) return;
    	  
        SetState("RMBDown");
      }
    }

  //------------------------- LMB is down -------------------------------------------

  public class LMBDown extends State
  {
    float fLastOnButtonTime;
    float fPeriod = 0.1f;

    public void OnEnter()
    {
      // While held, type 64 fires PressButton every 0.1 s. The flag records this so Idle and
      // Enable can cancel it.
      if (nBtnType == 64)
      {
        CallMethodEvery("PressButton", 0.1f);
        bCallingPressButton = true;
      }
    }
    void OnLBUp(float fMouseX, float fMouseY)
    {
    	// On release, types 2 and 8 toggle their checked bit. All other types return to unchecked.
    	if(!CanProcessMouseBtns()) return;
    	  
        //If we are over button change the value of the check/uncheck button ..if approppriate
        if (nBtnType != 2 && nBtnType != 8)
          SetCheck(false);
        else
        {
          if ((nBtnState & 0x200) == 512)
            SetCheck(false);
          else
            SetCheck(true);
        }
        //Throw from button Onbutton message
        ButtonPushed(Button.this);

        // SetCheck above cleared the highlight bit, so the highlight is restored without a second
        // notification.
        SetHighlight(true,false);
        SetState("Idle");
      }

      void OnRBDown(float fMouseX, float fMouseY)
      {
        SetState("Idle");
      }

      void OnMouseEnter(float fMouseX, float fMouseY)
      {
    	if(!CanProcessMouseMove()) return;
    	  
        SetHighlight(true,true);           
    	SetState("Idle");
      }

      void OnMouseLeave(float fMouseX, float fMouseY)
      {
    	if(!CanProcessMouseMove()) return;
    	  
        Button.this.OnMouseLeave(fMouseX, fMouseY);
        SetHighlight(false,true);          
        // Dragging off while held undoes the pressed look of types 1 and 64.
        if (nBtnType == 1 || nBtnType == 64)
          SetCheck(false);
        SetState("Idle");
      }
    }

  //------------------------- button is disabled ------------------------------------

  public class Disabled extends State
  {
    /**
     * While disabled, every input is ignored. Only Enable(true) leaves this state.
     */
    void OnLBDown(float fMouseX, float fMouseY)
    {
    }

    void OnRBDown(float fMouseX, float fMouseY)
    {
    }

    void OnMouseEnter(float fMouseX, float fMouseY)
    {
    }

    void OnMouseLeave(float fMouseX, float fMouseY)
    {
    }

    void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
    {
    }

  }

  //-----------------------private utility functions---------------------------

  void PressButton()
  {
    // Skips one repeat tick after a double click has already been reported.
    if (bDoubleClick == true)
    {
      bDoubleClick = false;
      return;
    }

    CallOnButton(this);
  }
  //-----------------------public utility functions---------------------------

  String GetText()
  {
    return sText;
  }

  void SetText(String sNewText)
  {
    sText = sNewText;
  }

  public void ReleaseTextures()
  {
    super.ReleaseTextures();
    // Each handle is zeroed after release, so a repeated call releases nothing twice.
    if (nUncheckedTex != 0)
    {
      ReleaseTexture(nUncheckedTex);
      nUncheckedTex = 0;
    }
    if (nCheckedTex != 0)
    {
      ReleaseTexture(nCheckedTex);
      nCheckedTex = 0;
    }
    if (nDisabledTex != 0)
    {
      ReleaseTexture(nDisabledTex);
      nDisabledTex = 0;
    }
    if (nHighlightedTex != 0)
    {
      ReleaseTexture(nHighlightedTex);
      nHighlightedTex = 0;
    }
  }

  //-------------------------UI Editor specific functions-----------------

  public void DumpHeader(ScriptWriter cWriter)
  {
    // Writes the header line with the numeric ID and current text.
    cWriter.Write("Button(\"UIButton\", \"ID_" + String.valueOf(nID) + "\", \""
        + sText + "\", \"Specific\")");
  }

  public void DumpData(ScriptWriter cWriter)
  {
    super.DumpData(cWriter);

    cWriter.Write("Text(\"" + sText + "\")");
    cWriter.Write("Font(\"" + GetFont() + "\")");
    if (m_cElementData != null)
    {
      cWriter.Write("Texture(\"" + m_cElementData.sUncheckedTex + "\")");
      cWriter.Write("TextureChecked(\"" + m_cElementData.sCheckedTex + "\")");
      cWriter.Write("TextureHightlight(\"" + m_cElementData.sHighlightedTex + "\")");
      cWriter.Write("TextureDisabled(\"" + m_cElementData.sDisabledTex + "\")");
      // CanCheck is written when bit 0x2 of the stored flags is set, which includes the toggling
      // type 2.
      if ((m_cElementData.nFlags & 2) == 2)
        cWriter.Write("CanCheck(1)");
    }
  }
}
