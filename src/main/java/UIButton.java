/**
 * A clickable, optionally toggleable UI button built on UIControlObject, with extra textures, text
 * colours and alphas for its checked, disabled and focused-while-checked looks. Load reads these
 * from parsed keywords before the base properties, OnInit enters the Idle state, and mouse or
 * Enter-key input then moves between the Idle, LMBDown and Disabled inner states. Entering LMBDown
 * sets or toggles m_bChecked through SetCheck, and every check change ends in OnTextureChange,
 * which picks the texture, text colour and alphas for the current flags. Releases go through
 * ButtonPushed, which times them against m_fDoubleClickTime and raises a single-click or
 * double-click event that ends in Command(this, 0) or Command(this, 1).
 */
public class UIButton extends UIControlObject {
	
	/**
	 * Each of the three state textures is owned by this button: ReleaseTexture clears the field,
	 * and Copy gives the destination its own copy.
	 */
	UITexture 	m_cCheckedTex = null;
	float				m_fCheckedTextureAlpha = 1.0f;
	float				m_fCheckedTextAlpha = 1.0f;
	/**
	 * A null colour means the state keeps whatever text colour is already set; SetTextAllColors
	 * only updates colours that already exist.
	 */
	Vector      m_vCheckedTxtColor = null;
	UITexture 	m_cDisabledTex = null;
	float				m_fDisabledTextureAlpha = 1.0f;
	float				m_fDisabledTextAlpha = 1.0f;
	Vector      m_vDisabledTxtColor = null;
	UITexture 	m_cFocusCheckTex = null;
	float				m_fFocusCheckTextureAlpha = 1.0f;
	float				m_fFocusCheckTextAlpha = 1.0f;
	Vector      m_vHighLigthCheckTxtColor = null;
	
	boolean     m_bCanCheck = false;
	boolean			m_bCanCallPress = false;
	boolean     m_bChecked = false;
	boolean			m_bDisabled = false;
	boolean			m_bDoubleClick = false;
	/**
	 * Time of the last counted release from GetTime(); ButtonPushed sets it to 0 or to
	 * -m_fDoubleClickTime so that the next release cannot pair with it.
	 */
	float				m_fClickTime = 0.0f;
	float				m_fDoubleClickTime = 0.3f;
	/**
	 * True while a repeating PressButton call is scheduled, so Idle.OnEnter and SetDisabled cancel
	 * it only when it is running.
	 */
	boolean			m_bCallingPressButton = false;
	float				m_fCallPressPeriod = 0.1f;
	boolean			m_bMouseLeaveDestroyFocus = true;
	
