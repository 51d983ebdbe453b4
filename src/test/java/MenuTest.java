/*
 * Runs scripts from the main menu and checks the settings the screens write into the copy's Data
 * folder, either by reading the files or by opening the screen again to see the saved value in
 * place. Some tests also start a level afterwards to see a setting take effect there.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The menu screens through the boot, in a copy of Data/ and run.ini: the screens write the
 * settings files there. Clicks go to the layouts' buttons (Options 200 400, Credits 200 500,
 * OK 150 615, Back 150 630).
 */
class MenuTest extends BootTest
{
	/** The commands from the main menu, shown after 5 frames. */
	String FromMenu(String sCommands) throws Exception
	{
		// Waits 5 frames so the main menu is up before the first click.
		return Run("frames 5\n" + sCommands);
	}

	String File(String sName) throws Exception
	{
		// Reads a settings file from the copy's Data folder, where the screens save them.
		return Files.readString(m_cDir.resolve("Data").resolve(sName));
	}

	@Test
	void exitAsksAndYesEndsTheGame() throws Exception
	{
		// Exit at 200 540 asks first; Yes at 380 460 ends the game, so the second screen command
		// never runs and the split gives two pieces.
		String sOut = FromMenu("click 200 540\nframes 5\nscreen\nclick 380 460\nframes 5\nscreen\n");
		String[] aScreens = sOut.split("end of screen");
		assertTrue(aScreens[0].contains("text=\"Do you really want to quit?\""), sOut);
		assertEquals(2, aScreens.length, sOut);
	}

	@Test
	void audioSettingsStayForTheNextVisit() throws Exception
	{
		// the first slider from 7 to 5, the sound quality from High to Low, then OK and Audio again
		String sOut = FromMenu("click 200 400\nframes 5\nclick 200 400\nframes 5\nclick 541 350\nframes 2\nclick 500 405\nframes 2\nclick 500 440\nframes 2\nclick 150 615\nframes 5\nclick 200 400\nframes 5\nscreen\n");
		// On the next visit the slider's thumb sits at x 514 and the sound quality box reads Low,
		// so both values were kept.
		assertTrue(sOut.contains("UIWindow ID_THUMB pos=514,338"), sOut);
		assertTrue(sOut.contains("ID_COMBOBOX_SOUND_Q pos=389,392 size=276x31 text=\"Low\""), sOut);
	}

	@Test
	void viewDistanceIsSavedForTheNextStart() throws Exception
	{
		// Dragging the view distance slider and pressing OK writes ViewDistance(76); reopening the
		// screen puts the thumb at x 578.
		FromMenu("click 200 400\nframes 5\nclick 200 350\nframes 5\nclick 600 505\nframes 2\nclick 150 615\nframes 5\n");
		assertTrue(File("AdditionalOptions.scr").contains("ViewDistance(76)"), File("AdditionalOptions.scr"));
		String sOut = FromMenu("click 200 400\nframes 5\nclick 200 350\nframes 5\nscreen\n");
		assertTrue(sOut.contains("UIWindow ID_THUMB pos=578,492"), sOut);
		// a level started takes it too: the camera's far clip at 76%
		sOut = Run("frames 30\nconsole CameraPlayer GetClipFar\n", "level", "0");
		// The camera's far clip in the started level reads 24000.
		assertTrue(sOut.contains("console: 24000.0"), sOut);
	}

	@Test
	void aKeyIsBoundAndTheOldBindingCleared() throws Exception
	{
		// the third row (strafe left) takes W, which forward had
		FromMenu("click 200 400\nframes 5\nclick 200 300\nframes 5\nclick 500 300\nframes 2\nkey 17\nframes 2\nclick 150 630\nframes 5\n");
		// The new binding is saved with key 17 and the old one with 0.
		String sControls = File("UserControls.scr");
		assertTrue(sControls.contains("Key(\"STRAFE_LEFT\", 17)"), sControls);
		assertTrue(sControls.contains("Key(\"FORWARD\", 0)"), sControls);
	}

