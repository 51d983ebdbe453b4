/**
 * The cloaking-device hint keeps the default eligibility time of 10 but is shown for 20.
 */
public class HintCloakingDevice extends Hint
{		
	HintCloakingDevice()
	{		
		m_nId = _HINT_CLOAKING_DEVICE;
		m_sText = "&HINT_CLOAKING_DEVICE&";
		m_fMinTimeToDisplay = 10f;
		m_fDisplayTime = 20f;		
	}
}
