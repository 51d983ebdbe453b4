/**
 * Entry of SGObjectsRepository: a saved object and its ID.
 */
public class SGSerializableObject
{
	int m_nID;
	ISaveGame m_oRef;

	SGSerializableObject(int nID,ISaveGame oRef)
	{
		m_nID=nID;
		m_oRef=oRef;
	}
	// on load the object is created from its class name, then reads its own chunk
	SGSerializableObject(int nID,String sClass)
	{
		// A null result stays null; an object that is not an ISaveGame throws ClassCastException
		// here.
		this(nID,(ISaveGame)GameObject.CreateJavaObject(sClass));
	}
}
