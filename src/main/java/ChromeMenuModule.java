/**
 * The front-end module: owns the menu background, the menu cursor, the 3D menu scene and the menu
 * music, shows one ChromeMenuWindow at a time (SetMenu), and starts, loads and leaves the level
 * modules. A level hands control back by setting ActiveLevelReturnValue and activating this
 * module:
 *   0 mission failed, 1 Esc in the level, 2 level done (next level), 6 quit from the inventory,
 *   7 quick load.
 */
public class ChromeMenuModule extends GameModule
{
	static final String _MENU_MUSIC = "Data/Sounds/_music/menu_themeM.ogg";

	static String SoundButtonClicked = "Data/Sounds/Menu/ButtonClick.wav";
	static String SoundHighlight = "Data/Sounds/Menu/ButtonHighlight.wav";

	/**
	 * The menu cursor; every menu window shows it and keeps it on top.
	 */
	static UICursor cCursor = null;
	/**
	 * The animated scene behind the menu (Chrome3DSceneModule._3DSCENEMAP_FILE), null without it.
	 */
	static Chrome3DSceneModule m_c3DSceneModule = null;
	/**
	 * Lets F1 show the key definitions after a level has loaded.
	 */
	static boolean sm_bShowKeysAfterLoading = false;

	GameInitInfo cGameInitInfo = null;
	ChromeModule ActiveLevelModule = null;
	int ActiveLevelReturnValue = -1;

	ChromeMenuBackground cMenuBackground = null;
	/**
	 * The class of the menu shown before the current one, where sub-menus go back to.
	 */
	String sMenuBackName = "ChromeMainMenu";
	ChromeMenuWindow m_cCurrentMenu = null;

	boolean bInGameMenuAct = false;
	boolean bMenuNetInGame = false;
	boolean m_bAllMissions = false;

	MenuYesNoDialog m_cYesNoDlg = null;
	Music m_cMenuMusic = null;

	public void OnCreate()
	{
		super.OnCreate();

		if (fonts == null)
			fonts = new ChromeFonts();
		fonts.Init(this);

		// the save-game controller, unless the engine made one
		if (cSG == null)
			new SGController();

		cMenuBackground = (ChromeMenuBackground) CreateObject("ChromeMenuBackground");

		// the background's cursor is the menu cursor
		cCursor = cMenuBackground.m_currCursor;
		// A background without its own cursor gets a new one here.
		if (cCursor == null)
		{
			cCursor = (UICursor) CreateObject("UICursor");
			cCursor.Init(this);
		}

		// The scene is static, so it is loaded only while none is held, at most once while it
		// lives.
		if (ChromeGameRunInfo.s_bLoadMenu3dScene && m_c3DSceneModule == null
				&& new java.io.File(Chrome3DSceneModule._3DSCENEMAP_FILE).exists())
		{
			Module cScene = LoadModule(Chrome3DSceneModule._3DSCENEMAP_FILE);
			if (cScene instanceof Chrome3DSceneModule)
			{
				m_c3DSceneModule = (Chrome3DSceneModule) cScene;
				m_c3DSceneModule.Activate();
			}
		}

		m_cMenuMusic = (Music) CreateObject("Music");
		m_cMenuMusic.sMusic = new FileName(_MENU_MUSIC);
		m_cMenuMusic.nLoops = -1;
		m_cMenuMusic.ActivateOnModule();
	}

