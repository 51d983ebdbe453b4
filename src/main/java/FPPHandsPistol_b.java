/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsPistol_b extends FPPHands {

	FPPHandsPistol_b() {
		MeshName = "Data/Meshes/_Weapons/Colt 945 FPP.3DA";
	}
}
