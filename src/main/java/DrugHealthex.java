/**
 * Health drug whose Use scales a heal amount to a percentage of the player's maximum health,
 * removes the item, refreshes the HUD health text, then applies the whole amount at once through
 * AddUnits and deletes itself. AddingUnits holds a stepwise variant that adds fAddingUnits per
 * call until fUnitAlreadyAdded reaches the target, and StopAddingUnits cancels its scheduled
 * calls.
 */
public class DrugHealthex extends Drug {
	
	DrugHealthex() {
		MeshName = "Data/Meshes/Equipment/drag_health.3DA";
		
		nInvIndex = 501;
		nInvType = 3;
		sName = "&E_N_HEALTHEX&";
		sInfo = "&E_D_HEALTHEX&";
		
		sTexFileName = null;		
		nCellsWidth = 1;
		nCellsHeight = 2;
		
		nOnTexPosX = 0;
		nOnTexPosY = 200;
		
		nTexSizeX = 256;
		nTexSizeY = 256;

		// HUD
		sHUDTexFileName = "Data/Textures/healthpack.png";
		nHUDOnTexPosX = 0;
		nHUDOnTexPosY = 0;					
		nHUDTexSizeX = 32;
		nHUDTexSizeY = 32;
		nOnTexSizeX = 32;
		nOnTexSizeY = 32;
		
		fDrugToxicLevel		= 40; // 40 % toxyczny limit
		// Field initializers run before this body, so this is 1000 / 0.5 = 2000.
		fDurationTime = fHealthUnitAdding / fAddingSpeed;
	}
	
	public String sWave = "Data/Sounds/_player/DrugInjection.wav";
	
	float fHealthUnitAdding = 1000.0f;
	float fHealthPercentage = 50.0f;
	
	float fAddingUnits		= 100.0f;   //o ile ma sie zwiekszac
	float fAddingSpeed		= 0.5f;		//jak szybko ma sie zwiekszac
	float fUnitAlreadyAdded = 0.0f;
	
	public void Use() {
		super.Use();
		// Uses the default 1000 before the heal amount is rescaled below: 1000 / 100 * 0.5 = 5.
		fDurationTime = fHealthUnitAdding / fAddingUnits * fAddingSpeed;
		if(Owner != null) {
			Player cPlayer = (Player)Owner;
			// Owner must be a Player; with fMaxHealth 200 and 50 percent this gives 100.
			fHealthUnitAdding = (cPlayer.fMaxHealth / 100.0f) * fHealthPercentage;
			
			
			RemoveDrugFromInventory();
			
			PlayerHUD playerH = ((PlayerHUD)Owner);
			playerH.HUD.GetHUDPlayer().SetTextHealth(playerH.fHealth);
			
			if(playerH != null && playerH.bNetIsOwner) {
				PlayWave(sWave);
			}
			
			if(GetModule() != null && GetModule() instanceof ChromeModuleSingle) {
				((ChromeModuleSingle)this.GetModule()).MessageToHints(4);
			}
		}
		
		fUnitAlreadyAdded = 0.0f;
		AddUnits();
	}

	void AddUnits() {
		if(Owner != null) {
			// Health is capped at fMaxHealth, so with 150 of 200 and a heal of 100 the result is
			// 200.
			Owner.fHealth += fHealthUnitAdding;
			if(Owner.fHealth > Owner.fMaxHealth)
				Owner.fHealth = Owner.fMaxHealth;
			
			try{
				PlayerHUD playerH = ((PlayerHUD)Owner);
				if(playerH.HUD != null && playerH.HUD.aHUDComponent[1] != null) {
					playerH.HUD.GetHUDPlayer().SetTextHealth(playerH.fHealth);
				}
			} catch (Exception e) {}
			
			
			delete();
		}
	}
	
	void AddingUnits() {
		// suchanie podklekniety obniza efekt
		if(this.GetModule() instanceof ChromeModuleSingle){
			// In single player, leaning sets the step to -20 for this call and all later ones.
			if(this.IsLeaning3_()) {
				fAddingUnits = -20; 
			}
		}
		
		if(Owner != null) {
			if(fUnitAlreadyAdded >= fHealthUnitAdding) {
				StopAddingUnits();
				delete();
			}
			else {
				// Within one step of the maximum, health snaps to it, but the full step is still
				// counted toward fUnitAlreadyAdded.
				if(Owner.fHealth >= Owner.fMaxHealth -fAddingUnits)
					Owner.fHealth = Owner.fMaxHealth;
				else
					Owner.fHealth += fAddingUnits;
				
				fUnitAlreadyAdded += fAddingUnits;
				
				try{
					PlayerHUD playerH = ((PlayerHUD)Owner);
					if(playerH.HUD != null && playerH.HUD.aHUDComponent[1] != null) {
						playerH.HUD.GetHUDPlayer().SetTextHealth(playerH.fHealth);
					}
				} catch (Exception e) {}
			}
		}
	}
	
	void StopAddingUnits() {
		DisableCallMethod("AddingUnits");
		
		// The HUD refresh runs only when nDrugIdx was set.
		if(nDrugIdx != -1) {
			if(Owner != null) {
				PlayerHUD playerH = ((PlayerHUD)Owner);
				playerH.HUD.GetHUDPlayer().SetTextHealth(playerH.fHealth);
				
			}
		}
	}
	
	void StopUse() {
		super.StopUse();
		StopAddingUnits();
	}
	
	void Clean() {
		super.Clean();
		
		fUnitAlreadyAdded = 0.0f;
	}
	
	
	////////////////////////////////////////////////
	// S A V E _ G A M E
	///////////////////////////////////////////////

	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[DrugHealthex.SGLoadChunk]\n");
		
		// Load chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Reads only a chunk tagged 1132, in the order SGSaveChunk wrote it.
		if(cFC.GetID()==1132) {
			super.SGLoadChunk(cFC);
			fUnitAlreadyAdded = cFC.LoadFloat();
		}
		
		// Free chunk
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[DrugHealthex.SGSaveChunk]\n");

		// Create new chunk
		FileChunk cFC = NewChunk(1132, cFCParent);
		
		// Zapisz parenta
		super.SGSaveChunk(cFC);
		
		cFC.SaveFloat(fUnitAlreadyAdded);
		
		// free chunk
		cFC.delete();
	}
}
