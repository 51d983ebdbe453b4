/**
 * Variant whose StartGame opens TestMainMenu instead of starting a game.
 */
public class ChromeNewGameMenuTest extends ChromeNewGameMenu
{
    void StartGame()
    {
        MenuModule.SetMenu("TestMainMenu");
    }
}
