/**
 * Root game object that forwards setup to native methods, reads launch parameters and, when cheats
 * are on, runs a key-driven screenshot and AVI recording mode. OnPreInitialize applies default
 * screen settings and then parses parameters. OnInitialize creates the free camera that screenshot
 * mode swaps in. SetScreenshotView must supply a module and view before any key does anything.
 * Screenshot state lives in static fields shared by every instance. When enabled, OnFrame logs
 * per-second vector counts.
 */
public class Game extends GameObject
{
	/**
	 * Each constructor call overwrites this, so it refers to the most recently built Game;
	 * CheatsEnabled reads it.
	 */
	static Game cSingleton=null;
	Game()
	{
		cSingleton=this;
	}
	static boolean _bDbg=false;
	void SetDebug(boolean bSet)
	{_bDbg=bSet;}

	static boolean m_bAssertOn=false;
	static void SetAssertion(boolean bSet)
	{m_bAssertOn=bSet;}

	public static native boolean IsGameInEditor();
	native void SetScreenParams(int nScreenWidth,int nScreenHeight,int nBPP,int iFullScreen);
	native void SetGameName(String sName);
	native void GoDedicatedServer();

	static native void EnableRecordingAVI(String sAVIFile,float fFPS);
	static native void EnableInputRecording(String sBackupFile,float fTime);
	static native void EnableInputPlaying(String sFile,float fSpeed);
	static native void EnableConstantGrain(float fPercentageStrength);

	public final native void DisableGF3Warning();
	public final native void TimersStop();
	public final native void TimersStart();
	public final native void TimersDefaultFrozen(boolean bDefaultFrozen);
	public final native void SetScreenshotSlices(int nNumSlices);
	public final native void TakeScreenshot();
	public final native void TakeScreenshot(String sScreenshot);

	public static native void SetLoadingOnCreatePercentage(float fLoadingOnCreatePercentage);

	public boolean bGC=false;
	public boolean bVectorSpeed=false;
	/**
	 * These hold the time and Vector counters from the previous OnFrame. They are subtracted from
	 * the current counts to get per-second rates.
	 */
	float fLastTime=0;
	int nLastVectAll=0;
	int nLastVectAllC=0;
	int nLastVect1=0;
	int nLastVect2=0;
	int nLastVect3=0;
	int nLastVect4=0;
	/**
	 * One-shot request: OnFrame turns Vector.dump on for one frame and then clears this flag.
	 */
	boolean bDumpVectors=false;

	public void gc()
	{
		System.gc();
	}
	public void OnFrame()
	{
		if(bVectorSpeed)
		{
			// Cleared every frame, so a dump requested through bDumpVectors lasts exactly one
			// frame.
			Vector.dump=false;
			if(bDumpVectors)
			{
				Vector.dump=true;
				bDumpVectors=false;
			}

			Vector.count_all=true;
			float fCurrTime=GetAbsoluteTime();
			// On the first call fLastTime is 0, so the delta is the whole absolute time. Example:
			// a counter going from 1000 to 1500 over 0.5 s gives a rate of 1000 per second.
			float fDeltaTime=fCurrTime-fLastTime;
			fLastTime=fCurrTime;

			// Each snapshot is updated right after its rate is computed, so the next frame counts
			// only vectors created since this one.
			float fSpeedAll=(Vector.num_vectors_all-nLastVectAll)/fDeltaTime;
			nLastVectAll=Vector.num_vectors_all;
			float fSpeedAllC=(Vector.num_vectors_c-nLastVectAllC)/fDeltaTime;
			nLastVectAllC=Vector.num_vectors_c;

			float fSpeed1=(Vector.num_vectors-nLastVect1)/fDeltaTime;
			nLastVect1=Vector.num_vectors;
			float fSpeed2=(Vector.num_vectors2-nLastVect2)/fDeltaTime;
			nLastVect2=Vector.num_vectors2;
			float fSpeed3=(Vector.num_vectors3-nLastVect3)/fDeltaTime;
			nLastVect3=Vector.num_vectors3;
			float fSpeed4=(Vector.num_vectors4-nLastVect4)/fDeltaTime;
			nLastVect4=Vector.num_vectors4;

			LogR("Vector all="+fSpeedAll+" allC="+fSpeedAllC);
			LogR(" v1="+fSpeed1);
			LogR(" v2="+fSpeed2);
			LogR(" v3="+fSpeed3);
			LogR(" v4="+fSpeed4);
			LogR("\n");
		}
	}
	public void OnPreInitialize(String [] aParams)
	{
		// Defaults are set first, so switches parsed afterwards, such as safe mode, run after
		// them.
		SetScreenParams(640,480,16,1);
		SetGameName("Generic Techland game");
		// ReadExecuteParams reads aParams.length, so the null check is what keeps it from being
		// called without parameters.
		if(aParams!=null)
			ReadExecuteParams(aParams);
	}

