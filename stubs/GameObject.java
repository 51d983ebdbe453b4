/**
 * Stand-in for the engine's GameObject: the root of every script object the engine creates. It
 * holds creation by class name, the module an object lives in, names and look-ups, the method
 * scheduler, states, input requests, logging and randomness; the work is done in Engine.
 * Rendering and video calls return quietly; sounds are only kept as playing (StartWave), video and
 * audio settings kept in the engine's configuration file.
 */
public class GameObject implements ISaveGame
{
	/** The engine's side of the object. */
	final Engine.Peer m_cEnginePeer=Engine.Register(this);

	public State CurrentState=null;
	/** Network role: 4 is the authority (single player). */
	int Role=4;
	boolean bSG=false;
	boolean bSGLoaded=false;
	boolean bDeletedInEngine=false;
	public String sEditorComment="";
	static SGController cSG=null;

	// blend modes of the old FX declarations
	static final int BM_ADD=1;
	static final int BM_DEST=2;

	//------------------------------------------------------------------ hooks

	void OnCreate() {}
	void OnPostCreate() {}
	void OnDestroy() {}
	void OnFrame() {}
	void OnPostUpdate() {}
	void OnActivate() {}
	void OnDeactivate() {}
	void OnInputKey(int nKeyCode,boolean bKeyState,char nKeyAscii) {}
	void OnInputMouseButton(int nButton,int nState) {}
	void OnInputMouseAxis(int nAxis,int nDelta) {}
	void OnAudioReinitialize() {}
	void OnAudioPreReinitialize() {}

	//------------------------------------------------------------------ objects

	GameObject CreateObject(String sClass)
	{
		return Engine.Create(this,sClass);
	}
	GameObject CreateObjectNoInit(String sClass)
	{
		return Engine.CreateNoInit(this,sClass);
	}
	/** Finishes CreateObjectNoInit: OnCreate. */
	void InitObject()
	{
		Engine.Init(this,null);
	}
	/** A plain Java object by class name (save game); null where it cannot be made. */
	static Object CreateJavaObject(String sClass)
	{
		try
		{
			return Engine.NewInstance(sClass);
		}
		catch(RuntimeException e)
		{
			CrashLog("CreateJavaObject("+sClass+"): "+e.getCause()+"\n");
			return null;
		}
	}
	void delete()
	{
		Engine.Delete(this);
	}

	boolean IsCreatedFromEngine() {return m_cEnginePeer.bFromEngine;}
	public int GetNetId() {return m_cEnginePeer.nID;}
	void SetName(String sName) {m_cEnginePeer.sName=sName;}
	String GetName() {return m_cEnginePeer.sName;}

	/** The module the object lives in (a module lives in itself). */
	@SuppressWarnings("unchecked")
	<M extends Module> M GetModule()
	{
		return (M)m_cEnginePeer.cModule;
	}
	Module GetObjectNameModule()
	{
		return m_cEnginePeer.cModule;
	}
	/** Maps are not written: the stand-in gives back an empty module named after the map. */
	Module LoadModule(String sMap)
	{
		Module m=(Module)CreateObject("Module");
		m.SetName(sMap);
		return m;
	}

