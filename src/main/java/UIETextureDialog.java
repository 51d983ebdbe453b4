/*
 * Edits a texture's pixel size and rectangle, plus an optional frame-corner size, in a modal
 * dialog. CreateComponents must run first to build the fields; SetData then fills them and picks
 * the objects that OK will write into. OK runs CheckValid, then UpdateDataFromDialog, then hides
 * the dialog, so the caller's blocked setVisible(true) returns with the data changed. Cancel hides
 * without writing. Both buttons and the close box only hide the dialog, so one instance can be
 * filled and shown again.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog for a texture's size and rectangle (pixels) and the window's frame-corner size.
 * OK writes into the texture and the frame-size vector given to SetData; without a texture it
 * makes a new one, read back from m_cTexture.
 */
class UIETextureDialog extends JDialog
{
	static final long serialVersionUID = 0L;

	static final float MAX_TEX_SIZE = 4096.0f;

	UITexture m_cTexture = null;
	/**
	 * Written in place on OK, so the caller's own vector object carries the new frame size.
	 */
	Vector m_vFrameSize = null;

	SwEdit m_swFileName = null;
	SwEdit m_swWidth = null;
	SwEdit m_swHeight = null;
	SwEdit m_swLeft = null;
	SwEdit m_swTop = null;
	SwEdit m_swRight = null;
	SwEdit m_swBottom = null;
	SwEdit m_swFrameX = null;
	SwEdit m_swFrameY = null;

	UIETextureDialog(Frame swOwner, String sTitle)
	{
		super(swOwner, sTitle, true);
		// Hiding rather than disposing keeps the built fields, so SetData and setVisible can be
		// used again on the same dialog.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	void SetParams(int nX, int nY, int nWidth, int nHeight)
	{
		setBounds(nX, nY, nWidth, nHeight);
	}

	void CreateComponents()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, "", 5, 5, 5, 5);

