import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed properties dialog of one UI element: OK and Apply write every tab back into the
 * element, then reload it and the view's tree.
 */
class UIEPropertyDialog extends JDialog
{
	static final long serialVersionUID = 0L;

	JTabbedPane m_swTabs = null;
	java.util.Vector m_vPanes = null;
	UIWindow m_cWnd = null;
	UIEView m_cView = null;

	UIEPropertyDialog(Frame swOwner, String sTitle, boolean bModal)
	{
		super(swOwner, sTitle, bModal);
		m_swTabs = new JTabbedPane();
		m_vPanes = new java.util.Vector();
		// Closing the window acts like Cancel: edits not yet applied are lost, and earlier Apply
		// results stay.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	void SetData(UIWindow cWnd, UIEView cView)
	{
		m_cWnd = cWnd;
		m_cView = cView;
	}

	void AddTab(String sTitle, UIEPropertyPane cPane, String sToolTip)
	{
		m_vPanes.addElement(cPane);
		m_swTabs.addTab(sTitle, null, cPane, sToolTip);
	}

	/**
	 * Builds the tabs from the element and shows the dialog; when modal it returns once the
	 * dialog is closed.
	 */
	void Show()
	{
		// Each pane builds its fields before they are filled, and this happens on every call of
		// Show.
		for(int i = 0; i < m_vPanes.size(); i++)
		{
			UIEPropertyPane cPane = (UIEPropertyPane)m_vPanes.elementAt(i);
			cPane.CreateComponents();
			cPane.UpdatePaneFromData(m_cWnd);
		}

		JPanel swButtons = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, "", 5, 5, 5, 5);
		swButtons.add(Box.createHorizontalGlue());
		swButtons.add(SwWndUtil.MakeButton("   OK   ", null, new OKListener()));
		swButtons.add(Box.createHorizontalStrut(5));
		swButtons.add(SwWndUtil.MakeButton(" Apply ", null, new ApplyListener()));
		swButtons.add(Box.createHorizontalStrut(5));
		swButtons.add(SwWndUtil.MakeButton(" Cancel ", null, new CancelListener()));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_swTabs, BorderLayout.CENTER);
		getContentPane().add(swButtons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Writes nothing unless every tab is valid; the first invalid tab is brought to front.
	 */
	boolean ApplyData()
	{
		// Without SetData nothing is checked or written.
		if(m_cWnd == null)
		{
			return false;
		}
		for(int i = 0; i < m_vPanes.size(); i++)
		{
			UIEPropertyPane cPane = (UIEPropertyPane)m_vPanes.elementAt(i);
			if(!cPane.CheckValid())
			{
				m_swTabs.setSelectedComponent(cPane);
				return false;
			}
		}
		// This runs only after every tab passed, so a failed check leaves the element untouched.
		for(int i = 0; i < m_vPanes.size(); i++)
		{
			((UIEPropertyPane)m_vPanes.elementAt(i)).UpdateDataFromPane(m_cWnd);
		}

		// the game must not draw the element while it rebuilds
		m_cWnd.WaitBlockGameRendering();
		m_cWnd.Reload();
		GameObject.UnblockGameRendering();

		if(m_cView != null)
		{
			// The view is refreshed after Reload so that it shows the rebuilt element.
			m_cView.RefreshData(m_cWnd);
			m_cView.ReloadTree();
		}
		return true;
	}

	class OKListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// The dialog stays open when a tab fails, with that tab brought to front.
			if(ApplyData())
			{
				dispose();
			}
		}
	}

	class ApplyListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			ApplyData();
		}
	}

	class CancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			dispose();
		}
	}
}
