/**
 * Stand-in for the engine's MeshObject: a placed object with a mesh.
 */
public class MeshObject extends ControlObject
{
}
