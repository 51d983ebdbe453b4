/**
 * First-person hands with their own mesh, otherwise unchanged from FPPHands.
 */
public class FPPHandsBurbot extends FPPHands
{
	FPPHandsBurbot()
	{
		MeshName = "Data/Meshes/logan/pistol.3DA";
	}
}
