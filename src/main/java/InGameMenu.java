/**
 * Provides the in-game pause menu. Init stores the menu module and marks the menu as active. In
 * single player it also disables Save/Load when the game disallows saving, and disables Resume
 * after a failed mission. OnUICommand handles button commands 0 and 1 only. Quit and Restart open
 * a yes/no dialog whose answer arrives in OnYesFromDlg, which shuts down the game by mode or
 * reloads. Discard returns to play unless a dialog is open or the mission has failed.
 */
public class InGameMenu extends ChromeMenuWindow
{	
	final static int ID_BTN_RESUME		= 311;
	final static int ID_BTN_SAVE_LOAD	= 312;
	final static int ID_BTN_OPTIONS		= 314;
	final static int ID_BTN_QUIT		= 315;
	final static int ID_BTN_RESTART		= 316;
	
/*!Frame:1!*/	UIMenuButton Button_Save_Load;

	//-------------------------------------
 /*!Frame:1!*/void     Init( MenuBackground cBack )
	{
		// Init must run before the other methods, which all use MenuModule.
		MenuModule             	= (ChromeMenuModule)GetModule();
		Button_Save_Load 		= (UIMenuButton)GetElem( "ID_312" );
		// Set before the network check so it applies in both modes.
		MenuModule.bInGameMenuAct = true;
		if ( MenuModule.bMenuNetInGame ) 
			return;

		ChromeGame game = (ChromeGame)ChromeGame.cSingleton;
		if ( game!=null && !game.IsLoadSaveEnabled() )
			Button_Save_Load.SetDisabled( true );
		
		if ( !CanResume() ) 
			((UIMenuButton)GetElem( "ID_311" )).SetDisabled( true );
	}
	
	boolean CanResume()
	{
		// The && short-circuits, so the cast to ChromeModuleSingle is reached only outside network
		// games. Resume is refused only when the mission has ended and was not successful.
		if ( !MenuModule.bMenuNetInGame && 				//singleplayer
			((ChromeModuleSingle)MenuModule.ActiveLevelModule).m_bMissionEnded && 
			!((ChromeModuleSingle)MenuModule.ActiveLevelModule).bMissionSuccessful ) return false;	//and missionfailed
		return true;
	}

 /*!Frame:1!*/void     OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );
		// The ID is resolved before the command filter, so a filtered command returns without
		// dispatching.
		int nID	= GetButtonId( cSender.m_sId );
		if ( nCommand != 0 && nCommand != 1 ) return;
		switch ( nID )
		{	
			case ID_BTN_RESUME:
				Discard();
				
				break;
			case ID_BTN_SAVE_LOAD:
				MenuModule.SetMenu( "ChromeMenuLoad" );
				break;
			case ID_BTN_OPTIONS:
				MenuModule.SetMenu( "ChromeOptionsMenu" );
				break;
			case ID_BTN_QUIT:
				// The answer arrives in OnYesFromDlg with ID_BTN_QUIT.
				ShowYesNoDialog( ID_BTN_QUIT, "&InGameMenuYesNoTitle&", "&InGameMenuYesNoQuestion&", "&BtnYes&", "&BtnNo&" );
				break;
			case ID_BTN_RESTART:
				if ( !CanResume() ) //if we can't resume, there is no point to show this dialog
					MenuModule.QuickLoad( true ); // forceload
				else ShowYesNoDialog( ID_BTN_RESTART, "&InGameMenuRestartTitle&", "&InGameMenuRestartQuestion&", "&BtnYes&", "&BtnNo&" );
				break;
			default:
				break;
		}
	}
	
//    ============================================================================
 /*!Frame:1!*/	void Discard()
 	{
 		if ( !CanDiscard() ) return;
 		// Input is cut before the dialog and resume checks, so it stays broken even when Discard
 		// returns early.
 		BreakInputProcessing();
 		if ( m_cYesNoDlg != null ) 
 			return;
 		
 		if ( !CanResume() ) return;
		MenuModule.SetState("DuringGame");
		UnregisterKeyRequest();
		// Return to the level is deferred by 0.01 s rather than called directly.
		MenuModule.ActiveLevelModule.CallMethodIn("ReturnFromMenu", 0.01f);
 	}

 /*!Frame:1!*/public void OnDestroy()
	{
		super.OnDestroy();
		GetModule().RemoveSprite( this );
	}
 
 //----------------------------------------------------------------------------------------------------------
 
 /*!Frame:1!*/	void OnYesFromDlg( int nID )
	{
		BreakInputProcessing();
		super.OnYesFromDlg( nID );
		switch ( nID )
		{
			case ID_BTN_QUIT:
				MenuModule.SetMenu( "ChromeMainMenu" );
				if ( MenuModule.bMenuNetInGame )
				{
					// A network quit shuts down server or client according to role, and also loops
					// the 3D scene movie when one exists.
					if ( AmIServer() )
						MenuModule.CallMethodIn( "ShutdownServerGame", 0.0f );
					else MenuModule.CallMethodIn( "ShutdownClientGame", 0.0f );
					
					if ( ChromeMenuModule.m_c3DSceneModule != null ) ChromeMenuModule.m_c3DSceneModule.PlayMovieLoop( 1 );
				}
				else MenuModule.CallMethodIn("ShutdownGame", 0.0f);
				break;
			case ID_BTN_RESTART:
				MenuModule.QuickLoad( true );
				break;
			default:
				break; 
		}
	}
	
	/*!Frame:1!*/	void OnNoFromDlg( int nID )
 	{
		super.OnNoFromDlg( nID );
		switch ( nID )
		{
			default: break;
		}
 	}
}
