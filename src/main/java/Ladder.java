/**
 * Mesh object that on creation sets collision types, action, handler and two flags; material type
 * 2 is a field.
 */
public class Ladder extends MeshObject {

    public EnumMaterialType eMaterial = new EnumMaterialType(2);

    public void OnCreate() {
        SetTraceCollType(5);
        SetCollType(1);
        SetCollAction(16);
        SetCollHandler(768);
        SetFlag(1);
        SetFlag(8);
    }
}
