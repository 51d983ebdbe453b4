/*
 * Gives an editor tab for a window's edit-border texture, width and sensitivity and its three edit
 * cursors, loading them from the window and writing them back. Empty text fields and null strings
 * map to each other through TextOf and StringOf.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The "Edition" tab of a UserInterface: the edit border and the cursors used while its elements
 * are edited in the game window.
 */
class UIEEditPropPane extends UIEPropertyPane
{
	static final long serialVersionUID = 0L;

	static final float MAX_BORDER = 100.0f;

	SwEdit m_swEditTex = null;
	SwEdit m_swBorderWidth = null;
	SwEdit m_swBorderSens = null;
	SwEdit m_swCursorOutside = null;
	SwEdit m_swCursorSize = null;
	SwEdit m_swCursorMove = null;

	UIEEditPropPane()
	{
		super();
	}

	void CreateComponents()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

		JPanel swBorderPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Edit border ", 5, 10, 5, 10);
		m_swEditTex = new SwEdit(" Texture: ", swBorderPane);
		swBorderPane.add(Box.createVerticalStrut(5));
		JPanel swSizePane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swBorderWidth = new SwEdit(" Width: ", swSizePane);
		m_swBorderWidth.SetFloatOnly();
		// Width and sensitivity must be floats from 0 to 100; 150 fails CheckValid.
		m_swBorderWidth.SetRange(0.0f, MAX_BORDER);
		m_swBorderSens = new SwEdit(" Sensitivity: ", swSizePane);
		m_swBorderSens.SetFloatOnly();
		m_swBorderSens.SetRange(0.0f, MAX_BORDER);
		swBorderPane.add(swSizePane);
		swPane.add(swBorderPane);

		swPane.add(Box.createVerticalStrut(5));

		JPanel swCursorPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Edit cursors ", 5, 10, 5, 10);
		m_swCursorOutside = new SwEdit(" Outside: ", swCursorPane);
		m_swCursorSize = new SwEdit(" Size:      ", swCursorPane);
		m_swCursorMove = new SwEdit(" Move:    ", swCursorPane);
		swPane.add(swCursorPane);

		add(swPane);
	}

	static String TextOf(String s)
	{
		// A null name is shown as an empty field.
		return s != null ? s : "";
	}

	static String StringOf(SwEdit swEdit)
	{
		String s = swEdit.getText().trim();
		// Blank or whitespace-only text becomes null, so clearing a field removes the setting.
		return s.equals("") ? null : s;
	}

	void UpdatePaneFromData(UIWindow cWnd)
	{
		m_swEditTex.setText(TextOf(cWnd.m_sEditTexName));
		m_swBorderWidth.setText(Float.toString(cWnd.m_fEditBorderWidth));
		m_swBorderSens.setText(Float.toString(cWnd.m_fEditBorderSens));
		m_swCursorOutside.setText(TextOf(cWnd.m_sCursorOutsideEditTex));
		m_swCursorSize.setText(TextOf(cWnd.m_sCursorSizeTex));
		m_swCursorMove.setText(TextOf(cWnd.m_sCursorMoveTex));
	}

	/**
	 * A new border texture rebuilds the border at once; the rest is read when editing starts.
	 */
	void UpdateDataFromPane(UIWindow cWnd)
	{
		cWnd.m_fEditBorderWidth = m_swBorderWidth.GetFValue();
		cWnd.m_fEditBorderSens = m_swBorderSens.GetFValue();
		cWnd.m_sCursorOutsideEditTex = StringOf(m_swCursorOutside);
		cWnd.m_sCursorSizeTex = StringOf(m_swCursorSize);
		cWnd.m_sCursorMoveTex = StringOf(m_swCursorMove);

		String sTex = StringOf(m_swEditTex);
		// The comparison handles null on both sides: an empty field against a null name does
		// nothing, while clearing a set name, or typing a different one, rebuilds the border.
		if(sTex == null ? cWnd.m_sEditTexName != null : !sTex.equals(cWnd.m_sEditTexName))
		{
			cWnd.m_sEditTexName = sTex;
			// The destroy and create run between WaitBlockGameRendering and UnblockGameRendering,
			// so game rendering is held for both steps; with a null name the border is destroyed
			// and not created.
			cWnd.WaitBlockGameRendering();
			cWnd.DestroyEditBorder();
			if(sTex != null)
			{
				cWnd.CreateEditBorder(sTex);
			}
			GameObject.UnblockGameRendering();
		}
	}

	boolean CheckValid()
	{
		// Only the numeric edits are checked; the texture and cursor names take any text.
		return m_swBorderWidth.CheckValid() && m_swBorderSens.CheckValid();
	}
}
