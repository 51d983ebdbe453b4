import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The test level (Data/LevelsSpecFo/Levels.scr, level 0) through the boot, in a copy of Data/. */
class LevelTest extends BootTest
{
	String Run(String sCommands, String... aArgs) throws Exception
	{
		return StartTest.Run(m_cDir.toFile(), sCommands + "quit\n", aArgs);
	}

	static void AssertHUD(String sScreen)
	{
		assertTrue(sScreen.contains("HUDCompPlayer HUDPlayer"), sScreen);
		assertTrue(sScreen.contains("UIStatic ID_ENERGY"), sScreen);
		assertTrue(sScreen.contains("UIRotorText ID_ROTOR_TEXT"), sScreen);
		assertFalse(sScreen.contains("UIMenuButton"), sScreen);
	}

	@Test
	void levelFromTheCommandLine() throws Exception
	{
		AssertHUD(Run("frames 60\nscreen\n", "level", "0"));
		assertTrue(Files.exists(m_cDir.resolve("Save/RestartLevel")));
	}

	@Test
	void aFirstRunWithoutTheMissionsListStartsTheLevelAndWritesIt() throws Exception
	{
		Files.delete(m_cDir.resolve("Data/MissionsAval.scr"));
		AssertHUD(Run("frames 60\nscreen\n", "level", "0"));
		assertTrue(Files.readString(m_cDir.resolve("Data/MissionsAval.scr")).contains("Aval(\"TestChromeModule\")"));
	}

	@Test
	void newGameThroughTheBriefing() throws Exception
	{
		String[] aScreens = Run("frames 5\nclick 200 300\nframes 5\nclick 200 400\nframes 30\nscreen\nkey 57\nframes 60\nscreen\n").split("end of screen");
		assertTrue(aScreens[0].contains("text=\"Press space to start\""), aScreens[0]);
		AssertHUD(aScreens[1]);
	}

