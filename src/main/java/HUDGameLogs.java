public class HUDGameLogs extends HUDComponent
{
	static float _DEACTIVATE_TIME = 1.0f;
	
	// Logs window
	LogsWindow m_LogsWnd = null;
	
	// Create component
	public void OnCreate()
	{
		super.OnCreate();
		
		// Loaded hidden; items appear only when DrawDo runs while active.
		Load(GetModule(), "Data/HUD/Hudlogs.scr", false);

		cCursor = (Cursor)CreateObject("Cursor");
		cCursor.SetCursorTex(cModule, sCursorTex);
		cCursor.Hide();
		
		m_LogsWnd = (LogsWindow)CreateObject("LogsWindow");
		m_LogsWnd.Init(this);
		cModule.AddSprite(m_LogsWnd);		
		m_LogsWnd.Hide();
		m_LogsWnd.ProcessMouse(false);	
		m_LogsWnd.SetCursor(cCursor);

		// Init is called a second time without an argument after the cursor is set; the order of
		// the two calls is kept as it stands.
		m_LogsWnd.Init();
	}

	// Destroy component
	public void OnDestroy()
	{
		// Call parent
		super.OnDestroy();

		m_LogsWnd.Destroy();
		m_LogsWnd.delete();
		m_LogsWnd = null;
	}

	// Event called to activate component
	public void Activate()
	{
		// If component is already active
		if (bActiveFlag) return;
		if (!cHUDManager.CanActivate(18)) return;

		// Call base activation method
		super.Activate();

		// Draw component
		Draw();

		cHUDManager.HudMenuActivated(18);
	}

	// Event called to activate component
	public void ActivateSlow()
	{
		// Call immediately activation method
		Activate();
	}

    /**
     * Runs at the end of a move; when inactive it gives back the user HUD slot and restores the
     * hands on top before hiding.
     */
    public void ComponentMoved()
    {
    	if (!bActiveFlag)
		{
			cHUDManager.m_bIsUserHUDActive = false;

			for (int i=0;i<cPlayer.aWeaponHands.length;i++)
			{
				if (cPlayer.aWeaponHands[i] != null && cPlayer.aWeaponHands[i].cMesh != null)
					((FPPHands)cPlayer.aWeaponHands[i].cMesh).SetHandsOnTop(true);
			}

			HideAll();
		}
    }

	// Hide all items for component
	public void HideAll()
	{
		// Hide all items
		Hide();

		cCursor.Hide();

		m_LogsWnd.Hide();
		m_LogsWnd.ProcessMouse(false);
	}

	// Draw component
	public void DrawDo()
	{
		if (bActiveFlag)
		{
			// Show my items
			Show();

			cCursor.Show();
		
			m_LogsWnd.Show();
			m_LogsWnd.UpdateList();
			m_LogsWnd.ProcessMouse(true);
		}
	}

	// Event called to deactivate component
	public void Deactivate()
	{
		// If component is already inactive
		if (!bActiveFlag) return;

		// Call base deactivation method
		super.Deactivate();

		// Hide all components
		HideAll();

		// Register hud menu deactivated
		cHUDManager.HudMenuDeactivated(18);
	}

	// Event called to deactivate component
	public void DeactivateSlow()
	{
		// Call immediately deactivation method
		Deactivate();

	}

	void InputText(String sText)
	{
		m_LogsWnd.AddText(sText);
	}

	void InputText(String sText, Vector vColor)
	{
		m_LogsWnd.AddText(sText, vColor);
	}

	public void MoveTop()
	{
		super.MoveTop();

		m_LogsWnd.MoveTop();
		cCursor.MoveTop();
	}	

	/*****************************************************************************/
	/* Savegame specific data */

	// Load savegame chunk
	public void SGLoadChunk(FileChunk cParentFC)
	{
		// Log
		FileChunk.Log("[HUDGameLogs.SGLoadChunk]\n");

		// Load my chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);


		// Load data from chunk
		if (cFC.GetID() == 1177)
		{
			// Call parent
			super.SGLoadChunk(cFC);

			// Load logs
			m_LogsWnd.Clear();
			// The count is read first and one string per entry follows, matching the order written
			// by SGSaveChunk.
			int nLoad = cFC.LoadInt();
			for (int i=0;i<nLoad;i++)
			{
				// Load log text
				String sText = cFC.LoadString();

				// Input text
				m_LogsWnd.AddText(sText);
			}
		}

		// Delete chunk
		cFC.delete();
	}

	// Save savegame chunk
	public void SGSaveChunk(FileChunk cFCParent)
	{
		// Log
		FileChunk.Log("[HUDGameLogs.SGSaveChunk]\n");

		// Create savegame chunk
		FileChunk cFC = NewChunk(1177, cFCParent);

		// Call parent
		super.SGSaveChunk(cFC);

		// Save logs
		cFC.SaveInt(m_LogsWnd.vItems.size());
		// Only each button's text is saved; colours passed to InputText are lost on load.
		for (int i=0;i<m_LogsWnd.vItems.size();i++)
		{
			// Get log entry
			Button But = (Button)m_LogsWnd.vItems.elementAt(i);

			// Save entry text
			cFC.SaveString(But.sText);
		}

		// Delete this chunk
		cFC.delete();
	}

	// Update savegame data
	public void SGUpdate()
	{
		// Log
		FileChunk.Log("[HUDGameLogs.SGUpdate]\n");

		// Call overriden method
		super.SGUpdate();
	}
}
