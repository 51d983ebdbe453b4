/**
 * Stops the main player's firing, then executes cTarget with that player and the get-in role,
 * driver by default; a null target does nothing.
 */
public class InstantPlayerGetIn extends InstantAction
{
	public Vehicle			cTarget		= null;
	public EnumGetInType	cGetInAs	= new EnumGetInType(EnumGetInType._DRIVER);

	public void Invoke()
	{
		if (cTarget != null)
		{
			ChromeModule			cModule = (ChromeModule)GetModule();
			Player					cMainPlayer = cModule.GetMainPlayer();
			
			cMainPlayer.StopFire();
			
			cTarget.Execute(cMainPlayer, cGetInAs.GetValue());
		}
	}
}
