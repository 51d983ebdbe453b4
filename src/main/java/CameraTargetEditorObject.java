/**
 * Makes this editor helper show the camera target model when it is created.
 */
public class CameraTargetEditorObject extends HelperEditorObject
{
	void OnCreate()
	{
		MeshName = "Data/interface/KameraTarget.3da";
	}
}
