/**
 * A sound of a verb or transition, played where its adverb context matches.
 */
public class Sound
{
	String m_sName;
	float m_fLength = 0;
	float m_fRangeMin = 0;
	float m_fRangeMax = 0;
	float m_fPause = 0;
	boolean m_bIsCyclic = false;
	/**
	 * Null until SetPattContext is called; the constructor sets only the name.
	 */
	Context m_cPattContext = null;

	Sound(String sName)
	{
		m_sName = sName;
	}

	void SetPattContext(Context cContext)
	{
		m_cPattContext = cContext;
	}
}
