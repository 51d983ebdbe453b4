/**
 * Stand-in for the engine's MeshObject: a placed object with a mesh, its elements (bones),
 * animations, collision and physics, materials, effects and network messages. Meshes are not
 * loaded: elements sit at the middle of the object's collision ellipsoid, animations have a fixed
 * positive length and finish at once, rendering and physics return quietly.
 */
public class MeshObject extends ControlObject
{
	public String MeshName=null;
	public String ScreenshotIconPath=null;
	boolean bNetInit=false;
	boolean m_bDynamicalyCreated=false;
	boolean bDisappearGridIndependent=false;

	/** Length in seconds of every animation, frames per second of the stand-in. */
	static final float ANIM_LENGTH=1.0f;
	static final int ANIM_FRAMES=30;

	boolean m_bEngineRendering=true;
	int m_nEngineCollFlags=0;
	java.util.Set<Integer> m_aEngineHidden=new java.util.HashSet<>();
	java.util.Map<String,Integer> m_aEngineAnims=new java.util.HashMap<>();

	//------------------------------------------------------------------ mesh

	void LoadMesh(String sMesh) {MeshName=sMesh;}
	void LoadMesh() {}
	void Appear(ControlObject cDestination)
	{
		if(cDestination!=null)
			FromUpForwardPos(cDestination.GetUpVector(),cDestination.GetForwardVector(),cDestination.GetPosition());
		EnableRendering(true);
	}
	void Disappear(ControlObject cDestination)
	{
		EnableRendering(false);
	}
	void EnableRendering(boolean bEnable) {m_bEngineRendering=bEnable;}
	/**
	 * Every mesh measures 100 here, since none is loaded; in the engine the size comes from the
	 * mesh itself.
	 */
	float GetMeshSize() {return 100;}
	/** The rendered place: nothing is interpolated, so the current position, forward and right (each may be null). */
	public void GetRenderPosition(Vector vPos,Vector vDir,Vector vRight)
	{
		if(vPos!=null)
			GetPosition(vPos);
		if(vDir!=null)
			GetForwardVector(vDir);
		if(vRight!=null)
			GetRightVector(vRight);
	}
	void GetMeshExtents(Vector vMin,Vector vMax)
	{
		// Every mesh gets the same box, 100 wide, 100 deep and 100 high from its origin up. In the
		// engine the box comes from the loaded mesh.
		vMin.Set(-50,0,-50);
		vMax.Set(50,100,50);
	}
	void GetMeshExtentsInWorld(Vector vMin,Vector vMax)
	{
		GetMeshExtents(vMin,vMax);
		vMin.Add(m_vEnginePos);
		vMax.Add(m_vEnginePos);
	}
	void GetElementExtentsInWorld(Vector vMin,Vector vMax,int nElement) {GetMeshExtentsInWorld(vMin,vMax);}
	void SetExtents(Vector vMin,Vector vMax) {}
	/** The screen rectangle of the mesh: nothing is projected, so it is empty. */
	void GetScreenExtents(Camera cCamera,Vector vMin,Vector vMax)
	{
		vMin.Set(0,0,0);
		vMax.Set(0,0,0);
	}

	//------------------------------------------------------------------ elements and bones

