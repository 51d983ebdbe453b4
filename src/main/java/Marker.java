/**
 * Editor-only marker drawn with a fixed arrow mesh. Its creation, add and delete hooks do nothing,
 * and both matrix/data sync methods report false.
 */
public class Marker extends EditorRenderableObject
{
    Marker()
    {
        iRenderType = 0;
	    EditorMeshName = "Data/interface/StrzalkaZ.3DA";
    }

    public void OnCreate() {};
    public boolean UpdateDataByMatrix() {return false;};
    public boolean UpdateMatrixByData() {return false;};
    public void OnEditorObjectAdd(ControlObject[] aSelectedObject) {};
    public void OnEditorObjectDel() {};
};
