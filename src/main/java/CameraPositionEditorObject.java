/**
 * Makes this editor helper show the camera model when it is created.
 */
public class CameraPositionEditorObject extends HelperEditorObject
{
	void OnCreate()
	{
		MeshName = "Data/interface/Kamera.3da";
	}
}
