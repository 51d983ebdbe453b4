import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Indoor path finding of an AI (NewAI inside a building): a graph of AIWayPoint nodes, loaded from
 * the level's waypoint file or generated around the AI on a grid with traces, searched with A*
 * between the nodes nearest to the two ends. FindPath leaves the positions to walk in the path
 * table: [0] the start, then the nodes, then the destination.
 */
public class WaypointSystem implements ISaveGame
{
	static final float	_GRID_STEP = 150.0f;				// distance between generated nodes
	static final float	_GENERATE_RADIUS = 2500.0f;
	static final int	_MAX_GENERATED_POINTS = 400;
	static final float	_CHEST_HEIGHT = 100.0f;				// traces run this high over the floor
	static final float	_FLOOR_PROBE = 150.0f;				// a floor must be this close below
	static final float	_ROOF_PROBE = 1500.0f;				// a roof this close above means indoors
	static final int	_MAX_PATH = 256;

	NewAI			m_Owner = null;
	AIWayPoint[]	m_aPoints = new AIWayPoint[0];
	short			m_CurrWaypoint = -1;
	short[]			m_aWayPointsPath = new short[_MAX_PATH];
	Vector[]		m_aPathTab = new Vector[_MAX_PATH];
	LaserPointer[]	m_aVisualization = null;

	public WaypointSystem()
	{
	}

	public WaypointSystem( NewAI ai )
	{
		m_Owner = ai;
	}

	//----------------------------------------------------------------------
	// building

	/**
	 * An AI is in a building when a roof covers it: a trace straight up from its head hits
	 * something within _ROOF_PROBE.
	 */
	static boolean InBuilding( NewAI ai )
	{
		Vector vStart = ai.GetPosition();
		vStart.fY += _CHEST_HEIGHT;
		Vector vEnd = new Vector( vStart );
		vEnd.fY += _ROOF_PROBE;
		// Any hit between chest height and _ROOF_PROBE above it counts as a roof, even a low beam.
		return ai.TraceObjectsExclude( vStart, vEnd, ai ) != null;
	}

	/**
	 * Moves the AI out of walls: along each side a wall nearer than fDist pushes it away.
	 */
	static void CorrectPosInBuilding( NewAI ai, float fDist )
	{
		Vector vPos = ai.GetPosition();
		Vector vChest = new Vector( vPos );
		vChest.fY += _CHEST_HEIGHT;
		Vector[] aDirs = { Vector.Forward, Vector.Right, new Vector( 0, 0, -1 ), new Vector( -1, 0, 0 ) };
		Vector vPush = new Vector();
		for( int i = 0; i < aDirs.length; i++ )
		{
			Vector vEnd = new Vector( aDirs[i] );
			vEnd.Mul( fDist );
			vEnd.Add( vChest );
			Collision coll = ai.TraceObjectsExclude( vChest, vEnd, ai );
			// A wall closer than fDist pushes back by the gap. With fDist 50 and a wall at 20, the
			// AI moves 30 away. Opposite walls push both ways and partly cancel.
			if( coll != null && coll.fDistance < fDist )
			{
				Vector vAway = new Vector( aDirs[i] );
				vAway.Mul( -( fDist - coll.fDistance ) );
				vPush.Add( vAway );
			}
		}
		// The position is only written when at least one side pushed.
		if( vPush.Len2() > 0 )
		{
			vPos.Add( vPush );
			ai.SetPositionWorld( vPos );
		}
	}

