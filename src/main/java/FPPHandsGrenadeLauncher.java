/**
 * Launcher hands with their own mesh; OnCreate only delegates.
 */
public class FPPHandsGrenadeLauncher extends FPPHands
{
	FPPHandsGrenadeLauncher()
	{
		MeshName = "Data/Meshes/_Weapons/MGL140FPP.3DA";
	}
	
	public void OnCreate()
	{
		super.OnCreate();
	}
	
}
