/**
 * HUDImplant - implants handling HUD
 */

public class HUDImplant extends HUDComponent
{
	/**
	 * Period handed to CallMethodEvery for UpdateInfo; the buttons are re-evaluated at this rate
	 * while the HUD is drawn.
	 */
	static float _UPDATE_INTERVAL = 0.1f;

	static final int
			ID_IMPLANT_0 = 0,
			ID_IMPLANT_1 = 1,
			ID_IMPLANT_2 = 2,
			ID_IMPLANT_3 = 3,
			ID_IMPLANT_4 = 4,
			ID_IMPLANT_5 = 5,
			ID_IMPLANT_6 = 6;

	/**
	 * Visual states used by SetImplantButtonState. Only BTN_STATE_ON stores data on the button, an
	 * Integer of 1, while the other two clear it.
	 */
	static final int
			BTN_STATE_ON = 0,
			BTN_STATE_OFF = 1,
			BTN_STATE_DISABLED = 2;

	static float _DEACTIVATE_TIME = 1.0f;

	// implant system
	ImplantModule m_ImplantModule = null;

	/**
	 * Assigned by InitHUDImplant. It must be set before DelayedInitHUDImplant runs, because
	 * InitButtons and UpdateImplantsStates read every implant from it.
	 */
	ImplantSystem m_cImplantSystem = null;

	// implants view window
	UIWindow m_cModuleWindow = null;
	// Implant's description
	UIStatic m_cCurImplantName = null;

	/**
	 * These three arrays run in parallel and are indexed by implant number. They are null until
	 * InitButtons sizes them to ImplantSystem._IMPLANTS_NUM, which is why FindFocus checks for
	 * null.
	 */
	UIButton[] m_tImplantButtons = null;
	UIStatic[] m_tImplantButtonTexts = null;
	UIWindow[] m_tImplantButtonIcons = null;

	// status and progress bar windows (controlled by UIControlObject)
	UIWindow m_cAssimilationTitle = null;
	UIWindow m_cAssimilationProgress = null;
	UIControlObject m_cAssimilation = null;

	ImplantDescriptionWindow m_cDescriptionWindow = null;

	/**
	 * Pool of threshold marker windows. It grows in DisplayInfo when an implant has more
	 * thresholds than any shown before, and it never shrinks.
	 */
	java.util.Vector m_vThresholdIndicators = null;

	/**
	 * Makes sure ImplantModule.Activate and Deactivate are called once per show and hide, even
	 * though DrawDo and HideAll can run repeatedly.
	 */
	boolean m_bImplantModuleActive = false;

	// ------------------------------------------------------------------------------------------------
	// Events handlers

	public void OnInit()
	{
		super.OnInit();

		m_cModuleWindow = GetElem("ID_IMPLANT_MODULE");
		m_cDescriptionWindow = (ImplantDescriptionWindow) GetElem("ID_IMPLANT_DESC");
		m_cCurImplantName = (UIStatic) GetElem("ID_IMPLANT_NAME");
		// Assimilation status and progress bars
		m_cAssimilationProgress = GetElem("ID_PROGRESS");
		// The assimilation bar and its title start hidden and are shown only by DisplayInfo, once
		// an implant button gets focus.
		m_cAssimilation = (UIControlObject) GetElem("ID_ASSIMILATION");
		m_cAssimilation.Hide();
		m_cAssimilationTitle = GetElem("ID_ASSIMILATION_TITLE");
		m_cAssimilationTitle.Hide();

		// indicators for setting assimilationthreasholds of the selected implant
		m_vThresholdIndicators = new java.util.Vector();

		// Registers for key and mouse input so that OnInputMouseButton and OnInputMouseAxis
		// receive events.
		RegisterKeyRequest();
		RegisterMouseButtonRequest();
	}

	public void OnCreate()
	{
		super.OnCreate();

		// In a network game no layout is loaded. InitHUDImplant also skips creating the module
		// there, so the UI fields stay unset.
		if(!m_bDisableInNetGame)
		{
			Load(GetModule(), "Data/HUD/HUDImplants.scr", false);
		}
	}

