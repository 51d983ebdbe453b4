/**
 * Hint with id 0 and minimum time 30, marked for removal on _MSG_MAPUSED.
 */
public class HintMapAvailable extends Hint{

	HintMapAvailable(){
		m_nId = 0;

		m_sText = "&HINT_MAPAVAILABLE&";

		m_fMinTimeToDisplay = 30;
	}

	void IncomingMessage(int nId){
		if (nId == HintManager._MSG_MAPUSED){
			SetToRemove();
		}
	}	
}
