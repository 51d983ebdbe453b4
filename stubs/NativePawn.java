import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's character controller behind Pawn's native methods: it keeps what the
 * scripts set (collision ellipsoid, fall speed, the ground walker's velocity, the physics
 * environment) and hands it back, so the player's motion code (jumping, landing, stances) reads
 * the values it set. Each frame every pawn whose module clock runs (and whose physics type is set:
 * type 0 is not simulated) walks on its floor by the speed set (SetLocalSpeed and SetDestSpeed in
 * the pawn's own frame, SetSpeed in the world's) and turns about the vertical (SetAngSpeed spins it,
 * SetFacingDestDir turns it towards a direction by at most SetMaxAngSpeed, degrees per second), or flies
 * its jump: Jump(v) throws the pawn up with the speed v (units per second) from the floor it
 * stands on, and it falls by GRAVITY; the engine's callbacks follow (OnChangeMovement(0) when it
 * leaves the floor, OnPhysicsUpdate each frame, OnChangeMovement(1) when it is back on the floor).
 * A walking pawn gets OnDestinationPos() once its step comes within the radius of the destination
 * set; the step ends at its point nearest to the destination.
 * There is no map: a jump lands at the height it started from, a pawn above the ground (at height
 * 0) falls to it, every place is moveable and a path is the straight line, so nothing blocks a move.
 */
class NativePawn
{
	/** Units per second squared: the default jump (1690 up) lasts about a third of a second. */
	static final float GRAVITY=9810;

	static class State
	{
		Vector vFallSpeed=new Vector();
		Vector vLinVel=new Vector();
		int nEnv=1;				// 0 in the air, 1 on the ground
		boolean bJumping=false;
		boolean bLeftFloor=false;
		Vector vSpeed=new Vector();
		float fFloor=0;
		float fLastTime=-1;
		Vector vFacing=null;
		float fMaxAngSpeed=0;
		float fAngSpeed=0;
		Vector vDest=null;
		float fDestRadius=0;
	}

	static Map<Pawn,State> s_mStates=new WeakHashMap<>();

	static State Of(Pawn self)
	{
		return s_mStates.computeIfAbsent(self,c -> new State());
	}

	/** The ellipsoid as (radius, height, Y offset). */
	static void SetEllipsoid(Pawn self,float fRadius,float fHeight,float fYOffset)
	{
		self.SetEllipsoidNoExtents(fRadius,fHeight,fYOffset);
	}

	static Vector GetEllipsoid(Pawn self)
	{
		return new Vector(self.m_vEngineEllipsoid);
	}

	/** The speed in the pawn's frame (X its left, Z its forward): the pawn's speed in the world from now. */
	static void SetLocalSpeed(Pawn self,Vector vSpeed)
	{
		self.SetSpeed(self.VectorLocalToWorld(vSpeed));
	}

	/** Without acceleration: the speed is taken at once. */
	static void SetLocalSpeed(Pawn self,Vector vSpeed,boolean bAccel)
	{
		SetLocalSpeed(self,vSpeed);
	}

	static void SetDestSpeed(Pawn self,Vector vSpeed)
	{
		SetLocalSpeed(self,vSpeed);
	}

	static void GetLocalSpeed(Pawn self,Vector vSpeed)
	{
		vSpeed.Set(self.VectorWorldToLocal(self.GetSpeed()));
	}

