/**
 * Editor helper whose only setup is its display mesh.
 */
public class CheckpointBoundEditorObject extends HelperEditorObject
{
    void OnCreate()
    {
        MeshName = "Data/interface/choragiewka.3da";
    }
}
