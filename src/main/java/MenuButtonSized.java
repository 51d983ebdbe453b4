/**
 * Menu button that, after the base init, fits its text to the button size with a 2 by 1 margin.
 */
public class MenuButtonSized extends UIMenuButton
{
    public void OnInit()
    {
        super.OnInit();
        DisplayTextFitSizeWithMargin(m_sText, new Vector(2.0f, 1.0f, 0.0f));
    };
};		// end of class MenuButtonSized
