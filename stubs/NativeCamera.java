import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's cameras behind Camera's native methods: keeps each camera's position,
 * orientation (forward, up, right = up x forward; the world is right-handed with Y up and, as the
 * scripts set and read it, a camera's forward vector points from what it looks at back to the eye),
 * FOV (degrees) and clip planes.
 * PointToScreenClampToFrustum projects on a 1024x768 screen and clamps to its edges.
 */
class NativeCamera
{
	static final float _SCREEN_W=1024,_SCREEN_H=768;

	static class State
	{
		float[] aPos={0,0,0};
		float[] aFwd={0,0,1};
		float[] aUp={0,1,0};
		float fFOV=90,fBaseFOV=90,fZoom=1;
		float fNear=10,fFar=100000;
	}

	static Map<Camera,State> s_mStates=new WeakHashMap<>();

	static State Of(Camera self)
	{
		return s_mStates.computeIfAbsent(self,c -> new State());
	}

	static float[] A(Vector v) {return new float[]{v.fX,v.fY,v.fZ};}
	static Vector V(float[] a) {return new Vector(a[0],a[1],a[2]);}
	static float Dot(float[] a,float[] b) {return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];}
	static float[] Cross(float[] a,float[] b)
	{
		return new float[]{a[1]*b[2]-a[2]*b[1],a[2]*b[0]-a[0]*b[2],a[0]*b[1]-a[1]*b[0]};
	}
	static float[] Norm(float[] a)
	{
		float f=(float)Math.sqrt(Dot(a,a));
		return f<1e-6f ? a.clone() : new float[]{a[0]/f,a[1]/f,a[2]/f};
	}

	static void FromForwardUpPos(Camera self,Vector vForward,Vector vUp,Vector vPos)
	{
		State s=Of(self);
		float[] aFwd=Norm(A(vForward));
		// make up square to forward
		float[] aUp=A(vUp);
		float f=Dot(aUp,aFwd);
		s.aFwd=aFwd;
		s.aUp=Norm(new float[]{aUp[0]-f*aFwd[0],aUp[1]-f*aFwd[1],aUp[2]-f*aFwd[2]});
		s.aPos=A(vPos);
	}

	static void SetPosition(Camera self,Vector pNewPos) {Of(self).aPos=A(pNewPos);}
	static Vector GetPosition(Camera self) {return V(Of(self).aPos);}
	static void GetPosition(Camera self,Vector vPos)
	{
		float[] a=Of(self).aPos;
		vPos.fX=a[0];
		vPos.fY=a[1];
		vPos.fZ=a[2];
	}

	static Vector GetForwardVector(Camera self) {return V(Of(self).aFwd);}
	static Vector GetUpVector(Camera self) {return V(Of(self).aUp);}
	static Vector GetRightVector(Camera self) {State s=Of(self); return V(Cross(s.aUp,s.aFwd));}

	/** Turns the camera by fAngle (radians) about the axis. */
	static void Rotate(Camera self,float fAxisX,float fAxisY,float fAxisZ,float fAngle)
	{
		State s=Of(self);
		float[] k=Norm(new float[]{fAxisX,fAxisY,fAxisZ});
		s.aFwd=Norm(Turn(s.aFwd,k,fAngle));
		s.aUp=Norm(Turn(s.aUp,k,fAngle));
	}

	static float[] Turn(float[] v,float[] k,float fAngle)
	{
		// Rodrigues: v cos + (k x v) sin + k (k.v)(1-cos)
		float c=(float)Math.cos(fAngle),n=(float)Math.sin(fAngle),d=Dot(k,v)*(1-c);
		float[] x=Cross(k,v);
		return new float[]{v[0]*c+x[0]*n+k[0]*d,v[1]*c+x[1]*n+k[1]*d,v[2]*c+x[2]*n+k[2]*d};
	}

	static void SetFOV(Camera self,float fFOV) {Of(self).fFOV=fFOV;}
	static float GetFOV(Camera self) {return Of(self).fFOV;}
	static void SetBaseFOV(Camera self,float fBaseFOV) {Of(self).fBaseFOV=fBaseFOV;}
	static void SetFarZoom(Camera self,float fZoom) {Of(self).fZoom=fZoom;}
	static void SetClipNear(Camera self,float fClipNear) {Of(self).fNear=fClipNear;}
	static float GetClipNear(Camera self) {return Of(self).fNear;}
	static void SetClipFar(Camera self,float fClipFar) {Of(self).fFar=fClipFar;}
	static float GetClipFar(Camera self) {return Of(self).fFar;}

	/** The point in screen pixels, kept inside the screen (a point behind goes to an edge). */
	static Vector PointToScreenClampToFrustum(Camera self,Vector vPoint)
	{
		State s=Of(self);
		float[] d=A(vPoint);
		for(int i=0;i<3;i++)
			d[i]-=s.aPos[i];
		float fX=Dot(d,Cross(s.aUp,s.aFwd)),fY=Dot(d,s.aUp),fZ=-Dot(d,s.aFwd);
		float fFocal=(_SCREEN_W/2)/(float)Math.tan(Math.toRadians(Math.max(1,Math.min(179,s.fFOV)))/2);
		float fSX,fSY;
		if(fZ>1e-3f)
		{
			fSX=_SCREEN_W/2+fX/fZ*fFocal;
			fSY=_SCREEN_H/2-fY/fZ*fFocal;
		}
		else
		{
			// behind: push it out along its direction
			fSX=_SCREEN_W/2+fX*1e6f;
			fSY=_SCREEN_H/2-fY*1e6f;
		}
		return new Vector(Math.max(0,Math.min(_SCREEN_W,fSX)),Math.max(0,Math.min(_SCREEN_H,fSY)),0);
	}
}
