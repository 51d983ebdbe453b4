/**
 * Describes one location by group and location number with a text string ID, and either a world
 * position or a tracked object name depending on the constructor used; the other stays null.
 * FindLocation scans a list of these in order and returns the first with matching numbers, or
 * null.
 */
public class LocationDescription
{
	int m_iLocationGroupNo = 0;
	int m_iLocationNo = 0;
	String m_TextStringID = null;
	String m_TrackedName = null;
	Vector m_vWorldPos = null;
	String m_ToolTip = null;

	LocationDescription( int iGroupNo, int iLocationNo, String textStringID, Vector vWorldPos )
	{
		m_iLocationGroupNo = iGroupNo;
		m_iLocationNo = iLocationNo;
		m_TextStringID= new String( textStringID );
		m_vWorldPos = new Vector( vWorldPos );
	}

	LocationDescription( int iGroupNo, int iLocationNo, String textStringID, String objName )
	{
		m_iLocationGroupNo = iGroupNo;
		m_iLocationNo = iLocationNo;
		m_TextStringID = new String( textStringID );
		m_TrackedName = new String( objName );
	}

	void SetToolTip( String s )
	{
		m_ToolTip= new String( s );
	}

	/**
	 * iObjectiveNo is compared with m_iLocationNo.
	 */
	static LocationDescription FindLocation( int iGroupNo, int iObjectiveNo, java.util.Vector locations )
	{
		for ( int i = 0; i < locations.size(); i++ )
		{
			LocationDescription loc = (LocationDescription)locations.elementAt( i );
			if ( loc.m_iLocationGroupNo == iGroupNo && loc.m_iLocationNo == iObjectiveNo )
			return loc;
		}

		return null;
	}
}
