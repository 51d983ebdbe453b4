/**
 * The jeep hint is checked every 5 and replaces ShouldBeActivated entirely, ignoring Available and
 * the minimum time. It returns true only when the hint manager, which must be set first, has a
 * ChromeModuleSingle module with a main player, and some Vehicle within 500 of that player is
 * active for them. A message with its own id marks it for removal.
 */
public class HintJeepAvailable extends Hint
{
	HintJeepAvailable()
	{
		m_nId = _HINT_JEEPAVAILABLE;
		m_sText = "&HINT_JEEPAVAILABLE&";
		m_fMinCheckTime = 5f;
	}
	
	boolean ShouldBeActivated(float fTimeNow)
	{
		ChromeModuleSingle cModule = null;
		Module module = m_cHintManager.GetModule();
		if ( module == null || !(module instanceof ChromeModuleSingle) )
			return false;
		cModule = (ChromeModuleSingle)module;	
		Player player = cModule.MainPlayer;		
		if (player == null)
			return false;
		ControlObject[] aVehicle = player.GetObjectsInRadiusFromClass(500f, "Vehicle");
		if (  aVehicle == null || aVehicle.length <= 0 )
			return false;
		
		for ( int i = 0; i < aVehicle.length; i++ )
			if ( ((TriggerObject)aVehicle[i]).IsActive(player) )
				return true;
		return false;	
	}
	
	void IncomingMessage(int nId) 
	{
		if (nId == _HINT_JEEPAVAILABLE)
			SetToRemove();
	}	
}