		JPanel swFilePane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " File ", 2, 5, 2, 5);
		// the file name comes from the pane's own edit; shown here only
		m_swFileName = new SwEdit(swFilePane);
		m_swFileName.setEditable(false);
		swPane.add(swFilePane);

		JPanel swSizePane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Texture size ", 2, 5, 2, 5);
		m_swWidth = MakeFloatEdit(" W: ", swSizePane, 0, MAX_TEX_SIZE);
		m_swHeight = MakeFloatEdit(" H: ", swSizePane, 0, MAX_TEX_SIZE);
		swPane.add(swSizePane);

		JPanel swRectPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Rectangle ", 2, 5, 2, 5);
		JPanel swRectUp = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swLeft = MakeFloatEdit(" L: ", swRectUp, 0, MAX_TEX_SIZE);
		m_swTop = MakeFloatEdit(" T: ", swRectUp, 0, MAX_TEX_SIZE);
		JPanel swRectDown = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swRight = MakeFloatEdit(" R: ", swRectDown, 0, MAX_TEX_SIZE);
		m_swBottom = MakeFloatEdit(" B: ", swRectDown, 0, MAX_TEX_SIZE);
		swRectPane.add(swRectUp);
		swRectPane.add(swRectDown);
		swPane.add(swRectPane);

		JPanel swFramePane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Frame corner ", 2, 5, 2, 5);
		m_swFrameX = MakeFloatEdit(" X: ", swFramePane, 0, MAX_TEX_SIZE);
		m_swFrameY = MakeFloatEdit(" Y: ", swFramePane, 0, MAX_TEX_SIZE);
		swPane.add(swFramePane);

		JPanel swButtons = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, "", 5, 5, 0, 5);
		swButtons.add(Box.createHorizontalGlue());
		swButtons.add(SwWndUtil.MakeButton("   OK   ", null, new OKListener()));
		swButtons.add(Box.createHorizontalStrut(5));
		swButtons.add(SwWndUtil.MakeButton(" Cancel ", null, new CancelListener()));
		swPane.add(swButtons);

		getContentPane().add(swPane, BorderLayout.CENTER);
		// SetParams gave the place; the size follows the fields
		pack();
	}

	/**
	 * Each numeric field accepts floats only, from fDown to fUp; every caller here uses 0 to
	 * MAX_TEX_SIZE.
	 */
	SwEdit MakeFloatEdit(String sLabel, JPanel swPane, float fDown, float fUp)
	{
		SwEdit swEdit = new SwEdit(sLabel, swPane);
		swEdit.SetFloatOnly();
		swEdit.SetRange(fDown, fUp);
		return swEdit;
	}

	/**
	 * A texture without rectangle shows "No defined" in the rectangle fields and keeps none
	 * unless all four are given. A null frame size disables the frame fields.
	 */
	void SetData(UITexture cTex, Vector vFrameSize)
	{
		if(cTex == null)
		{
			// The fresh texture is not tied to any window.
			cTex = new UITexture((UIWindow)null);
		}
		m_cTexture = cTex;
		m_vFrameSize = vFrameSize;

		m_swFileName.setText(cTex.m_sFileName != null ? cTex.m_sFileName : "");
		m_swWidth.setText(Float.toString(cTex.m_fWidth));
		m_swHeight.setText(Float.toString(cTex.m_fHeight));
		if(cTex.m_rRect != null)
		{
			m_swLeft.setText(Float.toString(cTex.m_rRect.fLeft));
			m_swTop.setText(Float.toString(cTex.m_rRect.fTop));
			m_swRight.setText(Float.toString(cTex.m_rRect.fRight));
			m_swBottom.setText(Float.toString(cTex.m_rRect.fBottom));
		}
		else
		{
			m_swLeft.setText(SwEdit.NO_DEFINED);
			m_swTop.setText(SwEdit.NO_DEFINED);
			m_swRight.setText(SwEdit.NO_DEFINED);
			m_swBottom.setText(SwEdit.NO_DEFINED);
		}

		// Without a frame-size vector, the frame fields are disabled and blanked, which is why
		// CheckValid and UpdateDataFromDialog skip them then.
		m_swFrameX.setEnabled(vFrameSize != null);
		m_swFrameY.setEnabled(vFrameSize != null);
		if(vFrameSize != null)
		{
			m_swFrameX.setText(Float.toString(vFrameSize.fX));
			m_swFrameY.setText(Float.toString(vFrameSize.fY));
		}
		else
		{
			m_swFrameX.setText("");
			m_swFrameY.setText("");
		}
	}

	boolean CheckValid()
	{
		if(!m_swWidth.CheckValid() || !m_swHeight.CheckValid())
		{
			return false;
		}
		if(!m_swLeft.CheckValid() || !m_swTop.CheckValid() || !m_swRight.CheckValid() || !m_swBottom.CheckValid())
		{
			return false;
		}
		if(m_vFrameSize != null && (!m_swFrameX.CheckValid() || !m_swFrameY.CheckValid()))
		{
			return false;
		}
		return true;
	}

	static boolean IsDefined(SwEdit swEdit)
	{
		// Only text exactly equal to the NO_DEFINED marker counts as undefined.
		return !swEdit.getText().equals(SwEdit.NO_DEFINED);
	}

	/**
	 * CheckValid has just parsed every field, so GetFValue holds the values.
	 */
	void UpdateDataFromDialog()
	{
		m_cTexture.m_fWidth = m_swWidth.GetFValue();
		m_cTexture.m_fHeight = m_swHeight.GetFValue();
		// All four edges must be defined to keep a rectangle. With L 0, T 0, R 64 and B still
		// showing the marker, m_rRect becomes null and the entered edges are dropped.
		if(IsDefined(m_swLeft) && IsDefined(m_swTop) && IsDefined(m_swRight) && IsDefined(m_swBottom))
		{
			// SetRect receives the texture size first, then the four pixel edges.
			m_cTexture.SetRect(m_swWidth.GetFValue(), m_swHeight.GetFValue(),
				m_swLeft.GetFValue(), m_swTop.GetFValue(), m_swRight.GetFValue(), m_swBottom.GetFValue());
		}
		else
		{
			m_cTexture.m_rRect = null;
		}
		if(m_vFrameSize != null)
		{
			m_vFrameSize.fX = m_swFrameX.GetFValue();
			m_vFrameSize.fY = m_swFrameY.GetFValue();
		}
	}

	class OKListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// An invalid field leaves the dialog open and writes nothing.
			if(CheckValid())
			{
				UpdateDataFromDialog();
				setVisible(false);
			}
		}
	}

	class CancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Hides the dialog without writing; the texture and frame vector keep the values
			// SetData found.
			setVisible(false);
		}
	}
}
