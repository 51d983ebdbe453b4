/**
 * A pawn's items, fitted into the cells of its InvGrids (InventoryPlayer has eight body grids,
 * InventoryAI one). Keeps a cursor for stepping through items of one type (weapon switching) and
 * the item shown in the quick-use slot of the HUD.
 */
public class Inventory extends GameObject
{
	/**
	 * Exists only when there are at least eight grids; IsMissionGrid checks the length.
	 */
	static final int _MISSION_GRID = 7;		// grid of the mission-critical items

	public Pawn Owner = null;
	/**
	 * Order matters: the cursor and the quick-use search go by index.
	 */
	java.util.Vector aInvObjects = new java.util.Vector();	// InvObject elements
	InvGrid[] aInvGrids = new InvGrid[0];
	boolean bGridInited = false;	// the grids were laid out on an inventory window

	/**
	 * -1 is before the first object, size() past the last.
	 */
	int m_nIterIndex = -1;			// cursor of GetFirst/Next/Prev/LastInvObject
	int m_nIterType = EInvObjType._NONE;
	InvObject m_cActualUsableInvObj = null;

	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
	}

//	Grids
//##############################################

	/**
	 * Lays the grids out on the inventory window's slots.
	 */
	void InitInvGrid(UIWindow cInvWindow)
	{
		for (int i = 0; i < aInvGrids.length; i++)
			aInvGrids[i].SetInventoryGridsInGamePos(i, cInvWindow);
		bGridInited = true;
	}

	InvGrid GetInvGrid(int nGrid)
	{
		// Out of range gives null; nGrid -1 marks an object not placed in a grid.
		if (nGrid < 0 || nGrid >= aInvGrids.length)
			return null;
		return aInvGrids[nGrid];
	}

	boolean IsMissionGrid(int nGrid)
	{
		return aInvGrids.length > _MISSION_GRID && nGrid == _MISSION_GRID;
	}

	/**
	 * First free place for the object: (cell x, cell y, grid). Mission-critical items go to the
	 * mission grid, the others to the body grids; x is -1 when nothing fits.
	 */
	Vector FindCellGrid(InvObject obj)
	{
		// Pass 0 keeps mission items in the mission grid and others out of it. Only a mission item
		// gets pass 1, where every grid is tried. Non-mission items never reach the mission grid.
		for (int nPass = 0; nPass < 2; nPass++)
		{
			for (int i = 0; i < aInvGrids.length; i++)
			{
				// second pass: a mission item that did not fit its grid goes anywhere
				if (nPass == 0 && IsMissionGrid(i) != obj.bMissionCritical)
					continue;
				Vector vCell = aInvGrids[i].FindFreeCell(obj.nCellsWidth, obj.nCellsHeight);
				// x below 0 means the grid has no free place of that size.
				if (vCell.fX >= 0)
					return new Vector(vCell.fX, vCell.fY, (float)i);
			}
			if (!obj.bMissionCritical)
				break;
		}
		// x -1 means nothing fits.
		return new Vector(-1.0f, 0.0f, 0.0f);
	}

	/**
	 * Free place nearest to vPos (the dragged sprite) over all grids: (cell x, cell y, grid). With
	 * no free place the object's own cell is returned.
	 */
	Vector FindNearestCellGrid(Vector vPos, InvObject obj)
	{
		Vector vBest = null;
		float fBestRange = 0.0f;
		for (int i = 0; i < aInvGrids.length; i++)
		{
			if (aInvGrids[i].aCellPoints == null)
				continue;
			Vector vCell = aInvGrids[i].FindNearestCell(vPos, obj, 100000.0f);
			if (vCell.fX < 0)
				continue;
			// Strict less-than: on equal distance the earlier grid wins.
			if (vBest == null || vCell.fZ < fBestRange)
			{
				// fZ of the found cell is its distance, compared across grids.
				fBestRange = vCell.fZ;
				vBest = new Vector(vCell.fX, vCell.fY, (float)i);
			}
		}
		if (vBest == null)
		{
			// Nothing free: the object keeps its own cell, if it has one.
			if (obj.nGrid >= 0)
				return new Vector((float)obj.nCellX, (float)obj.nCellY, (float)obj.nGrid);
			return new Vector(-1.0f, 0.0f, 0.0f);
		}
		return vBest;
	}

	boolean IsFreeSpaceInInv(InvObject obj)
	{
		return FindCellGrid(obj).fX >= 0;
	}

	/**
	 * True when the object's sprite lies outside every grid (dropped beside the inventory).
	 */
	boolean IsOutOfInventory(InvObject obj)
	{
		for (int i = 0; i < aInvGrids.length; i++)
		{
			if (aInvGrids[i].aCellPoints == null)
				continue;
			// Inside any laid-out grid means inside; with no grid laid out every sprite counts as
			// outside.
			if (!aInvGrids[i].IsOutOfGrid(obj))
				return false;
		}
		return true;
	}