	final static String SAFE_MODE="safemode";
	static boolean _bSafeMode=false;

	/**
	 * compareTo()==0 is an exact, case-sensitive match. A switch's value is the following
	 * argument, which is read but not skipped, so the loop also tests it as a switch.
	 */
	public void ReadExecuteParams(String [] aParams)
	{
		String sAVIFile="SSHOT.avi";
		float fFPS=25.0f;

		if(aParams.length>0)
		{
			for(int i=0;i<aParams.length;i++)
			{
				if(aParams[i].compareTo("ssrec")==0) //avi recording
				{
					// If "ssrec" is the last argument, the default file name is used. The frame
					// rate is always 25.
					if(i+1<aParams.length) sAVIFile=aParams[i+1];
					EnableRecordingAVI(sAVIFile,fFPS);
					// This only allows the recording key to work; recording starts later, from
					// OnInputKey.
					_bAVIRecEnabled=true;
					CrashLog("avi recording enabled!\n");
				}
				if(aParams[i].compareTo("sssize")==0) //num subscreenshot slices
				{
					String sSlices=null;
					if(i+1<aParams.length) sSlices=aParams[i+1];
					// Example: "sssize 4" sets 4 slices. A non-numeric value makes parseInt throw
					// out of ReadExecuteParams.
					int nSlices=Integer.parseInt(sSlices);
					CrashLog("Slices "+"<"+sSlices+">"+" <"+nSlices+">"+"\n");
					SetScreenshotSlices(nSlices);
				}
				if(aParams[i].compareTo(SAFE_MODE)==0) //safe mode
				{
					_bSafeMode=true;
					SetLowestDisplayFreq(true);
					ForceNoEAX(); //sound cards
					SetSafeMode(true);
				}
			}
		}
	}

	/**
	 * All screenshot state is static, so every Game instance shares one mode, camera and module.
	 */
	private static boolean _bScreenshotMode=false;
	private static FreeCamera _cScreenshotCamera=null;
	private static Camera _cOriginalCamera=null;
	static Module _cSShotModule=null;
	private static MeshObject _cSShotCamTarget=null;
	private static int _iScreenshotView=-1;
	/**
	 * True while screenshot mode treats time as frozen. The record key then runs timers only while
	 * recording.
	 */
	private static boolean _bStopTimeMode=true;
	private static boolean _bAVIRecEnabled=false;
	private static boolean _bAVIRecording=false;
	private static boolean _bShowSprites=false;

	boolean IsScreenShotMode(){return _bScreenshotMode;}
	FreeCamera GetScreenShotCamera(){return _cScreenshotCamera;}
	boolean IsAviRecording(){return _bAVIRecording;}

	/**
	 * Screenshot mode is reset to off without restoring any camera. _cScreenshotCamera must
	 * already exist, from OnInitialize, when the module acquires it.
	 */
	public void SetScreenshotView(Module cModule,int iView)
	{
		_cSShotModule=cModule;
		_iScreenshotView=iView;
		_bScreenshotMode=false;

		_cSShotModule.AcquireObjectModule(_cScreenshotCamera);
	}
	public void ClearScreenshotView()
	{
		_cScreenshotCamera.GetObjectNameModule().AcquireObjectModule(_cScreenshotCamera);
	}
	public void SetScreenshotCamTarget(MeshObject cMesh){_cSShotCamTarget=cMesh;}
	public FreeCamera GetScreenshotCamera(){return _cScreenshotCamera;}
	static Module GetSShotModule(){return _cSShotModule;}

