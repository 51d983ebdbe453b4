/**
 * Gathers every ForceFieldFence in the level and switches them on or off together, keeping
 * bEnabled as the group's state. OnCreate collects the fences unless aFence was already set, then
 * applies the initial state. The state is saved in a chunk tagged 0x0655. On load it is held in
 * bEnabledSG until SGUpdate reapplies it through a deferred Enable or Disable.
 */
public class ForceField extends GameObject implements iact_EnableDisable {
	public boolean bEnabled = false;

	public ForceFieldFence[] aFence = null;
	
	public void OnCreate() {		
		if (aFence == null) {
			GameObject[] aObjs = GetObjectsFromClass("ForceFieldFence");			
			aFence = new ForceFieldFence[aObjs.length];			
		
			if (aObjs != null)
				for(int i = 0; i < aFence.length; i++)
					aFence[i] = (ForceFieldFence)aObjs[i];
		}
		
		if (bEnabled)
			Enable();
		else
			Disable();
	}

	public void Enable() {
		bEnabled = true;		
		for(int i = 0; i < aFence.length; i++)
			aFence[i].Enable();		
	}
	public void Disable() {
		bEnabled = false;
		for(int i = 0; i < aFence.length; i++)
			aFence[i].Disable();		
	}

	public boolean IsEnabled() { return bEnabled; }

	boolean bEnabledSG = false;

	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[ForceField.SGLoadChunk]\n");

		FileChunk cFC = LoadChunk(cParentFC);
		// Fields are read only when the chunk ID matches the one SGSaveChunk writes.
		if (cFC.GetID() == 0x0655) {
			super.SGLoadChunk(cFC);
			bEnabledSG=cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent) { 
		FileChunk.Log("[ForceField.SGSaveChunk]\n");

		FileChunk cFC = NewChunk(0x0655, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bEnabled);
		cFC.delete();
	}

	public void SGUpdate() {
		FileChunk.Log("[ForceFieldFence.SGUpdate]\n");
		if (bEnabledSG)
			CallMethodIn("Enable",0.0f);
		else
			CallMethodIn("Disable",0.0f);
	}

}