	@Test
	void inGameMenuResumesAndQuitsToTheMainMenu() throws Exception
	{
		String[] aScreens = Run("frames 60\nkey 1\nframes 30\nscreen\nclick 200 300\nframes 30\nscreen\nkey 1\nframes 30\nclick 200 500\nframes 5\nclick 380 455\nframes 30\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("UIMenuButton ID_311") && aScreens[0].contains("text=\"Resume\""), aScreens[0]);
		AssertHUD(aScreens[1]);
		StartTest.AssertMainMenu(aScreens[2]);
	}

	@Test
	void missionFailedShowsTheStatisticsAndSuccessEndsTheLevelList() throws Exception
	{
		String sFailed = Run("frames 60\nconsole TestChromeModule MissionFailed test\nframes 30\nscreen\n", "level", "0");
		assertTrue(sFailed.contains("text=\"Mission failed\\ntest\\n"), sFailed);
		StartTest.AssertMainMenu(Run("frames 60\nconsole TestChromeModule MissionSuccess ok\nframes 10\nscreen\n", "level", "0"));
	}

	@Test
	void pistolFiresAndReloads() throws Exception
	{
		String[] aScreens = Run("frames 30\nconsole Cheat GiveColt\nconsole Cheat GiveColtAmmo\nkey 3\nframes 70\nscreen\nclick 512 384\nframes 5\nscreen\nkey 19\nframes 60\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"12\"") && aScreens[0].contains("text=\"050\""), aScreens[0]);
		assertTrue(aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"11\""), aScreens[1]);
		assertTrue(aScreens[2].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"12\"") && aScreens[2].contains("text=\"038\""), aScreens[2]);
	}

	@Test
	void theLastGrenadeIsThrown() throws Exception
	{
		// the grenade in hand flies
		String[] aScreens = Run("frames 30\nconsole Cheat GiveGrenade\nconsole Cheat GiveGrenade\nkey 8\nframes 70\nscreen\nkey 34\nframes 40\nconsole Grenade IsStarted\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"01\""), aScreens[0]);
		assertTrue(aScreens[1].contains("console: true"), aScreens[1]);
	}

	@Test
	void cheatsInRunIniShowTheFramesPerSecond() throws Exception
	{
		assertFalse(Run("frames 30\nkey 199\nscreen\n", "level", "0").contains("FPS="));
		Files.writeString(m_cDir.resolve("run.ini"), "DontLoadMenu3dScene\nCheats\n");
		assertTrue(Run("frames 30\nkey 199\nscreen\n", "level", "0").contains("text=\"FPS="));
	}

	@Test
	void theGameEndsWithTheOutroAndTheCredits() throws Exception
	{
		// a name under the first entry shows beneath its title
		Path cCredits = m_cDir.resolve("Data/credits_end.scr");
		Files.writeString(cCredits, Files.readString(cCredits).replaceFirst("(CreditEntry\\(\"&CREDITS_END_TITLE&\".*)", "$1 { Name(\"Jan Kowalski\") }"));
		String[] aScreens = Run("frames 60\nconsole TestChromeModule MissionEndGame\nframes 1\nscreen\nframes 3\nscreen\nframes 300\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("IntroMovieWindow"), aScreens[0]);
		assertTrue(aScreens[1].contains("CreditsEntryWindow ID_CREDITS_ENTRY pos=102,346 size=819x20 text=\"The end\""), aScreens[1]);
		assertTrue(aScreens[1].contains("UIStatic _NAME_0 pos=102,366 size=819x20 text=\"Jan Kowalski\""), aScreens[1]);
		StartTest.AssertMainMenu(aScreens[2]);
	}

	@Test
	void theMovieViewHidesTheHUDAndHoldsEsc() throws Exception
	{
		String[] aScreens = Run("frames 60\nconsole TestChromeModule ShowMovieView\nframes 2\nkey 1\nframes 5\nscreen\nconsole TestChromeModule ShowWorldView\nframes 2\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("Sprite - pos=0,672 size=1024x96"), aScreens[0]);
		assertFalse(aScreens[0].contains("HUDPlayer") || aScreens[0].contains("ID_311"), aScreens[0]);
		assertTrue(aScreens[1].contains("HUDCompPlayer HUDPlayer"), aScreens[1]);
		assertFalse(aScreens[1].contains("size=1024x96"), aScreens[1]);
	}

	@Test
	void optionsFromTheInGameMenuGoBackToIt() throws Exception
	{
		String[] aScreens = Run("frames 60\nkey 1\nframes 5\nclick 200 400\nframes 5\nscreen\nclick 200 500\nframes 5\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("UIMenuButton ID_301"), aScreens[0]);
		assertTrue(aScreens[1].contains("UIMenuButton ID_311"), aScreens[1]);
	}

	@Test
	void autoPreloadLevelsLoadsTheLevelAgainThenEnds() throws Exception
	{
		Files.writeString(m_cDir.resolve("run.ini"), "DontLoadMenu3dScene\nAutoPreloadLevels(2)\n");
		assertFalse(Run("frames 400\nscreen\n", "level", "0").contains("end of screen"));
	}

	@Test
	void enabledObjectivesShowOnTheMap() throws Exception
	{
		String[] aScreens = Run("frames 30\nconsole ObjectivesManager EnableObjective 1\nconsole ObjectivesManager EnableObjective 2\nframes 2\nkey 50\nframes 5\nscreen\nkey 50\nconsole ObjectivesManager DisableObjective 1\nframes 2\nkey 50\nframes 5\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("text=\"Reach the test point\"") && aScreens[0].contains("DefLocation - pos=503,340"), aScreens[0]);
		assertFalse(aScreens[1].contains("text=\"Reach the test point\"") || aScreens[1].contains("DefLocation - pos=503,340"), aScreens[1]);
		assertTrue(aScreens[1].contains("text=\"Clear the test area\""), aScreens[1]);
	}

	@Test
	void aScreenshotIsDescribedInATextFile() throws Exception
	{
		Run("frames 30\nconsole ChromeGame TakeScreenshot\n", "level", "0");
		String sText = Files.readString(m_cDir.resolve("Screenshot000.tga.txt"));
		assertTrue(sText.contains("SingleLevelMap : <TestChromeModule>"), sText);
		assertTrue(sText.contains("health     100000.0"), sText);
	}
}
