import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's character controller behind Pawn's native methods: it keeps what the
 * scripts set (collision ellipsoid, fall speed, the ground walker's velocity) and hands it back,
 * so the player's motion code (jumping, landing, stances) reads the values it set. No physics
 * moves the pawn.
 */
class NativePawn
{
	static class State
	{
		Vector vEllipsoid=new Vector();
		Vector vFallSpeed=new Vector();
		Vector vLinVel=new Vector();
	}

	static Map<Pawn,State> s_mStates=new WeakHashMap<>();

	static State Of(Pawn self)
	{
		return s_mStates.computeIfAbsent(self,c -> new State());
	}

	/** The ellipsoid as (radius, height, Y offset). */
	static void SetEllipsoid(Pawn self,float fRadius,float fHeight,float fYOffset)
	{
		Of(self).vEllipsoid=new Vector(fRadius,fHeight,fYOffset);
	}

	static Vector GetEllipsoid(Pawn self)
	{
		return new Vector(Of(self).vEllipsoid);
	}

	static void SetFallSpeed(Pawn self,Vector vSpeed)
	{
		Of(self).vFallSpeed=new Vector(vSpeed);
	}

	static Vector GetFallSpeed(Pawn self)
	{
		return new Vector(Of(self).vFallSpeed);
	}

	static void SetODEGWLinVel(Pawn self,Vector vVel)
	{
		Of(self).vLinVel=new Vector(vVel);
	}

	static Vector GetODEGWLinVel(Pawn self)
	{
		return new Vector(Of(self).vLinVel);
	}
}
