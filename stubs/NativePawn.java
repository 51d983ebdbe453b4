import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's character controller behind Pawn's native methods: it keeps what the
 * scripts set (collision ellipsoid, fall speed, the ground walker's velocity, the physics
 * environment) and hands it back, so the player's motion code (jumping, landing, stances) reads
 * the values it set. The only motion it makes is a jump: Jump(v) throws the pawn up with the
 * speed v (units per second) from the floor it stands on; each frame it falls by GRAVITY, the
 * engine's callbacks follow (OnChangeMovement(0) when it leaves the floor, OnPhysicsUpdate while
 * in the air, OnChangeMovement(1) when it is back on the floor). There is no map: the floor is
 * level at the height the jump started from.
 */
class NativePawn
{
	/** Units per second squared: the default jump (1690 up) lasts about a third of a second. */
	static final float GRAVITY=9810;

	static class State
	{
		Vector vEllipsoid=new Vector();
		Vector vFallSpeed=new Vector();
		Vector vLinVel=new Vector();
		int nEnv=1;				// 0 in the air, 1 on the ground
		boolean bJumping=false;
		boolean bLeftFloor=false;
		Vector vSpeed=new Vector();
		float fFloor=0;
		float fLastTime=0;
	}

	static boolean s_bStepping=false;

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

	static int GetPhysicsEnv(Pawn self)
	{
		return Of(self).nEnv;
	}

	static void SetPhysicsEnv(Pawn self,int nEnv)
	{
		Of(self).nEnv=nEnv;
	}

	/** Take-off: the pawn flies from the next frame on. */
	static void Jump(Pawn self,Vector vJump)
	{
		State s=Of(self);
		s.vSpeed=new Vector(vJump);
		if(!s.bJumping)
			s.fFloor=self.GetPosition().fY;
		s.bJumping=true;
		s.bLeftFloor=false;
		s.fLastTime=Engine.TimeOf(self);
		if(!s_bStepping)
		{
			s_bStepping=true;
			Engine.s_aPhysics.add(NativePawn::Step);
		}
	}

	/** One frame of every jumping pawn whose module clock runs. */
	static void Step()
	{
		for(Map.Entry<Pawn,State> e:new java.util.ArrayList<>(s_mStates.entrySet()))
		{
			Pawn self=e.getKey();
			State s=e.getValue();
			if(self==null || !s.bJumping || self.m_cEnginePeer.bDeleted)
				continue;
			float fTime=Engine.TimeOf(self);
			float fDelta=fTime-s.fLastTime;
			if(fDelta<=0)
				continue;
			s.fLastTime=fTime;
			if(!s.bLeftFloor)
			{
				s.bLeftFloor=true;
				s.nEnv=0;
				Engine.Hook(self,"OnChangeMovement",0);
			}
			s.vSpeed.fY-=GRAVITY*fDelta;
			Vector vPos=self.GetPosition();
			vPos.fX+=s.vSpeed.fX*fDelta;
			vPos.fY+=s.vSpeed.fY*fDelta;
			vPos.fZ+=s.vSpeed.fZ*fDelta;
			s.vFallSpeed=new Vector(0,s.vSpeed.fY,0);
			boolean bLanded=vPos.fY<=s.fFloor;
			if(bLanded)
				vPos.fY=s.fFloor;
			self.SetPosition(vPos);
			Engine.Hook(self,"OnPhysicsUpdate",Engine.s_fAbsoluteTime,fDelta);
			if(bLanded)
			{
				s.bJumping=false;
				s.nEnv=1;
				Engine.Hook(self,"OnChangeMovement",1);
				s.vFallSpeed=new Vector();
			}
		}
	}
}
