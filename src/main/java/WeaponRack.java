/**
 * Inventory item that deploys a weapon rack. OnCreate builds a rack pawn and a controller item and
 * links them together. Use places the pawn at the player's drop position and swaps this item for
 * the controller. Execute withdraws the controller when this item is back in an owner's hands
 * alongside it.
 */
public class WeaponRack extends InvObjectInst {
	WeaponRackController controller = null;
	WeaponRackPawn rack = null;
	
	WeaponRack() {
		MeshName = "Data/Meshes/Equipment/stojak.3DA";
      nInvIndex = 520;
      nInvType = 3;
      sName = "Weapon Rack";
      sTexFileName = "Data/Textures/CH_I_Weapons2.png";
      nCellsWidth = 1;
      nCellsHeight = 1;
      nOnTexPosX = 200;
      nOnTexPosY = 180;
      nTexSizeX = 256.0f;
      nTexSizeY = 256.0f;
	}
	
	public void OnCreate() {
		super.OnCreate();
		fHealth = 50;
		SetPhysicsType(0);
		// Links the pawn back to this item, and below, the controller to the pawn, so either side
		// can reach the other.
		rack = (WeaponRackPawn) CreateObject("WeaponRackPawn");
		rack.rack = this;
		controller = (WeaponRackController) CreateObject("WeaponRackController");
		controller.weaponRack = rack;
	}
	
	public void Use() {
		LogD("Used\n");
		if(Owner == null || !(Owner instanceof PlayerHUD)) return;
		
		// put weapon rack in the world and set it up
		rack.ActivateOnModule();
		rack.SetPosition(Owner.ComputeDroppingPosition());
		rack.AlignToGround();
		// Set before this item leaves the inventory; the controller is then added through
		// rack.user.
		rack.user = (PlayerHUD) Owner;
		
		// give the player the weapon rack controller
		
		Owner.cInventory.RemoveInvObject(this);
		
		rack.user.cInventory.AddInvObject(controller);
		controller.ChangeInvState(Owner, 1);
		
		rack.SetState("AssembledState");
	}
	
	void Execute(Actor executor) {
        super.Execute(executor);
        // The controller is taken away only if it shares this item's owner, both are in state 1,
        // and it points at this item's rack.
        if(nInvState == 1 && controller.Owner == Owner) 
            if(controller.nInvState == 1 && controller.weaponRack == rack)
                Owner.cInventory.RemoveInvObject(controller);
    }
}
