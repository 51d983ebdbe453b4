/**
 * Returns the first object of that class if it is a GameObject, else null.
 */
public class GameObjectsList extends ObjectsList
{
	GameObject FindFirstGameObjectOfClass(String sClassName)
	{
		Object cObj=FindFirstObjectOfClass(sClassName);
		return ((cObj instanceof GameObject) ? ((GameObject)cObj) : (null));
	}
}
