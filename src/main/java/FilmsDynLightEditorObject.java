/**
 * On creation, sets its mesh name to zarowka.3da in the interface folder.
 */
public class FilmsDynLightEditorObject extends HelperEditorObject
{
	void OnCreate()
	{
		MeshName = FilePathInfo.INTERFACE + "zarowka.3da";
	}
}
