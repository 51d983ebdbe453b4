/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsMP5SD extends FPPHands {

	FPPHandsMP5SD() {

		MeshName = "Data/Meshes/_Weapons/HK MP5SD FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
