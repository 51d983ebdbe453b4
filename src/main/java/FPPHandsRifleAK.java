/**
 * Sets MeshName to a .3DA mesh path; OnCreate only calls the FPPHands version.
 */
public class FPPHandsRifleAK extends FPPHands {

	FPPHandsRifleAK() {
		MeshName = "Data/Meshes/_Weapons/AK47FPP.3DA";
	}

	public void OnCreate() {
		super.OnCreate();
	}
}
