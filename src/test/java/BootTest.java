import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A job through the boot in a copy of Data/ and run.ini: the game writes its settings and saves there. */
abstract class BootTest
{
	@TempDir
	Path m_cDir;

	@BeforeEach
	void CopyData() throws Exception
	{
		// Every test gets its own fresh copy, so settings and saves never carry over.
		StartTest.CopyData(m_cDir);
	}

	/** Runs the boot with the commands (then quit) and the command line; returns what it printed. */
	String Run(String sCommands, String... aArgs) throws Exception
	{
		// quit ends the boot; each command must end with a newline so quit stays on its own line.
		return StartTest.Run(m_cDir.toFile(), sCommands + "quit\n", aArgs);
	}
}
