import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game's start through the boot, as the README's start command runs it, driven by the same
 * commands on its standard input.
 */
class StartTest
{
	@TempDir
	Path m_cDir;

	/** Runs the boot in the folder and returns what it printed on standard output. */
	static String Run(File cFolder,String sCommands,String... aArgs) throws Exception
	{
		// Without bErrors the game's log is dropped, so only standard output is returned.
		return Run(cFolder,false,sCommands,aArgs);
	}

	/** With bErrors the game's log (standard error) comes in the output too. */
	static String Run(File cFolder,boolean bErrors,String sCommands,String... aArgs) throws Exception
	{
		java.util.List<String> aCommand=new java.util.ArrayList<>(java.util.List.of(Path.of(System.getProperty("java.home"),"bin","java").toString(),
			"-cp",System.getProperty("java.class.path"),"Engine"));
		aCommand.addAll(java.util.List.of(aArgs));
		ProcessBuilder pb=new ProcessBuilder(aCommand);
		// The game looks up run.ini and Data/ relative to this folder.
		pb.directory(cFolder);
		if(bErrors)
			pb.redirectErrorStream(true);
		else
			pb.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process p=pb.start();
		// All commands are written, then the input is closed, so the game sees the end of its
		// commands.
		p.getOutputStream().write(sCommands.getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		// Standard output is read to the end before waitFor; otherwise a full pipe would block
		// both sides.
		String sOut=new String(p.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
		// Any exit but 0 fails the test.
		assertEquals(0,p.waitFor());
		return sOut;
	}

	/** Copies Data/ and run.ini into the folder: the game writes its settings and saves there. */
	static void CopyData(Path cDir) throws Exception
	{
		// Files.copy throws if the target exists, so the folder must be fresh.
		Files.copy(Path.of("run.ini"), cDir.resolve("run.ini"));
		try (Stream<Path> cFiles = Files.walk(Path.of("Data")))
		{
			// cFrom is relative (Data/...), so resolving it keeps the same tree under cDir.
			for (Path cFrom : (Iterable<Path>) cFiles::iterator)
				if (!Files.isDirectory(cFrom))
				{
					Files.createDirectories(cDir.resolve(cFrom).getParent());
					Files.copy(cFrom, cDir.resolve(cFrom));
				}
		}
	}

	static void AssertMainMenu(String sScreen)
	{
		assertTrue(sScreen.contains("UIMenuButton ID_120"),sScreen);
		assertTrue(sScreen.contains("text=\"Single player\""),sScreen);
		assertTrue(sScreen.contains("UIMenuButton ID_124"),sScreen);
		assertTrue(sScreen.contains("text=\"Exit\""),sScreen);
		assertTrue(sScreen.contains("ID_BLACKNESS"),sScreen);
	}

	@Test
	void runIniGoesStraightToTheMainMenu() throws Exception
	{
		String sOut=Run(new File("."),"screen\nframes 5\nscreen\nquit\n");
		assertFalse(sOut.contains("IntroMovieWindow"),sOut);
		AssertMainMenu(sOut);
	}

	@Test
	void withoutRunIniTheIntroPlaysThenTheMainMenu() throws Exception
	{
		// Only Data/ is linked in, with no run.ini, so the intro plays; the file system must allow
		// symbolic links.
		Files.createSymbolicLink(m_cDir.resolve("Data"),Path.of("Data").toAbsolutePath());
		String[] aScreens=Run(m_cDir.toFile(),"screen\nframes 5\nscreen\nquit\n").split("end of screen");
		assertTrue(aScreens[0].contains("IntroMovieWindow"),aScreens[0]);
		assertFalse(aScreens[0].contains("ID_120"),aScreens[0]);
		AssertMainMenu(aScreens[1]);
	}
}
