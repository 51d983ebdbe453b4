/**
 * Keeps a list of HUD waypoints that is created on first add, each built either from a DefLocation
 * (its text, world position and enabled flag) or from a name, position and active flag, with a
 * DefLocation taking priority. Callers add a waypoint, get its list index back, and then read or
 * change its name, position, activity and rotor index by that index. Lookup by DefLocation
 * compares by reference and backs both RemoveWaypoint and HideLocation. Index access goes through
 * GetElem, which logs and returns null on a bad index or a null list, so the index-based accessors
 * expect a valid index.
 */
public class HUDWaypointsManager
{
	/**
	 * Stays null until the first public AddWaypoint call; FindWaypoint returns null while it is
	 * null.
	 */
	protected java.util.Vector m_cWaypoints = null;

	int AddWaypoint(String sName, Vector vPos, boolean bActive, DefLocation cLocation )
	{
		if ( m_cWaypoints == null ) 
			m_cWaypoints = new java.util.Vector();
		return AddWaypoint( sName, vPos, bActive, cLocation, m_cWaypoints );
	}

	protected int AddWaypoint(String sName, Vector vPos, boolean bActive, DefLocation cLocation, java.util.Vector cList ) 
	{
		if ( cList == null )
			cList = new java.util.Vector();

		HUDWaypoint cElem = null;
		if ( cLocation != null ) 
			cElem = new HUDWaypoint( cLocation );
		else 
			cElem = new HUDWaypoint(sName, vPos, bActive);
		cList.addElement( cElem );
		// HUDWaypoint does not override equals, so indexOf matches this exact instance, which is
		// the element just appended; with three waypoints already stored, it returns 3.
		return cList.indexOf( cElem );
	}

	protected HUDWaypoint GetWaypoint(int nIndex) {	return GetElem( nIndex, m_cWaypoints ); }

	HUDWaypoint FindWaypoint(DefLocation cLocation)
	{
		if( m_cWaypoints == null )
			return null;
			
		HUDWaypoint cPoint = null;		
		for ( int i = 0; i < m_cWaypoints.size(); i++ )
		{
			// Matches by reference, so only the same DefLocation instance counts; if a location
			// was added twice, the first entry wins.
			if ( ((HUDWaypoint)m_cWaypoints.elementAt( i )).GetLocation() == cLocation )
			{
				cPoint = (HUDWaypoint)m_cWaypoints.elementAt( i );
				break;
			}
		}
			
		return cPoint;
	}
	
	/**
	 * Indexes the Vector directly without GetElem's checks, so a bad index throws instead of
	 * logging.
	 */
	void SetWaypointRotorIdx( int nWaypoint, int nRotor) { ((HUDWaypoint)m_cWaypoints.elementAt(nWaypoint)).SetRotorIdx( nRotor ); }
	
	void RemoveWaypoint( DefLocation cLocation )
	{
		HUDWaypoint cPoint = FindWaypoint( cLocation );
		if( cPoint != null )
			{
				// Later waypoints shift down by one, so indices returned earlier by AddWaypoint
				// can point at a different waypoint afterwards.
				m_cWaypoints.removeElement( cPoint );
			}
	}
	
	/**
	 * Valid indices run from 0 to size()-1; anything else, or a null list, is logged as a crash
	 * message and yields null.
	 */
	protected HUDWaypoint GetElem(int nIndex, java.util.Vector cList)	
	{
		if (cList != null)
		{
			if (nIndex >= 0 && nIndex < cList.size())
			{
				return (HUDWaypoint)cList.elementAt(nIndex);
			}
			else
			{
				GameObject.CrashLog("HUDWaypointsManager::GetElem - zly indeks");
				return null;
			}
		}
		else
		{
			GameObject.CrashLog("HUDWaypointsManager::GetElem - lista jest null");
			return null;
		}
	}

	String GetWaypointName(int nIndex)
	{	
		return GetElemName( nIndex, m_cWaypoints );
	}
	protected String GetElemName(int nIndex, java.util.Vector cList)	{	return GetElem(nIndex, cList).GetElemName();	}

	Vector GetWaypointPos(int nIndex)
	{	
		return GetElemPos( nIndex, m_cWaypoints );
	}
	protected Vector GetElemPos(int nIndex, java.util.Vector cList)	{	return GetElem(nIndex, cList).GetElemPos();	}

	void SetWaypointPos(int nIndex, Vector vPos)	
	{	
		SetElemPos( nIndex, m_cWaypoints, vPos);
	}
	protected void SetElemPos(int nIndex, java.util.Vector cList, Vector vPos)
	{	
		GetElem(nIndex, cList).SetElemPos(vPos);
	}
	

	boolean IsWaypointActive(int nIndex)	{	return IsElemActive( nIndex, m_cWaypoints );	}
	protected boolean IsElemActive(int nIndex, java.util.Vector cList)	{	return GetElem(nIndex, cList).IsElemActive();	}

	/**
	 * Clears each waypoint's name and position but leaves the entries in the list, so the size and
	 * indices stay the same.
	 */
	void delete()
	{	
		if(m_cWaypoints != null )
			if ( m_cWaypoints.size() > 0 )
			{
				for ( int i = 0; i < m_cWaypoints.size(); i++ )
				{
					HUDWaypoint cPoint = (HUDWaypoint)m_cWaypoints.elementAt( i );
					cPoint.delete();
				}
			}
		return;
	}

	void HideLocation(DefLocation cLocation)
	{
		HUDWaypoint cPoint = FindWaypoint( cLocation );
		if( cPoint == null )
			return;			
	
		// Only clears the active flag; unlike RemoveWaypoint, the entry and its index remain.
		cPoint.SetElemActive(false);
	}
	
	public class HUDWaypoint
	{
		protected String m_sName = null;
		protected Vector m_vPos = null;
		protected boolean m_bActive = false;
		/**
		 * -1 means no rotor index has been set yet through SetWaypointRotorIdx.
		 */
		protected int m_nRotorIdx = -1;
		protected DefLocation m_cLocation = null;
	
		HUDWaypoint()
		{ 
			super();
		}
	
		HUDWaypoint( String sName, Vector vPos, boolean bActive )
		{
			super();
			m_sName = new String(sName);
			m_vPos = new Vector(vPos);
			m_bActive = bActive;
		}
	
		HUDWaypoint( DefLocation cLocation )
		{
			super();
			m_sName = new String( cLocation.m_sText );
			// Stores the location's world-position object as is, unlike the other constructor and
			// SetElemPos, which wrap the value in new Vector(...).
			m_vPos = cLocation.m_vWorldPos;
			m_bActive = cLocation.IsEnabled();
			m_cLocation = cLocation;
		}
		
		void SetName(String sName)	{	m_sName = new String(sName);	}
		void SetElemPos(Vector vPos)	{	m_vPos = new Vector(vPos);	}
		void SetElemActive(boolean bActive)	{	m_bActive = bActive;	}
	
		String GetElemName() {	return m_sName;	}
		Vector GetElemPos() {	return m_vPos;	}
		boolean IsElemActive()	{	return m_bActive;	}
		int GetRotorIdx()	{	return m_nRotorIdx;	}
		void SetRotorIdx( int nRotor ) { m_nRotorIdx = nRotor; }

		DefLocation GetLocation() { return m_cLocation; }
		
		/**
		 * Location, active flag and rotor index are left untouched.
		 */
		void delete()
		{
			if(m_sName != null)
				m_sName = null;
			if(m_vPos != null)
				m_vPos = null;
		}
	
	}
}
