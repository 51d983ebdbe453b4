/**
 * a UIWindow derived class //caution: work only if ChromeMenuModule active
 */
public class TestMainMenu extends ChromeMenuWindow {
	void Init(MenuBackground cBack) {
		MenuModule = (ChromeMenuModule) GetModule();
		RegisterKeyRequest();
	}

	void OnUICommand(UIWindow cSender, int nCommand) {
		super.OnUICommand(cSender, nCommand);

		int nID = GetButtonId(cSender.m_sId);
		// Only commands 0 and 1 are acted on. Button 103 closes the menu, and buttons 200 to 217
		// load the levels numbered 0 to 17.
		if (nCommand == 0 || nCommand == 1) {
			switch (nID) {
			case 103:
				Discard();
				break;
				
			}
			if( nID >= 200 && nID <= 217 ){
				LoadLevel( nID-200 );
			}
		}
	}

	void OnButtonHighlight(Button btnSender) {
		PlaySound(ChromeMenuModule.SoundHighlight);
	}

	void LoadLevel(int nLevelNumber) {
		// The level suffix mapping is: 17 gives "T", 11 gives "10a", 5 gives "13", and 14 to 16
		// give "13a" to "13c". Any other number above 11 is shifted down by one, so 13 gives "12".
		// The rest keep their own number, so 6 gives "6". Level 13 therefore loads
		// Data/LevelsSingle_12.scr.
		String sFileName = "Data/LevelsSingle_";
		String sLevel = null;
		if ( nLevelNumber == 17 ){
			sLevel = "T";
		}else if ( nLevelNumber == 11 ){
			sLevel = "10a";
		}else if ( nLevelNumber == 5){
			sLevel = "13";
		}else if ( nLevelNumber == 14){
			sLevel = "13a";
		}else if ( nLevelNumber == 15){
			sLevel = "13b";
		}else if ( nLevelNumber == 16){
			sLevel = "13c";
		}else{
			if(nLevelNumber > 11){
				sLevel = String.valueOf( (nLevelNumber-1) );
			}else{
				sLevel = String.valueOf( (nLevelNumber) );
			}	
		}		
		
		sFileName = new StringBuffer().append(sFileName).append(sLevel).append(".scr").toString();
		CrashLog( new StringBuffer().append("Loading file <").append(sFileName).append(">\n").toString() );
		GameInitInfoSingle game = new GameInitInfoSingle(sFileName);
		// The game is created with NewGame before StartGame runs.
		MenuModule.NewGame(game);
		MenuModule.StartGame();
	}

	void Discard() {

		// When CanDiscard is false, the menu stays as it is.
		if (!CanDiscard()) {
			return;
		}

		if (MenuModule.bInGameMenuAct) {
			MenuModule.SetMenu("InGameMenu");
		} else {
			MenuModule.SetMenu("ChromeMainMenu");
		}
	}

	@Override
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
		// Key codes 2 to 10 map to levels 1 to 9. For example, code 2 loads level 1.
		if (nKeyCode >= 2 && nKeyCode < 11 && bKeyState) { // keys 1 to 9
			int nLevel = ((nKeyCode - 2) + 1);
			LoadLevel(nLevel);
			// Key requests are unregistered after a load, so later keys are no longer handled
			// here.
			UnregisterKeyRequest();
		}
		if (nKeyCode == 11 && bKeyState) { // key 0
			LoadLevel(0);
			UnregisterKeyRequest();
		}
		if ( nKeyCode == 28 && bKeyState){ // return key
			LoadLevel(17);
			UnregisterKeyRequest();
		}
		// The base handler still runs after any level load.
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
	}
}
