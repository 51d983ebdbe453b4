//==============================================================================
//
//	Menu przypisywania implantow do klawiszy
//
//==============================================================================
public class ChromeControlsImplants extends ChromeMenuWindow
{
	ChromeControlsMenu m_cChromeControlsMenu = null;
	/**
	 * Holds seven implant check buttons, found by the IDs ID_IMPLANT_0 to ID_IMPLANT_6.
	 */
	UIImplantsButton[] m_acImplants = null;
	MenuButtonSized[] m_acBinds = null;
	/**
	 * Index 0 to 3 of the binding tab being edited; it picks which EGameControl binding
	 * PrepareBinding loads.
	 */
	int m_iBindSelected = 0;

	static final int ID_IMPLANTS_BIND_0 = 0;
	static final int ID_IMPLANTS_BIND_1 = 1;
	static final int ID_IMPLANTS_BIND_2 = 2;
	static final int ID_IMPLANTS_BIND_3 = 3;

	/**
	 * Bindings built from the live F1 to F4 bindings each time the window is prepared, so Cancel
	 * can put them back.
	 */
	ImplantsBinding m_cBeginningBinding0 = null;
	ImplantsBinding m_cBeginningBinding1 = null;
	ImplantsBinding m_cBeginningBinding2 = null;
	ImplantsBinding m_cBeginningBinding3 = null;

	/**
	 * Points at the live EGameControl binding of the current tab, as set by PrepareBinding.
	 */
	ImplantsBinding m_cBinding = null;

	public void OnCreate()
	{
		super.OnCreate();
		
		// zrob implanty
		m_acImplants = new UIImplantsButton[7];

		for(int i = 0; i < 7; i++)
		{
			m_acImplants[i] = (UIImplantsButton) GetElem(new StringBuffer("ID_IMPLANT_").append(i).toString());

			UIStatic cName = (UIStatic)m_acImplants[i].GetElem("ID_NAME");
			// The stored name text is used without its first and last character as a key for
			// Text.Get, and the result is shown in upper case.
			cName.SetText(TextToUpperCase(Text.Get(cName.m_sText.substring(1, cName.m_sText.length()-1))));
		}

		// zrob bindingi
		m_acBinds = new MenuButtonSized[4];

		for(int i = 0; i < 4; i++)
		{
			m_acBinds[i] = (MenuButtonSized) GetElem(new StringBuffer("ID_IMPLANTS_BIND_").append(i).toString());							
		}

		// Runs once here and again on every Show, so each opening starts on tab 0 with a fresh
		// snapshot.
		PrepareButtons();
	}

	public void Show() 
	{
		PrepareButtons();
		super.Show();
	}

	void PrepareButtons()
	{
		if(  m_acBinds != null && m_acBinds[0] != null )
		{
			// Loads tab 0's binding into the check buttons before the snapshot is taken.
			SetImplants( 0 );
			m_acBinds[0].SetCheck( true );
			m_acBinds[0].SetFocus( true );
			m_acBinds[1].SetCheck( false );
			m_acBinds[2].SetCheck( false );
			m_acBinds[3].SetCheck( false );

			RememberSettingsAtBeggining();
		}
	}

	void RememberSettingsAtBeggining()
	{
		m_cBeginningBinding0 = new ImplantsBinding( EGameControl.m_cImplantsBindingF1 );
		m_cBeginningBinding1 = new ImplantsBinding( EGameControl.m_cImplantsBindingF2 );
		m_cBeginningBinding2 = new ImplantsBinding( EGameControl.m_cImplantsBindingF3 );
		m_cBeginningBinding3 = new ImplantsBinding( EGameControl.m_cImplantsBindingF4 );
	}

