/**
 * Grenade hands with their own mesh and unchanged behaviour.
 */
public class FPPHandsGrenadeNormal extends FPPHandsGrenade
{
	FPPHandsGrenadeNormal()
	{
		MeshName = "Data/Meshes/logan/Grenade_normal.3DA";
	}
}
