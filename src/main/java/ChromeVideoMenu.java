/*
 * Video options menu. Init fills the combo boxes and sliders, loads the view distance from
 * Data/AdditionalOptions.scr and shows the current engine settings. OK copies the controls into
 * the engine, applies them and saves them; Cancel collapses an open combo box or goes back to the
 * options menu. Combo rows map to engine values through the aiFiltering and aiTexQuality tables
 * and a plus-three offset for material quality. The static fViewRange and nLvlOfDetail are shared
 * by the load and save helpers, and SetSettings raises the detail level to 4 whenever a quality
 * setting or the view distance changed.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ChromeVideoMenu extends ChromeMenuWindow
{
	UIComboBox							Button_VideoMode;
	UIButton					Button_Fullscreen;
	UIComboBox							Button_Filtering;
	UIComboBox							Button_TexQ;
	UIComboBox							Button_FX_Q;
	UIComboBox							Button_Materials_Q;
	UISlider					Button_Brightness;
	UISlider					Button_ViewDistance = null;
	
	/**
	 * Engine mode index of 1024x768, used for the defaults; it stays 0 if that mode is never
	 * enumerated.
	 */
	int						m_iStandard1024x768Mode = 0;
	
	/**
	 * Engine filtering values indexed by filtering combo row, so these must stay in the same order
	 * as the items added in Init.
	 */
	int[]						aiFiltering = {128, 129};
	int[]						aiTexQuality = {3, 4};
	int[]						aiShadows = {0, 1, 2};
	int							iGamma;
