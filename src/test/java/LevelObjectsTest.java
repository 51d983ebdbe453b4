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
		assertTrue(s.contains("console: false\nconsole: true\nconsole: false\n"), s);
	}

	@Test
	void aJeepTakesThePlayerInDrivesOnWAndLetsHimOut() throws Exception
	{
		// a map enables the jeep; the player stands by its driver's side, looking at it; the engine starts in a second
		String s = Level("frames 30\nconsole TestChromeModule SpawnObject Jeep\nconsole Jeep Enable\nconsole PlayerSingle SetPos 50 0 250\nframes 5\n"
			+ "key 33\nframes 90\nconsole PlayerSingle GetSeat\nscreen\nconsole Jeep GetPosition\nkey 17\nkey 17\nframes 30\nconsole Jeep GetPosition\nkey 33\nframes 5\nconsole PlayerSingle GetSeat\n");
		assertTrue(s.contains("console: SeatInfo@"), s);
		// the view from behind the jeep looks 15 degrees down
		assertTrue(s.contains("look=0.00,-0.26,0.97"), s);
		assertTrue(s.contains("console: (0.0, 0.0, 400.0)\n"), s);
		assertTrue(s.matches("(?s).*console: \\(0\\.0, 0\\.0, 4(0[1-9]|[1-9]\\d)\\.\\d+\\)\\n.*"), s);
		assertTrue(s.endsWith("console: null\n"), s);
	}
}
