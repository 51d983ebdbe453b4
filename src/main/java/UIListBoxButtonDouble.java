/**
 * List box of MenuButtonDouble rows (a label and a key-capture edit), the key list of the
 * controls menu.
 */
public class UIListBoxButtonDouble extends ChromeListBox
{
	/**
	 * Rows come from the list's MenuButtonDouble pattern.
	 */
	UIWindow GetItemPattern()
	{
		// The first MenuButtonDouble pattern is returned before the parent class's lookup is
		// asked.
		for (int i = 0; i < m_vPatterns.size(); i++)
		{
			UIWindow cPatt = (UIWindow) m_vPatterns.elementAt(i);
			if (cPatt instanceof MenuButtonDouble)
				return cPatt;
		}
		return super.GetItemPattern();
	}
}