	// Called at frame end, scheduled by InitHUDImplant
	void DelayedInitHUDImplant()
	{
		// Needs m_cImplantSystem and the loaded m_cModuleWindow, both of which exist by frame end.
		m_ImplantModule = (ImplantModule) CreateObject("ImplantModule");
		m_ImplantModule.SetImplantWindow(m_cModuleWindow);
		m_ImplantModule.InitImplantModule(m_cImplantSystem);
		// Moves the description window from the module's sprite list into the implant module's own
		// list, so it is drawn with the implant view.
		GetModule().RemoveSprite(m_cDescriptionWindow);
		m_ImplantModule.AddSprite(m_cDescriptionWindow);

		// The cursor texture is owned by the implant module. It stays hidden until DrawDo shows
		// it.
		cCursor = (Cursor) CreateObject("Cursor");
		cCursor.SetCursorTex(GetModule(), sCursorTex);

		m_ImplantModule.AddSprite(cCursor.cursorTex);
		cCursor.Hide();	

		// Runs after the module is created, because it uses the loaded button elements and
		// m_cImplantSystem.
		InitButtons();

		// position the implant module view
		PositionHUDComponent(0, 0);
	}

	void InitButtons()
	{
		int nImplants = ImplantSystem._IMPLANTS_NUM;
		m_tImplantButtons = new UIButton[nImplants];
		m_tImplantButtonIcons = new UIWindow[nImplants];
		m_tImplantButtonTexts = new UIStatic[nImplants];

		int nBtn = 0;
		for(int i = 0; i < nImplants; i++)
		{
			Implant cImplant = m_cImplantSystem.GetImplant(i);

			// nBtn always equals i, so implant i is bound to the element "ID_IMPLANT_i". The
			// layout must provide one such button per implant.
			UIButton cBtn = (UIButton) GetElem(new StringBuffer("ID_IMPLANT_").append(nBtn).toString());

			cBtn.SetVisible(true);

			m_tImplantButtons[i] = cBtn;

			m_tImplantButtonIcons[i] = cBtn.GetElem("ID_ICON");
			m_tImplantButtonIcons[i].SetNormalTexture(cImplant.GetIconNormal());

			m_tImplantButtonTexts[i] = (UIStatic) cBtn.GetElem("ID_NAME");
			m_tImplantButtonTexts[i].SetText(TextToUpperCase(cImplant.m_sName));

			nBtn++;
		}
		KillFocus();
	}

	public void Show()
	{
		KillFocus();
		super.Show();
	}

	void KillFocus()
	{
		// Returns -1 before InitButtons has run, so this is a no-op then.
		int nFocus = FindFocus();
		if(nFocus != -1)
		{
			GetButton(nFocus).SetFocus(false);
		}
	}

	public void InitHUDImplant(ImplantSystem system)
	{
		m_cImplantSystem = system;
		if(!m_bDisableInNetGame)
		{
			// When MethodCaller.cThis is null and the singleton is not a ChromeGame, the method
			// returns here and the implant module is never created.
			if(MethodCaller.cThis==null && !(ChromeGame.cSingleton instanceof ChromeGame)){return;}

			// Creation is deferred to the end of the frame and done in DelayedInitHUDImplant.
			CallOnFrameEnd("DelayedInitHUDImplant");
		}
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		// The cursor texture is removed from the module before the cursor is destroyed, and only
		// then is the module itself deleted.
		if(cCursor != null)
		{
			if(m_ImplantModule != null)
				m_ImplantModule.RemoveSprite(cCursor.cursorTex);
			cCursor.Destroy();
			cCursor.delete();
			cCursor = null;
		}
		if(m_ImplantModule != null)
			m_ImplantModule.delete();
		m_ImplantModule = null;
	}

	// ------------------------------------------------------------------------------------------------
	// Hud specific

	public void Activate()
	{
		// Don't activate again if already active
		if(bActiveFlag)
			return;

		// The same value 10 is passed to CanActivate, HudMenuActivated and HudMenuDeactivated, so
		// the three calls must stay in step.
		if(!cHUDManager.CanActivate(10))
			return;

		super.Activate();

		Draw();

		cHUDManager.HudMenuActivated(10);
	}

	public void ActivateSlow()
	{
		Activate();
	}

	public void ComponentMoved()
	{

		// This only acts after the component has become inactive. It clears the user-HUD flag,
		// puts every weapon hand that has a mesh back on top, and then tears down the view.
		if(!bActiveFlag)
		{
			cHUDManager.m_bIsUserHUDActive = false;

			for(int i = 0; i < cPlayer.aWeaponHands.length; i++)
			{
				BaseAnimations cAnims = cPlayer.aWeaponHands[i];
				if(cAnims != null && cAnims.cMesh != null)
					((FPPHands) cPlayer.aWeaponHands[i].cMesh).SetHandsOnTop(true);
			}

			HideAll();
			return;
		}

	}

