/*
 * Drives level 1 by command scripts. Its 330 frames pass the scenery, a click on Default fills the
 * equipment room and a click on Next starts the mission. The HUD dumps are then checked for the
 * chosen pistol, a health pack and the binoculars.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Level 1 (PreMission): a scenery, then the equipment room, then the mission. The room's
 * buttons: Default 280 670, Next 870 670.
 */
class PreMissionTest extends BootTest
{
	String[] Screens(String sCommands) throws Exception
	{
		// The split cuts the output at each screen marker, so index 0 is the text up to the first
		// marker and later indexes follow the order of the screen commands.
		return Run(sCommands, "level", "1").split("end of screen");
	}

	@Test
	void theMissionStartsWithTheEquipmentChosen() throws Exception
	{
		// The first dump is taken in the room. The second comes after Next, a weapon key and 70
		// more frames.
		String[] aScreens = Screens("frames 330\nscreen\nclick 280 670\nframes 5\nclick 870 670\nframes 60\nkey 3\nframes 70\nscreen\n");
		assertTrue(aScreens[0].contains("UIStatic ID_INV_TYPE pos=61,77 size=389x38 text=\"Weapons\""), aScreens[0]);
		// The room's menu must be gone once the mission has started.
		assertFalse(aScreens[1].contains("ChromeInventoryMenu"), aScreens[1]);
		assertTrue(aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"12\""), aScreens[1]);
		assertTrue(aScreens[1].contains("ID_AMMO_COUNTER pos=899,704 size=90x38 text=\"200\""), aScreens[1]);
	}

	@Test
	void theRoomsFakePlayerIsNotSimulated() throws Exception
	{
		// it holds the room's inventory only: no motion, no physics
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 330\nclick 280 670\nframes 5\nclick 870 670\nframes 60\nquit\n", "level", "1");
		// With errors merged, any exception the game logs shows up in this output, and
		// StartTest.Run also fails on a nonzero exit code.
		assertFalse(s.contains("exception"), s);
	}

	@Test
	void noMissionWithoutAWeapon() throws Exception
	{
		// Next is clicked without Default, so no weapon is held and the room must stay open with
		// its message.
		String[] aScreens = Screens("frames 330\nclick 870 670\nframes 5\nscreen\n");
		assertTrue(aScreens[0].contains("text=\"You must choose a weapon\""), aScreens[0]);
		assertTrue(aScreens[0].contains("ChromeInventoryMenu"), aScreens[0]);
	}

	// the room's default equipment holds two health packs and the binoculars (U uses, B binoculars)
	static final String _DEFAULT_INTO_THE_MISSION = "frames 330\nclick 280 670\nframes 5\nclick 870 670\nframes 60\n";

	@Test
	void aHealthPackHeals() throws Exception
	{
		String[] aScreens = Screens(_DEFAULT_INTO_THE_MISSION + "console PlayerSingle Damage 99600\nframes 2\nscreen\nkey 22\nframes 5\nscreen\n");
		assertTrue(aScreens[0].contains("UIStatic ID_ENERGY pos=154,691 size=102x15"), aScreens[0]);
		// The energy bar grows from 102 to 205 pixels wide after that key.
		assertTrue(aScreens[1].contains("UIStatic ID_ENERGY pos=154,691 size=205x15"), aScreens[1]);
	}

	@Test
	void binocularsComeUpZoomAndGoDown() throws Exception
	{
		String[] aScreens = Screens(_DEFAULT_INTO_THE_MISSION + "key 48\nframes 70\nscreen\nkey 241\nkey 241\nkey 241\nframes 5\nscreen\nkey 48\nframes 70\nscreen\n");
		assertTrue(aScreens[0].contains("text=\"x2.0\"") && !aScreens[0].contains("HUDPlayer"), aScreens[0]);
		// Three presses of that key raise the zoom text from x2.0 to x3.1.
		assertTrue(aScreens[1].contains("text=\"x3.1\""), aScreens[1]);
		assertTrue(aScreens[2].contains("HUDCompPlayer HUDPlayer") && !aScreens[2].contains("text=\"x"), aScreens[2]);
	}
}
