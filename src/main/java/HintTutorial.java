/**
 * Builds one tutorial hint per step with id 100 plus the step number, so the matching step-ended
 * message removes it, but only while it is the active hint.
 */
public class HintTutorial extends Hint{

	static int m_nIDModifier = 100; //id so i dont overlap with normal hints
	static float _TIME_TO_INFO_TEXT = 6.0f;
	
	HintTutorial(){}
	HintTutorial(int iHintNo){

		m_fMinTimeToDisplay = 0;

		m_nId = m_nIDModifier + iHintNo;

		// Single-digit steps are zero-padded so both branches build keys of the same shape.
		if (iHintNo < 10){
			m_sText = "&T00-0"+iHintNo+"0-010&";
		} else {
			m_sText = "&T00-"+iHintNo+"0-010&";
		}
		
		// Steps 3 and 16 get the short _TIME_TO_INFO_TEXT display time; all other steps get a very
		// large one.
		if ((iHintNo == 3) || (iHintNo == 16) ){
			m_fDisplayTime = _TIME_TO_INFO_TEXT;
		} else {
		m_fDisplayTime = 100000;
		}
	}

	void IncomingMessage(int nId){

		if ((nId == m_nId) && ( (m_cHintManager).m_cActiveHint == this) ){
			SetToRemove();
		}
	}

	void DisplayStarted(){
	}
}
