/**
 * Stand-in for the engine's ControlObject: an object placed in the world. It keeps its position
 * and orientation (children move with their parent), flags, parent and children. Traces meet a flat
 * ground at height 0 and the collision ellipsoids of the live objects; waves it plays are kept
 * (GameObject); effects and physics forces return quietly.
 */
public class ControlObject extends GameObject
{
	Vector m_vEnginePos=new Vector();
	Vector m_vEngineForward=new Vector(0,0,1);
	Vector m_vEngineUp=new Vector(0,1,0);
	Vector m_vEngineSpeed=new Vector();
	/** Flag 8 (on by default): object traces meet the object; AITrace clears it on what it excludes. */
	int m_nEngineFlags=8;
	/** The collision ellipsoid: radius, height, height of its middle above the position; none while the radius is 0. */
	Vector m_vEngineEllipsoid=new Vector();
	/** This machine owns the object in a network game: always in single player. */
	boolean bNetIsOwner=true;
	ControlObject m_cEngineParent=null;
	java.util.List<ControlObject> m_aEngineChildren=new java.util.ArrayList<>();

	//------------------------------------------------------------------ hooks

	void OnCollisionFullInfo(ControlObject cObstacle,Vector vPoint,Vector vNormal) {}
	void OnTakeDamage(float fDamage,float fPhysicsDamage,GameObject cAssassin,Vector vHitPos,Vector vSpeed,int nElement,int nDamageType) {}

	/** Damage goes to OnTakeDamage, through the current state. */
	void TakeDamage(float fDamage,float fPhysicsDamage,GameObject cAssassin,Vector vHitPos,Vector vSpeed,int nElement,int nDamageType)
	{
		Engine.Hook(this,"OnTakeDamage",fDamage,fPhysicsDamage,cAssassin,vHitPos,vSpeed,nElement,nDamageType);
	}

	/** Damage without a hit element. */
	void TakeDamage(float fDamage,float fPhysicsDamage,GameObject cAssassin,Vector vHitPos,Vector vSpeed,int nDamageType)
	{
		TakeDamage(fDamage,fPhysicsDamage,cAssassin,vHitPos,vSpeed,-1,nDamageType);
	}

	//------------------------------------------------------------------ save game

	/** Chunk of the engine's part of a ControlObject: place, orientation, speed and flags. */
	static final int SG_CONTROLOBJECT=0xE0002;

