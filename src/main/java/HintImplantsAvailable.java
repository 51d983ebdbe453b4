/**
 * The implants hint becomes eligible after time 120 and is marked for removal on the
 * _HINT_IMPLANT_GENERAL message.
 */
public class HintImplantsAvailable extends Hint
{		
	HintImplantsAvailable()
	{		
		m_nId = _HINT_IMPLANTSAVAILABLE;
		m_sText = "&HINT_IMPLANTSAVAILABLE&";
		m_fMinTimeToDisplay = 120f;
	}

	void IncomingMessage(int nId) 
	{
		if (nId == _HINT_IMPLANT_GENERAL)
			SetToRemove();
	}
}