	void GetSettingsFromTheBeggining()
	{
		// Cancel puts the snapshot objects themselves back into EGameControl, dropping every
		// change made since the last PrepareButtons.
		EGameControl.m_cImplantsBindingF1 = m_cBeginningBinding0;
		EGameControl.m_cImplantsBindingF2 = m_cBeginningBinding1;
		EGameControl.m_cImplantsBindingF3 = m_cBeginningBinding2;
		EGameControl.m_cImplantsBindingF4 = m_cBeginningBinding3;
	}

	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );

		// obsluga dwoch komend tylko
		if( nCommand == 0 || nCommand == 1)
		{
			// obsluga komend z przyciskow
			if( cSender.m_sId.equals("ID_OK") )
			{	
				// The on-screen checks of the current tab are written into its binding before the
				// window closes.
				BindSelected();
				Discard();
			}
			else if( cSender.m_sId.equals("ID_CANCEL") )
			{
				GetSettingsFromTheBeggining();
				Discard();
			}
			else if( cSender.m_sId.equals("ID_CLEAR") )
			{
				// Clears only the live binding of the current tab, then reloads it so every check
				// button shows as unchecked.
				ClearSelected();
				SetImplants( m_iBindSelected );
			}
			else if( cSender.m_sId.equals("ID_CLEAR_ALL") )
			{
				// Clears all four live bindings; Cancel can still restore them from the snapshot.
				ClearAll();
				SetImplants( m_iBindSelected );
			}
			
			if( cSender.m_sId.equals("ID_IMPLANTS_BIND_0") )
			{
				// The old tab's checks are stored before switching, or edits made on it would be
				// lost.
				BindSelected();
				SelectBind0();
			}
			else if( cSender.m_sId.equals("ID_IMPLANTS_BIND_1") )
			{
				BindSelected();
				SelectBind1();
			}
			else if( cSender.m_sId.equals("ID_IMPLANTS_BIND_2") )
			{
				BindSelected();
				SelectBind2();
			}
			else if( cSender.m_sId.equals("ID_IMPLANTS_BIND_3") )
			{
				BindSelected();
				SelectBind3();
			}
			else 
				CheckBindSelection();
		}
	}

	void CheckBindSelection()
	{
		// Tabs are tested in order 0 to 3, so the lowest checked tab wins.
		if( m_acBinds[0].GetCheck() )
		{
			if( m_iBindSelected != 0 ) SelectBind0();
		}
		else if( m_acBinds[1].GetCheck() )
		{
			if( m_iBindSelected != 1 ) SelectBind1();
		}
		else if( m_acBinds[2].GetCheck() )
		{
			if( m_iBindSelected != 2 ) SelectBind2();
		}
		else if( m_acBinds[3].GetCheck() )
		{
			if( m_iBindSelected != 3 ) SelectBind3();
		}
	}

	void SelectBind0()
	{
		m_acBinds[0].SetCheck( true );
		m_acBinds[0].SetFocus( true );
		m_acBinds[1].SetCheck( false );
		m_acBinds[2].SetCheck( false );
		m_acBinds[3].SetCheck( false );

		SetImplants( 0 );
	}

	void SelectBind1()
	{
		m_acBinds[0].SetCheck( false );
		m_acBinds[1].SetCheck( true );
		m_acBinds[1].SetFocus( true );
		m_acBinds[2].SetCheck( false );
		m_acBinds[3].SetCheck( false );

		SetImplants( 1 );
	}

	void SelectBind2()
	{
		m_acBinds[0].SetCheck( false );
		m_acBinds[1].SetCheck( false );
		m_acBinds[2].SetCheck( true );
		m_acBinds[2].SetFocus( true );
		m_acBinds[3].SetCheck( false );

		SetImplants( 2 );
	}

	void SelectBind3()
	{
		m_acBinds[0].SetCheck( false );
		m_acBinds[1].SetCheck( false );
		m_acBinds[2].SetCheck( false );
		m_acBinds[3].SetCheck( true );
		m_acBinds[3].SetFocus( true );

		SetImplants( 3 );
	}

	void BindSelected()
	{
		Bind( m_iBindSelected );
	}

	void ClearSelected()
	{
		PrepareBinding( m_iBindSelected );
		m_cBinding.Clear();
	}

	void ClearAll()
	{
		EGameControl.m_cImplantsBindingF1.Clear();
		EGameControl.m_cImplantsBindingF2.Clear();
		EGameControl.m_cImplantsBindingF3.Clear();
		EGameControl.m_cImplantsBindingF4.Clear();
	}

	void PrepareBinding( int nBind )
	{
		// A value outside 0 to 3 leaves m_cBinding as it was before the call.
		if( nBind == 0 ) m_cBinding = EGameControl.m_cImplantsBindingF1;
        if( nBind == 1 ) m_cBinding = EGameControl.m_cImplantsBindingF2;
        if( nBind == 2 ) m_cBinding = EGameControl.m_cImplantsBindingF3;
        if( nBind == 3 ) m_cBinding = EGameControl.m_cImplantsBindingF4;
	}

	void Bind( int nBind )
	{
		PrepareBinding( nBind );
		// The binding is rebuilt from the checks: cleared first, then filled.
		m_cBinding.Clear();
		// Implant number i is read from button i-1, so buttons 0 and 1 give implants 1 and 2.
		for( int i = 1; i < 3; i++ )
		{
			if( m_acImplants[i-1].GetCheck() )
				m_cBinding.BindImplant( i );
		}
	}

	void SetImplants( int nBind )
	{
		m_iBindSelected = nBind;
		PrepareBinding( nBind );
		// Mirrors Bind: button i-1 is checked exactly when implant i is bound.
		for ( int i = 1; i < 3; i++ )
		{
			if( m_cBinding.IsBinded( i ) )
				m_acImplants[i-1].SetCheck( true );
			else
				m_acImplants[i-1].SetCheck( false );
		}
	}

	void SetServerWindow( ChromeControlsMenu cChromeControlsMenu, ChromeMenuModule cMenuModule )
	{
		m_cChromeControlsMenu = cChromeControlsMenu;
		// Must be called before Discard, which shows the stored controls menu again.
		MenuModule = cMenuModule;
	}

	void Discard()
    {
		// When CanDiscard refuses, the window stays open and the controls menu stays hidden.
		if( !CanDiscard() ) return;
        Hide();
        m_cChromeControlsMenu.Show();
    }
};
