import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Saving and loading in the test level through the boot, in a copy of Data/: saves go to Save/. */
class SaveGameTest extends BootTest
{
	String Run(String sCommands, String... aArgs) throws Exception
	{
		// Every run ends with quit, so the boot exits and its output can be read to the end.
		return StartTest.Run(m_cDir.toFile(), sCommands + "quit\n", aArgs);
	}

	@Test
	void quickLoadUndoesADeathAfterTheQuickSave() throws Exception
	{
		// F5, then a deadly damage, then F8
		String sOut = Run("frames 60\nkey 63\nframes 5\nscreen\nconsole PlayerSingle Damage 100001\nframes 200\nconsole PlayerSingle IsDead\nkey 66\nframes 30\nconsole PlayerSingle IsDead\nscreen\nkey 57\nframes 3\nscreen\n", "level", "0");
		assertTrue(sOut.contains("text=\"Quick save OK\""), sOut);
		// The player is dead after the damage and alive again after F8.
		assertTrue(sOut.indexOf("console: true") < sOut.indexOf("console: false"), sOut);
		assertTrue(sOut.contains("text=\"Quick load OK\""), sOut);
		// the player takes the keys again: a jump
		assertTrue(sOut.contains("View 1 CameraPlayer pos=0,306,0"), sOut);
	}

	@Test
	void restartDropsWhatThePlayerTookSinceTheStart() throws Exception
	{
		// the pistol taken by its key, then Restart, then the empty knife slot's key
		String sOut = Run("frames 60\nconsole Cheat GiveColt\nframes 5\nkey 3\nframes 70\nconsole WeaponPistol GetInvName\nkey 1\nframes 5\nclick 200 450\nframes 5\nclick 380 460\nframes 30\nconsole WeaponPistol GetInvName\nkey 2\nframes 70\nscreen\n", "level", "0");
		// The pistol is held before Restart and gone after it; no clip counter of 12 shows either.
		assertTrue(sOut.indexOf("console: &W_N_PISTOL&") < sOut.indexOf("console: no object WeaponPistol"), sOut);
		assertFalse(sOut.contains("text=\"12\""), sOut);
	}

	@Test
	void aSaveIsLoadedFromTheMainMenu() throws Exception
	{
		// The first run saves in the folder. The second runs in the same folder, so it finds that
		// save in the menu's list.
		Run("frames 5\nclick 200 300\nframes 5\nclick 200 450\nframes 5\nkey 57\nframes 60\nconsole Cheat GiveColt\nframes 5\nkey 63\nframes 5\n");
		String sOut = Run("frames 5\nclick 200 350\nframes 5\nscreen\nclick 500 110\nframes 2\nclick 180 100\nframes 30\nconsole WeaponPistol GetInvName\n");
		assertTrue(sOut.contains("UIMenuButton ID_ITEM0 pos=317,84 size=512x58 text=\"Test level - QuickSave1\""), sOut);
		assertTrue(sOut.contains("console: &W_N_PISTOL&"), sOut);
	}
}
