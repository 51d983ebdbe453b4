/**
 * The mission objectives and map locations of a level: built from the level's descriptions
 * (LevelContent.m_Objectives, m_Locations), switched on, off and accomplished by the level's
 * scripts, listed as texts in the map's objectives box while the map is shown, the enabled
 * locations marked on the map (DefLocation icons) and on the compass. Changes are announced to
 * the player (message and sound) unless messages are off (while a save is read).
 */
public class ObjectivesManager extends GameObject
{
	/**
	 * The module the objective texts are created in.
	 */
	static Module m_Module = null;
	/**
	 * The counter is static, so numbering goes on across levels; the first number is 1.
	 */
	static int s_nAutoNumber = 0;

	// layout of the objective list, in pixels
	static final int _TEXT_INDENT_X = 16;
	static final int _TEXT_INDENT_Y = 6;
	static final int _TEXT_SUB_INDENT_X = 24;
	/**
	 * This is the list's top when there is no objectives box (no HUD map).
	 */
	static final float _LIST_TOP = 80.0f;

	java.util.Vector m_vObjectives = new java.util.Vector();
	java.util.Vector m_vLocations = new java.util.Vector();
	/**
	 * The map markers made from m_vLocations (DefLocation), children of the map's top layer.
	 */
	java.util.Vector m_vLocationSprites = new java.util.Vector();
	/**
	 * State of each location, by LocationKey: bit 1 enabled, 2 enabled on the net, 4 accomplished.
	 */
	java.util.Hashtable m_mLocationState = new java.util.Hashtable();
	boolean m_bMessagesActive = true;
	boolean m_bShown = false;
	// the map's objectives box the texts are children of
	Sprite m_cListBox = null;
	// location states wait for ApplyLocationStates
	boolean m_bApplyPending = false;

	static final int _LOC_ENABLED = 1;
	static final int _LOC_ENABLED_NET = 2;
	static final int _LOC_ACCOMPLISHED = 4;

	void OnCreate()
	{
		// saved with the level: objectives switched by level code have no map object to keep them
		bSG = true;
		// The module is static, so the manager created last decides where every objective text
		// goes.
		m_Module = GetModule();
		// SingleObjective reaches the manager through a static hook, and the one created last
		// wins.
		SingleObjective.SetObjectivesManager(this);
	}

	void OnDestroy()
	{
		// Objective texts and map markers go, but the location states in m_mLocationState are left
		// as they were.
		for (int i = 0; i < m_vObjectives.size(); i++)
			((SingleObjective) m_vObjectives.elementAt(i)).Destroy();
		m_vObjectives.removeAllElements();
		for (int i = 0; i < m_vLocationSprites.size(); i++)
			((DefLocation) m_vLocationSprites.elementAt(i)).delete();
		m_vLocationSprites.removeAllElements();
	}

	/**
	 * Numbers the locations placed in the level that belong to no objective.
	 */
	static int GetNextAutoNumber()
	{
		return ++s_nAutoNumber;
	}

