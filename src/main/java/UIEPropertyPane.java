import javax.swing.JPanel;

/**
 * One tab of the properties dialog. The dialog calls CreateComponents once, then
 * UpdatePaneFromData; on OK or Apply it calls UpdateDataFromPane on each tab once every tab's
 * CheckValid passed.
 */
abstract class UIEPropertyPane extends JPanel
{
	static final long serialVersionUID = 0L;

	UIEPropertyPane()
	{
		super();
	}

	abstract void CreateComponents();

	abstract void UpdatePaneFromData(UIWindow cWnd);

	abstract void UpdateDataFromPane(UIWindow cWnd);

	/**
	 * A tab with nothing to check never blocks OK or Apply.
	 */
	boolean CheckValid()
	{
		return true;
	}
}
