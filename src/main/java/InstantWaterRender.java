/**
 * Enables or disables water in the module, which must be a ChromeModuleSingle.
 */
public class InstantWaterRender extends InstantAction
{
	public boolean			bEnable	= true;
	
	public void Invoke()
	{
		ChromeModuleSingle		cModule = (ChromeModuleSingle)GetModule();
		
		cModule.EnableWater(bEnable);
	}
}
