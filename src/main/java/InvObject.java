/**
 * Base of every inventory item. An item lies either in the world, where it can be used (executed)
 * or picked up automatically, or in a pawn's Inventory, where it takes nCellsWidth x nCellsHeight
 * cells of one grid and shows as a SpriteInvObj cut from its icon texture.
 */
public class InvObject extends ChromeActor
{
	// values of nInvState
	static final int _STATE_WORLD = 0;		// lies in the world
	static final int _STATE_INVENTORY = 1;	// carried in the inventory
	/**
	 * ChangeInvState switches between these three values.
	 */
	static final int _STATE_HANDS = 2;		// held in the owner's hands

	// Inventory grid data, set in every item's constructor
	public int nCellsWidth = 1;
	public int nCellsHeight = 1;
	public int nInvIndex = 0;				// item id
	public int nInvType = EInvObjType._NONE;
	public String sTexFileName = null;		// icon texture
	public float nOnTexPosX = 0.0f;		// icon position on the texture, in texels
	public float nOnTexPosY = 0.0f;
	public float nTexSizeX = 256.0f;		// texture size, in texels
	public float nTexSizeY = 256.0f;
	public String sInfo = null;			// description text (or its text key)

	// Editor flags
	public boolean bLocked = false;			// cannot be dropped or given away
	public boolean bHidden = false;			// not shown in the inventory grid
	public boolean bHiddenButUsable = false;	// not shown, but still usable
	public boolean bMissionCritical = false;	// kept in the mission grid
	public float fDefAutoPickupDistance = 150.0f;

	// State
	public Pawn Owner = null;
	Inventory cInventory = null;
	int nInvState = _STATE_WORLD;
	SpriteInvObj cInvObjSprite = null;
	int m_nInvObjSprTex = 0;
	int nGrid = -1;							// grid and cell taken in cInventory
	int nCellX = 0;
	int nCellY = 0;
	boolean bNearestCell = false;			// next take goes to the cell nearest the sprite
	boolean bJustTakenToInventory = false;	// set by a take that succeeded
	boolean m_bAutoPickAllowed = true;		// cleared for items dropped on purpose
	boolean m_bCanUseWhileAiming = true;
	boolean m_bLocalObj = true;
	boolean bDeleted = false;

	Vector vUpOnGround = new Vector(0.0f, 1.0f, 0.0f);	// up vector of the item lying on the ground
	Vector m_vReqPos = null;							// position requested for the item on the ground
	float fLastForceFieldCollision = -1000.0f;

	InvObject()
	{
		// an item in the world can be used (picked up)
		bActiveTrigger = true;
	}

	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		// Set first, so ServerVerifyActionExecute and AutoPick refuse the item from here on.
		bDeleted = true;
		// out of the list without OnRemoveFromInventory: the subclass is being torn down
		if (cInventory != null)
		{
			Inventory cInv = cInventory;
			cInventory = null;
			int nIndex = cInv.aInvObjects.indexOf(this);
			if (nIndex >= 0)
			{
				cInv.aInvObjects.removeElementAt(nIndex);
				// Removing at or before the cursor shifts later items down by one: cursor 3, item
				// 1 removed, cursor becomes 2.
				if (nIndex <= cInv.m_nIterIndex)
					cInv.m_nIterIndex--;
			}
			// The quick-use slot moves to the first usable item left.
			if (cInv.m_cActualUsableInvObj == this)
				cInv.SetFirstUsableInvObj();
		}
		if (cInvObjSprite != null)
		{
			// The texture is released through the sprite, so this must happen before the sprite is
			// deleted.
			if (m_nInvObjSprTex != 0)
				cInvObjSprite.ReleaseTexture(m_nInvObjSprTex);
			m_nInvObjSprTex = 0;
			RemoveSprite(cInvObjSprite);
			cInvObjSprite.delete();
			cInvObjSprite = null;
		}
	}