static	float						fViewRange;
static   int nLvlOfDetail;
	

	boolean bOptionShow3dMenuOnInit = false;

	/**
	 * Set by SetSettings when a quality setting or the view distance differs from its current
	 * value; it forces nLvlOfDetail to 4.
	 */
	boolean bDirtyFlag =false;
	
	void Init(MenuBackground cBack)
	{
 		MenuModule = (ChromeMenuModule)GetModule();
		
		UIButton cDefButton = (UIButton)GetElem("ID_DEFAULT");
		
		Button_VideoMode = (UIComboBox)GetElem("ID_COMBOBOX_VIDEO_MODE");
		
		// Must run before SetButton, which looks up the current mode among the items added here.
		FillResolutionBox();
		
		if(MenuModule.bInGameMenuAct) Button_VideoMode.SetDisabled(true);

		Button_Fullscreen = (UIButton)GetElem("ID_FULL_SCREEN_CHECK");
		
		Button_Filtering = (UIComboBox)GetElem("ID_COMBOBOX_FILTERING_MODE");
		Button_Filtering.AddItem("&BILINEAR&", null);
		Button_Filtering.AddItem("&TRILINEAR&", null);
		
		Button_Materials_Q = (UIComboBox)GetElem("ID_COMBOBOX_MATERIALS_QUALITY");
		Button_Materials_Q.AddItem("&NORMAL&", null);
		Button_Materials_Q.AddItem("&HIGH&", null);
		Button_Materials_Q.AddItem("&VERYHIGH&", null);
		if(MenuModule.bInGameMenuAct)
		{
			Button_Materials_Q.SetDisabled(true);
			if(EChromeAudioMenuUI.bNoDefSound)
			{
				cDefButton.Hide();
			}
		}

		Button_FX_Q = (UIComboBox)GetElem("ID_COMBOBOX_FX_QUALITY");
		Button_FX_Q.AddItem("&LOW&", null);
		Button_FX_Q.AddItem("&NORMAL&", null);

		Button_TexQ = (UIComboBox)GetElem("ID_COMBOBOX_TEXTURE_QUALITY");
		Button_TexQ.AddItem("&MENU LOW&", null);
		Button_TexQ.AddItem("&NORMAL&", null);

		if(MenuModule.bInGameMenuAct) Button_TexQ.SetDisabled(true);
		
		Button_Brightness = (UISlider)GetElem("ID_SLIDER_BRIGHTNESS");
		Button_Brightness.SetRange(0, 10);
		
		Button_ViewDistance = (UISlider)GetElem("ID_SLIDER_VIEW_DISTANCE");
		Button_ViewDistance.SetRange(0, 100);
		// The Default button is also hidden on a terrain error, when the audio menu has no default
		// sound, or when the engine version is not "0".
		if(Pawn.bTerrainError||EChromeAudioMenuUI.bNoDefSound)
		{
			UIButton cButton =  (UIButton) GetElem("ID_DEFAULT");
			cButton.Hide();
		}
		
		if(!GetEngineVersion().equals("0")) cDefButton.Hide();
		
		// Loaded before SetButton so the view distance slider shows the saved value.
		LoadViewDistance();
		
		SetButton();
	}
		
	/**
	 * Walks the parsed keyword list and keeps the first integer parameter of ViewDistance and
	 * LevelOfDetail, so a later duplicate key overwrites an earlier one. If the file cannot be
	 * parsed, both statics keep their previous values.
	 */
	static void LoadViewDistance()
	{	
		ParseKeyword Root = ParseFile("Data/AdditionalOptions.scr");
		ParseKeyword Key;
		if(Root==null)
		{
		CrashLog("eeee");
		return;
		}
		
		Key = Root;
		while(Key != null)
		{
			if(Key.Equals("ViewDistance")) fViewRange = Key.GetIParam(0);
			if(Key.Equals("LevelOfDetail")) nLvlOfDetail = Key.GetIParam(0);
			Key = Key.GetNext();
		}
		
		
		// The parsed tree is freed only after the walk, because Key points into it.
		Root.delete();
		
	}
	
	
	


	static void SaveViewDistance()
	{
		// Flags the camera to pick up the new view distance.
		CameraPlayer.bVDUpdateNeeded = true;
		
		File cFile = new File("Data/AdditionalOptions.scr");
		
		// An existing read-only file is deleted first so the writer below can create it again.
		if(cFile.exists())
		if(!cFile.canWrite()) cFile.delete();
	
		try
		{
	  	 BufferedWriter Buff = new BufferedWriter(new FileWriter("Data/AdditionalOptions.scr"));

   	  	String sBuffor;
		sBuffor = "!ViewDistance(i)";
		Buff.write(sBuffor, 0, sBuffor.length()); Buff.newLine();
		sBuffor = "!LevelOfDetail(i)";
		Buff.write(sBuffor, 0, sBuffor.length()); Buff.newLine();
		
   	  	// The float is truncated by the int cast, so a range of 73.6 is written as
   	  	// ViewDistance(73).
   	  	sBuffor = "ViewDistance(" + (int)(fViewRange) +")";
		Buff.write(sBuffor, 0, sBuffor.length()); Buff.newLine();
		sBuffor = "LevelOfDetail(" + (nLvlOfDetail) +")";
		Buff.write(sBuffor, 0, sBuffor.length()); Buff.newLine();

		Buff.newLine();

	    Buff.close();
		}
		catch(IOException e)
		{
			Log("ERROR defining sequences" + e.getMessage());	
		}
		
		// This is logged even when the write above failed.
		CrashLog("AdditionalOptions saved.");
		
	}


	void OnUICommand(UIWindow cSender, int nCommand)
	{
			super.OnUICommand(cSender, nCommand);

	 	// Command 7 only reapplies brightness and returns before the button handling below.
	 	if(nCommand == 7) 
		{
			ChangeBrightness();
			return;
		}  
		
		if(nCommand == 0 || nCommand == 1)  
		{
			if(cSender.m_sId.equals("ID_OK"))
			{
				// SetSettings must run first, because it pushes the control values into the engine
				// and the statics that SaveSettings then writes.
				SetSettings();
				SaveSettings();
				MenuModule.SetMenu("ChromeOptionsMenu");
			}
			else if(cSender.m_sId.equals("ID_CANCEL"))
			{
				Discard();
			}	
			else if(cSender.m_sId.equals("ID_DEFAULT"))
			{
				OnDefaultOptions();
			}	
		}
	}
	
	
	void OnDefaultOptions()
	{
		Button_Fullscreen.SetCheck(true);
		// The filtering combo has only two items; the default is the last of them.
		Button_Filtering.SetSelection(aiFiltering.length - 1);
		// Row 1 of the FX combo is NORMAL.
		Button_FX_Q.SetSelection(1);
		Button_Brightness.SetSliderPos(5);
		ChangeBrightness();
		Button_ViewDistance.SetSliderPos(50);
		ChangeViewDistance();
		// Settings that are locked during play are left unchanged.
		if(!MenuModule.bInGameMenuAct)
		{
			Button_Materials_Q.SetSelection(0);
			// GetVideoModePos returns -1 if 1024x768 was never added to the combo.
			Button_VideoMode.SetSelection(GetVideoModePos(m_iStandard1024x768Mode));
			Button_TexQ.SetSelection(1);
		}
	}
	
	
	void SetButton()
	{
		
		Button_VideoMode.SetSelection(GetVideoModePos(GetResolutionMode()));

		Button_Fullscreen.SetCheck(GetFullscreen());
		
		Button_Filtering.SetSelection(FM2FMMode(GetTextureFiltering()));
		{
			// Engine material quality maps to a combo row by subtracting 3 and clamping; engine 5
			// selects row 2, VERYHIGH, and anything below 3 selects row 0.
			int iMatQuality = GetMaterialQuality();
			iMatQuality-=3;
			if(iMatQuality<0) iMatQuality =0;
			else
			if(iMatQuality>4) iMatQuality =4;
			Button_Materials_Q.SetSelection(iMatQuality);
		}
		{
			// FX quality is clamped to the two combo rows, 0 and 1.
			int iFXQuality = GetFXQuality();
			if(iFXQuality<0) iFXQuality=0;
			else if(iFXQuality>1) iFXQuality = 1;
			Button_FX_Q.SetSelection(iFXQuality);
		}
		Button_TexQ.SetSelection(TQ2TQMode(GetTextureQuality()));
		
		iGamma= GetGamma();
		Button_Brightness.SetSliderPos(iGamma);
		
		Button_ViewDistance.SetSliderPos(fViewRange);

	}
	
	
	void SaveSettings()
	{		
		SaveVideoSettings("");
		
		SaveViewDistance();
	}
	
	
	void SetSettings()
	{
		bDirtyFlag = false;
		
		int iOldResMode = GetResolutionMode();
		
		// Each video mode item carries its engine mode index as Integer data, set in
		// FillResolutionBox.
		int iResMode = ((Integer)Button_VideoMode.GetSelected().m_cData).intValue();
		// Colour depth is fixed at 24 here, even when FillResolutionBox enumerated with 16.
		int bpp		= 24;

		ChangeBrightness();
				
		SetResolutionMode(iResMode, bpp);
		SetBPP(bpp);
		SetFullscreen(Button_Fullscreen.GetCheck());
	
// Each comparison runs before its setter, so it sees the old engine value.
if(GetTextureFiltering() != aiFiltering[Button_Filtering.GetSelection()]) bDirtyFlag = true;
		SetTextureFiltering(aiFiltering[Button_Filtering.GetSelection()]);
		
// Combo row plus 3 gives the engine material quality, the inverse of the mapping in SetButton.
if((Button_Materials_Q.GetSelection()+3) != GetMaterialQuality()) bDirtyFlag = true;
		SetMaterialQuality(Button_Materials_Q.GetSelection()+3);
		
if((Button_FX_Q.GetSelection()) != GetFXQuality()) bDirtyFlag = true;
		SetFXQuality(Button_FX_Q.GetSelection());
		
if(aiTexQuality[Button_TexQ.GetSelection()] != GetTextureQuality()) bDirtyFlag = true;		
		SetTextureQuality(aiTexQuality[Button_TexQ.GetSelection()]);

		SetTextureBPP(32);
		SetShadows(0);

		ApplyVideoSettings();
		
		// The module and the shared cursor are notified only when the mode actually changed.
		if(iOldResMode!=iResMode)
		{
			MenuModule.OnChangeResolution();			
			ChromeMenuModule.cCursor.OnChangeResolution();			
		}
		
if(fViewRange != Button_ViewDistance.GetSliderPos()) bDirtyFlag = true;		
		fViewRange = Button_ViewDistance.GetSliderPos();
		// The raised detail level is written out later by SaveViewDistance.
		if(bDirtyFlag)nLvlOfDetail = 4;
	}
	
	
	void ChangeBrightness()
	{
		// Clamps to the 0 to 10 range set in Init before passing the value on as gamma.
		if(Button_Brightness.GetSliderPos() < 0) Button_Brightness.SetSliderPos(0);
		if(Button_Brightness.GetSliderPos() > 10) Button_Brightness.SetSliderPos(10);
		SetGamma((int)(Button_Brightness.GetSliderPos()));
	}
		
		void ChangeViewDistance()
	{
		if(Button_ViewDistance.GetSliderPos() < 0) Button_ViewDistance.SetSliderPos(0);
		if(Button_ViewDistance.GetSliderPos() > 100) Button_ViewDistance.SetSliderPos(100);
	}
		
	
	/**
	 * Collapses the first expanded combo box, checked in this fixed order, and stops there; the
	 * menu is left only when none is open.
	 */
	void Discard()
	{
		if(!CanDiscard()) return;

		if(Button_VideoMode.m_bExpanded)
		{
			Button_VideoMode.Collapse();
			return; 
		}
		
		if(Button_Filtering.m_bExpanded)
		{
			Button_Filtering.Collapse();
			return;
		}
		
		if(Button_TexQ.m_bExpanded)
		{
			Button_TexQ.Collapse();
			return;
		}
			
		if(Button_FX_Q.m_bExpanded)
		{
			Button_FX_Q.Collapse();
			return;
		}
		
		if(Button_Materials_Q.m_bExpanded)
		{
			Button_Materials_Q.Collapse();
			return;
		}

		MenuModule.SetMenu("ChromeOptionsMenu");
	}
	
	
	/**
	 * Returns the combo row whose engine value equals iFM, or row 0 for an unknown value; for
	 * example, 129 gives row 1.
	 */
	int FM2FMMode(int iFM)
	{
		int iIndex;
			
		for(iIndex = 0; iIndex < aiFiltering.length; iIndex++) if(aiFiltering[iIndex] == iFM) return iIndex;
	
		return 0;
	}
	
	
	/**
	 * Same lookup for texture quality: 3 gives row 0, 4 gives row 1, and anything else gives row
	 * 0.
	 */
	int TQ2TQMode(int iTQ)
	{
		int iIndex;
			
		for(iIndex = 0; iIndex < aiTexQuality.length; iIndex++) if(aiTexQuality[iIndex] == iTQ) return iIndex;
	
		return 0;
	}

	
	int Shadow2ShadowMode(int iS)
	{
		int iIndex;
		
		for(iIndex = 0; iIndex < aiShadows.length; iIndex++) if(aiShadows[iIndex] == iS) return iIndex;
		
		return 0;
	}
	
	
	void FillResolutionBox()
	{
		int iIndex;
		int bpp = 24;
		String sMode;

		// Falls back to enumerating 16-bit modes when 24-bit is not present.
		if(!Is24bppPresent()) bpp = 16;
		iIndex = 0;
		
		while(true)
		{
			// Enumeration ends at the first empty string. iIndex also counts skipped modes, so the
			// stored data stays the engine's own index.
			sMode = EnumResolution(iIndex, bpp);
			if(sMode.length() == 0) break;
			if(IsModeAvailable(sMode))
			{
				if(sMode.equals("1024x768")) m_iStandard1024x768Mode = iIndex;
			
				// Width is read from the first four characters and height from after the
				// separator, which suits the four-digit widths that IsModeAvailable passes. Only
				// modes with height/width exactly 0.75 (1152x864 gives 864/1152 = 0.75) and
				// 1280x1024 are listed.
				float X = Float.valueOf(sMode.substring(0, 4)).floatValue();
				float Y = Float.valueOf(sMode.substring(5)).floatValue();
				if((Y / X == 0.75f) || ( Y == 1024.0f && X == 1280.f)) Button_VideoMode.AddItem(sMode, new Integer(iIndex));
			}
			
			iIndex++;
		}
		
		// Row 0 is only preselected here; SetButton later selects the current mode.
		Button_VideoMode.SetSelection(0);
	}
	
	
	/**
	 * Lists the five resolutions that the menu may offer.
	 */
	boolean IsModeAvailable(String sMode)
	{
		if(	sMode.equals("1024x768")	|| 
			sMode.equals("1152x864")	||
			sMode.equals("1280x960")	||
			sMode.equals("1280x1024")	||
			
			sMode.equals("1600x1200")
		) return true;
		
		return false;
	}
	
	
	/**
	 * Returns the combo row holding engine mode nMode, or -1 if none holds it.
	 */
	int GetVideoModePos(int nMode)
	{
		int iIndex;

		for(iIndex = 0; iIndex < Button_VideoMode.GetItemCount(); iIndex++)
		{
			if(((Integer) Button_VideoMode.GetItem(iIndex).m_cData).intValue() == nMode) return iIndex;
		}
		
		return -1;
	}
	
	}