	/** Element ids start at 1; 0 and -1 mean none to the scripts, so every name gets one. */
	public int GetElementID(String sName) {return sName!=null ? Engine.ClassID("element:"+sName) : -1;}
	/**
	 * Every mesh has one element here, where the engine counts the elements of the loaded mesh.
	 */
	int GetElementsNumber() {return 1;}
	/** At the middle of the collision ellipsoid: a pawn's hands at its body's height. */
	public Vector GetElementPos(int nElement) {return GetPosition().Add2(new Vector(0,m_vEngineEllipsoid.fZ,0));}
	void GetElementPos(int nElement,Vector v) {v.Set(GetElementPos(nElement));}
	Vector GetElementLocalPos(int nElement) {return new Vector();}
	public Vector GetElementForwardVector(int nElement) {return GetForwardVector();}
	public Vector GetElementUpVector(int nElement) {return GetUpVector();}
	Vector GetElementRightVector(int nElement) {return GetRightVector();}
	/** Position relative to the parent (the world where there is none). */
	void GetLocalPosition(Vector v)
	{
		v.Set(m_cEngineParent!=null ? m_cEngineParent.PointWorldToLocal(m_vEnginePos) : m_vEnginePos);
	}
	void MoveElementBoxSide(int nElement,int nSide,float fMove) {}
	java.util.Vector GetElementsWithMask(String sMask) {return new java.util.Vector();}
	void HideElement(int nElement) {m_aEngineHidden.add(nElement);}
	void UnhideElement(int nElement) {m_aEngineHidden.remove(nElement);}
	boolean IsElementHidden(int nElement) {return m_aEngineHidden.contains(nElement);}
	public void RotateElement(int nElement,Vector vAxis,float fAngle) {}
	void FromUpForwardPosElement(int nElement,Vector vUp,Vector vForward,Vector vLocalPos) {}
	public void RotateElementWithAnim(int nElement,Vector vAxis,float fAngle) {}
	public void SetElementAnimType(int nElement,byte nAnimType,boolean bRestart) {}
	Vector PointWorldToLocal(int nElement,Vector v) {return PointWorldToLocal(v);}
	Vector VectorWorldToLocal(int nElement,Vector v) {return VectorWorldToLocal(v);}
	byte GetBoneIDFromMeshElem(int nElement) {return 0;}
	Vector GetBoneJointPos(byte nBone) {return GetPosition();}
	Vector GetBoneDirVector(byte nBone) {return GetForwardVector();}
	void SaveMeshElements(FileChunk cFC) {}
	void LoadMeshElements(FileChunk cFC) {}

	//------------------------------------------------------------------ animation

	int GetAnimID(String sElement,String sAnim) {return Engine.ClassID("anim:"+sAnim);}
	int GetAnimID(int nElement,String sAnim) {return GetAnimID("",sAnim);}
	void InitAnimSeq(String sAnim,int nStart,int nEnd) {m_aEngineAnims.put(sAnim,Math.abs(nEnd-nStart)+1);}
	void InitAnimSeqFile(String sFile) {}
	int PlayAnim(String sElement,String sAnim,int nTimes) {return GetAnimID(sElement,sAnim);}
	int PlayAnim(String sAnim,int nTimes) {return GetAnimID("",sAnim);}
	int PlayAnim(int nAnim,int nTimes) {return nAnim;}
	void PlayAnimAtTime(String sAnim,float fTime) {}
	void StartAnim(String sElement) {}
	void StopAnim(String sElement) {}
	void StopAnim() {}
	/** Nothing animates: an animation has finished as soon as it started. */
	boolean IsPlaying(int nAnim) {return false;}
	boolean IsPlaying(String sElement) {return false;}
	float GetAnimLength(String sAnim)
	{
		Integer n=m_aEngineAnims.get(sAnim);
		return n!=null ? (float)n/ANIM_FRAMES : ANIM_LENGTH;
	}
	float GetAnimLength(int nAnim) {return ANIM_LENGTH;}
	void SetAnimFreq(int nAnim,float fFreq) {}
	void SetAnimFreq(String sAnim,float fFreq) {}
	float GetAnimFreq(int nAnim) {return ANIM_FRAMES;}
	public void SetAnimMorphTime(float fTime) {}
	public void SetAnimMorphTime(String sElement,float fTime) {}
	public void SetAnimMorphTime(int nElement,float fTime,boolean bContinue) {}
	float GetAnimMorphTime(int nElement) {return 0;}
	void SetAnimBlock(String sElement,boolean bBlock) {}
	int GetNumFrames() {return ANIM_FRAMES;}
	int GetFirstFrame(int nAnim) {return 0;}
	/**
	 * Every animation spans frames 0 to 29 here, whatever InitAnimSeq recorded, where the engine
	 * gives each animation its own frames. Only GetAnimLength by name reads the recorded counts.
	 */
	int GetLastFrame(int nAnim) {return ANIM_FRAMES-1;}
	void SetFrame(int nFrame,int nElement) {}
	void SetFrame(int nAnim,float fFrame,int nElement) {}

	//------------------------------------------------------------------ rendering and materials

