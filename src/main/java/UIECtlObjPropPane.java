/*
 * Gives an editor tab that loads a UIControlObject's command, notify, focus and selector-key
 * settings into Swing fields and writes them back. CreateComponents builds three stacked groups
 * (general flags, focus texture and text colour, keys and sound). UpdatePaneFromData then fills
 * the fields from a control, and UpdateDataFromPane copies them back. The focus texture and
 * highlight colour live in the pane's own fields between those calls, so the texture dialog and
 * colour chooser change only the pane until the data is written back.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * The "Control Object" tab: command and notify processing, focus (texture, alphas, highlight
 * colour, selector keys, sound) of a UIControlObject.
 */
class UIECtlObjPropPane extends UIEPropertyPane
{
	static final long serialVersionUID = 0L;

	/**
	 * Selector keys are DirectInput scan codes; -1 switches the key off.
	 */
	static final int MIN_KEY = -1;
	static final int MAX_KEY = 255;

	JCheckBox m_swProcessCommand = null;
	JCheckBox m_swProcessNotify = null;
	JCheckBox m_swCanFocus = null;
	JCheckBox m_swWrap = null;

	SwEdit m_swFocusTex = null;
	SwEdit m_swFocusTexAlpha = null;
	SwEdit m_swFocusTextAlpha = null;
	UITexture m_cFocusTex = null;
	UIETextureDialog m_cTextureDialog = null;

	Color m_swHighLightColor = null;
	JPanel m_swColorPanel = null;

	SwEdit m_swSelKeyUp = null;
	SwEdit m_swSelKeyDown = null;
	SwEdit m_swFocusSound = null;

	UIECtlObjPropPane()
	{
		super();
		// The colour panel and texture dialog are made once, here, and reused by every MakeFocus
		// listener and every UpdatePaneFromData call, so they exist before CreateComponents runs.
		m_swColorPanel = new JPanel();
		m_cTextureDialog = new UIETextureDialog(null, "Focus texture parameters");
		m_cTextureDialog.SetParams(30, 30, 250, 225);
		m_cTextureDialog.CreateComponents();
	}

