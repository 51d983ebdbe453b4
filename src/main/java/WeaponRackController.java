/**
 * Inventory item that switches its linked rack pawn into ControlledState when a player uses it. It
 * refuses and logs an error if the pawn is null, dead, or its bSet flag is false.
 */
public class WeaponRackController extends InvObjectInst {
	WeaponRackPawn weaponRack = null;
	
	WeaponRackController() {
		MeshName = "Data/Meshes/Equipment/lornetka1.3DA";
      nInvIndex = 521;
      nInvType = 3;
      sName = "&E_N_WEAPONRACK_CONTROLLER&";
      sTexFileName = "Data/Textures/CH_I_Weapons2.png";
      nCellsWidth = 1;
      nCellsHeight = 1;
      nOnTexPosX = 200;
      nOnTexPosY = 180;
      nTexSizeX = 256.0f;
      nTexSizeY = 256.0f;
	}
	
	public void Use() {
		LogD("Used\n");
		if(Owner == null || !(Owner instanceof PlayerHUD)) return;
		
		if(weaponRack == null || weaponRack.bDead || !weaponRack.bSet) {
			CrashLog("ERROR: WeaponRackController with no weapon rack!\n");
			return;
		}
		
		weaponRack.SetState("ControlledState");
	}
}
