/**
 * Grenade hands with their own mesh and unchanged behaviour.
 */
public class FPPHandsGrenadeEMP extends FPPHandsGrenade
{
	FPPHandsGrenadeEMP()
	{
		MeshName = "Data/Meshes/logan/GrenadeEMP.3DA";
	}
}
