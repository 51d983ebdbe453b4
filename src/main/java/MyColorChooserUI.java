/*
 * Replaces the Swing colour chooser's panels with a single panel of three sliders, 0 to 255, for
 * red, green and blue. The model's colour flows into the sliders through updateChooser, and a
 * slider the user moves writes a new Color back to the model through stateChanged. The m_bUpdating
 * flag keeps those two directions from feeding each other.
 */
import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicColorChooserUI;

/**
 * Colour chooser of MyLookAndFeel: one panel of red, green and blue sliders.
 */
public class MyColorChooserUI extends BasicColorChooserUI
{
	/**
	 * Swing creates the delegate through this, by the class name MyLookAndFeel registers.
	 */
	public static ComponentUI createUI(JComponent swComponent)
	{
		return new MyColorChooserUI();
	}

	protected AbstractColorChooserPanel[] createDefaultChoosers()
	{
		// The returned array holds the only chooser panel the chooser gets.
		return new AbstractColorChooserPanel[] { new RGBPanel() };
	}

	static class RGBPanel extends AbstractColorChooserPanel implements ChangeListener
	{
		static final long serialVersionUID = 0L;

		JSlider m_swRed = null;
		JSlider m_swGreen = null;
		JSlider m_swBlue = null;
		/**
		 * Set while the sliders follow the chooser, so they do not write the colour back.
		 */
		boolean m_bUpdating = false;

		protected void buildChooser()
		{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			m_swRed = MakeSlider(" Red ");
			m_swGreen = MakeSlider(" Green ");
			m_swBlue = MakeSlider(" Blue ");
		}

		JSlider MakeSlider(String sName)
		{
			JPanel swPane = new JPanel();
			swPane.setLayout(new BoxLayout(swPane, BoxLayout.X_AXIS));
			// The range 0..255 matches java.awt.Color's int components; ticks every 64 mark 0, 64,
			// 128 and 192.
			JSlider swSlider = new JSlider(0, 255, 0);
			swSlider.setMajorTickSpacing(64);
			swSlider.setPaintTicks(true);
			swSlider.addChangeListener(this);
			swPane.add(new JLabel(sName));
			swPane.add(swSlider);
			add(swPane);
			return swSlider;
		}

		public void updateChooser()
		{
			Color swColor = getColorFromModel();
			// A null m_swRed means buildChooser has not made the sliders yet.
			if(swColor == null || m_swRed == null)
			{
				return;
			}
			// Each setValue fires stateChanged; without the flag, setting red would write back a
			// colour of the new red with the old green and blue.
			m_bUpdating = true;
			m_swRed.setValue(swColor.getRed());
			m_swGreen.setValue(swColor.getGreen());
			m_swBlue.setValue(swColor.getBlue());
			m_bUpdating = false;
		}

		public void stateChanged(ChangeEvent evt)
		{
			if(m_bUpdating || getColorSelectionModel() == null)
			{
				return;
			}
			// The slider range keeps each component inside Color's 0..255 bounds.
			getColorSelectionModel().setSelectedColor(new Color(m_swRed.getValue(), m_swGreen.getValue(), m_swBlue.getValue()));
		}

		public String getDisplayName()
		{
			return "RGB";
		}

		public Icon getSmallDisplayIcon()
		{
			return null;
		}

		public Icon getLargeDisplayIcon()
		{
			return null;
		}
	}
}