	void SetLighting(boolean bLighting) {}
	void SetMeshVisibilityRange(float fMin,float fMax) {}
	void SetFacingTowardsObserver(boolean bFacing) {}
	void SetReflectionObject(GameObject cObject) {}
	void SetBlobMapSize(float fSize) {}
	void SetBlobMaterial(String sMaterial) {}
	void SetBlobFixedOrientation(boolean bFixed) {}
	void SetSkin(String sSkin) {}
	float m_fEngineLODCoeff=1;
	void SetLODCoeff(float f) {m_fEngineLODCoeff=f;}
	float GetLODCoeff() {return m_fEngineLODCoeff;}
	void SetMeshColor(Vector vColor) {}
	int MaterialGetID(String sMaterial) {return GameObject.MaterialLoad(sMaterial);}
	String[] GetMaterials(int nLod) {return new String[0];}
	void ReplaceMaterial(String sOld,String sNew) {}
	void ReplaceOriginalMaterial(int nOriginal,String sMaterial) {}
	void ReplaceOriginalMaterial(int nOriginal,int nMaterial) {}
	int GetPortalID(String sPortal) {return Engine.ClassID("portal:"+sPortal);}
	void OpenPortal(int nPortal) {}
	void ClosePortal(int nPortal) {}

	//------------------------------------------------------------------ effects (drawn nowhere)

	void DeleteFXSequence(int nFX) {}
	void DeleteAttachedFXes() {}
	void ExecuteFXTrace(String sFX,Vector vPos,Vector vNormal) {}
	void ExecuteFXTrace(ControlObject cOn,String sFX,Vector vPos,Vector vNormal) {}
	void ExecuteFXTrace(ControlObject cOn,int nElement,String sFX,Vector vPos,Vector vNormal) {}
	void ExecuteFXMeshPart(MeshObject cMesh,int nElement,Vector vSpeed,float fScale,String sFX,Vector vPos,Vector vDir) {}
	boolean FXBrokenGlass_ShotABulletToElement(int nElement,Vector vPos,Vector vSpeed,float fVelocity,float fRadius) {return false;}
	/** The glass panes broken by a blast: none (no glass is simulated). */
	int FXBrokenGlass_CauseAnExplosion(Vector vPos,float fForce,float fRadius) {return 0;}
	float m_fEngineParticleDuration=0;
	float GetParticlePhysicsDuration() {return m_fEngineParticleDuration;}
	void SetParticlePhysicsDuration(float f) {m_fEngineParticleDuration=f;}
	void ForceParticleSimulate() {}

	//------------------------------------------------------------------ collision and physics (not simulated)

	void SetCollType(int n) {}
	void SetCollFlags(int n) {m_nEngineCollFlags=n;}
	void ClearCollFlags(int n) {m_nEngineCollFlags&=~n;}
	int GetCollFlags() {return m_nEngineCollFlags;}
	void SetCollHandler(int n) {}
	void SetCollAction(int n) {}
	void SetTraceCollType(int n) {}
	int m_nEnginePhysicsType=0;
	void SetPhysicsType(int n) {m_nEnginePhysicsType=n;}
	int GetPhysicsType() {return m_nEnginePhysicsType;}
	boolean m_bEnginePhysics=false;
	void SetPhysicsActive(boolean b) {m_bEnginePhysics=b;}
	/** Physics on for a while (seconds). */
	void SetPhysicsActive(float fTime) {m_bEnginePhysics=fTime>0;}
	boolean GetPhysicsActive() {return m_bEnginePhysics;}
	void PhysicsOn() {m_bEnginePhysics=true;}

	/** Units per second squared: the fall of an object whose physics is on (the units are centimetres). */
	static final float GRAVITY=981;