	/**
	 * Undoes DrawDo: it deactivates the module if it was activated, hides the cursor, stops the
	 * periodic update and releases mouse processing.
	 */
	public void HideAll()
	{
		// Hide hud implant-submenu
		if(m_bImplantModuleActive && m_ImplantModule != null)
		{
			m_ImplantModule.Deactivate();
			m_bImplantModuleActive = false;
		}
		cCursor.Hide();
		StopUpdateSystemInfo();

		ProcessMouse(false);
	}

	public void DrawDo()
	{
		// Call draw method of UIWindow
		if(bActiveFlag)
		{
			Show();

			if(!m_bImplantModuleActive && m_ImplantModule != null)
			{
				m_ImplantModule.Activate();
				m_bImplantModuleActive = true;
			}

			if(cCursor != null) cCursor.Show();
			StartUpdateSystemInfo();

			ProcessMouse(true);
		}
	}

	public void Deactivate()
	{
		if(!bActiveFlag)
			return;
		super.Deactivate();
		HideAll();

		cHUDManager.HudMenuDeactivated(10);
	}

	public void DeactivateSlow()
	{
		Deactivate();
	}

	// ------------------------------------------------------------------------------------------------
	// hierarchy

	public void PositionHUDComponent(int relX, int relY)
	{
		super.PositionHUDComponent(relX, relY);

		if(m_ImplantModule != null)
		{
			// Converts the window's top-down UI position into a bottom-up view origin. For
			// example, with a screen height of 768, a window y of 100 and a height of 300, the
			// origin y is 768 - 400 = 368; relX is added to x.
			m_ImplantModule.SetViewOrigin(m_ImplantModule.m_iViewID, (int)((m_cModuleWindow.GetPos().fX + relX)), (int)((GetScreenHeight() - (m_cModuleWindow.GetPos().fY + m_cModuleWindow.GetSize().fY))));
		}
	}

	// ------------------------------------------------------------------------------------------------
	// Updating info

	public void StartUpdateSystemInfo()
	{
		// Without a module it logs and returns, so no periodic update is scheduled.
		if(m_ImplantModule == null)
		{
			CrashLog("[HUDImplant:StartUpdateSystemInfo] Error! m_ImplantModule was not created yet ;( \n");
			return;
		}
		m_ImplantModule.SetSoundSource(((ChromeModule)GetModule()).GetMainPlayer().GetSpeaker());
		// The states are updated once immediately, so the buttons are correct before the first
		// scheduled UpdateInfo.
		UpdateImplantsStates();
		UpdateInfo();
		CallMethodEvery("UpdateInfo", _UPDATE_INTERVAL);
	}

	public void StopUpdateSystemInfo()
	{
		DisableCallMethod("UpdateInfo");
	}

	// System updates
	public void UpdateInfo()
	{
		UpdateImplantsStates();
	}

	// --------------------------------------------------------------------------------------------------------------------
	// Implants

	void UpdateImplantsStates()
	{
		// Order of checks: a disabled implant gives DISABLED, an active one gives ON, one that can
		// be activated gives OFF, and anything else gives DISABLED.
		for(int i = 0; i < ImplantSystem._IMPLANTS_NUM; i++)
		{
			// if not disabled
			if(!m_cImplantSystem.GetImplant(i).IsDisabled())
			{
				if(m_cImplantSystem.GetImplant(i).IsActive())
				{
					SetImplantButtonState(i, BTN_STATE_ON);
				}
				else if(m_cImplantSystem.CanActivateImplant(i))
				{
					SetImplantButtonState(i, BTN_STATE_OFF);
				}
				else
				{
					SetImplantButtonState(i, BTN_STATE_DISABLED);
				}
			}
			else
			{
				SetImplantButtonState(i, BTN_STATE_DISABLED);
			}
		}
	}

