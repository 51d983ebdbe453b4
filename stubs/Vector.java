/**
 * Stand-in for the engine's Vector: a 3D vector with the allocation counters that Game reads.
 */
public class Vector
{
	public float fX;
	public float fY;
	public float fZ;

	static boolean dump=false;
	static boolean count_all=false;
	static int num_vectors_all=0;
	static int num_vectors_c=0;
	static int num_vectors=0;
	static int num_vectors2=0;
	static int num_vectors3=0;
	static int num_vectors4=0;

	public Vector()
	{
		if(count_all) num_vectors_all++;
	}
	public Vector(float fX,float fY,float fZ)
	{
		this();
		this.fX=fX;
		this.fY=fY;
		this.fZ=fZ;
	}
}
