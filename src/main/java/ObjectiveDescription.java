/**
 * Plain record of one objective entry: its number, group number, group flag and text.
 */
public class ObjectiveDescription
{
	//--------------------------------------------------------------------------[PUBLIC MEMBERS]	
	String m_ObjectiveInfo = null;
	int    m_iObjectiveNo = 0;
	int    m_iObjectiveGroupNo = 0;
	boolean m_bIsGroup = false;

	//--------------------------------------------------------------------------[PUBLIC METHODS]
	ObjectiveDescription( int iNo, 
						  int iGroupNo,					  
						  boolean bIsGroup,
						  String objInfo)
	{
			 m_iObjectiveNo = iNo;
			 m_iObjectiveGroupNo = iGroupNo;
			 m_bIsGroup = bIsGroup;			 			 
			 // new String(String) copies the text and throws on a null objInfo.
			 m_ObjectiveInfo = new String(objInfo);
	}

}
