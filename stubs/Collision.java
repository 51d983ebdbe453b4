/**
 * Stand-in for the engine's Collision: what a trace or collision query found (ControlObject's
 * traces: the ground at height 0 or an object's ellipsoid).
 */
public class Collision
{
	public ControlObject Obstacle=null;
	public int ObstacleElement=-1;
	public float fDistance=0;
	public Vector vNormal=new Vector(0,1,0);
	public int nMaterial=0;
	public int nMaterialFlags=0;

	public Collision()
	{
	}
	public Collision(Collision c)
	{
		Obstacle=c.Obstacle;
		ObstacleElement=c.ObstacleElement;
		fDistance=c.fDistance;
		vNormal=c.vNormal!=null ? new Vector(c.vNormal) : null;
		nMaterial=c.nMaterial;
		nMaterialFlags=c.nMaterialFlags;
	}
}
