/**
 * Detail levels 0 to 4, from VERY_LOW through CUSTOM.
 */
public class EGameLevelOfDetail
{
	static final int VERY_LOW	= 0;
	static final int LOW		= 1; 
	static final int NORMAL		= 2;    
	static final int HIGH		= 3;
	static final int CUSTOM		= 4;
	

	/**
	 * Returns the constant's name for 0 to 4 and the fallback string for any other value, such as
	 * 5 or -1.
	 */
	static String GetFlagName(int nFlag)
	{
		String sRet = "__UNKNOWN FLAG____";
		switch(nFlag)
		{
			case VERY_LOW : {sRet = "VERY_LOW"; break;}
			case LOW : {sRet = "LOW"; break;}
			case NORMAL : {sRet = "NORMAL"; break;} 
			case HIGH : {sRet = "HIGH"; break;}
			case CUSTOM : {sRet = "CUSTOM"; break;}
		}
		return sRet;
	}
	
}
