/*
 * Builds the main tab of an element's property dialog and copies the id, definition type and
 * pattern-file settings between its fields and a UIWindow. CreateComponents must run before the
 * other methods, because every field stays null until then. Loading shows null strings as empty
 * text. Saving writes back trimmed text but never the class name, whose field is read-only.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The " Main " tab: id, class, definition type and pattern file of any UI element.
 */
class UIEMainPropPane extends UIEPropertyPane
{
	static final long serialVersionUID = 0L;

	/**
	 * Definition types; "Regular" may carry a pattern name after it, so the combo is editable.
	 */
	static final String[] DEF_TYPES = { "Regular", "Specific", "Pattern" };

	SwEdit m_swId = null;
	SwEdit m_swClassName = null;
	SwComboBox m_swDefType = null;
	SwEdit m_swPatternFile = null;
	JCheckBox m_swPatternFileElem = null;

	UIEMainPropPane()
	{
		super();
	}

	void CreateComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Element ", 5, 10, 5, 10);

		m_swId = new SwEdit(" Id: ", swPane);
		swPane.add(Box.createVerticalStrut(5));

		// the class is fixed once the object exists
		m_swClassName = new SwEdit(" Class: ", swPane);
		m_swClassName.setEditable(false);
		swPane.add(Box.createVerticalStrut(5));

		JPanel swTypePane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Definition type ", 2, 5, 2, 5);
		m_swDefType = new SwComboBox();
		for(int i = 0; i < DEF_TYPES.length; i++)
		{
			m_swDefType.addItem(DEF_TYPES[i]);
		}
		m_swDefType.setEditable(true);
		swTypePane.add(m_swDefType);
		swPane.add(swTypePane);

		JPanel swPatternPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Pattern file ", 2, 5, 2, 5);
		m_swPatternFile = new SwEdit(swPatternPane);
		m_swPatternFileElem = new JCheckBox(" Element of a pattern file ");
		swPatternPane.add(m_swPatternFileElem);
		swPane.add(swPatternPane);

		add(swPane);
	}

	void UpdatePaneFromData(UIWindow cWnd)
	{
		m_swId.setText(cWnd.m_sId != null ? cWnd.m_sId : "");
		// With no stored class name, the element's runtime class name is shown.
		m_swClassName.setText(cWnd.m_sClassName != null ? cWnd.m_sClassName : cWnd.getClass().getName());
		m_swDefType.setSelectedItem(cWnd.m_sDefType != null ? cWnd.m_sDefType : "");
		m_swPatternFile.setText(cWnd.m_sPatternFile != null ? cWnd.m_sPatternFile : "");
		m_swPatternFileElem.setSelected(cWnd.m_bPatternFileElem);
	}

	void UpdateDataFromPane(UIWindow cWnd)
	{
		cWnd.m_sId = m_swId.getText().trim();
		cWnd.m_sDefType = GetDefType();
		String sFile = m_swPatternFile.getText().trim();
		// An empty pattern-file edit is stored as null, not as an empty string.
		cWnd.m_sPatternFile = sFile.equals("") ? null : sFile;
		cWnd.m_bPatternFileElem = m_swPatternFileElem.isSelected();
	}

	String GetDefType()
	{
		// Reads the editor's current text rather than the selected item, so a typed value is
		// taken; a null item gives an empty string.
		Object cItem = m_swDefType.getEditor().getItem();
		return cItem != null ? cItem.toString().trim() : "";
	}

	/**
	 * The script writer needs an id and a definition type for every element.
	 */
	boolean CheckValid()
	{
		// The id is checked after trimming, so an id of only spaces fails. The id is tested before
		// the definition type, so only the first problem is reported.
		if(m_swId.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(null, "The element needs an id");
			return false;
		}
		if(GetDefType().equals(""))
		{
			JOptionPane.showMessageDialog(null, "The element needs a definition type");
			return false;
		}
		return true;
	}
}
