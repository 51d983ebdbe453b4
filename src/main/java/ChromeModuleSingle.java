/*
 * Runs one single-player level: OnCreate builds the helpers the whole level uses, OnPostCreate
 * sets up the player, cameras, chat characters, implants, objectives, alarms, AI and dialogs, and
 * then the start actions run either at once or through a precache pass. Key input is routed to
 * leaving the level, quick save, quick load and cheat action chains. Failure, success,
 * to-be-continued and player death each go through MissionEnded, which sets m_bMissionEnded so
 * that any later ending is ignored until DisableMissionEnd clears it. Saving writes one chunk with
 * id 1002, and SGLoadChunk must read its fields back in the same order; SGUpdate then restores the
 * camera, the managers and input. Chat scenes play their lines one at a time through timed calls
 * back into PlayScene.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class ChromeModuleSingle extends ChromeModule
{
	/**
	 * The demo switches are static, so every instance shares them; when _bPrologDemo is set,
	 * OnCreate schedules TenSecondsAway 10 seconds after creation.
	 */
	static boolean _bCDActionDemo = false;
	static boolean _bPrologDemo = false;			// Wlacza 10 sekundowy timer (TenSecondsAway)
	static boolean _bEnglishDemo1 = false;

	/**
	 * Reported by GetSaveVersion.
	 */
	public static int _SAVE_VERSION_NUMBER = 50043;

	/**
	 * Written by SGSaveChunk and restored by SGLoadChunk near the end of the chunk.
	 */
	boolean m_bImplantsAvailable = false;
	
	java.util.Vector m_aObjectsToRemoveOnRestart = new java.util.Vector();
	/**
	 * Appends to m_aObjectsToRemoveOnRestart with no duplicate check.
	 */
	public void AddObjectToRemove(ControlObject cObj)
	{ 
	  m_aObjectsToRemoveOnRestart.add(cObj); 
	}
	
	void SetEnglishDemo1(boolean bDemo) {_bEnglishDemo1 = bDemo;}

	/**
	 * Sets the inherited bSG flag before OnCreate runs.
	 */
	ChromeModuleSingle()
	{	
		bSG = true;
	}

		public String sLevelName = null;							// Level name. If not set, it is taken from class name.
		/**
		 * Stays null for a level started fresh, and only then does StartLevelAction run
		 * cStartAction and make the restart save; SGUpdate looks for "quick" in this name to
		 * decide whether a quick load has just finished.
		 */
		public String sSaveGameName = null;

		HintManager cHintManager = null;
		MessagesManager cMessagesManager = null;
			
		public String sLockerDefaultItems = 	"%15 Radio, %40 WeaponGrenade, %20 DrugHealthex, %3 DrugNeuralHealthex, %7 WeaponGrenadeCluster";
		public int nLockerItemsChance = 50;

		public Action[] cStartAction;								// Akcja ktora leci przy starcie misji

		/**
		 * The four cheat chains are invoked from OnInputKey by key codes 60, 61, 65 and 66 while
		 * key 29 or 157 is held; a null chain is skipped.
		 */
		public Action[] aOnF2;
		public Action[] aOnF3;
		public Action[] aOnF7;
		public Action[] aOnF8;

	boolean bDontUseLevelFinishCamera = false;
	boolean bEasyImplants = false;

	/**
	 * Set by the mission-ending methods; LevelEnd turns it into return value 2 (true) or 0 (false)
	 * for the menu.
	 */
	boolean bMissionSuccessful = false;
	boolean bMissiontoBeContinued = false;

	/**
	 * Fetched from the HUD when a mission ends; IsHudStatsActive and DisableMissionEnd work on it.
	 */
	HUDStatistics cHUDStats = null;

	float fMissionStartTime = 0;									// Ustawiane w OnCreate

	Music cMusicSuccess = null;
	Music cMusicFailed = null;
	Music cMusicEnd = null;
	Music cMusicEndGame = null;

	/**
	 * Set by QuickLoad and cleared by QuickLoadOK, or by SGUpdate when the loaded save name has no
	 * "quick" in it.
	 */
	boolean m_bQuickloading = false;
	
	String m_sPlayerClassName = "PlayerSingle";

	PlayerSingle MainPlayer = null;
	
		/**
		 * Returned unchanged by GetVisibilityRangeFactor and GetVisibilityRangeThreshold; with its
		 * default of Float.MAX_VALUE the threshold sets no limit.
		 */
		public float fVisibilityRangeFactor = 1.0f;
		public float fVisibilityRangeThreshold = Float.MAX_VALUE;
	
	/**
	 * Indexes into aCameras; SetActiveCamera switches the fullscreen view to the matching slot.
	 */
	static final byte CAMERA_PLAYER = 0;
	static final byte CAMERA_LEVEL_FINISHED = 1;
	static final byte CAMERA_PLAYER_DEATH = 2;
	
	boolean 	m_b_LEVEL_FINISHED = false;
	
	
	/**
	 * Filled by InitCameras, one slot per CAMERA_ constant, so the array length must stay at least
	 * 3.
	 */
	Camera [] aCameras = new Camera[3];
	int nActiveCamera=0;

// Chat scenario management
	String [][] aChatScenario = null;			// zawiera dana scene oraz dialogi w niej
	int nScenePlaying = -1;						// Numer sceny, ktora wlasnie wykonuje
	int nCurrentDialog = -1;					// numer dialogu w obecnej scenie
	/**
	 * Seconds added after each chat or movie line; PlayScene uses it both between lines and in the
	 * total scene time.
	 */
	float fWavePause = .3f;
	String sChatSoundsPath = "Data/Sounds/Levels/";
	
	String [][] sMovieScenario = null;			
	String sFilmSoundsPath = "Data/Sounds/Films/";
	
		boolean	m_bPlayingScene = false;
		boolean m_bMissionEnded = false;									// Zmienna okreslajaca czy misja sie skonczyla

	/**
	 * Created in OnCreate, active on the module but never rendered.
	 */
	public Actor DummyNoisyActor = null;
		
