/**
 * Object list with a read cursor. GetNext returns the item at the cursor and advances it,
 * IsAllDataReadAlready reports when the cursor equals the size, and Clear resets the cursor.
 */
public class ContainerObjectList extends ObjectsList
{

	private int	m_nReadDataCnt	= 0;							// number of already readed object data

	int GetReadDataCnt()
	{
		return m_nReadDataCnt;
	}

	void ClearReadDataCnt()
	{
		m_nReadDataCnt = 0;
	}

	boolean IsAllDataReadAlready()
	{
		if (m_nReadDataCnt == GetSize())
			return true;
		else
			return false;
	}

	void Clear()
	{
		super.Clear();
		ClearReadDataCnt();
	}

	Object GetNext()
	{
		// Post-increment, so the first call after a reset reads index 0.
		return GetObjectAt(m_nReadDataCnt++);
	}

}
