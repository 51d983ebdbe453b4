/**
 * Base class for positional sound emitters. Unless bNormalMeshObject is set, OnCreate changes
 * object flags and turns off physics and rendering. It then schedules Init for the end of the
 * frame and repeated Check calls through Reinitialize. Init and Check only log a message, and
 * subclasses supply the real work.
 */
public class SoundEmitter extends MeshObject implements iact_EnableDisable
{
  public  boolean bNormalMeshObject = false;

	public	float	fMinDistance = 1000.0f;
	public	float	fMaxDistance = 3000.0f;
	public boolean bScriptControlled = true;
	float fCheckTime = 1.0f;
	float fCameraMaxSpeed = 600.0f;
	float fDistanceToCamera = 100000.0f;

	public static	boolean	bListenerInsideBuilding = false;

  SoundEmitter()
  {
    MeshName = "Data/interface/Wykrzyknik.3da";
  }

  /**
   * Static and shared by every emitter, separate from each instance's bSoundDisabled, which Enable
   * and Disable change.
   */
  static boolean bSoundsDisabled = false;

  static void EnableSounds(boolean bEnable)
  {
    bSoundsDisabled = !bEnable;
  }

	public void Enable()
	{
		bSoundDisabled = false;
	}
	public void Disable()
	{
		bSoundDisabled = true;
	}
	public boolean IsEnabled()
	{
		return !bSoundDisabled;
	}

  boolean bSoundDisabled = false;
  ChromeModule cModule = null;
  void OnCreate()
  {
    	cModule = (ChromeModule) GetModule();
		if (!bNormalMeshObject)
		{

			ClearFlag(1);
			ClearFlag(32);
			ClearFlag(8);

			SetFlag(4);
			SetFlag(64);

			SetPhysicsType( 0);
			SetPhysicsActive( false);

			EnableRendering( false);
		}
		CallOnFrameEnd( "Init");
        Reinitialize();
        DetachFromParentAndKeepWorldPos();
   }

  void Reinitialize()
  {
    DisableCallMethods();
    // Check then runs at intervals between fCheckTime and 3 × fCheckTime, which is 1 to 3 with the
    // default value, and first after fCheckTime.
    CallMethodEveryMinMax( "Check",fCheckTime,3 * fCheckTime);
    CallMethodIn("Check",fCheckTime);
  }

  void Init(){ LogD("Member not implmented in inherited class!\n"); }

  void UpdateDistanceToCamera()
  {
 	  Camera cActiveCamera = cModule.GetActiveViewCamera();
	  // Uses 1000000 when there is no active camera, so the distance then reads as very far.
	  fDistanceToCamera = cActiveCamera != null? cActiveCamera.GetPositionVolatile().Distance(GetPositionVectorVolatile()):1000000.0f;
  }

  void Check()
  {
    LogD("Member not implmented in inherited class!\n");
  }
};
