import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Static factory of the editor's panels, buttons and borders.
 */
class SwWndUtil
{
	/**
	 * A panel laid out along the axis (BoxLayout.X_AXIS 0, Y_AXIS 1), without border.
	 */
	static JPanel MakeBoxPanel(int nAxis)
	{
		JPanel swPane = new JPanel();
		// BoxLayout needs the panel it lays out, so the panel is made first.
		swPane.setLayout(new BoxLayout(swPane, nAxis));
		return swPane;
	}

	/**
	 * A box panel with a titled border and an inner margin; an empty title gives the margin only.
	 */
	static JPanel MakeBoxPanel(int nAxis, String sTitle, int nTop, int nLeft, int nBottom, int nRight)
	{
		JPanel swPane = MakeBoxPanel(nAxis);
		MakeTitleWithMargin(swPane, sTitle, nTop, nLeft, nBottom, nRight);
		return swPane;
	}

	static void MakeTitleWithMargin(JPanel swPane, String sTitle, int nTop, int nLeft, int nBottom, int nRight)
	{
		// A null or empty title gives the margin alone, with no titled border.
		if(sTitle == null || sTitle.equals(""))
		{
			swPane.setBorder(BorderFactory.createEmptyBorder(nTop, nLeft, nBottom, nRight));
			return;
		}
		// Title outside, margin inside, so the margin pads between the title line and the
		// contents.
		swPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(sTitle),
			BorderFactory.createEmptyBorder(nTop, nLeft, nBottom, nRight)));
	}

	static JButton MakeButton(String sText, String sToolTip, ActionListener cListener)
	{
		JButton swButton = new JButton(sText);
		// A null tooltip or listener is simply skipped.
		if(sToolTip != null)
		{
			swButton.setToolTipText(sToolTip);
		}
		if(cListener != null)
		{
			swButton.addActionListener(cListener);
		}
		return swButton;
	}

	static JRadioButton MakeRadioButton(String sText, String sToolTip, ActionListener cListener)
	{
		JRadioButton swButton = new JRadioButton(sText);
		if(sToolTip != null)
		{
			swButton.setToolTipText(sToolTip);
		}
		if(cListener != null)
		{
			swButton.addActionListener(cListener);
		}
		return swButton;
	}

	/**
	 * Shows a colour as a thick line border round the panel; a null colour (a cancelled chooser)
	 * removes the border.
	 */
	static void SetColorBorder(JPanel swPane, Color swColor, int nThickness)
	{
		if(swColor == null)
		{
			// Any former border goes, so nothing is drawn round the panel.
			swPane.setBorder(null);
		}
		else
		{
			swPane.setBorder(BorderFactory.createLineBorder(swColor, nThickness));
		}
		// Repainted so the new border shows at once.
		swPane.repaint();
	}
}
