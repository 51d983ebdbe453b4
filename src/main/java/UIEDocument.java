import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Editor document of one UserInterface. The interface reports through LoadFinished when the
 * game side has loaded it; the document then gets its view in the main frame.
 */
class UIEDocument extends SwDocument implements UIEdAppInterface
{
	UserInterface m_cUI = null;
	UIEMainFrame m_cMainFrame = null;

	UIEDocument(UIEMainFrame cMainFrame, UserInterface cUI, String sTitle)
	{
		super();
		m_cMainFrame = cMainFrame;
		m_cUI = cUI;
		m_sTitle = sTitle;
	}

	/**
	 * Called by UserInterface.EditorLoad, on whatever thread loaded it; the view is opened on
	 * Swing's thread.
	 */
	public void LoadFinished()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_cMainFrame.OpenDocument(UIEDocument.this);
			}
		});
	}

	/**
	 * Once every view is closed the document leaves the frame too (the frame's Exit loops until
	 * no document is left).
	 */
	boolean ClearViews()
	{
		boolean bAllClosed = super.ClearViews();
		if(bAllClosed)
		{
			// The document is removed only when every view agreed to close.
			m_cMainFrame.RemoveDocument(this);
		}
		return bAllClosed;
	}

	/**
	 * Offers to save first: Yes saves (a failed save keeps the document), No drops the
	 * changes, Cancel keeps the document.
	 */
	boolean ConfirmedDocToClose()
	{
		int nReply = JOptionPane.showConfirmDialog(null, "Save " + m_sTitle + " before closing?",
			"Close", JOptionPane.YES_NO_CANCEL_OPTION);
		if(nReply == JOptionPane.YES_OPTION)
		{
			// The document closes only if the save succeeds; a new interface asks for a file here
			// too.
			return Save(false);
		}
		// Closing the dialog without an answer keeps the document, as Cancel does.
		return nReply == JOptionPane.NO_OPTION;
	}

	/**
	 * Writes the interface script, then the pattern file of every element that has one. A new
	 * interface, or bAskName, asks for the file first.
	 */
	boolean Save(boolean bAskName)
	{
		String sFile = m_cUI.GetFileName();
		if(sFile == null || bAskName)
		{
			sFile = m_cMainFrame.AskFileName(true);
			if(sFile == null)
			{
				return false;
			}
			m_cUI.SetFileName(sFile);
			// The title is the file name alone; the views take the same title.
			m_sTitle = new java.io.File(sFile).getName();
			for(int i = 0; i < m_vViews.size(); i++)
			{
				((SwView)m_vViews.elementAt(i)).SetTitle(m_sTitle);
			}
		}

		UIEScriptGenerator cGenerator = new UIEScriptGenerator();
		try
		{
			// A false result, a missing stream and an IOException all give the same message; the
			// new file name set above is kept.
			if(!cGenerator.Init(sFile) || cGenerator.m_sOutStream == null)
			{
				JOptionPane.showMessageDialog(null, "Unable to save <" + sFile + ">", "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(null, "Unable to save <" + sFile + ">", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		cGenerator.WriteToScript(m_cUI);
		// Pattern files are written only after the main script.
		SavePatternFiles(m_cUI, sFile);
		Logger.LogLine("Saved " + sFile);
		return true;
	}

	/**
	 * The main script only includes a pattern file; its content is written beside it.
	 */
	void SavePatternFiles(UIWindow cWnd, String sFile)
	{
		if(cWnd.m_sPatternFile != null)
		{
			UIEScriptGenerator.WritePatternFile(cWnd, sFile);
		}
		for(int i = 0; i < cWnd.m_vChildWindows.size(); i++)
		{
			// Children and then the element's patterns are searched all the way down, so nested
			// pattern files are written too, each beside the same script.
			SavePatternFiles((UIWindow)cWnd.m_vChildWindows.elementAt(i), sFile);
		}
		if(cWnd instanceof UIControlObject && ((UIControlObject)cWnd).m_vPatterns != null)
		{
			java.util.Vector vPatterns = ((UIControlObject)cWnd).m_vPatterns;
			for(int i = 0; i < vPatterns.size(); i++)
			{
				SavePatternFiles((UIWindow)vPatterns.elementAt(i), sFile);
			}
		}
	}
}
