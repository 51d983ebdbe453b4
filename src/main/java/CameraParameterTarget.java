/**
 * Interpolates Position points by blending their vectors.
 */
class CameraParameterTarget extends InterpolatedCameraParameter
{
	// Mix to let CameraParameterTarget calculate with Target (or any vector really)s instead of floats.
	Object Mix( Object A, Object B, float f ) 
	{ 
		Vector vA = ((Position)A).Get();
		Vector vB = ((Position)B).Get();

		// Calculate target position.
		vA.Mul( f );
		vB.Mul( 1.0f - f );
		vA.Add( vB );

		// Set and return new position.
		Position cTarget = new Position();
		cTarget.Set( vA );
		return cTarget;
	}

	// Calculate speed. Overridden here because the point positions are of a different type (Position).
	void CalculateAbsoluteSpeeds()
	{
		for( int i = nTop - 1; i >= 0; i-- )
		{
			// Calculate line length.
			Vector vA = ((Position)aParam.elementAt( i + 1 )).Get();
			Vector vB = ((Position)aParam.elementAt( i     )).Get();
			vA.Sub( vB );
			float dist = vA.Len();

			// Calculate needed absolute speed (local speeds stored).
			if( fSpeed[i] < 1000000 ) 
			{
			fSpeed[i] = 1.0f/fSpeed[i];
			// A 2 s segment of 500 units: 1/0.5 = 2, then 2 / 0.5 = 4.
			fSpeed[i] /= dist/1000;
			}

			LogD( "nTop="+i+", dist="+dist+", fSpeed[i]" + (fSpeed[i]*dist/1000) + "\n" );
		}
	}
}
