import java.util.ArrayList;
import java.util.Arrays;

/* ---  NOTE -------------------------------
	Implements concept of pseudo-random object draw proportional to objects weights.
	When item is passed to locker it receives two properties: item name and probability.
	name - is returned when the item is drawn,
	probability - is the relative weight of this item.
		  If you have 4 items with kart's drop probabilities as: 20%, 20%, 40%, 20% you should
		pass a numbers in proportions 2:2:4:2
*/

class RandomItemizer
{

	// ---item data class --------------
	class ItemData implements Comparable 
	{
		public String sName = null;
		public int nProbability;
		
		public ItemData(String name, int prob) { sName=name; nProbability=prob; }
		
		// sorts by descending probability
		public int compareTo(Object to)
		{
			int toVal = ((ItemData)to).nProbability;
			return (nProbability > toVal? -1 : (nProbability < toVal ? 1 : 0));
		}
	}; // * class ItemData : Comparable



	// ---data --------------------------
	ArrayList m_aItemDataList = new ArrayList();
	ItemData[] m_aItemData = null; 	// sorted
	int m_nProbSum = 0;		// sum of probabilities
	boolean bLocked = false;
	
	
	
	/**
	 * Freezes the added items into an array sorted by descending weight and sums the weights; a
	 * second Lock is ignored until Unlock.
	 */
	public void Lock()
	{
		if (bLocked)
		{
			return;
		}
			
		bLocked = true;
		int size = m_aItemDataList.size();
		m_aItemData = new ItemData[size];
		ItemData itemData;
		m_nProbSum = 0;
		for (int i = 0; i < size; i++)
		{
			itemData = (ItemData)m_aItemDataList.get(i);
			m_aItemData[i] = itemData;
			m_nProbSum += itemData.nProbability;
		}
		Arrays.sort(m_aItemData);
	} // * Lock()
	
	

	public void Unlock()
	{
		bLocked = false;
	} // * Unlock()




	/**
	 * Returns false and drops the item while locked; items added after Unlock count at the next
	 * Lock.
	 */
	public boolean AddItem(String sName, int nProbability)
	{
		if (!bLocked)
			m_aItemDataList.add(new ItemData(sName, nProbability));
			
		return !bLocked;
	} // * AddItem()




	/**
	 * Returns null unless locked with at least one item.
	 */
	public String DrawItemName()
	{
		String sItemName = null;

		if (bLocked && (m_aItemData != null) && (m_aItemData.length > 0))
		{
			// Cumulative walk over weights: with weights 4,2,2 and sum 8, a draw of 0..3 picks the
			// first, 4..5 the second, 6..7 the third.
			int nRandom = GameObject.RandomInt(m_nProbSum);
			GameObject.LogR("Locker.nRandom "+nRandom);
			int nLastIndex = 0;
			int nObjProb = 0;
			do 
			{
				nObjProb += m_aItemData[nLastIndex].nProbability;
				// Comparison is <, so an item of weight 0 is never drawn while any weight is above 0.
				if (nRandom < nObjProb)
					break;
				nLastIndex++;
			} while (nLastIndex < m_aItemData.length);
			int nRandIdx = Math.min(nLastIndex, m_aItemData.length - 1);
			sItemName = m_aItemData[nRandIdx].sName;
		}
		return sItemName;
	} // * DrawItemName()
	
	
}; // * class RandomItemizer