//	Inventory sprite
//##############################################

	/**
	 * The sprite is made when the item first goes to an inventory or a menu shows it.
	 */
	void CreateInvObjSprite()
	{
		if (cInvObjSprite != null)
			return;
		cInvObjSprite = (SpriteInvObj)CreateObject("SpriteInvObj");
		// CreateObject may give null; callers check cInvObjSprite after this call.
		if (cInvObjSprite == null)
			return;
		cInvObjSprite.ProcessMouse(false);
		cInvObjSprite.SetInvObj(this);
		AddSprite(cInvObjSprite);
		UpdateInvObjSprite();
		// Made hidden; Draw or Inventory.ShowAllInvObjects shows it.
		cInvObjSprite.Hide();
	}

	/**
	 * Cuts the icon from the texture and sizes the sprite to the item's cells; run again when a
	 * caller changed the cell size after creation.
	 */
	void UpdateInvObjSprite()
	{
		if (cInvObjSprite == null)
			return;
		// The old texture is released first, so repeated calls do not pile up textures on the
		// sprite.
		if (m_nInvObjSprTex != 0)
		{
			cInvObjSprite.ReleaseTexture(m_nInvObjSprTex);
			m_nInvObjSprTex = 0;
		}
		if (sTexFileName != null && sTexFileName.length() > 0)
		{
			m_nInvObjSprTex = cInvObjSprite.AddTexture(sTexFileName);
			// Texture coordinates are fractions of the texture: an icon 2 cells wide at texel x 64
			// on a 256-texel texture, with 32-texel cells, runs from u 0.25 to 0.5.
			cInvObjSprite.SetTexture(m_nInvObjSprTex, new Rect(
				nOnTexPosX / nTexSizeX,
				nOnTexPosY / nTexSizeY,
				(nOnTexPosX + nCellsWidth * EHudInvParams.GetCellTexWidth()) / nTexSizeX,
				(nOnTexPosY + nCellsHeight * EHudInvParams.GetCellTexHeight()) / nTexSizeY));
		}
		else
			cInvObjSprite.SetNoTexture();
		// The sprite covers nCellsWidth x nCellsHeight screen cells of the grid.
		cInvObjSprite.SetSize(new Vector(nCellsWidth * EHudInvParams.GetCellWidth(), nCellsHeight * EHudInvParams.GetCellHeight(), 0.0f));
	}

	void SetInvObjPos(int nPosX, int nPosY)
	{
		CreateInvObjSprite();
		if (cInvObjSprite == null)
			return;
		Vector vPos = new Vector((float)nPosX, (float)nPosY, 0.0f);
		cInvObjSprite.SetPos(vPos);
		// Own copy of the position; AddInvObject searches the nearest cell from it when
		// bNearestCell is set.
		cInvObjSprite.cActualSpritePos = new Vector(vPos);
	}

	/**
	 * Puts the item into the given cell and grid of its inventory and moves the sprite there.
	 */
	void SetInvObjCellsGrid(byte nX, byte nY, byte nGridIndex)
	{
		// The cell is stored even when no grid is laid out; the sprite then stays where it is.
		nCellX = nX;
		nCellY = nY;
		nGrid = nGridIndex;
		if (cInventory != null)
		{
			InvGrid cGrid = cInventory.GetInvGrid(nGrid);
			if (cGrid != null && cGrid.aCellPoints != null)
			{
				// Cell points are indexed [row y][column x].
				Vector vCell = cGrid.aCellPoints[nCellY][nCellX];
				SetInvObjPos((int)vCell.fX, (int)vCell.fY);
			}
		}
	}

	/**
	 * Puts the item (dropped on its inventory window) into the given cell; with no cell (x -1)
	 * it goes back to where it was.
	 */
	void ActionSetNewGridPos(Inventory cInv, byte nX, byte nY, byte nGridIndex)
	{
		if (cInv == null)
			return;
		InvGrid cGrid = cInv.GetInvGrid(nGridIndex);
		// x below 0 means no cell was found; every sprite snaps back onto its stored cell.
		if (nX < 0 || cGrid == null)
		{
			cInv.ComputeInvObjPositions();
			return;
		}
		SetInvObjCellsGrid(nX, nY, nGridIndex);
		cGrid.SetTakenCells(nY, nCellsHeight, nX, nCellsWidth);
	}

	void Draw()
	{
		CreateInvObjSprite();
		if (cInvObjSprite == null)
			return;
		cInvObjSprite.Show();
		cInvObjSprite.MoveTop();
	}

	void Hide()
	{
		if (cInvObjSprite != null)
			cInvObjSprite.Hide();
	}

