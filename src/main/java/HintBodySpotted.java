/**
 * The body-spotted hint becomes eligible after time 30 and is shown for 20 instead of the default
 * 10.
 */
public class HintBodySpotted extends Hint
{		
	HintBodySpotted()
	{		
		m_nId = _HINT_BODY_SPOTTED;
		m_sText = "&HINT_BODY_SPOTTED&";
		m_fMinTimeToDisplay = 30f;
		m_fDisplayTime = 20f;		
	}
}
