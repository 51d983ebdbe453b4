/*
 * Runs scripts in level 0 and checks the player's camera, health bar, effects and HUD in the
 * screen dumps. Screens splits the output into one piece per screen command, in order.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The player in the test level through the boot; `screen` shows the player's view (eye height) first. */
class PlayerTest extends BootTest
{
	String[] Screens(String sCommands) throws Exception
	{
		return Run(sCommands, "level", "0").split("end of screen");
	}

	@Test
	void crawlToggleLowersTheViewAndJumpLands() throws Exception
	{
		String[] aScreens = Screens("frames 30\nkey 44\nframes 30\nscreen\nkey 44\nframes 30\nscreen\nkey 57\nframes 3\nscreen\nframes 30\nscreen\n");
		// Crawling puts the camera at 30; standing again returns it to 160, 3 frames into the jump
		// it is at 306, and 30 frames later it has landed at 160.
		assertTrue(aScreens[0].contains("View 1 CameraPlayer pos=0,30,0"), aScreens[0]);
		assertTrue(aScreens[1].contains("View 1 CameraPlayer pos=0,160,0"), aScreens[1]);
		assertTrue(aScreens[2].contains("View 1 CameraPlayer pos=0,306,0"), aScreens[2]);
		assertTrue(aScreens[3].contains("View 1 CameraPlayer pos=0,160,0"), aScreens[3]);
	}

	@Test
	void damageShowsOnTheHealthBarAndDeathEndsTheMission() throws Exception
	{
		String[] aScreens = Screens("frames 30\nconsole PlayerSingle Damage 99600\nframes 2\nscreen\nconsole PlayerSingle Damage 1000\nframes 100\nscreen\n");
		// 99600 of 100000 leaves 400 health; at 25600 pixels for full health that is 102 wide.
		assertTrue(aScreens[0].contains("UIStatic ID_ENERGY pos=154,691 size=102x15"), aScreens[0]);
		// A further 1000 kills the player and the mission fails with the death reason.
		assertTrue(aScreens[1].contains("text=\"Mission failed\\nYou are dead\\n"), aScreens[1]);
	}

	@Test
	void nightVisionTurnsOnTheViewsEffect() throws Exception
	{
		String[] aScreens = Screens("frames 30\nscreen\nconsole PlayerSingle Night 1\nframes 2\nscreen\n");
		assertTrue(aScreens[0].contains("vision=0"), aScreens[0]);
		// Night vision sets both the view's vision and gamma to 1.
		assertTrue(aScreens[1].contains("View 1 CameraPlayer pos=0,160,0 vision=1 gamma=1"), aScreens[1]);
	}

	@Test
	void theMessageLogKeepsWhatHappened() throws Exception
	{
		// with the life cheat a deadly hit is logged instead
		String[] aScreens = Screens("frames 30\nconsole PlayerSingle Cheat\nconsole PlayerSingle Damage 200000\nframes 2\nkey 38\nframes 2\nscreen\n");
		// Key 38 opens the message log, which lists the death with its count.
		assertTrue(aScreens[0].contains("Button ID_1020 pos=105,77 size=762x21 text=\"YOU HAVE BEEN KILLED. DEATH COUNT: 1\""), aScreens[0]);
	}

	@Test
	void theMouseTurnsTheViewAndAShotKicksItUpUntilItSettles() throws Exception
	{
		String[] aScreens = Screens("frames 30\nclick 600 384\nframes 2\nscreen\nconsole Cheat GiveColt\nconsole Cheat GiveColtAmmo\nkey 3\nframes 70\nclick 512 384\nscreen\nframes 60\nscreen\n");
		// A click 88 to the right of the middle turns the view to -0.34 on x.
		assertTrue(aScreens[0].contains("look=-0.34,0.00,0.94"), aScreens[0]);
		// the shot's click brings the mouse back to the middle: the view turns back, kicked up
		assertTrue(aScreens[1].contains("look=0.01,0.04,1.00"), aScreens[1]);
		// Sixty frames later the kick has settled and the view looks straight ahead again.
		assertTrue(aScreens[2].contains("look=0.00,0.00,1.00"), aScreens[2]);
	}

	@Test
	void theCompassMarkerMovesWhenThePlayerTurns() throws Exception
	{
		String[] aScreens = Screens("frames 30\nconsole ObjectivesManager EnableObjective 1\nframes 5\nscreen\nclick 600 384\nframes 5\nscreen\n");
		// The objective's compass marker moves from 841,46 to 825,70 after the same turn.
		assertTrue(aScreens[0].contains("UIStatic ID_BUTTON pos=841,46 "), aScreens[0]);
		assertTrue(aScreens[1].contains("UIStatic ID_BUTTON pos=825,70 "), aScreens[1]);
	}

	@Test
	void slowMotionSlowsTheLevelsClock() throws Exception
	{
		String[] aScreens = Screens("frames 30\nconsole PlayerSingle Slomo 1\nframes 2\nscreen\nconsole PlayerSingle Slomo 0\nframes 1\nscreen\n");
		// Slow motion runs the level's clock at 0.20 and turning it off restores 1.00 within a
		// frame.
		assertTrue(aScreens[0].contains("speed=0.20"), aScreens[0]);
		assertTrue(aScreens[1].contains("speed=1.00"), aScreens[1]);
	}

	@Test
	void theSniperScopeComesUpWhenAimingAndZooms() throws Exception
	{
		// 61441 is the aim toggle (the right mouse button)
		String[] aScreens = Screens("frames 30\nconsole Cheat GiveSniper\nconsole Cheat GiveSniperAmmo\nkey 6\nframes 70\nkey 61441\nframes 30\nscreen\nkey 241\nkey 241\nframes 5\nscreen\nkey 61441\nframes 30\nscreen\n");
		// The scope shows x6.0 when it comes up, two presses of key 241 raise it to x6.3, and
		// toggling aim again removes the zoom text.
		assertTrue(aScreens[0].contains("text=\"x6.0\""), aScreens[0]);
		assertTrue(aScreens[1].contains("text=\"x6.3\""), aScreens[1]);
		assertFalse(aScreens[2].contains("text=\"x"), aScreens[2]);
	}
}
