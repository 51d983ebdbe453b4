/**
 * Holds three implant-binding flags. It offers a copy constructor, loading from parsed int
 * parameters, and a comma-separated text form.
 */
class ImplantsBinding
{
	boolean m_bImplantsBinding[] = new boolean[3];
	
	ImplantsBinding() {}
	
	ImplantsBinding(ImplantsBinding cImplantsBinding)
	{
		for ( int i = 0; i < 3; i++ )
			m_bImplantsBinding[i] = cImplantsBinding.m_bImplantsBinding[i];
	}
	
	void BindImplant( int nImplant )
	{
		// An index outside 0..2 throws ArrayIndexOutOfBoundsException.
		m_bImplantsBinding[ nImplant ] = true;
	}
	
	void Clear()
	{
		for ( int i = 0; i < m_bImplantsBinding.length; i++ )
			m_bImplantsBinding[i] = false;
	}
	
	boolean IsBinded( int nImplant ) 
	{ 
		return m_bImplantsBinding[ nImplant ]; 
	}
	
	// Comma-separated list of 0/1 values
	public String toString()
	{
		String sRet = "";
		// For example, flags {true, false, true} give "1, 0, 1", with no trailing separator.
		for ( int i = 0; i < m_bImplantsBinding.length - 1; i++ )
			if ( m_bImplantsBinding[i] == true )
				sRet+="1, ";
			else
				sRet+="0, ";
		
		if ( m_bImplantsBinding[ m_bImplantsBinding.length - 1 ] == true )
			sRet+="1";
		else
			sRet+="0";
		
		return sRet;
	}
	
	void Load( ParseKeyword Key )
	{
		// Each int parameter equal to 1 marks a bound implant
		for( int i = 0; i < 3; i++ )
			m_bImplantsBinding[i] = Key.GetIParam( i ) == 1 ? true : false;
	}
}
