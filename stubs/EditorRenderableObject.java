/**
 * Stand-in for the engine's EditorRenderableObject: a helper object that the level editor shows
 * with a mesh or debug arrows; in the game it only keeps its place.
 */
public class EditorRenderableObject extends ControlObject
{
	/** Mesh shown in the editor. */
	String EditorMeshName=null;
	int iRenderType=0;

	static void DefineDebugArrow(String sField,Vector vColor,boolean bShow) {}
	static void DefineDebugArrowArray(String sField,Vector vColor,boolean bShow) {}
	String GetPositionString() {return GetPosition().toString();}

	// editor gizmo
	boolean UpdateDataByMatrix() {return false;}
	boolean UpdateMatrixByData() {return false;}
	public void OnEditorObjectAdd(ControlObject[] aSelected) {}
	public void OnEditorObjectDel() {}
}