	/**
	 * The first activation opens the main menu; later ones come from a level, which says why in
	 * ActiveLevelReturnValue.
	 */
	void OnActivate()
	{
		TimerStart();
		if (MethodCaller.cThis != null)
			MethodCaller.cThis.DisableMenuCallPostOnDeactivate();

		// The value is read and reset first. An activation that sets no value arrives as -1 and
		// falls to the default case: the level is dropped and the main menu shown.
		int nReturn = ActiveLevelReturnValue;
		ActiveLevelReturnValue = -1;

		if (ActiveLevelModule == null)
		{
			// a level from the command line (ChromeGame.bNoMenu) is loaded without the main menu
			if (((ChromeGame) Game.cSingleton).bNoMenu != 0)
				return;
			StartMenuMusic();
			SetMenu("ChromeMainMenu");
			return;
		}

		switch (nReturn)
		{
			case 0:
			case 1:
				// the level stays, paused, behind the in-game menu
				SetMenu("InGameMenu");
				break;
			case 2:
				NextLevel();
				break;
			case 7:
				// the level hands over without leaving: it leaves now, so that it comes back
				// (OnActivate: the player's keys, the implants) when the save is in
				ActiveLevelModule.Deactivate();
				QuickLoad(false);
				break;
			// 6 (quit from the inventory) and any value not listed drop the level.
			default:
				ShutdownGame();
				SetMenu("ChromeMainMenu");
				break;
		}
	}

	void OnDeactivate()
	{
		TimerStop();
		// the menu is put away on the next frame, outside the key or mouse event that left it
		if (MethodCaller.cThis != null)
			MethodCaller.cThis.MenuCallPostOnDeactivate(this);
	}

	/**
	 * Called by MethodCaller the frame after OnDeactivate: hides the menu and its background while
	 * a level runs.
	 */
	void PostOnDeactivate()
	{
		if (m_cCurrentMenu != null)
			m_cCurrentMenu.Hide();
		if (cMenuBackground != null)
			cMenuBackground.Hide();
		if (cCursor != null)
			cCursor.Hide();
		if (m_c3DSceneModule != null)
			m_c3DSceneModule.Hide();
	}

	void SetMenu(String sName)
	{
		SetMenu(sName, null);
	}

	/**
	 * Replaces the menu shown by a new window of class sName. The old one is hidden at once and
	 * deleted on the next frame, since SetMenu is usually called from its own handlers.
	 */
	void SetMenu(String sName, java.util.Vector vParams)
	{
		Log("[ChromeMenuModule.SetMenu] " + sName + "\n");
		if (m_cCurrentMenu != null)
		{
			// Recorded before the old menu goes, so the new one can go back to it.
			sMenuBackName = m_cCurrentMenu.getClass().getName();
			m_cCurrentMenu.Hide();
			m_cCurrentMenu.CallMethodIn("delete", 0.0f);
			m_cCurrentMenu = null;
		}

		ChromeMenuWindow cMenu = (ChromeMenuWindow) CreateObject(sName);
		if (cMenu == null)
		{
			// The old menu is already gone here, so no menu is shown.
			CrashLog("[ChromeMenuModule.SetMenu] no menu " + sName + "\n");
			return;
		}
		m_cCurrentMenu = cMenu;
		cMenu.MenuModule = this;
		// Parameters are set before Init, so Init can read them.
		cMenu.SetParams(vParams);
		cMenu.Init(null);
		cMenu.Show();
		cMenu.MoveTop();
	}

	MenuYesNoDialog GetYesNoDlg(ChromeMenuWindow cOwner)
	{
		if (m_cYesNoDlg == null)
		{
			m_cYesNoDlg = (MenuYesNoDialog) CreateObject("MenuYesNoDialog");
			m_cYesNoDlg.MenuModule = this;
			m_cYesNoDlg.Hide();
		}
		// The one dialog is shared; each call hands it to the caller.
		m_cYesNoDlg.SetOwner(cOwner);
		m_cYesNoDlg.MoveTop();
		return m_cYesNoDlg;
	}

	void ReleaseYesNoDlg(ChromeMenuWindow cOwner)
	{
		// Only the current owner can release it, so a window that lost the dialog does not clear
		// another's ownership.
		if (m_cYesNoDlg != null && m_cYesNoDlg.GetOwner() == cOwner)
			m_cYesNoDlg.SetOwner(null);
	}

	// -------------------------------------------------------------------------------------------
	// Games and levels

