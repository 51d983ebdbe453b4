/**
 * A module that renders a talking head in its own screen view, with a dedicated camera and light.
 * SetParams stores the host HUD and a view rectangle measured from the top of the screen, and
 * UpdateViewOrigin converts it to a bottom-based origin. OnCreate builds the camera, view, light,
 * grid and head, OnDestroy releases them, and ActivateAndSpeak starts speech. Save-game chunk 1535
 * holds the base module data followed by the head object.
 */
public class TalkingHeadModule extends Module
{
	 TalkingHead 	m_cTalkingHead = null;
	 MeshObject		m_cBackground = null;
								
				/**
				 * -1 means no view has been added; OnDestroy and UpdateViewOrigin both test for
				 * it.
				 */
				int m_iViewID = -1;
				int m_nViewPosX = 100; 
				int m_nViewPosY = 100; 
				/**
				 * The top-based vertical offset passed to SetParams; m_nViewPosY holds the
				 * bottom-based value derived from it.
				 */
				int m_nViewPosYFromUp = 100; 
				int m_nViewWidth  = 100;  
				int m_nViewHeight = 100;   
	CameraExtended		m_cCamera = null;
	        /**
	         * Camera position and target in world units; SetUpCamera derives the camera
	         * orientation from them.
	         */
	        Vector      m_vCamPos = new Vector(0,90,280);
	        Vector 		m_vCamLookAt = new Vector(0,0,0);
	        float       m_fCameraFOV = 20.f;
	        Vector 		m_vLightPos = new Vector(150,380,290);
	    String m_sTHMeshName = null;
	    String m_sTHLipsElementName = "Lips";
	    String m_sTHHeadAnimName = "";
	    String m_sBackMeshName = null;
	        Vector 		m_vBackPos = new Vector(0,175,70);

	    String m_sTHSkin = null;
	   HUDCompNiunia m_cHUDCompNiunia =null; 

	public void OnCreate()
	{
		TimerStart();

		// The camera is created and configured before AddView, which takes it as the view's
		// camera.
		m_cCamera  = (CameraExtended) CreateObject("CameraExtended");
		SetUpCamera();

		m_iViewID = AddView(m_cCamera, m_nViewPosX, m_nViewPosY, m_nViewWidth, m_nViewHeight);
		MoveViewToTop(m_iViewID);

		SetUpLight();

		ListenerOnViewActive(m_iViewID, false);
		// The grid spans 2000 units, with bounds from -1000 to 1000 on each of the three axes.
		InitGrid(2.0f*1000.0f ,  2.0f*1000.0f,	-1000.0f, 1000.0f,	-1000.0f, 1000.0f,	-1000.0f, 1000.0f);
														
		InitSceneObjects();
		
		// Rendering after sprites happens only when a HUD was given and it reports its module as
		// single-active; otherwise this stays false.
		boolean bRenderAfterSprites = false;
		if(m_cHUDCompNiunia!=null)
		{
			bRenderAfterSprites = m_cHUDCompNiunia.GetActiveModuleSingle();
		}
		SetRenderAfterSprites(bRenderAfterSprites);
		ShowSprites(false);
	}

	public void OnDestroy()
	{

		// Teardown order: deactivate, remove the view, delete the camera, then delete the scene
		// objects.
		Deactivate();
		if(m_iViewID!=-1)
		{
			RemoveView(m_iViewID);
		}
		
		if(m_cCamera!=null)
		{
			m_cCamera.delete();
			m_cCamera = null;
		}
		DestroySceneObjects();
	}
	
	public void OnDeactivate()
	{
		if(m_cTalkingHead!=null)
		{
			m_cTalkingHead.StopSpeak();
		}
	}
	
	/**
	 * One pixel is added to each dimension, so 320 by 240 becomes a 321 by 241 view. Call this
	 * before OnCreate for the new view to use these values; if a view already exists, only its
	 * origin is moved.
	 */
	void SetParams(HUDCompNiunia cHud, int nPosX, int nPosY, int nSizeX, int nSizeY)
	{
		m_cHUDCompNiunia = cHud;
		m_nViewPosX = nPosX;
		m_nViewPosYFromUp = nPosY;
		m_nViewWidth  = nSizeX + 1;  
		m_nViewHeight = nSizeY + 1;
		
		UpdateViewOrigin();
		
	}
	
