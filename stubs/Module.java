/**
 * Stand-in for the engine's Module: a container of objects (a level, the menu, a helper) with its
 * own clock, its views and its screen of sprites. Several can be active at once; an active module
 * whose clock runs gets OnFrame, and so do the objects active on it. Views, fog, sky, grid and
 * sound environment are kept or ignored (nothing is drawn).
 */
public class Module extends GameObject
{
	// distances between which net relevance is calculated
	float fMinDistToCalculateRelevant=1000;
	float fMaxDistToCalculateRelevant=10000;
	/** The fonts of the game (ChromeFonts), made by the first menu or level module. */
	static Fonts fonts=null;

	/** Subtitles sprite of the module, where it has one. */
	GameObject cSubtitle=null;

	// rain, set in the editor per level; no rain by default
	boolean m_bRainEnabled=false;
	boolean m_bRainPlayEnvSound=false;
	String m_sRainEnvironmentSound="";
	float m_fRainEnvironmentSoundVolume=1;
	String m_sRainThunderSound1="";
	String m_sRainThunderSound2="";
	String m_sRainThunderSound3="";
	String m_sRainThunderSound4="";
	int m_iRainLightningsPerMinute=0;
	boolean m_bRainLightningShowFlash=false;
	float m_fRainThunderProbability=0;
	float m_fRainMinThunderDelay=1;
	float m_fRainMaxThunderDelay=5;
	float m_fRainMinThunderVolume=0.5f;
	float m_fRainMaxThunderVolume=1;
	float m_fRainCubeSize=2000;
	float m_fRainDensity=0;
	int m_iRainDropsNumber=0;
	int m_iRainDrawMode=0;
	boolean m_bRainSortDrops=false;
	float m_fRainMinVelocity=1000;
	float m_fRainMaxVelocity=1500;
	float m_fRainDropsRotationMin=0;
	float m_fRainDropsRotationMax=0;
	Vector m_vRainDirection=new Vector(0,-1,0);
	float m_fRainDirVariationAngle=0;
	String m_sRainMaterialName="";
	int m_iRainTextureFramesX=1;
	int m_iRainTextureFramesY=1;
	float m_fRainDropWidth=1;
	float m_fRainDropHeight=10;
	float m_fRainAlpha=1;
	float m_fRainFadeDistanceStart=1000;
	float m_fRainTurbulencyAmplitude=0;
	float m_fRainTurbulencySpeed=0;
	float m_fRainSplashProbability=0;
	String m_sRainWaterSplashFX="";
	String m_sRainConcreteSplashFX="";

	//------------------------------------------------------------------ activity and clock

	void Activate() {Engine.SetActive(this,true);}
	void Deactivate() {Engine.SetActive(this,false);}
	boolean IsActive() {return m_cEnginePeer.bActive;}
	void TimerStart() {m_cEnginePeer.bTimerRunning=true;}
	void TimerStop() {m_cEnginePeer.bTimerRunning=false;}
	void TimerSetSpeedUp(float fSpeedUp) {m_cEnginePeer.fSpeedUp=fSpeedUp;}
	float GetPhUpdateGranularity() {return Engine.FRAME_TIME;}
	float GetPhysicsLastUpdateTime() {return GetTime();}

	/** The objects of a class living in a module. */
	static GameObject[] GetObjectsFromClassModule(String sClass,Module cModule)
	{
		return Engine.OfClass(Engine.ClassByName(sClass),cModule).toArray(new GameObject[0]);
	}
	/** Moves an object into this module. */
	void AcquireObjectModule(GameObject cObject)
	{
		if(cObject!=null && !(cObject instanceof Module))
			cObject.m_cEnginePeer.cModule=this;
	}
	/** Brings the module's screen over the other modules'. */
	void MoveTop() {}
	void AddControlObject(ControlObject cObject) {AcquireObjectModule(cObject);}
	void InitGrid(float fSizeX,float fSizeZ,float fMinX,float fMaxX,float fMinY,float fMaxY,float fMinZ,float fMaxZ) {}
	/** A trigger was used (for the editor's log). */
	void TriggerExecuted(GameObject cTrigger,GameObject cExecutor) {}

