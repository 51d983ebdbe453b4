/**
 * If the module is a ChromeModuleSingle with implants still unavailable, sets the flag and
 * notifies the main player's implant system; later calls do nothing.
 */
public class InstantEnableImplants extends InstantAction
{

	public void Invoke()
	{
		if (!(GetModule() instanceof ChromeModuleSingle)) return;
		ChromeModuleSingle		cModule = (ChromeModuleSingle)GetModule();
		
		if (! cModule.m_bImplantsAvailable)
		{
			cModule.m_bImplantsAvailable = true;
			PlayerHUD cPlayer = (PlayerHUD)cModule.GetMainPlayer();
			cPlayer.GetImplantSystem().OnInstantActionEnableImplants();
		}
	}
}
