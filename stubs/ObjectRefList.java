/**
 * Stand-in for the engine's ObjectRefList: a list of object references set in the editor.
 */
public class ObjectRefList
{
	java.util.List<GameObject> m_aObjects=new java.util.ArrayList<>();

	GameObject GetObject(int i)
	{
		return i>=0 && i<m_aObjects.size() ? m_aObjects.get(i) : null;
	}
	int GetObjectsCount()
	{
		return m_aObjects.size();
	}
}
