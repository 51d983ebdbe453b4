/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsRifle extends FPPHands {


	FPPHandsRifle() {
		MeshName = "Data/Meshes/_Weapons/M-16 FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