	void DisplayInfo(int iNofImplant)
	{
		// make status display element visible
		m_cAssimilation.Show();
		m_cAssimilationTitle.Show();
		Implant cImplant = m_cImplantSystem.GetImplant(iNofImplant);

		// Implant's description
		m_cDescriptionWindow.DisplayDescriptionText(cImplant.m_sInfo);
		m_cCurImplantName.SetText(TextToUpperCase(cImplant.m_sName));

		// Update graphics
		// move assimilation-progressbar
		Vector vLogicSize = m_cAssimilationProgress.GetLogicSize();
		// The bar's logic width is set directly to the implant's current assimilation value.
		vLogicSize.fX = cImplant.m_fCurrAssimilation;
		m_cAssimilationProgress.SetLogicSize(vLogicSize);
		m_cAssimilationProgress.OnSizeAndPos();

		// move assimilation-threasholds (markers in the progressbar)
		// hide all existing (if existing) ones
		for(int i = 0; i < m_vThresholdIndicators.size(); i++)
			((UIWindow)m_vThresholdIndicators.elementAt(i)).Hide();

		// create UIWindows that mark the thresholds in the progressbar but position them as appropriate
		for(int i = 0; i < cImplant.GetAssimilationThresholdsCount(); i++)
		{
			UIWindow cPattern = m_cAssimilation.GetPattern("Window");

			// A new marker is copied from the "Window" pattern of the assimilation control and
			// added to both the control and the pool.
			if(i >= m_vThresholdIndicators.size())
			{
				UIWindow cWnd = (UIWindow) CreateObject("UIWindow");
				cWnd.m_sId = new StringBuffer("ID_THRESHOLD_").append(i).toString();
				cWnd.Copy(cWnd, cPattern);
				cWnd.OnSizeAndPos();
				m_cAssimilation.AddElement(cWnd);
				m_vThresholdIndicators.addElement(cWnd);
			}
			UIWindow cThreshold = (UIWindow)m_vThresholdIndicators.elementAt(i);
			// Set position
			vLogicSize = cThreshold.GetLogicSize();
			// The marker's logic width is set to the threshold value, the same scale the progress
			// bar uses.
			vLogicSize.fX = cImplant.GetAssimilationThreshold(i);
			cThreshold.SetLogicSize(vLogicSize);
			cThreshold.OnSizeAndPos();
			cThreshold.Show();
			// Raised above the progress bar so the marker stays visible.
			cThreshold.MoveTop();
		}

	}

	void HideInfo()
	{
		// make status display element hidden
		m_cAssimilation.Hide();
		m_cAssimilationTitle.Hide();
		// Implant's description
		m_cDescriptionWindow.HideWindow();
		m_cCurImplantName.SetText("");
	}

	// ------------------------------------------------------------------------------------------------
	//	input - events
	// ------------------------------------------------------------------------------------------------

	// This method convert id variable to integer

	int TranslateSIdToId(String sId)
	{
		String sImplant = "ID_IMPLANT_";
		int nImpLen = sImplant.length();

		// For example, "ID_IMPLANT_3" gives 3, while "ID_IMPLANT_NAME" fails to parse and gives
		// -1. Ids without the prefix also give -1.
		if(sId.startsWith(sImplant))
		{
			String sNum = sId.substring(nImpLen, sId.length());
			Integer cNum;
			try
			{
				cNum = new Integer(sNum);
			}
			catch(NumberFormatException e)
			{
				// not an implant button (e.g. ID_IMPLANT_NAME)
				return -1;
			}
			int A = 0;
			return A + cNum.intValue();
		}

		return -1;
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		int nId = TranslateSIdToId(cSender.m_sId);
		if(nId == -1)
			return;

		// Commands 0 and 1 both toggle the implant.
		if(nCommand == 1)
		{
			OnButton(nId);
		}
		if(nCommand == 0)
		{
			OnButton(nId);

		}
	}

	void OnButton(int nId)
	{
		// Indices outside 0 to _IMPLANTS_NUM - 1 are ignored entirely, with no indicator refresh.
		if(nId >= 0 && nId < ImplantSystem._IMPLANTS_NUM)
		{
			Implant cImplant = m_cImplantSystem.GetImplant(nId);
			if(cImplant != null)
			{
				// An active implant is switched off. An inactive one is switched on only if
				// CanActivateImplant allows it, and otherwise its button is left as it is. A
				// disabled implant, or one the player cannot activate, is marked disabled.
				if(!cImplant.IsDisabled() && cImplant.bPlayerCanActivate)
				{
					if(cImplant.IsActive())
					{
						// Deactivate chosen implant
						cPlayer.ActionImplantOff(nId);
						SetImplantButtonState(nId, BTN_STATE_OFF);
					}
					else if(m_cImplantSystem.CanActivateImplant(nId))
					{
						cPlayer.ActionImplantOn(nId);
						SetImplantButtonState(nId, BTN_STATE_ON);
					}
				}
				else
				{
					SetImplantButtonState(nId, BTN_STATE_DISABLED);
				}
			}
			cHUDManager.RefreshImplantsIndicators();
		}
	}