// Leave inventory while going to next mission
	boolean bLeaveInventory = false;

	/**
	 * A full-screen black sprite; OnActivate flashes it for one forced render, and QuickLoad shows
	 * it until QuickLoadOK hides it.
	 */
	int m_nBlackLoadingTex = 0;
	Sprite m_cBlackLoading = null;

	void OnCreate()
	{	
		// The detector flag is static on HUDManager, so it is set again each time a level is
		// created: very hard difficulty or the current level's bDisableDetector turns it off, and
		// any other case turns it back on.
		if ((ChromeGame.GetDiffLevel() == ChromeGame.DIFF_VERY_HARD) ||
			(cMenu != null && cMenu.cGameInitInfo.cLevels.GetCurrent().bDisableDetector))
		{
			HUDManager._DETECTOR_IS_AVAILABLE = false;
		}
		else
			HUDManager._DETECTOR_IS_AVAILABLE = true;

		// Load and save are enabled before super.OnCreate, and only when the game singleton is a
		// ChromeGame.
		if (Game.cSingleton instanceof ChromeGame)
		{
			ChromeGame game = (ChromeGame) Game.cSingleton;
			game.EnableLoadSave(true);	
		}

		super.OnCreate();		

		// Read after super.OnCreate; a loaded save replaces it in SGLoadChunk.
		fMissionStartTime = GetTime();			

		// If sLevelName was not set, take it from class name.
		if (sLevelName == null)
			sLevelName = getClass().getName();

// Load key controls file
		ControlLoadSave.LoadKeySeting("Data/UserControls.scr");
		// The key bindings are first read from the file and then applied.
		ControlLoadSave.SetGameControls();

		InitHints();		

// Create MessagesManager
		if (cMessagesManager == null)
			cMessagesManager = (MessagesManager) CreateObject("MessagesManager");

		// Clears the static playing-dialog reference so that MissionEnded does not stop a dialog
		// left over from another level.
		Dialog.cPlayingDialog = null;
					
// Success Music
		cMusicSuccess = (Music)CreateObject("Music");
		cMusicSuccess.sMusic = new FileName("Data/Sounds/_music/vic_themeM.ogg");				
		cMusicSuccess.nLoops = -1;

// Failed Music
		cMusicFailed = (Music)CreateObject("Music");
		cMusicFailed.sMusic = new FileName("Data/Sounds/_music/loss_themeM.ogg");
		cMusicFailed.nLoops = -1;

// Ending Music
		cMusicEnd = (Music)CreateObject("Music");
		cMusicEnd.sMusic = new FileName("Data/Sounds/_music/loss_themeM.ogg");
		cMusicEnd.nLoops = -1;

// Ending game
		cMusicEndGame = (Music)CreateObject("Music");
		// The end-game track path comes from a text lookup, not from a fixed file name.
		String sMus=Text.Get("&MUSIC_END_GAME&");
		cMusicEndGame.sMusic = new FileName(sMus);
		cMusicEndGame.nLoops = -1;

//Dummy Actor
		DummyNoisyActor = (Actor)CreateObject("Actor");
		DummyNoisyActor.ActivateOnModule();		
		DummyNoisyActor.EnableRendering(false);

		DummyNoisyActor.ClearFlag(16789801);		

		// bLeaveInventory keeps its default false when no menu module exists.
		if (cMenu != null)
		{
			LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
			bLeaveInventory = cLevel.bLeaveInventory;	
		}		
		
		// The sprite covers the whole screen and shows its black texture over the full 0..1
		// texture rectangle.
		m_cBlackLoading = (Sprite) CreateObject("Sprite");
		AddSprite(m_cBlackLoading);
		m_cBlackLoading.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		m_nBlackLoadingTex = m_cBlackLoading.AddTexture("er_t_black.png");			
		m_cBlackLoading.SetTexture(m_nBlackLoadingTex, new Rect(0,0,1,1));
		// Only in the prolog demo build; TenSecondsAway then runs once, 10 seconds later.
		if (_bPrologDemo)			
			CallMethodIn("TenSecondsAway", 10.0f);		
		
	}	

    void TenSecondsAway()
	{
    	// Exits the game when Eval("bDemo") returns 0; otherwise it does nothing.
    	if (Eval("bDemo") == 0)    	
    	{    		
        	CrashLog("Checking...\n");
    		ExitGame();
    	}
	}
	
	
	public void OnPostCreate()
	{
		Precache cPrecache = null;
		// A precache pass is made only outside film mode and outside the editor; the forced render
		// puts the precache object on screen before the heavier setup below.
		if (!ChromeGame.bFilms && !Game.IsGameInEditor())
		{
			cPrecache = (Precache) CreateObject("Precache");
			ForceRender();
		}				
			
		super.OnPostCreate();
		
		// InitPlayer must come first, because InitCameras and InitChatScenario both read
		// MainPlayer.
		InitPlayer();
		InitCameras();
		
		InitChatScenario();
		InitImplants();
		InitObjectives();
		InitAlarms();
		
		InitializeAI();
		
		InitDialogs();
		
		Init();
			
		// The in-game menu stays blocked until StartLevelAction or a later world view allows it
		// again.
		bCanShowInGameMenu = false;
		
		
// Launch Start Action
		if (cPrecache != null)
			cPrecache.Start(aCameras[CAMERA_PLAYER]);
		else
			StartLevelAction();
		
	}	

	/**
	 * Enables the in-game menu and marks the current mission as available; the start actions, the
	 * implant notice and the restart save happen only on a fresh start, where sSaveGameName is
	 * null.
	 */
	void StartLevelAction()
	{	
		bCanShowInGameMenu = true;
		WriteMissionAvailableFile();
	
		
		if (sSaveGameName == null)
		{
		InvokeActionChain(cStartAction);
	
		
			if (cMenu != null)
			{
				LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();	    
			
				if (cLevel.bImplantsChanged)
					ShowImplantChangeInfo();
			
// Na poczatku levela quicksave do restartu
				QuickSave(true);
			}
		}		
		
// Auto reloading level
		if (ChromeGameRunInfo.s_bAutoReloadingLevels)
		{
			int iMemoryAllocated = GetUsedMemSize();

			String sDumpFileName = ((ChromeGame)ChromeGame.cSingleton).m_iAutoloadLevel + "_"+ ChromeGameRunInfo.s_iHowManyTimesPreloadLevel+".txt";
			DumpMemory("DumpLevelMemory"+sDumpFileName);
			DumpMeshes("DumpLevelMeshes"+sDumpFileName);
			DumpTextures("DumpLevelTextures"+sDumpFileName);
			CrashLog("Memory allocated for level: "+sLevelName+"(DumpLevelMemory"+sDumpFileName+"): "+iMemoryAllocated + " difference:" + (iMemoryAllocated-s_iLastAllocatedMemory));								
			s_iLastAllocatedMemory = iMemoryAllocated;								
			ChromeGameRunInfo.s_iHowManyTimesPreloadLevel--;		
			MissionSuccess("");
			CallOnFrameEnd("LevelEnd");
		}
		
		
	}


	/**
	 * Static so that the figure carries over from one level instance to the next.
	 */
	static int s_iLastAllocatedMemory = 0;
	
	void ShowImplantChangeInfo()
	{
		// While a movie is playing, the notice is retried every 0.1 seconds until the movie is
		// over.
		if (IsMoviePlaying())
		{
			CallMethodIn("ShowImplantChangeInfo", 0.1f);
			return;
		}
		
		PlayerHUD cPlayer = (PlayerHUD)GetMainPlayer();
		cPlayer.TextMessage("&IMPLANTS_CHANGED&");
		if(cPlayer.HUD != null && cPlayer.HUD.GetHUDLogs() != null)
			cPlayer.HUD.GetHUDLogs().InputText("&IMPLANTS_CHANGED&");
	}

// Inicjalizacja kamer
	void InitCameras()
	{
		// The level-finished camera orbits the player's head bone; MissionEnded can give it a
		// different target. The player slot is filled last, from the player's own camera, and
		// becomes the active view.
		aCameras[CAMERA_LEVEL_FINISHED] = (Camera) CreateObject("CameraTracking");	
		((CameraTracking)aCameras[CAMERA_LEVEL_FINISHED]).ChangeTarget(MainPlayer, "Bip01 Head");
		aCameras[CAMERA_LEVEL_FINISHED].SetState("Rotating");
		
		aCameras[CAMERA_PLAYER_DEATH] = (Camera) CreateObject("CameraMovie");		
		
		aCameras[CAMERA_PLAYER] = MainPlayer.Camera;	
		
		SetActiveCamera(CAMERA_PLAYER);
	}


	void InitDialogs()
	{
		// Calls Init on every Dialog object, in the order GetObjectsOfClass returns them.
		GameObject[] aObjs = GetObjectsOfClass("Dialog");
		for(int i=0; i<aObjs.length; i++)
			((Dialog) aObjs[i]).Init();
	}

	
	/**
	 * Empty hooks, called from OnPostCreate; Init below runs last in that sequence.
	 */
	void InitAlarms(){};
	void InitializeAI(){};
	
	
void Init()
{
}

	void OnDestroy()
	{
		// super.OnDestroy runs first; then the chat characters are released, the managers deleted
		// and the sprite's texture released before the sprite is removed.
		super.OnDestroy();

		DestroyChatScenario();
		DestroyHintManager();		
		if (cMessagesManager != null)
		{
			cMessagesManager.delete();
			cMessagesManager = null;
		}
		
		if (m_cBlackLoading != null)
		{
			m_cBlackLoading.ReleaseTexture(m_nBlackLoadingTex);
			RemoveSprite(m_cBlackLoading);
			m_cBlackLoading.delete();
			m_cBlackLoading = null;
		}
		
			Log("[ChromeModuleSingle.OnDestroy]\n");
		
		if (m_b_LEVEL_FINISHED)
		{
		}
		
		((GameInitInfoSingle)cGameInitInfo).SetInventory(null);
	}
	
	void OnActivate()
	{	
		// Records the current level through SaveMision every time the module becomes active,
		// including when it returns from the menu.
		if (cMenu != null && cMenu.cGameInitInfo != null && cMenu.cGameInitInfo.cLevels != null)
		{
			 LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
			 ChromeMenuLevelSelection.SaveMision(cLevel.GetLevelName());
		}
		// While precaching, sounds are muted and the Precache object is moved on top of the black
		// sprite.
		if (Precache.bPrecaching)
		{
			MuteAllSounds();
		}
		
		// The black sprite is drawn for one forced frame and then hidden by a zero-delay call, so
		// it covers the switch from the menu.
		if (m_cBlackLoading != null)
		{
			m_cBlackLoading.Show();
			m_cBlackLoading.MoveTop();
			ForceRender();
			m_cBlackLoading.CallMethodIn("Hide", 0.0f);
		}
		
		if (Precache.bPrecaching)
		{
			GameObject[] aPrecache = GetObjectsOfClass("Precache");
			if (aPrecache!=null && aPrecache.length >0)
			{
				((Precache)aPrecache[0]).MoveTop();
			}
		}
					
		super.OnActivate();
		if (cNiunia != null)
			cNiunia.SetActiveModuleSingle(true);
			
		// The level timer runs only when no precache pass is in progress.
		if (!Precache.bPrecaching)
			TimerStart();
		
		CallOnFrameEnd("RegisterKeyRequest");

		// HUD menu 20 is the one case that skips GameActivatedFromMenu; once the mission has
		// ended, or when there is no player, the timer is stopped instead of the implants being
		// unfrozen.
		int nActiveHUDMenu = ((PlayerHUD)GetMainPlayer()).HUD.m_nActiveHudMenu;
						
		if (MainPlayer != null && !m_bMissionEnded)
		{
			if (nActiveHUDMenu != 20)
			{
				MainPlayer.GameActivatedFromMenu();
			}
		
			if (!MainPlayer.bInMovie)
				MainPlayer.GetImplantSystem().UnFreezeImplants();
		}
		else
		{
			TimerStop();
		}		
	}

	
	void OnDeactivate()
	{
		// Stops the timer and freezes implants before input is unregistered, so the game does not
		// advance while the menu is shown.
		TimerStop();
		MainPlayer.GetImplantSystem().FreezeImplants();
		UnregisterKeyRequest();
		if (MainPlayer != null)
			MainPlayer.GameDeactivatedToMenu();
		if (cNiunia != null)
			cNiunia.SetActiveModuleSingle(false);
		
		Music.UpdateVolume();
	}

	void OnOutdoorVisible(boolean bOutDoorVisible)
	{
		
	}

	void SetActiveCamera(int nCamera)
	{
		// nCamera must be one of the CAMERA_ constants; any other value falls outside aCameras.
		nActiveCamera = nCamera;
		SetViewFullscreen(aCameras[nActiveCamera]);
	}
	
	
