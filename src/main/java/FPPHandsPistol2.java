/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsPistol2 extends FPPHands {

	FPPHandsPistol2() {

		MeshName = "Data/Meshes/_Weapons/Desert EagleFPP.3DA";
	}
}
