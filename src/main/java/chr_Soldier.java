/*
 ***********************************************************************************************************************
 WOJAK
 ***********************************************************************************************************************
 */
public class chr_Soldier extends DialogCharacter
{
	public chr_Soldier()
	{
		sName = "&CHR_NAME_SOLDIER&";
		// In text-only mode no head mesh, background or camera is configured for this character.
		bSimpleText = true;
	}

	/**
	 * Binds cActor to the main player directly in OnCreate. chr_Logan does the same step through a
	 * deferred CallMethodIn.
	 */
	public void OnCreate()
	{
        try
        {
        	ChromeModuleSingle cModule = (ChromeModuleSingle)GetModule();
        	cActor = cModule.MainPlayer;
        }
        catch(ClassCastException e)
        {
            // If the module is of another type, cActor is left unchanged and only a log line
            // records it.
            CrashLog("[chr_Soldier.OnCreate] Soldier created on none ChromeModuleSingle\n");
        }
	}
}
