/*
 * Models a piecewise curve as knots held in a flat float array of x,y pairs sorted by ascending x,
 * with n_knots of them in use. AddKnot inserts in x order and grows the array, and DeleteKnot
 * removes a knot and trims the array. Sample finds the segment around a query x and passes the
 * four nearest knot y values and the local fraction to Tools.spline. Read and Write handle the
 * knot count and pairs after the base Curve fields, and GetType returns 1, the tag CurveManager
 * uses to pick this class when loading.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class CurveSpline extends Curve
{
	/**
	 * Knot k's x is at index 2k and its y at 2k+1; the array can be longer than 2*n_knots.
	 */
	float knots[];
	int n_knots = 0;

//------------------------------------------------------------------------------------

CurveSpline()
{
   // The default shape has six knots spanning x from -1 to 1.
   AddKnot(-1.f, .0f);
   AddKnot(-.5f, .5f);
   AddKnot(-.3f, .8f);
   AddKnot(.3f, -.8f);
   AddKnot(.5f, -.5f);
   AddKnot(1, .0f);
}

//------------------------------------------------------------------------------------

void AddKnot(float x, float y)
{
	// Grows by 8 floats (four knots) when full; starting at 8, the fifth default knot makes the
	// array 16 long.
	if ( knots == null || knots.length / 2 <= n_knots )
	{
		float new_knots[] = new float[knots == null ? 8 : knots.length + 8];
		for ( int i = 0; i < n_knots*2; i++ ) new_knots[i]=knots[i];
		knots = new_knots;
	}
	int i = 0;
	// Stops at the first knot whose x is not below the new x, so a knot with an equal x goes in
	// front of the existing one.
	for ( ; i < n_knots && x > knots[2*i]; i++ );
	if ( i < n_knots )
	{
		for ( int j = n_knots; j > i; j-- )
		{
			knots[j*2] = knots[(j-1)*2];
			knots[j*2+1] = knots[(j-1)*2+1];
		}
	}
	knots[i*2] = x;
	knots[i*2+1] = y;
	n_knots++;
}

//------------------------------------------------------------------------------------

void DeleteKnot(int k)
{
	if ( k < 0 || k >= n_knots ) return;
	// Deletion is refused once only two knots remain, so the spline never drops below two.
	if ( n_knots <= 2 ) return;
	for ( int i = k; i < n_knots - 1; i++ )
	{
		knots[i*2] = knots[(i+1)*2];
		knots[i*2+1] = knots[(i+1)*2+1];
	}
	n_knots--;
	// The array is shrunk to its exact size, so the next AddKnot grows it again.
	float new_knots[] = new float[2 * n_knots];
	for ( int j = 0; j < n_knots; j++ )
	{
		new_knots[j*2] = knots[j*2];
		new_knots[j*2+1] = knots[j*2+1];
	}
	knots = new_knots;
}

//------------------------------------------------------------------------------------

byte GetType() { return 1; }

//------------------------------------------------------------------------------------

float Sample(float x)
{
   // Interpolate
   int i;
   // Leaves i at the first knot whose x is at or above the query.
   for ( i = 0; i < n_knots && knots[i*2] < x; i++ );
   // A query at or before the first knot returns that knot's y, and one past the last knot returns
   // the last y.
   if ( i == 0 ) return knots[1];
   if ( i > n_knots-1 ) return knots[(n_knots-1)*2+1];
   // Neighbours beyond either end reuse the first or last knot's y.
   float k0 = i - 2 < 0 ? knots[1] : knots[(i-2)*2+1];
   float k1 = knots[(i-1)*2+1];
   float k2 = knots[i*2+1];
   float k3 = i + 1 > n_knots - 1 ? knots[(n_knots-1)*2+1] : knots[(i+1)*2+1];
   // With the default knots and x = 0, i is 3, k0 to k3 are 0.5, 0.8, -0.8 and -0.5, and xx = (0 +
   // 0.3) / 0.6 = 0.5.
   float xx = (x - knots[(i-1)*2]) / (knots[i*2] - knots[(i-1)*2]);
   float result = Tools.spline(xx, k0, k1, k2, k3);
   return result;
}

//------------------------------------------------------------------------------------

int GetClosestKnot(double x, double y)
{
	int closest = -1;
	// Starts from a large distance, so with no knots it returns -1; on a tie, strict less-than
	// keeps the lower index.
	float dist = 10000000000.f;
	for ( int i = 0; i < n_knots; i++ )
	{
		double d = Math.sqrt( Math.pow(x - knots[i*2], 2.0) + Math.pow(y - knots[i*2+1], 2.0) );
		if ( d < dist )
		{
			closest = i;
			dist = (float)d;
		}
	}
	return closest;
}

//------------------------------------------------------------------------------------

void SetKnotPos(int k, float x, float y)
{
	// Does not reorder the knots, so the caller must keep x between the neighbours' x values,
	// because AddKnot and Sample scan assuming ascending x.
	if ( k < 0 || k >= n_knots ) return;
	knots[k*2] = x;
	knots[k*2+1] = y;
}

//------------------------------------------------------------------------------------

void Read(DataInputStream s) 
{
   try
   {
      super.Read(s);
      n_knots = s.readUnsignedShort();
		// A count below two only writes a log line; reading continues.
		if ( n_knots < 2 ) 
      {
         GameObject.CrashLog("Error in spline curve: insufficient number of knots\n");
      }

		knots = new float[n_knots*2];

		for ( int i = 0; i < n_knots * 2; i++ )
		{
			knots[i] = s.readFloat();
		}
   }
   catch (IOException e)
   {
      GameObject.CrashLog("Error reading curve data: curve spline\n");
   }
}

//------------------------------------------------------------------------------------

void Write(DataOutputStream s)
{
   try
   {
      super.Write(s);
		// Written after the base fields, the same order in which Read expects them.
		s.writeShort(n_knots);

		for ( int i = 0; i < n_knots * 2; i++ )
		{
			s.writeFloat(knots[i]);
		}
   }
   catch (IOException e)
   {
      GameObject.CrashLog("Error writing curve data: curve spline\n");
   }
}

//------------------------------------------------------------------------------------

   public String toString() { return "SPLINE"; }
}