// Return to menu with success
	public void LevelEnd()
	{
		// Without a menu module, only a log line is written. With one, the return value is 2 on
		// success (which also sets m_b_LEVEL_FINISHED) or 0 otherwise, the fly sounds of Huey
		// vehicles are stopped, and control passes to the menu.
		if (cMenu != null)
		{
			EnemyTracer.cSingleton.ClearAll(this);
			if(bMissionSuccessful ) 
			{ 
				cMenu.ActiveLevelReturnValue = 2;
				m_b_LEVEL_FINISHED = true;
			}			
			else
			{
				cMenu.ActiveLevelReturnValue = 0;
			}
		
// Wyciszenie helikopterow
			GameObject[] cTable = GameObject.GetObjectsOfClass("Huey");
			for (int i=0; i<cTable.length; i++)
			{
				if (cTable[i] != null && cTable[i] instanceof FlyingVehicle && ((FlyingVehicle)cTable[i]).m_iFlySound != 0)
					((FlyingVehicle)cTable[i]).StopSound(((FlyingVehicle)cTable[i]).m_iFlySound);				
			}				
			Deactivate();			
			cMenu.Activate();        		  
		}
		else
			{
				 LogR("nie ma modulu menu Alt-F4 \n"); 
			}
	}

// Return to menu with failure
	public void LevelBreak()
	{
		// HUD menu -1 or 20 returns to the main menu with return value 1, taking save.tga first;
		// menu 6 ignores the request; any other open HUD menu is just closed.
		int nActiveHUDMenu = ((PlayerHUD)GetMainPlayer()).HUD.m_nActiveHudMenu;
		
		if (nActiveHUDMenu == -1 || nActiveHUDMenu == 20)
		{
// Przejscie do main menu
			if(cMenu != null && bCanShowInGameMenu)
		        {
					ForceRender();		            
		            Game.cSingleton.TakeScreenshot("save.tga");
		            cMenu.ActiveLevelReturnValue = 1;
		            MainPlayer.UnregisterKeyRequest();
		            MainPlayer.UnregisterMouseButtonRequest();
		            MainPlayer.UnregisterMouseAxisRequest();
				    MuteAllSounds();
					Deactivate();					
					
// Wyciszenie helikopterow
					GameObject[] cTable = GameObject.GetObjectsOfClass("Huey");
					for (int i=0; i<cTable.length; i++)
					{
						if (cTable[i] != null && cTable[i] instanceof FlyingVehicle && ((FlyingVehicle)cTable[i]).m_iFlySound != 0)
							((FlyingVehicle)cTable[i]).StopSound(((FlyingVehicle)cTable[i]).m_iFlySound);				
					}
		            
		            cMenu.Activate();

		            UnregisterKeyRequest();
		        }
			else
				Log("nie ma modulu menu Alt-F4 \n");
			} 
			else if (nActiveHUDMenu == 6)
			{
				return;
			}				
			else
			{
// Return from inventory
				((PlayerHUD)GetMainPlayer()).HUD.DeactivateCurMenu();
			}

	}

	void ReturnFromMenu()
	{
		// Reverses LevelBreak: input is registered again, Huey fly sounds restart and all sounds
		// are unmuted.
		RegisterKeyRequest();
// Wlaczenie dzwiekow helikopterow
		GameObject[] cTable = GameObject.GetObjectsOfClass("Huey");
		for (int i=0; i<cTable.length; i++)
		{
			if (cTable[i] != null && cTable[i] instanceof FlyingVehicle && ((FlyingVehicle)cTable[i]).m_iFlySound != 0)
				((FlyingVehicle)cTable[i]).PlaySound(((FlyingVehicle)cTable[i]).m_iFlySound);				
		}
		
		UnMuteAllSounds();	
	}	

	
	
	void OnEnterHotSpot(Actor Adventurer, HotSpot Point)
	{
		boolean bIsPlayer = Adventurer instanceof Player;
	}	


	boolean IsHudStatsActive ()
	{
		// True only when the statistics screen exists and is active.
		if (cHUDStats != null && cHUDStats.bActiveFlag)
			return true;
		else
			return false;
		
	}
	
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// In screenshot mode, key 59 moves the player to the screenshot camera's position.
		if (nKeyCode == 59 && bKeyState && Game.cSingleton.IsScreenShotMode())
		{
			Vector vCamPos = Game.cSingleton.GetScreenshotCamera().GetPosition();
			MainPlayer.SetPositionWorld(vCamPos);			
		}
		
		// While the statistics screen is up, key 57 closes it and ends the level; only when it is
		// not up can key 1 break a movie or open LevelBreak, and never during precaching or
		// credits.
		if (bKeyState && IsHudStatsActive() && nKeyCode == 57)
		{		
				cHUDStats.Deactivate();
				LevelEnd();
				MainPlayer.InGameMovieEnd();		
		}
		else
			if (nKeyCode == 1 && bKeyState && !Precache.bPrecaching && m_cCredits == null)
			{
				if (IsMoviePlaying())
				{
					// A movie marked bBlockMovieBreak cannot be skipped, so key 1 opens the
					// in-game menu; otherwise the movie is run to its end or faded out.
					if (bBlockMovieBreak)
					{
						CallOnFrameEnd("LevelBreak");
					}
					else
					if (cMoviePlaying != null && cMoviePlaying.bUpdateToEndOnBreak)
						StopMovieUpdateToEnd();
					else
						StopMovieFade();
				}
				else
					CallOnFrameEnd("LevelBreak");
			}		

// QuickSave
		if (nKeyCode == EGameControl.QUICKSAVE && bKeyState && !m_bMissionEnded && (ChromeGame.cSingleton instanceof ChromeGame) && ((ChromeGame)ChromeGame.cSingleton).IsLoadSaveEnabled())
		{
			((PlayerHUD)GetMainPlayer()).HUD.GetHudCompInvPl().AboutToQuickSave();
			CallOnFrameEnd("QuickSaveForKey");
			ClearInputQueue();
		}		
// QuickLoad		
		if (nKeyCode == EGameControl.QUICKLOAD && bKeyState && (ChromeGame.cSingleton instanceof ChromeGame) && ((ChromeGame)ChromeGame.cSingleton).IsLoadSaveEnabled()) 
		{
			EnemyTracer.cSingleton.ClearAll(this);
			
			// Cancelling any pending QuickLoad before scheduling a new one means repeated presses
			// still give one load.
			DisableCallMethod("QuickLoad");
			CallMethodIn("QuickLoad", 0.f);
			ClearInputQueue();		
		}

