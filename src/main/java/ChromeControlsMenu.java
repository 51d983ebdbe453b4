/**
 * Shows the key-binding list and handles its OK, Cancel and Default buttons, reading and writing
 * settings through ControlLoadSave and the file name in sm_sCurrentControlsFile. Init must run
 * before RefreshListControls, since it finds the list element and loads the current settings. The
 * mouse and implants windows are opened as submenus: this window hides itself and each submenu
 * shows it again when it closes. The mouse submenu is rebuilt on every opening, while the implants
 * submenu is created once and reused, and OnDestroy removes both.
 */
public class ChromeControlsMenu extends ChromeMenuWindow
{
	UIListBoxButtonDouble	 		List_Controls			;

	public ChromeControlsMenu() {
		nMovieIn = -1;
		nMovieLoop = -1;
		nMovieOut = -1;
		m_fStartTime = 0.0f;
	}

	//GLOBALNA ZMIENNA W KTORYM PLIKU JAKIE USTAWIENIA SA ZAPISANE
	static String sm_sCurrentControlsFile = ControlLoadSave.sm_sUserControlsFile;

	ChromeControlsImplants m_cImplantsMenu = null;
	ChromeControlsMouseMenu m_cMouseMenu = null;
	
	float m_fStartTime;

	void Init(MenuBackground cBack)
	{
		MenuModule			= (ChromeMenuModule)GetModule();

		// Resets the shared file name to the user controls file; the mouse submenu also saves to
		// this name.
		sm_sCurrentControlsFile = ControlLoadSave.sm_sUserControlsFile;
		
		List_Controls		= (UIListBoxButtonDouble	)GetElem("ID_LIST_CONTROLS"		);

		// Reloads the list before RefreshListControls, which only creates rows when the list is
		// empty.
		List_Controls.Reload();

		LoadActual();
		RefreshListControls();
	};

	public void OnCreate()
	{
		m_fStartTime = GetAbsoluteTime();

		super.OnCreate();
	};

	public void OnDestroy() {
		super.OnDestroy();
		if( m_cImplantsMenu != null )
		{
			m_cImplantsMenu.Remove();
			RemoveSprite( m_cImplantsMenu );
			m_cImplantsMenu.delete();
			m_cImplantsMenu = null;
		}
		if( m_cMouseMenu != null )
		{
			m_cMouseMenu.Remove();
			RemoveSprite( m_cMouseMenu );
			m_cMouseMenu.delete();
			m_cMouseMenu = null;
		}
	}


	void OnUICommand( 
		UIWindow cSender, 
		int nCommand 
	)
	{
		super.OnUICommand( cSender, nCommand );
		
		if( nCommand == 0 || nCommand == 1 )
		{
		
			if(cSender.m_sId.equals("ID_OK") )
			{
				// OK writes the current settings to the file and then applies them to the game.
				ControlLoadSave.SaveControls(sm_sCurrentControlsFile);
				ControlLoadSave.SetGameControls();
				Discard();
			}
			else if(cSender.m_sId.equals("ID_CANCEL") )
			{
				// Cancel reloads the file, undoing edits not yet saved, and applies the reloaded
				// values.
				LoadActual();			
				ControlLoadSave.SetGameControls();
				Discard();
			}
			else if(cSender.m_sId.equals("ID_DEFAULT"))
			{
				LoadDefault();
				ControlLoadSave.SetGameControls();
				// Defaults are applied to the game at once but only written to the file when OK is
				// pressed.
				CallMethodIn("RefreshListControls", 0);
			}
			//przejscie do menu myszowki
			else if( cSender.m_sId.equals("ID_MOUSE") )
			{
				CallMethodIn("ShowMouseControlsMenu", 0);
			}
			//przejscie do menu implantsow
			else if( cSender.m_sId.equals("ID_IMPLANTS") )
			{
				CallMethodIn("OnInplantsButton", 0);
			}
		}
	};

	void ShowMouseControlsMenu() 
	{
		if( m_cMouseMenu != null )
		{
			m_cMouseMenu.Remove();
			RemoveSprite( m_cMouseMenu );
			m_cMouseMenu.delete();
		}
		// Any earlier mouse submenu is torn down above, so each opening starts from a fresh one.
		m_cMouseMenu = (ChromeControlsMouseMenu) CreateObjectNoInit("ChromeControlsMouseMenu");
		m_cMouseMenu.InitObject();
		m_cMouseMenu.SetServerWindow( this, MenuModule );

		Hide();

		m_cMouseMenu.MoveTop();
		m_cMouseMenu.CallMethodIn("Show", 0);
	}


	void RefreshListControls() 
	{
		// Rows are created only on the first fill; later calls rewrite row n for control n, which
		// relies on both having the same order.
		boolean bCreateItems = (List_Controls.GetItemCount() == 0);

		//poruszanie listy od 0 w gore
		for (int index = 0; index < ControlLoadSave.ControlsName.length; index++)
			{
				String sName = "";
				if ( ControlLoadSave.ControlsName[index].startsWith("IMPLANT")
					&& ControlLoadSave.ControlsName[index].length() == 8)
				{
					sName = new String( ControlLoadSave.ControlsName[index] );
					// Names like IMPLANT3 (eight characters) take the last digit plus one, here 4,
					// and show that implant's name wrapped in & marks.
					int nImplant = Integer.parseInt( sName.substring( sName.length()-1, sName.length() ) );
					nImplant += 1;
					sName = new StringBuffer("&").append(ImplantSystem.GetImplantName( nImplant )).append("&").toString();
				}
				else
				sName = ControlLoadSave.ControlsLocalizedName[index];

				int iItemID = -1;
				if( bCreateItems )
				{
					iItemID = List_Controls.AddItem("", null);			
				}
				else
				{
					iItemID = index;
				}

				MenuButtonDouble cItem = (MenuButtonDouble) List_Controls.GetItem( iItemID );
				cItem.SetDoubleText( sName, ControlLoadSave.KeyId[index] );
			}
	}

	static void LoadDefault() {
		LogD("Reading \"Data/DefaultControls.scr\" default controls\n");
		ControlLoadSave.LoadDefaultKeySettings();	
	};

	void LoadActual() {
		LogD("Tu odczytujemy ze skryptu \"" + sm_sCurrentControlsFile + "\" aktualne kontrolsy" +"\n");
		ControlLoadSave.LoadKeySettings(sm_sCurrentControlsFile);
	};

	void OnInplantsButton()
	{
		// Created only once, so it keeps its state between openings; its Show call prepares a new
		// snapshot.
		if( m_cImplantsMenu == null )
		{
			m_cImplantsMenu = (ChromeControlsImplants) CreateObjectNoInit("ChromeControlsImplants");
			m_cImplantsMenu.InitObject();
			m_cImplantsMenu.SetServerWindow( this, MenuModule );
		}

		Hide();
		m_cImplantsMenu.MoveTop();
		m_cImplantsMenu.CallMethodIn("Show", 0);
	}

	void Discard()
    {
		if( !CanDiscard() ) return;
        // Leaves for the menu named by sMenuBackName rather than returning to a parent window.
        MenuModule.SetMenu(MenuModule.sMenuBackName);
    }
};