//	Texts
//##############################################

	public String GetInvName()
	{
		// Without sName the object name is shown; otherwise sName is a text key.
		if (sName == null)
			return GetName();
		return Text.Get(sName);
	}

	String GetInfoString()
	{
		if (sInfo == null)
			return "";
		return Text.Get(sInfo);
	}

//	Taking, dropping, states
//##############################################

	boolean IsInInventory()
	{
		return cInventory != null;
	}

	Inventory GetInventory()
	{
		return cInventory;
	}

	boolean CanUseWhileAiming()
	{
		return m_bCanUseWhileAiming;
	}

	/**
	 * Items born with their owner (bare hands): never shown in the grid, never dropped.
	 */
	void SetInborn()
	{
		bHidden = true;
		bLocked = true;
		// Inborn items are never taken by walking over them.
		m_bAutoPickAllowed = false;
	}

	boolean AddToInventory(Actor executor)
	{
		return AddToInventory(executor, true);
	}

	/**
	 * Takes the item into the executor's inventory. Ammo that finds no free cell is merged into
	 * the packs already carried. bLoud plays the pick-up sound.
	 */
	boolean AddToInventory(Actor executor, boolean bLoud)
	{
		// Cleared first, so every false return leaves it cleared.
		bJustTakenToInventory = false;
		if (!(executor instanceof Pawn))
			return false;
		Pawn cPawn = (Pawn)executor;
		Inventory cInv = cPawn.cInventory;
		if (cInv == null)
			return false;
		// Already in this inventory counts as taken, with no sound.
		if (cInventory == cInv)
			return true;

		// Made, or resized to the current cell size, before the inventory places it.
		if (cInvObjSprite == null)
			CreateInvObjSprite();
		else
			UpdateInvObjSprite();
		// Ammo with no free cell is merged first; if some is left, it still tries AddInvObject,
		// which takes it only when it is hidden or mission-critical.
		if (this instanceof Ammo && !cInv.IsFreeSpaceInInv(this))
		{
			// all of it went into packs carried already: this object is used up
			if (cInv.AddAmmo((Ammo)this) == null)
			{
				bJustTakenToInventory = true;
				if (bLoud)
					PlaySound(sSoundPickUp);
				RefreshAmmoOf(cPawn);
				return true;
			}
		}

		// A move from another inventory frees the old cells before the new ones are searched.
		if (cInventory != null)
			cInventory.RemoveInvObject(this);
		if (!cInv.AddInvObject(this))
			return false;

		ChangeInvState(cPawn, _STATE_INVENTORY);
		bJustTakenToInventory = true;
		// Taking allows automatic pick-up again after PhysicsDrop cleared it.
		m_bAutoPickAllowed = true;
		if (bLoud)
			PlaySound(sSoundPickUp);
		RefreshAmmoOf(cPawn);
		ShowInInventoryMenu(cPawn);
		return true;
	}

	/**
	 * Taken by the fake player of the equipment room while its menu is up: the item shows at once
	 * in the player's grids there.
	 */
	void ShowInInventoryMenu(Pawn cPawn)
	{
		// Only a player HUD pawn has an inventory menu to refresh.
		if (!(cPawn instanceof PlayerHUD) || ((PlayerHUD)cPawn).HUD == null)
			return;
		ChromeInventoryMenu cMenu = ((PlayerHUD)cPawn).HUD.GetInventoryMenu();
		if (cMenu != null && cMenu.IsActuallyVisible())
			cMenu.ShowAllInvObjects();
	}

	/**
	 * Ammo taken by the player: its HUD shows the new reserve of the weapon in hand.
	 */
	void RefreshAmmoOf(Pawn cPawn)
	{
		if (this instanceof Ammo && cPawn instanceof PlayerHUD)
			((PlayerHUD)cPawn).RefreshAmmoLeft();
	}

	String sSoundPickUp = "Data/Sounds/InventoryPut";

	/**
	 * Moves the item between the world (0), the inventory (1) and the owner's hands (2).
	 */
	void ChangeInvState(Pawn owner, int newState)
	{
		// The owner is set for every state, the world included.
		Owner = owner;
		nInvState = newState;
		switch (newState)
		{
			case _STATE_WORLD:
				bActiveTrigger = true;
				DetachFromParent();
				EnableRendering(true);
				ActivateOnModule();
				break;
			case _STATE_INVENTORY:
				// stays active on the module: the weapon the owner takes out runs its updates
				bActiveTrigger = false;
				EnableRendering(false);
				break;
			case _STATE_HANDS:
				bActiveTrigger = false;
				EnableRendering(true);
				ActivateOnModule();
				break;
		}
	}

	/**
	 * Called by the inventory once the item has left it; the owner is still set.
	 */
	void OnRemoveFromInventory()
	{
		if (nInvState == _STATE_HANDS)
			RemoveFromHands();
	}

	/**
	 * Takes the item out of its owner's hands; it stays in the inventory.
	 */
	void RemoveFromHands()
	{
		// A weapon in hand is put away before the item leaves the hands.
		if (Owner != null && Owner.ActiveWeapon == this)
			Owner.UseWeapon((Weapon)null);
		if (nInvState == _STATE_HANDS)
			ChangeInvState(Owner, cInventory != null ? _STATE_INVENTORY : _STATE_WORLD);
	}

	/**
	 * Throws the item out of the inventory in front of its owner; locked items stay.
	 */
	void ActionThrowAway()
	{
		if (bLocked)
		{
			// A locked item snaps back onto its cell instead.
			if (cInventory != null)
				cInventory.ComputeInvObjPositions();
			return;
		}
		// The owner is kept to place the drop in front of him.
		Pawn cOwner = Owner;
		// Hands first: RemoveInvObject reaches OnRemoveFromInventory, which only handles the hands
		// state.
		RemoveFromHands();
		if (cInventory != null)
			cInventory.RemoveInvObject(this);
		ChangeInvState(cOwner, _STATE_WORLD);
		if (cOwner != null)
			PhysicsDrop(cOwner.ComputePhysicsDropPosition(), cOwner.ComputePhysicsDropSpeed());
	}

	/**
	 * Drops the item into the world at vPos with a push; it is not picked up again automatically.
	 */
	void PhysicsDrop(Vector vPos, Vector vSpeed)
	{
		// Walking over the dropped item does not take it straight back; the next AddToInventory
		// allows it again.
		m_bAutoPickAllowed = false;
		SetPositionWorld(vPos);
		SetPhysicsActive(true);
		if (vSpeed != null)
			SetSpeed(vSpeed);
	}

	void StopFallingDown()
	{
		SetSpeed(new Vector(0.0f, 0.0f, 0.0f));
		SetPhysicsActive(false);
	}

	void SetPositionOnGroundDrop(Vector vPos, Vector vDroppingPawnPos)
	{
		m_vReqPos = new Vector(vPos);
		SetPositionWorld(vPos);
	}

	/**
	 * The executor may take the item: it is alive, near enough and the item still lies free.
	 */
	boolean ServerVerifyActionExecute(Actor cExecutor, float fMaxDistance)
	{
		if (cExecutor == null || cExecutor.bDead || bDeleted)
			return false;
		// An item carried, held or already in an inventory cannot be taken.
		if (nInvState != _STATE_WORLD || cInventory != null)
			return false;
		return GetPosition().Distance(cExecutor.GetPosition()) <= fMaxDistance;
	}

	/**
	 * Picked up by walking over it (Player.CheckAutoPickup).
	 */
	void AutoPick(Player cPlayer)
	{
		if (!m_bAutoPickAllowed || nInvState != _STATE_WORLD || cInventory != null || bDeleted)
			return;
		// Checked after the cheaper flag tests above.
		if (!IsActive(cPlayer))
			return;
		AddToInventory(cPlayer, true);
	}

	/**
	 * Using an item lying in the world takes it; the inventory screens call this to move items.
	 */
	void Execute(Actor executor)
	{
		super.Execute(executor);
		AddToInventory(executor, true);
	}

	/**
	 * Used from the inventory; items without an action of their own do nothing.
	 */
	public void Use()
	{
		LogD("[InvObject.Use] " + GetName() + " has no use\n");
	}

	void InGameMovieStart()
	{
	}

	void InGameMovieEnd()
	{
	}

	/**
	 * Brings the item (and its sprite) into another module with a new owner, e.g. the player's
	 * inventory carried from level to level.
	 */
	void Acquire(Module mod, Pawn owner)
	{
		if (mod != null)
		{
			mod.AcquireObjectModule(this);
			if (cInvObjSprite != null)
			{
				// the icon goes onto the new module's screen
				mod.AcquireObjectModule(cInvObjSprite);
				mod.AddSprite(cInvObjSprite);
				// and the screen-wide sprite that catches the mouse while the icon is dragged
				if (cInvObjSprite.cSprBack != null)
				{
					mod.AcquireObjectModule(cInvObjSprite.cSprBack);
					mod.AddSprite(cInvObjSprite.cSprBack);
				}
			}
		}
		Owner = owner;
	}

	/**
	 * Back to a fresh, unowned item.
	 */
	void Clean()
	{
		Owner = null;
		cInventory = null;
		nInvState = _STATE_WORLD;
		nGrid = -1;
		nCellX = 0;
		nCellY = 0;
		bNearestCell = false;
		bJustTakenToInventory = false;
		m_bAutoPickAllowed = true;
		bActiveTrigger = true;
	}

	/**
	 * Single player: the object is deleted at once.
	 */
	void MsgSendServerDeleteRequest()
	{
		// Set at once, so the checks refuse the item before the delete call runs.
		bDeleted = true;
		CallMethodIn("delete", 0.0f);
	}

	public void OnReplicateServer()
	{
		// single player: no clients to send the item's state to
	}

