/**
 * Sets a .3DA mesh path and overrides OnCreate, DeactivateOnModule and EnableRendering, each of
 * which only calls its FPPHands version.
 */
public class FPPHandsSniper extends FPPHands {

	FPPHandsSniper() {

		MeshName = "Data/Meshes/_Weapons/HK PSG-1FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}

	public void DeactivateOnModule() {
		super.DeactivateOnModule();
	}

	public void EnableRendering(boolean b) {
		super.EnableRendering(b);
	}
}
