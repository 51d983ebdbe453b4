/**
 * List box that also registers for mouse axis and button requests when it initialises.
 */
public class ChromeListBox extends UIListBox
{
	public void OnInit()
	{
		super.OnInit();
		
		RegisterMouseAxisRequest();
		RegisterMouseButtonRequest();
	}
	void ChangeScrollBarPos()
	{
		super.ChangeScrollBarPos();
	}
}
