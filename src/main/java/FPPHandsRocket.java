/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsRocket extends FPPHands {


	FPPHandsRocket() {
		MeshName = "Data/Meshes/_Weapons/M136 FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
