/*
 * Main menu that maps button IDs to other menus, switching to each by name through
 * MenuModule.SetMenu. Init resets the current level index and enables or disables the
 * single-player and load buttons from m_bSingleplayer. It also clears the in-game flags and, when
 * automatic level reloading is on, queues ReloadLevel for the end of the frame. ReloadLevel dumps
 * memory, mesh and texture statistics, then either loads a level again or exits. Show enables the
 * custom-levels button only when the Data/LevelsCustom folder exists.
 */
import java.io.File;

public class ChromeMainMenu extends ChromeMenuWindow
{

	public ChromeMainMenu()
	{
		nMovieIn = -1;
		nMovieLoop = -1;
		nMovieOut = -1;
	}

	boolean m_bSingleplayer = true;
	boolean m_bMultiplayer = false;

	static boolean m_bFirstTime = true;
	void Init( MenuBackground cBack )
	{
		m_bFirstTime = false;
		
		MenuModule = (ChromeMenuModule) GetModule();
		
		// The level index is reset only when both the init info and its level list exist.
		if ( MenuModule.cGameInitInfo != null && MenuModule.cGameInitInfo.cLevels != null )
		{
			MenuModule.cGameInitInfo.cLevels.nCurrent = -1;
		}

		if ( m_bSingleplayer )
		{
			((UIMenuButton) GetElem( "ID_120" )).SetDisabled( false );			
			((UIMenuButton) GetElem( "ID_123" )).SetDisabled( false );
		}
		else
		{
			((UIMenuButton) GetElem( "ID_120" )).SetDisabled( true );			
			((UIMenuButton) GetElem( "ID_123" )).SetDisabled( true );
		}

		MenuModule.bInGameMenuAct = false;
		MenuModule.bMenuNetInGame = false;
		
		// Try to reload level automatically
		if ( ChromeGameRunInfo.s_bAutoReloadingLevels )
		{
			// ReloadLevel is called by name once the current frame ends.
			CallOnFrameEnd( "ReloadLevel" );
		}
	}

	/**
	 * Static, so it keeps the figure from the previous ReloadLevel and the log reports growth. It
	 * starts at 0, so the first difference equals the whole amount.
	 */
	static int s_iLastAlocated;
	void ReloadLevel()
	{
		int iMemoryAllocated = GetUsedMemSize();
		// With autoload level 3 and a preload count of 1 the suffix is "3_2.txt", giving files
		// such as DumpMenuMemory3_2.txt.
		String sDumpFileName = ((ChromeGame) ChromeGame.cSingleton).m_iAutoloadLevel + "_" + (  ( ChromeGameRunInfo.s_iHowManyTimesPreloadLevel + 1 ) ) + ".txt";		
		DumpMemory( "DumpMenuMemory" + sDumpFileName );
		DumpMeshes( "DumpMenuMeshes" + sDumpFileName );
		DumpTextures( "DumpMenuTextures" + sDumpFileName );
		CrashLog( "Memory allocated in menu (DumpMenuMemory" + sDumpFileName + "):" + iMemoryAllocated + " difference: " + ( iMemoryAllocated - s_iLastAlocated ) );
		s_iLastAlocated = iMemoryAllocated;
		
		// The count is not changed here. A positive count loads a level again; zero or below exits
		// the game.
		if ( ChromeGameRunInfo.s_iHowManyTimesPreloadLevel > 0 ) // If so, load level automatically
			((ChromeGame) ChromeGame.cSingleton).LoadLevelAutomatically();
		else // If not, exit the game
			MenuModule.ExitMenuGame();
	}

	void Discard()
	{
		if( !CanDiscard() ) return; // We cannot discard the menu
		if( !IsActuallyVisible() ) return; // We can discard only an active menu

		// The menu can be discarded
		MenuModule.SetMenu( "ChromeMenuExit" );
	}

	public void Show()
	{
		super.Show();

		File CustomMapDir = new File( "Data/LevelsCustom" );
		UIMenuButton cUIButton = null;

		cUIButton = (UIMenuButton) GetElem( "ID_125" );
		if (cUIButton != null)
		{
			cUIButton.SetDisabled(!CustomMapDir.exists());
		}

		// The scene animations start only when the intro movie index is 1 and a 3D scene module
		// exists.
		if ( nMovieIn == 1 && ChromeMenuModule.m_c3DSceneModule != null )
		{
			ChromeMenuModule.m_c3DSceneModule.SartPlayingAnims();
		}

		if ( MenuModule != null && MenuModule.cMenuBackground != null )
		{
			// Called after a 0.1 delay on the background.
			MenuModule.cMenuBackground.CallMethodIn( "ShowGameVersion", 0.1f );	
		}

	}

	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );
		int nID = GetButtonId( cSender.m_sId );

		// Only commands 0 and 1 trigger navigation.
		if( nCommand == 0 || nCommand == 1 )
		{
			switch( nID )
			{
				case 120: // single player
					if ( ChromeGame.ms_bPreviewDemo )
					{
						ChromeMenuLevelSelection.m_bAllMissions = true;
						MenuModule.SetMenu( "ChromeMenuLevelSelection" );
					}
					else
					{
						// right and left shift keys
						boolean bRShift =  GetKeyState( 54 );
						boolean bLShift =  GetKeyState( 42 );
						// Level selection with all missions opens only when a shift key is held
						// and cheats are on. Otherwise the new-game menu opens. In preview-demo
						// mode, level selection always opens.
						if ( !( bRShift || bLShift ) || !Game.cSingleton.bCheats )
						{
							MenuModule.SetMenu( "ChromeNewGameMenu" );
						}
						else
						{
							ChromeMenuLevelSelection.m_bAllMissions = true;
							MenuModule.SetMenu( "ChromeMenuLevelSelection" );
						}
					}
					// Key requests are dropped after either single-player branch.
					UnregisterKeyRequest();
					break;
					
				case 122: // options
					MenuModule.SetMenu( "ChromeOptionsMenu" );
					break;
				case 126: // credits
					 MenuModule.SetMenu( "ChromeCredits" );		
					 break;
				
				case 123: // load
					MenuModule.SetMenu( "ChromeMenuLoad" );
					break;

				case 124: // exit
					Discard();
					break;

				case 125: // custom levels
					MenuModule.SetMenu( "ChromMenuCustomLevels" );
					break;
			}

		}
	}
	/**
	 * ShowButtons and HideButtons toggle the whole ID_MENU group at once.
	 */
	void ShowButtons()
	{
		GetElem( "ID_MENU" ).Show();
	}
	void HideButtons()
	{
		GetElem( "ID_MENU" ).Hide();
	}
	

}
