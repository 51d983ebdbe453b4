/**
 * Options hub menu that sends button presses 301 to 305 to the controls, video, audio or game
 * menus, or backs out. It uses the menu module that Init caches, so Init must run before any
 * command arrives.
 */
public class ChromeOptionsMenu extends ChromeMenuWindow
{

	public ChromeOptionsMenu()
	{
		nMovieIn	= -1;
		nMovieLoop	= -1;
		nMovieOut	= -1;
	}

	void Init(MenuBackground cBack)
	{
		MenuModule = (ChromeMenuModule)GetModule();
		
		
	}
	
	void OnUICommand(UIWindow cSender, int nCommand)
	{
			super.OnUICommand(cSender, nCommand);

		int nID = GetButtonId( cSender.m_sId );

		// Only commands 0 and 1 switch menus, while the base handler above still sees every
		// command.
		if(nCommand != 0 && nCommand != 1) 
			return; 
		switch (nID)
		{
			case 301 :
				if(MenuModule.bMenuNetInGame) 
					MenuModule.SetMenu("MenuNetControls");
				else
					MenuModule.SetMenu("ChromeControlsMenu");
				break;
			case 302 :
				MenuModule.SetMenu("ChromeVideoMenu");
				break;
			case 303 :
				MenuModule.SetMenu("ChromeAudioMenu");
				break;
			case 304:
				Discard();
				break;
			case 305:
				MenuModule.SetMenu("ChromeGameMenu");
				break;
		}
	}
	
	
	
	void Discard()
	{
		if(!CanDiscard()) return;
		
		// When the menu was opened during play, backing out returns to the network or local
		// in-game menu; otherwise it returns to the main menu.
		if(MenuModule.bInGameMenuAct)
		{
			if(MenuModule.bMenuNetInGame) 
				MenuModule.SetMenu("MenuNetInGame");
			else
				MenuModule.SetMenu("InGameMenu");
			return;
		}
		MenuModule.SetMenu("ChromeMainMenu");
	}
}
