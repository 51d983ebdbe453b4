/*
 * An internal frame tied to one SwDocument, titled from shared static settings and a running view
 * counter. The constructor numbers and cascades the frame from the current counter, which
 * SwMainFrame.CreateView increments after it places the view. Close asks the document for
 * confirmation, unregisters the view and closes the frame.
 */
import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SwView extends JInternalFrame 
{
	static final long serialVersionUID = 0L;
	/**
	 * These statics are shared by all views and affect only titles built after a change.
	 */
	static String m_sTitlePrefix="View #";
	static String m_sSeparator = " : ";
	static boolean m_bPrefixDisplay = true;
	static boolean m_bWndNumberDisplay = true;
	static boolean m_bSeparatorDisplay = true;

	SwDocument m_cDocument = null;
	/**
	 * Starts at 1, so the first view gets number 1 and sits at the origin.
	 */
	static int m_nOpenViewCount = 1;
	static final int m_xOffset = 20;
	static final int m_yOffset = 20;

	int m_xSize = 200;
	int m_ySize = 300;
	/**
	 * The counter when the view opened: its number in the title.
	 */
	int m_nViewNumber = m_nOpenViewCount;

	public SwView()
	{
		super( (m_bPrefixDisplay ? m_sTitlePrefix: "")   + (m_bWndNumberDisplay ? (" " + m_nOpenViewCount) : "") , true,   true, true, true); 
		// Cascade placement: when the count is 3, the frame is placed at (40, 40).
		setLocation( m_xOffset * (m_nOpenViewCount-1), m_yOffset * (m_nOpenViewCount-1));
		// Field initializers have already run, so this applies the 200 by 300 default.
		setSize(m_xSize, m_ySize);
	}
	
	static void SetTitlePrefix(String sPrefix)
	{
		m_sTitlePrefix = sPrefix;
	}
	
	void SetSize(int nX, int nY)
	{
		m_xSize = nX;
		m_ySize = nY;
		setSize(m_xSize, m_ySize);
	}

	void SetTitle(String sTitle)
	{
		// With default settings and view number 3 the title is "View # 3 : " followed by the
		// document title.
		setTitle((m_bPrefixDisplay ? m_sTitlePrefix: "")   + (m_bWndNumberDisplay?(" " + m_nViewNumber) : "") + (m_bSeparatorDisplay? m_sSeparator: "") + sTitle);
		
	}


	Component CreateComponents()
	{
		JPanel swPane = new JPanel();
		JLabel swLabel = new JLabel(" Empty internal frame ");
		swPane.add(swLabel);
		return swPane;
	}
	void SetDocument(SwDocument cDoc)
	{
		m_cDocument = cDoc;
	}
	SwDocument GetDocument()
	{
		return m_cDocument;
	}

	public void Update()
	{
		return;
	}

	boolean Close()
	{
		// Returns false and keeps the view if the document declines or setClosed is vetoed.
		if(m_cDocument.ConfirmedDocToClose())
		{
			try 
			{
		        m_cDocument.RemoveView(this);
		        setClosed(true);
		        return true;
			}
			catch (java.beans.PropertyVetoException e) {};	
		}
		return false;
	}



}
