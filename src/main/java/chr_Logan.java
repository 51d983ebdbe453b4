/**
 * A text-only dialog character (bSimpleText). In a call made after creation, its actor is bound to
 * the single-player module's main player.
 */
public class chr_Logan extends DialogCharacter
{
    public chr_Logan()
    {
        sName = "&CHR_NAME_LOGAN&";
        bSimpleText = true;
    }

    public void OnCreate()
    {
        CallMethodIn("DelayedActorInit", 0.0f);
    }

    void DelayedActorInit()
    {
        try
        {
        	ChromeModuleSingle cModule = (ChromeModuleSingle)GetModule();
        	cActor = cModule.MainPlayer;
        }
        catch(ClassCastException e)
        {
            // If the module is of another type, cActor stays as it was and the failure is only
            // logged.
            CrashLog("[chr_Logan.OnCreate] Logan created on none ChromeModuleSingle\n");
        }
    }
}
