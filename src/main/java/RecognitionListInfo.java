import java.util.ArrayList;

//Contains data associated with one recognition list.
class RecognitionListInfo 
{
	//Index of list that is being recognized at moment.
	int m_iListNdx = 0;
	//List reference.
	ArrayList m_List = null;

	//Constructor.
	RecognitionListInfo(ArrayList list) { m_List = list; }
	
} // * class RecognitionListInfo
