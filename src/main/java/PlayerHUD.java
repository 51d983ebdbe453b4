/**
 * The player with a HUD and a view: creates its camera and HUDManager, builds its inventory from
 * the GameInitInfo, and routes messages, health and ammo to the HUD.
 */
public class PlayerHUD extends PlayerTriggered
{
	HUDManager HUD = null;

	public void OnCreate()
	{
		// the camera must exist before Player.OnCreate switches the camera mode
		if(Camera == null)
			Camera = (CameraPlayer)CreateObject("CameraPlayer");
		Camera.SetPlayer(this);
		// the view follows the player every frame (eye height, lean, shakes)
		Camera.ActivateOnModule();
		super.OnCreate();
		// start in the player's game mode (first person) at the stance's eye height
		Camera.SetMode(nCameraGameMode);
		Camera.SetTake(motion, false);
		// inventory and HUD from the module's GameInitInfo (set by OnCreate(creator)); the menu
		// player (PlayerFake) is set up by its menu instead
		if(HUD == null && cGameInitInfo != null)
		{
			SetupInventory(cGameInitInfo, null);
			// into the level as after a respawn: full health, standing, in the free-hand state
			// that takes the keys
			Respawn();
		}
	}

	void OnDestroy()
	{
		if(HUD != null)
		{
			// Both are nulled after deletion, so the HUD and camera checks in this class skip them
			// during and after the parent's OnDestroy.
			HUD.delete();
			HUD = null;
		}
		if(Camera != null)
		{
			Camera.delete();
			Camera = null;
		}
		super.OnDestroy();
	}

// inventory and HUD set-up
/*#####################*/

	/**
	 * Inventory first, then the HUD that shows it; the parent sprite is used by the menu player.
	 */
	void SetupInventory(GameInitInfo gameinfo, Sprite parent)
	{
		// A null gameinfo keeps the stored cGameInitInfo; OnCreate passes that same object.
		if(gameinfo != null) cGameInitInfo = gameinfo;
		InitInventory(cGameInitInfo);
		if(ChromeMenuLevelSelection.s_bCheatLevelsMenu)
			CheatInventory();
		InitHUD();
	}

	/**
	 * The inventory carried over in GameInitInfo, or a new one with bare hands.
	 */
	void InitInventory(GameInitInfo gameinfo)
	{
		if(gameinfo != null && gameinfo.GetInventory() != null)
		{
			cInventory = gameinfo.GetInventory();
			cInventory.Acquire(GetModule(), this);
		}
		else
		{
			// the owner must be set before InitObject
			cInventory = (InventoryPlayer)CreateObjectNoInit("InventoryPlayer");
			cInventory.Owner = this;
			cInventory.InitObject();
			// The GameInitInfo then holds the same inventory this player uses.
			if(gameinfo != null)
				gameinfo.SetInventory((InventoryPlayer)cInventory);

			Weapon hands = (Weapon)CreateObject("WeaponHands");
			hands.AddToInventory(this, false);
		}
		// the hands that hold the binoculars up (Player.UseBinoculars takes the weapon of type 6)
		if(GetBinocularHands() == null)
			((Weapon)CreateObject("WeaponHandsBinoculars")).AddToInventory(this, false);
		// the player always holds a weapon (the weapon choice starts from it): the hands first
		if(ActiveWeapon == null)
			UseWeapon(GetHands());
	}

	/**
	 * The bare hands in the inventory.
	 */
	Weapon GetHands()
	{
		for(InvObject obj = cInventory.GetFirstInvObject(0); obj != null; obj = cInventory.GetNextInvObject())
		{
			// Binocular hands pass the WeaponHands test too, so they are skipped here; the result
			// is null when no bare hands are carried.
			if(obj instanceof WeaponHands && !(obj instanceof WeaponHandsBinoculars))
				return (Weapon)obj;
		}
		return null;
	}

	Weapon GetBinocularHands()
	{
		for(int i = 0; i < cInventory.GetInvObjSize(); i++)
		{
			if(cInventory.GetInvObject(i) instanceof WeaponHandsBinoculars)
				return (Weapon)cInventory.GetInvObject(i);
		}
		return null;
	}

	/**
	 * Cheat start (levels cheat menu): the main weapons.
	 */
	void CheatInventory()
	{
		GivePistol();
		GiveSniper();
		GiveGrenade();
		GiveRocketLauncher();
	}

	void InitHUD()
	{
		HUD = (HUDManager)CreateObject("HUDManager");
		HUD.InitInGame(this, cGameInitInfo);
	}

// messages and refreshes
/*#####################*/

	/**
	 * Big message in the middle of the screen; null hides it.
	 */
	void MainMessage(String sText)
	{
		// With no HUD or player panel the message is dropped.
		if(HUD == null || HUD.GetHUDPlayer() == null) return;
		if(sText == null)
			HUD.GetHUDPlayer().HideMainMessage();
		else
			HUD.GetHUDPlayer().SetMainMessage(sText);
	}

