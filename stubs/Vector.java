import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the engine's Vector: a 3D vector (Y is up) with the allocation counters that Game
 * reads.
 */
public class Vector
{
	public float fX;
	public float fY;
	public float fZ;

	// read only: callers copy them
	static final Vector Up=new Vector(0,1,0);
	static final Vector Forward=new Vector(0,0,1);
	static final Vector Right=new Vector(1,0,0);
	static final Vector Zero=new Vector(0,0,0);

	// allocation counters, read by Game.OnFrame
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
		num_vectors_all++;
		num_vectors++;
	}
	public Vector(float fX,float fY,float fZ)
	{
		num_vectors_all++;
		num_vectors3++;
		this.fX=fX;
		this.fY=fY;
		this.fZ=fZ;
	}
	public Vector(Vector v)
	{
		num_vectors_all++;
		num_vectors_c++;
		fX=v.fX;
		fY=v.fY;
		fZ=v.fZ;
	}

	/** Copies v; returns this. */
	Vector Set(Vector v)
	{
		fX=v.fX;
		fY=v.fY;
		fZ=v.fZ;
		return this;
	}
	Vector Set(float x,float y,float z)
	{
		fX=x;
		fY=y;
		fZ=z;
		return this;
	}
	void Zero()
	{
		fX=fY=fZ=0;
	}

	void Add(Vector v)
	{
		fX+=v.fX;
		fY+=v.fY;
		fZ+=v.fZ;
	}
	void Sub(Vector v)
	{
		fX-=v.fX;
		fY-=v.fY;
		fZ-=v.fZ;
	}
	void Mul(float f)
	{
		fX*=f;
		fY*=f;
		fZ*=f;
	}
	void Negate()
	{
		fX=-fX;
		fY=-fY;
		fZ=-fZ;
	}
	/** To unit length; a zero vector stays zero. */
	void Normalize()
	{
		float fLen=Len();
		if(fLen>0)
			Mul(1.0f/fLen);
	}
	/** vOut = this x a (the scripts read the product from the second argument) */
	void CrossStatic(Vector a,Vector vOut)
	{
		float x=fY*a.fZ-fZ*a.fY;
		float y=fZ*a.fX-fX*a.fZ;
		float z=fX*a.fY-fY*a.fX;
		vOut.fX=x;
		vOut.fY=y;
		vOut.fZ=z;
	}

	Vector Add2(Vector v) {return new Vector(fX+v.fX,fY+v.fY,fZ+v.fZ);}
	Vector Sub2(Vector v) {return new Vector(fX-v.fX,fY-v.fY,fZ-v.fZ);}
	Vector Mul2(float f) {return new Vector(fX*f,fY*f,fZ*f);}
	Vector Negate2() {return new Vector(-fX,-fY,-fZ);}
	Vector Normalize2()
	{
		Vector v=new Vector(this);
		v.Normalize();
		return v;
	}
	Vector Cross(Vector v)
	{
		Vector r=new Vector();
		CrossStatic(v,r);
		return r;
	}

	float Dot(Vector v) {return fX*v.fX+fY*v.fY+fZ*v.fZ;}
	float Len2() {return Dot(this);}
	float Len() {return (float)Math.sqrt(Len2());}
	float Distance2(Vector v)
	{
		float x=fX-v.fX, y=fY-v.fY, z=fZ-v.fZ;
		return x*x+y*y+z*z;
	}
	float Distance(Vector v) {return (float)Math.sqrt(Distance2(v));}
	boolean IsEqual(Vector v) {return v!=null && fX==v.fX && fY==v.fY && fZ==v.fZ;}

	void WriteToDisk(DataOutputStream out)
	{
		try
		{
			out.writeFloat(fX);
			out.writeFloat(fY);
			out.writeFloat(fZ);
		}
		catch(IOException e)
		{
			GameObject.CrashLog("Vector.WriteToDisk: "+e+"\n");
		}
	}
	void ReadFromDisk(DataInputStream in)
	{
		try
		{
			fX=in.readFloat();
			fY=in.readFloat();
			fZ=in.readFloat();
		}
		catch(IOException e)
		{
			GameObject.CrashLog("Vector.ReadFromDisk: "+e+"\n");
		}
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Vector && IsEqual((Vector)o);
	}
	@Override
	public int hashCode()
	{
		return Float.hashCode(fX)*961+Float.hashCode(fY)*31+Float.hashCode(fZ);
	}
	@Override
	public String toString()
	{
		return "("+fX+", "+fY+", "+fZ+")";
	}
}
