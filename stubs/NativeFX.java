/**
 * Stand-in for the engine's effect builder behind FX's native methods: nothing is drawn; the
 * calls that an effect chains (Size().v(..).v(..)) hand back the effect.
 */
class NativeFX
{
	static FX Position(FX cFX) {return cFX;}
	static FX Rotation(FX cFX) {return cFX;}
	static FX RandomRotation(FX cFX) {return cFX;}
	static FX Size(FX cFX) {return cFX;}
	static FX RandomSize(FX cFX) {return cFX;}
	static FX Alpha(FX cFX) {return cFX;}
	static FX v(FX cFX,double v0) {return cFX;}
	static FX v(FX cFX,double v0,double v1) {return cFX;}
	static FX v(FX cFX,double v0,double v1,double v2) {return cFX;}
	static FX v(FX cFX,double v0,double v1,double v2,double v3) {return cFX;}
}
