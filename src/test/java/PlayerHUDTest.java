import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The player's health, implants and HUD in the test level (health 100000: the energy bar 25600 wide). */
class PlayerHUDTest extends BootTest
{
	@Test
	void aHitOnThePlayerTakesHealth() throws Exception
	{
		// a drowning tick: 50 through TakeDamage and OnTakeDamage, as a bullet's hit
		String[] aScreens = Run("frames 60\nconsole PlayerSingle Drown\nframes 30\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("ID_ENERGY pos=154,691 size=25587x15"), aScreens[0]);
	}

	@Test
	void theSlotKeyTakesTheSilencedMP5BesideTheSpas() throws Exception
	{
		String[] aScreens = Run("frames 30\nconsole Cheat GiveSpas\nconsole Cheat GiveMP5\nkey 4\nframes 70\nscreen\nkey 4\nframes 70\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"08\""), aScreens[0]);
		assertTrue(aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"30\""), aScreens[1]);
	}

	@Test
	void theHUDShowsTheLoadedClipAndHealthAfterF8() throws Exception
	{
		// F5 at clip 10, a hit and three shots, F8
		String sFire = "click 512 384\nframes 10\n";
		String[] aScreens = Run("frames 30\nconsole Cheat GiveColt\nkey 3\nframes 70\n" + sFire + sFire + "key 63\nframes 10\nconsole PlayerSingle Drown\n" + sFire + sFire + sFire + "screen\nkey 66\nframes 30\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("size=25587x15") && aScreens[0].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"07\""), aScreens[0]);
		assertTrue(aScreens[1].contains("size=25600x15") && aScreens[1].contains("ID_AMMO_COUNTER_CLIP pos=819,704 size=64x38 text=\"10\""), aScreens[1]);
	}
}
