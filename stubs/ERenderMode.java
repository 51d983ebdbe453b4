/**
 * Stand-in for the engine's render modes of FX.BlendMode.
 */
public class ERenderMode
{
	static final int RM_COLOR=0;
	static final int RM_GLOW=1;
	static final int RM_DISPOLV=2;
}
