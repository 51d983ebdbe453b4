/**
 * Difficulty menu that sets ChromeGame's level, then starts a game chosen by vParams. With no
 * params it starts the standard campaign or the level selection menu. One entry starts the
 * campaign at the level named by that script, and "CustomMap" as the second entry runs the script
 * as its own game. The back button and Escape both lead to ChromeMainMenu.
 */
public class ChromeNewGameMenu extends ChromeMenuWindow
{
    public ChromeNewGameMenu()
    {
        nMovieIn = -1;
        nMovieLoop = -1;
        nMovieOut = -1;
    }

    void Init(MenuBackground cBack)
    {
        // MenuModule must be set here, since StartGame, the Start…Level methods and Discard
        // dereference it.
        MenuModule = (ChromeMenuModule)GetModule();
    }

    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);
        int nID = GetButtonId(cSender.m_sId);
        // commands 0 and 1: click and double click
        if (nCommand == 0 || nCommand == 1)
        {
            // buttons ID_320..ID_324 pick the difficulty level, ID_325 goes back
            switch(nID)
            {
                case 320:
                    ChromeGame.SetDiffLevel(0);
                    break;
                case 321:
                    ChromeGame.SetDiffLevel(1);
                    break;
                case 322:
                    ChromeGame.SetDiffLevel(2);
                    break;
                case 323:
                    ChromeGame.SetDiffLevel(3);
                    break;
                case 324:
                    ChromeGame.SetDiffLevel(4);
                    break;
                case 325:
                    Discard();
                    return;
            };
            // Any ID outside 320–325, such as 0 for an id without the ID_ prefix, leaves the
            // difficulty as it was and still reaches this start logic. Two or more params start a
            // game only when the second is "CustomMap".
            if (vParams != null && vParams.size()>0)
            {
                if (vParams.size()>1)
                {
                    if (((String)vParams.elementAt(1)).equals("CustomMap"))
                    {
                        StartCustomLevel((String)vParams.elementAt(0));
                    }
                }
                else
                {
                    StartFromLevel((String)vParams.elementAt(0));
                }
            }
            else
            {
                StartGame();
            }

        };

    }

    void StartGame()
    {
        // The level-selection path sets its cheat flag before switching menus. Otherwise the menu
        // is hidden and a frame is rendered before the standard campaign loads.
        if (ChromeGameRunInfo.s_bShowLevelsMenu == true)
        {
            ChromeMenuLevelSelection.s_bCheatLevelsMenu = true;
            MenuModule.SetMenu("ChromeMenuLevelSelection");
        }
        else
        {
            Hide();
            ForceRender();
            GameInitInfoSingle game = new GameInitInfoSingle("Data/LevelsSingleMissions.scr");
            MenuModule.NewGame(game);
            MenuModule.StartGame();
        };
    }

    void StartCustomLevel(String sLevelScript)
    {
        GameInitInfoSingle game = new GameInitInfoSingle(sLevelScript);
        MenuModule.NewGame(game);
        MenuModule.StartGame();
        LogR("LoadCustomLevel " + sLevelScript + "\n");
    }

    /**
     * Takes the level name of the script's current level and advances the standard campaign list
     * to the first level with that name. If none matches, the loop stops when GetCurrent returns
     * null and the game starts from that point.
     */
    void StartFromLevel(String sLevelScript)
    {
        GameInitInfoSingle game = new GameInitInfoSingle(sLevelScript);
        String sMap = game.cLevels.GetCurrent().sLevelName;
        game = new GameInitInfoSingle("Data/LevelsSingleMissions.scr");
        while (game.cLevels.GetCurrent() !=null)
        {
            LevelContent cLevel = game.cLevels.GetCurrent();
            if (cLevel.sLevelName.equals(sMap))
                break;
            game.cLevels.NextLevel();
        };
        MenuModule.NewGame(game);
        MenuModule.StartGame();
        LogR("LoadLevel " + sLevelScript + "\n");
    }

    void Discard()
    {
        if (!CanDiscard())
            return;
        MenuModule.SetMenu("ChromeMainMenu");
    }
}
