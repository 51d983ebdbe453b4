/**
 * On init, fits the button's text to its size using a margin vector of 2, 1.
 */
public class UIButtonSized extends UIButton
{
	public void OnInit()
	{
		super.OnInit();
		
		DisplayTextFitSizeWithMargin (m_sText, new Vector (2, 1, 0));
	}
}
