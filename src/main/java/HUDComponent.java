/**
 * Base for HUD pieces owned by a player and a HUD manager; keeps an active flag, a relative
 * position that can be animated, and save/load of both.
 */
public class HUDComponent extends UserInterfacePyramid
{

	int nHUDCompPosX = 0;
	int nHUDCompPosY = 0;
	int nHUDCompWidth = 0;
	int nHUDCompHeight = 0;
	Vector vFontColor = new Vector(_FORCED_TEXT_COLOR_R, _FORCED_TEXT_COLOR_G, _FORCED_TEXT_COLOR_B);

	public boolean bActiveFlag = false;

	// Members
	Module cModule = null;			// Current module
	PlayerHUD cPlayer = null;		// Owner player
	HUDManager cHUDManager = null;	// HUD Manager
	Cursor cCursor = null;
	String sCursorTex = new String("Data/Textures/Cursor.png");

	static final int _STATUS_OWNER = 0;
	static final int _STATUS_NOTOWNER = 1;
	static final int _STATUS_UNKNOWN = 2;

	public void OnCreate()
	{
		bSG = false;
		super.OnCreate();

		// Set module
		cModule = GetModule();
	}

	/**
	 * Only the net-game flag decides the status, so _STATUS_UNKNOWN is never returned here;
	 * subclasses may override to defer drawing.
	 */
	int GetStatus()
	{
		if (m_bDisableInNetGame)
			return _STATUS_NOTOWNER;

		return _STATUS_OWNER;
	}

	boolean m_bDisableInNetGame = false;

	boolean Load(Module mod, String sName, boolean bShow)
	{
		// The bShow argument is ignored and false is always passed, so a loaded component starts
		// hidden until Draw runs.
		return super.Load(mod,sName,false);
	}

	// Event called to activate component
	public void Activate()
	{
		// Set active flag
		bActiveFlag = true;

		// Draw component
		Draw();

		MoveTop();
	}

	// Event called to activate component
	public void ActivateSlow()
	{
		// Set active flag
		bActiveFlag = true;

		// Draw component
		Draw();
	}

	// Event called to deactivate component
	public void Deactivate()
	{
		// Clear active flag
		bActiveFlag = false;

		// Cancel pending Draw calls
		DisableCallMethod("Draw");

		// Hide all items
		Hide();
	}

	/**
	 * The flag is set first so that subclass Deactivate overrides that return early when inactive
	 * still run their full teardown.
	 */
	public void ForceDeactivate()
	{
		bActiveFlag = true;
		Deactivate();
	}

	// Event called to deactivate component
	public void DeactivateSlow()
	{
		// Clear active flag
		bActiveFlag = false;
	}

	public void Draw()
	{
		// Owner draws now, unknown retries every 0.1 s until settled, and not-owner draws nothing.
		int nStatus = GetStatus();

		if (nStatus == _STATUS_OWNER)
		{
			DrawDo();
		}
		else if (nStatus == _STATUS_UNKNOWN)
		{
			// Retry again
			CallMethodIn("Draw", 0.1f);
		}
	}

	public void DrawDo()
	{
		// Show item
		Show();
	}

	public void HideAll()
	{
		// Cancel pending Draw calls
		DisableCallMethod("Draw");

		// Hide all items
		Hide();
	}


	public void OnDestroy()
	{
		// Removed from the module's sprite list as well as from itself; the cursor is deleted once
		// and the field cleared so a second call does nothing.
		Remove();
		GetModule().RemoveSprite(this);
		if (cCursor != null)
			cCursor.delete();
		cCursor = null;
	}

	// Input: Player and HUD Manager
	public void SetParams(PlayerHUD player, HUDManager manager)
	{
		cPlayer = player;
		cHUDManager = manager;
	}

	public void PositionHUDComponent(int relX, int relY)
	{
		// Store relative position of the component
		m_vCurrRelPos.fX=relX;
		m_vCurrRelPos.fY=relY;
	}

	float _UPDATE_MOVE_GRAN = 0.05f;
	float m_fStartMoveTime = 0;
	float m_fMoveTime = 0;
	Vector m_vStartPos = null;
	Vector m_vEndPos = null;
	Vector m_vCurrRelPos = new Vector();

	/**
	 * Any running move is cancelled first so two UpdateMove timers never fight over the position.
	 */
	public void MoveComponent(Vector vStartPos, Vector vEndPos, float fTimeToMove)
	{
		DisableCallMethod("UpdateMove");
		m_fMoveTime = fTimeToMove;
		m_fStartMoveTime = GetTime();
		m_vStartPos = vStartPos;
		m_vEndPos = vEndPos;

		PositionHUDComponent((int)vStartPos.fX,(int)vStartPos.fY);
		CallMethodEvery("UpdateMove", _UPDATE_MOVE_GRAN);
	}