	//------------------------------------------------------------------ views and cameras

	java.util.Map<Integer,Camera> m_aEngineViews=new java.util.HashMap<>();
	java.util.Map<Integer,int[]> m_aEngineViewRects=new java.util.HashMap<>();
	int m_nEngineNextView=1;
	Camera m_cEngineActiveCamera=null;

	int AddView(Camera cCamera,int nX,int nY,int nWidth,int nHeight)
	{
		int n=m_nEngineNextView++;
		m_aEngineViews.put(n,cCamera);
		m_aEngineViewRects.put(n,new int[]{nX,nY,nWidth,nHeight});
		if(m_cEngineActiveCamera==null)
			m_cEngineActiveCamera=cCamera;
		return n;
	}
	void RemoveView(int nView)
	{
		m_aEngineViews.remove(nView);
		m_aEngineViewRects.remove(nView);
	}
	void MoveViewToTop(int nView) {}
	void SetViewOrigin(int nView,int nX,int nY)
	{
		int[] a=m_aEngineViewRects.get(nView);
		if(a!=null)
		{
			a[0]=nX;
			a[1]=nY;
		}
	}
	float GetViewSizeX(int nView) {int[] a=m_aEngineViewRects.get(nView); return a!=null ? a[2] : GetScreenWidth();}
	float GetViewSizeY(int nView) {int[] a=m_aEngineViewRects.get(nView); return a!=null ? a[3] : GetScreenHeight();}
	float GetViewOriginX(int nView) {int[] a=m_aEngineViewRects.get(nView); return a!=null ? a[0] : 0;}
	float GetViewOriginY(int nView) {int[] a=m_aEngineViewRects.get(nView); return a!=null ? a[1] : 0;}
	void SetViewCamera(int nView,Camera cCamera) {m_aEngineViews.put(nView,cCamera);}
	Camera GetViewCamera(int nView) {return m_aEngineViews.get(nView);}
	void ListenerOnViewActive(int nView,boolean bActive) {}
	Camera GetActiveCamera() {return m_cEngineActiveCamera;}
	void ActivateCamera(Camera cCamera) {m_cEngineActiveCamera=cCamera;}

	//------------------------------------------------------------------ rendering (nothing drawn)