	public void SGSaveChunk(FileChunk cParentFC)
	{
		FileChunk cFC=NewChunk(SG_CONTROLOBJECT,cParentFC);
		cFC.SaveVector(m_vEnginePos);
		cFC.SaveVector(m_vEngineForward);
		cFC.SaveVector(m_vEngineUp);
		cFC.SaveVector(m_vEngineSpeed);
		cFC.SaveInt(m_nEngineFlags);
		super.SGSaveChunk(cFC);
		cFC.delete();
	}
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk cFC=LoadChunk(cParentFC);
		if(cFC.GetID()==SG_CONTROLOBJECT)
		{
			Vector vPos=cFC.LoadVector();
			if(vPos!=null)
				m_vEnginePos=vPos;
			Vector vForward=cFC.LoadVector();
			if(vForward!=null)
				m_vEngineForward=vForward;
			Vector vUp=cFC.LoadVector();
			if(vUp!=null)
				m_vEngineUp=vUp;
			Vector vSpeed=cFC.LoadVector();
			if(vSpeed!=null)
				m_vEngineSpeed=vSpeed;
			m_nEngineFlags=cFC.LoadInt();
			super.SGLoadChunk(cFC);
		}
		cFC.delete();
	}

	//------------------------------------------------------------------ transform

	public Vector GetPosition() {return new Vector(m_vEnginePos);}
	void GetPosition(Vector v) {v.Set(m_vEnginePos);}
	public Vector GetPositionVectorVolatile() {return new Vector(m_vEnginePos);}
	public Vector GetForwardVector() {return new Vector(m_vEngineForward);}
	void GetForwardVector(Vector v) {v.Set(m_vEngineForward);}
	Vector GetForwardVectorVolatile() {return new Vector(m_vEngineForward);}
	Vector GetUpVector() {return new Vector(m_vEngineUp);}
	void GetUpVector(Vector v) {v.Set(m_vEngineUp);}
	Vector GetUpVectorVolatile() {return new Vector(m_vEngineUp);}
	Vector GetRightVector() {return m_vEngineUp.Cross(m_vEngineForward);}
	void GetRightVector(Vector v) {v.Set(GetRightVector());}
	Vector GetRightVectorVolatile() {return GetRightVector();}

	void SetPosition(Vector v)
	{
		Vector vDelta=v.Sub2(m_vEnginePos);
		m_vEnginePos.Set(v);
		for(ControlObject c:m_aEngineChildren)
			c.SetPosition(c.m_vEnginePos.Add2(vDelta));
	}
	void SetPositionWorld(Vector v) {SetPosition(v);}
	/** The forward direction; up stays as perpendicular to it as it can. */
	void SetDir(Vector vDir)
	{
		Vector f=vDir.Normalize2();
		if(f.Len2()==0)
			return;
		Vector r=m_vEngineUp.Cross(f);
		if(r.Len2()<1e-6f)
			r=Vector.Up.Cross(f).Len2()>1e-6f ? Vector.Up.Cross(f) : Vector.Right;
		r.Normalize();
		m_vEngineForward=f;
		m_vEngineUp=f.Cross(r).Normalize2();
	}
	void SetDirLocal(Vector vDir) {SetDir(VectorLocalToWorld(vDir));}
	void FromUpForwardPos(Vector vUp,Vector vForward,Vector vPos)
	{
		m_vEngineUp=vUp.Normalize2();
		m_vEngineForward=vForward.Normalize2();
		SetPosition(vPos);
	}
	/** Turns about a local axis, angle in degrees. */
	void RotateLocal(Vector vAxis,float fAngle)
	{
		Vector vWorldAxis=VectorLocalToWorld(vAxis);
		m_vEngineForward=RotateVector(m_vEngineForward,fAngle,vWorldAxis).Normalize2();
		m_vEngineUp=RotateVector(m_vEngineUp,fAngle,vWorldAxis).Normalize2();
	}
	Vector m_vEngineScale=new Vector(1,1,1);
	Vector GetScale() {return new Vector(m_vEngineScale);}
	void SetScale(float fX,float fY,float fZ) {m_vEngineScale.Set(fX,fY,fZ);}
	void SetScale(Vector vScale) {m_vEngineScale.Set(vScale);}

	Vector VectorLocalToWorld(Vector v)
	{
		Vector r=GetRightVector().Mul2(v.fX);
		r.Add(m_vEngineUp.Mul2(v.fY));
		r.Add(m_vEngineForward.Mul2(v.fZ));
		return r;
	}
	Vector PointLocalToWorld(Vector v)
	{
		return m_vEnginePos.Add2(VectorLocalToWorld(v));
	}
	public Vector VectorWorldToLocal(Vector v)
	{
		return new Vector(v.Dot(GetRightVector()),v.Dot(m_vEngineUp),v.Dot(m_vEngineForward));
	}
	public Vector PointWorldToLocal(Vector v)
	{
		return VectorWorldToLocal(v.Sub2(m_vEnginePos));
	}

	/** A native handed no object answers 0. */
	float GetDistanceTo(ControlObject c) {return c!=null ? m_vEnginePos.Distance(c.m_vEnginePos) : 0;}
	float GetDistanceTo(Vector v) {return m_vEnginePos.Distance(v);}
	float GetDistance2To(ControlObject c) {return c!=null ? m_vEnginePos.Distance2(c.m_vEnginePos) : 0;}
	float GetDistance2To(Vector v) {return m_vEnginePos.Distance2(v);}

	Vector GetSpeed() {return new Vector(m_vEngineSpeed);}
	void GetSpeed(Vector v) {v.Set(m_vEngineSpeed);}
	void SetSpeedDir(Vector vDir) {m_vEngineSpeed=vDir.Normalize2().Mul2(GetSpeedValue());}
	void SetSpeed(Vector v) {m_vEngineSpeed.Set(v);}
	float GetSpeedValue() {return m_vEngineSpeed.Len();}
	void SetSpeedValue(float f)
	{
		Vector v=m_vEngineSpeed.Len2()>0 ? m_vEngineSpeed.Normalize2() : new Vector(m_vEngineForward);
		m_vEngineSpeed=v.Mul2(f);
	}

	//------------------------------------------------------------------ flags

	public void SetFlag(int n) {m_nEngineFlags|=n;}
	public void ClearFlag(int n) {m_nEngineFlags&=~n;}
	public void SetFlags(int n) {m_nEngineFlags=n;}
	public int GetFlags() {return m_nEngineFlags;}
	boolean IsSetFlag(int n) {return (m_nEngineFlags & n)!=0;}

	//------------------------------------------------------------------ hierarchy

	public void FromUpForwardPosElementWorld(int nElement,Vector vUp,Vector vForward,Vector vPos) {}
	public boolean CheckTraceAbsolute(ControlObject cCandidate,Vector vStart,Vector vEnd) {return false;}
	/** The objects of the class within the radius whose flags hold nFlags. */
	public ControlObject[] GetObjectsInRadiusOfFlagsFromClass(Vector vCenter,float fRadius,int nFlags,String sClass)
	{
		java.util.List<ControlObject> a=new java.util.ArrayList<>();
		for(ControlObject c:GetObjectsInRadiusFromClass(vCenter,fRadius,sClass))
			if((c.GetFlags() & nFlags)==nFlags)
				a.add(c);
		return a.toArray(new ControlObject[0]);
	}

	ControlObject GetParent() {return m_cEngineParent;}
	ControlObject[] GetChildren() {return m_aEngineChildren.toArray(new ControlObject[0]);}
	void AttachChildAndKeepWorldPos(ControlObject cChild)
	{
		if(cChild==null || cChild==this)
			return;
		cChild.DetachFromParent();
		cChild.m_cEngineParent=this;
		m_aEngineChildren.add(cChild);
	}
	void AttachChildAndKeepWorldPos(ControlObject cChild,int nElement) {AttachChildAndKeepWorldPos(cChild);}
	void AttachAsChildToAndKeepWorldPos(ControlObject cParent) {if(cParent!=null) cParent.AttachChildAndKeepWorldPos(this);}
	void AttachAsChildTo(ControlObject cParent) {AttachAsChildToAndKeepWorldPos(cParent);}
	void AttachChild(ControlObject cChild,int nElement) {AttachChildAndKeepWorldPos(cChild);}
	void AttachChild(ControlObject cChild,String sElement) {AttachChildAndKeepWorldPos(cChild);}
	void DetachFromParent()
	{
		if(m_cEngineParent!=null)
			m_cEngineParent.m_aEngineChildren.remove(this);
		m_cEngineParent=null;
	}
	void DetachFromParentAndKeepWorldPos() {DetachFromParent();}
	void DetachChild(ControlObject cChild) {if(cChild!=null && cChild.m_cEngineParent==this) cChild.DetachFromParent();}

	boolean IsAssignable(String sClass)
	{
		Class<?> c=Engine.ClassByName(sClass);
		return c!=null && c.isInstance(this);
	}
	int GetUniqueID() {return GetNetId();}
	GameObject GetObjectByNetId(int nID)
	{
		for(GameObject o:Engine.Objects())
			if(o.GetNetId()==nID)
				return o;
		return null;
	}

	//------------------------------------------------------------------ sound (played nowhere; which waves play is kept, see GameObject.StartWave)

	int AttachSound(String sSound) {return StartWave(this,sSound,true);}
	int AttachSound(String sSound,float fMin,float fMax) {return AttachSound(sSound);}
	void AttachOneShotSound(String sSound) {StartWave(this,sSound,false);}
	void AttachOneShotSound(String sSound,float fMin) {AttachOneShotSound(sSound);}
	void AttachOneShotSound(String sSound,float fMin,float fMax) {AttachOneShotSound(sSound);}
	void DetachSound(int nSound) {s_aEngineWaves.remove(nSound);}
	void DetachAllSounds() {s_aEngineWaves.values().removeIf(w -> w.cObject==this && w.bAttached);}
	void StopSound(int nSound) {StopWave(nSound);}
	boolean IsSoundPlaying(int nSound) {return IsPlayingWave(nSound);}
	void SetSoundVolume(int nSound,float fVolume) {}
	void SetSoundFreq(int nSound,float fFreq) {}
	void PlaySound(int nSound)
	{
		if(s_aEngineWaves.containsKey(nSound))
			s_aEngineWaves.get(nSound).bPlaying=true;
	}
	public void PlaySound(String sSound,Vector vPos) {PlaySound(sSound);}
	public void PlaySound(String sSound,float fMin,float fMax) {PlaySound(sSound);}
	public void PlaySound(String sSound,Vector vPos,float fMin,float fMax) {PlaySound(sSound);}
	void PlaySoundAtTime(String sSound,Vector vPos,float fTime) {PlaySound(sSound);}
	long GetPlayingWaveLen(int nWave) {return 0;}

	//------------------------------------------------------------------ effects (drawn nowhere)

	int ExecuteFX(String sFX,Vector vPos) {return Engine.ClassID("fx:"+sFX);}
	public int ExecuteFX(String sFX,Vector vPos,Vector vDir) {return ExecuteFX(sFX,vPos);}
	int ExecuteFX(ControlObject cOn,String sFX,Vector vPos) {return ExecuteFX(sFX,vPos);}
	int ExecuteFX(ControlObject cOn,String sFX,Vector vPos,Vector vDir) {return ExecuteFX(sFX,vPos);}
	public int ExecuteFX(ControlObject cOn,int nElement,String sFX,Vector vPos) {return ExecuteFX(sFX,vPos);}
	public int ExecuteFX(ControlObject cOn,String sElement,String sFX,Vector vOffset) {return ExecuteFX(sFX,vOffset);}
	int ExecuteParticleSystem(String sFX,Vector vPos,Vector vDir) {return ExecuteFX(sFX,vPos);}
	int ExecuteParticleSystem(ControlObject cOn,String sFX,Vector vPos,Vector vDir) {return ExecuteFX(sFX,vPos);}
	int ExecuteParticleSystem(ControlObject cOn,int nElement,String sFX,Vector vPos,Vector vDir) {return ExecuteFX(sFX,vPos);}
	static void DefineDebugLine(String sField,Vector vColor) {}

	//------------------------------------------------------------------ scene queries: a flat ground and the objects' ellipsoids

	/** The ground: flat, at height 0; a segment that goes down through it meets it. */
	public Collision TraceTerrain(Vector vStart,Vector vEnd)
	{
		if(vStart.fY<0 || vEnd.fY>=0)
			return null;
		Collision c=new Collision();
		c.fDistance=vStart.Distance(vEnd)*vStart.fY/(vStart.fY-vEnd.fY);
		return c;
	}
	public Collision TraceTrees(Vector vStart,Vector vEnd) {return null;}
	public Collision TraceObjectsExclude(Vector vStart,Vector vEnd,ControlObject cExclude) {return TraceObjects(m_cEnginePeer.cModule,vStart,vEnd,cExclude);}
	boolean TraceObjectsWithFaceFlags(Collision cColl,Vector vStart,Vector vEnd,int nFlags,int nMask) {return TraceObjectsWithFaceFlags(cColl,vStart,vEnd,null,nFlags,nMask);}
	/** Faces have no flags here: the nearest object met fills cColl. */
	boolean TraceObjectsWithFaceFlags(Collision cColl,Vector vStart,Vector vEnd,ControlObject cExclude,int nFlags,int nMask)
	{
		Collision c=TraceObjectsExclude(vStart,vEnd,cExclude);
		if(c==null)
			return false;
		cColl.Obstacle=c.Obstacle;
		cColl.fDistance=c.fDistance;
		cColl.vNormal=c.vNormal;
		return true;
	}

	/**
	 * The nearest live object of the module (flag 8 set, drawn or not: the first-person player is
	 * not drawn) whose collision ellipsoid the segment enters; a segment that starts inside one (or
	 * on it) does not meet it.
	 */
	static Collision TraceObjects(Module cModule,Vector vStart,Vector vEnd,ControlObject cExclude)
	{
		Collision cNearest=null;
		Vector vDir=vEnd.Sub2(vStart);
		for(GameObject o:Engine.OfClass(ControlObject.class,cModule))
		{
			ControlObject c=(ControlObject)o;
			Vector e=c.m_vEngineEllipsoid;
			if(c==cExclude || e.fX<=0 || !c.IsSetFlag(8))
				continue;
			// in a space where the ellipsoid is a sphere of its radius
			float fScale=e.fY>0 ? 2*e.fX/e.fY : 1;
			Vector vMiddle=c.m_vEnginePos.Add2(new Vector(0,e.fZ,0));
			Vector p=vStart.Sub2(vMiddle),q=new Vector(vDir);
			p.fY*=fScale;
			q.fY*=fScale;
			float a=q.Dot(q),b=2*p.Dot(q),d=p.Dot(p)-e.fX*e.fX;
			float fDisc=b*b-4*a*d;
			// a start on the surface counts as inside
			if(d<=e.fX*e.fX*1e-3f || a==0 || fDisc<0)
				continue;
			float t=(-b-(float)Math.sqrt(fDisc))/(2*a);
			if(t<0 || t>1 || cNearest!=null && t*vDir.Len()>=cNearest.fDistance)
				continue;
			cNearest=new Collision();
			cNearest.Obstacle=c;
			cNearest.fDistance=t*vDir.Len();
			Vector n=p.Add2(q.Mul2(t));
			n.fY*=fScale;
			cNearest.vNormal=n.Normalize2();
		}
		return cNearest;
	}
	float FXRainHMapGetHeight(float fX,float fZ) {return 0;}
	int GetTerrainType(float fX,float fZ) {return 0;}

	//------------------------------------------------------------------ physics and editor (quiet)

	float m_fEngineMass=1;
	void SetMass(float f) {m_fEngineMass=f;}
	float GetMass() {return m_fEngineMass;}
	void SetEllipsoidNoExtents(float fRadius,float fHeight,float fYOffset) {m_vEngineEllipsoid=new Vector(fRadius,fHeight,fYOffset);}
	void RegisterInInteractionMap() {}
	void SetInteraction(GameObject cBarrier,boolean bBlock) {}
	void SetUnImportanceFactor(float f) {}
	void SetUnImportanceThreshold(float f) {}
	void SetMinRelevantLevel(float f) {}
	float GetCurrentClientDistance() {return 0;}
	boolean IsGridIndependent() {return false;}
	boolean IsInFrustum() {return false;}
	boolean IsRenderable() {return true;}
	/** The editor links an object field (sField) of this object to cObject. */
	void SetEditorAttribute(String sField,GameObject cObject)
	{
		for(Class<?> c=getClass();c!=null;c=c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f=c.getDeclaredField(sField);
				f.setAccessible(true);
				if(cObject==null || f.getType().isInstance(cObject))
					f.set(this,cObject);
				return;
			}
			catch(NoSuchFieldException e)
			{
			}
			catch(IllegalAccessException e)
			{
				return;
			}
		}
	}
}
