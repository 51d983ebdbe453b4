/**
 * Executes cTarget with the module's main player; a null target does nothing.
 */
public class InstantPlayerExecute extends InstantAction
{
	public TriggerObject			cTarget			= null;

	public void Invoke()
	{
		if (cTarget != null)
		{
			ChromeModule			cModule = (ChromeModule)GetModule();
			
			cTarget.Execute(cModule.GetMainPlayer());
		}
	}
}