//	SG
//##############################################

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[InvObject.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Read order must match SGSaveChunk.
		if (cFC.GetID() == 1132)
		{
			super.SGLoadChunk(cFC);
			// The sprite and its texture are not saved; CreateInvObjSprite makes them again when
			// needed.
			nInvState = cFC.LoadInt();
			Owner = (Pawn)cFC.LoadObjectRef();
			cInventory = (Inventory)cFC.LoadObjectRef();
			nGrid = cFC.LoadInt();
			nCellX = cFC.LoadInt();
			nCellY = cFC.LoadInt();
			bLocked = cFC.LoadBool();
			bHidden = cFC.LoadBool();
			bHiddenButUsable = cFC.LoadBool();
			bMissionCritical = cFC.LoadBool();
			m_bAutoPickAllowed = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[InvObject.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1132, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveInt(nInvState);
		cFC.SaveObjectRef(Owner);
		cFC.SaveObjectRef(cInventory);
		cFC.SaveInt(nGrid);
		cFC.SaveInt(nCellX);
		cFC.SaveInt(nCellY);
		cFC.SaveBool(bLocked);
		cFC.SaveBool(bHidden);
		cFC.SaveBool(bHiddenButUsable);
		cFC.SaveBool(bMissionCritical);
		cFC.SaveBool(m_bAutoPickAllowed);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// carried items stay out of sight after a load
		if (nInvState == _STATE_INVENTORY)
		{
			bActiveTrigger = false;
			EnableRendering(false);
		}
		// Sprites shown before the load stay hidden until the inventory window draws them.
		if (cInvObjSprite != null)
			cInvObjSprite.Hide();
	}
}
