/**
 * Mesh object subclass that adds no members to MeshObject.
 */
public class WaterSurface extends MeshObject
{
}
