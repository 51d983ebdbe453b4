/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsSniper2 extends FPPHands {

	FPPHandsSniper2() {

		MeshName = "Data/Meshes/logan/sniper2.3DA";

	}
}
