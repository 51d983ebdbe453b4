/**
 * Placeable marker with a dot mesh and an icon that turns off its own rendering when created.
 */
public class SpawnPoint extends MeshObject
{
	SpawnPoint()
	{
		MeshName = "Data/interface/dot.3da";
		ScreenshotIconPath = "Data/Textures/icons/icon_sp.png";
	}

	void OnCreate()
	{
		EnableRendering(false);
	}
}
