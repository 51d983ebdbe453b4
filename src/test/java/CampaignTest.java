import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The campaign through the boot: the level list (run.ini's ShowLevelsMenu, after the difficulty)
 * shows the levels won so far whose map exists; empty files stand in for the maps.
 */
class CampaignTest extends BootTest
{
	String LevelList() throws Exception
	{
		// ShowLevelsMenu shows the level list after the difficulty is chosen.
		Files.writeString(m_cDir.resolve("run.ini"), "DontLoadMenu3dScene\nShowLevelsMenu\n");
		String sOut = Run("frames 5\nclick 200 300\nframes 5\nclick 200 400\nframes 5\nscreen\n");
		// run.ini is restored, so the next Run goes straight into the game as before.
		Files.writeString(m_cDir.resolve("run.ini"), "DontLoadMenu3dScene\n");
		return sOut;
	}

	@Test
	void winningTheTestMissionMakesTheNextAvailable() throws Exception
	{
		// Empty files are enough for these levels' maps to exist.
		for (String s : new String[] {"TestChromeModule", "LevelTemplate"})
			Files.createFile(m_cDir.resolve("Data/LevelsSpecFo/" + s + "/" + s + ".map"));
		String sBefore = LevelList();
		assertTrue(sBefore.contains("UIMenuButton ID_1 pos=194,215 size=104x22 text=\"TEST LEVEL\""), sBefore);
		assertFalse(sBefore.contains("TEMPLATE LEVEL"), sBefore);
		// a new game through the briefing, the test mission won: the template level follows
		Run("frames 5\nclick 200 300\nframes 5\nclick 200 400\nframes 30\nkey 57\nframes 60\nconsole TestChromeModule MissionSuccess ok\nframes 30\n");
		String sAfter = LevelList();
		// The template level appears only after the test mission has been won.
		assertTrue(sAfter.contains("text=\"TEMPLATE LEVEL\""), sAfter);
	}
}
