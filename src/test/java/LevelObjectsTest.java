import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Objects placed in the test level through the console's level-editing commands. */
class LevelObjectsTest extends BootTest
{
	String Level(String sCommands) throws Exception
	{
		return Run(sCommands, "level", "0");
	}

	@Test
	void aDoorOpensForThePlayerUnlessLocked() throws Exception
	{
		// the door stands 400 before the view; the controller collects doors at the first frame
		String s = Level("console TestChromeModule SpawnObject DoorsObject\nconsole DoorsObject Lock\nconsole PlayerSingle SetPos 0 0 -300\nframes 5\nconsole DoorsObject IsOpened\n"
			+ "console DoorsObject Unlock\nframes 5\nconsole DoorsObject IsOpened\nconsole PlayerSingle SetPos 0 0 0\nframes 5\nconsole DoorsObject IsOpened\n");
		// The replies come in the order of the three IsOpened queries: locked, unlocked at -300,
		// then with the player at the origin.
		assertTrue(s.contains("console: false\nconsole: true\nconsole: false\n"), s);
	}

	@Test
	void aJeepTakesThePlayerInDrivesOnWAndLetsHimOut() throws Exception
	{
		// a map enables the jeep; the player stands by its driver's side, looking at it; the engine starts in a second
		String s = Level("frames 30\nconsole TestChromeModule SpawnObject Jeep\nconsole Jeep Enable\nconsole PlayerSingle SetPos 60 0 260\nframes 5\n"
			+ "key 33\nframes 90\nconsole PlayerSingle GetSeat\nscreen\nconsole Jeep GetPosition\nkeydown 17\nframes 30\nkeyup 17\nframes 5\nconsole Jeep GetPosition\nkey 33\nframes 5\nconsole PlayerSingle GetSeat\n");
		// GetSeat gives a SeatInfo while the player is in, and null once the second key 33 lets
		// him out.
		assertTrue(s.contains("console: SeatInfo@"), s);
		// the view from behind the jeep looks 15 degrees down; its engine runs
		assertTrue(s.contains("look=0.00,-0.26,0.97"), s);
		assertTrue(s.contains("Wave SPEAKER Data/Sounds/_vehicles/JeepEngineLoop\n"), s);
		assertTrue(s.contains("console: (0.0, 0.0, 400.0)\n"), s);
		// Holding key 17 for 30 frames takes the jeep from z 400 to somewhere between 1000 and
		// 2000.
		assertTrue(s.matches("(?s).*console: \\(0\\.0, 0\\.0, 1\\d{3}\\.\\d+\\)\\n.*"), s);
		assertTrue(s.endsWith("console: null\n"), s);
	}

	@Test
	void theFreeCameraFliesOnWTurnsWithTheMouseAndGivesTheViewBack() throws Exception
	{
		// it starts at the player's feet, looking back along his forward vector
		String[] a = Level("frames 30\nconsole TestChromeModule ToggleFreeCamera\nkey 17\nframes 2\nscreen\nclick 600 384\nframes 2\nscreen\n"
			+ "console TestChromeModule ToggleFreeCamera\nframes 2\nscreen\n").split("end of screen");
		// Key 17 moves it 20 along its look, from the feet at the origin to z -20.
		assertTrue(a[0].contains("View 1 FreeCamera pos=0,0,-20 vision=0 gamma=0 look=0.00,0.00,-1.00"), a[0]);
		// The click 88 pixels right of the 512 middle turns it about 20 degrees: 0.34 and 0.94 are
		// the sine and cosine of 20.
		assertTrue(a[1].contains("View 1 FreeCamera pos=0,0,-20 vision=0 gamma=0 look=0.34,0.00,-0.94"), a[1]);
		// Toggling it off gives the view back to the player's camera at eye height 160.
		assertTrue(a[2].contains("View 1 CameraPlayer pos=0,160,0 vision=0 gamma=0 look=0.00,0.00,1.00"), a[2]);
	}

	@Test
	void aSoundEmittersWavePlaysWhileThePlayerIsInRange() throws Exception
	{
		// it checks the distance every 1 to 3 s and plays up to 3000 away
		String[] a = Level("frames 30\nconsole TestChromeModule SpawnObject SoundEmitterSimple\nconsole PlayerSingle SetPos 0 0 6000\nframes 120\nscreen\n"
			+ "console PlayerSingle SetPos 0 0 0\nframes 120\nscreen\n").split("end of screen");
		// 6000 is twice the 3000 range, so nothing plays.
		assertFalse(a[0].contains("Wave SoundEmitterSimple"), a[0]);
		assertTrue(a[1].contains("Wave SoundEmitterSimple Data/Sounds/Generator.wav"), a[1]);
	}

