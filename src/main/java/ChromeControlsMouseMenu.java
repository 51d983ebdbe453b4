//==============================================================================
//
//	Menu opcji ustawienia myszy
//
//==============================================================================
public class ChromeControlsMouseMenu extends ChromeMenuWindow
{
	UIButton Button_Invert = null;
	UISlider ButtonLR_Mouse_S = null;
	ChromeControlsMenu m_cChromeControlsMenu = null;	

	public void OnCreate()
	{
		super.OnCreate();
		ButtonLR_Mouse_S = (UISlider        )GetElem("ID_SLIDER_MOUSE_SENSITIVITY"	);
		// Sensitivity runs from 0 to 10 on the slider.
		ButtonLR_Mouse_S.SetRange(0.0f, 10.0f);

		Button_Invert	= (UIButton	     	)GetElem("ID_INVERT_MOUSE_CHECK"		);
		SetMouseJoySeting();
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
				ControlLoadSave.Invert_Mouse							= Button_Invert.GetCheck();
				// The slider position is cut to a whole number, so 3.7 is saved as 3.
				ControlLoadSave.SetMouseSens( (int)ButtonLR_Mouse_S.GetSliderPos());
				ControlLoadSave.SaveControls(ChromeControlsMenu.sm_sCurrentControlsFile);
				Discard();
			}
			else if( cSender.m_sId.equals("ID_CANCEL"))
			{		
				// Cancel reloads the saved file through the parent menu, undoing changes, and
				// saves that state again.
				if( m_cChromeControlsMenu != null )
					m_cChromeControlsMenu.LoadActual();
				else
					CrashLog("ChromeControlsMouseMenu.m_cChromeControlsMenu == null \n");
				ControlLoadSave.SaveControls(ChromeControlsMenu.sm_sCurrentControlsFile);
				Discard();
			}
			else if( cSender.m_sId.equals("ID_DEFAULT"))
			{
				// Default only resets the widgets to unchecked and 2.0; nothing is stored until OK
				// is pressed.
				Button_Invert.SetCheck(false);	
				ButtonLR_Mouse_S.SetSliderPos(2.0f);
			}
		}
	}
	
	void SetMouseJoySeting() 
	{
		Button_Invert.SetCheck			(ControlLoadSave.Invert_Mouse);			
		ButtonLR_Mouse_S.SetSliderPos( ControlLoadSave.Mouse_Sensitiviti );
	};


	void SetServerWindow( ChromeControlsMenu cChromeControlsMenu, ChromeMenuModule cMenuModule )
	{
		m_cChromeControlsMenu = cChromeControlsMenu;
		MenuModule = cMenuModule;
	}
        
	void Discard()
    {
        // Needs SetServerWindow to have run, since it shows the stored parent menu again.
        Hide();
        m_cChromeControlsMenu.Show();
    }
};
