/**
 * Destroyable holding locked and unlocked material names; SetupState does nothing.
 */
public class GateIndicator extends Destroyable
{
	public String sMaterialLocked="";
	public String sMaterialUnlocked="";

	public void SetupState(boolean bLocked)
	{
		
	}
}
