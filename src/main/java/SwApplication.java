import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Shell of a Swing tool: one main frame, its title and size. Run order: PreInitialize, size,
 * Initialize.
 */
class SwApplication
{
	SwMainFrame m_cMainFrame = null;
	String m_sTitle = "";
	int m_xSize = 500;
	int m_ySize = 500;

	/**
	 * Overridden to build the application's own frame.
	 */
	public void CreateMainFrame()
	{
		// An override must set m_cMainFrame: Initialize uses it right after.
		m_cMainFrame = new SwMainFrame(m_sTitle);
	}

	/**
	 * Look and feel, before any component is made.
	 */
	void PreInitialize()
	{
		try
		{
			UIManager.setLookAndFeel(new MyLookAndFeel());
		}
		catch(UnsupportedLookAndFeelException e)
		{
			// Logged, and the start goes on with the look and feel that was in place.
			Logger.CrashLog("SwApplication: look and feel not supported " + e);
		}
	}

	/**
	 * Builds the frame, sizes it and shows it (SwMainFrame.Init packs and shows).
	 */
	public void Initialize()
	{
		CreateMainFrame();
		// Size comes from the fields, so SetSizeMainFarame called before Initialize takes effect
		// here.
		m_cMainFrame.SetSize(m_xSize, m_ySize);
		m_cMainFrame.Init();
	}

	void SetAppTitle(String sTitle)
	{
		m_sTitle = sTitle;
		// Before the frame exists the title is only kept for CreateMainFrame.
		if(m_cMainFrame != null)
		{
			m_cMainFrame.setTitle(sTitle);
		}
	}

	/**
	 * Before Initialize it only keeps the size for the frame to come.
	 */
	void SetSizeMainFarame(int nX, int nY)
	{
		m_xSize = nX;
		m_ySize = nY;
		if(m_cMainFrame != null)
		{
			m_cMainFrame.SetSize(nX, nY);
		}
	}

	SwMainFrame GetMainFrame()
	{
		return m_cMainFrame;
	}
}
