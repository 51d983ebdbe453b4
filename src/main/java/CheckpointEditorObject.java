/**
 * Editor helper whose only setup is its display mesh.
 */
public class CheckpointEditorObject extends HelperEditorObject
{
    void OnCreate()
    {
        MeshName = "Data/interface/choragiewka.3da";
    }
}
