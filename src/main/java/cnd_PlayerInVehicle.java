/**
 * True only when the module's main player exists and has seat info, and the object that seat
 * reports as occupied is the same reference as cVehicle.
 */
public class cnd_PlayerInVehicle extends Condition
{
	public Vehicle cVehicle;

	public cnd_PlayerInVehicle()
	{
		sEditorComment = "Condition checks if player is driving specified vehicle";
		cVehicle = null;
	}

	boolean EvaluateInternal()
	{
		Player	cPlayer = ((ChromeModule) GetModule()).GetMainPlayer();

		if(cPlayer == null)
		{
			return false;
		}

		if(cPlayer.cSeatInfo == null)
		{
			return false;
		}

		if(cVehicle == cPlayer.cSeatInfo.GetOccupiedObject())
		{
			return true;
		}
		else
			return false;

	}
}
