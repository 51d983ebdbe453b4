/**
 * Starts disabled; the _HINT_HEALTHEXNEEDED message enables it, and a later _HINT_RELOADNEEDED
 * message marks it for removal only if it is already enabled.
 */
public class HintHealthexNeeded extends Hint
{		
	HintHealthexNeeded()
	{		
		m_nId = _HINT_HEALTHEXNEEDED;
		m_sText = "&HINT_HEALTHEXNEEDED&";
		m_bEnabled = false; // wlaczany wiadomoscia _HINT_HEALTHEXNEEDED
	}

	void IncomingMessage(int nId) 
	{
		if ( nId == _HINT_HEALTHEXNEEDED )
			SetEnabled();
		else if ( nId == _HINT_RELOADNEEDED && GetEnabled() )
			SetToRemove();
	}
}