	/**
	 * Builds the objectives (all off at first) and the locations of the level.
	 */
	void Init(java.util.Vector vObjectives, java.util.Vector vLocations)
	{
		// Messages are off while building, so setting up and disabling everything announces
		// nothing. The caller's setting is restored at the end.
		boolean bMessages = m_bMessagesActive;
		m_bMessagesActive = false;
		for (int i = 0; i < vObjectives.size(); i++)
		{
			ObjectiveDescription cDesc = (ObjectiveDescription) vObjectives.elementAt(i);
			String sText = Text.Get(cDesc.m_ObjectiveInfo);
			SingleObjective cObjective;
			// Group 0 is a top-level objective, or a group heading when m_bIsGroup is set. Any
			// other group is a sub-objective of that objective number.
			if (cDesc.m_iObjectiveGroupNo == 0)
				cObjective = new SingleObjective(cDesc.m_iObjectiveNo, sText, cDesc.m_bIsGroup);
			else
				cObjective = new ObjectiveGroup(cDesc.m_iObjectiveNo, cDesc.m_iObjectiveGroupNo, sText);
			m_vObjectives.addElement(cObjective);
			m_Module.AddSprite(cObjective.m_SpriteText);
		}
		// The caller's vector itself is kept, not a copy.
		m_vLocations = vLocations;
		HUDMap cMap = GetHUDMap();
		for (int i = 0; i < vLocations.size(); i++)
		{
			// the location's string is its icon on the map (row digit, column letter: "2b")
			LocationDescription cDesc = (LocationDescription) vLocations.elementAt(i);
			DefLocation cLocation = (DefLocation) m_Module.CreateObject("DefLocation");
			// A followed object takes precedence over a fixed position.
			if (cDesc.m_TrackedName != null)
				cLocation.InitLocation(cDesc.m_iLocationGroupNo, cDesc.m_iLocationNo, cDesc.m_TextStringID, cDesc.m_TrackedName, cDesc.m_ToolTip);
			else
				cLocation.InitLocation(cDesc.m_iLocationGroupNo, cDesc.m_iLocationNo, cDesc.m_TextStringID, cDesc.m_vWorldPos, cDesc.m_ToolTip);
			// Before the HUD exists there is no map, and the marker is left unattached.
			if (cMap != null && cMap.m_cMap != null)
				cLocation.AttachLocationToParent(cMap.m_cMap);
			cLocation.HideLocation();
			m_vLocationSprites.addElement(cLocation);
		}
		// Every objective starts disabled, whatever its constructor set.
		for (int i = 0; i < m_vObjectives.size(); i++)
			((SingleObjective) m_vObjectives.elementAt(i)).Disable();
		// This also clears m_bShown, so the list starts closed.
		HideAllTooltips();
		m_bMessagesActive = bMessages;
	}

	void SetMessagesActive(boolean bActive)
	{
		m_bMessagesActive = bActive;
	}

	/**
	 * The list follows the change (its texts show only while the map is open); the player is told
	 * and hears it.
	 */
	void ObjectivesChanged()
	{
		// The list is refreshed even with messages off; only the announcement below is skipped.
		if (m_bShown)
			ShowAll();
		else
			HideAllTooltips();
		if (!m_bMessagesActive || !(GetModule() instanceof ChromeModule))
			return;
		Player cPlayer = ((ChromeModule) GetModule()).GetMainPlayer();
		// The text message needs a PlayerHUD, but any player gets the sound.
		if (cPlayer instanceof PlayerHUD)
			((PlayerHUD) cPlayer).TextMessage(Text.Get("&OBJECTIVES_UPDATED&"));
		if (cPlayer != null)
			cPlayer.TryPlayObjectiveChangeSound();
	}

	/**
	 * The main player's map (HUDMap), null before the HUD is made.
	 */
	HUDMap GetHUDMap()
	{
		if (!(m_Module instanceof ChromeModule))
			return null;
		Player cPlayer = ((ChromeModule) m_Module).GetMainPlayer();
		if (!(cPlayer instanceof PlayerHUD) || ((PlayerHUD) cPlayer).HUD == null)
			return null;
		return ((PlayerHUD) cPlayer).HUD.GetHUDMap();
	}

	// -------------------------------------------------------------------------------------------
	// Objectives; the group number 0 is the objective itself, others its sub-objectives. Public:
	// level code and the engine's console switch them.

	SingleObjective FindObjective(int nNo, int nGroup)
	{
		for (int i = 0; i < m_vObjectives.size(); i++)
		{
			SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
			// The first match wins, so a duplicate number and group further down the script cannot
			// be reached.
			if (cObjective.m_iObjectiveNo == nNo && cObjective.m_iObjectiveGroupNo == nGroup)
				return cObjective;
		}
		return null;
	}

	java.util.Vector FindSubObjectives(int nNo)
	{
		java.util.Vector vSub = new java.util.Vector();
		for (int i = 0; i < m_vObjectives.size(); i++)
		{
			SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
			// Sub-objectives are found by their flag, whatever their group number.
			if (cObjective.m_iObjectiveNo == nNo && cObjective.m_bIsSubObjective)
				vSub.addElement(cObjective);
		}
		return vSub;
	}

