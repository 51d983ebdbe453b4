/**
 * Helper editor object that only sets its mesh name when created.
 */
public class VirtualObjEditorObject extends HelperEditorObject
{
	void OnCreate()
	{
		MeshName = "Data/interface/choragiewka.3da";
	}
}