	/**
	 * One frame of the objects whose physics is on (pawns aside, as NativePawn moves them): each
	 * flies by its speed and falls; where it meets the ground or an object it stops there and gets
	 * OnCollisionFullInfo. Nothing bounces or rolls.
	 */
	static void Fall()
	{
		for(GameObject o:Engine.OfClass(MeshObject.class,null))
		{
			MeshObject m=(MeshObject)o;
			Vector vSpeed=m.m_vEngineSpeed;
			if(!m.m_bEnginePhysics || m instanceof Pawn || m.m_cEngineParent!=null || m.m_cEnginePeer.bDeleted
				|| !Engine.Runs(m.m_cEnginePeer.cModule) || m.m_vEnginePos.fY<=0 && vSpeed.Len2()==0)
				continue;
			Module cModule=m.m_cEnginePeer.cModule;
			float fDelta=Engine.FRAME_TIME*(cModule!=null ? cModule.m_cEnginePeer.fSpeedUp : 1);
			vSpeed.fY-=GRAVITY*fDelta;
			Vector vStart=m.GetPosition(),vEnd=vStart.Add2(vSpeed.Mul2(fDelta));
			Collision c=m.TraceObjectsExclude(vStart,vEnd,m),cGround=m.TraceTerrain(vStart,vEnd);
			if(cGround!=null && (c==null || cGround.fDistance<c.fDistance))
				c=cGround;
			if(c==null)
			{
				m.SetPosition(vEnd);
				continue;
			}
			Vector vHit=vStart.Add2(vEnd.Sub2(vStart).Normalize2().Mul2(c.fDistance));
			m.SetPosition(vHit);
			m.m_vEngineSpeed=new Vector();
			Engine.Hook(m,"OnCollisionFullInfo",c.Obstacle,vHit,c.vNormal);
		}
	}
	/** Moves without collision tests: nothing is in the way. */
	boolean MoveByEllipsoidPure(Vector vMove)
	{
		SetPosition(GetPosition().Add2(vMove));
		return true;
	}
	/** Whether nothing stands between two points (relative to this object) and cTarget: the stand-in has no geometry. */
	boolean CheckTrace(ControlObject cTarget,Vector vStart,Vector vEnd) {return true;}
	/** Puts the object down at a place on the ground. */
	void DropOnTerrain(Vector vPos) {SetPosition(new Vector(vPos.fX,TerrainHeight(vPos.fX,vPos.fZ),vPos.fZ));}
	/** The first object of a class (GetClassID) that GetObjectsInExtents finds in the box. */
	ControlObject GetObjectInExtentsOfClass(Vector vMin,Vector vMax,int nClassID)
	{
		Class<?> c=Engine.ClassByName(Engine.ClassOfID(nClassID));
		for(ControlObject o:GetObjectsInExtents(vMin,vMax))
			if(c!=null && c.isInstance(o))
				return o;
		return null;
	}
	void PhysicsExplosion(Vector vCenter,float fForce,float fDuration,float fRadius) {}
	void PhysicsDirExplosion(Vector vCenter,Vector vDir,float fForce,float fDuration,float fRadius) {}
	// path map of the AI's movement (not simulated)
	void UpdatePathMap(boolean bUpdate) {}
	void UpdatePathMap(boolean bUpdate,int nMode) {}
	void UpdatePathMap(boolean bUpdate,int nMode,boolean bForce) {}
	boolean IsUpdatingPathMap() {return false;}
	float m_fEnginePhysicsTime=0;
	void SetPhysicsLastUpdateTime(float f) {m_fEnginePhysicsTime=f;}
	float GetPhysicsLastUpdateTime() {return m_fEnginePhysicsTime;}

	//------------------------------------------------------------------ network (single player sends nothing)

	void MessageNew(int nID) {}
	void MessageNewUnreliable(int nID) {}
	void MessageSend() {}
	void MessageEnd() {}
	void MessageCancel() {}
	int MessageGetId() {return 0;}
	void MessagePackInt(int n) {}
	void MessagePackFloat(float f) {}
	void MessagePackBoolean(boolean b) {}
	void MessagePackVector(Vector v) {}
	int MessageUnPackInt() {return 0;}
	float MessageUnPackFloat() {return 0;}
	boolean MessageUnPackBoolean() {return false;}
	Vector MessageUnPackVector() {return new Vector();}
	int NewReplicationSet(String sFields) {return Engine.ClassID("replication:"+sFields);}
	void Replicate(int nSet) {}
	void EnableIncomingReplication(boolean b) {}
	void SetNetPriority(float f) {}
	void ChangeNetOwner(GameObject cOwner) {}
	@SuppressWarnings("unchecked")
	<A extends GameObject> A GetActorByNetId(int nID) {return (A)GetObjectByNetId(nID);}
}
