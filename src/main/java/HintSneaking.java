	/**
	 * Hint with id 19, minimum time 30 and display time 20, with no message handler of its own.
	 */
	public class HintSneaking extends Hint{
		HintSneaking(){
			m_nId = 19;

			m_sText = "&HINT_SNEAKING&";
			m_fMinTimeToDisplay = 30;

			m_fDisplayTime = 20;
		}
	}