	/**
	 * The level's waypoint file (written by the level tools beside the map), or null when the level
	 * has none.
	 */
	static WaypointSystem LoadWaypoints( NewAI ai )
	{
		String sFile = GetWaypointsFileName( ai );
		if( sFile == null || !new File( sFile ).exists() ) return null;

		WaypointSystem cSystem = new WaypointSystem( ai );
		DataInputStream input = null;
		try
		{
			input = new DataInputStream( new FileInputStream( sFile ) );
			int nPoints = input.readInt();
			AIWayPoint[] aPoints = new AIWayPoint[nPoints];
			for( int i = 0; i < nPoints; i++ )
			{
				aPoints[i] = new AIWayPoint();
				aPoints[i].Load( input );
			}
			// References are read in a second pass, once every point exists, so a node can name a
			// later node.
			for( int i = 0; i < nPoints; i++ )
				aPoints[i].LoadReferences( input );
			cSystem.m_aPoints = aPoints;
		}
		catch( IOException e )
		{
			GameObject.CrashLog( "[WaypointSystem.LoadWaypoints] " + sFile + ": " + e + "\n" );
			// A read error gives no graph at all, never a partial one.
			return null;
		}
		finally
		{
			try { if( input != null ) input.close(); } catch( IOException e ) { }
		}
		// A file with no points counts the same as no file.
		if( cSystem.m_aPoints.length == 0 ) return null;
		cSystem.m_CurrWaypoint = cSystem.FindNearestPoint( ai.GetPosition() );
		return cSystem;
	}

	/**
	 * "<map folder>/<level>.wps" of the level being played.
	 */
	static String GetWaypointsFileName( NewAI ai )
	{
		if( !( ai.GetModule() instanceof ChromeModuleSingle ) ) return null;
		ChromeModuleSingle cModule = (ChromeModuleSingle)ai.GetModule();
		if( cModule.cMenu == null || cModule.cMenu.cGameInitInfo == null || cModule.cMenu.cGameInitInfo.cLevels == null ) return null;
		LevelContent cLevel = cModule.cMenu.cGameInitInfo.cLevels.GetCurrent();
		// Only levels whose name holds ".map" have a waypoint file.
		if( cLevel == null || cLevel.sLevelName == null || cLevel.sLevelName.indexOf( ".map" ) < 0 ) return null;
		return cLevel.GetMapPath() + "/" + cLevel.GetLevelName() + ".wps";
	}

	/**
	 * Spreads nodes on a grid from the AI's place: a node needs a floor below it and a free way
	 * from its neighbour; neighbours with a free way are linked.
	 */
	void GenerateWaypoints()
	{
		Vector vOrigin = m_Owner.GetPosition();
		java.util.ArrayList aPoints = new java.util.ArrayList();
		java.util.HashMap aGrid = new java.util.HashMap();
		java.util.LinkedList aOpen = new java.util.LinkedList();

		aPoints.add( new AIWayPoint( vOrigin ) );
		// Grid cell (0,0) holds the origin node, index 0; each cell holds at most one node.
		aGrid.put( GridKey( 0, 0 ), new Integer( 0 ) );
		// An open entry is {grid x, grid z, point index}.
		aOpen.add( new int[] { 0, 0, 0 } );
		int[][] aSteps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };

		// The grid grows breadth-first from the origin. At 400 points it stops, and the cells
		// still open are never expanded.
		while( !aOpen.isEmpty() && aPoints.size() < _MAX_GENERATED_POINTS )
		{
			int[] cell = (int[])aOpen.removeFirst();
			AIWayPoint cFrom = (AIWayPoint)aPoints.get( cell[2] );
			for( int s = 0; s < aSteps.length; s++ )
			{
				int nX = cell[0] + aSteps[s][0];
				int nZ = cell[1] + aSteps[s][1];
				// A new cell starts at the height of the node it grows from; PlaceOnFloor then
				// drops it.
				Vector vPos = new Vector( vOrigin.fX + nX * _GRID_STEP, cFrom.m_vPos.fY, vOrigin.fZ + nZ * _GRID_STEP );
				// A radius of 2500 with a step of 150 allows at most 16 steps along an axis (16 *
				// 150 = 2400).
				if( vPos.Distance( vOrigin ) > _GENERATE_RADIUS ) continue;

				Integer nExisting = (Integer)aGrid.get( GridKey( nX, nZ ) );
				// An occupied cell only gets a link; no second node is placed there.
				if( nExisting != null )
				{
					AIWayPoint cTo = (AIWayPoint)aPoints.get( nExisting.intValue() );
					if( IsFreeWay( cFrom.m_vPos, cTo.m_vPos ) )
					{
						cFrom.AddNeighbour( nExisting.shortValue() );
						cTo.AddNeighbour( (short)cell[2] );
					}
					continue;
				}
				if( !PlaceOnFloor( vPos ) || !IsFreeWay( cFrom.m_vPos, vPos ) ) continue;

				// The index fits a short because there are never more than 400 points.
				short nNew = (short)aPoints.size();
				AIWayPoint cNew = new AIWayPoint( vPos );
				aPoints.add( cNew );
				aGrid.put( GridKey( nX, nZ ), new Integer( nNew ) );
				cFrom.AddNeighbour( nNew );
				cNew.AddNeighbour( (short)cell[2] );
				aOpen.add( new int[] { nX, nZ, nNew } );
			}
		}