	String		m_sCheckSound = null;
	/**
	 * Must be set just before SetCheck for OnCheckSound to play anything; OnCheckSound clears it
	 * again each time.
	 */
	boolean		m_bPlayCheckSound = false;
	
	
  void OnCreate() {
    // Text is centred both ways, and mouse input is switched on before the base creation runs.
    ProcessMouse( true );
    SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);
		super.OnCreate();
  }
  

	UIWindow GetSupervisor() {
		return m_cSupervisor;
	}
	
	
  public void OnFrame() {
  	if (!m_bInited) {
    	return;
    }
    super.OnFrame();
  }


	/**
	 * Checked wins over disabled, and both win over the normal look. A checked button with no
	 * checked texture keeps its current texture, while a disabled button with no disabled texture
	 * shows none. In each branch SetTextAlpha runs before the colour call that passes
	 * m_fCurTextAlpha.
	 */
	public void OnTextureChange() {
		//update alpha and colors of text & textures
		
		if (m_bChecked) {
			if (m_cCheckedTex != null) {
				SetTexture(m_cCheckedTex);
			}
			SetTextAlpha(m_fCheckedTextAlpha);
			if (m_vCheckedTxtColor != null) {
				SetTextColor(m_vCheckedTxtColor.fX, m_vCheckedTxtColor.fY, m_vCheckedTxtColor.fZ, m_fCurTextAlpha);
			}
			SetAlpha(m_fCheckedTextureAlpha);
		}
		else {
			if (m_bDisabled) {
				if (m_cDisabledTex != null) {
					SetTexture(m_cDisabledTex);
				}
				else {
					SetNoTexture();
				}
				SetTextAlpha(m_fDisabledTextAlpha);
				if (m_vDisabledTxtColor != null) {
					SetTextColor(m_vDisabledTxtColor.fX, m_vDisabledTxtColor.fY, m_vDisabledTxtColor.fZ, m_fCurTextAlpha);
				}
				SetAlpha(m_fDisabledTextureAlpha);
			}
			else {
				SetTextAlpha(m_fTextAlpha);
		  	SetTextColor(m_vTextColor.fX, m_vTextColor.fY, m_vTextColor.fZ, m_fCurTextAlpha);
		  	super.OnTextureChange();
		  	SetAlpha(m_fTextureAlpha);
			}
		}
	}


	/**
	 * Disabled buttons keep their disabled look. A checked, focused button falls back from the
	 * focus-check texture to the focus texture to no texture, and from the highlight-check colour
	 * to the highlight colour to the current colour. A checked button without focus is redrawn as
	 * plain checked, then the checked texture alpha is applied again.
	 */
	public void OnFocusDisplay() {
		if (m_bDisabled) {
			return;
		}
		if (m_bChecked) {
			//checked and highlighted at the same time
			if (m_bFocus) {
				if (m_cFocusCheckTex != null) {
					SetTexture(m_cFocusCheckTex);
				}
				else {
					if (m_cFocusTexture != null) {
 						SetTexture(m_cFocusTexture);
 					}
 					else {
 						SetNoTexture();
 					}
				}
				SetTextAlpha(m_fFocusCheckTextAlpha);
				if (m_vHighLigthCheckTxtColor != null) {
					SetTextColor(m_vHighLigthCheckTxtColor.fX, m_vHighLigthCheckTxtColor.fY, m_vHighLigthCheckTxtColor.fZ, m_fCurTextAlpha);
				}
				else {
					if (m_vHighLigthTxtColor != null) {
						SetTextColor(m_vHighLigthTxtColor.fX, m_vHighLigthTxtColor.fY, m_vHighLigthTxtColor.fZ, m_fCurTextAlpha);
					}
				}
				SetAlpha(m_fFocusCheckTextureAlpha);
			}
			else {
				m_bFocus = false;
				OnTextureChange();
				SetAlpha(m_fCheckedTextureAlpha);
			}
		}
		else {
			super.OnFocusDisplay();
		}
	}
	
	
	/**
	 * Colours that are still null stay null, so those states go on using the current colour
	 * instead of getting a fixed copy.
	 */
	public void SetTextAllColors(float r, float g, float b) {
		super.SetTextAllColors(r, g, b);
		if (m_vDisabledTxtColor != null) {
			m_vDisabledTxtColor.Set(r, g, b);
		}
		if (m_vCheckedTxtColor != null) {
			m_vCheckedTxtColor.Set(r, g, b);
		}
		if (m_vHighLigthCheckTxtColor != null) {
			m_vHighLigthCheckTxtColor.Set(r, g, b);
		}
	}
	
	
	/**
	 * One alpha is applied to the base text alphas and to the checked, disabled and focus-check
	 * text alphas alike.
	 */
	public void SetTextAllAlpha(float fAlpha) {
		super.SetTextAllAlpha(fAlpha);
		m_fFocusCheckTextAlpha = fAlpha;
		m_fCheckedTextAlpha = fAlpha;
		m_fDisabledTextAlpha = fAlpha;
	}

	
	void SetCheckedTextureAlpha(float fTextureAlpha) {
		m_fCheckedTextureAlpha = fTextureAlpha;
	}
	
	
	void SetCheckedTextAlpha(float fTextAlpha) {
		m_fCheckedTextAlpha = fTextAlpha;
	}
	
	
	void SetDisabledTextureAlpha(float fTextureAlpha) {
		m_fDisabledTextureAlpha = fTextureAlpha;
	}


	void SetDisabledTextAlpha(float fTextAlpha) {
		m_fDisabledTextAlpha = fTextAlpha;
	}
	
	
	void SetFocusCheckTextureAlpha(float fTextureAlpha) {
		m_fFocusCheckTextureAlpha = fTextureAlpha;
	}
	

	void SetFocusCheckTextAlpha(float fTextAlpha) {
		m_fFocusCheckTextAlpha = fTextAlpha;
	}

	
	//Load button specific properties, then the base ones
  boolean Load( ParseKeyword key){
  	
  	// Each child keyword is tested against every name, and later keywords override earlier ones.
  	// For example, TextureChecked followed by TextureCheckedRect leaves the second texture in
  	// m_cCheckedTex.
  	for( ParseKeyword pKey = key.GetChild(); pKey != null; pKey = pKey.GetNext() ) {
  	
      if( pKey.Equals("TextureChecked") ) {
       	m_cCheckedTex = new UITexture(this);
		    m_cCheckedTex.m_sFileName = pKey.GetSParam(0);
		    m_cCheckedTex.m_rRect = null;
		    LoadTexture(m_cCheckedTex);
      }
     
			// The Rect forms take the file name as parameter 0 and pass parameters 1 to 6 to
			// SetRect.
			if( pKey.Equals("TextureCheckedRect") ) {
        m_cCheckedTex = new UITexture(this);
		    m_cCheckedTex.m_sFileName = pKey.GetSParam(0);
		    m_cCheckedTex.SetRect(pKey.GetFParam(1), pKey.GetFParam(2), pKey.GetFParam(3), pKey.GetFParam(4), pKey.GetFParam(5), pKey.GetFParam(6));
		    LoadTexture(m_cCheckedTex);
      }
     
      if( pKey.Equals("TextureDisabled") ) {
        m_cDisabledTex = new UITexture(this);
		    m_cDisabledTex.m_sFileName = pKey.GetSParam(0);
		    m_cDisabledTex.m_rRect = null;
		    LoadTexture(m_cDisabledTex);
			}
     
      if( pKey.Equals("TextureDisabledRect") ) {
        m_cDisabledTex = new UITexture(this);
		    m_cDisabledTex.m_sFileName = pKey.GetSParam(0);
		    m_cDisabledTex.SetRect(pKey.GetFParam(1), pKey.GetFParam(2), pKey.GetFParam(3), pKey.GetFParam(4), pKey.GetFParam(5), pKey.GetFParam(6));
		    LoadTexture(m_cDisabledTex);
			}
     
      if( pKey.Equals("TextureHightlightCheck") ) {
        m_cFocusCheckTex = new UITexture(this);
		    m_cFocusCheckTex.m_sFileName = pKey.GetSParam(0);
		    m_cFocusCheckTex.m_rRect = null;
		    LoadTexture(m_cFocusCheckTex);
			}
     
      if( pKey.Equals("TextureHightlightCheckRect") ) {
        m_cFocusCheckTex = new UITexture(this);
		    m_cFocusCheckTex.m_sFileName = pKey.GetSParam(0);
		    m_cFocusCheckTex.SetRect(pKey.GetFParam(1), pKey.GetFParam(2), pKey.GetFParam(3), pKey.GetFParam(4), pKey.GetFParam(5), pKey.GetFParam(6));
		    LoadTexture(m_cFocusCheckTex);
			}
     
      if( pKey.Equals("TextDisableColor") ) {
	      float r = pKey.GetFParam(0);
	      float g = pKey.GetFParam(1);
	      float b = pKey.GetFParam(2);
       	m_vDisabledTxtColor = new Vector(r, g, b);
      }
     
      if( pKey.Equals("TextCheckedColor") ) {
        float r = pKey.GetFParam(0);
	      float g = pKey.GetFParam(1);
	      float b = pKey.GetFParam(2);
        m_vCheckedTxtColor = new Vector(r, g, b);
      }
     
      // This writes the base class's highlight colour, which OnFocusDisplay also uses as a
      // fallback for checked buttons.
      if( pKey.Equals("TextHighLightColor") ) {
      	float r = pKey.GetFParam(0);
	      float g = pKey.GetFParam(1);
	      float b = pKey.GetFParam(2);
        m_vHighLigthTxtColor = new Vector(r, g, b);
      }
     
      if( pKey.Equals("TextHighLightCheckColor") ) {
      	float r = pKey.GetFParam(0);
	      float g = pKey.GetFParam(1);
	      float b = pKey.GetFParam(2);
        m_vHighLigthCheckTxtColor = new Vector(r, g, b);
      }
      
      if( pKey.Equals("TextureCheckedAlpha") ) {
        SetCheckedTextureAlpha( pKey.GetFParam(0) );
      }
      
      if( pKey.Equals("TextCheckedAlpha") ) {
        SetCheckedTextAlpha( pKey.GetFParam(0) );
      }

      if( pKey.Equals("TextureDisabledAlpha") ) {
        SetDisabledTextureAlpha(pKey.GetFParam(0));
      }
      
      if( pKey.Equals("TextDisabledAlpha") ) {
        SetDisabledTextAlpha( pKey.GetFParam(0) );
      }
      
      if( pKey.Equals("TextureFocusCheckAlpha") ) {
        SetFocusCheckTextureAlpha( pKey.GetFParam(0) );
      }
      
      if( pKey.Equals("TextFocusCheckAlpha") ) {
        SetFocusCheckTextAlpha( pKey.GetFParam(0) );
      }

      // Only 0 and 1 change the flag; other values keep the previous setting. These keys set the
      // field directly, with no redraw and no state change.
      if( pKey.Equals("Checked") ) {
       	int nVal = pKey.GetIParam(0);
       	if (nVal == 1) {
         	m_bChecked = true;
       	}
       	if (nVal == 0) {
         	m_bChecked = false;
        }
      }
      
      if( pKey.Equals("Disabled") ) {
       	int nVal = pKey.GetIParam(0);
       	if (nVal == 1) {
         	m_bDisabled = true;
       	}
       	if (nVal == 0) {
         	m_bDisabled = false;
        }
      }
      
      if( pKey.Equals("DoubleClickTime") ) {
        m_fDoubleClickTime = pKey.GetFParam(0);
      }
      
      if( pKey.Equals("CallPressPeriod") ) {
        m_fCallPressPeriod = pKey.GetFParam(0);
      }
      
      // This key sets the same field as DoubleClickTime.
      if( pKey.Equals("DoubleClick") ) {
        m_fDoubleClickTime = pKey.GetFParam(0);
      }
	    
	    if( pKey.Equals("MouseLeaveDestroyFocus") ) {
	      // Any value other than 1 turns the flag off.
	      if (pKey.GetIParam(0) == 1) {
	        m_bMouseLeaveDestroyFocus = true;
	      }
	      else {
	        m_bMouseLeaveDestroyFocus = false;
	      }
      }
	    
	    if( pKey.Equals("CanCheck")) {
	    	// button can be checked(pressed) state, or not
	    	int nVal = pKey.GetIParam(0);
	    	if (nVal == 1) {
	    	  m_bCanCheck = true;
	    	}
	    	if (nVal == 0) {
	    	  m_bCanCheck = false;
	    	}
	    }
	    
	    if( pKey.Equals("CanCallPress")) {
	    	// if button is pressed(checked) and this property == true, then we call PressButton every m_fCallPressPeriod
	    	int nVal = pKey.GetIParam(0);
	    	if (nVal == 1) {
	    	  m_bCanCallPress = true;
	    	}
	    	if (nVal == 0) {
	    	  m_bCanCallPress = false;
	    	}
	    }

	    if( pKey.Equals("CheckSound") ) {
	      m_sCheckSound = pKey.GetSParam(0);
	    }
	  }
  	// Base keywords are parsed after the button keywords. The result is true whatever the keywords
  	// contain.
  	super.Load(key);
  	return true;
	}
	
	
	public void OnInit() {
		super.OnInit();
		// The button starts in Idle even if Load set Disabled; the Idle handlers check m_bDisabled
		// themselves.
		SetState("Idle");
	}
	
	public class Idle extends State {
		public void OnEnter() {
			// Idle is entered from LMBDown on release or mouse leave, from SetDisabled(false) and
			// from the outer OnMouseLeave. This is where a repeating PressButton that LMBDown
			// started is stopped.
			if (!m_bActive) {
				return;
			}
			//here stop calling on press button (if it was called)
			if (m_bCanCallPress) {
				if (m_bCallingPressButton) {
					DisableCallMethod("PressButton");
				}
				m_bCallingPressButton = false;
			}
		}
		
		void OnKeyPressed(int nKey, char nAsci) {
			if (!m_bActive) {
				return;
			}
			if (m_bDisabled) {
				return;
			}
			if (m_bEditState) {
				return;
			}
			if (!m_bFocus) {
				return;
			} 
			//enter button is 28
			if (nKey == 28) {
				// Enter acts like a press, moving the button to LMBDown.
				OnLBDown(0, 0);
			}
		}
		
		void OnLBDown(float fMouseX, float fMouseY) { //in idle state this is the first lb click
			LogLine(this+" OnLbDown:Idle");
			if (!m_bActive) {
				return;
			}
			if (m_bDisabled) {
				return;
			}
			if (!CanProcessMouse()) {
				return;
			}
			SetState("LMBDown");
		}
		
		
		/**
		 * A release that reaches Idle, with no press seen by this button, still counts as a click.
		 */
		void OnLBUp( float fMouseX, float fMouseY ) {
			LogLine(this+" OnLbUp:Idle");
			if (!m_bActive) {
				return;
			}
			if (m_bDisabled) {
				return;
			}
			if (!CanProcessMouse()) {
				return;
			}
			ButtonPushed(UIButton.this);
			if (m_bCanFocus) {
				m_bFocus = false;
				// m_bFocus is cleared first so that SetFocus(true) applies the focus again even if
				// the button already had it.
				SetFocus(true);
			}
			else {
				OnTextureChange();  
			}

		} 
	}
	
	public class LMBDown extends State {
		float fLastOnButtonTime;
		
		public void OnEnter() {
			LogLine(this+" Set LBDown State ");
			if (!CanProcessMouse()) {
				return;
			}
			// A checkable button toggles. Any other button is set checked here as a momentary
			// pressed look, which OnLBUp clears. Each path raises m_bPlayCheckSound so that
			// SetCheck plays the check sound once.
			if (m_bCanCheck) {
				if (m_bChecked) {
					m_bPlayCheckSound = true;
					SetCheck(false);
				}
				else {
					m_bPlayCheckSound = true;
					SetCheck(true);
				}
			}
			else {
				m_bPlayCheckSound = true;
				SetCheck(true);
			}
			if (m_bCanCallPress) {
				//actual for button sending signals every m_fCallPressPeriod
			  CallMethodEvery("PressButton", m_fCallPressPeriod);
				m_bCallingPressButton = true;
			}
		}
			
		void OnLBUp(float fMouseX, float fMouseY) { //to idle state on mouse lb up
			if (!m_bActive) {
				return;
			}
			if (!CanProcessMouse()) {
				return;
			}
			// The click is reported before the momentary check is cleared. That unchecking plays
			// no sound because SetCheck(false) only plays for checkable buttons.
			ButtonPushed(UIButton.this);
			if (m_bChecked && !m_bCanCheck) {
				SetCheck(false);
			}
			if (m_bCanFocus) {
				m_bFocus = false;
				SetFocus(true);
			}
			else {
				OnTextureChange();
			}
			SetState("Idle");
		}
		
		
		/**
		 * Coming back in returns to Idle without a click, and the check state set on press is left
		 * as it is.
		 */
		void OnMouseEnter(float fMouseX, float fMouseY) {
			if (!m_bActive) {
				return;
			}
			if (!m_bFocus) {
				m_bPlayFocusSound = true;
				SetFocus(true);
			}
			SetState("Idle");
		}
	
		void OnMouseLeave(float fMouseX, float fMouseY) {
			if (!m_bActive) {
				return;
			}
			// This undoes the press: a momentary or newly checked button is unchecked, and a
			// checkable button that the press unchecked is checked again. No click is raised. No
			// sound plays, because OnCheckSound cleared m_bPlayCheckSound during the press.
			if (m_bChecked) {
				SetCheck(false);
			}
			else {
				if (m_bCanCheck) {
					SetCheck(true);
				}
			}
			if (m_bMouseLeaveDestroyFocus) {
	  		SetFocus(false);
	  	}
	  	else {
	  		m_bFocus = false;
	  		SetFocus(true);
	  	}
			SetState("Idle");
		}
    
		//releasing the enter key acts like a left button release
		void OnKeyReleased(int nKey, char nAsci) {
			if (m_bDisabled){
				return;
			}
			if (!m_bActive) {
				return;
			} 
			if (m_bEditState) {
				return;
			}
			if (!m_bFocus) {
				return;
			} 
			//enter button is 28
			if (nKey == 28) {
				OnLBUp(0, 0);
			}
		}
	}
	
	/**
	 * The empty handlers swallow mouse input while SetDisabled keeps the button here.
	 */
	public class Disabled extends State {
		public void OnEnter() {}
		void OnMouseEnter(float fMouseX, float fMouseY) {}
		void OnMouseLeave(float fMouseX, float fMouseY) {}
		void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags) {}
		void OnLBDown(float fMouseX, float fMouseY) {}
		void OnRBDown(float fMouseX, float fMouseY) {}
	}
	
	void SetCheck(boolean bChecked) {
		if (!m_bActive) {
			return;
		}
		// Checking always tries the sound, but unchecking tries it only for checkable buttons.
		// Either way the sound plays only if m_bPlayCheckSound was raised, as LMBDown.OnEnter
		// does.
		if (bChecked) {
			OnCheckSound();
			m_bChecked = true;
		}
		else {
			if (m_bCanCheck) {
			OnCheckSound();
			}
			m_bChecked = false;
		}
		OnTextureChange();
	}
	
	
	boolean GetCheck() {
		return m_bChecked;
	}
	
	
	/**
	 * Repeating the current value does nothing.
	 */
	void SetDisabled(boolean bDisabled) {
		if (!m_bActive) {
			return;
		}
		if (m_bDisabled == bDisabled) {
			return;
		}
		if (bDisabled) {
			// Focus is dropped before m_bDisabled is set, because SetFocus does nothing once the
			// button is disabled.
			SetFocus(false);
			if (m_bCallingPressButton) {
				DisableCallMethod("PressButton");
			}
			m_bCallingPressButton = false;
		}
		m_bDisabled = bDisabled;
		OnTextureChange();
		if (bDisabled) {
			// OnTextureChange runs first, so the disabled or normal look is in place before the
			// state switch.
			SetState("Disabled");
		}
		else {
			SetState("Idle");
		}
	}
	
	
	/**
	 * Inactive, unfocusable or disabled buttons ignore focus changes in both directions.
	 */
	void SetFocus(boolean bActive) {
		if (!m_bActive) {
			return;
		}
		if (!m_bCanFocus) {
			return;
		}
		if (m_bDisabled) {
			return;
		}
		super.SetFocus(bActive);
	}
	
	
	void OnCheckSound() {
		if (m_bPlayCheckSound && (m_sCheckSound != null)) {
			// Sound names are stored without an extension, and ".wav" is added here.
			PlayWave(m_sCheckSound+".wav");
  	}
  	// The flag is cleared even when nothing played, so each request gives at most one sound.
  	m_bPlayCheckSound = false;
	}
	
	
	public void OnFocusSound() {
		if (m_bDisabled) {
			return;
		}
		// Sound plays only when focus was actually gained and a caller raised m_bPlayFocusSound,
		// as the mouse handlers do.
		if (m_bFocus && m_bPlayFocusSound && (m_sFocusSound != null)) {
			PlayWave(m_sFocusSound+".wav");
  	}
  	m_bPlayFocusSound = false;
	}
	
	
	void OnMouseEnter(float fMouseX, float fMouseY) { //take focus when the mouse enters
		if (m_bActive) {
			if (m_bDisabled){
				return;
			} 
			// In edit state the base handling takes over, and no focus is taken.
			if (m_bEditState) {
				super.OnMouseEnter(fMouseX, fMouseY);
				return;
			}
			if (m_bDisabled) {
				return;
			}
			
			if (!m_bFocus) {
				m_bPlayFocusSound = true;
				SetFocus(true);
			}
		}
	}
	
	
	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags) { //take focus when the mouse moves over the button
		if (!m_bFocus) {
			m_bPlayFocusSound = true;
			SetFocus(true);
		}
	}
	
	
	void OnMouseLeave(float fMouseX, float fMouseY) { //if mouse leave focus - set Idle state
		if (m_bActive) {
			if (m_bDisabled){
				return;
			}
			if (m_bEditState) {
				super.OnMouseLeave(fMouseX, fMouseY);
				return;
			}
			if (m_bDisabled) {
				return;
			}
			// When m_bMouseLeaveDestroyFocus is off, leaving the button reapplies focus instead of
			// dropping it.
			if (m_bMouseLeaveDestroyFocus) {
	  		SetFocus(false);
	  	}
	  	else {
	  		m_bFocus = false;
	  		SetFocus(true);
	  	}
			SetState("Idle");
		}
	}
	
	
	/**
	 * With the default 0.3 s window: a release at t=5.0 after m_fClickTime=0 gives 5.0 ≥ 0.3, so
	 * it is a single click. A release at 5.2 gives 0.2 < 0.3, so it is a double click, and
	 * m_fClickTime becomes 0. A third release at 5.35 is then a single click again.
	 */
	void ButtonPushed(UIButton btnSender){ //two clicks within m_fDoubleClickTime make a double click
		float fPrevTime = m_fClickTime;
		m_fClickTime = GetTime();
		if (btnSender == null) {
			btnSender = UIButton.this;
		}
	
		if (m_fClickTime - fPrevTime < m_fDoubleClickTime) {
			// When the clock has not advanced past the last release, the release counts as a
			// single click, and m_fClickTime is set to -m_fDoubleClickTime so that the next
			// release falls outside the window.
			if (GetTime() > fPrevTime) {
				m_bDoubleClick = true;
				CallOnUIButtonDoubleClick(btnSender);
				m_fClickTime = 0;
			}
			else {
				m_fClickTime = -m_fDoubleClickTime;
				CallOnUIButton(btnSender);
			}
		}
		else {
			CallOnUIButton(btnSender);
		}
	}
	
	
	/**
	 * After a double click, the next repeating tick is swallowed once and m_bDoubleClick is
	 * cleared; every other tick raises a single-click event.
	 */
	void PressButton() {
		//used in canCallPress mode
		if (m_bDoubleClick) {
			m_bDoubleClick = false;
		}
		else {
			CallOnUIButton(UIButton.this);
		}
	}
	

	void OnUIButton(UIButton btnSender) {// on button click event(on fire event)
		if (m_bActive) {
			if (m_bDisabled) {
				return;
			}
			if (m_bEditState) {
				return;
			}
				// Single clicks send command code 0, and OnUIButtonDoubleClick sends 1.
				Command(this, 0);
		}
	}
	
	
	void OnUIButtonDoubleClick(UIButton btnSender) {
		if (m_bActive) {
			if (m_bDisabled) {
				return;
			}
			if (m_bEditState) {
				return;
			}
				Command(this, 1);
		}
	}
	

	void ReleaseTexture(UITexture cTex) {
		// The matching field is cleared before the base release, so this button never keeps a
		// texture after it is released.
		if (cTex == m_cCheckedTex) {
			m_cCheckedTex = null;
		}
		if (cTex == m_cDisabledTex) {
			m_cDisabledTex = null;
		}
		if (cTex == m_cFocusCheckTex) {
			m_cFocusCheckTex = null;
		}
		super.ReleaseTexture(cTex);
	}
	
	
	public void ReleaseTextures() { 
		// Each extra texture goes through the override above, which also sets its field to null.
		super.ReleaseTextures();
		if (m_cCheckedTex != null) {
  		ReleaseTexture(m_cCheckedTex);
  	}
  	if (m_cDisabledTex != null) {
  		ReleaseTexture(m_cDisabledTex);
  	}
  	if (m_cFocusCheckTex != null) {
  		ReleaseTexture(m_cFocusCheckTex);
  	}
	}
	
	
	void Copy(UIWindow cWndDest, UIWindow cWndSrc) {
		UIButton cDest = (UIButton)cWndDest;
		UIButton cSrc = (UIButton)cWndSrc;
		super.Copy(cDest, cSrc);
		
		// Textures and colour vectors are rebuilt for the destination instead of shared, so
		// changing one button's colours through Vector.Set does not affect the other.
		if (cSrc.m_cCheckedTex != null) {
			cDest.m_cCheckedTex = new UITexture(cDest);
    	cDest.m_cCheckedTex.CopyTexture(cSrc.m_cCheckedTex);
    }
    else {
    	cDest.m_cCheckedTex = null;
    }
    
    if (cSrc.m_vCheckedTxtColor != null) {
    	cDest.m_vCheckedTxtColor = new Vector(cSrc.m_vCheckedTxtColor);
    }
    else {
    	cDest.m_vCheckedTxtColor = null;
    }
    
    if (cSrc.m_cDisabledTex != null) {
    	cDest.m_cDisabledTex = new UITexture(cDest);
    	cDest.m_cDisabledTex.CopyTexture(cSrc.m_cDisabledTex);
    }
    else {
    	cDest.m_cDisabledTex = null;
    }
    
    if (cSrc.m_vDisabledTxtColor != null) {
    	cDest.m_vDisabledTxtColor = new Vector(cSrc.m_vDisabledTxtColor);
    }
    else {
    	cDest.m_vDisabledTxtColor = null;
    }
    
    if (cSrc.m_cFocusCheckTex != null) {
    	cDest.m_cFocusCheckTex = new UITexture(cDest);
    	cDest.m_cFocusCheckTex.CopyTexture(cSrc.m_cFocusCheckTex);
    }
    else {
    	cDest.m_cFocusCheckTex = null;
    }
    
    if (cSrc.m_vHighLigthCheckTxtColor != null) {
    	cDest.m_vHighLigthCheckTxtColor = new Vector(cSrc.m_vHighLigthCheckTxtColor);
    }
    else {
    	cDest.m_vHighLigthCheckTxtColor = null;
    }
		
		// The destination's setters are used here, so the alphas go through any override of those
		// setters in the destination's class.
		cDest.SetCheckedTextureAlpha(cSrc.m_fCheckedTextureAlpha);
		cDest.SetCheckedTextAlpha(cSrc.m_fCheckedTextAlpha);
	  cDest.SetDisabledTextureAlpha(cSrc.m_fDisabledTextureAlpha);
	  cDest.SetDisabledTextAlpha(cSrc.m_fDisabledTextAlpha);
	  cDest.SetFocusCheckTextureAlpha(cSrc.m_fFocusCheckTextureAlpha);
	  cDest.SetFocusCheckTextAlpha(cSrc.m_fFocusCheckTextAlpha);
		
		cDest.m_bCanFocus = cSrc.m_bCanFocus;
		cDest.m_bCanCheck = cSrc.m_bCanCheck;
		cDest.m_bCanCallPress = cSrc.m_bCanCallPress;
		cDest.m_bChecked = cSrc.m_bChecked;
		cDest.m_bDisabled =	cSrc.m_bDisabled;
		cDest.m_bDoubleClick = cSrc.m_bDoubleClick;
		cDest.m_fClickTime = cSrc.m_fClickTime;
		cDest.m_fDoubleClickTime = cSrc.m_fDoubleClickTime;
		cDest.m_fCallPressPeriod = cSrc.m_fCallPressPeriod;
	  cDest.m_bMouseLeaveDestroyFocus = cSrc.m_bMouseLeaveDestroyFocus;
	  cDest.m_sCheckSound = cSrc.m_sCheckSound;
	}
	
	
	public void SetTextColor(float r, float g, float b, float a) {
		super.SetTextColor(r, g, b, a);
  }
  
}
