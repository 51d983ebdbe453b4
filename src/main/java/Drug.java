/**
 * Base inventory drug holding HUD icon data, a toxic level on a 0 to 100 scale and a duration in
 * seconds; Use and StopUse do nothing here.
 */
public class Drug extends InvObjectInst {

	// HUD
	String  sHUDTexFileName = "Data/Textures/healthpack.png";
	float	nHUDOnTexPosX = 0
	,		nHUDOnTexPosY = 0
	,		nHUDTexSizeX = 32
	,		nHUDTexSizeY = 32;
	int 	nOnTexSizeX = 32
	,		nOnTexSizeY = 32;
	 
	public float	fDrugToxicLevel		= 60; // [0 - 100] max 100%
	public float	fDurationTime		= 20; // czas w sekundach
	
	int 	nDrugIdx = -1;
	float	fBlinkTime = 3.0f;
	
	
	void RemoveDrugFromInventory() {
		// Ostatecznie usun z inventory
		Owner.cInventory.RemoveDrugFromInventory(this);
	}

	public void Use() {
		
	}
	
	void StopUse() {
	}
}
