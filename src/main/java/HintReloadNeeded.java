/**
 * Hint with id 4 that starts disabled, is enabled by _MSG_NOAMMO and is marked for removal by
 * _MSG_WEAPONRELOADED.
 */
public class HintReloadNeeded extends Hint{

	HintReloadNeeded(){
		m_nId = 4;

		m_sText = "&HINT_RELOADNEEDED&";

		m_bEnabled = false;
	}

	void IncomingMessage(int nId){
		if (nId == HintManager._MSG_NOAMMO){
			SetEnabled();
		} else if (nId == HintManager._MSG_WEAPONRELOADED){
			SetToRemove();
		}
	}
}
