/**
 * An edge of a species' activity graph: from the predecessor verb to the verb of its name.
 */
public class Transition
{
	String m_sName = null;
	String m_sPredecessor = null;
	Verb m_cVerb = null;
	float m_fProbability = 1.0f;
	float m_fMorphTime = 0;
	boolean m_bPhysic = false;
	int m_nPhysicType = 0;

	MediaList m_cAnimations = null;
	MediaList m_cSounds = null;

	/**
	 * The target verb is kept as an object, but the predecessor only by name, through
	 * SetPredecessor.
	 */
	void SetVerb(Verb cVerb) {m_cVerb = cVerb;}
	void SetName(String sName) {m_sName = sName;}
	String GetName() {return m_sName;}
	void SetPredecessor(String sName) {m_sPredecessor = sName;}
	String GetPredecessor() {return m_sPredecessor;}
	void SetAnimations(MediaList cList) {m_cAnimations = cList;}
	void SetSounds(MediaList cList) {m_cSounds = cList;}

	/**
	 * Writes one debug line, predecessor first; with the defaults and names A and B it prints "
	 * Transition A -> B p=1.0 morph=0.0 physics=false/0".
	 */
	void Show()
	{
		GameObject.LogLine(" Transition " + m_sPredecessor + " -> " + m_sName + " p=" + m_fProbability
			+ " morph=" + m_fMorphTime + " physics=" + m_bPhysic + "/" + m_nPhysicType);
	}

	/**
	 * Clears the verb and both media lists but keeps the names and numbers, so GetName and
	 * GetPredecessor still answer afterwards.
	 */
	void delete()
	{
		m_cVerb = null;
		m_cAnimations = m_cSounds = null;
	}
}
