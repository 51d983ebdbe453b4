/**
 * Interpolates plain Float values.
 */
class CameraParameterFloat extends InterpolatedCameraParameter
{	
	// Mix to let CameraParameterFloat calculate with Floats.
	Object Mix( Object A, Object B, float f ) 
	{ 
		// f weights A: f = 1 gives A, f = 0 gives B.
		return new Float(
			((Float)A).floatValue() * f + 
			((Float)B).floatValue() * (1.0f - f) );
	}
}