	public void EnableObjective(int nNo)
	{
		EnableObjective(nNo, 0);
	}

	public void EnableObjective(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		// An unknown number, or no change, is silent: nothing is announced.
		if (cObjective != null && !cObjective.IsEnabled())
		{
			cObjective.Enable();
			ObjectivesChanged();
		}
	}

	public void DisableObjective(int nNo)
	{
		DisableObjective(nNo, 0);
	}

	public void DisableObjective(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		if (cObjective != null && cObjective.IsEnabled())
		{
			cObjective.Disable();
			ObjectivesChanged();
		}
	}

	public boolean IsEnabledObjective(int nNo)
	{
		return IsEnabledObjective(nNo, 0);
	}

	public boolean IsEnabledObjective(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		return cObjective != null && cObjective.IsEnabled();
	}

	public void SetAccomplished(int nNo)
	{
		SetAccomplished(nNo, 0);
	}

	public void SetAccomplished(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		if (cObjective != null && !cObjective.IsAccomplished())
		{
			cObjective.SetAccomplished();
			ObjectivesChanged();
		}
	}

	public void SetUnaccomplished(int nNo)
	{
		SetUnaccomplished(nNo, 0);
	}

	public void SetUnaccomplished(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		if (cObjective != null && cObjective.IsAccomplished())
		{
			cObjective.SetUnaccomplished();
			ObjectivesChanged();
		}
	}

	public boolean IsAccomplished(int nNo)
	{
		return IsAccomplished(nNo, 0);
	}

	public boolean IsAccomplished(int nNo, int nGroup)
	{
		SingleObjective cObjective = FindObjective(nNo, nGroup);
		return cObjective != null && cObjective.IsAccomplished();
	}

	// -------------------------------------------------------------------------------------------
	// Locations: by number and group (0 for an objective's own location)

	static String LocationKey(int nNo, int nGroup)
	{
		// LocationKey(3, 1) gives "3/1". ApplyLocationStates splits keys at the first '/'.
		return nNo + "/" + nGroup;
	}

	int GetLocationState(int nNo, int nGroup)
	{
		Integer nState = (Integer) m_mLocationState.get(LocationKey(nNo, nGroup));
		// A location never set reads as 0: off and not accomplished.
		return nState != null ? nState.intValue() : 0;
	}

	void SetLocationState(int nNo, int nGroup, int nFlag, boolean bSet)
	{
		int nState = GetLocationState(nNo, nGroup);
		// For example, state 5 (enabled, accomplished) with flag 1 cleared becomes 4.
		nState = bSet ? (nState | nFlag) : (nState & ~nFlag);
		m_mLocationState.put(LocationKey(nNo, nGroup), Integer.valueOf(nState));
		// the compass takes markers only after its first frame (UIRotorText.SetElemStartPos): a
		// level's start or a load from the menu puts them on a little later
		if (GetTime() <= 0.0f)
		{
			if (!m_bApplyPending)
			{
				m_bApplyPending = true;
				CallMethodIn("ApplyLocationStates", 0.1f);
			}
			return;
		}
		// While a deferred apply is queued, the state is only stored; that apply will use it.
		if (!m_bApplyPending)
			ApplyLocationState(nNo, nGroup, nState);
	}

	/**
	 * The map markers of a location (on the map and the compass): a location's group is the
	 * objective's number, its number the sub-objective's group (DefLocation.HasObjective).
	 */
	void ApplyLocationState(int nNo, int nGroup, int nState)
	{
		for (int i = 0; i < m_vLocationSprites.size(); i++)
		{
			DefLocation cLocation = (DefLocation) m_vLocationSprites.elementAt(i);
			// The match is swapped: the marker's group must equal nNo and its objective number
			// must equal nGroup.
			if (cLocation.m_iGroupNo != nNo || cLocation.m_iObjectiveNo != nGroup)
				continue;
			// accomplished first: an accomplished location stays off the compass
			if ((nState & _LOC_ACCOMPLISHED) != 0) cLocation.SetAccomplishedTex();
			else cLocation.SetUnaccomplishedTex();
			// a location is on for the net until told otherwise
			if ((nState & _LOC_ENABLED_NET) != 0) cLocation.Enable(true);
			if ((nState & _LOC_ENABLED) != 0) cLocation.Enable(false);
			else cLocation.Disable(false);
		}
		if (m_bShown)
			ShowLocations();
	}

