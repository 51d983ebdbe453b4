import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** run.ini's UIEditor switch opens the Swing UI editor beside the menu (needs a display: Xvfb in CI). */
class UIEditorTest
{
	@Test
	void uiEditorSwitchOpensTheEditorOnTheMenu()
	{
		ChromeGameRunInfo.s_bUIEditor = true;
		try
		{
			Engine.sGameClass = "ChromeGame";
			Engine.Start(new String[0]);
			Engine.Frames(2);
			boolean bShown = false;
			for (Frame cFrame : Frame.getFrames())
				if (cFrame.isVisible() && cFrame.getTitle().startsWith("UI Editor"))
				{
					bShown = true;
					cFrame.dispose();
				}
			assertTrue(bShown);
		}
		finally
		{
			ChromeGameRunInfo.s_bUIEditor = false;
		}
	}
}
