public class PlayerFake extends PlayerHUD
{

/**
 * <code>OnCreate</code>
 */

	public void OnCreate()
	{	
	}	

/**
 * <code>SetupInventory( GameInitInfo gameinfo )</code>
 */

	void SetupInventory( GameInitInfo gameinfo, Sprite parent )
	{
		// The inventory comes before the HUD; the parent sprite is not used.
		InitInventory( gameinfo );
		InitHUD();
	}


	/**
	 * <code>InitInventory( GameInitInfo gameinfo )</code>
	 * inicjalizacja inventory
	 */

	void InitInventory( GameInitInfo gameinfo )
	{
		// If GameInitInfo has an Inventory then use it, else create new one

		if(gameinfo.GetInventory() != null)
		{
			cInventory = gameinfo.GetInventory();
			cInventoryRoom = gameinfo.cInventoryRoom;

			cInventory.Acquire(GetModule(), this);
		}
		else
		{
			// The owner must be set before InitObject, so the object is created without init
			// first.
			cInventory = (InventoryPlayer)CreateObjectNoInit("InventoryPlayer");
			cInventory.Owner = this;
			cInventory.InitObject();
			// It is registered in gameinfo before the hands are added, so later setups reuse this
			// same inventory.
			gameinfo.SetInventory((InventoryPlayer)cInventory);

			Weapon hands = (Weapon)CreateObject("WeaponHands");
			
			hands.AddToInventory(this, false);
		}
	}

	void CheatInventory()
	{
	}

	InventoryRoom cInventoryRoom = null;
	InventoryRoom GetInventoryRoom()
	{
		return cInventoryRoom;
	}

	/**
	 * <code>InitHUD()</code> inicjalizacja HUDa
	 */

	void InitHUD()
	{
		HUD = (HUDManager)CreateObject("HUDManager");
		HUD.InitInMenu(this);
	}

	InvObject cMenuInvObj = null;

	public void SetMenuInvObj( InvObject obj )
	{
		cMenuInvObj = obj;
	}
}
