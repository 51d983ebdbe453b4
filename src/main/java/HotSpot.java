/**
 * Mesh object with a dot mesh and a public radius that defaults to 100.
 */
public class HotSpot extends MeshObject
{
	public float		fRadius;
	float		fRadius2;
	
	public HotSpot()
	{
	    MeshName = "Data/interface/dot.3da";
	    fRadius = 100.0f;
	}
}