	public void ApplyLocationStates()
	{
		m_bApplyPending = false;
		// Every stored location is applied again, not only changed ones. Hashtable order does not
		// matter here, since each key touches only its own markers.
		for (java.util.Enumeration e = m_mLocationState.keys(); e.hasMoreElements();)
		{
			String sKey = (String) e.nextElement();
			int nSlash = sKey.indexOf('/');
			ApplyLocationState(Integer.parseInt(sKey.substring(0, nSlash)), Integer.parseInt(sKey.substring(nSlash + 1)),
				((Integer) m_mLocationState.get(sKey)).intValue());
		}
	}

	public void EnableLocation(int nNo)
	{
		EnableLocation(nNo, 0, false);
	}

	void EnableLocation(int nNo, int nGroup, boolean bNet)
	{
		SetLocationState(nNo, nGroup, bNet ? _LOC_ENABLED_NET : _LOC_ENABLED, true);
	}

	public void DisableLocation(int nNo)
	{
		DisableLocation(nNo, 0, false);
	}

	void DisableLocation(int nNo, int nGroup, boolean bNet)
	{
		SetLocationState(nNo, nGroup, bNet ? _LOC_ENABLED_NET : _LOC_ENABLED, false);
	}

	public boolean IsEnabledLocation(int nNo)
	{
		// Only the local flag of group 0 counts; the net flag is not checked.
		return (GetLocationState(nNo, 0) & _LOC_ENABLED) != 0;
	}

	public void AccomplishedLocation(int nNo)
	{
		AccomplishedLocation(nNo, 0);
	}

	void AccomplishedLocation(int nNo, int nGroup)
	{
		SetLocationState(nNo, nGroup, _LOC_ACCOMPLISHED, true);
	}

	public void UnaccomplishedLocation(int nNo)
	{
		UnaccomplishedLocation(nNo, 0);
	}

	void UnaccomplishedLocation(int nNo, int nGroup)
	{
		SetLocationState(nNo, nGroup, _LOC_ACCOMPLISHED, false);
	}

	public boolean IsAccomplishedLocation(int nNo)
	{
		return (GetLocationState(nNo, 0) & _LOC_ACCOMPLISHED) != 0;
	}

	// -------------------------------------------------------------------------------------------
	// The list shown with the map

	/**
	 * Lists the enabled objectives in the map's objectives box (down the left of the screen
	 * without a map), sub-objectives under their group, and marks the enabled locations on the map.
	 */
	void ShowAll()
	{
		m_bShown = true;
		HUDMap cMap = GetHUDMap();
		Sprite cBox = (cMap != null) ? cMap.GetObjectivesSprite() : null;
		// Without an objectives box, texts are half the screen wide and start at _LIST_TOP.
		Vector vSize = new Vector(GetScreenWidth() / 2.0f, 0, 0);
		float fY = _LIST_TOP;
		if (cBox != null)
		{
			// Inside the box, texts are its width less the indent and start at its top.
			vSize.fX = cBox.GetSize().fX - _TEXT_INDENT_X;
			fY = 0.0f;
		}
		for (int i = 0; i < m_vObjectives.size(); i++)
		{
			SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
			// Texts are reattached only when the box changed since the last showing, so they
			// follow a newly made map.
			if (cBox != m_cListBox && cBox != null && cObjective.m_SpriteText != null)
				cObjective.AttachTextToParent(cBox);
			// The returned height advances the next text. For example, two texts 20 high from 0
			// put the second at 20; a height of 0 takes no room and is not shown.
			float fHeight = cObjective.RecalculatePosition(fY, vSize);
			if (fHeight > 0.0f && cObjective.CanShow())
			{
				cObjective.m_SpriteText.Show();
				cObjective.m_SpriteText.MoveTop();
			}
			fY += fHeight;
		}
		// This remembers the box so the next ShowAll can tell whether it changed.
		m_cListBox = cBox;
		ShowLocations();
	}