	static GameObject GetObjectByName(String sName)
	{
		return sName!=null ? Engine.ByName(sName) : null;
	}
	/** Every live object of the class or its subclasses. */
	static GameObject[] GetObjectsOfClass(String sClass)
	{
		return Engine.OfClass(Engine.ClassByName(sClass),null).toArray(new GameObject[0]);
	}
	/** The objects of the class in the module whose code runs (every module's from outside them). */
	static GameObject[] GetObjectsFromClass(String sClass)
	{
		GameObject o=Engine.s_aRunning.peekLast();
		return Engine.OfClass(Engine.ClassByName(sClass),o!=null ? o.m_cEnginePeer.cModule : null).toArray(new GameObject[0]);
	}
	/** The class default object (see Engine.DefaultObject); null for an unknown class. */
	Object GetObjectOfClass(String sClass)
	{
		return Engine.DefaultObject(this,sClass);
	}
	ControlObject[] GetObjectsInRadiusFromClass(float fRadius,String sClass)
	{
		return GetObjectsInRadiusFromClass(this instanceof ControlObject ? ((ControlObject)this).GetPosition() : new Vector(),fRadius,sClass);
	}
	ControlObject[] GetObjectsInRadiusFromClass(float fRadius,int nClassID)
	{
		return GetObjectsInRadiusFromClass(fRadius,Engine.ClassOfID(nClassID));
	}
	ControlObject[] GetObjectsInRadiusFromClass(Vector vPos,float fRadius,int nClassID)
	{
		return GetObjectsInRadiusFromClass(vPos,fRadius,Engine.ClassOfID(nClassID));
	}
	ControlObject[] GetObjectsInRadiusFromClass(Vector vPos,int nClassID)
	{
		return GetObjectsInRadiusFromClass(vPos,1e9f,Engine.ClassOfID(nClassID));
	}
	ControlObject[] GetObjectsInRadiusFromClass(Vector vPos,float fRadius,String sClass)
	{
		java.util.List<ControlObject> a=new java.util.ArrayList<>();
		Class<?> c=sClass!=null ? Engine.ClassByName(sClass) : null;
		if(c==null)
			return new ControlObject[0];
		for(GameObject o:Engine.OfClass(c,m_cEnginePeer.cModule))
			if(o instanceof ControlObject && ((ControlObject)o).GetPosition().Distance(vPos)<=fRadius)
				a.add((ControlObject)o);
		return a.toArray(new ControlObject[0]);
	}
	ControlObject[] GetObjectsInRadiusFromClass(Vector vPos,int nRadius,String sClass)
	{
		return GetObjectsInRadiusFromClass(vPos,(float)nRadius,sClass);
	}
	/** The objects whose collision volume (the box that holds the ellipsoid, or the origin) meets the box. */
	ControlObject[] GetObjectsInExtents(Vector vMin,Vector vMax)
	{
		java.util.List<ControlObject> a=new java.util.ArrayList<>();
		for(GameObject o:Engine.OfClass(ControlObject.class,m_cEnginePeer.cModule))
		{
			Vector v=((ControlObject)o).GetPosition(),e=((ControlObject)o).m_vEngineEllipsoid;
			float r=Math.max(e.fX,0),h=Math.max(e.fY,0)/2;
			v.fY+=e.fZ;
			if(v.fX+r>=vMin.fX && v.fX-r<=vMax.fX && v.fY+h>=vMin.fY && v.fY-h<=vMax.fY && v.fZ+r>=vMin.fZ && v.fZ-r<=vMax.fZ)
				a.add((ControlObject)o);
		}
		return a.toArray(new ControlObject[0]);
	}
	/** Nothing is rendered, so no object is in a view. */
	ControlObject[] GetObjectsInFrustum(Camera cCamera,float fRange)
	{
		return new ControlObject[0];
	}

