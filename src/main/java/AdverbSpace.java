/**
 * Adverbs of a species' activity graph, each with its list of values (e.g. "Speed": "slow",
 * "fast"); a Context holds one value index per adverb.
 */
public class AdverbSpace
{
	/**
	 * Parallel to m_vValues: entry i of m_vValues is the Vector of values of the adverb at index i
	 * here.
	 */
	java.util.Vector m_vAdverbs = new java.util.Vector();
	java.util.Vector m_vValues = new java.util.Vector();

	void AddAdverb(String sAdverb)
	{
		// A repeated adverb is ignored, so both lists keep the same length and order.
		if (GetAdverbIndex(sAdverb) != -1)
			return;
		m_vAdverbs.addElement(sAdverb);
		m_vValues.addElement(new java.util.Vector());
	}

	void AddValue(String sAdverb, String sValue)
	{
		int nAdverb = GetAdverbIndex(sAdverb);
		if (nAdverb == -1)
		{
			GameObject.CrashLog("AdverbSpace: no adverb <"+sAdverb+">\n");
			return;
		}
		((java.util.Vector)m_vValues.elementAt(nAdverb)).addElement(sValue);
	}

	int GetDimension()
	{
		return m_vAdverbs.size();
	}

	int GetAdverbIndex(String sAdverb)
	{
		return m_vAdverbs.indexOf(sAdverb);
	}

	/**
	 * nAdverb must be a valid adverb index; the result is -1 when the value is not in its list.
	 */
	int GetValueIndex(int nAdverb, String sValue)
	{
		return ((java.util.Vector)m_vValues.elementAt(nAdverb)).indexOf(sValue);
	}

	void Show()
	{
		GameObject.LogLine("ADVERBS : ");
		for (int i = 0; i < m_vAdverbs.size(); i++)
			GameObject.LogLine(" " + m_vAdverbs.elementAt(i) + " " + m_vValues.elementAt(i));
	}

	void delete()
	{
		m_vAdverbs.removeAllElements();
		m_vValues.removeAllElements();
	}
}
