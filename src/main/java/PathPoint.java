import java.io.IOException;

// --------------------------------------------------------------------------------------

/**
 * One point of a Path: a position to reach within a radius; for vehicle patrols nFlags holds the
 * speed to drive on to it, and sTextField an optional note (Vehicle).
 */
public class PathPoint
{
	Vector	vPosition	= null;			// world position of the point
	float	fRadius		= 0.0f;				// reached within this distance
	int		nFlags		= 0;				// point flags (vehicle speed index)
	String	sTextField	= "";				// text attached to the point

	// ------------------------------------------------------------------------------------

	PathPoint( Vector vPos, float fRadius, int nFlags )
	{
		// A new Vector is built, so the point never shares the caller's vector object. A null vPos
		// leaves vPosition null.
		if( vPos != null ) vPosition = new Vector( vPos );
		this.fRadius = fRadius;
		this.nFlags = nFlags;
	}

	// ------------------------------------------------------------------------------------

	/**
	 * Reads the base data of a point from the map: flags, position and radius.
	 */
	PathPoint( MapInputStream cStream ) throws IOException
	{
		// The read order is the map's layout: flags, X, Y, Z, radius. Reading in any other order
		// shifts every later field.
		nFlags = cStream.readInt();
		float fX = cStream.readFloat();
		float fY = cStream.readFloat();
		float fZ = cStream.readFloat();
		vPosition = new Vector( fX, fY, fZ );
		fRadius = cStream.readFloat();
	}

	// ------------------------------------------------------------------------------------

	/**
	 * Reads the extra data that follows the base data: the point's text.
	 */
	void LoadPathPointData( MapInputStream cStream ) throws IOException
	{
		sTextField = cStream.readString();
		// A null string from the stream becomes "", so sTextField is never null after loading.
		if( sTextField == null ) sTextField = "";
	}
}
