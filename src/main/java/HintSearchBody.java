	/**
	 * Hint with id 6 that starts disabled and is enabled by _MSG_DEAD_BODY; its own handler never
	 * removes it.
	 */
	public class HintSearchBody extends Hint{

		HintSearchBody(){

			m_nId = 6;

			m_sText = "&HINT_SEARCH_BODY&";

			m_bEnabled = false;
		}

		void IncomingMessage(int nId){
			if (nId == HintManager._MSG_DEAD_BODY){
				SetEnabled();
			}
		}

	}
