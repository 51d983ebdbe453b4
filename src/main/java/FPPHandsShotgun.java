/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsShotgun extends FPPHands {

	FPPHandsShotgun() {

		MeshName = "Data/Meshes/logan/MK12Shotgun.3DA";
	}
}