	/** There is no skeleton: every bone points where the pawn faces. */
	static Vector GetBonePerpVector(Pawn self,byte eBone)
	{
		return self.GetForwardVector();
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

	static void SetMaxAngSpeed(Pawn self,float fSpeed) {Of(self).fMaxAngSpeed=fSpeed;}
	static void SetAngSpeed(Pawn self,float fSpeed) {Of(self).fAngSpeed=fSpeed;}
	static void SetFacingDestDir(Pawn self,Vector vDir) {Of(self).vFacing=new Vector(vDir);}
	static void SetDestDir(Pawn self,Vector vDir) {SetFacingDestDir(self,vDir);}
	static void ClearDestinationDir(Pawn self) {Of(self).vFacing=null;}
	static void SetDestinationPos(Pawn self,Vector vPos) {Of(self).vDest=new Vector(vPos);}
	static void ClearDestinationPos(Pawn self) {Of(self).vDest=null;}
	static void SetDestinationRadius(Pawn self,float fRadius) {Of(self).fDestRadius=fRadius;}
	static Vector[] FindPath(Pawn self,Vector vStart,Vector vEnd) {return new Vector[] {new Vector(vStart),new Vector(vEnd)};}
	static boolean IsPlaceMoveable(Pawn self,Vector vPos,int nStampSize) {return true;}

	/** One frame's turn about the vertical: the spin (the sign as NewAI.Turn sets it), then towards the facing direction. */
	static void Turn(Pawn self,State s,float fDelta)
	{
		if(s.fAngSpeed!=0)
			self.SetDir(self.RotateVector(self.GetForwardVector(),-s.fAngSpeed*fDelta,Vector.Up));
		if(s.vFacing==null)
			return;
		Vector f=self.GetForwardVector(),d=new Vector(s.vFacing);
		f.fY=0;
		d.fY=0;
		if(f.Len2()==0 || d.Len2()==0)
			return;
		float fAngle=(float)Math.toDegrees(Math.atan2(f.Cross(d).fY,f.Dot(d)));
		float fMax=Math.abs(s.fMaxAngSpeed)*fDelta;
		self.SetDir(self.RotateVector(f,Math.max(-fMax,Math.min(fMax,fAngle)),Vector.Up));
	}

	/** The part (0 to 1) of this frame's step on the ground plane that comes nearest to the destination, or -1 when it stays outside the radius. */
	static float Nearest(Vector vFrom,Vector vStep,Vector vDest,float fRadius)
	{
		if(vDest==null)
			return -1;
		float fX=vDest.fX-vFrom.fX,fZ=vDest.fZ-vFrom.fZ,fLen2=vStep.fX*vStep.fX+vStep.fZ*vStep.fZ;
		float t=fLen2>0 ? Math.max(0,Math.min(1,(fX*vStep.fX+fZ*vStep.fZ)/fLen2)) : 0;
		return Math.hypot(fX-vStep.fX*t,fZ-vStep.fZ*t)<=fRadius ? t : -1;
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
	}

	/** One frame of every pawn whose module clock runs: its walk or its jump, then OnPhysicsUpdate. */
	static void Step()
	{
		for(GameObject o:Engine.OfClass(Pawn.class,null))
		{
			Pawn self=(Pawn)o;
			State s=Of(self);
			float fTime=Engine.TimeOf(self);
			float fDelta=fTime-s.fLastTime;
			if(self.m_cEnginePeer.bDeleted || !Engine.Runs(self.m_cEnginePeer.cModule) || fDelta<=0 || self.GetPhysicsType()==0)
				continue;
			boolean bFirst=s.fLastTime<0;
			s.fLastTime=fTime;
			if(bFirst)
				continue;
			// a pawn above the ground (and on no parent) falls to it
			if(!s.bJumping && self.m_cEngineParent==null && self.GetPosition().fY>0)
			{
				s.bJumping=true;
				s.bLeftFloor=false;
				s.vSpeed=new Vector();
				s.fFloor=0;
			}
			if(!s.bJumping)
			{
				Vector vSpeed=self.GetSpeed(),vFrom=self.GetPosition();
				Vector vStep=new Vector(vSpeed.fX*fDelta,0,vSpeed.fZ*fDelta);
				// a step that passes within the radius of the destination ends at its point nearest to it
				float t=Nearest(vFrom,vStep,s.vDest,s.fDestRadius);
				self.SetPosition(vFrom.Add2(vStep.Mul2(t>=0 ? t : 1)));
				Turn(self,s,fDelta);
				Engine.Hook(self,"OnPhysicsUpdate",Engine.s_fAbsoluteTime,fDelta);
				if(t>=0 && s.vDest!=null)
				{
					s.vDest=null;
					Engine.Hook(self,"OnDestinationPos");
				}
				continue;
			}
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
