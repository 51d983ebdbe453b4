/**
 * Draws an animated highlight frame around a trigger's screen extents. It also shows a tip
 * anchored at the LU x and RD y corner and an additional tip inside the frame.
 * DisplayTriggerFrames fetches the extents, clamps them into the middle half of the screen and
 * activates the object on the module. Each OnPostUpdate then refetches the extents and pushes the
 * corners outward by an offset that swings between 0 and 6. It then repositions and reshows all
 * three sprites. HideTriggerFrames hides them and deactivates the object, and OnDestroy deletes
 * them, so OnCreate must run before any of these.
 */
public class ActiveTriggerFrames extends GameObject
{
	private
	static float _CORNER_SPRITE_SIZE = 13.0f;

	
	float					m_fFramesMovementSpeed = 15.0f;

	static Vector			_TIP_COL = new Vector(1.0f,1.0f,1.0f);
	
	static float			_ANIM_SPEED = 0.05f;
	
	static float			_FRAMES_MOVEMENT = 6.0f;
	
	static Vector			_TIP_SIZE = new Vector(50.0f,15.f,0.0f);
	
	UIWindow				m_cTriggerWindow = null;
	Sprite					m_TriggerTip = null;
	Sprite					m_AdditionalTip = null;
	Vector					m_vTriggerLU = new Vector(0.0f,0.0f,0.0f);
	Vector					m_vTriggerRD = new Vector(0.0f,0.0f,0.0f);
	float					m_fActualFramesMovement = 0.0f;
	float					m_fActualMovementDirection = 1.0f;
	TriggerObject			m_TriggerObject = null;
	Camera					m_Camera = null;
	float					m_fScreenWidth = 0.0f;
	float					m_fScreenHeight = 0.0f;
	String					m_TipText = "";
	String					m_AdditionalTipText = "";





	/**
	 * Scales the 13-unit corner by screen width over 800. A 1600-wide screen gives 26, and the int
	 * cast truncates, so 1024 gives 16 (from 16.64).
	 */
	static int GetCornerSpriteSize()
	{
		return (int)(_CORNER_SPRITE_SIZE*Game.GetScreenWidth()/800.0f);
	}



	public void OnCreate()
	{
		
		m_cTriggerWindow = (UIWindow)CreateObject("UIWindow");
		AddSprite(m_cTriggerWindow);
		UITexture cTexture = new UITexture("Data/HUD/ch_p_hud.png",1024.0f,512.0f,486.0f,236.0f,514.0f,264.0f);

		
		m_cTriggerWindow.m_vFrameCornerSize = new Vector(_CORNER_SPRITE_SIZE,_CORNER_SPRITE_SIZE,0);
		m_cTriggerWindow.LoadTexture(cTexture);
		m_cTriggerWindow.SetNormalTexture(cTexture);
		m_cTriggerWindow.m_sId = "TRIGGER_FRAME";
		m_cTriggerWindow.m_bInited = true;

		m_cTriggerWindow.OnTextureChange();


		
		m_TriggerTip = (Sprite)CreateObject("Sprite");
		m_TriggerTip.SetNoTexture();
		m_TriggerTip.ProcessMouse(false);
		m_TriggerTip.MoveTop();
		m_TriggerTip.SetTextColor(_TIP_COL.fX,_TIP_COL.fY,_TIP_COL.fZ,1.0f);
		m_TriggerTip.SetSize(new Vector(50.0f,50.0f,0.0f));
		AddSprite(m_TriggerTip);

		
		m_AdditionalTip = (Sprite)CreateObject("Sprite");
		m_AdditionalTip.SetNoTexture();
		m_AdditionalTip.ProcessMouse(false);
		m_AdditionalTip.MoveTop();
		m_AdditionalTip.SetTextColor(_TIP_COL.fX,_TIP_COL.fY,_TIP_COL.fZ,0.75f);
		m_AdditionalTip.SetSize(new Vector(50.0f,50.0f,0.0f));
		// text alignment flags
		m_AdditionalTip.SetTextPosFlags(273);
		AddSprite(m_AdditionalTip);
	}

	

	public void DisplayTriggerFrames(TriggerObject trigger, Camera camera)
	{
		
		// Restarts the pulse with no offset, growing outward.
		m_fActualFramesMovement = 0.0f;
		m_fActualMovementDirection = 1.0f;

		m_TriggerObject = trigger;
		m_Camera = camera;
		// Fills m_vTriggerLU and m_vTriggerRD in place, so both must already be non-null Vectors.
		m_TriggerObject.GetTriggerExtents(camera,m_vTriggerLU,m_vTriggerRD);
		// Cached here because FitExtent reads these fields, so this step must come before
		// FitTriggersToScreen.
		m_fScreenWidth = GetScreenWidth();
		m_fScreenHeight = GetScreenHeight();
		FitTriggersToScreen();
		m_TriggerTip.SetFont(Module.fonts.GetProperFont(ChromeFonts.FONT_TRIGGER_TIP));
		m_TipText = m_TriggerObject.GetTip();
		m_AdditionalTip.SetFont(Module.fonts.GetProperFont(ChromeFonts.FONT_TRIGGER_TIP));
		m_AdditionalTipText = m_TriggerObject.GetAdditionalTip();

		// Positions and shows the sprites at once, with the animation offset still 0, instead of
		// waiting for the first OnPostUpdate.
		UpdateFramesPosition();
		ActivateOnModule();
	}

	
	
	void FitTriggersToScreen()
	{
		FitExtent(m_vTriggerLU);
		FitExtent(m_vTriggerRD);

	}

	