	void CreateComponents()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
		swPane.add(MakeGeneral());
		swPane.add(Box.createVerticalStrut(5));
		swPane.add(MakeFocus());
		swPane.add(Box.createVerticalStrut(5));
		swPane.add(MakeKeysAndSound());
		add(swPane);
	}

	JPanel MakeGeneral()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " General ", 5, 10, 5, 10);
		JPanel swLeftPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
		m_swProcessCommand = new JCheckBox(" Command processing ");
		swLeftPane.add(m_swProcessCommand);
		m_swProcessNotify = new JCheckBox(" Notify processing ");
		swLeftPane.add(m_swProcessNotify);
		JPanel swRightPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
		m_swCanFocus = new JCheckBox(" Can focus ");
		swRightPane.add(m_swCanFocus);
		m_swWrap = new JCheckBox(" Focus wraps round ");
		swRightPane.add(m_swWrap);
		swPane.add(swLeftPane);
		swPane.add(Box.createHorizontalStrut(10));
		swPane.add(swRightPane);
		return swPane;
	}

	JPanel MakeFocus()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Focus ", 5, 5, 5, 5);

		JPanel swTexPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, "Texture", 5, 5, 5, 5);
		m_swFocusTex = new SwEdit(swTexPane);
		swTexPane.add(Box.createVerticalStrut(10));
		JPanel swParamPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		swParamPane.add(SwWndUtil.MakeButton(" Set params ", null, new TextureSetListener()));
		m_swFocusTexAlpha = new SwEdit(" Alpha: ", swParamPane);
		m_swFocusTexAlpha.SetFloatOnly();
		m_swFocusTexAlpha.SetRange(0.0f, 1.0f);
		swTexPane.add(swParamPane);

		JPanel swTextPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Text color ", 5, 5, 5, 5);
		swTextPane.add(m_swColorPanel);
		// The colour is normally still null at this point; it is drawn here only if one was set
		// before the components were built.
		if(m_swHighLightColor != null)
		{
			SwWndUtil.SetColorBorder(m_swColorPanel, m_swHighLightColor, 5);
		}
		m_swColorPanel.add(SwWndUtil.MakeButton(" Change ", " Kolor tekstu z fokusem ", new ColorChangeListener()));
		m_swFocusTextAlpha = new SwEdit(" TextAlpha: ", swTextPane);
		m_swFocusTextAlpha.SetFloatOnly();
		m_swFocusTextAlpha.SetRange(0.0f, 1.0f);

		swPane.add(swTexPane);
		swPane.add(Box.createHorizontalStrut(10));
		swPane.add(swTextPane);
		return swPane;
	}

	JPanel MakeKeysAndSound()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Focus selector keys and sound ", 5, 10, 5, 10);
		JPanel swKeysPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swSelKeyUp = new SwEdit(" Key up: ", swKeysPane);
		m_swSelKeyUp.SetIntegerOnly();
		// Both key edits accept integers from -1 to 255, so an entry of 256 or -2 fails
		// CheckValid.
		m_swSelKeyUp.SetRange(MIN_KEY, MAX_KEY);
		m_swSelKeyDown = new SwEdit(" Key down: ", swKeysPane);
		m_swSelKeyDown.SetIntegerOnly();
		m_swSelKeyDown.SetRange(MIN_KEY, MAX_KEY);
		swPane.add(swKeysPane);
		swPane.add(Box.createVerticalStrut(5));
		m_swFocusSound = new SwEdit(" Focus sound: ", swPane);
		return swPane;
	}

	void UpdatePaneFromData(UIWindow cWnd)
	{
		UIControlObject cCtl = (UIControlObject)cWnd;

		m_swProcessCommand.setSelected(cCtl.m_bProcessCommand);
		m_swProcessNotify.setSelected(cCtl.m_bProcessNotify);
		m_swCanFocus.setSelected(cCtl.m_bCanFocus);
		m_swWrap.setSelected(cCtl.m_bWrap);

		// The pane keeps its own focus texture, which the Set params dialog edits, and the
		// control's texture stays unchanged until UpdateDataFromPane.
		m_cFocusTex = UIEUtil.RefreshTempTexture(m_cFocusTex, cCtl.m_cFocusTexture);
		// A texture without a file name leaves the edit's previous text as it was.
		if(m_cFocusTex != null && m_cFocusTex.m_sFileName != null)
		{
			m_swFocusTex.setText(m_cFocusTex.m_sFileName);
		}
		// Alphas are shown through Float.toString, so 0.5f appears as "0.5" and SetRange keeps
		// edits within 0 to 1.
		m_swFocusTexAlpha.setText(Float.toString(cCtl.m_fFocusTextureAlpha));
		m_swFocusTextAlpha.setText(Float.toString(cCtl.m_fFocusTextAlpha));

		if(cCtl.m_vHighLigthTxtColor != null)
		{
			// The control stores colour channels as floats from 0 to 1, which this Color
			// constructor takes directly.
			m_swHighLightColor = new Color(cCtl.m_vHighLigthTxtColor.fX, cCtl.m_vHighLigthTxtColor.fY, cCtl.m_vHighLigthTxtColor.fZ);
			SwWndUtil.SetColorBorder(m_swColorPanel, m_swHighLightColor, 5);
		}

		m_swSelKeyUp.setText(Integer.toString(cCtl.m_nFocusSelectorUp));
		m_swSelKeyDown.setText(Integer.toString(cCtl.m_nFocusSelectorDown));
		m_swFocusSound.setText(cCtl.m_sFocusSound != null ? cCtl.m_sFocusSound : "");
	}

	/**
	 * CheckValid runs first, so the numeric edits hold parsed values.
	 */
	void UpdateDataFromPane(UIWindow cWnd)
	{
		UIControlObject cCtl = (UIControlObject)cWnd;

		cCtl.m_bProcessCommand = m_swProcessCommand.isSelected();
		cCtl.m_bProcessNotify = m_swProcessNotify.isSelected();
		// focus on turns keyboard processing on, as loading CanFocus(1) does
		if(m_swCanFocus.isSelected() && !cCtl.m_bCanFocus)
		{
			cCtl.ProcessKb(true);
		}
		cCtl.m_bCanFocus = m_swCanFocus.isSelected();
		cCtl.m_bWrap = m_swWrap.isSelected();

		cCtl.m_cFocusTexture = UIEUtil.ChangeTexture(cCtl, cCtl.m_cFocusTexture, m_cFocusTex, m_swFocusTex);
		// The pane's texture is rebuilt from what ChangeTexture just stored on the control, as
		// UpdatePaneFromData does, so further edits start from the control's current texture.
		m_cFocusTex = UIEUtil.RefreshTempTexture(m_cFocusTex, cCtl.m_cFocusTexture);

		cCtl.SetFocusTextureAlpha(m_swFocusTexAlpha.GetFValue());
		cCtl.SetFocusTextAlpha(m_swFocusTextAlpha.GetFValue());

		if(m_swHighLightColor != null)
		{
			if(cCtl.m_vHighLigthTxtColor == null)
			{
				cCtl.m_vHighLigthTxtColor = new Vector();
			}
			// Channels go back from 0..255 ints to 0..1 floats: a chosen red of 128 is stored as
			// 128 / 255 = 0.50196f, and 255 becomes 1.0f.
			cCtl.m_vHighLigthTxtColor.fX = m_swHighLightColor.getRed() / 255.0f;
			cCtl.m_vHighLigthTxtColor.fY = m_swHighLightColor.getGreen() / 255.0f;
			cCtl.m_vHighLigthTxtColor.fZ = m_swHighLightColor.getBlue() / 255.0f;
		}

		cCtl.m_nFocusSelectorUp = m_swSelKeyUp.GetIValue();
		cCtl.m_nFocusSelectorDown = m_swSelKeyDown.GetIValue();

		String sSound = m_swFocusSound.getText().trim();
		// An empty or blank sound field stores null, which UpdatePaneFromData shows again as an
		// empty field, so the value survives the round trip.
		cCtl.m_sFocusSound = sSound.equals("") ? null : sSound;
	}

	boolean CheckValid()
	{
		// The checks short-circuit, so the first invalid edit stops the rest from being checked;
		// the texture and sound fields take any text.
		return m_swFocusTexAlpha.CheckValid() && m_swFocusTextAlpha.CheckValid()
			&& m_swSelKeyUp.CheckValid() && m_swSelKeyDown.CheckValid();
	}

	/**
	 * A cancelled chooser keeps the colour already chosen.
	 */
	class ColorChangeListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			Color swColor = JColorChooser.showDialog(null, "Focus text color", m_swHighLightColor);
			if(swColor != null)
			{
				m_swHighLightColor = swColor;
				SwWndUtil.SetColorBorder(m_swColorPanel, m_swHighLightColor, 5);
			}
		}
	}

	/**
	 * A control object has no frame corner, so the dialog's frame fields stay off.
	 */
	class TextureSetListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// The dialog gets null for the frame-corner argument and works on the pane's texture.
			m_cTextureDialog.SetData(m_cFocusTex, null);
			m_cTextureDialog.show();
			if(m_cFocusTex == null)
			{
				// With no texture before, the dialog's own texture object becomes the pane's, and
				// it reaches the control only through UpdateDataFromPane.
				m_cFocusTex = m_cTextureDialog.m_cTexture;
			}
		}
	}
}
