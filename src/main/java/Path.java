/*
 * Holds a named, numbered game path as an ordered list of PathPoint objects, plus bit flags for
 * one-way, two-way or looped travel. A path is built either from a map stream or empty plus
 * AddPathPoint, and its points are read back by index or as an array of positions. Save games
 * write it as chunk 132 (flags, ID, name, point count, then each point's flags, position, radius
 * and text), and SGLoadChunk rebuilds the list from the same fields in the same order.
 */
import java.io.IOException;

// --------------------------------------------------------------------------------------

public class Path implements ISaveGame
{
	/**
	 * Flag values are single bits, so the IsPath* tests check them with a bitwise AND.
	 */
	static int			_PATH_ONE_WAY	= 1;
	static int			_PATH_TWO_WAYS	= 2;
	static int			_PATH_LOOPED	= 4;

	/**
	 * New paths start as one-way.
	 */
	int					nFlags			= _PATH_ONE_WAY;
	int					nPathID         = -1;                       // ID of this path
	String				sStringID		= "";                       // string name of this path
	/**
	 * Fully qualified because the unqualified Vector in this file is the game's position type
	 * returned by ConvertToVector.
	 */
	java.util.Vector	aPoints			= new java.util.Vector();   // array of PathPoint pointers
	
	boolean IsPathLooped() { if ((nFlags & _PATH_LOOPED) != 0) {			return true; }return false; }
	boolean IsPathOneWay() { if ((nFlags & _PATH_ONE_WAY) != 0) {			return true; }return false; }
	boolean IsPathTwoWays() { if ((nFlags & _PATH_TWO_WAYS) != 0) {			return true; }return false; }

	// ------------------------------------------------------------------------------------

	Path() 	{	}
	/**
	 * Assigns rather than ORs, so any looped or two-way bit is cleared.
	 */
	void SetPathOneWay() { nFlags = _PATH_ONE_WAY;	}	
	
	// ------------------------------------------------------------------------------------
	
	Path( MapInputStream cStream)
	{
		try { 
			nPathID = cStream.readInt();
			sStringID = cStream.readString();
			
			nFlags = cStream.readInt();
			// The map file codes the mode as 0, 1 or 2, which is remapped to the bit values: 1
			// becomes LOOPED (4), not ONE_WAY. Any other value is kept as read.
			switch( nFlags ) 
			{
				case 0: 	nFlags = _PATH_ONE_WAY; break;
				case 1: 	nFlags = _PATH_LOOPED; break;
				case 2: 	nFlags = _PATH_TWO_WAYS; break;

			}

			int nPoints = cStream.readInt();
			for ( int i = 0; i < nPoints; i++) { 

				// Each point is read in two steps from the same stream, so the PathPoint
				// constructor and LoadPathPointData must consume the fields in file order.
				PathPoint point = new PathPoint( cStream );
				point.LoadPathPointData( cStream );
				aPoints.addElement( point ); }
		}
		catch (IOException e) { 
			// On a read error the path keeps whatever fields and points were read before the
			// failure.
			GameObject.CrashLog( "[LoadPathData] File error while reading Path data !!!\n" ); 
		}
	}

	// ------------------------------------------------------------------------------------

	public void AddPathPoint( PathPoint p)
	{//adds a path point
		aPoints.addElement( p ); 
	}
	
	// ------------------------------------------------------------------------------------

	public void LoadPointData(MapInputStream cStream)
	{
		try	{ 
			PathPoint point = new PathPoint( cStream );
			aPoints.addElement( point ); 
			}
		catch ( Exception e) { GameObject.CrashLog( "[Path] Error in loading points data\n" ); 	}
	}

	// ------------------------------------------------------------------------------------

	int GetPointsNum()
	{
		return aPoints.size();
	}
	
	// ------------------------------------------------------------------------------------
	
	PathPoint GetPoint( int nNum )
	{
		// Out-of-range indexes, including negative ones, return null instead of throwing.
		if( nNum >= 0 && nNum < aPoints.size() ) { return ( PathPoint )aPoints.elementAt( nNum );}
		return null;
	}

	// ------------------------------------------------------------------------------------
	
	int GetPathID()
	{
		return nPathID;
	}
	
	// ------------------------------------------------------------------------------------

	String GetPathName()
	{
		return sStringID;
	}
	// ------------------------------------------------------------------------------------
				//__________________________________________________________________________________//
	Vector[] ConvertToVector() {
		Vector[] points = new Vector[GetPointsNum()];
		// The array holds each point's own vPosition object, not a new vector.
		for (int i = 0; i < GetPointsNum(); i++) 	{		points[i] = GetPoint(i).vPosition;		}
		return points;
	}
	// ------------------------------------------------------------------------------------

	public void PathToCrashLog()
	{
		GameObject.CrashLog("Path:" + this + "\n");
		GameObject.CrashLog("PathID:" + nPathID + ", StringID:" + sStringID + ", Flags:" + nFlags + "\n");
		for (int i = 0; i < aPoints.size(); i++)
		{
			PathPoint p = (PathPoint) aPoints.elementAt(i);
			GameObject.CrashLog("Point. flags:" + p.nFlags + ", pos:" + p.vPosition + ", radius:" + p.fRadius + "\n");
		}		
	}
	
	// ------------------------------------------------------------------------------------

	public void SGSaveChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[Path.SGSaveChunk]\n" );
			// The field order written below must match SGLoadChunk exactly.
			FileChunk cFC = GameObject.NewChunk( 132, cParentFC );
			cFC.SaveInt(nFlags);
			cFC.SaveInt( nPathID );
			cFC.SaveString( sStringID );
			cFC.SaveInt( aPoints.size() );
			for ( int i = 0; i < aPoints.size(); i++)
			{
				PathPoint pt = (PathPoint)aPoints.get( i );
				cFC.SaveInt(pt.nFlags);
				cFC.SaveVector( pt.vPosition );
				cFC.SaveFloat(pt.fRadius);
				cFC.SaveString(pt.sTextField);
			}
		cFC.delete();
	}

	// ------------------------------------------------------------------------------------

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[Path.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
			// A chunk with another ID is skipped and the path is left unchanged, but it is still
			// deleted below.
			if ( cFC.GetID() == 132 )
			{
				nFlags = cFC.LoadInt();
				nPathID = cFC.LoadInt();
				sStringID = cFC.LoadString();
				int iTemp = cFC.LoadInt();
				// Cleared first so that loading into an existing path replaces its points instead
				// of adding to them.
				aPoints.clear();
				for ( int i = 0; i < iTemp; i++ )
				{

					int nlocalFlags = cFC.LoadInt();
					Vector vPos = cFC.LoadVector();
					float fRadius = cFC.LoadFloat();
					String sTextField = cFC.LoadString();
					PathPoint pt = new PathPoint(vPos, fRadius, nlocalFlags);
					pt.sTextField = sTextField ;
					aPoints.add( pt );
				}
			}
		cFC.delete();
	}
	
	// ------------------------------------------------------------------------------------

	public void SGUpdate() 
	{
		FileChunk.Log( "[Path.SGSaveChunk]\n" );
	}
}