	/**
	 * The map markers of the enabled locations, above the map.
	 */
	void ShowLocations()
	{
		for (int i = 0; i < m_vLocationSprites.size(); i++)
		{
			DefLocation cLocation = (DefLocation) m_vLocationSprites.elementAt(i);
			// Markers that cannot show are hidden again, so a disabled location leaves the map.
			if (cLocation.CanShow())
				cLocation.ShowLocation();
			else
				cLocation.HideLocation();
		}
	}

	void HideAllTooltips()
	{
		// m_bShown is cleared here, so ObjectivesChanged and ApplyLocationState stop redrawing
		// until ShowAll.
		m_bShown = false;
		for (int i = 0; i < m_vObjectives.size(); i++)
		{
			SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
			if (cObjective.m_SpriteText != null)
				cObjective.m_SpriteText.Hide();
		}
		for (int i = 0; i < m_vLocationSprites.size(); i++)
			((DefLocation) m_vLocationSprites.elementAt(i)).HideLocation();
	}

	// -------------------------------------------------------------------------------------------
	// SG: each objective's enabled and accomplished flags, in list order, then the locations'
	// states; restored without messages

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[ObjectivesManager.SGSaveChunk]\n");
		// Layout: the objective count, then enabled and accomplished for each objective in list
		// order, then the location count and key/state pairs. SGLoadChunk reads in the same order.
		FileChunk cFC = NewChunk(ESGChunksChrome._CHK_OBJECTIVES_MANAGER, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveInt(m_vObjectives.size());
		for (int i = 0; i < m_vObjectives.size(); i++)
		{
			SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
			cFC.SaveBool(cObjective.IsEnabled());
			cFC.SaveBool(cObjective.IsAccomplished());
		}
		cFC.SaveInt(m_mLocationState.size());
		for (java.util.Enumeration e = m_mLocationState.keys(); e.hasMoreElements();)
		{
			String sKey = (String) e.nextElement();
			cFC.SaveString(sKey);
			cFC.SaveInt(((Integer) m_mLocationState.get(sKey)).intValue());
		}
		cFC.delete();
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[ObjectivesManager.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with another ID is skipped whole and nothing is restored; it is still deleted
		// below.
		if (cFC.GetID() == ESGChunksChrome._CHK_OBJECTIVES_MANAGER)
		{
			super.SGLoadChunk(cFC);
			boolean bMessages = m_bMessagesActive;
			// Messages stay off to the end, so the ObjectivesChanged below refreshes the list
			// without announcing anything.
			m_bMessagesActive = false;
			int nSize = cFC.LoadInt();
			for (int i = 0; i < nSize; i++)
			{
				boolean bEnabled = cFC.LoadBool();
				boolean bAccomplished = cFC.LoadBool();
				// Surplus saved objectives are still read, keeping the stream in step. If fewer
				// were saved, the rest keep the state Init gave them.
				if (i >= m_vObjectives.size())
					continue;
				SingleObjective cObjective = (SingleObjective) m_vObjectives.elementAt(i);
				if (bEnabled) cObjective.Enable();
				else cObjective.Disable();
				if (bAccomplished) cObjective.SetAccomplished();
				else cObjective.SetUnaccomplished();
			}
			int nLocations = cFC.LoadInt();
			// States of locations missing from the save are dropped from the table.
			m_mLocationState.clear();
			for (int i = 0; i < nLocations; i++)
			{
				String sKey = cFC.LoadString();
				m_mLocationState.put(sKey, Integer.valueOf(cFC.LoadInt()));
			}
			// This uses the same deferral as SetLocationState: before the first frame, the compass
			// cannot take markers yet.
			if (GetTime() > 0.0f)
				ApplyLocationStates();
			else if (!m_bApplyPending)
			{
				m_bApplyPending = true;
				CallMethodIn("ApplyLocationStates", 0.1f);
			}
			ObjectivesChanged();
			m_bMessagesActive = bMessages;
		}
		cFC.delete();
	}
}
