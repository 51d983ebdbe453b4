//===========================================================================
public class PathPointEditorObject extends HelperEditorObject {
	
	/**
	 * Sets the mesh file shown for this helper when it is created.
	 */
	void OnCreate()
	{
		MeshName = "Data/interface/choragiewka.3da";
	}
}
