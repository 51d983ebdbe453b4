/*
 * Runs short command scripts in level 0 or the main menu and reads the replies: console answers,
 * HUD widths and zoom texts, menu widgets after a second start, the list of playing waves and a
 * replayed input recording.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** What the engine's stand-in gives the jobs: its console, held keys and mouse buttons, kept settings, texts, waves, input recording. */
class StandInTest extends BootTest
{
	String[] Screens(String sCommands, String... aArgs) throws Exception
	{
		// The split cuts the output at each screen marker, so index i is the text of the i-th
		// screen command.
		return Run(sCommands, aArgs).split("end of screen");
	}

	@Test
	void theConsoleSpawnsAnObjectAndRefusesAMisspeltClass() throws Exception
	{
		// The second class name differs by one letter, so the console must answer with its refusal
		// instead of spawning an object.
		String sOut = Run("frames 30\nconsole TestChromeModule SpawnObject MeshObject\nconsole TestChromeModule SpawnObject MeshObjekt\n", "level", "0");
		assertTrue(sOut.contains("console: Object of class <MeshObject> spawned!"), sOut);
		assertTrue(sOut.contains("console: Incorrect class name!"), sOut);
	}

	@Test
	void heldShiftSprintsAndTheRightButtonAimsAndTheWheelZooms() throws Exception
	{
		// sprint is Shift (42) held with W (17); 61441 is the right button, bound to the aim toggle
		String[] aScreens = Screens("frames 30\nkeydown 42\nkeydown 17\nframes 60\nscreen\nkeyup 17\nkeyup 42\nconsole Cheat GiveSniper\nconsole Cheat GiveSniperAmmo\nkey 6\nframes 70\nclick 512 384 61441\nframes 30\nwheel -1\nframes 5\nscreen\n", "level", "0");
		// After 60 frames of sprinting, the stamina bar is 164 pixels wide.
		assertTrue(aScreens[0].contains("ID_STAMINA pos=154,712 size=164x8"), aScreens[0]);
		// One wheel step while aiming the sniper rifle shows the zoom x7.7.
		assertTrue(aScreens[1].contains("text=\"x7.7\""), aScreens[1]);
	}

	@Test
	void audioAndVideoSettingsAreThereAfterASecondStart() throws Exception
	{
		// Options, Audio: the sound to DirectSound 3D, music to 5, OK; Video: brightness to 4, OK
		Run("frames 5\nclick 200 400\nframes 5\nclick 200 400\nframes 5\nclick 500 245\nframes 2\nclick 500 305\nframes 2\nclick 541 350\nframes 2\nclick 150 615\nframes 5\nclick 200 350\nframes 5\nclick 500 465\nframes 2\nclick 150 615\nframes 5\n");
		// This is a second run, started afresh, so the combo box and the slider thumbs can only
		// show settings that the first run stored.
		String[] aScreens = Screens("frames 5\nclick 200 400\nframes 5\nclick 200 400\nframes 5\nscreen\nclick 150 630\nframes 5\nclick 200 350\nframes 5\nscreen\n");
		assertTrue(aScreens[0].contains("ID_COMBOBOX_SOUND_MODE pos=389,230 size=276x31 text=\"DirectSound 3D\""), aScreens[0]);
		assertTrue(aScreens[0].contains("ID_THUMB pos=514,338"), aScreens[0]);
		assertTrue(aScreens[1].contains("ID_THUMB pos=489,453"), aScreens[1]);
	}

	@Test
	void aTextWithKeysInsideIsShownTranslated() throws Exception
	{
		String sOut = Run("frames 30\nconsole TestChromeModule CreateObject InstantEnableImplants\nconsole InstantEnableImplants Invoke\nconsole HUDManager ToggleImplant 0\nframes 2\nscreen\n", "level", "0");
		assertTrue(sOut.contains("text=\"Implant Tendon amplifier is still disabled\""), sOut);
	}

	@Test
	void screenListsTheWavesPlayingUntilTheyEnd() throws Exception
	{
		String[] aScreens = Screens("frames 30\nconsole TestChromeModule CreateObject Music\nconsole Music Start\nframes 2\nscreen\nframes 40\nscreen\n", "level", "0");
		assertTrue(aScreens[0].contains("Wave Music Data/Sounds/_music/menu_themeM.ogg"), aScreens[0]);
		// Forty frames later the music wave has ended and is no longer listed.
		assertFalse(aScreens[1].contains("Wave Music"), aScreens[1]);
	}

	@Test
	void aRecordedSessionPlaysAgain() throws Exception
	{
		// Z (44) crawls: the view goes down to 30
		Run("frames 30\nkey 44\nframes 30\n", "level", "0", "record", "input=demo.rec");
		String sOut = Run("frames 62\nscreen\n", "level", "0", "play", "input=demo.rec");
		// The playback run sends no key of its own, so the crawl's view height of 30 can only come
		// from demo.rec.
		assertTrue(sOut.contains("View 1 CameraPlayer pos=0,30,0"), sOut);
	}
}