	void OnUINotify(UIWindow cSender, int nEvent)
	{
		int nId = TranslateSIdToId(cSender.m_sId);
		if(nId >= 0 && nId < ImplantSystem._IMPLANTS_NUM)
		{
			// For an implant button, info follows whichever button currently has focus, and a
			// result of -1 hides the info. Any other sender clears the implant view.
			int nFocus = FindFocus();
			OnFocus(nFocus);
		}
		else
		{
			if(m_ImplantModule != null) m_ImplantModule.ViewImplant(-1);
		}
	}

	void OnFocus(int nFocus)
	{
		// module may not be created yet
		if(m_ImplantModule == null) return;

		// A focused button shows that implant in the module view and shows its description. With
		// no focus, both are cleared.
		if(nFocus != -1)
		{
			m_ImplantModule.ViewImplant(nFocus);
			DisplayInfo(nFocus);
		}
		else
		{
			m_ImplantModule.ViewImplant(-1);
			HideInfo();
		}
	}

	int FindFocus()
	{
		if(m_tImplantButtons == null) return -1;
		for(int i = 0; i < m_tImplantButtons.length; i++)
		{
			UIButton cBtn = GetButton(i);
			// The first focused button in index order wins.
			if(cBtn != null && cBtn.m_bFocus)
				return i;
		}
		return -1;
	}

	// --------------------------------------------------------------------------------------------------------------------
	// Button handling
	void SetImplantButtonState(int nButton, int nState)
	{
		// Each state sets the icon texture, the text tint and the button data. For example,
		// DISABLED tints the text to (252, 178, 178)/255, and an unknown state changes nothing.
		Implant cImplant = m_cImplantSystem.GetImplant(nButton);
		switch(nState)
		{
			case BTN_STATE_ON:
				// set icon and on
				GetButtonIcon(nButton).SetNormalTexture(cImplant.GetIconActive());
				GetButtonText(nButton).SetTextAllColors(0.7019608f, 0.99607843f, 0.75686276f);
				GetButton(nButton).SetData(new Integer(1));
				break;
			case BTN_STATE_OFF:
				GetButtonIcon(nButton).SetNormalTexture(cImplant.GetIconNormal());
				GetButtonText(nButton).SetTextAllColors(1,1,1);
				GetButton(nButton).SetData(null);
				break;
			case BTN_STATE_DISABLED:
				GetButtonIcon(nButton).SetNormalTexture(cImplant.GetIconDisabled());
				GetButtonText(nButton).SetTextAllColors(252f/255f,178f/255f ,178f/255f );
				GetButton(nButton).SetData(null);
				break;
			default:
		}
	}

	UIButton GetButton(int i)
	{
		return m_tImplantButtons[i];
	}

	UIStatic GetButtonText(int i)
	{
		return m_tImplantButtonTexts[i];
	}

	UIWindow GetButtonIcon(int i)
	{
		return m_tImplantButtonIcons[i];
	}

	public void MoveTop()
	{
		super.MoveTop();
		// The cursor is raised after the component so that it stays on top.
		cCursor.MoveTop();
	}

	public void OnInputMouseButton(int nButton, int nState)
	{
		// Button code 61440 is dropped while the player's mouse is unacquired. Other buttons are
		// forwarded as key input.
		if(cHUDManager.player.bMouseUnacquired && nButton == 61440)
			return;
		CallOnInputKey(Player.ConvertMouseButtonToKey(nButton), nState, 48);
	}

	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		HUDManager.ProcessMouseWheel(this, nAxis, nDelta);
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
	}

	void Bind(int nBind)
	{
		// Ignored while inactive. Otherwise it reports the change and writes the current controls
		// to Data/UserControls.scr.
		if(!bActiveFlag)
			return;

		// Display action
		cHUDManager.AddConsText("&HUD_IMPLANT_BINDING_CHANGED&");

		ControlLoadSave.SaveControls("Data/UserControls.scr");
	}

	void ActivateBind(int nBind)
	{
		// skip when implants are not available

		if(GetModule() instanceof ChromeModuleSingle && !((ChromeModuleSingle)GetModule()).m_bImplantsAvailable)
		{
			return;
		}
	}

	boolean IsBindActivated()
	{
		return false;
	}

	// ------------------------------------------------------------------------------------------------
	// Save & Load

	public void SGUpdate()
	{
		FileChunk.Log("[HUDImplant.SGUpdate]\n");

		// Brings the live state in line with the saved flag. The change is scheduled through
		// CallMethodIn rather than called directly.
		if(bActiveFlag && !bActiveFlagSG)
		{
			CallMethodIn("Deactivate", 0.0f);
		}
		if(!bActiveFlag && bActiveFlagSG)
		{
			CallMethodIn("Activate", 0.0f);
		}
	}
}
