import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** run.ini's UIEditor switch opens the Swing UI editor beside the menu (needs a display: Xvfb in CI). */
class UIEditorTest
{
	@Test
	void uiEditorOpensAScriptEditsItsTextAndSimulatesIt() throws Exception
	{
		// The flag is static and the engine runs in this JVM; finally clears it so other tests
		// start without the editor.
		ChromeGameRunInfo.s_bUIEditor = true;
		UIEMainFrame cFrame = null;
		try
		{
			Engine.sGameClass = "ChromeGame";
			Engine.Start(new String[0]);
			Engine.Frames(2);
			// The editor frame is found among the visible frames by its title.
			for (Frame cShown : Frame.getFrames())
				if (cShown.isVisible() && cShown.getTitle().startsWith("UI Editor"))
					cFrame = (UIEMainFrame)cShown;
			assertNotNull(cFrame);

			// a missing file: the editor says so and the game goes on
			Open(cFrame, "Data/menu/NoSuchMenu.scr");
			// The error dialog's first component is the JOptionPane that holds the message.
			JDialog swError = Shown(JDialog.class);
			assertTrue(((JOptionPane)swError.getContentPane().getComponent(0)).getMessage().toString().contains("NoSuchMenu.scr"));
			// The dialog is disposed on the Swing thread, like all Swing calls here.
			SwingUtilities.invokeAndWait(swError::dispose);
			// The game loop must keep running after the error; 10 s bounds a hang.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Engine.Frames(2));

			// the tree names the elements by id
			Open(cFrame, "Data/menu/MenuYesNoDialog.scr");
			UIEView cView = Shown(cFrame);
			DefaultMutableTreeNode swRoot = (DefaultMutableTreeNode)cView.m_swTreeModel.getRoot();
			String sTree = swRoot.toString();
			for (int i = 0; i < swRoot.getChildCount(); i++)
				sTree += " " + swRoot.getChildAt(i);
			assertEquals("MenuYesNoDialog ID_FRAME ID_QUESTION ID_LEFT ID_RIGHT ID_CENTER", sTree);

			// the question's text renamed in its properties, then Simulate shows it
			SwingUtilities.invokeAndWait(() -> cView.m_swTree.setSelectionRow(2));
			// invokeLater, not invokeAndWait: the test thread must stay free to find the dialog
			// with Shown while the listener is still running.
			SwingUtilities.invokeLater(() -> cView.new PropertyListener().actionPerformed(null));
			UIEPropertyDialog cDialog = Shown(UIEPropertyDialog.class);
			SwingUtilities.invokeAndWait(() ->
			{
				for (Object cPane : cDialog.m_vPanes)
					if (cPane instanceof UIEStaticPropPane)
						((UIEStaticPropPane)cPane).m_swText.setText("Really quit?");
				// The text is set before OK, and Simulate runs on the same Swing call, so it shows
				// the edited text.
				cDialog.new OKListener().actionPerformed(null);
				cView.m_swTree.setSelectionRow(2);
				cView.new SimulateListener().actionPerformed(null);
			});
			Engine.Frames(1);
			ByteArrayOutputStream cOut = new ByteArrayOutputStream();
			// Autoflush sends the printed screen into cOut.
			Engine.Command("screen", new PrintStream(cOut, true));
			assertTrue(cOut.toString().contains("UIStatic ID_QUESTION pos=288,320 size=448x96 text=\"Really quit?\""), cOut.toString());
		}
		finally
		{
			ChromeGameRunInfo.s_bUIEditor = false;
			// Every window is disposed, so no editor frame or dialog is left for later tests.
			for (Window cWnd : Window.getWindows())
				cWnd.dispose();
		}
	}

	/** File, Open... with the file typed into the chooser. */
	static void Open(UIEMainFrame cFrame, String sFile) throws Exception
	{
		// invokeLater, because the chooser is shown while OpenInterface runs; the test thread then
		// looks it up with Shown.
		SwingUtilities.invokeLater(cFrame::OpenInterface);
		JFileChooser swChooser = (JFileChooser)Shown(JDialog.class).getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() ->
		{
			swChooser.setSelectedFile(new File(sFile).getAbsoluteFile());
			swChooser.approveSelection();
		});
	}

	/** The shown window of the class, once the Swing thread has opened it. */
	static <T extends Window> T Shown(Class<T> c) throws Exception
	{
		// The test polls up to 100 times, 100 ms apart: about 10 s before it fails.
		for (int n = 0; n < 100; n++, Thread.sleep(100))
			for (Window cWnd : Window.getWindows())
				if (c.isInstance(cWnd) && cWnd.isShowing())
					return c.cast(cWnd);
		// fail never returns normally; its generic type lets it stand as the return value.
		return fail("no " + c.getName() + " shown");
	}

	/** The view of the document opened last. */
	static UIEView Shown(UIEMainFrame cFrame) throws Exception
	{
		// Same polling as above: about 10 s.
		for (int n = 0; n < 100; n++, Thread.sleep(100))
			if (cFrame.GetDesktop().getAllFrames().length > 0)
				return (UIEView)cFrame.GetDesktop().getAllFrames()[0];
		return fail("no view shown");
	}
}
