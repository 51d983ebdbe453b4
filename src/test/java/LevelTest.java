import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The test level (Data/LevelsSpecFo/Levels.scr, level 0) through the boot, in a copy of Data/. */
class LevelTest
{
	@TempDir
	Path m_cDir;

	@BeforeEach
	void CopyData() throws Exception
	{
		StartTest.CopyData(m_cDir);
	}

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
}