	/** The id of a class the game has; 0 for a name that is no class. */
	int GetClassID(String sClass)
	{
		if(sClass==null || Engine.ClassByName(sClass)==null)
			return 0;
		return Engine.ClassID(sClass);
	}
	/** The loaded script classes deriving from a class (itself among them). */
	Class[] GetClassesFromClass(String sClass)
	{
		Class<?> c=Engine.ClassByName(sClass);
		java.util.List<Class<?>> a=new java.util.ArrayList<>();
		for(Class<?> k:Engine.s_aScripts)
			if(c!=null && c.isAssignableFrom(k))
				a.add(k);
		return a.toArray(new Class[0]);
	}
	/** The name of the static int field of c that holds nValue. */
	static String GetFieldNameForIntValue(Class c,int nValue,Object cObject)
	{
		for(java.lang.reflect.Field f:c.getDeclaredFields())
		{
			if(f.getType()!=int.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers()))
				continue;
			try
			{
				f.setAccessible(true);
				if(f.getInt(cObject)==nValue)
					return f.getName();
			}
			catch(IllegalAccessException e)
			{
			}
		}
		return null;
	}

	/** Runs an editor action chain: each action's next is the one after it. */
	void InvokeActionChain(GameObject[] aChain)
	{
		if(aChain==null || aChain.length==0 || aChain[0]==null)
			return;
		for(int i=0;i+1<aChain.length;i++)
		{
			try
			{
				java.lang.reflect.Field f=Class.forName("Action").getDeclaredField("cNext");
				f.setAccessible(true);
				if(aChain[i]!=null && f.get(aChain[i])==null)
					f.set(aChain[i],aChain[i+1]);
			}
			catch(ReflectiveOperationException e)
			{
				CrashLog("InvokeActionChain: "+e+"\n");
			}
		}
		Engine.CallByName(aChain[0],"Invoke");
	}

	/** Editor expressions are not evaluated by the stand-in. */
	int EvaluateExpression(Script cScript)
	{
		return 0;
	}

	//------------------------------------------------------------------ scheduler

	int RegisterCallMethod(String sMethod) {return Engine.RegisterMethod(sMethod);}

	void CallMethodIn(String sMethod,float fTime) {Engine.Schedule(this,sMethod,fTime,0,0,0,false);}
	void CallMethodIn(int nMethod,float fTime) {CallMethodIn(Engine.MethodName(nMethod),fTime);}
	void CallMethodInMinMax(String sMethod,float fMin,float fMax) {CallMethodIn(sMethod,Engine.Random(fMin,fMax));}

	void CallMethodEvery(String sMethod,float fPeriod) {Engine.Schedule(this,sMethod,fPeriod,fPeriod,0,0,true);}
	void CallMethodEvery(String sMethod,float fPeriod,float fFirst) {Engine.Schedule(this,sMethod,fFirst,fPeriod,0,0,true);}
	void CallMethodEvery(int nMethod,float fPeriod) {CallMethodEvery(Engine.MethodName(nMethod),fPeriod);}
	void CallMethodEvery(int nMethod,float fPeriod,float fFirst) {CallMethodEvery(Engine.MethodName(nMethod),fPeriod,fFirst);}

	void CallMethodEveryMinMax(String sMethod,float fMin,float fMax)
	{
		Engine.Schedule(this,sMethod,Engine.Random(fMin,fMax),0,fMin,fMax,true);
	}
	void CallMethodEveryMinMax(String sMethod,float fMin,float fMax,float fFirst)
	{
		Engine.Schedule(this,sMethod,fFirst,0,fMin,fMax,true);
	}
	void CallMethodEveryMinMax(int nMethod,float fMin,float fMax) {CallMethodEveryMinMax(Engine.MethodName(nMethod),fMin,fMax);}
	void CallMethodEveryMinMax(int nMethod,float fMin,float fMax,float fFirst) {CallMethodEveryMinMax(Engine.MethodName(nMethod),fMin,fMax,fFirst);}

	void DisableCallMethod(String sMethod) {if(sMethod!=null) Engine.Disable(this,sMethod);}
	void DisableCallMethod(int nMethod) {DisableCallMethod(Engine.MethodName(nMethod));}
	void DisableCallMethods() {Engine.Disable(this,null);}

	void FreezeCallMethods() {Engine.Freeze(this,null,true);}
	void UnfreezeCallMethods() {Engine.Freeze(this,null,false);}
	void FreezeCallMethod(String sMethod) {if(sMethod!=null) Engine.Freeze(this,sMethod,true);}
	void FreezeCallMethod(int nMethod) {FreezeCallMethod(Engine.MethodName(nMethod));}
	void UnfreezeCallMethod(String sMethod) {if(sMethod!=null) Engine.Freeze(this,sMethod,false);}
	void UnfreezeCallMethod(int nMethod) {UnfreezeCallMethod(Engine.MethodName(nMethod));}

	void CallOnFrameEnd(String sMethod) {Engine.AtFrameEnd(this,sMethod);}
	void CallOnFrameEnd(int nMethod) {CallOnFrameEnd(Engine.MethodName(nMethod));}

	//------------------------------------------------------------------ time

	/** Seconds on the clock of the object's module. */
	float GetTime() {return Engine.TimeOf(this);}
	/** Milliseconds of the last frame. */
	float GetLastFrameTime() {return Engine.FRAME_TIME*1000;}
	static float GetAbsoluteTime() {return Engine.s_fAbsoluteTime;}
	/** The clock of the code that runs now. */
	static float GetTimeNow()
	{
		GameObject o=Engine.s_aRunning.peekLast();
		return o!=null ? Engine.TimeOf(o) : Engine.s_fEngineTime;
	}

	//------------------------------------------------------------------ states and hooks through them

	void SetState(String sState) {Engine.SetState(this,sState);}

	void CallOnInputKey(int nKey,int nState,int nAscii) {Engine.Hook(this,"OnInputKey",nKey,nState!=0,(char)nAscii);}
	void CallOnButton(GameObject cButton) {Engine.Hook(this,"OnButton",cButton);}
	void CallOnButtonRB(GameObject cButton) {Engine.Hook(this,"OnButtonRB",cButton);}
	void CallOnButtonHighlight(GameObject cButton) {Engine.Hook(this,"OnButtonHighlight",cButton);}
	void CallOnButtonDoubleClick(GameObject cButton) {Engine.Hook(this,"OnButtonDoubleClick",cButton);}
	void CallOnUIButton(GameObject cButton) {Engine.Hook(this,"OnUIButton",cButton);}
	void CallOnUIButtonDoubleClick(GameObject cButton) {Engine.Hook(this,"OnUIButtonDoubleClick",cButton);}
	void CallOnUICommand(GameObject cSender,int nCommand) {Engine.Hook(this,"OnUICommand",cSender,nCommand);}
	void CallOnUINotify(GameObject cSender,int nEvent) {Engine.Hook(this,"OnUINotify",cSender,nEvent);}
	/** Hot spots report to the module. */
	void CallEnterHotSpot(GameObject cActor,GameObject cHotSpot) {Engine.Hook(GetModule(),"OnEnterHotSpot",cActor,cHotSpot);}
	void CallLeaveHotSpot(GameObject cActor,GameObject cHotSpot) {Engine.Hook(GetModule(),"OnLeaveHotSpot",cActor,cHotSpot);}

	//------------------------------------------------------------------ frames and input

	void ActivateOnModule()
	{
		m_cEnginePeer.bOnFrame=true;
		Engine.Request(Engine.s_aOnFrame,this,true);
	}
	void ActivateOnModuleGridIndependent() {ActivateOnModule();}
	void DeactivateOnModule()
	{
		m_cEnginePeer.bOnFrame=false;
		Engine.Request(Engine.s_aOnFrame,this,false);
	}
	void DeactivateOnModuleAlways() {DeactivateOnModule();}
	boolean IsActiveOnModule() {return m_cEnginePeer.bOnFrame;}

	void RegisterKeyRequest() {Engine.Request(Engine.s_aKeys,this,true);}
	void RegisterKeyRequestExclusive()
	{
		Engine.s_cKeyExclusive=this;
		RegisterKeyRequest();
	}
	void UnregisterKeyRequest()
	{
		if(Engine.s_cKeyExclusive==this)
			Engine.s_cKeyExclusive=null;
		Engine.Request(Engine.s_aKeys,this,false);
	}
	void RegisterMouseButtonRequest() {Engine.Request(Engine.s_aMouseButtons,this,true);}
	void UnregisterMouseButtonRequest() {Engine.Request(Engine.s_aMouseButtons,this,false);}
	void RegisterMouseAxisRequest() {Engine.Request(Engine.s_aMouseAxes,this,true);}
	void UnregisterMouseAxisRequest() {Engine.Request(Engine.s_aMouseAxes,this,false);}
	boolean IsRegisteredKeyRequest() {return Engine.s_aKeys.contains(this);}
	// the engine's own check: the stand-in does not pass it
	boolean IsLeaning_() {return false;}
	boolean IsLeaning3_() {return true;}
	/** Single player: this machine is the server. */
	boolean AmIServer() {return true;}
	/** The current input event goes to no further receiver. */
	void BreakInputProcessing() {Engine.s_bBreakInput=true;}
	/** The character a key types. */
	char GetKeyAscii(int nKey) {return Engine.Ascii(nKey);}
	void UnregisterKeyRequestExclusive() {UnregisterKeyRequest();}
	boolean GetKeyState(int nKey) {return Engine.s_aKeysDown.contains(nKey);}
	void ClearInputQueue() {Engine.s_aInput.clear();}
	void SetCursorPos(Vector vPos) {Engine.s_fMouseX=vPos.fX; Engine.s_fMouseY=vPos.fY;}

	//------------------------------------------------------------------ screen

	/** Moves an object into this object's module. */
	void AcquireObjectModule(GameObject cObject)
	{
		if(cObject!=null && !(cObject instanceof Module) && m_cEnginePeer.cModule!=null)
			cObject.m_cEnginePeer.cModule=m_cEnginePeer.cModule;
	}

	void AddSprite(GameObject cSprite) {Engine.AddSprite(this,cSprite);}
	void RemoveSprite(GameObject cSprite) {Engine.RemoveSprite(cSprite);}
	static int GetScreenWidth() {return Engine.SCREEN_WIDTH;}
	static int GetScreenHeight() {return Engine.SCREEN_HEIGHT;}
	void ForceRender() {}
	/** Called from the editor's thread: waits for the end of the frame and holds the next one until UnblockGameRendering. */
	void WaitBlockGameRendering() {Engine.s_cFrameLock.lock();}
	/** Where a world point shows on the screen: nothing is projected, so off screen. */
	Vector PointToScreen(Camera cCamera,Vector vPoint) {return new Vector(-10000,-10000,0);}
	static void UnblockGameRendering()
	{
		if(Engine.s_cFrameLock.isHeldByCurrentThread())
			Engine.s_cFrameLock.unlock();
	}
	void ApplyVideoSettings() {}
	void SetResolution(int nWidth,int nHeight) {}
	/** The display's gamma, one for the whole game. */
	void SetGamma(int nGamma) {Set("Gamma",nGamma);}
	int GetGamma() {return Setting("Gamma",0);}
	static int MaterialLoad(String sMaterial) {return Engine.ClassID("material:"+sMaterial);}
	static void MaterialFree(int nMaterial) {}
	static void AddTexturePath(String sPath) {}
	static void RemoveTexturePath(String sPath) {}
	void ExitGame() {Engine.bExit=true;}

	// rain (drawn only)
	void AddRain(String sRain) {}
	void StartRain(String sRain) {}
	void FXRainSetDensity(String sRain,double fDensity) {}
	void FXRainSetAlpha(String sRain,float f) {}
	void FXRainSetCapacity(String sRain,int n) {}
	void FXRainSetConcreteSplash(String sRain,String sFX) {}
	void FXRainSetWaterSplash(String sRain,String sFX) {}
	void FXRainSetCubeSize(String sRain,float f) {}
	void FXRainSetDirVariationAngle(String sRain,float f) {}
	void FXRainSetDirection(String sRain,Vector v) {}
	void FXRainSetDrawMode(String sRain,int n) {}
	void FXRainSetDropSize(String sRain,float fWidth,float fHeight) {}
	void FXRainSetDropsRotation(String sRain,float fMin,float fMax) {}
	void FXRainSetFadeDistanceStart(String sRain,float f) {}
	void FXRainSetMaterial(String sRain,String sMaterial) {}
	void FXRainSetMaxVelocity(String sRain,float f) {}
	void FXRainSetMinVelocity(String sRain,float f) {}
	void FXRainSetSortDrops(String sRain,boolean b) {}
	void FXRainSetSplashProbability(String sRain,float f) {}
	void FXRainSetTextureFrames(String sRain,int nX,int nY) {}
	void FXRainSetTurbulencyAmplitude(String sRain,float f) {}
	void FXRainSetTurbulencySpeed(String sRain,float f) {}
	float FXRainHMapGetMinimalHeight(float fX0,float fX1,float fZ0,float fZ1) {return 0;}

	// scene queries: the stand-in has no terrain or geometry
	float TerrainHeight(float fX,float fZ) {return 0;}
	Vector GetTerrainSize() {return new Vector(1000,0,1000);}
	Collision TraceForCollision(Vector vStart,Vector vEnd,GameObject cExclude) {return null;}
	void RotateVector(Vector v,float fAngle,Vector vAxis,Vector vOut)
	{
		vOut.Set(RotateVector(v,fAngle,vAxis));
	}
	Vector RotateVector(Vector v,float fAngle,Vector vAxis)
	{
		// Rodrigues' rotation, angle in degrees
		Vector k=vAxis.Normalize2();
		double a=Math.toRadians(fAngle);
		float c=(float)Math.cos(a),s=(float)Math.sin(a);
		Vector r=v.Mul2(c);
		r.Add(k.Cross(v).Mul2(s));
		r.Add(k.Mul2(k.Dot(v)*(1-c)));
		return r;
	}

	//------------------------------------------------------------------ sound (played nowhere; which waves play is kept)

	/** A wave that an object plays: an attached one loops until it is stopped, the others end after their duration. */
	static class EngineWave
	{
		GameObject cObject;
		String sWave;
		boolean bAttached;
		boolean bPlaying=true;
		float fEnd;
	}
	static final java.util.Map<Integer,EngineWave> s_aEngineWaves=new java.util.LinkedHashMap<>();
	static int s_nEngineWaves=0;

	/** Starts a wave of an object (null: of none); its handle. Waves played once that have ended are dropped. */
	static int StartWave(GameObject cObject,String sWave,boolean bAttached)
	{
		s_aEngineWaves.entrySet().removeIf(e -> !e.getValue().bAttached && !IsPlayingWave(e.getKey()));
		EngineWave w=new EngineWave();
		w.cObject=cObject;
		w.sWave=sWave;
		w.bAttached=bAttached;
		w.fEnd=Engine.s_fAbsoluteTime+GetWaveDuration(sWave);
		s_aEngineWaves.put(++s_nEngineWaves,w);
		return s_nEngineWaves;
	}
	/** screen: the waves playing, each with its object. */
	static void Waves(java.io.PrintStream out)
	{
		for(java.util.Map.Entry<Integer,EngineWave> e:s_aEngineWaves.entrySet())
			if(IsPlayingWave(e.getKey()))
				out.println("Wave "+(e.getValue().cObject!=null ? e.getValue().cObject.GetName() : "-")+" "+e.getValue().sWave);
	}

	public void PlaySound(String sSound) {StartWave(this,sSound,false);}
	static int PlayWave(String sWave) {return StartWave(Engine.s_aRunning.peekLast(),sWave,false);}
	static int PlayWaveFromPos(String sWave,long nPos) {return PlayWave(sWave);}
	static void StopWave(int nWave)
	{
		if(s_aEngineWaves.containsKey(nWave))
			s_aEngineWaves.get(nWave).bPlaying=false;
	}
	/** An attached wave stops with its object. */
	static boolean IsPlayingWave(int nWave)
	{
		EngineWave w=s_aEngineWaves.get(nWave);
		return w!=null && w.bPlaying && (w.bAttached ? !w.cObject.m_cEnginePeer.bDeleted : Engine.s_fAbsoluteTime<w.fEnd);
	}
	static float GetWaveDuration(String sWave) {return 1.0f;}
	static float GetWaveDuration(int nWave) {return 1.0f;}
	static long GetPlayingWavePos(int nWave) {return 0;}
	static float GetPlayingWaveTimePos(int nWave) {return 0;}
	static void SetWaveVolume(int nWave,float fVolume) {}
	static float GetWaveVolume(int nWave) {return 1.0f;}
	static int GetAudioCDVolume() {return Setting("AudioCDVolume",7);}
	/** True where the user has turned the default sound ranges off (ChromeGame keeps it as bNoDefSound). */
	boolean SetDefaultSoundRanges(float fMin,float fMax) {return false;}

	//------------------------------------------------------------------ video and audio settings (kept, not applied)
	// the volumes count 0..10 (Music.UpdateVolume), at first the audio menu's defaults

	static final java.util.Map<String,Integer> s_aEngineSettings=new java.util.HashMap<>();
	static int Setting(String sName,int nDefault) {return s_aEngineSettings.getOrDefault(sName,nDefault);}
	static void Set(String sName,int nValue) {s_aEngineSettings.put(sName,nValue);}

	/** The engine's configuration in the working folder, Name=value lines: the boot reads it, the two Save calls write their part (audio: the "Audio" names). */
	static final String ENGINE_SETTINGS_FILE="Engine.cfg";
	static java.util.Properties ReadSettings()
	{
		java.util.Properties p=new java.util.Properties();
		try(java.io.Reader r=new java.io.FileReader(ENGINE_SETTINGS_FILE))
		{
			p.load(r);
		}
		catch(java.io.IOException e)
		{
		}
		return p;
	}
	static void LoadSettings()
	{
		java.util.Properties p=ReadSettings();
		for(String sName:p.stringPropertyNames())
			Set(sName,Integer.parseInt(p.getProperty(sName)));
	}
	static void SaveSettings(boolean bAudio)
	{
		java.util.Properties p=ReadSettings();
		for(java.util.Map.Entry<String,Integer> e:s_aEngineSettings.entrySet())
			if(e.getKey().startsWith("Audio")==bAudio)
				p.setProperty(e.getKey(),e.getValue().toString());
		try(java.io.Writer w=new java.io.FileWriter(ENGINE_SETTINGS_FILE))
		{
			p.store(w,null);
		}
		catch(java.io.IOException e)
		{
			CrashLog("Unable to save the settings <"+ENGINE_SETTINGS_FILE+">: "+e+"\n");
		}
	}

	/** The display modes, "" after the last. */
	static final String[] ENGINE_MODES={"1024x768","1152x864","1280x960","1280x1024","1600x1200"};
	String EnumResolution(int nIndex,int nBPP) {return nIndex>=0 && nIndex<ENGINE_MODES.length ? ENGINE_MODES[nIndex] : "";}
	int GetResolutionMode() {return Setting("ResolutionMode",0);}
	void SetResolutionMode(int nMode,int nBPP) {Set("ResolutionMode",nMode);}
	boolean GetFullscreen() {return Setting("Fullscreen",1)!=0;}
	void SetFullscreen(boolean b) {Set("Fullscreen",b ? 1 : 0);}
	boolean Is24bppPresent() {return true;}
	void SetBPP(int n) {Set("BPP",n);}
	void SetTextureBPP(int n) {Set("TextureBPP",n);}
	int GetTextureFiltering() {return Setting("TextureFiltering",0);}
	void SetTextureFiltering(int n) {Set("TextureFiltering",n);}
	int GetTextureQuality() {return Setting("TextureQuality",0);}
	void SetTextureQuality(int n) {Set("TextureQuality",n);}
	int GetMaterialQuality() {return Setting("MaterialQuality",3);}
	void SetMaterialQuality(int n) {Set("MaterialQuality",n);}
	int GetFXQuality() {return Setting("FXQuality",0);}
	void SetFXQuality(int n) {Set("FXQuality",n);}
	void SetShadows(int n) {Set("Shadows",n);}
	void SaveVideoSettings(String sFile) {SaveSettings(false);}
	/** No 3D scene behind the menu in the stand-in. */
	boolean GetMenu3dBack() {return false;}
	String GetEngineVersion() {return "0";}

	int GetAudioAPI() {return Setting("AudioAPI",0);}
	void SetAudioAPI(int n) {Set("AudioAPI",n);}
	int GetAudioMixFrequency() {return Setting("AudioMixFrequency",44100);}
	void SetAudioMixFrequency(int n) {Set("AudioMixFrequency",n);}
	int GetAudioChannels() {return Setting("AudioChannels",16);}
	void SetAudioChannels(int n) {Set("AudioChannels",n);}
	int GetAudioFXVolume() {return Setting("AudioFXVolume",9);}
	void SetAudioFXVolume(int n) {Set("AudioFXVolume",n);}
	void SetAudioWaveVolume(int n) {Set("AudioWaveVolume",n);}
	void SetAudioCDVolume(int n) {Set("AudioCDVolume",n);}
	boolean IsAudioUsingEAX() {return Setting("AudioEAX",0)!=0;}
	void AudioUseEAX(boolean b) {Set("AudioEAX",b ? 1 : 0);}
	/** Applies the audio settings; true where the audio was reinitialized (never in the stand-in). */
	boolean ApplyAudioSettings() {return false;}
	void SaveAudioSettings(String sFile) {SaveSettings(true);}

	//------------------------------------------------------------------ platform

	String GetLocaleID() {return "EN";}
	/** CRC-32 of the bytes nFrom..nTo of a file; 0 where it cannot be read. */
	static int FileCRC32(String sFile,int nFrom,int nTo)
	{
		try
		{
			byte[] a=java.nio.file.Files.readAllBytes(java.nio.file.Path.of(sFile.replace('\\','/')));
			java.util.zip.CRC32 c=new java.util.zip.CRC32();
			int nStart=Math.max(0,nFrom),nEnd=Math.min(a.length-1,nTo);
			if(nEnd>=nStart)
				c.update(a,nStart,nEnd-nStart+1);
			return (int)c.getValue();
		}
		catch(java.io.IOException | RuntimeException e)
		{
			return 0;
		}
	}
	void SetLowestDisplayFreq(boolean bSet) {Engine.bLowestDisplayFreq=bSet;}
	void ForceNoEAX() {Engine.bNoEAX=true;}
	void SetSafeMode(boolean bSet) {Engine.bSafeMode=bSet;}
	void StartAVIRecording() {}
	void StopAVIRecording() {}
	void LogLoadingMeshes() {}
	void DumpMemory(String sFile) {}
	void DumpMeshes(String sFile) {}
	void DumpTextures(String sFile) {}
	int GetUsedMemSize() {return (int)(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory());}
	static void ResetRandom() {Engine.s_cRandom.setSeed(1);}
	static float RandomFloat(float fMax) {return Engine.Random(0,fMax);}
	static float RandomFloat(float fMin,float fMax) {return Engine.Random(fMin,fMax);}
	/** 0 .. n-1 */
	static int RandomInt(int n) {return n>0 ? Engine.s_cRandom.nextInt(n) : 0;}
	/** nMin .. nMax */
	static int RandomInt(int nMin,int nMax) {return nMax>nMin ? nMin+Engine.s_cRandom.nextInt(nMax-nMin+1) : nMin;}
	static String TextToUpperCase(String s) {return s!=null ? s.toUpperCase() : null;}
	static String TextToLowerCase(String s) {return s!=null ? s.toLowerCase() : null;}

	static void CrashLog(String sText) {Engine.Log(sText);}
	static void Log(String sText) {Engine.Log(sText);}
	static void LogR(String sText) {Engine.Log(sText);}
	static void LogD(String sText) {Engine.Log(sText);}
	static void LogLine(String sText) {Engine.Log(sText+"\n");}
	// profiling (nothing is measured)
	void ProfileBegin(int nID) {}
	void ProfileEnd(int nID) {}
	/** A profiling counter's id. */
	int ProfileAdd(String sPage,String sName) {return Engine.ClassID("profile:"+sPage+"/"+sName);}

	void printStackTrace(String sText) {Engine.Log(sText+"\n"); new Throwable().printStackTrace();}

	//------------------------------------------------------------------ save game

	// the save stream and the script parser: see NativeFileChunk and NativeParseKeyword
	static FileChunk NewChunk(int nID,FileChunk cParent) {return NativeFileChunk.NewChunk(nID,cParent);}
	static FileChunk LoadChunk(FileChunk cParent) {return NativeFileChunk.LoadChunk(cParent);}
	static ParseKeyword ParseFile(String sFile) {return NativeParseKeyword.ParseFile(sFile);}
	/** Chunk of the engine's part of a GameObject: the current state. */
	static final int SG_GAMEOBJECT=0xE0001;

	public void SGSaveChunk(FileChunk cParentFC)
	{
		FileChunk cFC=NewChunk(SG_GAMEOBJECT,cParentFC);
		cFC.SaveString(CurrentState!=null ? CurrentState.getClass().getSimpleName() : null);
		if(CurrentState!=null)
			CurrentState.SGSave(cFC);
		cFC.delete();
	}
	/** The saved state comes back without OnEnter; it reads its own data. */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk cFC=LoadChunk(cParentFC);
		if(cFC.GetID()==SG_GAMEOBJECT)
		{
			String sState=cFC.LoadString();
			if(sState!=null)
			{
				State s=Engine.MakeState(this,sState);
				if(s!=null)
				{
					CurrentState=s;
					s.SGLoad(cFC);
				}
			}
		}
		cFC.delete();
	}
	public void SGUpdate()
	{
		if(CurrentState!=null)
			CurrentState.SGUpdate();
	}
}
