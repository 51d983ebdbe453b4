/*
 * Checks that LoadRunInfo turns the lines of a run.ini into ChromeGameRunInfo's static switches
 * and FileChunk's active log type, and that a missing file leaves them untouched. The fields are
 * static and outlive each test, so Defaults resets them before and after.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChromeGameRunInfoTest
{
	@TempDir
	Path m_cDir;

	/**
	 * The values a run.ini without the matching lines should leave in place: each switch off,
	 * three preloads at zero, the menu 3D scene on and no log active.
	 */
	static void Defaults()
	{
		ChromeGameRunInfo.s_bShowLevelsMenu = false;
		ChromeGameRunInfo.s_bAutoReloadingLevels = false;
		ChromeGameRunInfo.s_iHowManyTimesPreloadLevel = 0;
		ChromeGameRunInfo.s_bLoadMenu3dScene = true;
		ChromeGameRunInfo.s_bSkipCutscenes = false;
		ChromeGameRunInfo.s_bUIEditor = false;
		FileChunk.SetActiveLog((byte) 0);
	}

	@Test
	void switchesOfARunIni() throws Exception
	{
		Defaults();
		File cFile = m_cDir.resolve("run.ini").toFile();
		Files.writeString(cFile.toPath(),
				"SaveGame(\"LogR\")\nShowLevelsMenu\nAutoPreloadLevels(3)\nDontLoadMenu3dScene\nSkipCutscenes\nUIEditor\n");

		ChromeGameRunInfo.LoadRunInfo(cFile.getPath());

		assertEquals(FileChunk._LOGTYPE_LOGR, FileChunk.nLogsActive);
		assertTrue(ChromeGameRunInfo.s_bShowLevelsMenu);
		assertTrue(ChromeGameRunInfo.s_bAutoReloadingLevels);
		assertEquals(3, ChromeGameRunInfo.s_iHowManyTimesPreloadLevel);
		assertFalse(ChromeGameRunInfo.s_bLoadMenu3dScene);
		assertTrue(ChromeGameRunInfo.s_bSkipCutscenes);
		assertTrue(ChromeGameRunInfo.s_bUIEditor);
		Defaults();
	}

	@Test
	void noRunIniKeepsTheDefaults()
	{
		Defaults();
		// Nothing is written under this name, so LoadRunInfo finds no file and every default must
		// hold.
		ChromeGameRunInfo.LoadRunInfo(m_cDir.resolve("missing.ini").toString());
		assertTrue(ChromeGameRunInfo.s_bLoadMenu3dScene);
		assertFalse(ChromeGameRunInfo.s_bShowLevelsMenu);
	}
}
