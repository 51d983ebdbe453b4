import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The stand-in's world in the test level: pawns move by their speeds, shots and grenades meet pawns and the ground, soldiers think. */
class WorldTest extends BootTest
{
	/**
	 * The soldier is spawned, and OnPostCreate is then called on it through the console.
	 */
	static final String SOLDIER = "frames 30\nconsole TestChromeModule SpawnObject NewAIHuman\nconsole NewAIHuman OnPostCreate\n";

	@Test
	void thePlayerStrafesAndWalksBackByItsSpeeds() throws Exception
	{
		// A (a left strafe, 250 a second) then S (back, 315 a second), each held one frame
		String[] aScreens = Run("frames 30\nkey 30\nframes 5\nscreen\nkey 31\nframes 5\nscreen\nkey 99\nframes 5\nscreen\n", "level", "0").split("end of screen");
		assertTrue(aScreens[0].contains("View 1 CameraPlayer pos=8,160,0 "), aScreens[0]);
		assertTrue(aScreens[1].contains("View 1 CameraPlayer pos=8,160,-10 "), aScreens[1]);
		// The third key moves nothing: the position stays as it was.
		assertTrue(aScreens[2].contains("View 1 CameraPlayer pos=8,160,-10 "), aScreens[2]);
	}

	@Test
	void aPistolShotHitsThePawnInFront() throws Exception
	{
		// the soldier falls to the ground 400 ahead; the player looks down at it (the click's mouse move) and shoots
		String sOut = Run(SOLDIER + "frames 30\nconsole NewAIHuman GetPosition\nconsole AIControllerHuman GetHealth\nconsole Cheat GiveColt\nconsole Cheat GiveColtAmmo\nkey 3\nframes 70\nclick 512 450\nframes 5\nconsole AIControllerHuman GetHealth\n", "level", "0");
		// The soldier lies at 400 ahead, and its health before the shot is 121.926346.
		assertTrue(sOut.contains("console: (0.0, 0.0, 400.0)\nconsole: 121.926346\n"), sOut);
		// One hit takes 40: 121.926346 falls to 81.926346.
		assertTrue(sOut.contains("console: 81.926346\n"), sOut);
	}

	@Test
	void aThrownGrenadeLandsAndBursts() throws Exception
	{
		// slot key 8 takes the grenade, the click throws it; it bursts 3 s after the throw (by a frozen soldier: a free one runs from it)
		String sOut = Run(SOLDIER + "console NewAIHuman Freeze\nconsole Cheat GiveGrenade\nkey 8\nframes 70\nclick 512 384\nframes 60\nconsole Grenade GetPosition\nconsole AIControllerHuman GetHealth\nframes 60\nconsole AIControllerHuman GetHealth\n", "level", "0");
		// The grenade's z is between 1000 and 1999 ahead of the player. Health is unchanged before
		// the burst and differs after it.
		assertTrue(sOut.matches("(?s).*console: \\(-?[0-9.]+, [-0-9.E]+, 1[0-9]{3}\\.[0-9]+\\)\nconsole: 121.926346\nconsole: (?!121.926346)[0-9.]+\n.*"), sOut);
	}

	@Test
	void aSoldierPicksAScenarioOfTheScriptsAndRunsWithoutException() throws Exception
	{
		// The log is in the output, so an engine exception during the soldier's 160 frames would
		// show.
		String sOut = StartTest.Run(m_cDir.toFile(), true, SOLDIER + "frames 60\nconsole AIControllerHuman GetCurrScenario\nframes 100\nquit\n", "level", "0");
		// StnS is the scenario the scripts give a standing soldier here.
		assertTrue(sOut.contains("console: StnS\n"), sOut);
		assertFalse(sOut.contains("[engine] exception"), sOut);
	}
}
