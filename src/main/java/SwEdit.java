/*
 * A Swing text field that can carry an optional label, place itself in a box sub-panel of a given
 * parent, and check its text as an integer or a float within a range. Every constructor adds a
 * focus listener that selects all the text when the field gains focus. CheckValid parses the text
 * according to the integer and float flags, stores the parsed number where GetIValue and GetFValue
 * read it, and can report failures in dialogs. The mode and range setters must run before
 * CheckValid for it to apply them.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwEdit extends JTextField
{
	static final long serialVersionUID = 0L;
	/**
	 * Created only when a constructor gets a non-null label; PutToPanel and the panel constructors
	 * place it before the field.
	 */
	JLabel m_swLabel = null;
	boolean m_bIntegerOnly = false;
	boolean m_bFloatOnly = false;
	float	m_fValue = 0;	
	int		m_nValue = 0;
	/**
	 * Integer bounds default to the whole int span. The float bounds below are those int limits
	 * cast to float, so a float beyond about plus or minus 2.1e9 fails the range check.
	 */
	int		m_nDownRange = Integer.MIN_VALUE;
	int		m_nUpRange = Integer.MAX_VALUE;
	float	m_fDownRange = (float)Integer.MIN_VALUE;  
	float	m_fUpRange =  (float)Integer.MAX_VALUE; 

	/**
	 * CheckValid accepts this exact text without parsing, whatever the number flags say.
	 */
	static final String NO_DEFINED="No defined";
	public SwEdit()
	{
		addFocusListener(new EditFocusListener());
	}

	public SwEdit(String sText)
	{
		super(sText);
		addFocusListener(new EditFocusListener());
	}

	public SwEdit(String sText, String sLabel)
	{
		super(sText);
		if(sLabel!=null)
		{
			m_swLabel = new JLabel(sLabel);
			
		}
		addFocusListener(new EditFocusListener());
	}


	/**
	 * When swPane is given, the field goes into a new box sub-panel, and that sub-panel is added
	 * to swPane.
	 */
	public SwEdit(JPanel swPane)
	{
		if(swPane!=null)
		{
			JPanel swSubPane = SwWndUtil.MakeBoxPanel(0);
			swSubPane.add(this);
			swPane.add(swSubPane);
		}
		addFocusListener(new EditFocusListener());
	}


	public SwEdit(String sLabel, JPanel swPane)
	{
		if(sLabel!=null)
		{
			m_swLabel = new JLabel(sLabel);
		}
		if(swPane!=null)
		{
			JPanel swSubPane = SwWndUtil.MakeBoxPanel(0);
			if(m_swLabel!=null)
			{
				swSubPane.add(m_swLabel);
			}
			swSubPane.add(this);
			swPane.add(swSubPane);
		}
		addFocusListener(new EditFocusListener());
	}

	/**
	 * Same layout as the label-and-panel constructor, and cList is also registered for input
	 * method events.
	 */
	public SwEdit(String sLabel, JPanel swPane, InputMethodListener cList)
	{
		if(sLabel!=null)
		{
			m_swLabel = new JLabel(sLabel);
			
		}
		if(swPane!=null)
		{
			JPanel swSubPane = SwWndUtil.MakeBoxPanel(0);
			if(m_swLabel!=null)
			{
				swSubPane.add(m_swLabel);
			}
			swSubPane.add(this);
			swPane.add(swSubPane);
		}
		addFocusListener(new EditFocusListener());
		addInputMethodListener(cList);
	}


	boolean CheckValid()
	{
		return CheckValid(true);
	}

	/**
	 * Returns true for the placeholder text or when each enabled check passes. With both flags
	 * set, the integer check runs first and then the float check on the same text. For example,
	 * "5" with an integer range of 0 to 3 sets m_nValue to 5 and returns false. The parsed value
	 * is stored even when it is out of range. A parse failure is caught here and returns false.
	 */
	boolean CheckValid(boolean bMessages) throws NumberFormatException
	{

		try 
		{
			if(getText().equals(NO_DEFINED))
			{
				return true;
			}
			if(m_bIntegerOnly)
			{
					m_nValue = Integer.parseInt(getText());
					if((m_nValue<m_nDownRange)||(m_nValue>m_nUpRange))
					{
						if(bMessages) 
						{
							JOptionPane.showMessageDialog(null,
									"Range of one edit area among the values is not correct (" + m_nValue + ")");
						}
						return false;
					}
			}

			if(m_bFloatOnly )
			{
					m_fValue = Float.parseFloat(getText());
					if( (m_fValue<m_fDownRange) || (m_fValue>m_fUpRange))
					{
						if(bMessages) 
						{
						JOptionPane.showMessageDialog(null,
							"Range of one edit area among the values is not correct (" + m_fValue + ")");
						}
						return false;
					}
			}
			}
			catch ( NumberFormatException E)
			{
	                    if(bMessages) 
						{
						JOptionPane.showMessageDialog(null,
							"Number format is not correct(" + getText() + ")");
						}
						return false;
			}

			return true;
	}

	/**
	 * Needs a non-null swPane; the label, if any, goes before the field in a new box sub-panel.
	 */
	void PutToPanel(JPanel swPane)
	{
			JPanel swSubPane = SwWndUtil.MakeBoxPanel(0);
			if(m_swLabel!=null)
			{
				swSubPane.add(m_swLabel);
			}
			swSubPane.add(this);
			swPane.add(swSubPane);
	}

	void SetFloatOnly()
	{
		m_bFloatOnly = true;
	}
	void SetRange(int nDown, int nUp)
	{
		m_nDownRange = nDown;
		m_nUpRange = nUp;
	}

	void SetRange(float fDown, float fUp)
	{
		m_fDownRange = fDown;
		m_fUpRange = fUp;
	}

	void SetIntegerOnly()
	{
		m_bIntegerOnly = true;
	}
	float GetFValue() { return   	m_fValue;}
	int GetIValue() { return   		m_nValue;}

	
	// Selects the whole text when the field gets focus
	class EditFocusListener implements FocusListener
	{
		/**
		 * Selecting from 0 to the document length means typing replaces the whole value.
		 */
		public void focusGained(FocusEvent e) {
			SwEdit.this.select(0,getDocument().getLength()); 
		}

		public void focusLost(FocusEvent e) {}

	}


	
}