//	Items
//##############################################

	/**
	 * Puts the object into a free cell (the one nearest its sprite when obj.bNearestCell). Hidden
	 * and mission-critical objects are taken even without a free cell.
	 */
	boolean AddInvObject(InvObject obj)
	{
		if (obj == null)
			return false;
		// A duplicate add succeeds and changes nothing.
		if (aInvObjects.contains(obj))
			return true;

		Vector vCell;
		if (obj.bNearestCell && obj.cInvObjSprite != null)
			vCell = FindNearestCellGrid(obj.cInvObjSprite.cActualSpritePos, obj);
		else
			vCell = FindCellGrid(obj);
		// One-shot: the next add searches normally again.
		obj.bNearestCell = false;

		// A grid index past the array also counts as no place.
		if (vCell.fX < 0 || vCell.fZ >= aInvGrids.length)
		{
			if (!(obj.bMissionCritical || obj.bHidden || obj.bHiddenButUsable))
				return false;
			// Forced into cell (0, 0) of the mission grid, or of grid 0 when there is none,
			// without a free-cell check.
			vCell = new Vector(0.0f, 0.0f, (float)(aInvGrids.length > _MISSION_GRID ? _MISSION_GRID : 0));
		}

		aInvObjects.addElement(obj);
		obj.cInventory = this;
		if (aInvGrids.length > 0)
		{
			obj.SetInvObjCellsGrid((byte)vCell.fX, (byte)vCell.fY, (byte)vCell.fZ);
			// Hidden objects take no cells, so they never block other items.
			if (!obj.bHidden && !obj.bHiddenButUsable)
				aInvGrids[obj.nGrid].SetTakenCells(obj.nCellY, obj.nCellsHeight, obj.nCellX, obj.nCellsWidth);
		}
		// The first usable object to arrive fills an empty quick-use slot.
		if (m_cActualUsableInvObj == null)
			SetFirstUsableInvObj();
		RefreshUsableInvObj();
		return true;
	}

	/**
	 * Takes the object out of the inventory and frees its cells; false when it was not here.
	 */
	boolean RemoveInvObject(InvObject obj)
	{
		int nIndex = aInvObjects.indexOf(obj);
		if (nIndex < 0)
			return false;

		// Frees cells only for objects that took them, as AddInvObject did.
		InvGrid cGrid = GetInvGrid(obj.nGrid);
		if (cGrid != null && !obj.bHidden && !obj.bHiddenButUsable)
			cGrid.SetFreeCells(obj.nCellY, obj.nCellsHeight, obj.nCellX, obj.nCellsWidth);
		aInvObjects.removeElementAt(nIndex);
		// the cursor keeps pointing at the same next object
		if (nIndex <= m_nIterIndex)
			m_nIterIndex--;

		obj.cInventory = null;
		// nGrid -1 makes GetInvGrid give null for the object from now on.
		obj.nGrid = -1;
		if (obj.cInvObjSprite != null)
		{
			obj.cInvObjSprite.ProcessMouse(false);
			obj.cInvObjSprite.Hide();
		}
		if (m_cActualUsableInvObj == obj)
			SetFirstUsableInvObj();
		RefreshUsableInvObj();

		// Called last, with the owner still set, so the item can leave its owner's hands.
		obj.OnRemoveFromInventory();
		return true;
	}

	/**
	 * Merges the ammo into the packs of the same class carried here, up to each pack's
	 * capacity. Returns the ammo object when something is left of it, null when it was used up
	 * (it is then deleted).
	 */
	Ammo AddAmmo(Ammo cAmmo)
	{
		// Stops as soon as the ammo is used up. Example: packs at 25/30 and 10/30 take 12: the
		// first gets 5, the second 7, nothing is left.
		for (int i = 0; i < aInvObjects.size() && cAmmo.nCount > 0; i++)
		{
			Object obj = aInvObjects.elementAt(i);
			// Only the exact same class merges; the ammo never merges into itself.
			if (obj == cAmmo || obj.getClass() != cAmmo.getClass())
				continue;
			Ammo cPack = (Ammo)obj;
			int nMove = Math.min(cPack.nCapacity - cPack.nCount, cAmmo.nCount);
			if (nMove <= 0)
				continue;
			cPack.nCount += nMove;
			cAmmo.nCount -= nMove;
		}
		if (cAmmo.nCount > 0)
			return cAmmo;

		// An ammo object used up leaves its inventory before the delayed delete.
		if (cAmmo.cInventory != null)
			cAmmo.cInventory.RemoveInvObject(cAmmo);
		cAmmo.DeactivateOnModuleAlways();
		cAmmo.CallMethodIn("delete", 0.0f);
		return null;
	}

	void RemoveDrugFromInventory(Drug cDrug)
	{
		// the drug keeps its owner: it goes on working on him out of the inventory
		RemoveInvObject(cDrug);
		cDrug.EnableRendering(false);
		cDrug.DeactivateOnModuleAlways();
	}

	boolean BecomeToThisInventory(InvObject obj)
	{
		// Both links must agree: the object's inventory field and the list.
		return obj != null && obj.cInventory == this && aInvObjects.contains(obj);
	}

	int GetInvObjSize()
	{
		return aInvObjects.size();
	}

	InvObject GetInvObject(int nIndex)
	{
		if (nIndex < 0 || nIndex >= aInvObjects.size())
			return null;
		return (InvObject)aInvObjects.elementAt(nIndex);
	}

	int GetIndex(InvObject obj)
	{
		return aInvObjects.indexOf(obj);
	}

	/**
	 * First object with the given item id, or null.
	 */
	InvObject GetSpecificInvObject(int nInvIndex)
	{
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.nInvIndex == nInvIndex)
				return obj;
		}
		return null;
	}

	/**
	 * Object found by its object name or its display name (sName), or null.
	 */
	InvObject GetByName(String sName)
	{
		if (sName == null)
			return null;
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (sName.equals(obj.GetName()) || sName.equals(obj.sName))
				return obj;
		}
		return null;
	}

	int GetObjCount(int nInvIndex)
	{
		int nCount = 0;
		for (int i = 0; i < aInvObjects.size(); i++)
			if (((InvObject)aInvObjects.elementAt(i)).nInvIndex == nInvIndex)
				nCount++;
		return nCount;
	}

	java.util.Vector GetInvObjects(int nInvType)
	{
		java.util.Vector aObjects = new java.util.Vector();
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.nInvType == nInvType)
				aObjects.addElement(obj);
		}
		return aObjects;
	}

