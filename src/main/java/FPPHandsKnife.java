/**
 * FPPHands variant whose constructor sets MeshName to its .3DA mesh path.
 */
public class FPPHandsKnife extends FPPHands {


	FPPHandsKnife()
	{

		MeshName = "Data/Meshes/_Weapons/Knife.3DA";
	}
}