	boolean bCheats=false;
	/**
	 * Returns false until some Game has been constructed.
	 */
	static boolean CheatsEnabled()
	{
		if((cSingleton!=null) && cSingleton.bCheats)
			return true;
		return false;
	}
	/**
	 * Reacts only to key releases, and only when cheats are on and both the module and the camera
	 * are set.
	 */
	void OnInputKey(final int nKeyCode,boolean bKeyState,char nKeyAscii)
	{
		if(!bCheats)
			return;

		if(_cSShotModule==null || _cScreenshotCamera==null)
			return;

		if(!bKeyState) //release
		{
			switch (nKeyCode) {
			case 67:
				// Freezing or unfreezing time is ignored while recording, so the record key keeps
				// control of the timers.
				if(!_bAVIRecording)
				{
					if(_bStopTimeMode) TimersStart();
					else TimersStop();
					_bStopTimeMode=!_bStopTimeMode;
				}
			break;
			case 87:
				// Needs "ssrec" at launch. In frozen mode, starting a recording starts the timers
				// and stopping refreezes them.
				if(_bAVIRecEnabled)
				{
					if(!_bAVIRecording)
					{
						StartAVIRecording();
						if(_bStopTimeMode) TimersStart();
					}
					else
					{
						if(_bStopTimeMode) TimersStop();
						StopAVIRecording();
					}
					_bAVIRecording=!_bAVIRecording;
				}
			break;
			case 197:
				// Entering freezes time, hides sprites, remembers the view's camera and puts the
				// screenshot camera at its position. Leaving restores that camera, shows sprites,
				// restarts timers and stops any recording.
				if(!_bScreenshotMode)
				{
					TimersStop();
					_bStopTimeMode=true;
					_bShowSprites=false;

					_cSShotModule.ShowSprites(_bShowSprites);

					_cOriginalCamera=_cSShotModule.GetViewCamera(_iScreenshotView);
					_cSShotModule.SetViewCamera(_iScreenshotView,_cScreenshotCamera);
					_cScreenshotCamera.SetPosition(_cOriginalCamera.GetPosition());
				}
				else
				{
					_cSShotModule.SetViewCamera(_iScreenshotView,_cOriginalCamera);
					_bStopTimeMode=false;

					_bShowSprites=true;
					_cSShotModule.ShowSprites(_bShowSprites);

					TimersStart();
					if(_bAVIRecording) StopAVIRecording();
				}
				_bScreenshotMode=!_bScreenshotMode;
				CrashLog("Game: screenshot support "+_bScreenshotMode+"\n");
			break;
			case 66:
				// Toggles the camera target between none and the mesh given to
				// SetScreenshotCamTarget.
				if(_bScreenshotMode && _cScreenshotCamera!=null)
				{
					if(_cScreenshotCamera.target==null)
					{
						_cScreenshotCamera.target=_cSShotCamTarget;
					}
					else
					{
						_cScreenshotCamera.target=null;
					}
				}
			break;
			case 68:
				if(_cSShotModule!=null)
				{
					_bShowSprites=!_bShowSprites;
					_cSShotModule.ShowSprites(_bShowSprites);
				}
			break;
			}
		}
	}

	public void OnInitialize()
	{
		// Screenshot support is inert until this camera exists, because OnInputKey returns while
		// it is null.
		_cScreenshotCamera=(FreeCamera)CreateObject("FreeCamera");
		RegisterKeyRequest();

		ResetRandom();
	}

	public void OnTakeScreenShot(String sFile) {LogR("ScreenShot "+sFile+" Taken\n");}

	static boolean bCanShowObjectNames=false;
	void SetCanShowObjectNames(boolean bShow)
	{bCanShowObjectNames=bShow;}

	void OnWindowActivate(boolean bActive)
	{
		if(bActive) Log("Game window activated\n");
		else Log("Game window deactivated\n");
	}
}
