import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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
	static String Run(File cFolder,String sCommands) throws Exception
	{
		ProcessBuilder pb=new ProcessBuilder(Path.of(System.getProperty("java.home"),"bin","java").toString(),
			"-cp",System.getProperty("java.class.path"),"Engine");
		pb.directory(cFolder);
		pb.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process p=pb.start();
		p.getOutputStream().write(sCommands.getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		String sOut=new String(p.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
		assertEquals(0,p.waitFor());
		return sOut;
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
		Files.createSymbolicLink(m_cDir.resolve("Data"),Path.of("Data").toAbsolutePath());
		String[] aScreens=Run(m_cDir.toFile(),"screen\nframes 5\nscreen\nquit\n").split("end of screen");
		assertTrue(aScreens[0].contains("IntroMovieWindow"),aScreens[0]);
		assertFalse(aScreens[0].contains("ID_120"),aScreens[0]);
		AssertMainMenu(aScreens[1]);
	}
}
