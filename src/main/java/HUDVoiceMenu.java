/**
 * Drives a two-level numbered menu: a start menu picks one of three submenus, whose buttons are
 * then chosen by digit key or by mouse. ShowMenu records the current submenu index, with -1
 * meaning the start menu, shows only that menu and focuses its first button. Activation takes key
 * input from the player object, enables mouse processing and registers menu id 21 with the HUD
 * manager, and Deactivate reverses each of these steps. FindButtons collects a menu's button
 * children while clearing their focus and active flags.
 */
public class HUDVoiceMenu extends HUDComponent
{
	UIMenuButton[] m_tOrders = null;
	UIMenuButton[] m_tRequests = null;
	UIMenuButton[] m_tAnswers = null;

	/**
	 * Holds three submenus; the array index is the nType passed to GetButton and GetButtons.
	 */
	UIMenu[]   m_tMenus = new UIMenu[3];
	UIMenu	   m_tMenuStart = null;
	int		   m_nCurMenu = -1;
	
	int		   m_nOrdersCount = 0;
	int		   m_nRequestsCount = 0;
	int		   m_nAnswersCount = 0;
	
	UIMenuButton[] GetButtons(int nType)
	{
		return null;
	}
	
	int GetCount(int nType)
	{
		return 0;
	}
	
	void IncCount(int nType)
	{
	}

	UIMenuButton GetButton(int nType, int nIdx)
	{
		// An out-of-range index returns null, so a digit beyond a submenu's button count has no
		// effect.
		if (nIdx >= 0 && nIdx <GetButtons(nType).length)
			return GetButtons(nType)[nIdx];
		
		return null;
	}


	/**
	 * Returns the index of the first focused submenu, or -1 if none has focus.
	 */
	int GetActiveMenu()
	{
		for (int i = 0; i<m_tMenus.length; i++ )
		{
			if (m_tMenus[i].m_bFocus)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	public void OnInit()
	{
	  	super.OnInit();

	  	CallMethodIn("RemoveAdditionalButtons", 0.0f);
	  	
	  	RegisterKeyRequest();
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{		
		// Reacts only to key-down events while the menu is active.
		if (bKeyState && bActiveFlag)
		{
			// number keys 1..0 pick options 0..9
			int nOption = -1;
			switch( nKeyCode )
			{
				case 0x02:	nOption = 0; break;
				case 0x03:	nOption = 1; break;
				case 0x04:	nOption = 2; break;
				case 0x05:	nOption = 3; break;
				case 0x06:	nOption = 4; break;
				case 0x07:	nOption = 5; break;
				case 0x08:	nOption = 6; break;
				case 0x09:	nOption = 7; break;
				case 0x0A:	nOption = 8; break;
				case 0x0B:	nOption = 9; break;
			}
			
			if( nOption != -1 )
			{
			  	// From the start menu only options 0 to 2 open a submenu, e.g. option 1 calls
			  	// ShowMenu(1). Inside a submenu the option selects a button by index, focuses it
			  	// and sends command 0 as if it had been clicked.
			  	if (m_nCurMenu == -1)
			  	{
			  		if (nOption < 3)
			  			ShowMenu(nOption);
			  	}
			  	else
			  	{
			  		UIButton cBtn = GetButton(m_nCurMenu, nOption);
			  		if (cBtn != null)
			  		{
			  			cBtn.SetFocus(true);
			   			OnUICommand(cBtn, 0);
			  		}
			  	}
			}
		}
	}

	void RemoveAdditionalButtons()
	{
		for (int i = 0; i < m_tMenus.length; i++)
			for (int j = 0; j < GetButtons(i).length; j++)
			{
				UIMenuButton cBtn = GetButton(i, j);
				
				// Inactive buttons are removed from their menu and deleted, and their table slot
				// is set to null.
				if (! cBtn.m_bActive)
				{
					m_tMenus[i].RemoveChild(cBtn);
					cBtn.Remove();
					cBtn.delete();
					cBtn = null;
					GetButtons(i)[j] = null;
				}
			}
	}
	
	void OnUICommand( UIWindow cSender, int nCommand )
	{		
		super.OnUICommand( cSender, nCommand );
	}
	
	UIMenuButton[] FindButtons(UIMenu cMenu)
	{ 
		// Collects matching children in a Vector first, then copies them into an array of exactly
		// that size.
		java.util.Vector vBtns = new java.util.Vector();

		for (int i = 0; i < cMenu.m_vMembers.size(); i++)
		{
			UIWindow cWnd = (UIWindow)cMenu.m_vMembers.elementAt(i);
			
			if (cWnd instanceof UIMenuButton)
			{
				vBtns.addElement(cWnd);
				((UIMenuButton)cWnd).SetFocus(false);
				((UIMenuButton)cWnd).SetActive(false);
			}
		}
		
		UIMenuButton[] cBtns = new UIMenuButton[vBtns.size()];
		
		for (int i = 0; i < vBtns.size(); i++)
			cBtns[i] = (UIMenuButton)vBtns.elementAt(i);

		return cBtns;
	}
	
	public void OnCreate()
	{
		super.OnCreate();

		// Nothing is loaded when network games disable the HUD.
		if( cHUDManager.m_bDisableInNetGame )
			return;

		ActivateOnModule();
	  	Load( GetModule(), "Data/HUD/HUDVoiceMenu.scr");
	  	
	}
	
	public void Activate()
	{
		if( !bActiveFlag && GetVoices() != null )
		{
		  	if( !cHUDManager.CanActivate( 21 ) )
		  		return;
		  	
			// The player's key request is dropped while the menu is open, and Deactivate registers
			// it again.
			cPlayer.UnregisterKeyRequest();
			ShowMenu(-1);
			super.Activate();
			ProcessMouse(true);
			Draw();
			
		  	cHUDManager.HudMenuActivated( 21 );
		}
	}
	
	void ShowMenu(int nMenu)
	{
		m_nCurMenu = nMenu; 
		
		if (nMenu ==	-1)
		{
			m_tMenuStart.Show();
			m_tMenuStart.SetFocus(true);
		}
		else
			m_tMenuStart.Hide();

		for (int i = 0; i < m_tMenus.length; i++)

			if (nMenu == i)
			{
				m_tMenus[i].Show();
				m_tMenus[i].SetFocus(true);
				GetButton(i, 0).SetFocus(true);
			}
			else
			{
				m_tMenus[i].Hide();
			}
	}
	
	public void Deactivate()
	{
		if( !bActiveFlag )
			return;
	
		super.Deactivate();
		
		cPlayer.RegisterKeyRequest();
		ProcessMouse(false);

		cHUDManager.HudMenuDeactivated( 21 );
	}
	
	public void SetParams( PlayerHUD player, HUDManager manager )
	{
		super.SetParams( player, manager );
	}
	
  	private java.util.Vector GetVoices()
  	{
 		return null;
	}
}
