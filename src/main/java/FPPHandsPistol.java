/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsPistol extends FPPHands {

	FPPHandsPistol() {

		MeshName = "Data/Meshes/logan/pistol.3DA";
	}
}
