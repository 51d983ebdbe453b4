/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsRifleSpas extends FPPHands {

	FPPHandsRifleSpas() {
		MeshName = "Data/Meshes/_Weapons/SPAS 12FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