	/**
	 * A new game: any level still running is dropped.
	 */
	void NewGame(GameInitInfo cInfo)
	{
		ShutdownGame();
		// Passing the same info again keeps it rather than destroying it.
		if (cGameInitInfo != null && cGameInitInfo != cInfo)
			cGameInitInfo.Destroy();
		cGameInitInfo = cInfo;
	}

	/**
	 * Starts the current level of cGameInitInfo: through the briefing screen (Space starts), or at
	 * once when the level has no description or no menu is wanted.
	 */
	void StartGame()
	{
		if (cGameInitInfo == null || !cGameInitInfo.cLevels.IsCurrentValid())
		{
			CrashLog("[ChromeMenuModule.StartGame] no level to start\n");
			SetMenu("ChromeMainMenu");
			return;
		}
		LevelContent cLevel = cGameInitInfo.cLevels.GetCurrent();
		boolean bNoMenu = Game.cSingleton instanceof ChromeGame && ((ChromeGame) Game.cSingleton).bNoMenu != 0;
		// A level with neither description is started without a briefing.
		if (!bNoMenu && (cLevel.sDescriptionLevel != null || cLevel.sDescriptionTitleLevel != null))
			SetMenu("ChromeMenuBriefing");
		else
		{
			MusicFadeForceStop();
			SetState("LoadLevel");
		}
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Space on the briefing screen starts the level
		if (bKeyState && nKeyCode == 57 && m_cCurrentMenu instanceof ChromeMenuBriefing)
		{
			UnregisterKeyRequest();
			((ChromeMenuBriefing) m_cCurrentMenu).StartGame();
		}
	}

	/**
	 * Creates the module of the current level; it finds this menu and the game info through its
	 * own fields while it is created.
	 */
	ChromeModule LoadLevelModule()
	{
		Module cModule = cGameInitInfo.LoadCurrentLevel(this);
		if (!(cModule instanceof ChromeModule))
		{
			CrashLog("[ChromeMenuModule] level <" + cGameInitInfo.cLevels.GetCurrent().sLevelName + "> is not a ChromeModule\n");
			// A module of the wrong class is deleted, not kept loaded.
			if (cModule != null)
				cModule.delete();
			return null;
		}
		ActiveLevelModule = (ChromeModule) cModule;
		ActiveLevelModule.cMenu = this;
		ActiveLevelModule.cGameInitInfo = cGameInitInfo;
		return ActiveLevelModule;
	}

	/**
	 * The level that ended well is dropped and the next of the list started; after the last one
	 * the main menu comes back.
	 */
	void NextLevel()
	{
		ShutdownGame();
		cGameInitInfo.SetNextLevel();
		// SetNextLevel moved past the last level when the current one is no longer valid.
		if (cGameInitInfo.cLevels.IsCurrentValid())
			StartGame();
		else
		{
			StartMenuMusic();
			SetMenu("ChromeMainMenu");
		}
	}

	/**
	 * Drops the running level, if any. Called by name from the in-game menu's Quit.
	 */
	void ShutdownGame()
	{
		bInGameMenuAct = false;
		if (ActiveLevelModule != null)
		{
			ActiveLevelModule.Deactivate();
			ActiveLevelModule.delete();
			ActiveLevelModule = null;
			// The menu music restarts only when a level was really dropped.
			StartMenuMusic();
		}
	}

	/**
	 * bRestart loads the save made at the level's start, otherwise the latest quick save. With no
	 * such save the game goes on, or the menu stays.
	 */
	void QuickLoad(boolean bRestart)
	{
		String sFile = bRestart ? SGController._SG_RESTARTSAVELOAD_FILE : ChromeMenuLoad.GetActiveQuickSave();
		// A missing quick save and a failed load are handled the same way.
		if (sFile == null || !LoadGame(sFile))
		{
			if (ActiveLevelModule != null)
			{
				SetState("DuringGame");
				// The level resumes as after the in-game menu.
				ActiveLevelModule.CallMethodIn("ReturnFromMenu", 0.01f);
			}
			else
				SetMenu("ChromeMainMenu");
		}
	}

