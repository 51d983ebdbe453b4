/**
 * Inventory button that reports hover, clicks and double-clicks to its parent inventory menu
 * through a small state machine of Idle, LMBDown, RMBDown and Disabled. nBtnState is a bit set in
 * which 256 means unchecked, 512 checked, 0x400 held, 0x1000 highlighted and 2048 disabled.
 * SetParent must be called before mouse events arrive, because the handlers call the parent
 * directly.
 */
public class ChromeInvButton  extends Button
{
	ChromeInventoryMenu		m_cParent;

	public ChromeInvButton()
	{
		m_cParent=null;
	}

	void SetParent(ChromeInventoryMenu cParent)
	{
		m_cParent = cParent;
	}

	void Init(UIElement data, Module localmodule)
	{
		SetModule(localmodule);

		nID = data.nID;
		nIDExtra = data.nIDExtra;

		// The low byte is the button type and a nonzero high byte replaces the state; flags 0x0201
		// give type 1 and state 512.
		nBtnType = data.nFlags & 0xFF;
		if ((data.nFlags & 0xFF00) != 0)
			nBtnState = data.nFlags & 0xFF00;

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

		// State 256 shows the unchecked texture and any other state shows the checked one, if
		// present.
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
		SetState("Idle");
	}

	//Sets the button to checked/not checked
	void SetCheck(boolean bCheck)
	{
		// SetCheck assigns the whole state word, so it clears the held and highlight bits;
		// disabled buttons skip it to keep the disabled texture.
		if ((nBtnState & 2048) == 2048)
			return;
		if (bCheck)
		{
			if (nCheckedTex != 0)
				SetTexture(nCheckedTex, rCheckedTex);
			nBtnState = 512;
		}
		else
		{
			if (nUncheckedTex != 0)
				SetTexture(nUncheckedTex, rUncheckedTex);
			nBtnState = 256;
		}
	}

	//returns if the item is checked
	boolean GetCheck()
	{
		if ((nBtnState & 512) == 512)
			return true;
		else
			return false;
	}

	//Right Button Press
	void OnRBUp(float fMouseX, float fMouseY)		{}

	//Turns the highlight on or off; button types 8 and 4 are never highlighted
	void SetHighlight(boolean bHighlight, boolean bNotify)
	{
		if (nBtnType == 8 || nBtnType == 4)
			return;

		if (bHighlight)
		{
			// The highlight bit is set only once, and the highlight is announced only when a
			// highlight texture exists.
			if ((nBtnState & 0x1000) == 0)
			{
				nBtnState |= 0x1000;
				if (nHighlightedTex != 0)
				{
					SetTexture(nHighlightedTex, rHighlightedTex);				

					if (bNotify)
						ButtonHighlighted(this);					
				}
			}
		}
		else 
		{
			if ((nBtnState & 0x1000) == 0x1000)
			{
				nBtnState &= ~0x1000;
				// Restores the checked or unchecked texture, which also resets nBtnState to 256 or
				// 512.
				SetCheck((nBtnState & 512) == 512);
			}
		}
	}

	void OnMouseEnter(float fMouseX, float fMouseY)	
	{
		m_cParent.ShowDesc(this);
		bMouseInside = true;
		SetHighlight(true, true);
	}
	void OnMouseLeave(float fMouseX, float fMouseY)	
	{
		m_cParent.ClearDes();
		bMouseInside = false;

		if ((nBtnState & 2048) == 2048)
			return;

		// Leaving while held clears the held bit, and types 1 and 64 drop back to unchecked.
		if ((nBtnState & 0x400) == 0x400)
		{
			SetHighlight(false, true);
			nBtnState &= ~0x400;
			if (nBtnType == 1 || nBtnType == 64)
				SetCheck(false);
		}
		else
			SetHighlight(false, true);	
	}
	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{
		m_cParent.ShowDesc(this);
		bMouseInside = true;
		SetHighlight(true, true);
	}

	void ButtonPushed(Button btnSender)	// Left Button Press
	{
		// Two presses within 0.3 s make a double click: presses at 10.0 and 10.2 differ by 0.2, so
		// the second goes to DoubleClick while the first went to OnButton.
		float flocalDblClckTime = 0.3f;

		float fPrevTime = fClickTime;
		fClickTime = GetTime();

		if (btnSender == null)
			btnSender = this;

		if (fClickTime - fPrevTime < flocalDblClckTime) //Button Double Click
		{
			bDoubleClick = true;
			m_cParent.DoubleClick(this);
			// Resetting the time makes a third quick press start a new pair.
			fClickTime = 0.0f;
		}
		else
		{
			m_cParent.OnButton(this);	
		}
	}

	void ButtonHighlighted(Button btnSender)
	{
		if (btnSender == null)
			btnSender = this;

		CallOnButtonHighlight(btnSender);
	}

