/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsPistol3_b extends FPPHands {

	FPPHandsPistol3_b() {

		MeshName = "Data/Meshes/logan/pistol3_b.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
