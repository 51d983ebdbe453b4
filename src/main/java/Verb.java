/**
 * A node of a species' activity graph: an activity with its start, inner and end animations,
 * sounds and outgoing transitions.
 */
public class Verb
{
	String m_sName = null;
	boolean m_bStable = false;
	float m_fMorphTime = 0;
	float m_AngleSpeed = 0;
	boolean m_bPhysic = false;
	int m_nPhysicType = 0;

	MediaList m_cStartAnimations = null;
	MediaList m_cInnerAnimations = null;
	MediaList m_cEndAnimations = null;
	MediaList m_cSounds = null;
	/**
	 * Holds the outgoing transitions in the order they were added.
	 */
	java.util.Vector m_vTransitions = new java.util.Vector();

	void SetName(String sName) {m_sName = sName;}
	String GetName() {return m_sName;}
	void SetStartAnimations(MediaList cList) {m_cStartAnimations = cList;}
	void SetInnerAnimations(MediaList cList) {m_cInnerAnimations = cList;}
	void SetEndAnimations(MediaList cList) {m_cEndAnimations = cList;}
	void SetSounds(MediaList cList) {m_cSounds = cList;}

	void AddTransition(Transition cTrans)
	{
		m_vTransitions.addElement(cTrans);
	}

	void Show()
	{
		GameObject.LogLine(" Verb " + m_sName + " stable=" + m_bStable + " morph=" + m_fMorphTime
			+ " angle=" + m_AngleSpeed + " physics=" + m_bPhysic + "/" + m_nPhysicType
			+ " transitions=" + m_vTransitions.size());
	}

	// the transitions belong to the species, which frees them itself
	void delete()
	{
		// Only the references are dropped; the lists and transitions stay alive for any other
		// holder, and this verb no longer reaches them.
		m_cStartAnimations = m_cInnerAnimations = m_cEndAnimations = m_cSounds = null;
		m_vTransitions.removeAllElements();
	}
}