//	Cursor over the objects of one type
//##############################################

	InvObject GetFirstInvObject(int nInvType)
	{
		m_nIterType = nInvType;
		m_nIterIndex = -1;
		return GetNextInvObject();
	}

	InvObject GetNextInvObject()
	{
		for (int i = m_nIterIndex + 1; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.nInvType == m_nIterType)
			{
				m_nIterIndex = i;
				return obj;
			}
		}
		// At the end the cursor is past the last object, so GetPrevInvObject starts from the last.
		m_nIterIndex = aInvObjects.size();
		return null;
	}

	InvObject GetPrevInvObject()
	{
		// min keeps the cursor inside the list after objects were removed.
		for (int i = Math.min(m_nIterIndex, aInvObjects.size()) - 1; i >= 0; i--)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.nInvType == m_nIterType)
			{
				m_nIterIndex = i;
				return obj;
			}
		}
		m_nIterIndex = -1;
		return null;
	}

	InvObject GetLastInvObject(int nInvType)
	{
		m_nIterType = nInvType;
		m_nIterIndex = aInvObjects.size();
		return GetPrevInvObject();
	}

//	Quick-use item of the HUD
//##############################################

	boolean IsUsableInvObj(InvObject obj)
	{
		// Only drugs and equipment; a hidden one only with bHiddenButUsable.
		return (obj.nInvType == EInvObjType._DRUG || obj.nInvType == EInvObjType._EQUIP)
			&& (!obj.bHidden || obj.bHiddenButUsable);
	}

	void SetFirstUsableInvObj()
	{
		m_cActualUsableInvObj = null;
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (IsUsableInvObj(obj))
			{
				m_cActualUsableInvObj = obj;
				return;
			}
		}
	}

	InvObject GetActualUsableInvObj()
	{
		return m_cActualUsableInvObj;
	}

	/**
	 * The next usable item after the one in the quick-use slot, going round; items of the same
	 * kind (nInvIndex) share the slot, so the next kind is taken.
	 */
	void SetNextUsableInvObj()
	{
		// With no item in the slot nStart is -1 and the search starts at index 0.
		int nStart = aInvObjects.indexOf(m_cActualUsableInvObj);
		for (int n = 1; n <= aInvObjects.size(); n++)
		{
			// Goes round: with 5 objects and nStart 3 the order is 4, 0, 1, 2, 3.
			InvObject obj = (InvObject)aInvObjects.elementAt((nStart + n + aInvObjects.size()) % aInvObjects.size());
			if (!IsUsableInvObj(obj))
				continue;
			// When every usable item shares the current kind, the slot stays as it is.
			if (m_cActualUsableInvObj != null && obj.nInvIndex == m_cActualUsableInvObj.nInvIndex)
				continue;
			m_cActualUsableInvObj = obj;
			return;
		}
	}

	/**
	 * The player's HUD shows the quick-use item again (it or its count changed).
	 */
	void RefreshUsableInvObj()
	{
		if (Owner instanceof PlayerHUD)
			((PlayerHUD)Owner).RefreshUsableInvObj();
	}

