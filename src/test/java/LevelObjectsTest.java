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
}