// Cheaty (Ctrl+F2/F3/F7/F8 uruchamiaja akcje)
		if (Game.cSingleton.bCheats && bKeyState)
		{
			// The FPS figure is 1000 divided by the last frame time, so a 20 ms frame shows 50.
			if (nKeyCode == 199 && MainPlayer != null)
				MainPlayer.HUD.AddConsText("FPS="+Float.toString(1000.f/GetLastFrameTime()));				
			if ((nKeyCode == 60) && (GetKeyState(29) || GetKeyState(157)) && aOnF2 != null)		
				InvokeActionChain(aOnF2);				
			if ((nKeyCode == 61) && (GetKeyState(29) || GetKeyState(157)) && aOnF3 != null)						
				InvokeActionChain(aOnF3);
			if ((nKeyCode == 65) && (GetKeyState(29) || GetKeyState(157)) && aOnF7 != null)		
				InvokeActionChain(aOnF7);		
			if ((nKeyCode == 66) && (GetKeyState(29) || GetKeyState(157)) && aOnF8 != null)						
				InvokeActionChain(aOnF8);
		}							

	}

	public long GetSaveVersion()
	{
		return _SAVE_VERSION_NUMBER;
	}
	
	

    void QuickSaveForKey()
    {
    	// QuickSaveForKey and QuickSaveForRestart are no-argument wrappers, so QuickSave can be
    	// reached by method-name calls such as CallOnFrameEnd.
    	QuickSave(false);
    }
    

    void QuickSaveForRestart()
    {
    	QuickSave(true);
    }	   

    void SaveGame()
    {		    
	        // Saves to the next quick-save slot: a screenshot, an empty file under the save name,
	        // a .lev file holding the level's sSaveName, and then the full state through cSG.Save.
	        String sSaveName = null;
	        sSaveName = ChromeMenuLoad.GetNextQuickSave();
    	    			        
			try {	        	
// Tworzenie screenshota i plikow 

				ChromeGame.cSingleton.TakeScreenshot(sSaveName + ".tga");	        			    
		    
				ForceRender();
	        
			// Save minimalis
			    FileOutputStream jMiniSave = new FileOutputStream(sSaveName, false);
			
				BufferedWriter cWriter = null;

				String sNameFile = sSaveName + ".lev";
				try
				{
					// When the .lev writer cannot be opened, the error is logged and the save goes
					// on without the .lev text.
					cWriter = new BufferedWriter(new FileWriter(sNameFile));
				}catch(IOException e)
				{
					GameObject.LogD("ERROR "+this+" "+e.getMessage()+"\n");
				}
								
// Do pliku .lev leci nazwa save z LevelContent
			    if(cMenu.cGameInitInfo != null && cMenu.cGameInitInfo.cLevels != null)
			    {
                
			        LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
		    		String sBuffer = cLevel.sSaveName;
		    	
		    		
		    		if  (cWriter != null)
		            {
		    			cWriter.write(sBuffer, 0, sBuffer.length());
		            	cWriter.close();
		            	cWriter = null;
		            }
		    		
		    		ForceRender();		    					

		            
		            cSG.Save(sSaveName, this, cGameInitInfo);	       		    

					jMiniSave.close();        
			    }
			    else
			    	CrashLog("Problemiki przy zapisioe nie ma lvl info alboco");
			   
			    
			}
			catch (IOException e)
			{
			    	LogD("Error during saving " + e.getMessage());
			}
    }

	
    void QuickSave(boolean bForRestart)
    {
    	// The timer is stopped for the whole save and started again at the end; sounds are muted
    	// only for a player-requested save.
    	TimerStop();
    
    	if (!bForRestart)
    		MuteAllSounds();
    	
        String sSaveName = null;
		if (bForRestart)        
		{		
			// A restart save always uses the fixed restart file name and records the current
			// mission through SaveMision.
			sSaveName = SGController._SG_RESTARTSAVELOAD_FILE;
		    if(cMenu.cGameInitInfo != null && cMenu.cGameInitInfo.cLevels != null)
			{
		        LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
				ChromeMenuLevelSelection.SaveMision(cLevel.sLevelName);			
			}
		}
		else
		{
			// A player-requested save takes the next quick-save slot, shows a saving message and
			// takes a screenshot before writing.
			sSaveName = ChromeMenuLoad.GetNextQuickSave();
			
// Verbose info
	    	if (!bForRestart)
			{
            	((PlayerHUD)GetMainPlayer()).TextMessage(Text.Get("&MENU_SAVE_SAVING&"));
           	((PlayerHUD)GetMainPlayer()).MainMessage(Text.Get("&MENU_SAVE_SAVING&"));									
	    	}
	    			        
			ChromeGame.cSingleton.TakeScreenshot(sSaveName + ".tga");	        			    		    
			ForceRender();
		}        

        try 
        {        	
		    File cSaveDir = new File("Save");

	    	// The Save directory is created when it is missing, before any file is opened.
	    	if (!cSaveDir.exists())
			{
	    		cSaveDir.mkdir();
	    		cSaveDir=null;
			}
		    
		// Save minimalis
		    FileOutputStream jMiniSave = new FileOutputStream(sSaveName, false);
		    
			BufferedWriter cWriter = null;

			String sNameFile = sSaveName + ".lev";
			try
			{
				cWriter = new BufferedWriter(new FileWriter(sNameFile));
			}catch(IOException e)
			{
				GameObject.LogD("ERROR "+this+" "+e.getMessage()+"\n");
			}
							
// Do pliku .lev leci nazwa save z LevelContent
		    if(cMenu.cGameInitInfo == null || cMenu.cGameInitInfo.cLevels == null)
		    	return;

			LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
			String sBuffer = cLevel.sSaveName;
		    	
		    		
		    if  (cWriter != null)
		    {
		    	cWriter.write(sBuffer, 0, sBuffer.length());
		        cWriter.close();
		        cWriter = null;
		    }									    		

		    cSG.Save(sSaveName, this, cGameInitInfo);	                    
		    jMiniSave.close();	        
		    
		    // On success the player sees a confirmation, and MainMessage(null) clears the saving
		    // banner.
		    if (!bForRestart )
		    {
		    	((PlayerHUD)GetMainPlayer()).TextMessage(Text.Get("&INFO_QUICKSAVE_OK&")); 
		    	((PlayerHUD)GetMainPlayer()).MainMessage(null);		    					    			
		    }
		    
        } 
        catch (IOException e)
        {
        	if (!bForRestart)
        		UnMuteAllSounds();
        	LogD("Blad zapisu save " + e.getMessage());
		}	                      
		
		
		if (!bForRestart)
	    	UnMuteAllSounds();
	    
	    TimerStart();
    }
	   
    
    void QuickLoad()
    {
    	// When there is no active quick save, nothing happens beyond clearing the enemy tracer.
    	if (EnemyTracer.cSingleton != null)
    		EnemyTracer.cSingleton.ClearAll(this);
    	
    	if (ChromeMenuLoad.GetActiveQuickSave() == null)
       	{
       		return;
       	}
 
       		
       	// Muting sounds, blocking input and covering the screen in black hide the level while the
       	// menu loads the save; return value 7 tells the menu to do so, and SGUpdate later calls
       	// QuickLoadOK when m_bQuickloading is still set.
       	MuteAllSounds();
       	MainPlayer. UnregisterKeyRequest();
		m_cBlackLoading.Show();	
		m_cBlackLoading.MoveTop();
		MainPlayer.HUD.GetHUDNiunia().Deactivate();
		ForceRender();
		   		   
    	m_bQuickloading = true;
    	           	
    	cMenu.ActiveLevelReturnValue = 7;
        cMenu.Activate();
    }
    
    
    void QuickLoadOK()
    {	
    	((PlayerHUD)GetMainPlayer()).TextMessage(Text.Get("&INFO_QUICKLOAD_OK&"));    	    	
    	m_bQuickloading = false;    
    	m_cBlackLoading.Hide();
    }      
    
    
	public void LevelLoadedWaitingForSpace()
	{
		// Clears enemy tracking and blocks player keys while the loaded level waits.
		if (EnemyTracer.cSingleton != null)
			EnemyTracer.cSingleton.ClearAll(this);
    	if (MainPlayer != null)
    		MainPlayer. UnregisterKeyRequest();
	}        

	
	void NormalCameraDisabled()
	{
		// Hides every HUD element; TrackCameraDisabled below shows them again.
		MainPlayer.HUD.HideAll();
	}

	void TrackCameraDisabled()
	{
		MainPlayer.HUD.UnhideAll();
	}
	
	
    public void MissionFailed(String sComment)
    {   					
    	// Any earlier ending makes this a no-op; otherwise the failure is recorded, the in-game
    	// menu allowed, and the statistics screen shown at once with the failed music. Without a
    	// statistics screen, nothing happens after MissionEnded.
    	if (m_bMissionEnded)
    		return;
    	
   		MissionEnded();
    	bMissionSuccessful = false;
    	bMissiontoBeContinued = false;
    	
    	bCanShowInGameMenu = true;
    	
    	cHUDStats = MainPlayer.HUD.GetHudStats();
    	if (cHUDStats == null)
    		return;

    	cHUDStats.SetMissionFailed(false, sComment, cMusicFailed);
    	cHUDStats.Activate();
    }    

	
