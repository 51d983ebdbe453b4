/**
 * Has the module show an info screen with sTitle and sText, both empty until set.
 */
public class InstantShowInfoScreen extends InstantAction
{
	public String			sTitle;
	public String			sText;
	
	public InstantShowInfoScreen()
	{
		sEditorComment	= "Shows info screen";
		sTitle			= "";
		sText			= "";
	}

	public void Invoke()
	{
		((ChromeModule)GetModule()).ShowInfoScreen(sTitle, sText);
	}
}
