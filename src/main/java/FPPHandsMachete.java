/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsMachete extends FPPHands {


	FPPHandsMachete()
	{

		MeshName = "Data/Meshes/_Weapons/MaczetaFPP.3DA";
	}
}