// Mission success
	public void MissionSuccess(String sComment)
	{			
    	// Also marks the next mission as available. LevelEnd runs only when a statistics screen
    	// exists, and InGameMovieEnd is skipped while credits are showing.
    	if (m_bMissionEnded)
    		return;
    	
   		MissionEnded();
   		bMissionSuccessful = true;
   		bMissiontoBeContinued = false;		
   		
// Zapisanie, ze misja zostala przeszla pozwoli na pozniejsze otwarcie kolejnej misji
   		WriteNextMissionAvailableFile();
   		
    	cHUDStats = MainPlayer.HUD.GetHudStats();
		if(cHUDStats != null)
		{
			if (m_cCredits == null)
			{
				LevelEnd();
				MainPlayer.InGameMovieEnd();											
			}
			else
			{
				LevelEnd();
			}
			
		}
 	}   
	
	void WriteMissionAvailableFile()
	{
		// Creates an empty marker file for the current mission when it is not there yet; a null
		// name does nothing, and errors are only printed.
		String sFileName = GetMissionAvailableFileName();
		
		if (sFileName == null)
			return;
		
		File cFileSuccess = new File(sFileName) ;
		try
		{
			if (!cFileSuccess.exists())
			{
				cFileSuccess.createNewFile();									
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}		
	}
	
	void WriteNextMissionAvailableFile()
	{
		// The same as WriteMissionAvailableFile, but for the next mission in the level list.
		String sFileName = GetNextMissionAvailableFileName();

		if (sFileName == null)
			return;
		
		File cFileSuccess = new File(sFileName) ;
		try
		{
			if (!cFileSuccess.exists())
			{
				cFileSuccess.createNewFile();												
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}
	}
		
	
	String GetMissionAvailableFileName()
	{
		// Null without a menu module; otherwise it maps the current level's sLevelName.
		if (cMenu==null)
			return null;
		
		LevelContent cLevel = cMenu.cGameInitInfo.cLevels.GetCurrent();
		String sMapPath = cLevel.sLevelName;		
		return MapPathToMissionAvailableFileName(sMapPath);
	}

	String GetNextMissionAvailableFileName()
	{
		// Null without a menu module; otherwise it maps the next mission's file name given by the
		// level list.
		if (cMenu==null)
			return null;

		String sMapPath = cMenu.cGameInitInfo.cLevels.GetNextMissionFileName();		
		return MapPathToMissionAvailableFileName(sMapPath);
	}
	
	
	static String MapPathToMissionAvailableFileName(String sMapPath)
	{
		// Returns null unless the path exists. Names Mission_01.map to Mission_22.map match in any
		// letter case and come back as the parent directory, a slash and the name in its listed
		// case: an existing "Levels/mission_05.MAP" gives "Levels/Mission_05.map". Any other name
		// gives null.
		File cFile = new File(sMapPath);
		if (!cFile.exists())
			return null;		

		String sDir = cFile.getParent();
		String sName = cFile.getName();

		if (sName.equalsIgnoreCase("Mission_02.map"))
			return sDir + "/"+"Mission_02.map";		
		
		if (sName.equalsIgnoreCase("Mission_01.map"))
			return sDir + "/"+"Mission_01.map";

		if (sName.equalsIgnoreCase("Mission_03.map"))
			return sDir + "/"+"Mission_03.map";		

		if (sName.equalsIgnoreCase("Mission_04.map"))
			return sDir + "/"+"Mission_04.map";

		if (sName.equalsIgnoreCase("Mission_05.map"))
			return sDir + "/"+"Mission_05.map";		

		if (sName.equalsIgnoreCase("Mission_06.map"))
			return sDir + "/"+"Mission_06.map";		

		if (sName.equalsIgnoreCase("Mission_07.map"))
			return sDir + "/"+"Mission_07.map";		

		if (sName.equalsIgnoreCase("Mission_08.map"))
			return sDir + "/"+"Mission_08.map";		

		if (sName.equalsIgnoreCase("Mission_09.map"))
			return sDir + "/"+"Mission_09.map";		

		if (sName.equalsIgnoreCase("Mission_10.map"))
			return sDir + "/"+"Mission_10.map";		
		
		if (sName.equalsIgnoreCase("Mission_11.map"))
			return sDir + "/"+"Mission_11.map";		

		if (sName.equalsIgnoreCase("Mission_12.map"))
			return sDir + "/"+"Mission_12.map";		

		if (sName.equalsIgnoreCase("Mission_13.map"))
			return sDir + "/"+"Mission_13.map";		

		if (sName.equalsIgnoreCase("Mission_14.map"))
			return sDir + "/"+"Mission_14.map";		

		if (sName.equalsIgnoreCase("Mission_15.map"))
			return sDir + "/"+"Mission_15.map";		

		if (sName.equalsIgnoreCase("Mission_16.map"))
			return sDir + "/"+"Mission_16.map";		
		
		if (sName.equalsIgnoreCase("Mission_17.map"))
			return sDir + "/"+"Mission_17.map";		

		if (sName.equalsIgnoreCase("Mission_18.map"))
			return sDir + "/"+"Mission_18.map";		

		if (sName.equalsIgnoreCase("Mission_19.map"))
			return sDir + "/"+"Mission_19.map";		

		if (sName.equalsIgnoreCase("Mission_20.map"))
			return sDir + "/"+"Mission_20.map";		

		if (sName.equalsIgnoreCase("Mission_21.map"))
			return sDir + "/"+"Mission_21.map";		

		if (sName.equalsIgnoreCase("Mission_22.map"))
			return sDir + "/"+"Mission_22.map";		
		
		return null;
	}
	
	
	
	static boolean IsMissionAvailable(String sMapPath)
	{
		// True only when the path maps to a name and that file exists.
		String sFile = MapPathToMissionAvailableFileName(sMapPath);
		if (sFile!=null)
		{
			File cFile = new File(sFile);
			return cFile.exists();
		}
		return false;
	}    	
    
    
	public void MissionToBeContinue(String sComment)
	{
    	// Counts as a success that continues in a later level, and returns to the menu at once
    	// with no statistics screen.
    	if (m_bMissionEnded)
    		return;
    	
   		MissionEnded();
   		bMissionSuccessful = true;
   		bMissiontoBeContinued = true;		
   		
    	LevelEnd();
    	MainPlayer.InGameMovieEnd();											
	}	
	
	

	public void MissionEndGame()
	{
		// Streams keep playing while the screen is forced black; the outro module is created at
		// frame end.
		MuteAllSoundsNoStreams();
		
		FreezeAI();
		FadeForceBlack();
		ShowFade(true);	
		CallOnFrameEnd("ActivateOutro");		
	}

	
	public void ActivateOutro()
	{
		// The outro module is put on top and given this module as its callback.
		MovieModuleOutro movieModule = (MovieModuleOutro)CreateObject("MovieModuleOutro");		
		movieModule.cCallback = this;
		movieModule.MoveTop();
		movieModule.Activate();			
	}
	
	public void ShowEndCredits()
	{		
		// When the credits finish they call CreditsEndCallback, which counts as a mission success;
		// while m_cCredits is set, key 1 is ignored.
		InitEndCredits();		
		ShowFirstCreditsEntry();		
		m_cCredits.MoveTop();		
		m_cCredits.cCallback = this;
	}
	
	public void CreditsEndCallback()
	{
		MissionSuccess("");
	}
	
	act_MissionEnd	m_cActionMissionEnd = null;
	
	public void FadeoutBeforeMissionEnd(act_MissionEnd cActME)
	{		
		
		// Stores the action, then enters a state that fades the scene over the action's
		// fFadeoutTime and calls DelayedMissionEnd when the fade ends.
		m_cActionMissionEnd = cActME;
		SetState("FadeSceneBeforeMissionEnd");		
	}	
	
	
	
	public class FadeSceneBeforeMissionEnd extends FadeScene
	{
	    public void OnEnter()
	    {
            if (m_cActionMissionEnd != null)
            	FadeOut(m_cActionMissionEnd.fFadeoutTime);
	    }    	
	    
	    public void OnFadeOutEnd()
	    {
            if (m_cActionMissionEnd != null)
            	m_cActionMissionEnd.DelayedMissionEnd();
	    }	    
	} 
	
	
	
	
	/**
	 * Time runs at 0.2 speed after death, while the fade to black takes 3.0.
	 */
	float m_fAfterDeathTimeSpeedup = 0.2f;
	float m_fAfterDeathFadeTime = 3.0f;

    public void PlayerDied()
    {
    	// Once the mission has ended, a later death is ignored.
    	if (m_bMissionEnded)
    		return;

   		MissionEnded();
    	bMissionSuccessful = false;

   		
    	// Slows time for the death fade; FadeSceneAfterDeath sets the speed back to 1 when the
    	// fade ends.
    	TimerSetSpeedUp(m_fAfterDeathTimeSpeedup);
    	
    	SetState("FadeSceneAfterDeath");
    	
    	MainPlayer.ShowPlayer(false);
    	MuteAllSounds();

    	cHUDStats = MainPlayer.HUD.GetHudStats();
    	if (cHUDStats == null)
    		LogD("HUDStatistics == null\n");
    	else
    	{
    		cHUDStats.SetMissionFailed(true, "&PlayerDied&", cMusicFailed);							
    		// The statistics screen comes up after 0.2 * 3.0 = 0.6 time units; DisableMissionEnd
    		// cancels this pending call.
    		cHUDStats.CallMethodIn("Activate", m_fAfterDeathTimeSpeedup*m_fAfterDeathFadeTime);	
    	}    	
    }
    
    
    void DisableMissionEnd()
    {
    	// Reverses MissionEnded and PlayerDied: it hides the statistics and cancels their pending
    	// activation, restores normal time and the Idle state, and gives the player back the HUD
    	// and visibility. It does nothing unless a mission had ended.
    	if (!m_bMissionEnded)
    		return;
    	
    	m_bMissionEnded = false;
    	
    	if (cHUDStats != null)
       		cHUDStats.Deactivate();
    		
    	TimerSetSpeedUp(1.0f);    		

    	if (cHUDStats != null)
    		cHUDStats.DisableCallMethod("Activate");    		
    	SetState("Idle");
    	
    	MainPlayer.InGameMovieEnd();
    	MainPlayer.HUD.AllowActivate();
    	MainPlayer.HUD.HideAll();
    	MainPlayer.HUD.ActivateDefaultHUDs();
    	MainPlayer.ShowPlayer(true);
    	
    	FadeDeleteSprite();
    }
    
    
    public class FadeSceneAfterDeath extends FadeScene
   	{	
		public void OnEnter()
		{
            // Fades out over m_fAfterDeathFadeTime while time runs slowed.
            FadeOut(m_fAfterDeathFadeTime);
		}
		

		public void OnFadeOutEnd()
		{
			LogR("OnFadeOut");			
			ChromeModuleSingle.this.TimerSetSpeedUp(1.0f);		
		}
	}    	
    
    /**
     * When set, MissionEnded points the level-finished camera at this object and element.
     */
    MeshObject cMissionEndCameraTarget = null;
    String sMissionEndCameraTargetElement = "";

    
	protected void MissionEnded()
	{
		// Shared by every ending. Setting m_bMissionEnded makes later endings return early, and
		// the player's implants, HUD, running dialog, hints and AI are shut down.
		MuteAllSounds();
		MainPlayer.ActionAimingStop();

		if (cMissionEndCameraTarget != null)
		{
			((CameraTracking)aCameras[CAMERA_LEVEL_FINISHED]).ChangeTarget(cMissionEndCameraTarget, sMissionEndCameraTargetElement);
			aCameras[CAMERA_LEVEL_FINISHED].SetState("Rotating");
		}
			    	

		m_bMissionEnded = true;
		
		
		if (Music.cPlayingMusic != null)
			Music.cPlayingMusic.ForceStop();
		
	// Wylaczenie implantow
		MainPlayer.GetImplantSystem().DeactivateAllImplants();
		MainPlayer.GetImplantSystem().FreezeImplants();       		

	// Zabranie hudu
		MainPlayer.HUD.GetHUDPlayer().DeactivateForMovie();	
		MainPlayer.HUD.HideAll();
		MainPlayer.HUD.GetHUDNiunia().Deactivate();
		MainPlayer.HUD.DisallowActivate();
				
// Zatrzymanie dialogu
		if (Dialog.cPlayingDialog != null)
			Dialog.cPlayingDialog.Stop();	
				    	
		// The timer is stopped one second later only when the player is alive; pending calls of
		// every module object are disabled one second later in either case.
		if (!MainPlayer.bDead)
			CallMethodIn("TimerStop", 1.0f);		
			
		CallMethodIn("DisableTimeHandlers", 1.0f);
		
		
		if (GetHintManager() != null)
			GetHintManager().Deactivate();
		
		FreezeAI();
		
		// bInMovieCameraLeave is true only for the duration of the InGameMovieStart call.
		MainPlayer.bInMovieCameraLeave = true;				
		MainPlayer.InGameMovieStart();
		MainPlayer.bInMovieCameraLeave = false;		
	}
	

	void DisableTimeHandlers()
	{
		// Cancels pending timed calls on every GameObject in this module.
		GameObject[] aObjs = GetObjectsFromClassModule("GameObject", this);
		for(int i=0; i<aObjs.length; i++)
			aObjs[i].DisableCallMethods();
	}
	        	
	
	Weapon cSniperForTurnOnView = null;
	boolean bSniperForMovieTurnedOn = false;
	
	public void TurnOnSniperView()
	{
		CrashLog("[ChromeModuleSingle.TurnOnSniperView]\n");		
						
		HUDManager cHUD = MainPlayer.HUD;
		
		HUDSniper cHUDSniper = cHUD.GetHUDSniper();
		// The 1x1 sniper rifle is created and put in the player's inventory once, then reused
		// until TurnOffSniperView deletes it.
		if (cSniperForTurnOnView == null)
		{
			cSniperForTurnOnView = (Weapon)CreateObject("WeaponRifleSniper");
			cSniperForTurnOnView.nCellsHeight = 1;
			cSniperForTurnOnView.nCellsWidth = 1;
			cSniperForTurnOnView.AddToInventory(MainPlayer);
		}
		
		cHUDSniper.SetWeapon(cSniperForTurnOnView);
		cHUDSniper.SetCompass(cHUD.GetHUDAddCompassSniper());
		cHUDSniper.ActivateForMovie();

		bSniperForMovieTurnedOn = true;
	}

	public void TurnOffSniperView()
	{
		// Does nothing unless TurnOnSniperView ran; OnEndMovie calls it after each movie.
		if (!bSniperForMovieTurnedOn)
			return;
		
		MainPlayer.HUD.GetHUDSniper().Deactivate();
	
	    if (cSniperForTurnOnView != null)
	    {
	        cSniperForTurnOnView.delete();
	    	cSniperForTurnOnView = null;
	    }	    

	    bSniperForMovieTurnedOn = false;
	}

	
	void BlindPlayer()
	{
		ExecuteFXBlind("BlindFlashBang", 0);
	}
	
	void PlayMovie(Movie cMovie)
	{
		super.PlayMovie(cMovie);
	}
	
	public void OnShowSubtitle(String sText, int iSubNumber)
	{
		// Each subtitle is also copied into the HUD log when there is one.
		if (MainPlayer.HUD.GetHUDLogs() != null)
			MainPlayer.HUD.GetHUDLogs().InputText(sText);
				
		super.OnShowSubtitle(sText, iSubNumber); 
	}	

	/**
	 * False while the level starts and during movies, true after the start actions, on the world
	 * view and after a failure; LevelBreak requires it.
	 */
	boolean bCanShowInGameMenu = false;

	public void ShowMovieView()
	{
		// The HUD is hidden and locked before super.ShowMovieView; AI radio is muted only for
		// movies that ask for it, and bullets in flight are removed.
		MainPlayer.HUD.HideAllForMovie();
		MainPlayer.HUD.DisallowActivate();
		
		super.ShowMovieView();

		if (cMoviePlaying != null && cMoviePlaying.bDisableAIRadioCommunication)
		{
			NewAI.s_bRadioCommDisabledForMovie = true;
			LogR("NewAI.s_bRadioCommDisabledForMovie := true\n");
		}
			
		bCanShowInGameMenu = false;
		
		RemoveBulletsForMovie();
		
		MainPlayer.InGameMovieStart();
		MainPlayer.GetImplantSystem().FreezeImplants();   		
	}

	
	void RemoveBulletsForMovie()
	{
		// Only bullets that have started are removed; a null list means there is nothing to do.
		GameObject[] cBullets = GetObjectsFromClass("Bullet");
		if (cBullets == null)
			return;
		
		for (int i = 0; i<cBullets.length; i++)
			if (((Bullet)cBullets[i]).IsStarted())
				((Bullet)cBullets[i]).RemoveForMovie();
	}

	
	public void ShowWorldView()
	{
		// Undoes ShowMovieView: it allows AI radio and the in-game menu again, then restores the
		// HUD and implants.
		super.ShowWorldView();
		LogR("[ChromeModuleSingle.ShowWorldView]\n");

		NewAI.s_bRadioCommDisabledForMovie = false;
			
		bCanShowInGameMenu = true;
		
		MainPlayer.InGameMovieEnd();
		MainPlayer.HUD.AllowActivate();
		MainPlayer.HUD.UnhideAll();
		MainPlayer.GetImplantSystem().UnFreezeImplants(); 
		
	}
	
	public void OnEndMovie()
	{
		super.OnEndMovie();
		TurnOffSniperView();
	}
	        		

	/**
	 * Chat characters, looked up by their one-letter initial through GetCharacter.
	 */
	java.util.Vector aCharacters = new java.util.Vector(1);

	public void InitChatScenario()
	{
		// Registers two speakers: 'L', bound to the main player, and 'C', which has no actor and
		// uses a talking-head module.
		AddSceneCharacter('L', "Logan", null, MainPlayer);
		AddSceneCharacter('C', "Carrie", null, null, "TalkingHeadNiunia");		
	}
	
	HUDCompNiunia cNiunia = null;
	

	void DestroyChatScenario()
	{
		// Each registered character is released through cNiunia; the vector itself is not emptied.
		for(int i=0; i<aCharacters.size(); i++)
		{
			CharacterDescription cDesc = (CharacterDescription) aCharacters.elementAt(i);
			cNiunia.ReleaseCharacter(cDesc);
		}
	}	
	
	public void AddSceneCharacter(char chInitial, String sName, String sTexture, AnimActor cActor, String sClassName)
	{
		CharacterDescription cDesc = new CharacterDescription();
		
		cDesc.cActor = cActor;
		cDesc.sName = sName;
		cDesc.chInitial = chInitial;
		// A texture number of 0 means no portrait, and PlayScene then skips the portrait message
		// and the actor speech.
		cDesc.nTexture = sTexture==null ? 0 : cNiunia.GetTextureNumber(sTexture);				
		cDesc.sTalkingHeadModuleClassName = sClassName;
		
		aCharacters.addElement(cDesc);
		
		// A talking-head module is created only when a class name is given.
		if (sClassName != null)
			cDesc.cTalkingHeadModule = cNiunia.CreateTalkingHead(sClassName);
	}
	
	
	public void AddSceneCharacter(char chInitial, String sName, String sTexture, AnimActor cActor)
	{
		AddSceneCharacter(chInitial, sName, sTexture, cActor, null);
	}
	
	
	CharacterDescription GetCharacter(char chInitial)
	{
		// Linear search; with repeated initials, the first one registered wins.
		for(int i=0; i<aCharacters.size(); i++)
		{
			CharacterDescription cDesc = (CharacterDescription) aCharacters.elementAt(i);
			if (cDesc.chInitial == chInitial)
				return cDesc;
		}
		return null;
	}
	
	
	public float PlayScene(int nChatScenario)
	{
		return PlayScene(nChatScenario, null, null);
	}
	
	public float PlayScene(int nChatScenario, String sAfterSceneMethod, GameObject cAfterSceneObject)
	{				
		// The index must be below aChatScenario.length; an out-of-range index is logged.
		if (nChatScenario >= aChatScenario.length)
			CrashLog("[ChromeModuleSingle.PlayScene] No such scenario <"+nChatScenario+"> last scenario is <"+(aChatScenario.length-1)+">\n");
		
		String [] aScenario = aChatScenario[nChatScenario];
		float fTime = 0;
		// Only when no scene is playing: the total time is the sum of all wave lengths plus a
		// pause between lines, so lines of 2.0, 1.5 and 2.5 seconds give 6.0 + 0.3 * 2 = 6.6.
		// While a scene is playing, fTime stays 0 and no new scene starts.
		if (nScenePlaying == -1)
		{
			for(int i=0; i<aScenario.length; i++)		
				fTime += GetWaveDuration(sChatSoundsPath+sLevelName+"/"+aScenario[i].substring(2)+".wav");						

			fTime += fWavePause*(aScenario.length-1);
						
			nScenePlaying = nChatScenario;
			nCurrentDialog = 0;
			PlayScene();
		}
		
		m_bPlayingScene = true;
			
		// Cancelling any earlier ScenePlayingEnd keeps m_bPlayingScene true until the newest
		// deadline.
		DisableCallMethod("ScenePlayingEnd");
		CallMethodIn("ScenePlayingEnd", fTime);
			
		// The follow-up method is scheduled on the given object for the same time, and only when
		// both the object and the method name are given.
		if (cAfterSceneObject != null && sAfterSceneMethod != null)
		{
			CrashLog("[ChromeModuleSingle.PlayScene] Scene will finish in "+fTime+" seconds.\n");
			cAfterSceneObject.CallMethodIn(sAfterSceneMethod, fTime);
		}
				
		
		return fTime;
	}
	
	protected void PlayScene()
	{
		// Each entry holds the speaker's initial at index 0 and, from index 2 on, the key used for
		// both the level's wave file and the &key& subtitle.
		String sCurrentDialog = aChatScenario[nScenePlaying][nCurrentDialog];
		String sWave = sChatSoundsPath+sLevelName+"/"+sCurrentDialog.substring(2)+".wav";
		String sText = "&"+sCurrentDialog.substring(2)+"&";
		// The next line waits for this line's wave length plus fWavePause.
		float fTime = GetWaveDuration(sWave)+fWavePause;
		
		// Pierwszy znak wpisu to inicjal postaci
		char chInitial = sCurrentDialog.charAt(0);


		CharacterDescription cDesc = GetCharacter(chInitial);

		PlayWave(sWave);
		

		if (cDesc != null)
		{			
			// The portrait message needs a texture and no talking-head module; actor speech needs
			// an actor and a texture; the log line only needs a HUD log.
			if (cDesc.cTalkingHeadModule == null && cDesc.nTexture != 0)
				cNiunia.Message(cDesc.nTexture, sText, fTime);

			if (cDesc.cActor != null && cDesc.nTexture != 0)
				cDesc.cActor.SpeakText(sText, fTime);

			if (MainPlayer.HUD != null && MainPlayer.HUD.GetHUDLogs() != null)					
				MainPlayer.HUD.GetHUDLogs().InputText(cDesc.sName+": "+sText);
		}
		else
			CrashLog("[ChromeModuleSingle.PlayScene] Unrecognized character '"+chInitial+"' in dialog ["+nScenePlaying+","+nCurrentDialog+"]\n");			
		
		// Advances to the next line and schedules it; after the last line, a separator goes into
		// the log and nScenePlaying returns to -1, so a new scene can start.
		nCurrentDialog++;
		if (nCurrentDialog < aChatScenario[nScenePlaying].length)
		{
			CallMethodIn("PlayScene", fTime);
		}	
		else
		{
			MainPlayer.HUD.GetHUDLogs().InputText("-----------------------------------------------------------------------------------------------------------------------------------------------");			
			nScenePlaying = -1;
		}
	}		
			
	public void ScenePlayingEnd()
	{
		// Called by the timer that PlayScene sets; m_bPlayingScene is cleared here.
		m_bPlayingScene = false;		
	}
	
	String GetDialogSoundPath()
	{
		return sChatSoundsPath+sLevelName+"/";
	}
	
// ----------------------------------------------------------------------------------------------------     	
	
		java.util.Vector aDialogCharacters = new java.util.Vector(0);

		DialogCharacter UpdateCharacter(DialogCharacter cSpeaker)
		{
			// A copy per speaker class and actor is created once and cached. A chr_Character is
			// never copied: its null class name matches no cached entry, so the speaker itself
			// gets the texture or talking-head setup and is returned.
			if (cSpeaker==null)
				return null;
			
			String cSpeakerClassName = cSpeaker.getClass().getName();	
			if (cSpeaker instanceof chr_Character)
				cSpeakerClassName = null;									
				
			for(int i=0; i<aDialogCharacters.size(); i++)
			{
				DialogCharacter cFound = (DialogCharacter)aDialogCharacters.elementAt(i);
				if (cFound.getClass().getName().equals(cSpeakerClassName))	
					if (cFound.cActor == cSpeaker.cActor)
						return cFound;
			}
			
			DialogCharacter cNewSpeaker=null;
			
			if (cSpeakerClassName != null)   
			{
				cNewSpeaker = (DialogCharacter) CreateObject(cSpeakerClassName);
				cNewSpeaker.cActor = cSpeaker.cActor;
				cNewSpeaker.bSimpleText = cSpeaker.bSimpleText;			
				aDialogCharacters.addElement(cNewSpeaker);
			}
			else
				cNewSpeaker = cSpeaker;

			String sTexture = cNewSpeaker.sTextureName;
			
			// A named texture gives a portrait number; without one, a talking head is created
			// unless bSimpleText is set.
			if (sTexture != null)				
				cNewSpeaker.nTexture = cNiunia.GetTextureNumber(sTexture);
			else
				if (cNewSpeaker.bSimpleText == false)
					cNewSpeaker.cTalkingHeadModule = cNiunia.CreateTalkingHead(cNewSpeaker);		
			
			return cNewSpeaker;
		}   	
	
	

	float MovieSpeak(AnimActor who, String what)
	{
		 // Plays the film line on the actor and returns its wave length plus fWavePause, for use
		 // as the wait before the next line.
		 String wavePath = new String ( sFilmSoundsPath +"/"+ what +".wav");
		 who.Speak(wavePath);
		 return GetWaveDuration(wavePath)+fWavePause;
	}
		
	FreeCamera cFreeCamera = null;
	
	void ToggleFreeCamera()
	{
		// The first call creates a free camera at the player's position and facing and takes the
		// player's input away; the next call deletes it and gives the view and input back to the
		// player.
		if (cFreeCamera == null)
		{
			cFreeCamera = (FreeCamera) CreateObject("FreeCamera");
			cFreeCamera.FromForwardUpPos(MainPlayer.GetForwardVector(), Vector.Up, MainPlayer.GetPosition());
			SetViewFullscreen(cFreeCamera);
			
			MainPlayer.UnregisterKeyRequest();
			MainPlayer.UnregisterMouseAxisRequest();
			MainPlayer.UnregisterMouseButtonRequest();
		}
		else
		{
			cFreeCamera.delete();					
			cFreeCamera = null;
			
			SetViewFullscreen(MainPlayer.Camera);			

			MainPlayer.RegisterKeyRequest();
			MainPlayer.RegisterMouseAxisRequest();
			MainPlayer.RegisterMouseButtonRequest();			
		}
	}
	
	
	
	

//---------------------------------------------------------------------------------------------------------
	
// Inicjalizacja
	void InitHints()
	{
	}

	void DestroyHintManager()
	{
		// Deletes the hint manager if one exists and nulls it.
		if (cHintManager != null)
		{
			cHintManager.delete();
			cHintManager = null;
		}
	}

	void InitImplantHints(java.util.Vector vHints)
	{
		// Returns at once for an empty list. Only when no manager exists yet, one is created with
		// a start delay of 100, or 120 with two extra hints first when the list has more than 2
		// entries; each entry must be an Integer.
		LogR("InitImplantHints");
		if (vHints.size()==0)
			return;
		
		if (cHintManager == null)
		{
			cHintManager = (HintManager) CreateObject("HintManager");
			HintManager._TIME_START_DELAY = 100.0f;				 			

			if (vHints.size()>2)
			{
				cHintManager.AddHint(new HintImplant(7));
				cHintManager.AddHint(new HintJeepAvailable());
				HintManager._TIME_START_DELAY = 120.0f;
			}
													
			for(int i=0; i<vHints.size(); i++)
				cHintManager.AddHint(new HintImplant(((Integer) vHints.elementAt(i)).intValue()));

			cHintManager.Activate();	
			cHintManager.Start(false);			
		}
	}
	
	
	void AddImplantHints(java.util.Vector vHints)
	{
		// Unlike InitImplantHints, this also adds to an existing manager, always puts
		// HintImplant(7) first and leaves the start delay unchanged.
		if (vHints.size()==0)
			return;

		if (cHintManager == null)
			cHintManager = (HintManager) CreateObject("HintManager");
		
		cHintManager.AddHint(new HintImplant(7)); 				
		
		for(int i=0; i<vHints.size(); i++)
			cHintManager.AddHint(new HintImplant(((Integer) vHints.elementAt(i)).intValue()));

		cHintManager.Activate();
		cHintManager.Start(false);
	}
	
	
	void ActivateHints()
	{
		// These wrappers do nothing when their manager is null.
		if (cHintManager != null)
			cHintManager.Activate();
	}

	void DeactivateHints()
	{
		if (cHintManager != null)
			cHintManager.Deactivate();
	}    

	void ActivateMessages()			
	{
		if (cMessagesManager != null)
			cMessagesManager.Activate();
	}

	void DeactivateMessages()
	{
		if (cMessagesManager != null)
			cMessagesManager.Deactivate();
	}    

	
	MessagesManager GetMessagesManager()
	{
		return cMessagesManager;
	}
	
	HintManager GetHintManager()
	{
		return cHintManager;
	}
	
	void CheckHints()
	{
		if (cHintManager != null)
		cHintManager.CheckHints();
	}
	

	void MessageToHints(int nId)
	{
		if (cHintManager != null)
			cHintManager.IncomingMessage(nId);
	}

// Level editing enhancements 
	String SpawnObject(String className) {
		return SpawnObjectWithMesh(className, null);
	}

	/**
	 * Class id 0 means an unknown class name. The object is placed at the camera position plus its
	 * forward vector times -400, has its mesh set before InitObject, and is then moved 2000 lower
	 * when MoveByEllipsoidPure returns false, or set back to the starting point otherwise.
	 */
	String SpawnObjectWithMesh(String className, String meshName) {
		int objectClassId = GetClassID(className);
		if (objectClassId == 0) {
			return "Incorrect class name!";
		}
		Camera camera = GetActiveViewCamera();
		Vector vPos = camera.GetForwardVector();
		vPos.Mul(-400);
		vPos.Add(camera.GetPosition());
		MeshObject object = (MeshObject)CreateObjectNoInit(className);
		if (meshName != null) {
			object.MeshName = meshName;
		}
		object.InitObject();
		object.ActivateOnModule();
		object.SetPositionWorld(vPos);
		Vector vMove = new Vector(0, -2000, 0);
		if (!object.MoveByEllipsoidPure(vMove)) {
			vPos.Add(vMove);
		}
		object.SetPositionWorld(vPos);
		return "Object of class <"+className+"> spawned!\n";
	}


	
	void ReinitializeSoundEmitters()
	{
		// Calls Reinitialize on every SoundEmitter in this module, skipping null entries.
		GameObject aObjs[] = GetObjectsFromClassModule("SoundEmitter", this);	
		if (aObjs == null)
			return;
		
		for(int i=0; i<aObjs.length; i++)
		{
			SoundEmitter cEmitter = (SoundEmitter)aObjs[i];
			if (cEmitter==null)
				continue;												
			cEmitter.Reinitialize();
		}		
		
	}
	
	public void SGLoadChunk(FileChunk cParentFC)	
	{
		FileChunk.Log("[ChromeModuleSingle.SGLoadChunk]\n");
		// Fields are read only when the chunk id is 1002, in exactly the order SGSaveChunk writes
		// them. The saved mission-ended flag and the two scene counters are read and thrown away,
		// so a load never resumes an ending or a chat scene.
		FileChunk cFC = LoadChunk(cParentFC);

		if (cFC.GetID() == 1002)
		{
			super.SGLoadChunk(cFC);
			
			nActiveCamera = cFC.LoadInt();			
			
			cFC.LoadBool();		// m_bMissionEnded, pomijane przy odczycie
			bMissionSuccessful = cFC.LoadBool();
			bDontUseLevelFinishCamera = cFC.LoadBool();
				
			fMissionStartTime = cFC.LoadFloat();
			cFC.LoadInt();		// nScenePlaying, pomijane przy odczycie
			cFC.LoadInt();		// nCurrentDialog, pomijane przy odczycie
				
			ObjectsSense.m_CalcManager = (CalcManager)cFC.LoadObject(ObjectsSense.m_CalcManager, this);
			ObjectsSense.m_GridManager = (GridManager)cFC.LoadObject(ObjectsSense.m_GridManager, this);
			AIController.m_NoiseManager = (NoiseManager)cFC.LoadObject(AIController.m_NoiseManager, this);	

			// Any music playing now is force-stopped before the saved music reference replaces it;
			// when no music was saved, the reference is cleared.
			boolean bPlayingMusic = cFC.LoadBool();
			if (bPlayingMusic)
			{
				if (Music.cPlayingMusic != null)
					Music.cPlayingMusic.ForceStop();
				
			
				Music.cPlayingMusic = (Music)cFC.LoadObjectRef();											
			}			
			else
				Music.cPlayingMusic = null;				
			
			cHintManager = (HintManager)cFC.LoadObject(cHintManager, this);

			cMessagesManager = (MessagesManager)cFC.LoadObject(cMessagesManager, this);	

			m_bImplantsAvailable = cFC.LoadBool();
									
			SoundLoadState(cFC);			
			

		}
			


		cFC.delete();
	}
		
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[ChromeModuleSingle.SGSaveChunk]\n");
		// Write order: base data, active camera, mission-ended, success, no-finish-camera, start
		// time, scene and dialog counters, the three AI managers, music flag and reference, hint
		// manager, messages manager, implants flag, sound state. Any change must be mirrored in
		// SGLoadChunk.
		FileChunk cFC = NewChunk(1002, cFCParent);

		
		super.SGSaveChunk(cFC);
		
		cFC.SaveInt(nActiveCamera);
				
		cFC.SaveBool(m_bMissionEnded);

		cFC.SaveBool(bMissionSuccessful);
		cFC.SaveBool(bDontUseLevelFinishCamera);

		cFC.SaveFloat(fMissionStartTime);

		cFC.SaveInt(nScenePlaying);
		cFC.SaveInt(nCurrentDialog);		
		
		cFC.SaveObject(ObjectsSense.m_CalcManager);
		cFC.SaveObject(ObjectsSense.m_GridManager);
		cFC.SaveObject(AIController.m_NoiseManager);

		cFC.SaveBool(Music.cPlayingMusic != null);
		if (Music.cPlayingMusic != null)
			cFC.SaveObjectRef(Music.cPlayingMusic);
		
		cFC.SaveObject(cHintManager);
		cFC.SaveObject(cMessagesManager);
		
		cFC.SaveBool(m_bImplantsAvailable);
						
		SoundSaveState(cFC);		
		
		cFC.delete();
	}	
	
	public void SGUpdate()
	{		
		// Loading does not restore m_bMissionEnded, so if this session had ended the mission, the
		// ending is undone and sound emitters are set up again.
		if (m_bMissionEnded)
		{
			DisableMissionEnd();
			ReinitializeSoundEmitters();		
		}
		
		FileChunk.Log("[ChromeModuleSingle.SGUpdate]\n");
		super.SGUpdate();

		// After a load the player camera is always the active view, and a stationary cannon the
		// player sits in gets its own update.
		SetActiveCamera(CAMERA_PLAYER);			

		if (GetMainPlayer().cSeatInfo != null)
			if (GetMainPlayer().cSeatInfo.GetOccupiedObject() != null)
				if (GetMainPlayer().cSeatInfo.GetOccupiedObject() instanceof StationaryCannon)
					((StationaryCannon)GetMainPlayer().cSeatInfo.GetOccupiedObject()).SGUpdate();
				
		
				
		if (ObjectsSense.m_CalcManager != null) {
					ObjectsSense.m_CalcManager.SGUpdate();
				}
				if (ObjectsSense.m_GridManager != null) {
					ObjectsSense.m_GridManager.SGUpdate();
				}
				if (AIController.m_NoiseManager != null) {
					AIController.m_NoiseManager.SGUpdate();
				}

		// Keys are unregistered now and registered again through a zero-delay call, so key
		// requests are registered once after the load.
		UnregisterKeyRequest();
		CallMethodIn("RegisterKeyRequest", 0.0f); 
			
		if (sSaveGameName.toLowerCase().indexOf("quick")!=-1)
		{
			if (m_bQuickloading)
			{
				MethodCaller.cThis.CallQuickLoadOK(this);
			}				
		}
		else
			m_bQuickloading = false;

		
		if (cHintManager != null)
		{
			cHintManager.SGUpdate();
		}
		
		
		if (cMessagesManager != null)
			cMessagesManager.SGUpdate();		
		
		// Drops any input that queued up while loading.
		ClearInputQueue();
	}    
	
	
	Player GetMainPlayer()
	{
		// Returns the PlayerSingle field typed as Player.
		return MainPlayer;
	}
	
	
	float GetVisibilityRangeFactor()
	{
		return fVisibilityRangeFactor;
	}

	float GetVisibilityRangeThreshold()
	{
		return fVisibilityRangeThreshold;
	}
}
