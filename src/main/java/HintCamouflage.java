/**
 * The camouflage hint becomes eligible after time 20 and is shown for 20 instead of 10.
 */
public class HintCamouflage extends Hint
{		
	HintCamouflage()
	{		
		m_nId = _HINT_CAMOUFLAGE;
		m_sText = "&HINT_CAMOUFLAGE&";
		m_fMinTimeToDisplay = 20f;
		m_fDisplayTime = 20f;		
	}
}
