/**
 * a UIWindow derived class //caution: work only if ChromeMenuModule active
 */
public class TestNetMenu extends ChromeMenuWindow {

	Button Button_Client;
	Button Button_Server;

	void Init(MenuBackground cBack) {
		// Init only stores the menu module and registers no key handling.
		MenuModule = (ChromeMenuModule) GetModule();
	}

	void OnUICommand(UIWindow cSender, int nCommand) {
		super.OnUICommand(cSender, nCommand);

		int nID = GetButtonId(cSender.m_sId);
		if (nCommand == 0 || nCommand == 1) {
			// Buttons 250 and 251 only write a log line. No button triggers any other action.
			switch (nID) {

			case 250:
				Log("tworzymy server \n");
				break;

			case 251:
				Log("Laczymy sie z serverem \n");
				break;

			}
		}
	}

}
