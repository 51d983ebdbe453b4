/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsStrzelba extends FPPHands {

	FPPHandsStrzelba() {

		MeshName = "Data/Meshes/logan/strzelba.3DA";
	}
}
