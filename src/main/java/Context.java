/**
 * A point of an AdverbSpace: for each adverb the index of its value, -1 where it is not set.
 */
public class Context
{
	int[] m_aValues;

	Context(int nDimension)
	{
		m_aValues = new int[nDimension];
		// Every adverb starts unset (-1) until SetValue gives it a value.
		java.util.Arrays.fill(m_aValues, -1);
	}

	void SetValue(String sAdverb, String sValue, AdverbSpace cSpace)
	{
		int nAdverb = cSpace.GetAdverbIndex(sAdverb);
		// An unknown adverb is logged, and the point is left unchanged.
		if (nAdverb == -1)
		{
			GameObject.CrashLog("Context: no adverb <"+sAdverb+">\n");
			return;
		}
		m_aValues[nAdverb] = cSpace.GetValueIndex(nAdverb, sValue);
	}
}
