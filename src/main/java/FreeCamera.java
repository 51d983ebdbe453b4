/**
 * Free camera for screenshots and debugging; follows target when one is set.
 */
public class FreeCamera extends Camera
{
	public MeshObject target=null;
}
