/**
 * Game options menu with an auto-quick-save check button and a level-of-detail combo box offering
 * five presets. Init fills the combo, reloads the control settings and syncs both widgets with the
 * stored values. On OK, the check state goes into ControlLoadSave and the controls are saved, the
 * menu returns to the options screen, and ApplyLOD runs only if the chosen preset differs from the
 * stored one. Cancel reloads and rewrites the settings before leaving through Discard. Default
 * only changes the widgets. ApplyLOD turns presets 0 to 3 into video and audio settings, applies
 * and saves them; CUSTOM changes nothing but still saves the view distance.
 */
public class ChromeGameMenu extends ChromeMenuWindow
{
	UIButton				Button_Invert = null;
	UIComboBox			Button_GameLevelOfDetail = null;
	int							aiGameLevelOfDetail[] = {0, 1, 2, 3, 4};

	void Init(MenuBackground cBack)
	{
		MenuModule = (ChromeMenuModule)GetModule();

		Button_Invert = (UIButton)GetElem("ID_AUTO_QUICK_SAVE");
		Button_GameLevelOfDetail = (UIComboBox)GetElem("ID_COMBOBOX_LOD");

		// Item order fixes the indices 0 to 4 that nLvlOfDetail, the Default handler and the
		// switch in ApplyLOD rely on.
		Button_GameLevelOfDetail.AddItem("&VERYLOW&", null);
		Button_GameLevelOfDetail.AddItem("&LOW&", null);
		Button_GameLevelOfDetail.AddItem("&NORMAL&", null);
		Button_GameLevelOfDetail.AddItem("&HIGH&", null);
		Button_GameLevelOfDetail.AddItem("&CUSTOM&", null);

		ChromeMenuModule.cCursor.OnChangeResolution();

		LoadActual();
		Button_Invert.SetCheck(ControlLoadSave.s_nAutoQuickSave != 0);
		
		// The view distance data is loaded first so that nLvlOfDetail holds the stored preset
		// before it selects the combo item.
		ChromeVideoMenu.LoadViewDistance();
		Button_GameLevelOfDetail.SetSelection(ChromeVideoMenu.nLvlOfDetail);
	}

	void LoadActual()
	{
		ControlLoadSave.LoadSettingsAndApply(ControlLoadSave.sm_sUserControlsFile);	
		
		Button_Invert.SetCheck(ControlLoadSave.s_nAutoQuickSave != 0);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		// Other command codes get only the base class handling.
		if (nCommand != 0 && nCommand != 1)
			return;

		if (cSender.m_sId.equals("ID_OK"))
		{
			// The stored value is an int, so the check becomes 1 or 0; Init reads any nonzero
			// value as checked.
			ControlLoadSave.s_nAutoQuickSave = (Button_Invert.GetCheck() == true ? 1 : 0);
			ControlLoadSave.SaveControls(ChromeControlsMenu.sm_sCurrentControlsFile);

			MenuModule.SetMenu("ChromeOptionsMenu");
			
			// nLvlOfDetail still holds the old preset here, because only ApplyLOD updates it; with
			// 2 stored and VERYLOW picked, 2 != 0 and the preset is applied.
			if (ChromeVideoMenu.nLvlOfDetail != Button_GameLevelOfDetail.GetSelection())
				ApplyLOD();
		}
		else if (cSender.m_sId.equals("ID_CANCEL"))
		{
			// Restores the values from the user controls file, then writes them to the current
			// controls file, so unconfirmed edits are dropped.
			LoadActual();
			ControlLoadSave.SaveControls(ChromeControlsMenu.sm_sCurrentControlsFile);
			Discard();
		}
		else if (cSender.m_sId.equals("ID_DEFAULT"))
		{
			Button_Invert.SetCheck(true);
			// Index 4 is CUSTOM, which ApplyLOD leaves alone; nothing is applied until OK is
			// pressed.
			Button_GameLevelOfDetail.SetSelection(4);
		}
	}

	void SetServerWindow(ChromeControlsMenu cChromeControlsMenu, ChromeMenuModule cMenuModule)
	{
		MenuModule = cMenuModule;
	}

	void Discard()
	{	
		if (!CanDiscard())
			return;

		MenuModule.SetMenu("ChromeOptionsMenu");
	}
	
	void ApplyLOD()
	{
	    // Stored before the switch so the switch and SaveViewDistance both see the new preset.
	    ChromeVideoMenu.nLvlOfDetail = Button_GameLevelOfDetail.GetSelection();
		    
        switch(ChromeVideoMenu.nLvlOfDetail)
        {
        case 0: //VERY LOW
        	SetTextureFiltering(128);
        	SetMaterialQuality(3);
        	SetFXQuality(0);
        	SetTextureQuality(3);
        	ChromeVideoMenu.fViewRange = 0;
			
            // Video settings are applied before they are saved, and audio settings follow the same
            // order.
            ApplyVideoSettings();
			SaveVideoSettings("");
			
			// Only very low disables EAX; the other presets set frequency and channels and
			// leave EAX as it is.
			SetAudioMixFrequency(11025);
			SetAudioChannels(8);
			AudioUseEAX(false);
			
			ApplyAudioSettings();
			SaveAudioSettings("");
			break;
        case 1: //LOW
		
            SetTextureFiltering(128);
        	SetMaterialQuality(4);
        	SetFXQuality(0);
        	SetTextureQuality(3);
        	ChromeVideoMenu.fViewRange = 25;
			
            ApplyVideoSettings();
			SaveVideoSettings("");
			
			SetAudioMixFrequency(22050);
			SetAudioChannels(8);
			
			ApplyAudioSettings();
			SaveAudioSettings("");
			
			break;
        case 2: //NORMAL
		
            SetTextureFiltering(129);
        	SetMaterialQuality(4);
        	SetFXQuality(1);
        	SetTextureQuality(4);
        	ChromeVideoMenu.fViewRange = 50;
			
			ApplyVideoSettings();
			SaveVideoSettings("");
			
			SetAudioMixFrequency(44100);
			SetAudioChannels(16);
			
			ApplyAudioSettings();
			SaveAudioSettings("");
			break;
        case 3: //HIGH
		
            SetTextureFiltering(129);
        	SetMaterialQuality(5);
        	SetFXQuality(1);
        	SetTextureQuality(4);
        	ChromeVideoMenu.fViewRange = 100;
			
			ApplyVideoSettings();
			SaveVideoSettings("");
			
			SetAudioMixFrequency(44100);
			SetAudioChannels(16);
			
			ApplyAudioSettings();
			SaveAudioSettings("");
			break;
		// CUSTOM (4) and any other index change no settings.
		default:
			break;
		}
        

		// Runs for every preset, CUSTOM included, so fViewRange as set by the chosen case is
		// persisted.
		ChromeVideoMenu.SaveViewDistance();
	}
}