	/**
	 * Loads a save: its game info decides whether the running level can take the saved state or
	 * the saved level must be loaded first; then the level runs.
	 */
	boolean LoadGame(String sFile)
	{
		// Without a game in progress, the single-mission list is used to read the save.
		GameInitInfo cInfo = cGameInitInfo != null ? cGameInitInfo : new GameInitInfoSingle("Data/LevelsSingleMissions.scr");
		SGController cController = cSG;
		FileChunk cSave = cController.LoadBegin(sFile, cInfo, ActiveLevelModule);
		if (cSave == null)
			return false;

		// Set only after LoadBegin succeeds, so a save that cannot be read leaves the game info as
		// it was.
		cGameInitInfo = cInfo;
		// The running level is kept only for a single-player game whose save does not ask for its
		// level to be loaded.
		boolean bReload = ActiveLevelModule == null
				|| !(cInfo instanceof GameInitInfoSingle) || ((GameInitInfoSingle) cInfo).bLoadLevel;
		if (bReload)
		{
			ShutdownGame();
			if (LoadLevelModule() == null)
			{
				// LoadEnd is still called, with no level, to close the load begun above.
				cController.LoadEnd(cSave, null);
				return false;
			}
		}
		if (ActiveLevelModule instanceof ChromeModuleSingle)
			((ChromeModuleSingle) ActiveLevelModule).sSaveGameName = sFile;
		cController.LoadEnd(cSave, ActiveLevelModule);

		MusicFadeForceStop();
		SetState("DuringGame");
		// as after the in-game menu: the level takes the keys again and its sounds come back
		ActiveLevelModule.CallMethodIn("ReturnFromMenu", 0.01f);
		return true;
	}

	void ExitMenuGame()
	{
		ShutdownGame();
		ExitGame();
	}

	// -------------------------------------------------------------------------------------------
	// Music

	void StartMenuMusic()
	{
		if (m_cMenuMusic != null)
		{
			// Each start resets the fade-out time to 3 s, undoing a time set by FadeOutMusic.
			m_cMenuMusic.fFadeOutTime = 3.0f;
			m_cMenuMusic.Start();
		}
	}

	void FadeOutMusic(float fTime)
	{
		if (m_cMenuMusic != null)
		{
			m_cMenuMusic.fFadeOutTime = fTime;
			m_cMenuMusic.Stop();
		}
	}

	void MusicFadeForceStop()
	{
		if (m_cMenuMusic != null)
			m_cMenuMusic.ForceStop();
	}

	void UpdateMenuMusicVolume()
	{
		Music.UpdateVolume();
	}

	void OnChangeResolution()
	{
		if (cMenuBackground != null)
			cMenuBackground.OnChangeResolution();
		if (m_cCurrentMenu != null)
			m_cCurrentMenu.OnChangeResolution();
		if (m_c3DSceneModule != null)
			m_c3DSceneModule.OnChangeResolution();
	}

	// -------------------------------------------------------------------------------------------
	// States

	/**
	 * The level runs: the menu is put away and the level module activated.
	 */
	public class DuringGame extends State
	{
		public void OnEnter()
		{
			bInGameMenuAct = false;
			if (m_cCurrentMenu != null)
				m_cCurrentMenu.Hide();
			UnregisterKeyRequest();
			// The menu module deactivates itself; its OnDeactivate puts the rest of the menu away
			// a frame later.
			Deactivate();
			if (ActiveLevelModule != null)
				ActiveLevelModule.Activate();
		}
	}

	/**
	 * Set when the briefing is over: creates the level module and runs it.
	 */
	public class LoadLevel extends State
	{
		public void OnEnter()
		{
			// Any level still running is dropped before the new one is created.
			ShutdownGame();
			MusicFadeForceStop();
			if (LoadLevelModule() == null)
			{
				StartMenuMusic();
				SetMenu("ChromeMainMenu");
				return;
			}
			SetState("DuringGame");
		}
	}
}