	/**
	 * Info line on the HUD console.
	 */
	void TextMessage(String sText)
	{
		if(HUD == null)
		{
			// Before the HUD exists, the parent's handling takes the message.
			super.TextMessage(sText);
			return;
		}
		HUD.AddConsText(sText);
	}

	/**
	 * Every change of health shows on the HUD's health bar (hits, falls, drowning, cheats).
	 */
	public void Damage(float fDamage)
	{
		super.Damage(fDamage);
		RefreshHealth();
	}

	/**
	 * A hit from someone else marks on the HUD the side it came from.
	 */
	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vlocalSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		super.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vlocalSpeed, nMeshElementorBoneID, nDamageType);
		// Hits the player deals to itself, or dealt by something that is not a ControlObject, mark
		// nothing. bDead is read after the parent has handled this hit.
		if(HUD != null && Assassin != this && Assassin instanceof ControlObject && !bDead)
			HUD.ShowHitAssassinPlace(((ControlObject)Assassin).GetPosition());
	}

	void RefreshHealth()
	{
		if(HUD != null && HUD.GetHUDPlayer() != null)
			HUD.GetHUDPlayer().SetTextHealth(fHealth);
	}

	void RefreshAmmoLeft()
	{
		if(HUD != null && HUD.GetHUDPlayer() != null)
			HUD.GetHUDPlayer().SetTextAmmoLeft(ActiveWeapon);
	}

	/**
	 * The weapon in hand changed: the HUD's counters take its clip size and ammo.
	 */
	void UseWeapon(Weapon weapon)
	{
		// the player always holds a weapon: none (the one in hand dropped) means the bare hands
		if(weapon == null && cInventory != null)
			weapon = GetHands();
		super.UseWeapon(weapon);
		// The HUD keeps its last weapon when none ends up in hand.
		if(HUD != null && HUD.GetHUDPlayer() != null && ActiveWeapon != null)
			HUD.GetHUDPlayer().SetWeapon(ActiveWeapon);
	}

	/**
	 * A shot (or an empty clip) changes the rounds in the clip.
	 */
	void MessageWeapon(int nState)
	{
		super.MessageWeapon(nState);
		RefreshAmmoLeft();
	}

	/**
	 * After a reload the clip is full and the packs hold less.
	 */
	void WeaponUsed()
	{
		super.WeaponUsed();
		RefreshAmmoLeft();
	}

	/**
	 * All the rounds for the weapon: the loaded clip and the inventory's ammo packs. The HUD shows
	 * the clip and this total less the clip (the reserve); the player's checks ask for it with an
	 * empty clip or after a reload.
	 */
	int GetTotalAmmoCount(Weapon weapon)
	{
		if(weapon == null || cInventory == null) return 0;
		// The clip counts plus every pack of the weapon's bullet type; other packs are ignored.
		// For example, 7 in the clip and packs of 10 and 5 give 22, so the HUD shows 7 and 15.
		int nCount = weapon.nAmmo;
		for(int i = 0; i < cInventory.GetInvObjSize(); i++)
		{
			InvObject obj = cInventory.GetInvObject(i);
			if(obj instanceof Ammo && ((Ammo)obj).eAmmoType == weapon.eBulletType)
				nCount += ((Ammo)obj).nCount;
		}
		return nCount;
	}

	/**
	 * Opens a body's inventory next to the player's; false without a HUD.
	 */
	boolean SetAIInventory(Inventory inv)
	{
		if(inv == null || HUD == null) return false;
		HUDCompInvPl cInvHud = HUD.GetHudCompInvPl();
		// False leaves the body's inventory unset when the player inventory view cannot open.
		if(cInvHud == null || !HUD.CanActivate(HUDManager._HUD_INV_PLAYER)) return false;
		cInvHud.SetInvAI(inv);
		HUD.Activate(HUDManager._HUD_INV_PLAYER);
		return true;
	}

