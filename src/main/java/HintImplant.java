/**
 * An implant hint with a 5-second minimum display pause and a display time of 15. The id
 * constructor stores the id and fetches localized text via Text.Get for each of the nine implant
 * ids, and the general overview is shown for 25. An id outside these cases, like the no-argument
 * constructor, leaves the text null with no file name, so GetText returns an empty string.
 */
public class HintImplant extends Hint
{		
	HintImplant()	
	{
		m_fMinDisplayPause = 5f; //domyslnie 5 sek
		m_fDisplayTime = 15f;
	}
	
	HintImplant(int nId)
	{		
		m_fMinDisplayPause = 5f; //domyslnie 5 sek
		m_fDisplayTime = 15f;
		m_nId = nId;
		switch (nId)
		{
			case _HINT_IMPLANT_GENERAL:
				m_sText = Text.Get("&IMPLANT_TIP_OVERVIEW&");
				m_fDisplayTime = 25f;
				break;
			case _HINT_IMPLANT_HACK:
				m_sText = Text.Get("&IMPLANT_HACK_HINT&");
				break;
			case _HINT_IMPLANT_EYESCOPE:
				m_sText = Text.Get("&IMPLANT_ZOOM_HINT&");
				break;
			case _HINT_IMPLANT_ACCURACY:
				m_sText = Text.Get("&IMPLANT_ACCURACY_HINT&");
				break;
				
			case _HINT_IMPLANT_ARMOR:
				m_sText = Text.Get("&IMPLANT_ARMOR_HINT&");
				break;				
			case _HINT_IMPLANT_SPEED:
				m_sText = Text.Get("&IMPLANT_SPEED_HINT&");
				break;
			case _HINT_IMPLANT_SLOMO:
				m_sText = Text.Get("&IMPLANT_SLOMO_HINT&");
				break;
				
			case _HINT_IMPLANT_STRENGTH:
				m_sText = Text.Get("&IMPLANT_STRENGTH_HINT&");
				break;
			case _HINT_IMPLANT_TERMOVISION:
				m_sText = Text.Get("&IMPLANT_TERMOVISION_HINT&");
				break;
		}
	}
}
