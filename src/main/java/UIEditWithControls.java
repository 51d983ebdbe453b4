/**
 * Key-binding field inside a list row: when checked it blanks its text and waits for one key,
 * mouse button or wheel step. It stores that code in ControlLoadSave.KeyId at the index of the
 * selected row of the list box, reached as the parent's parent's parent, and shows the code's
 * name. Any other row already bound to the same code is reset to 0 and its button refreshed, so
 * each code ends up on one row. Releasing a key commits, while a key in the forbidden list
 * cancels.
 */
public class UIEditWithControls extends UIEdit
{
	// Klawisze, ktorych nie mozna przypisac (Escape).
	private static int[] m_iForbidenKeysIndex =
	{	
		1
	};

	public void		OnInit()
	{
		super.OnInit();
		
		RegisterMouseButtonRequest();
		RegisterMouseAxisRequest();
		
		m_bMouseBtnOutAsEnter = false;
	}


	boolean IsKeyForbiden(int iKey)
	{
		for (int i = 0; i < m_iForbidenKeysIndex.length; i++)
			if (m_iForbidenKeysIndex[i] == iKey)
				return true;
				
		return false;
	}

	/**
	 * Starting an edit blanks the shown text; the text seen before the call is then put back as
	 * m_sOldText, overriding the empty copy the base class takes, so Escape restores the previous
	 * binding's name.
	 */
	void SetCheck(boolean bCheck)
    {
		if(!m_bActive)
			return;

		String sOldText = m_sEditText; 
        if (bCheck && !m_bChecked)
        {
			SetText("");
        	m_nDisplayingKey = -1;
        }

        super.SetCheck(bCheck);
        
        m_sOldText = sOldText;
    }


	/**
	 * A button event inside the window binds its code; buttons other than 61440 commit at once,
	 * while 61440 commits at frame end only when nState is 0. A button event outside the window
	 * cancels the edit.
	 */
	public void OnInputMouseButton(int nButton, int nState)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;

		if(IsCursorInUIWindow())	// Jesli w obszarze aktywnosci(Temp.)
		{
			int nKey = 0;

			switch(nButton)
			{
				case	61440:
				{
					LogLine("Wcisnieto przycisk myszki Button1");
					nKey = 61440;
				}
				break;
				case	61441:
				{
					LogLine("Wcisnieto przycisk myszki Button2");
					nKey = 61441;
				}
				break;
				case	61442:
				{
					LogLine("Wcisnieto przycisk myszki Button3");
					nKey = 61442;
				}
					break;
			}
	
			ProcessKey(nKey);

			// Kontrola nacisniecia Lewego przycisku myszy.
			if(nButton != 61440)
			{
				OnKeyEnter();
			}
			else
				if(nState == 0)
					CallOnFrameEnd("OnKeyEnter");
		}
		else
		{
			OnKeyEscape();
		}
	}
	
	void		OnKeyEnter()
	{
		super.OnKeyEnter();
	}

	void		OnInputMouseAxis(int nAxis, int nDelta)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;

		// Only axis 2 is read: a positive delta binds 242, a negative one 241, and a zero delta
		// binds nothing.
		int nKey = -1;

			// Rolka myszki.
		if(nAxis == 2)
		{
			// Rolka do przodu.
			if(nDelta > 0)
				nKey = 242;
			else if(nDelta < 0)
				nKey = 241;
		}
		
		if(nKey!=-1)
		{
			ProcessKey(nKey);
			OnKeyEnter();
		}
	}
	
	/**
	 * Needs a selected row and returns before touching the table when nothing is selected.
	 */
	void ProcessKey(int nKey)
	{
		if( IsKeyForbiden(nKey) )
			return;

		UIListBox lb = (UIListBox)m_wndParent.m_wndParent.m_wndParent;
		int select = lb.GetSelection();
		
		if (select==-1)
			return;
			
		// Zdjecie tego klawisza z innych akcji.
		for (int index=0;index<ControlLoadSave.KeyId.length;index++)
		{
			if (ControlLoadSave.KeyId[index] == nKey && select!=index)
			{
				ControlLoadSave.KeyId[index] = 0;

				MenuButtonDouble btn = (MenuButtonDouble)lb.vItems.elementAt(index);
				btn.SetEditText(ControlLoadSave.KeyId[index]);
			}
		}
		
		ControlLoadSave.KeyId[select] = nKey;

		DisplayText(nKey);
	}
	
	/**
	 * The base routing runs first; after it, any key release during an edit ends the edit,
	 * committing unless the key is forbidden.
	 */
	void		OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);

		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;

		// Po puszczeniu klawisza.
		if(!bKeyState)
		{
			// Jesli byl zakazany to anuluj, w przeciwnym razie zatwierdz.
			if(!IsKeyForbiden(nKeyCode))
				OnKeyEnter();
			else
				OnKeyEscape();
		}
	}

	/**
	 * Shows the pressed key's name instead of inserting characters; the base text input is not
	 * called.
	 */
	void		OnKeyPressed(int nKey, char nAsci)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;

		LogLine("nKey: "+nKey+" nAsci: "+nAsci);
		
		if( !IsKeyForbiden(nKey) )
			DisplayText(nKey);

	}


	/**
	 * Binds on release the same way ProcessKey does, then lets the base clear modifier flags and
	 * any backspace repeat.
	 */
	void		OnKeyReleased(int nKey, char nAsci)
	{
		if(!m_bActive)
			return;

		if(!m_bChecked)
			return;
		
		if(IsKeyForbiden(nKey))
			return;

		UIListBox lb = (UIListBox)m_wndParent.m_wndParent.m_wndParent;
		int select = lb.GetSelection();
		
		if (select==-1)
			return;
	
		for (int index=0;index<ControlLoadSave.KeyId.length;index++)
		{
			if (ControlLoadSave.KeyId[index] == nKey && select!=index)
			{
				ControlLoadSave.KeyId[index] = 0;

				MenuButtonDouble btn = (MenuButtonDouble)lb.vItems.elementAt(index);
				btn.SetEditText(ControlLoadSave.KeyId[index]);
			}
		}

		ControlLoadSave.KeyId[select] = nKey;
		
		super.OnKeyReleased(nKey, nAsci);
	}

	/**
	 * Key code whose name is shown through DisplayTextFromKeyCode; -1 means plain text is shown,
	 * and DisplayText(String) then passes text through instead of re-rendering the key.
	 */
	int	m_nDisplayingKey = -1;
	
	public void DisplayText(String sText)
	{
		if (m_nDisplayingKey==-1)
			super.DisplayText(sText);
		else
			DisplayTextFromKeyCode(m_nDisplayingKey);
	}
	
	public void DisplayTextFromKeyCode(int nKey)
	{
		m_nDisplayingKey=nKey;
		super.DisplayTextFromKeyCode(m_nDisplayingKey);
	}
	
	/**
	 * Simple key names go through the key-code display; other names are looked up via Text.Get,
	 * prefixed with a space and set as plain text.
	 */
	void DisplayText(int nKey)
	{
		if (ControlLoadSave.IsSimpleKeyName(nKey))
		{
			DisplayTextFromKeyCode(nKey);
		}
		else
		{
			String sKeyName = ControlLoadSave.GetKeyName(nKey);
			String sKeyNameFull = " "+Text.Get(sKeyName);
			m_nDisplayingKey=-1;
			SetText(sKeyNameFull);
		}
		
	}

	public void	OnDestroy()
	{
		super.OnDestroy();
	}
}
