/**
 * An editor helper object that only sets its mesh to a camera target model when created.
 */
public class CameraControlPointEditorObject extends HelperEditorObject
{
    void OnCreate()
    {
        MeshName = "Data/interface/KameraTarget.3da";
    }
}
