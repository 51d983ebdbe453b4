/*
 * A top-level frame that hosts internal-frame views in a desktop pane, or in a plain inner panel,
 * and keeps the list of open documents for shutdown. Init builds the menu bar, creates the desktop
 * through OnCreateFrameInner, installs the closing listener and shows the frame; SetSize must be
 * called before Init for the desktop's preferred size to use it. AddView links a view and its
 * document both ways, fills the view with its components and passes it to CreateView for placement
 * and titling. Close asks documents in turn to clear their views and ends the process only when
 * none remain.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;

class SwMainFrame extends JFrame implements ActionListener
{
	
	static final long serialVersionUID = 0L;

	java.util.Vector m_vDocuments = null;

	/**
	 * Read only in Init. When false, no closing listener is added, and because the default close
	 * operation is do-nothing, the window's close button then has no effect.
	 */
	boolean m_bCloseProgram = true;

	JDesktopPane m_swDesktop = null;
	JPanel m_swInnerPane = null;
	JMenuBar m_swMenuBar = null;

	int m_xSize = 500;
	int m_ySize = 500;
	WindowAdapter m_swCloseListener = null;


	SwMainFrame(String sTitle)
	{
		super(sTitle);
		m_vDocuments = new java.util.Vector();
	}

	void SetSize(int nX, int nY)
	{
		m_xSize = nX;
		m_ySize = nY;
		setSize(m_xSize, m_ySize);
	}

	void AddDocument(SwDocument cDoc)
	{
		m_vDocuments.addElement(cDoc);
	}

	void RemoveDocument(SwDocument cDocToRemove)
	{
		m_vDocuments.removeElement(cDocToRemove);
	}

	public void AddView(SwView cView, SwDocument cDoc)
	{
		cView.SetDocument(cDoc);
		cDoc.AddView(cView);
		cView.getContentPane().add(cView.CreateComponents(), BorderLayout.CENTER);
		CreateView(cView);
	}

	
	JDesktopPane GetDesktop() { return m_swDesktop;}
	JPanel GetInnerPane() { return m_swInnerPane;}


	public void CreateDesktop()
	{
		m_swDesktop = new JDesktopPane();
		m_swDesktop.setPreferredSize(new Dimension(m_xSize, m_ySize));
		// Client property that makes the desktop drag internal frames as outlines.
		m_swDesktop.putClientProperty("JDesktopPane.dragMode", "outline");
		setContentPane(m_swDesktop);
	}

	/**
	 * Alternative to CreateDesktop: a subclass that overrides OnCreateFrameInner can call this so
	 * that CreateView adds views to a plain panel.
	 */
	public void CreateInnerPane()
	{
		JPanel swPane = new JPanel();
		m_swInnerPane = swPane;
		JRootPane swRoot = getRootPane();
		swRoot.setContentPane(swPane);
	}

	public void OnCreateFrameInner()
	{
		CreateDesktop();
	}

	public void Init() 
	{

		MakeMenuBar();
		if(m_swMenuBar!=null)
		{
			setJMenuBar(m_swMenuBar);
		}

		OnCreateFrameInner();

		m_swCloseListener =

				   new WindowAdapter() 
				   {
					
					public void windowClosing(WindowEvent e) 
					{
						Close();
					}
				   };



		if(m_bCloseProgram)
		{
			addWindowListener(m_swCloseListener);
		}
		// The close request goes only through the listener to Close, which can refuse it.
		setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);

		// pack sizes the frame to the desktop's preferred size, which is m_xSize by m_ySize.
		pack();
		setVisible(true);
	}
	void MakeMenuBar() 
	{
	}

	void CreateView(SwView cView)
	{
		cView.setVisible(true);
		if(m_swDesktop!=null)
		{
			m_swDesktop.add(cView);
		}
		if(m_swInnerPane!=null)
		{
			m_swInnerPane.add(cView);
		}
		// The view's document must already be set, as AddView does. The document title, when
		// present, replaces the constructor's title.
		if(cView.m_cDocument.m_sTitle!=null)
		{
			cView.SetTitle(cView.m_cDocument.m_sTitle);
		}
		// Incremented after placement, so the next SwView is numbered and offset one step further.
		SwView.m_nOpenViewCount++;
		try 
		{
		    cView.setSelected(true);
		}
		catch (java.beans.PropertyVetoException e) {};	
	
	}

	public boolean Exit()
	{
		boolean bAllClosed = false;
		// Clears the first listed document again and again. Returns true once the list is empty,
		// and false as soon as a ClearViews call returns false, leaving the remaining documents
		// open.
		do
		{
			if(m_vDocuments.size()==0)
			{
					return true;
			}
			SwDocument cDoc = (SwDocument)m_vDocuments.elementAt(0);
			bAllClosed = cDoc.ClearViews();
			
		}
		while(bAllClosed);
		return false;
	}
	public void Close()
	{
		if(Exit())
		{
			Logger.LogLine("EXIT - UIMAinFrame");
			System.exit(0);
			Logger.LogLine("WINDOW DISPOSE ");
		}
	}



	public void actionPerformed(ActionEvent e)
	{
		// To be overridden in menu procedures
	}


	SwView GetCurrView()
	{
		// Returns the desktop's selected internal frame, or null when none is selected.
		return (SwView)GetDesktop().getSelectedFrame();
	}
}
