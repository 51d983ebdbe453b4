//===========================================================================
public class PatrolPointEditorObject extends HelperEditorObject {
	/**
	 * Uses the same mesh file as PathPointEditorObject.
	 */
	void OnCreate() 
	{
		MeshName = "Data/interface/choragiewka.3da";
	}
}
