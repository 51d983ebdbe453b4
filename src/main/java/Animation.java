/**
 * An animation clip of a verb or transition, played where its adverb context matches.
 */
public class Animation
{
	String m_sName;
	float m_fSpeed = 1.0f;
	float m_fFrequency = 1.0f;
	/**
	 * Stays null until SetPattContext is called.
	 */
	Context m_cPattContext = null;

	Animation(String sName)
	{
		m_sName = sName;
	}

	void SetPattContext(Context cContext)
	{
		m_cPattContext = cContext;
	}
}
