/*
 * Adds a tab with one check box that mirrors a UIMenuButton's m_bPreviousElemPositioning flag.
 */
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The "Menu button" tab: the UIMenuButton's own flag (script key PreviousElemPositioning).
 */
class UIEMenuButtonPropPane extends UIEPropertyPane
{
	static final long serialVersionUID = 0L;

	JCheckBox m_swPreviousElemPositioning = null;

	UIEMenuButtonPropPane()
	{
		super();
	}

	void CreateComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Menu button ", 5, 10, 5, 10);
		m_swPreviousElemPositioning = new JCheckBox(" Placed after the previous element ");
		swPane.add(m_swPreviousElemPositioning);
		add(swPane);
	}

	void UpdatePaneFromData(UIWindow cWnd)
	{
		// Both update methods cast to UIMenuButton, so this tab may only be added for menu-button
		// elements; any other window throws ClassCastException.
		m_swPreviousElemPositioning.setSelected(((UIMenuButton)cWnd).m_bPreviousElemPositioning);
	}

	void UpdateDataFromPane(UIWindow cWnd)
	{
		((UIMenuButton)cWnd).m_bPreviousElemPositioning = m_swPreviousElemPositioning.isSelected();
	}
}