	@Test
	void aSoldierShootsThePlayerAndDiesFromDamage() throws Exception
	{
		// the test level keeps the player all but immortal (100000): 800 makes a hit show on the health bar
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole PlayerSingle SetHealth 800\nconsole TestChromeModule SpawnObject NewAIHuman\nconsole NewAIHuman OnPostCreate\n"
			+ "frames 300\nconsole AIControllerHuman GetActiveEnemy\nscreen\nconsole NewAIHuman Damage 1000\nframes 5\nconsole NewAIHuman IsDead\nquit\n", "level", "0");
		assertTrue(s.contains("console: PlayerSingle@"), s);
		// The width is health times 0.256 (25600 for 100000); 100 to 199 means health between
		// about 391 and 781, so the shots took some of the 800 but not all.
		assertTrue(s.matches("(?s).*UIStatic ID_ENERGY pos=154,691 size=1\\d\\dx15 .*"), s);
		assertTrue(s.contains("[ChromeModule] NewAIHuman died"), s);
		assertTrue(s.contains("console: true\n"), s);
	}

	@Test
	void aMineKillsTheSoldierWhoComesNear() throws Exception
	{
		// both stand 400 before the view (the mine at eye height); the player goes out of the soldier's strafing reach before the mine looks
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole TestChromeModule SpawnObjectWithMesh Mine Data/Meshes/mine.3DA\n"
			+ "console TestChromeModule SpawnObject NewAIHuman\nconsole NewAIHuman OnPostCreate\nconsole PlayerSingle SetPos 0 0 -5000\nframes 10\nconsole NewAIHuman IsDead\nframes 90\nconsole NewAIHuman IsDead\nquit\n", "level", "0");
		// The soldier is still alive 10 frames in, and the mine dies before he does.
		assertTrue(s.matches("(?s).*console: false\n.*\\[ChromeModule\\] Mine died\n.*\\[ChromeModule\\] NewAIHuman died\n.*console: true\n"), s);
	}

	@Test
	void aWolfRunsToThePlayerAndBitesHim() throws Exception
	{
		// the wolf stands 400 before the view, facing away: it turns, runs and stops short of the player by its bite range
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole PlayerSingle SetHealth 800\nconsole TestChromeModule SpawnObject NewAIWolfBeast\nconsole NewAIWolfBeast OnPostCreate\n"
			+ "frames 300\nconsole NewAIWolfBeast WasLastGoToSuccessfull\nconsole NewAIWolfBeast GetPosition\nquit\n", "level", "0");
		assertTrue(s.contains("[ChromeModule] PlayerSingle died"), s);
		// From z 400 the wolf stops at 70, its bite range short of the player at the origin.
		assertTrue(s.contains("console: true\nconsole: (0.0, 0.0, 70.0)\n"), s);
	}

	@Test
	void theDinoTurnsToThePlayerBehindItAndItsJawsReachHim() throws Exception
	{
		// it faces away; its jaw stands 150 up, the player's feet are at the ground
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole PlayerSingle SetHealth 800\nconsole TestChromeModule SpawnObject NewAIDino\nconsole NewAIDino OnPostCreate\n"
			+ "console PlayerSingle SetPos 0 0 300\nframes 300\nconsole NewAIDino GetForwardVector\nquit\n", "level", "0");
		assertTrue(s.contains("[ChromeModule] PlayerSingle died"), s);
		// Spawned facing away, with the player behind it at 300, it ends facing -z.
		assertTrue(s.contains("console: (0.0, 0.0, -1.0)\n"), s);
	}

	@Test
	void anAnimalBitesTheSoldierBesideIt() throws Exception
	{
		// a map puts the wolf on the player's side (1); the soldier stands 50 before its jaws
		String s = StartTest.Run(m_cDir.toFile(), true, "frames 30\nconsole TestChromeModule SpawnObject NewAIWolfBeast\nconsole NewAIWolfBeast ChangeConflictSide 1\nconsole NewAIWolfBeast OnPostCreate\n"
			+ "console PlayerSingle SetPos 0 0 50\nframes 1\nconsole TestChromeModule SpawnObject NewAIHuman\nconsole NewAIHuman OnPostCreate\nconsole PlayerSingle SetPos 0 0 -5000\nframes 300\nconsole NewAIHuman IsDead\nquit\n", "level", "0");
		// The player leaves for -5000 before the 300 frames run, so the wolf is the one beside the
		// soldier.
		assertTrue(s.contains("[ChromeModule] NewAIHuman died"), s);
		assertTrue(s.contains("console: true\n"), s);
	}
}
