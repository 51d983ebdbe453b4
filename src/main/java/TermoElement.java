/**
 * Holds either a mesh element name or a numeric element id (default -1), together with a scale
 * vector. The name constructor stores the given scale reference, while the id constructor builds a
 * new Vector from it.
 */
class TermoElement {
	String sMeshElementName = null;
	Vector vScale = null;

	TermoElement(String sMeshElementName, Vector vScale) {
		this.vScale = vScale;
		this.sMeshElementName = new String(sMeshElementName);
	}

	int nElementID = -1;
	String sFXName = "";

	TermoElement(int nId, Vector vScale) {
		nElementID = nId;
		this.vScale = new Vector(vScale);
	}
}
