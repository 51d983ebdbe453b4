/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsPistol3 extends FPPHands {

	FPPHandsPistol3() {

		MeshName = "Data/Meshes/logan/pistol3.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