	/**
	 * Clamps the vector in place to the central half of the screen. On 800x600, X is limited to
	 * 200..600 and Y to 150..450, so (50,500) becomes (200,450).
	 */
	void FitExtent(Vector vScreenPos)
	{
		if (vScreenPos.fX < m_fScreenWidth/4)
			vScreenPos.fX = m_fScreenWidth/4;
		if (vScreenPos.fX > m_fScreenWidth - m_fScreenWidth/4)
			vScreenPos.fX = m_fScreenWidth - m_fScreenWidth/4;

		if (vScreenPos.fY < m_fScreenHeight/4)
			vScreenPos.fY = m_fScreenHeight/4;
		if (vScreenPos.fY > m_fScreenHeight - m_fScreenHeight/4)
			vScreenPos.fY = m_fScreenHeight - m_fScreenHeight/4;
	}

	

	public void HideTriggerFrames()
	{
		
		DisableCallMethod("AnimateFrames");
		m_cTriggerWindow.Hide();
		m_TriggerTip.Hide();
		m_AdditionalTip.Hide();
		DeactivateOnModule();
	}

	


	public void OnPostUpdate()
	{
		AnimateFrames();
	}


	
	/**
	 * GetTime value from the previous AnimateFrames call, from which each call's time delta is
	 * derived.
	 */
	float m_fPrevTime = 0;
	
	void AnimateFrames()
	{
		// Stops updating once the engine has deleted the trigger, leaving the frame at its last
		// position.
		if ((m_TriggerObject != null) && (m_TriggerObject.bDeletedInEngine))
			return;

	    float fTime = GetTime();
	    float fTimeDelta = fTime - m_fPrevTime;
	    m_fPrevTime = fTime;
		
	    // With speed 15 and a delta of 0.1, the offset moves 1.5 per call. It reverses at 0 and at
	    // 6, so one out-and-back swing takes 0.8 time units.
	    m_fActualFramesMovement += fTimeDelta*m_fFramesMovementSpeed*m_fActualMovementDirection;

	    if(m_fActualFramesMovement > _FRAMES_MOVEMENT)
	    {
	        m_fActualFramesMovement = _FRAMES_MOVEMENT;
			m_fActualMovementDirection *= -1.0f;
	    }
	    else if(m_fActualFramesMovement < 0)
	    {
			m_fActualFramesMovement = 0;
			m_fActualMovementDirection *= -1.0f;
	    }

		// Refetched every call so the frame follows the trigger as the camera moves. Clamping
		// happens before the offset, so the frame can reach up to 6 beyond the clamped area.
		m_TriggerObject.GetTriggerExtents(m_Camera,m_vTriggerLU,m_vTriggerRD);
		FitTriggersToScreen();
		// Moves LU by minus the offset and RD by plus the offset on both axes, replacing the
		// vectors that GetTriggerExtents will fill next call.
		m_vTriggerLU = new Vector(m_vTriggerLU.fX-m_fActualFramesMovement,m_vTriggerLU.fY-m_fActualFramesMovement,0.0f);
		m_vTriggerRD = new Vector(m_vTriggerRD.fX+m_fActualFramesMovement,m_vTriggerRD.fY+m_fActualFramesMovement,0.0f);

	    UpdateFramesPosition();
	}

	
	
	void UpdateFramesPosition()
	{
		m_TriggerTip.SetPos(new Vector(m_vTriggerLU.fX,m_vTriggerRD.fY,0.0f));

		Vector vPos = new Vector();
		vPos.Set(m_vTriggerLU);
		m_cTriggerWindow.SetPos(vPos);

	    // Size is RD minus LU, with each side kept at least two corner sprites plus one. On an
	    // 800-wide screen that minimum is 27.
	    Vector vSize = m_vTriggerRD.Sub2(m_vTriggerLU);
		if (vSize.fX < 2*GetCornerSpriteSize()+1)
			vSize.fX = 2*GetCornerSpriteSize()+1;
		if (vSize.fY < 2*GetCornerSpriteSize()+1)
			vSize.fY = 2*GetCornerSpriteSize()+1;

		// Offsets the additional tip by (10,5) from LU and gives it the frame's size.
		m_AdditionalTip.SetPos(new Vector(m_vTriggerLU.fX+10.0f,m_vTriggerLU.fY+5.0f,0.0f));
		m_AdditionalTip.SetSize(vSize);
		m_cTriggerWindow.UpdateLogicSizeAndPos(vSize,vPos);
		m_cTriggerWindow.OnSizeAndPos();

		// Re-read on every update, so changes to the trigger's tip text appear without calling
		// DisplayTriggerFrames again.
		m_TipText = m_TriggerObject.GetTip();
		m_AdditionalTipText = m_TriggerObject.GetAdditionalTip();

		
		m_TriggerTip.DisplayText(m_TipText);
		m_AdditionalTip.DisplayText(m_AdditionalTipText);
		m_cTriggerWindow.Show();
		m_TriggerTip.Show();
		m_AdditionalTip.Show();
	}



	/**
	 * Nulls all three sprite fields, so HideTriggerFrames, UpdateFramesPosition or AnimateFrames
	 * would throw if called after this.
	 */
	public void OnDestroy()
	{
		m_cTriggerWindow.Remove();
		RemoveSprite(m_cTriggerWindow);
		m_cTriggerWindow.delete();
		m_cTriggerWindow = null;

		RemoveSprite(m_TriggerTip);
		m_TriggerTip.delete();
		m_TriggerTip = null;
		
		RemoveSprite(m_AdditionalTip);
		m_AdditionalTip.delete();
		m_AdditionalTip = null;
	}
}
