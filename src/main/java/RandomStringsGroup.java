import java.util.ArrayList;

/*
	Ensures that sequence of numbers of "set" will occur as random
*/

public class RandomStringsGroup
{


	// ---private data
	private String[] m_Values = null;
	private ArrayList m_RemainingValues = new ArrayList();




	// ---public functions
	public RandomStringsGroup(String[] values)
	{
		m_Values = values;
	} // * RandomStringsGroup()




	/**
	 * Hands out every value once in random order before any repeats; the pool refills only when
	 * empty.
	 */
	public String GetRandomValue()
	{
		if ( (m_RemainingValues.size() == 0) && (m_Values!=null) )
		{
			for (int i=0; i<m_Values.length; i++)
			{
				m_RemainingValues.add(m_Values[i]);
			}
		} // * if
	
		// Null when values are null or empty.
		if (m_RemainingValues.size() == 0)
			return null;
		
		return (String)( m_RemainingValues.remove( GameObject.RandomInt(m_RemainingValues.size()) ) );
	} // * GetRandomValue()




} // * class RandomStringsGroup
