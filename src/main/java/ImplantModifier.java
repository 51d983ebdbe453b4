//*************** definition of implant modifier class ***********************
public class ImplantModifier {
	
	String	m_sClassName = null;
	float		m_fChange = 0;
	/**
	 * Stays false unless the three-argument constructor sets it.
	 */
	boolean	m_bNew = false;
	
	/**
	 * Stores the class name and the amount of change.
	 */
	ImplantModifier( String name, float fChange ){
		
		m_sClassName = name;
		m_fChange = fChange;

	}
	
	ImplantModifier( String name, float fChange, boolean bNew ){
		
		m_sClassName = name;
		m_fChange = fChange;
		m_bNew = bNew;

	}
}
