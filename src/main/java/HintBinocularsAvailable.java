/**
 * The binoculars hint becomes eligible after time 60 and is marked for removal when a message with
 * its own id arrives.
 */
public class HintBinocularsAvailable extends Hint
{		
	HintBinocularsAvailable()
	{		
		m_nId = _HINT_BINOCULARSAVAILABLE;
		m_sText = "&HINT_BINOCULARSAVAILABLE&";
		m_fMinTimeToDisplay = 60f;
	}

	void IncomingMessage(int nId) 
	{
		if (nId == _HINT_BINOCULARSAVAILABLE)
			SetToRemove();
	}
}