	@Test
	void theControlsListScrollsAtEachQuickClickOfDown() throws Exception
	{
		// Three clicks on the list's down arrow without frames between them each scroll one row,
		// leaving STRAFE RIGHT in the first label.
		String sOut = FromMenu("click 200 400\nframes 5\nclick 200 300\nframes 5\nclick 650 540\nclick 650 540\nclick 650 540\nframes 2\nscreen\n");
		assertTrue(sOut.contains("UIStatic ID_LABEL pos=92,215 size=319x35 text=\"STRAFE RIGHT\""), sOut);
	}

	@Test
	void mouseSensitivityAndInversionAreSaved() throws Exception
	{
		// The mouse sub-screen is confirmed with OK, then the controls screen is left with Back,
		// before the file is read.
		FromMenu("click 200 400\nframes 5\nclick 200 300\nframes 5\nclick 200 585\nframes 5\nclick 541 238\nframes 2\nclick 200 275\nframes 2\nclick 150 615\nframes 5\nclick 150 630\nframes 5\n");
		String sControls = File("UserControls.scr");
		assertTrue(sControls.contains("MouseSensitivity(5)"), sControls);
		assertTrue(sControls.contains("InvertMouse(1)"), sControls);
	}

	@Test
	void implantsAreBoundToFunctionKeys() throws Exception
	{
		// Each implant line holds three flags; F1 takes the second and F2 the third.
		FromMenu("click 200 400\nframes 5\nclick 200 300\nframes 5\nclick 450 585\nframes 5\nclick 200 285\nframes 2\nclick 305 238\nframes 2\nclick 200 322\nframes 2\nclick 150 615\nframes 5\nclick 150 630\nframes 5\n");
		String sControls = File("UserControls.scr");
		assertTrue(sControls.contains("ImplantsF1(0, 1, 0)"), sControls);
		assertTrue(sControls.contains("ImplantsF2(0, 0, 1)"), sControls);
	}

	@Test
	void autoQuickSaveAndDetailAreSaved() throws Exception
	{
		// One OK saves both screens' values, to two different files.
		FromMenu("click 200 400\nframes 5\nclick 200 450\nframes 5\nclick 200 238\nframes 2\nclick 500 275\nframes 2\nclick 500 400\nframes 2\nclick 150 615\nframes 5\n");
		assertTrue(File("UserControls.scr").contains("AutoQuickSave(0)"), File("UserControls.scr"));
		assertTrue(File("AdditionalOptions.scr").contains("LevelOfDetail(3)"), File("AdditionalOptions.scr"));
	}

	@Test
	void creditsRollAndLoop() throws Exception
	{
		// The credits roll from the team to the closing thanks and start again from the team; Back
		// returns to the main menu.
		String[] aScreens = FromMenu("click 200 500\nframes 5\nframes 100\nscreen\nframes 200\nscreen\nframes 300\nscreen\nclick 150 630\nframes 5\nscreen\n").split("end of screen");
		assertTrue(aScreens[0].contains("text=\"The team\""), aScreens[0]);
		assertTrue(aScreens[1].contains("text=\"Thank you for playing\""), aScreens[1]);
		assertTrue(aScreens[2].contains("text=\"The team\""), aScreens[2]);
		assertTrue(aScreens[3].contains("text=\"Single player\""), aScreens[3]);
	}

	@Test
	void customLevelsListTheirFolders() throws Exception
	{
		// A folder under LevelsCustom holding a script of the same name appears in the custom
		// levels list as an upper-case button.
		Path cLevel = m_cDir.resolve("Data/LevelsCustom/Alpha");
		Files.createDirectories(cLevel);
		// The source path is relative to the working directory, not to the copy.
		Files.copy(Path.of("Data/LevelsSpecFo/TestChromeModule/TestChromeModule.scr"), cLevel.resolve("Alpha.scr"));
		String sOut = FromMenu("click 200 450\nframes 5\nscreen\n");
		assertTrue(sOut.contains("UIMenuButton ID_1 ") && sOut.contains("text=\"ALPHA\""), sOut);
	}
}
