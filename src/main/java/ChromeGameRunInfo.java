/**
 * Holds static startup flags read from a keyword run-info file. LoadRunInfo walks the parsed
 * keyword chain once, and each recognised keyword sets its flag, the cheat switch on the game
 * singleton, or the file chunk log mode. Unknown keywords are skipped, and flags without a keyword
 * keep their field defaults.
 */
public class ChromeGameRunInfo            
{
	static boolean	s_bShowLevelsMenu = false;
	static boolean	s_bShowCheatLevelsMenu = false;
	static boolean	s_bAutoReloadingLevels = false;
	static int		s_iHowManyTimesPreloadLevel = 0;
	static boolean	s_bLoadMenu3dScene = true;
	static boolean	s_bSkipCutscenes = false;
	static boolean	s_bUIEditor = false;
	
	static void LoadRunInfo(String sFile)
	{
		ParseKeyword Key, Root;

		Root = GameObject.ParseFile(sFile);

		if (Root == null)
		{
			// With no file, the error is logged and every flag keeps its default.
			GameObject.CrashLog("No run-info file <" + sFile + "> !\n");
			return;
		}

		for (Key = Root; Key != null; Key=Key.GetNext())
		{
			if (Key.Equals("SaveGame"))
			{
				// The first string parameter picks the log mode: LogR gives 1, CrashLog gives 2,
				// anything else gives 0.
				if (Key.GetSParam(0).compareTo("LogR") == 0)
					FileChunk.SetActiveLog((byte) 1);
				else
					if (Key.GetSParam(0).compareTo("CrashLog") == 0)
						FileChunk.SetActiveLog((byte) 2);
					else
						FileChunk.SetActiveLog((byte) 0);			
			}
			else if (Key.Equals("ShowLevelsMenu"))
				s_bShowLevelsMenu = true;
			else if (Key.Equals("Cheats"))
                Game.cSingleton.bCheats = true;
			else if (Key.Equals("AutoPreloadLevels"))
			{
				s_bAutoReloadingLevels = true;
				// The first integer parameter gives the preload count.
				s_iHowManyTimesPreloadLevel = Key.GetIParam(0);
			}
			else if (Key.Equals("ShowCheatLevelMenu"))
				s_bShowCheatLevelsMenu = true;
			else if (Key.Equals("DontLoadMenu3dScene"))
				s_bLoadMenu3dScene = false;
			else if (Key.Equals("SkipCutscenes"))
				s_bSkipCutscenes = true;
			else if (Key.Equals("UIEditor"))
				s_bUIEditor = true;
		}

		// The parsed keyword chain is released once the walk is done.
		Root.delete();
		
	}	
}