	void UpdateViewOrigin()
	{
		// Converts from top-based to bottom-based: a screen height of 768, top offset 100 and
		// height 241 give y = 768 - (100 + 241) = 427.
		m_nViewPosY = GetScreenHeight() - (m_nViewPosYFromUp + m_nViewHeight);
		if(m_iViewID!=-1)
		{
			CrashLog("SetViewOrigin: m_iViewID=" + m_iViewID + " m_nViewPosX=" + m_nViewPosX + " m_nViewPosY=" + m_nViewPosY + "\n");
			SetViewOrigin(m_iViewID, m_nViewPosX, m_nViewPosY);
		}
		
	}

	public void InitSceneObjects()
	{
		// Fields are assigned between creation and InitObject, so initialisation sees the
		// configured mesh, lips element, head animation and skin.
		m_cTalkingHead = (TalkingHead)CreateObjectNoInit("TalkingHead");
		m_cTalkingHead.MeshName = m_sTHMeshName;
		m_cTalkingHead.sLipsElementName = m_sTHLipsElementName;
		m_cTalkingHead.sHeadAnimName = m_sTHHeadAnimName;
		m_cTalkingHead.sSkin = m_sTHSkin;
		m_cTalkingHead.InitObject();
		m_cTalkingHead.ActivateOnModuleGridIndependent();
	}

	public void DestroySceneObjects()
	{
		if(m_cTalkingHead!=null)
		{
			m_cTalkingHead.delete();
			m_cTalkingHead = null;
		}
		if(m_cBackground!=null)
		{
			m_cBackground.delete();
			m_cBackground = null;
		}
		
	}



	void SetUpCamera()
	{
		if(m_cCamera==null)
		{
			return;
		}
		m_cCamera.SetAcceptPropagatedFlash(true);
		m_cCamera.SetKeepFlashIfNotActive(false);
		m_cCamera.SetPropagateFlash(false);
		m_cCamera.SetFOV(m_fCameraFOV);
		m_cCamera.SetClipNear(1.0f);
		m_cCamera.SetClipFar(1000.0f);

		Vector vCamPos     = new Vector(m_vCamPos);
		// Forward is the camera position minus the target, normalised; with the defaults it is
		// (0,90,280) normalised.
		Vector vCamForward = new Vector(m_vCamPos);
		vCamForward.Sub(m_vCamLookAt);
		vCamForward.Normalize();
		m_cCamera.FromForwardUpPos(vCamForward,   Vector.Up,  vCamPos);

	}
	CameraExtended GetCamera() { return m_cCamera; }
	
	void SetUpLight()
	{
		SetDefaultLight(m_vLightPos, new Vector(1.0f, 1.0f, 1.0f), true);
	}

	void ActivateAndSpeak(String sWave, int nPlayingWave)
	{
		// The head must already exist, so OnCreate must have run.
		Activate();
		m_cTalkingHead.Speak(sWave);
		m_cTalkingHead.SetExternalPlayingWave(nPlayingWave);
	}
	
	  public void SGLoadChunk(FileChunk cParentFC)
	  {
	  	FileChunk.Log("[TalkingHeadModule.SGLoadChunk]\n");
	  	FileChunk cFC = GameObject.LoadChunk( cParentFC );
	    // Only a chunk tagged 1535 is read; a chunk with any other ID is skipped but still
	    // deleted.
	    if( cFC.GetID() == 1535 )
	    {
	    	super.SGLoadChunk(cFC);
	    	if(m_cTalkingHead!=null)
	    	{
	    		// The current head is stopped and then passed to LoadObject, whose result replaces
	    		// it.
	    		m_cTalkingHead.StopSpeak();
	    		m_cTalkingHead.StopAnim("");
	    	}
	    	
	    	m_cTalkingHead = (TalkingHead) cFC.LoadObject(m_cTalkingHead, this);
	    }
	    cFC.delete();
	  }
	  
	  public void SGSaveChunk(FileChunk cFCParent)
	  {
	  	FileChunk.Log("[TalkingHeadModule.SGSaveChunk]\n");
	  	// Writing order must match SGLoadChunk: base module data first, then the head object.
	  	FileChunk cFC = NewChunk(1535, cFCParent);	  	
	  	super.SGSaveChunk(cFC);
	    cFC.SaveObject(m_cTalkingHead);
	    cFC.delete();
	  }
}
