/**
 * Fixed-size set of 128 bits kept in two long words.
 */
public class BitVector
{
	/**
	 * The bit count that the scanning methods and toString use as their upper bound.
	 */
	int m_iFlagSize=128;

	long m_iFlagWord0 =0;
	long m_iFlagWord1 =0;


	/**
	 * Bits 0 to 63 go in word 0 and bits 64 to 127 in word 1; for example, index 70 sets bit 6 of
	 * word 1. Indices are not range-checked, and Java reduces a long shift count modulo 64. The
	 * index is returned unchanged.
	 */
	public final int SetBit(int iNo)
	{			  
		if(iNo < 64)
			m_iFlagWord0 |= ((long)1) << iNo;
		else
			m_iFlagWord1 |= ((long)1) << (iNo-64);
		return iNo;
	}

	public final void ClearBit(int iNo)
	{
		if(iNo < 64)
			m_iFlagWord0 &= ~(((long)1) << iNo);
		else
			m_iFlagWord1 &= ~(((long)1) << (iNo-64));
	}
	
	public final void Set(BitVector bitVector)
	{
		m_iFlagWord0 = bitVector.m_iFlagWord0;
		m_iFlagWord1 = bitVector.m_iFlagWord1;
	}

	
	public final void SetAllBits()
	{
		// In two's complement, -1 has all 64 bits set, so this sets all 128 bits.
		m_iFlagWord0 = m_iFlagWord1 = -1;
	}
		
	public final void ClearAllBits()
	{
		m_iFlagWord0 = m_iFlagWord1 = 0;
	}	

	public final boolean IsBitSet(int iNo)
	{
		// This uses the same word split as SetBit. Because shift binds tighter than AND, the mask
		// is built before it is applied.
		return  (iNo < 64)?(  (m_iFlagWord0 & ((long)1) << iNo) != 0 ):      
		( (m_iFlagWord1 & ((long)1) << (iNo-64)) != 0 ); 
		
	}

	public final int GetFirstBitSet()
	{
		return GetNextBitSet(0);
	}
	
	/**
	 * This scans upward from nStartIdx, including it, and returns -1 when no set bit remains below
	 * 128.
	 */
	public final int GetNextBitSet(int nStartIdx)
	{
		for(int i=nStartIdx;i<m_iFlagSize;i++)
		{
			if(IsBitSet(i)) return i;
		}
		return -1;		
	}
	
	public final int GetBitsNum()
	{
		return m_iFlagSize;
	}	
	
	public final void CalcIntersectionWith(BitVector bitVector)
	{
		m_iFlagWord0&=bitVector.m_iFlagWord0;
		m_iFlagWord1&=bitVector.m_iFlagWord1;
	}

	public final void CalcIntersectionWithComplement(BitVector bitVector)
	{
		// Every bit that is set in the argument is cleared here, which leaves the set difference.
		m_iFlagWord0&=~bitVector.m_iFlagWord0;
		m_iFlagWord1&=~bitVector.m_iFlagWord1;
	}

	public final String toString()
	{
		String ret="";
		// Character i shows bit i, so bit 0 is leftmost and the string is always 128 characters
		// long.
		for(int i =0; i<m_iFlagSize; i++)
		{
			ret+= (IsBitSet(i))?"1":"0";
		}
		return ret;
		
	}
}