	public void ComponentMoved()
	{
		m_vStartPos = null;
		m_vEndPos = null;
	}

	/**
	 * Runs every _UPDATE_MOVE_GRAN seconds; the timer stops itself once either end point is
	 * cleared.
	 */
	public void UpdateMove()
	{
		if (m_vEndPos == null || m_vStartPos == null)
		{
			DisableCallMethod("UpdateMove");
			return;
		}
		float fTimePassed = GetTime() - m_fStartMoveTime;
		// Once the time is up, the exact end point is set so rounding in the steps leaves no
		// offset.
		if (fTimePassed > m_fMoveTime)
		{
			PositionHUDComponent((int)m_vEndPos.fX,(int)m_vEndPos.fY);
			DisableCallMethod("UpdateMove");
			ComponentMoved();
			return;
		}

		// Normalised to 0..1; for example, 0.3 s into a 0.6 s move gives 0.5, which smoothstep
		// keeps at 0.5, so the component sits halfway.
		fTimePassed = fTimePassed / m_fMoveTime;
		Vector vCurrPos = new Vector(m_vEndPos);
		vCurrPos.Sub(m_vStartPos);

		// Get intepolation weight
		vCurrPos.Mul(InterpolatedCameraParameter.Smoothstep(0.0f, 1.0f, fTimePassed));

		vCurrPos.Add(m_vStartPos);

		PositionHUDComponent((int)vCurrPos.fX,(int)vCurrPos.fY);
	}

	Vector GetCurrRelPos()
	{
		return m_vCurrRelPos;			// Get current relative position
	}

	// Move window on top
	public void MoveTop()
	{
		// Reordering while precaching is deferred by 0.1 s and retried until precaching ends.
		if (Precache.bPrecaching)
		{
			// Retry after precaching
			CallMethodIn("MoveTop", 0.1f);
			return;
		}
		super.MoveTop();

		// Just to make sure subtitles are on top of gamelogs
		if (GetModule().cSubtitle != null)
			GetModule().cSubtitle.CallMethodIn("MoveTop", 0.0f);
		if (cPlayer != null && cPlayer.cSubtitle != null)
			cPlayer.cSubtitle.CallMethodIn("MoveTop", 0.0f);
	}
	// Used for saving/loading game
	/* Savegame specific data */
	/* ****************************************************************************/

	boolean bActiveFlagSG = false;
	boolean bLoadSG = false;

	// Load savegame chunk
	public void SGLoadChunk(FileChunk cParentFC)
	{
		// Log
		FileChunk.Log("[HUDComponent.SGLoadChunk]\n");

		// Load my chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Set before the ID check, so it is true even when the chunk ID does not match.
		bLoadSG = true;

		// Load data from chunk
		if (cFC.GetID() == 1172)
		{
			// Call parent
			super.SGLoadChunk(cFC);

			// Load active flag
			bActiveFlagSG = cFC.LoadBool();

			// Load start move time
			m_fStartMoveTime = cFC.LoadFloat();

			// Read order must match SGSaveChunk: parent data, active flag, start time, move time.
			m_fMoveTime = cFC.LoadFloat();
		}

		// Delete chunk
		cFC.delete();

		// Log
		FileChunk.Log("[HUDComponent.SGLoadChunk] - END\n");
	}

	// Save savegame chunk
	public void SGSaveChunk(FileChunk cFCParent)
	{
		// Log
		FileChunk.Log("[HUDComponent.SGSaveChunk]\n");

		// Create savegame chunk
		FileChunk cFC = NewChunk(1172, cFCParent);

		// Call parent
		super.SGSaveChunk(cFC);

		// Save active flag
		cFC.SaveBool(bActiveFlag);

		// Save start move time
		cFC.SaveFloat(m_fStartMoveTime);

		// Save move time
		cFC.SaveFloat(m_fMoveTime);

		// Delete this chunk
		cFC.delete();
	}

	// Update savegame data
	public void SGUpdate()
	{
		// Log
		FileChunk.Log("[HUDComponent.SGUpdate]\n");

		// The loaded flag is only applied here, by calling Activate or Deactivate so sprites
		// follow the restored state.
		super.SGUpdate();

		// Update active flag
		if (bActiveFlag && !bActiveFlagSG) Deactivate();
		if (!bActiveFlag && bActiveFlagSG) Activate();
	}

	public void SetCursorPos(Vector vPos)
	{
		if (cCursor != null)
			cCursor.SetPos(vPos);
	}

	Vector GetCursorPos()
	{
		if (cCursor != null)
			return cCursor.GetPointerPos();
		else
			return null;
	}
}
