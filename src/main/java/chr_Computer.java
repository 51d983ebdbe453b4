/**
 * A dialog character with no head mesh. After creation it looks up a transmission texture in the
 * single-player module and keeps that texture's number in nTexture.
 */
public class chr_Computer extends DialogCharacter
{
	public chr_Computer()
	{
		sName = "&CHR_NAME_COMPUTER&";
		
	}
	
	public void OnCreate()
	{
		CallMethodIn("InitTexture", 0.0f);
    }
    
    void InitTexture()
    {
        try
        {
        	ChromeModuleSingle cModule = (ChromeModuleSingle)GetModule();
        	nTexture = cModule.cNiunia.GetTextureNumber("CH_E_Transmission.png");
        }
        catch(ClassCastException e)
        {
            // If the module is of another type, nTexture keeps its previous value and the failure
            // is only logged.
            CrashLog("[chr_Computer.OnCreate] Object created on none ChromeModuleSingle\n");
        }
    }	
}
