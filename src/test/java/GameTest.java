/*
 * Starting the engine with the safemode argument sets Game's and Engine's safe-mode,
 * lowest-display-frequency and no-EAX flags.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GameTest
{
	@Test
	void safemodeFromTheCommandLine()
	{
		Engine.sGameClass="Game";
		Engine.Start(new String[]{"safemode"});
		assertTrue(Game._bSafeMode);
		assertTrue(Engine.bSafeMode);
		assertTrue(Engine.bLowestDisplayFreq);
		assertTrue(Engine.bNoEAX);
	}
}