// item keys, quick-use item, binoculars and scope
/*#####################*/

	/**
	 * The item keys, seen in every state before the player's own state keys.
	 */
	boolean ProcessStateKeys(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if(ProcessItemKeys(nKeyCode, bKeyState))
			return true;
		return super.ProcessStateKeys(nKeyCode, bKeyState, nKeyAscii);
	}

	/**
	 * USE: the item in the HUD's quick-use slot; ITEM_NEXT: the next
	 * usable item into that slot; USE_ITEM_BINOCULARS: the binoculars carried, up or down. Acts on
	 * the press; the release is taken too.
	 */
	boolean ProcessItemKeys(int nKeyCode, boolean bKeyState)
	{
		// Other keys return false and go on to the player's state keys.
		if(nKeyCode != EGameControl.USE && nKeyCode != EGameControl.ITEM_NEXT
			&& nKeyCode != EGameControl.USE_ITEM_BINOCULARS)
			return false;
		// A release, a missing HUD or inventory, death, a movie, precaching or a fade still
		// returns true, so the player's state keys never see these three keys.
		if(!bKeyState || HUD == null || cInventory == null || bDead || bInMovie || Precache.bPrecaching
			|| ((ChromeModule)GetModule()).bInFadeState)
			return true;

		// While the binoculars are up, ITEM_NEXT does nothing and USE only lowers them when they
		// sit in the quick-use slot.
		if(cBinoculars != null && nKeyCode != EGameControl.USE_ITEM_BINOCULARS)
		{
			// the binocular view holds the HUD down: the slot's use puts them down, if they are in it
			if(nKeyCode == EGameControl.USE && cInventory.GetActualUsableInvObj() == cBinoculars)
				SwitchBinoculars();
		}
		else if(nKeyCode == EGameControl.USE)
			UseActualUsableInvObj();
		else if(nKeyCode == EGameControl.ITEM_NEXT)
		{
			cInventory.SetNextUsableInvObj();
			RefreshUsableInvObj();
		}
		else
			SwitchBinoculars();
		return true;
	}

	/**
	 * Uses the item of the quick-use slot (Player.CanUseItem decides by the state); the slot then
	 * shows what is left.
	 */
	void UseActualUsableInvObj()
	{
		InvObject obj = cInventory.GetActualUsableInvObj();
		if(obj == null)
			return;
		UseInvObject(obj);
		RefreshUsableInvObj();
	}

	/**
	 * The HUD's quick-use slot shows the inventory's usable item and how many of its kind.
	 */
	void RefreshUsableInvObj()
	{
		if(HUD == null || HUD.GetHUDPlayer() == null || cInventory == null)
			return;
		HUD.GetHUDPlayer().ShowUsableInvObj(cInventory.GetActualUsableInvObj());
		HUD.GetHUDPlayer().UpdateActualObjCounter();
	}

	/**
	 * Brings the binoculars carried up, or puts them down when they are up.
	 */
	void SwitchBinoculars()
	{
		// A non-null cBinoculars means they are up. Otherwise the first Binoculars carried is
		// used, and nothing happens when none is carried.
		if(cBinoculars != null)
		{
			cBinoculars.EndUse();
			return;
		}
		for(int i = 0; i < cInventory.GetInvObjSize(); i++)
		{
			if(cInventory.GetInvObject(i) instanceof Binoculars)
			{
				UseInvObject(cInventory.GetInvObject(i));
				return;
			}
		}
	}

	/**
	 * Once the weapon is away the binocular view comes up: the binoculars and their HUD know each
	 * other (their state's frames update it), and the HUD hides the rest of the HUD.
	 */
	void UseBinocularsDo()
	{
		HUDBinocularsExtended cView = (HUD != null) ? HUD.GetHUDBinoculars() : null;
		if(cView != null && cBinoculars != null)
		{
			// The binoculars and their view are linked before the parent starts the binocular use,
			// so the link already exists when the use begins.
			cView.m_Binoculars = cBinoculars;
			cBinoculars.cBinocularsHUD = cView;
		}
		super.UseBinocularsDo();
		if(cView != null)
			cView.Activate();
	}

	/**
	 * Aiming in the sniper camera (a scoped weapon) looks through the scope HUD.
	 */
	void InitViewForAiming()
	{
		super.InitViewForAiming();
		// The scope HUD is never shown while the binoculars are up or outside the sniper camera
		// mode.
		if(HUD == null || Camera == null || Camera.GetMode() != 3 || cBinoculars != null)
			return;
		HUDSniper cScope = HUD.GetHUDSniper();
		if(cScope == null)
			return;
		cScope.SetWeapon(ActiveWeapon);
		cScope.SetCompass(HUD.GetHUDAddCompassSniper());
		cScope.Activate();
	}

	void RestoreViewAfterAiming()
	{
		// The scope HUD goes away before the parent restores the view, and only when it is active.
		if(HUD != null && HUD.GetHUDSniper() != null && HUD.GetHUDSniper().bActiveFlag)
			HUD.GetHUDSniper().Deactivate();
		super.RestoreViewAfterAiming();
	}

	void SetActiveTrigger(TriggerObject trigger)
	{
		super.SetActiveTrigger(trigger);
		if(HUD != null && HUD.GetHUDPlayer() != null)
			HUD.GetHUDPlayer().UpdateActiveTrigger();
	}

// SG
/*#####################*/

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[PlayerHUD.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with another ID loads nothing for the parent or the HUD, but it is still
		// deleted.
		if(cFC.GetID() == ESGChunksChrome._CHK_PLAYER_HUD)
		{
			super.SGLoadChunk(cFC);
			if(HUD != null) HUD.SGLoadChunk(cFC);
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[PlayerHUD.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ESGChunksChrome._CHK_PLAYER_HUD, cFCParent);
		// The parent's data is saved before the HUD's, the same order SGLoadChunk reads them.
		super.SGSaveChunk(cFC);
		if(HUD != null) HUD.SGSaveChunk(cFC);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// The camera is attached to the module again after a load.
		if(Camera != null) Camera.ActivateOnModule();
		if(HUD != null) HUD.SGUpdate();
		// the HUD takes the loaded weapon and health
		if(HUD != null && HUD.GetHUDPlayer() != null) HUD.GetHUDPlayer().SetWeapon(ActiveWeapon);
		RefreshHealth();
	}
}