	void ButtonPushedRB(Button btnSender)	// Right Button Press
	{
		if (btnSender == null)
			btnSender = this;

		CallOnButtonRB(btnSender);
	}
	 
	void Enable(boolean bEnable)
	{
		if (bEnable)
		{
			nBtnState &= ~2048;
			SetCheck((nBtnState & 512) == 512);
			SetState("Idle");
		}
		else
		{
			nBtnState |= 2048;
			// Stops the repeating PressButton calls so a disabled button stops firing.
			if (bCallingPressButton)
				DisableCallMethod("PressButton");
			bCallingPressButton = false;
			if (nDisabledTex != 0)
				SetTexture(nDisabledTex, rDisabledTex);
			SetState("Disabled");
		}
	}

	public class Idle extends State
	{
		public void OnEnter()		
		{
			// Returning to Idle ends the auto-repeat that LMBDown started for type 64.
			if (nBtnType == 64)
			{
				if (bCallingPressButton)
					DisableCallMethod("PressButton");
				bCallingPressButton = false;
			}
		}

		void OnLBDown(float fMouseX, float fMouseY)	
		{
			if (!CanProcessMouseBtns())
				return;

			// The parent is notified on press, not on release.
			ButtonPushed(ChromeInvButton.this); //Left Button Press

			if (nBtnType == 1 || nBtnType == 64)
				SetCheck(true);

			// Set after SetCheck, because SetCheck overwrites the state word.
			nBtnState |= 0x400;
			SetState("LMBDown");
		}

		void OnRBDown(float fMouseX, float fMouseY)	
		{
			if (!CanProcessMouseBtns())
				return;

			SetState("RMBDown");
		}
	};

	public class RMBDown extends State
	{
		public void OnEnter()		{}

		void OnRBUp(float fMouseX, float fMouseY)	
		{
			// The right click fires only if release follows press with no second press and no
			// leave in between.
			ButtonPushedRB(ChromeInvButton.this); //Right Button Press
			SetState("Idle");
		}

		void OnRBDown(float fMouseX, float fMouseY)	
		{
			SetState("Idle");
		}

		void OnMouseEnter(float fMouseX, float fMouseY)	
		{
			m_cParent.ShowDesc(ChromeInvButton.this);
			bMouseInside = true;
			SetHighlight(true, true);
			SetState("Idle");
		}

		void OnMouseLeave(float fMouseX, float fMouseY)	
		{
			m_cParent.ClearDes();
			bMouseInside = false;
			SetHighlight(false, true);
			SetState("Idle");
		}
	};

	void PressButton()
	{
		// Skips one call after a double click so it is not also reported as a single press.
		if (bDoubleClick)
			bDoubleClick = false;
		else
			CallOnButton(ChromeInvButton.this);
	}

	void OnButtonDoubleClick(Button btnSender)
	{
		m_cParent.DoubleClick(this);
	}
	
	public class LMBDown extends State
	{
		float fLastOnButtonTime;
		float fPeriod = 0.1f;

		public void OnEnter()		
		{
			if (nBtnType == 64)
			{
				// Type 64 repeats PressButton every 0.1 s while held.
				CallMethodEvery("PressButton", fPeriod);
				bCallingPressButton = true;
			}
		}

		void OnLBUp(float fMouseX, float fMouseY)	
		{
			if (!CanProcessMouseBtns())
				return;

			// Types 2 and 8 toggle on release; the other types always end unchecked.
			if ((nBtnType == 2) || (nBtnType == 8))
			{
				if ((nBtnState & 512) == 512)
					SetCheck(false);
				else
					SetCheck(true);
			}
			else
				SetCheck(false);

			// Restored without notification, because SetCheck just cleared the highlight bit.
			SetHighlight(true, false);
			SetState("Idle");
		}

		void OnRBDown(float fMouseX, float fMouseY)	
		{
			SetState("Idle");
		}

		void OnMouseEnter(float fMouseX, float fMouseY)	
		{
			LogLine("LMBDown:OnMouseEnter");
			bMouseInside = true;
			SetHighlight(true, true);
			SetState("Idle");
		}
		void OnMouseLeave(float fMouseX, float fMouseY)	
		{
			bMouseInside = false;
			SetHighlight(false, true);
			// Leaving while held unchecks the button and returns to Idle without firing anything.
			SetCheck(false);
			SetState("Idle");
		}
	};

	public class Disabled extends State
	{
		/**
		 * Every mouse event is ignored; Enable(true) is what returns the button to Idle.
		 */
		void OnLBDown(float fMouseX, float fMouseY)	{}
		void OnRBDown(float fMouseX, float fMouseY)	{}
		void OnMouseEnter(float fMouseX, float fMouseY)	{}
		void OnMouseLeave(float fMouseX, float fMouseY)	{}
		void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags) {}
	};

	
}