//	Inventory window
//##############################################

	void ComputeInvObjPositions()
	{
		ComputeInvObjPositions(0, 0);
	}

	/**
	 * Places every object's sprite on its cell, shifted by the window's offset.
	 */
	void ComputeInvObjPositions(int nRelX, int nRelY)
	{
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			InvGrid cGrid = GetInvGrid(obj.nGrid);
			if (cGrid == null || cGrid.aCellPoints == null)
				continue;
			// Skips objects whose stored cell lies outside the grid.
			if (obj.nCellY >= cGrid.nCellsAmountY || obj.nCellX >= cGrid.nCellsAmountX)
				continue;
			Vector vCell = cGrid.aCellPoints[obj.nCellY][obj.nCellX];
			obj.SetInvObjPos((int)vCell.fX + nRelX, (int)vCell.fY + nRelY);
		}
	}

	/**
	 * Shows the sprites of the visible objects as children of the grid sprite.
	 */
	void ShowAllInvObjects(SpriteInvObj cGridSprite)
	{
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.cInvObjSprite == null || obj.bHidden || obj.bHiddenButUsable)
				continue;
			if (cGridSprite != null)
			{
				// Moved under the grid sprite so it is drawn with the window.
				obj.cInvObjSprite.DetachFromParent();
				cGridSprite.AddChild(obj.cInvObjSprite);
			}
			obj.cInvObjSprite.Show();
			obj.cInvObjSprite.MoveTop();
		}
		// Positions are set after the sprites are shown and reparented.
		ComputeInvObjPositions();
	}

	void HideAllInvObjects()
	{
		for (int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject obj = (InvObject)aInvObjects.elementAt(i);
			if (obj.cInvObjSprite != null)
				obj.cInvObjSprite.Hide();
		}
	}

//	Levels and SG
//##############################################

	/**
	 * Carries the inventory and its objects into another module with a new owner.
	 */
	void Acquire(Module mod, Pawn owner)
	{
		if (mod != null)
			mod.AcquireObjectModule(this);
		Owner = owner;
		// Each object brings its sprite into the module too.
		for (int i = 0; i < aInvObjects.size(); i++)
			((InvObject)aInvObjects.elementAt(i)).Acquire(mod, owner);
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Inventory.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Read order must match SGSaveChunk.
		if (cFC.GetID() == 1130)
		{
			super.SGLoadChunk(cFC);
			Owner = (Pawn)cFC.LoadObjectRef();
			// The list is rebuilt from the save; references that load as null are dropped.
			aInvObjects.removeAllElements();
			int nObjects = cFC.LoadInt();
			for (int i = 0; i < nObjects; i++)
			{
				Object obj = cFC.LoadObjectRef();
				if (obj != null)
					aInvObjects.addElement(obj);
			}
			int nGrids = cFC.LoadInt();
			// Loaded into the grids this inventory already holds; they must exist before loading.
			for (int i = 0; i < nGrids; i++)
				aInvGrids[i].SGLoadChunk(cFC);
			m_cActualUsableInvObj = (InvObject)cFC.LoadObjectRef();
			// The cursor is not saved and starts over after a load.
			m_nIterIndex = -1;
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Inventory.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1130, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(Owner);
		cFC.SaveInt(aInvObjects.size());
		for (int i = 0; i < aInvObjects.size(); i++)
			cFC.SaveObjectRef((InvObject)aInvObjects.elementAt(i));
		cFC.SaveInt(aInvGrids.length);
		for (int i = 0; i < aInvGrids.length; i++)
			aInvGrids[i].SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_cActualUsableInvObj);
		cFC.delete();
	}
}
