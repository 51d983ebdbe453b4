/**
 * Editor location whose constructor only sets its editor comment.
 */
public class Location extends EditorLocation
{
	public Location()
	{
		super();

		sEditorComment = "Static or dynamic location";
	}
}