	void ShowSprites(boolean bShow) {m_cEnginePeer.bShowSprites=bShow;}
	void SetRenderAfterSprites(boolean b) {}
	void FogSetColor(int nR,int nG,int nB) {}
	void SkySetSunDir(float fX,float fY,float fZ) {}
	void SetDefaultLight(Vector vPos,Vector vColor,boolean bOn) {}
	void ReplaceGrassMaterial(String sOld,String sNew) {}
	float m_fEngineWaterLevel=-1e9f;
	float GetWaterLevel() {return m_fEngineWaterLevel;}
	void SetWaterLevel(float fLevel) {m_fEngineWaterLevel=fLevel;}
	void EnableWater(boolean bEnable) {}
	// fog and visibility ranges: kept, not drawn
	int m_nEngineFogType=0;
	float m_fEngineFogNear=1000,m_fEngineFogFar=10000,m_fEngineFogDensity=0;
	float m_fEngineTreesRange=10000,m_fEngineTreesBlend=1000;
	int FogGetType() {return m_nEngineFogType;}
	float FogGetNear() {return m_fEngineFogNear;}
	float FogGetFar() {return m_fEngineFogFar;}
	float FogGetDensity() {return m_fEngineFogDensity;}
	void FogSetType(int n) {m_nEngineFogType=n;}
	void FogSetNear(float f) {m_fEngineFogNear=f;}
	void FogSetFar(float f) {m_fEngineFogFar=f;}
	void FogSetDensity(float f) {m_fEngineFogDensity=f;}
	float GetTreesVisibilityRange() {return m_fEngineTreesRange;}
	float GetTreesVisibilityBlendRange() {return m_fEngineTreesBlend;}
	void SetTreesVisibilityRange(float fRange,float fBlend)
	{
		m_fEngineTreesRange=fRange;
		m_fEngineTreesBlend=fBlend;
	}
	void SetObjectsVisibilityRange(float fRange,float fBlend) {}
	void Terrain_EnableHorizon(boolean bEnable) {}
	void SetRenderFlag(boolean bRender) {}
	void InitFXSystem() {}
	void ExecuteFXBlind(String sFX,int nView) {}
	void ForceClearView(int nView,boolean bClear) {}
	void ForceClearViewIndependent(int nView,boolean bClear,boolean bIndependent) {}
	void ViewRenderSky(int nView,boolean bRender) {}
	/** The vision effect drawn over each view (0 none, 1 night vision, ...). */
	java.util.Map<Integer,Integer> m_aEngineViewEffects=new java.util.HashMap<>();
	void ViewVisionEffect(int nView,int nEffect) {m_aEngineViewEffects.put(nView,nEffect);}
	boolean bActivatePortalSystem=false;
	void ActivatePortalSystem() {}
	/** Distance from the module's active camera. */
	float GetCameraDistance(Vector vPos)
	{
		Camera c=GetActiveCamera();
		return c!=null && c.GetPosition()!=null ? c.GetPosition().Distance(vPos) : 0;
	}
	ControlObject[] GetObjectsInRadiusOfClass(Vector vPos,float fRadius,String sClass)
	{
		return GetObjectsInRadiusFromClass(vPos,fRadius,sClass);
	}
	Collision TraceObjects(Vector vStart,Vector vEnd) {return ControlObject.TraceObjects(this,vStart,vEnd,null);}
	Collision TraceTrees(Vector vStart,Vector vEnd) {return null;}
	/** The value of a console variable of the engine: none is set. */
	int Eval(String sVariable) {return 0;}
	void TimerSetSmoothing(int nFrames) {}
	/**
	 * This reports success without loading a font, where the engine's result says whether the font
	 * could be loaded.
	 */
	boolean LoadFont(String sID,String sTTF,int nHeight) {return true;}
	boolean LoadFont(String sID,String sTTF,int nHeight,int nStyle,String sFormat,boolean bOldHeight) {return true;}
	void ReleaseFont(String sID) {}
	/** The module's mouse cursor: none is created by the stand-in. */
	<C extends GameObject> C GetCursor() {return null;}

	//------------------------------------------------------------------ sound (played nowhere)

	void ForceSoundEnvironment(int nEnvironment) {}
	void UnforceSoundEnvironment() {}
	void MuteAllSounds() {}
	void MuteAllSoundsNoStreams() {}
	void SoundSaveState(FileChunk cFC) {}
	void SoundLoadState(FileChunk cFC) {}
	void UnMuteAllSounds() {}

	//------------------------------------------------------------------ save game

	/** Chunk of the engine's part of a Module: its clock. */
	static final int SG_MODULE=0xE0003;

	public void SGSaveChunk(FileChunk cParentFC)
	{
		FileChunk cFC=NewChunk(SG_MODULE,cParentFC);
		cFC.SaveFloat(m_cEnginePeer.fTime);
		super.SGSaveChunk(cFC);
		cFC.delete();
	}
	/** The clock goes back to the saved time (the times the objects saved are of that clock). */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk cFC=LoadChunk(cParentFC);
		if(cFC.GetID()==SG_MODULE)
		{
			SetEngineTime(cFC.LoadFloat());
			super.SGLoadChunk(cFC);
		}
		cFC.delete();
	}
	/** Sets the clock; the calls pending on the module's objects keep their delays. */
	void SetEngineTime(float fTime)
	{
		float fDelta=fTime-m_cEnginePeer.fTime;
		m_cEnginePeer.fTime=fTime;
		for(Engine.Call c:Engine.s_aCalls)
			if(c.cObject.m_cEnginePeer.cModule==this)
				c.fDue+=fDelta;
	}
}
