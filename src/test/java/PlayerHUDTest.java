/*
 * Drives the test level with scripts and reads the HUD from the screen dumps: the energy bar width
 * follows health, and the clip counter follows the weapon in hand. The implant tests edit the
 * copied controls and level scripts before the run so F1 is bound to an implant the level gives.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The player's health, implants and HUD in the test level (health 100000: the energy bar 25600 wide). */
class PlayerHUDTest extends BootTest
{
	@Test
	void aGrenadeAtThePlayersFeetTakesHealth() throws Exception
	{
		// thrown ahead, it lands about 1200 away: the player stands by it before it bursts
		String[] aScreens = Run("frames 30\nconsole Cheat GiveGrenade\nkey 8\nframes 70\nclick 512 384\nframes 60\nconsole PlayerSingle SetPos 0 0 1180\nframes 60\nscreen\n", "level", "0").split("end of screen");
		// Health below full makes the bar narrower than 25600, yet it still starts with 25, so the
		// burst took only part of the health.
		assertFalse(aScreens[0].contains("ID_ENERGY pos=154,691 size=25600x15"), aScreens[0]);
		assertTrue(aScreens[0].contains("ID_ENERGY pos=154,691 size=25"), aScreens[0]);
	}

	@Test
	void theSlotKeyTakesTheSilencedMP5BesideTheSpas() throws Exception
	{
		// The first press of key 4 shows the Spas with 08 in the clip, the second press switches
		// to the MP5 with 30.
		String[] aScreens = Run("frames 30\nconsole Cheat GiveSpas\nconsole Cheat GiveMP5\nkey 4\nframes 70\nscreen\nkey 4\nframes 70\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"08\""), aScreens[0]);
		assertTrue(aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"30\""), aScreens[1]);
	}

	@Test
	void theHUDShowsTheLoadedClipAndHealthAfterF8() throws Exception
	{
		// F5 at clip 10, a hit and three shots, F8
		String sFire = "click 512 384\nframes 10\n";
		// Two shots take the clip from 12 to 10 before F5; after the drowning hit and three more
		// shots the bar is 25587 wide with 07 loaded, and F8 brings back 25600 and 10.
		String[] aScreens = Run("frames 30\nconsole Cheat GiveColt\nkey 3\nframes 70\n" + sFire + sFire + "key 63\nframes 10\nconsole PlayerSingle Drown\n" + sFire + sFire + sFire + "screen\nkey 66\nframes 30\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("size=25587x15") && aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"07\""), aScreens[0]);
		assertTrue(aScreens[1].contains("size=25600x15") && aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"10\""), aScreens[1]);
	}

	@Test
	void f1TogglesTheImplantBoundToItAndItsOverloadGrows() throws Exception
	{
		// F1 bound to the tendon amplifier (implant 1), new in the level, implants enabled as a level's action does
		Path cControls = m_cDir.resolve("Data/UserControls.scr"), cLevel = m_cDir.resolve("Data/LevelsSpecFo/TestChromeModule/TestChromeModule.scr");
		// F1 now switches implant 1.
		Files.writeString(cControls, Files.readString(cControls).replace("ImplantsF1(0, 0, 0)", "ImplantsF1(0, 1, 0)"));
		// The level gives the speed implant, inserted before the DefaultWeapon line.
		Files.writeString(cLevel, Files.readString(cLevel).replace("\tDefaultWeapon", "\tImplant(\"ImplantSpeed\", 0.5, 1)\n\tDefaultWeapon"));
		String sOut = Run("frames 30\nconsole TestChromeModule CreateObject InstantEnableImplants\nconsole InstantEnableImplants Invoke\nframes 200\nkey 59\nframes 60\nconsole ImplantSystem GetSystemOverload\nkey 59\nframes 10\nscreen\n", "level", "0");
		assertTrue(sOut.contains("text=\"Implant Tendon amplifier activated\"") && sOut.contains("text=\"Implant Tendon amplifier deactivated\""), sOut);
		assertTrue(sOut.contains("text=\"F1-F4 switch implants on and off"), sOut);
		// The third piece after splitting on "console: " starts with the overload read while F1
		// has the implant on.
		assertTrue(Float.parseFloat(sOut.split("console: ")[2].split("\n")[0]) > 5, sOut);
	}

	@Test
	void theOverloadFallsAgainWithNoImplantActiveAndCloakingComesAndGoes() throws Exception
	{
		Path cControls = m_cDir.resolve("Data/UserControls.scr"), cLevel = m_cDir.resolve("Data/LevelsSpecFo/TestChromeModule/TestChromeModule.scr");
		Files.writeString(cControls, Files.readString(cControls).replace("ImplantsF1(0, 0, 0)", "ImplantsF1(0, 1, 0)"));
		Files.writeString(cLevel, Files.readString(cLevel).replace("\tDefaultWeapon", "\tImplant(\"ImplantSpeed\", 0.5, 1)\n\tDefaultWeapon"));
		// The script ends in its own quit, as this call does not go through Run.
		String sOut = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole TestChromeModule CreateObject InstantEnableImplants\nconsole InstantEnableImplants Invoke\nframes 200\nkey 59\nframes 60\nkey 59\nconsole ImplantSystem GetSystemOverload\nframes 300\nconsole ImplantSystem GetSystemOverload\n"
			+ "console PlayerSingle SetCloaking true\nframes 5\nconsole PlayerSingle SetCloaking false\nframes 5\nquit\n", "level", "0");
		String[] aValues = sOut.split("console: ");
		// The overload read after 300 frames with no implant active is more than 5 below the one
		// read when F1 turned it off.
		assertTrue(Float.parseFloat(aValues[3].split("\n")[0]) < Float.parseFloat(aValues[2].split("\n")[0]) - 5, sOut);
		// Turning cloaking on and off must not log an engine exception.
		assertFalse(sOut.contains("[engine] exception"), sOut);
	}
}
