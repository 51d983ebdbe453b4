/*
 * A base hint holding enable and remove flags, check-time scheduling, a minimum activation time
 * and a display text that is either set directly or read lazily from a file. Available and
 * ShouldBeActivated decide whether the hint may show, GetNextCheckTime and the two Resolve methods
 * space the checks, and GetText and GetTimeDuration feed the display. Subclasses set the id, text
 * and timings in their constructors and override IncomingMessage or ShouldBeActivated. Save-game
 * state is written and read as a single chunk with id 1002, in one fixed field order.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Hint implements ISaveGame
{
	// hinty wewnetrzne uzywane przez gre
	static final int _HINT_UNKNOWN 							= -1;
	/**
	 * Ids 0 to 6 are the game's internal hints; 7 to 15 are the implant range tested by
	 * IsImplantHint.
	 */
	static final int _HINT_MAPAVAILABLE 					= 0;
	static final int _HINT_BINOCULARSAVAILABLE		= 1;
	static final int _HINT_JEEPAVAILABLE					= 2;
	static final int _HINT_HEALTHEXNEEDED				= 3;			
	static final int _HINT_RELOADNEEDED 					= 4;
	static final int _HINT_IMPLANTSAVAILABLE			= 5;
	static final int _HINT_SEARCH_BODY             = 6;

	// hinty implantow
	static final int _HINT_IMPLANT_GENERAL		= 7;
	static final int _HINT_IMPLANT_HACK 			= 8;
	static final int _HINT_IMPLANT_EYESCOPE 	= 9;
	static final int _HINT_IMPLANT_ACCURACY 	= 10;
	static final int _HINT_IMPLANT_ARMOR			= 11;
	static final int _HINT_IMPLANT_SPEED			= 12;
	static final int _HINT_IMPLANT_SLOMO			= 13;
	static final int _HINT_IMPLANT_STRENGTH	= 14;	
	static final int _HINT_IMPLANT_TERMOVISION	= 15;

	/**
	 * Ids 16 to 19 fall outside the implant range, so IsImplantHint returns false for them.
	 */
	static final int _HINT_BODY_SPOTTED        = 16;
	static final int _HINT_CAMOUFLAGE          = 17;
	static final int _HINT_CLOAKING_DEVICE     = 18;
	static final int _HINT_SNEAKING            = 19;
	
	/**
	 * Saved and loaded with the hint; HintImplant sets it to 5 seconds.
	 */
	float m_fMinDisplayPause = -1f;
	
	/**
	 * Inclusive range check: 7 and 15 give true, while 16 and -1 give false.
	 */
	static boolean IsImplantHint(int nHint) { if (nHint >= _HINT_IMPLANT_GENERAL && nHint <= _HINT_IMPLANT_TERMOVISION) return true; else return false; }

	protected int m_nId = _HINT_UNKNOWN;
	protected boolean m_bEnabled = true;
	protected boolean m_bToRemove = false;
	/**
	 * True by default; none of the hint subclasses shown here change it.
	 */
	protected boolean m_bDisplayOnce = true;
	
	protected float m_fNextCheckTime = 0f;
	/**
	 * ShouldBeActivated requires fNow strictly greater than this value, so with 10, a time of
	 * exactly 10 still gives false.
	 */
	protected float m_fMinTimeToDisplay = 10f;
	protected float m_fMinCheckTime = 1f;
	protected float m_fMinCheckTimeIfActivated = 10f;
	
	protected String m_sText = null;
	protected String m_sFileName = null;
	protected float m_fDisplayTime = 10f;
	HintManager m_cHintManager = null;

	Hint () {}
	Hint (String sText) 
	{
		m_sText = new String( sText );
	}

	void SetHintManager(HintManager cHintManager) { m_cHintManager = cHintManager; }

	// Metody kontrolne - do ktorych uzywa hint manager
	void SetEnabled() { m_bEnabled = true; }
	boolean GetEnabled() { return m_bEnabled; }
	void SetToRemove() { m_bToRemove = true; }
	boolean GetToRemove() { return m_bToRemove; }
	boolean Available()
	{ 
		if (m_bEnabled && !m_bToRemove) 
			return true; 
		else 
			return false; 
	}

	// czy usunac po wyswietleniu
	boolean DisplayOnce() { return m_bDisplayOnce;	}

	// co jaki czas trzeba sprawdzac, czy ten hint moze juz sie pokazac
	float GetNextCheckTime() { return m_fNextCheckTime; }	
	/**
	 * With m_fMinCheckTime 1 at time 42, the next check is at 43;
	 * ResolveNextCheckTimeAfterActivate with 10 gives 52.
	 */
	void ResolveNextCheckTime(float fTimeNow) { m_fNextCheckTime = fTimeNow + m_fMinCheckTime; }
	void ResolveNextCheckTimeAfterActivate(float fTimeNow) { m_fNextCheckTime = fTimeNow + m_fMinCheckTimeIfActivated; }

	// czy hint moze juz byc aktywowany
	boolean ShouldBeActivated(float fNow)
	{
		if (Available() && (fNow > m_fMinTimeToDisplay)) return true;
		else return false;
	}

	// Metody interfejsowe - do ktorych uzywa hint display handler
	String GetText() 
	{
		// The text is cached: once set, including to the empty string when there is no file or the
		// read fails, the file is never read again.
		if (m_sText != null)
			return m_sText;
		m_sText = new String("");
		if (m_sFileName != null)
		{
			try
			{
				m_sText = new String(ReadTextFromFile(m_sFileName));
			}
			catch (IOException ex)
			{
				// After a read error, the empty string stays cached and is returned.
				GameObject.LogD("Blad w trakcie odczytu pliku "+m_sFileName+" z tekstem \n");
			}
		}
		return m_sText; 
	}
	float GetTimeDuration()	{	return m_fDisplayTime;	}
	int GetId()	{	return m_nId;	}

	/**
	 * Display hooks that do nothing here; subclasses may override them.
	 */
	void DisplayStarted() {};
	void DisplayFinished() {};
	void DisplayCanceled() {};

	// co robic, jezeli dostanie wiadomosc (wtedy czesc hintow obchodzi, co gracz robi w grze)
	void IncomingMessage(int nId) {}

	/**
	 * Appends lines without separators, so line breaks are dropped: a file with lines "ab" and
	 * "cd" gives "abcd".
	 */
	private String ReadTextFromFile(String sTextFile) throws IOException
	{
		GameObject.LogD("(" + sTextFile + ")\n");
		BufferedReader Buff = new BufferedReader(new FileReader(sTextFile));	
		StringBuffer sText = new StringBuffer("");
		String sLine = new String("");
		while (sLine != null)
		{
			sLine = Buff.readLine();
			if (sLine != null) sText.append(sLine);
		}
		Buff.close();
		return sText.toString();
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log ("[Hint.SGLoadChunk]\n");
		FileChunk cFC;
		cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with any other id leaves every field unchanged, but the chunk is still deleted.
		if (cFC.GetID() == 1002)
		{
			m_fMinDisplayPause = cFC.LoadFloat();
			m_nId = cFC.LoadInt();
			m_bEnabled = cFC.LoadBool();
			m_bToRemove = cFC.LoadBool();
			m_bDisplayOnce = cFC.LoadBool();
			m_fNextCheckTime = cFC.LoadFloat();
			m_fMinTimeToDisplay = cFC.LoadFloat();
			m_fMinCheckTime = cFC.LoadFloat();
			m_fMinCheckTimeIfActivated = cFC.LoadFloat();
			m_sText = cFC.LoadString();
			m_sFileName = cFC.LoadString();
			m_fDisplayTime = cFC.LoadFloat();
		}	
		cFC.delete();
	}
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log ("[Hint.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk(1002, cFCParent);
		// This field order must match SGLoadChunk exactly, because the chunk is read back
		// positionally.
		cFC.SaveFloat(m_fMinDisplayPause);
		cFC.SaveInt(m_nId);
		cFC.SaveBool(m_bEnabled);
		cFC.SaveBool(m_bToRemove);
		cFC.SaveBool(m_bDisplayOnce);
		cFC.SaveFloat(m_fNextCheckTime);
		cFC.SaveFloat(m_fMinTimeToDisplay);
		cFC.SaveFloat(m_fMinCheckTime);
		cFC.SaveFloat(m_fMinCheckTimeIfActivated);	
		cFC.SaveString(m_sText);
		cFC.SaveString(m_sFileName);
		cFC.SaveFloat(m_fDisplayTime);
		cFC.delete();
	}

	public void SGUpdate()
	{
	}
}
