/**
 * First-person crossbow hands with their own mesh; each override only delegates to FPPHands.
 */
public class FPPHandsCrossbow extends FPPHands
{
 	FPPHandsCrossbow()
	{
		MeshName = "Data/Meshes/_Weapons/CrossbowFPP.3DA";
	}
	
	public void OnCreate()
	{
		super.OnCreate();
	}
	
	public void DeactivateOnModule()
	{
		super.DeactivateOnModule();
	}
	
	public void EnableRendering(boolean b)
	{
		super.EnableRendering(b);
	}
}
