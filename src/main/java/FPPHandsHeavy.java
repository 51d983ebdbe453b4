/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsHeavy extends FPPHands {


	FPPHandsHeavy() {

		MeshName = "Data/Meshes/logan/heavy.3DA";
	}
}