		m_aPoints = (AIWayPoint[])aPoints.toArray( new AIWayPoint[aPoints.size()] );
		// A generated graph always starts at the origin node.
		m_CurrWaypoint = 0;
	}

	static String GridKey( int nX, int nZ )
	{
		return nX + ":" + nZ;
	}

	/**
	 * Drops the point onto the floor below it; false without a floor.
	 */
	boolean PlaceOnFloor( Vector vPos )
	{
		Vector vStart = new Vector( vPos );
		vStart.fY += _CHEST_HEIGHT;
		Vector vEnd = new Vector( vPos );
		vEnd.fY -= _FLOOR_PROBE;
		Collision coll = m_Owner.TraceObjectsExclude( vStart, vEnd, m_Owner );
		// Objects are tried first; the terrain is tried only when no object is hit.
		if( coll == null ) coll = m_Owner.TraceTerrain( vStart, vEnd );
		if( coll == null ) return false;
		// fDistance is measured from vStart. Start at y 100, hit at 130: the point goes to y -30.
		vPos.fY = vStart.fY - coll.fDistance;
		return true;
	}

	boolean IsFreeWay( Vector vFrom, Vector vTo )
	{
		Vector vStart = new Vector( vFrom );
		vStart.fY += _CHEST_HEIGHT;
		Vector vEnd = new Vector( vTo );
		vEnd.fY += _CHEST_HEIGHT;
		// Both ends are raised to chest height, so a small rise in the floor does not block the
		// way.
		return m_Owner.TraceObjectsExclude( vStart, vEnd, m_Owner ) == null;
	}

	//----------------------------------------------------------------------
	// queries

	/**
	 * The nearest node that can be reached straight from vPos (the nearest at all when none can);
	 * -1 without nodes.
	 */
	short FindNearestPoint( Vector vPos )
	{
		short nBest = -1, nBestFree = -1;
		float fBest = 1e30f, fBestFree = 1e30f;
		for( short i = 0; i < m_aPoints.length; i++ )
		{
			float fDist2 = m_aPoints[i].m_vPos.Distance2( vPos );
			if( fDist2 < fBest )
			{
				fBest = fDist2;
				nBest = i;
			}
			// The cheap distance tests come before the trace. Without an owner there are no
			// traces, so only the plain nearest node is found.
			if( fDist2 < fBestFree && m_Owner != null && fDist2 < _GENERATE_RADIUS * _GENERATE_RADIUS && IsFreeWay( vPos, m_aPoints[i].m_vPos ) )
			{
				fBestFree = fDist2;
				nBestFree = i;
			}
		}
		return ( nBestFree >= 0 ) ? nBestFree : nBest;
	}

	void SetCurrWaypoint( short nWaypoint )
	{
		m_CurrWaypoint = nWaypoint;
	}

	Vector GetCurrWPPos()
	{
		// An unset or out-of-range waypoint falls back to the owner's own position.
		if( m_CurrWaypoint < 0 || m_CurrWaypoint >= m_aPoints.length ) return m_Owner.GetPosition();
		return new Vector( m_aPoints[m_CurrWaypoint].m_vPos );
	}

	Vector[] GetPathTab()
	{
		// This is the table itself, not a copy; the next FindPath overwrites it.
		return m_aPathTab;
	}

	/**
	 * A* over the nodes from the one nearest vFrom to the one nearest vTo. The path table gets the
	 * start, the nodes and vTo; iRealSteps counts its entries and iWPSteps the entries that stand
	 * for nodes (m_aWayPointsPath). Without a way only the start is set (iRealSteps 1).
	 */
	FindPathInfo FindPath( Vector vFrom, Vector vTo )
	{
		FindPathInfo fpi = new FindPathInfo();
		// This is the no-way result: only the start, with a null after it.
		m_aPathTab[0] = new Vector( vFrom );
		m_aPathTab[1] = null;
		fpi.iRealSteps = 1;
		fpi.iWPSteps = 0;

		short nStart = FindNearestPoint( vFrom );
		short nEnd = FindNearestPoint( vTo );
		if( nStart < 0 || nEnd < 0 ) return fpi;

		int nPoints = m_aPoints.length;
		float[] aCost = new float[nPoints];
		short[] aPrev = new short[nPoints];
		boolean[] aClosed = new boolean[nPoints];
		for( int i = 0; i < nPoints; i++ )
		{
			// 1e30 marks a node not reached yet.
			aCost[i] = 1e30f;
			aPrev[i] = -1;
		}
		aCost[nStart] = 0;

		while( true )
		{
			// the open node with the lowest cost plus the straight distance to the end
			int nCurr = -1;
			float fBest = 1e30f;
			for( int i = 0; i < nPoints; i++ )
			{
				if( aClosed[i] || aCost[i] >= 1e30f ) continue;
				// The straight distance to the end is the estimate that orders the open nodes.
				float f = aCost[i] + m_aPoints[i].m_vPos.Distance( m_aPoints[nEnd].m_vPos );
				if( f < fBest )
				{
					fBest = f;
					nCurr = i;
				}
			}
			// No open node is left and the end was never picked, so no way exists.
			if( nCurr == -1 ) return fpi;
			// The end has the lowest estimate, so its cost and aPrev chain are final.
			if( nCurr == nEnd ) break;
			aClosed[nCurr] = true;

			short[] aNeighbours = m_aPoints[nCurr].m_Neighbours;
			if( aNeighbours == null ) continue;
			for( int n = 0; n < aNeighbours.length; n++ )
			{
				int nNext = aNeighbours[n];
				// Neighbour indices outside the graph are skipped.
				if( nNext < 0 || nNext >= nPoints || aClosed[nNext] ) continue;
				float fCost = aCost[nCurr] + m_aPoints[nCurr].m_vPos.Distance( m_aPoints[nNext].m_vPos );
				if( fCost < aCost[nNext] )
				{
					aCost[nNext] = fCost;
					aPrev[nNext] = (short)nCurr;
				}
			}
		}

		// the nodes from the end back to the start
		int nLen = 0;
		short[] aReverse = new short[nPoints];
		// The nLen < nPoints bound stops the walk if aPrev ever formed a loop.
		for( short n = nEnd; n != -1 && nLen < nPoints; n = aPrev[n] )
			aReverse[nLen++] = n;
		// The start, the nodes and the destination must fit in 256 entries. A longer chain keeps
		// only the 254 nodes nearest the end.
		if( nLen + 2 > _MAX_PATH ) nLen = _MAX_PATH - 2;

		// [0] the start (its node nStart), then the nodes, then the destination
		m_aWayPointsPath[0] = nStart;
		for( int i = 0; i < nLen; i++ )
		{
			short nNode = aReverse[nLen - 1 - i];
			m_aWayPointsPath[i + 1] = nNode;
			m_aPathTab[i + 1] = new Vector( m_aPoints[nNode].m_vPos );
		}
		m_aPathTab[nLen + 1] = new Vector( vTo );
		// The null ends the table; SGSaveChunk counts entries up to it.
		if( nLen + 2 < _MAX_PATH ) m_aPathTab[nLen + 2] = null;
		// Example: nodes 3, 7, 9 give a way path [3,3,7,9] and a table [vFrom,p3,p7,p9,vTo,null],
		// with iWPSteps 4 and iRealSteps 5.
		fpi.iWPSteps = nLen + 1;
		fpi.iRealSteps = nLen + 2;
		return fpi;
	}

	//----------------------------------------------------------------------
	// debug view

	/**
	 * Draws every link of the AI's graph as a red beam.
	 */
	static void VisualizeWaypointSystem( NewAI ai )
	{
		WaypointSystem cSystem = ai.m_WpSystem;
		if( cSystem == null ) return;
		// Old beams are removed first, so repeated calls do not stack them.
		DevisualizeWaypointSystem( ai );

		java.util.ArrayList aLasers = new java.util.ArrayList();
		for( int i = 0; i < cSystem.m_aPoints.length; i++ )
		{
			short[] aNeighbours = cSystem.m_aPoints[i].m_Neighbours;
			if( aNeighbours == null ) continue;
			for( int n = 0; n < aNeighbours.length; n++ )
			{
				// Each link is drawn once, from its lower index; indices outside the graph are
				// skipped.
				if( aNeighbours[n] <= i || aNeighbours[n] >= cSystem.m_aPoints.length ) continue;
				LaserPointer cLaser = Tools.CreateLaserPointer( ai.GetModule(), "LaserBeamRed", 1, _GRID_STEP * 2, true );
				if( cLaser == null ) continue;
				cLaser.PointFromTo( cSystem.m_aPoints[i].m_vPos, cSystem.m_aPoints[aNeighbours[n]].m_vPos );
				aLasers.add( cLaser );
			}
		}
		cSystem.m_aVisualization = (LaserPointer[])aLasers.toArray( new LaserPointer[aLasers.size()] );
	}

	static void DevisualizeWaypointSystem( NewAI ai )
	{
		WaypointSystem cSystem = ai.m_WpSystem;
		if( cSystem == null || cSystem.m_aVisualization == null ) return;
		for( int i = 0; i < cSystem.m_aVisualization.length; i++ )
			cSystem.m_aVisualization[i].delete();
		cSystem.m_aVisualization = null;
	}

	//----------------------------------------------------------------------
	// save game

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[WaypointSystem.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// Only a chunk with SGSaveChunk's ID 1454 is read; any other leaves the state as it was.
		if( cFC.GetID() == 1454 )
		{
			m_Owner = (NewAI)cFC.LoadObjectRef();
			int nPoints = cFC.LoadInt();
			m_aPoints = new AIWayPoint[nPoints];
			for( int i = 0; i < nPoints; i++ )
			{
				m_aPoints[i] = new AIWayPoint( cFC.LoadVector() );
				int nNeighbours = cFC.LoadInt();
				for( int n = 0; n < nNeighbours; n++ )
					m_aPoints[i].AddNeighbour( (short)cFC.LoadInt() );
			}
			m_CurrWaypoint = (short)cFC.LoadInt();
			int nPath = cFC.LoadInt();
			for( int i = 0; i < nPath && i < _MAX_PATH; i++ )
			{
				m_aWayPointsPath[i] = (short)cFC.LoadInt();
				m_aPathTab[i] = cFC.LoadVector();
			}
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[WaypointSystem.SGSaveChunk]\n" );
		FileChunk cFC = GameObject.NewChunk( 1454, cFCParent );
		cFC.SaveObjectRef( m_Owner );
		cFC.SaveInt( m_aPoints.length );
		for( int i = 0; i < m_aPoints.length; i++ )
		{
			cFC.SaveVector( m_aPoints[i].m_vPos );
			short[] aNeighbours = m_aPoints[i].m_Neighbours;
			int nNeighbours = ( aNeighbours != null ) ? aNeighbours.length : 0;
			cFC.SaveInt( nNeighbours );
			for( int n = 0; n < nNeighbours; n++ )
				cFC.SaveInt( aNeighbours[n] );
		}
		cFC.SaveInt( m_CurrWaypoint );
		// The path being walked (NewAI keeps the table by reference).
		int nPath = 0;
		while( nPath < _MAX_PATH && m_aPathTab[nPath] != null ) nPath++;
		cFC.SaveInt( nPath );
		for( int i = 0; i < nPath; i++ )
		{
			cFC.SaveInt( m_aWayPointsPath[i] );
			cFC.SaveVector( m_aPathTab[i] );
		}
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log( "[WaypointSystem.SGUpdate]\n" );
	}
}
